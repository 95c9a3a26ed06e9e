/*
 * Shows one chosen story: it reads the story's id, title and content address from the launching
 * intent, puts the title in a text view, loads the content into a WebView with JavaScript turned
 * on, and picks a header drawable by id. The home button opens the main menu on top of this
 * screen, and the back button closes it with finish.
 */
package inc.lab96.personify.JavaFiles;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import inc.lab96.personify.R;

public class ChosenStory extends AppCompatActivity
{
    LinearLayout homeButton, backButton;
    TextView titleView;
    WebView contentWebView;
    ImageView storyImage;

    String storyName;
    String storyContent;

    int storyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chosen_story);

        // A missing "stId" extra defaults to 1, so the first drawable in the switch below is
        // shown.
        storyId = getIntent().getIntExtra("stId",1);
        storyName = getIntent().getStringExtra("stName");
        storyContent = getIntent().getStringExtra("stContent");

        titleView = findViewById(R.id.tv_st_title);
        contentWebView = findViewById(R.id.wv_st_content);
        storyImage = findViewById(R.id.iv_stry_img);

        homeButton = findViewById(R.id.ll_home);
        backButton = findViewById(R.id.ll_back);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the main menu as a new activity without finishing this one, so this
                // screen stays on the back stack.
                Intent intent = new Intent(ChosenStory.this,MainActivity.class);
                startActivity(intent);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView.setText(storyName);
        // The "stContent" extra is passed to loadUrl unchanged, so it has to be a loadable URL
        // string; the script setting below applies to this same WebView.
        contentWebView.loadUrl(storyContent);

        WebSettings webSettings = contentWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Ids 1 through 8 each pick one drawable; any other id leaves the image the layout itself
        // supplies.
        switch (storyId){
            case 1:
            storyImage.setImageResource(R.drawable.ic_fatherdaughter);
            break;

            case 2:
                storyImage.setImageResource(R.drawable.ic_frog);
                break;

            case 3:
                storyImage.setImageResource(R.drawable.ic_hold_hand);
                break;

            case 4:
                storyImage.setImageResource(R.drawable.ic_judo);
                break;

            case 5:
                storyImage.setImageResource(R.drawable.ic_mirror);
                break;

            case 6:
                storyImage.setImageResource(R.drawable.ic_money);
                break;

            case 7:
                storyImage.setImageResource(R.drawable.ic_parachute);
                break;

            case 8:
                storyImage.setImageResource(R.drawable.ic_umbrella);
                break;

            default:
                break;
        }
    }
}
