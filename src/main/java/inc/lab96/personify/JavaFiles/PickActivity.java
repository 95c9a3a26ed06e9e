/*
 * Lists the tests stored under the "PICK" category and opens the tapped one. onCreate opens
 * CategoryDatabase, loads that category's titles into tests, and shows them in a vertical
 * RecyclerView with dividers. A touch listener maps a tapped position back to the same tests list
 * and passes that test's id, name and flag to openTest, which starts ChosenTestQuestion. The home
 * button starts the main menu, and onDestroy closes the database.
 */
package inc.lab96.personify.JavaFiles;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import inc.lab96.personify.R;
import inc.lab96.personify.adapter.TestAdapter;
import inc.lab96.personify.database.CategoryDatabase;
import inc.lab96.personify.model.Test;
import inc.lab96.personify.touch.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

public class PickActivity extends AppCompatActivity {
    LinearLayout homeButton;

    private CategoryDatabase database;

    private List<Test> tests = new ArrayList<>();
    /**
     * Category key handed to getTitlesByCategory; changing it changes which tests appear here.
     */
    private String category = "PICK";
    private RecyclerView testList;
    private TestAdapter adapter;

    /**
     * The last tapped test's values, assigned right before openTest is called with them.
     */
    private int selectedId;
    private String selectedName = "";
    private int selectedHasImg;

    /**
     * Sends the three extras under the keys ChosenTestQuestion reads; it falls back to test 1 and
     * flag 0 when these keys are absent. No "content" extra is sent.
     */
    public void openTest(int id, String name, int hasImg){
        Intent intent = new Intent(this, ChosenTestQuestion.class);
        intent.putExtra("testId",id);
        intent.putExtra("testName",name);
        intent.putExtra("hasImg",hasImg);

        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick);

        homeButton = findViewById(R.id.ll_home);
        testList = findViewById(R.id.rv_test_title);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PickActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });

        database = new CategoryDatabase(this);
        database.initialize();
        database.openDatabase();
        database.getWritableDatabase();

        tests = database.getTitlesByCategory(category);

        adapter = new TestAdapter(this,tests);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        testList.setLayoutManager(mLayoutManager);
        testList.setItemAnimator(new DefaultItemAnimator());
        testList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        testList.setAdapter(adapter);

        testList.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), testList, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes tests, the same list given to the adapter, so rows and
                // entries stay aligned while tests is not replaced.
                Test thisTest = tests.get(position);

                selectedId = thisTest.getTestId();
                selectedName = thisTest.getTestName();
                selectedHasImg = thisTest.getHasImg();

                openTest(selectedId,selectedName,selectedHasImg);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Closes what onCreate opened; the screen no longer queries it.
        database.close();
        super.onDestroy();
    }
}
