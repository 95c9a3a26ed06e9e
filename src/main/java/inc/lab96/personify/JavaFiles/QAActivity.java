/*
 * Shows the tests of the "QnA" category from CategoryDatabase as a vertical list and opens
 * ChosenTestQuestion for the row the user taps. onCreate wires the views, opens the database and
 * loads the titles into the tests list. TestAdapter draws rows from that same list, and the tap
 * handler reads from it, so a tapped position maps to the row shown. onDestroy closes the database
 * that onCreate opened, and a tap on ll_home starts MainActivity.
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

public class QAActivity extends AppCompatActivity {
	
	LinearLayout homeLayout;
	
	
	private RecyclerView recyclerView;
	private TestAdapter adapter;
	private CategoryDatabase dbHelper;
	private List<Test> tests = new ArrayList<>();
	private int testId, hasImg;
	private String testName = "";
	/**
	 * Filter value handed to getTitlesByCategory; only tests stored under this exact category are
	 * listed.
	 */
	private String category = "QnA";
	
	/**
	 * Sends the three values as extras under the keys testId, testName and hasImg. Renaming a key
	 * changes what the started screen finds under it.
	 */
	public void openTest(int passedId, String testName, int hasImg){
		Intent intent = new Intent(QAActivity.this, ChosenTestQuestion.class);
		intent.putExtra("testId", passedId);
		intent.putExtra("testName", testName);
		intent.putExtra("hasImg", hasImg);
		startActivity(intent);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa);
		
		homeLayout = findViewById(R.id.ll_home);
		
		recyclerView = findViewById(R.id.rv_test_title);
		
		homeLayout.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(QAActivity.this, MainActivity.class);
				startActivity(intent);			
			}
		});
		
		
		// The helper is prepared and opened here, before the query below reads from it; onDestroy
		// later closes this same instance.
		dbHelper = new CategoryDatabase(this);
		dbHelper.initialize();
		dbHelper.openDatabase();
		dbHelper.getWritableDatabase();
		
		// Replaces the empty starting list with the query result, and this object is what both the
		// adapter and the tap handler index.
		tests = dbHelper.getTitlesByCategory(category);
		
		adapter = new TestAdapter(QAActivity.this, tests);
		
		LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new DividerItemDecoration(QAActivity.this, LinearLayoutManager.VERTICAL));
		recyclerView.setAdapter(adapter);
		
		recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, 
			new RecyclerTouchListener.OnItemClickListener() {
		
			@Override
			public void onItemClick(View view, int position){
				// position is the tapped row's index in the list the adapter shows, so tapping the
				// third row gives position 2 and tests.get(2).
				Test test = tests.get(position);
				
				// The tapped test's values are copied into fields first and then passed on, so the
				// fields always hold the most recent tap.
				testId = test.getTestId();
				testName = test.getTestName();
				hasImg = test.getHasImg();
				
				openTest(testId, testName, hasImg);
			}
		}));
	}

	@Override
	protected void onDestroy() {
		// Closes what onCreate opened; the screen no longer queries it.
		dbHelper.close();
		super.onDestroy();
	}
}
