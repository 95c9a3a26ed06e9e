/*
 * Presents one test's question with a list of answer rows and shows the text for a chosen row in a
 * dialog. onCreate reads the test id, name and a flag from the intent, opens CategoryDatabase and
 * fetches the question statement. Test 22 goes to showTextQuestion, which sets its own layout;
 * other ids share one layout whose question area depends on the flag and on the static noImage
 * value that a switch on the id sets. Rows come from one of three database queries, and handled
 * clicks open showAnalysis. onDestroy closes the database opened in onCreate.
 */
package inc.lab96.personify.JavaFiles;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import inc.lab96.personify.R;
import inc.lab96.personify.adapter.OptionAdapter;
import inc.lab96.personify.database.CategoryDatabase;
import inc.lab96.personify.model.Question;

import java.util.ArrayList;

public class ChosenTestQuestion extends AppCompatActivity
 {
    LinearLayout homeButton,backButton;
    TextView questionTextView, titleView, questionView;
    ImageView imageView;

    CategoryDatabase database;
    /**
     * Holds the rows of whichever query ran last; the click handlers read from this field, so it
     * has to match what the current adapter shows.
     */
    ArrayList<Question> options = new ArrayList<>();

    String testName, questionText, testContent;

     //Different kind of tests
    int pairTestIdOne = 16;
    /**
     * Together with pairTestIdOne, marks the two tests whose rows come from getPictures and where
     * only the last row opens an analysis; textTestId marks the test routed to showTextQuestion.
     */
    int pairTestIdTwo = 20;
    int textTestId = 22;

    
    int testId, hasImg;
    /**
     * Static, so it outlives this activity instance: ids the switch in onCreate does not list keep
     * whatever value an earlier opened test left, starting from the default 0.
     */
    private static int noImage;



     /**
      * Builds and shows a dialog for one analysis text. Below Android N it uses the ans_card
      * layout titled "Analysis"; from N on it uses answer_card with no title. Text that starts
      * with "<p>" is parsed as HTML, anything else is shown literally, and message must be
      * non-null because startsWith is called on it. The close button only dismisses the dialog.
      */
     public void showAnalysis(Context context, String message){
         Dialog dialog;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                dialog = new Dialog(this);
                dialog.setContentView(R.layout.ans_card);
                dialog.setTitle("Analysis");

                TextView ansText = dialog.findViewById(R.id.tv_ans);
                Button dialogButton = dialog.findViewById(R.id.btn_close);

                CharSequence ansTxt = null;
                if (message.startsWith("<p>")){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        ansTxt = Html.fromHtml(message,Html.FROM_HTML_MODE_COMPACT);
                    } else {
                        ansTxt = Html.fromHtml(message);
                    }
                } else {
                    ansTxt = message;
                }
                ansText.setText(ansTxt);

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();               }
                });
            } else {
                dialog = new Dialog(this);
                dialog.setContentView(R.layout.answer_card);


                TextView ansText = dialog.findViewById(R.id.tv_ans);
                Button dialogButton = dialog.findViewById(R.id.btn_close);

                CharSequence ansTxt = null;
                if (message.startsWith("<p>")){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        ansTxt = Html.fromHtml(message,Html.FROM_HTML_MODE_COMPACT);
                    } else {
                        ansTxt = Html.fromHtml(message);
                    }
                } else {
                    ansTxt = message;
                }
                ansText.setText(ansTxt);

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
             // Both branches assign dialog, so this one show call serves either layout.
             dialog.show();

     }

    /**
     * Alternative screen used only for test 22: it replaces the content view with test_twenty_two,
     * fills the title and question from testName and data, and lists rows from getAnswerOptions
     * for testId, each tap showing that row's content in showAnalysis. It must run after onCreate
     * has set testName, testId and database, since it reads all three.
     */
    public void showTextQuestion(String data){
        setContentView(R.layout.test_twenty_two);
        //Initialize the listview
        ListView list = findViewById(R.id.optn_list_tt);
        questionText = data;

        titleView = findViewById(R.id.tv_title_tt);
        questionView = findViewById(R.id.tv_questn_tt);
        imageView = findViewById(R.id.iv_questn_img_tt);

        homeButton = findViewById(R.id.ll_home_tt);
        backButton = findViewById(R.id.ll_back_tt);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChosenTestQuestion.this,MainActivity.class);
                // Starts the main menu on top of this screen without finishing it.
                startActivity(intent);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen and returns to the activity beneath it on the back
                // stack.
                finish();
            }
        });

        titleView.setText(testName);
        if (data.startsWith("<p>")){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                questionView.setText(Html.fromHtml(data,Html.FROM_HTML_MODE_COMPACT));
            } else {
                questionView.setText(Html.fromHtml(data));
            }
        } else {
            questionView.setText(data);
        }

        // Replaces the options field rather than filling a local list, so the click handler below
        // indexes exactly the rows given to the adapter.
        options = database.getAnswerOptions(testId);

        OptionAdapter adapter = new OptionAdapter(this,options,R.color.background);
        //assign the adapter to listview
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the options field, which at this point holds the
                // getAnswerOptions rows.
                showAnalysis(ChosenTestQuestion.this,options.get(position).getContent());
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras fall back to test 1 and a flag of 0; a flag of 0 leads to the branch
        // below that consults noImage.
        testId = getIntent().getIntExtra("testId",1);
        testName = getIntent().getStringExtra("testName");
        hasImg = getIntent().getIntExtra("hasImg",0);
        testContent = getIntent().getStringExtra("content");

        //Get the questions from the database
        database = new CategoryDatabase(this);
        // Same setup sequence the test list screens run, done here before getStatement below
        // queries the database.
        database.initialize();
        database.openDatabase();
        database.getWritableDatabase();

        //get the question statement
        questionText = database.getStatement(1,testId);

        //Classes for question with text
        if (testId == textTestId) {
            // Returning here skips the shared layout setup below, which would otherwise replace
            // the content view showTextQuestion has just set.
            showTextQuestion(questionText);
            return;
        }

        setContentView(R.layout.chosen_test_question);
        //Initialize TextView
        questionTextView = findViewById(R.id.tv_question);
        titleView = findViewById(R.id.tv_title);
        questionView = findViewById(R.id.tv_questn);

        imageView = findViewById(R.id.iv_questn_img);

        //buttons home and back
        homeButton = findViewById(R.id.ll_home);
        backButton = findViewById(R.id.ll_back);

        //Initialize the listview
        ListView list = findViewById(R.id.optn_list);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChosenTestQuestion.this,MainActivity.class);
                startActivity(intent);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        titleView.setText(testName);

        //test and question require image -----------------------------------------------------------------
        switch (testId){
            // Each listed id sets an image and clears noImage to 0; ids not listed, such as 2 or
            // 19, set neither, so the layout's own image and the earlier noImage value stay.
            case 1:
                imageView.setImageResource(R.drawable.ic_fruit_img);
                noImage = 0;
                break;

            case 3:
                imageView.setImageResource(R.drawable.bridge_img);
                noImage = 0;
                break;

            case 4:
                imageView.setImageResource(R.drawable.ic_icecream_img);
                noImage = 0;
                break;

            case 5:
                imageView.setImageResource(R.drawable.ic_astrology_img);
                noImage = 0;
                break;

            case 6:
                imageView.setImageResource(R.drawable.ic_handshake_img);
                noImage = 0;
                break;

            case 7:
                imageView.setImageResource(R.drawable.ic_interview_img);
                noImage = 0;
                break;

            case 8:
                imageView.setImageResource(R.drawable.ic_refrigerator);
                noImage = 0;
                break;

            case 10:
                imageView.setImageResource(R.drawable.ic_look);
                noImage = 0;
                break;

            case 11:
                imageView.setImageResource(R.drawable.ic_forest);
                noImage = 0;
                break;

            case 12:
                imageView.setImageResource(R.drawable.ic_house);
                noImage = 0;
                break;

            case 13:
                imageView.setImageResource(R.drawable.ic_fantasy);
                noImage = 0;
                break;

            case 15:
                imageView.setImageResource(R.drawable.ic_cube_test);
                noImage = 0;
                break;

            case 16:
                imageView.setImageResource(R.drawable.ic_mind_heart);
                noImage = 0;
                break;

            case 17:
                imageView.setImageResource(R.drawable.ic_arrangement);
                noImage = 0;
                break;

            case 18:
                imageView.setImageResource(R.drawable.ic_priority);
                noImage = 0;
                break;

            case 21:
                imageView.setImageResource(R.drawable.ic_driving);
                noImage = 0;
                break;

            case 23:
                imageView.setImageResource(R.drawable.ic_sleeping);
                noImage = 0;
                break;

            case 24:
                imageView.setImageResource(R.drawable.ic_walk);
                noImage = 0;
                break;

                // Ids 9, 14 and 20 set noImage to 1 and fall through into the empty default with
                // no image assigned. For example, test 20 with a flag of 0 ends up in the
                // text-only view with the picture list.
                case 9:
                case 14:
                case 20:
                    noImage = 1;
                default:
            //leave noImage alone;
        }
        //---------------------------------------------------------------------------------------------



        if(hasImg == 1){
            // A flag of 1 hides both the image and the second question view, shows only the plain
            // question text view, and lists rows from getAnswerOptions; noImage and the pair-test
            // check are not consulted in this branch.
            questionView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            questionTextView.setVisibility(View.VISIBLE);

            if (questionText.startsWith("<p>")){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    questionTextView.setText(Html.fromHtml(questionText,Html.FROM_HTML_MODE_COMPACT));
                } else {
                    questionTextView.setText(Html.fromHtml(questionText));
                }
            } else {
                questionTextView.setText(questionText);
            }


            options = database.getAnswerOptions(testId);
            OptionAdapter adapter = new OptionAdapter(this,options,R.color.background);

            //assign the adapter to listview
            list.setAdapter(adapter);

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showAnalysis(ChosenTestQuestion.this,options.get(position).getContent());
                }
            });

        } else {
            // With noImage at 1 the question is shown in questionTextView alone; otherwise the
            // image and questionView are shown and questionTextView is hidden.
            if (noImage == 1){
                imageView.setVisibility(View.GONE);
                questionView.setVisibility(View.GONE);
                questionTextView.setVisibility(View.VISIBLE);

                if (questionText.startsWith("<p>")){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        questionTextView.setText(Html.fromHtml(questionText,Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        questionTextView.setText(Html.fromHtml(questionText));
                    }
                } else {
                    questionTextView.setText(questionText);
                }
            } else {
                imageView.setVisibility(View.VISIBLE);
                questionView.setVisibility(View.VISIBLE);
                questionTextView.setVisibility(View.GONE);

                    if (questionText.startsWith("<p>")){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            questionView.setText(Html.fromHtml(questionText,Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            questionView.setText(Html.fromHtml(questionText));
                        }
                    } else {
                        questionView.setText(questionText);
                    }


            }

            //Check to mind and heart test
            if (testId == pairTestIdOne || testId == pairTestIdTwo){
                // Tests 16 and 20 take their rows from getPictures, and the analysis comes from
                // getAnswer for the whole test rather than from a row's own content.
                options = database.getPictures(testId);

                OptionAdapter adapter = new OptionAdapter(this,options,R.color.background);

                //assign the adapter to listview
                list.setAdapter(adapter);


                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only a tap on the final row opens the dialog; taps on earlier rows do
                        // nothing. With five rows, only position 4 triggers it.
                        if (position == options.size()-1) {
                            showAnalysis(ChosenTestQuestion.this,database.getAnswer(testId));
                        }
                    }
                });
            }
            else {
                // All other tests list rows from getQuestionsByTitle and show the tapped row's own
                // content as the analysis.
                options = database.getQuestionsByTitle(testId);

                OptionAdapter adapter = new OptionAdapter(this,options,R.color.background);

                //assign the adapter to listview
                list.setAdapter(adapter);

                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        showAnalysis(ChosenTestQuestion.this,options.get(position).getContent());
                    }
                });

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes what onCreate opened; the screen no longer queries it.
        database.close();
        super.onDestroy();
    }
}
