/*
 * Home screen: a grid of eight menu entries built from two parallel static arrays, plus a
 * back-button override that asks before leaving. Choosing Yes starts the device home screen
 * instead of finishing this activity.
 */
package inc.lab96.personify.JavaFiles;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;

import inc.lab96.personify.R;
import inc.lab96.personify.adapter.CategoryAdapter;

public class MainActivity extends AppCompatActivity {

    GridView menuGrid;
    /**
     * Parallel to menuIcons: the title at index i goes with the icon at index i, so both arrays
     * must keep the same length and order.
     */
    public static String[] menuTitles = {"Interactive","Imagine","Pick","Q&A","Story","Share","Rate","More Apps"};
    public static int[] menuIcons = {R.drawable.ic_interactive,R.drawable.ic_imagine,R.drawable.ic_pick,R.drawable.ic_qna,R.drawable.ic_story,R.drawable.ic_share,R.drawable.ic_rate,R.drawable.ic_more};

    /**
     * The Yes button launches the home intent as a new task, which puts the app in the background;
     * No only closes the dialog.
     */
    public void showExitDialog(final Activity activity, CharSequence msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
        builder.setTitle("Exit Personify");
        builder.setMessage(msg);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so back on this screen never closes it directly.
        showExitDialog(this, "Do you want to exit the app ?");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        menuGrid = findViewById(R.id.gv_cat_gird);

        CategoryAdapter adapter = new CategoryAdapter(MainActivity.this, menuTitles, menuIcons);
        menuGrid.setAdapter(adapter);

        View layout = findViewById(R.id.ll_one);
        // The ll_one view in the layout is hidden each time the screen is created.
        layout.setVisibility(View.GONE);

    }
}
