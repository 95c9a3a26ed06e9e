/*
 * Lists every story from CategoryDatabase in a vertical RecyclerView and opens ChosenStory for a
 * tapped row. The story's id, name and full text travel as intent extras. onCreate opens the
 * database and loads all stories into the stories list, which StoryAdapter renders and the tap
 * handler indexes by position. onDestroy closes the database, and ll_home leads back to
 * MainActivity.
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
import inc.lab96.personify.adapter.StoryAdapter;
import inc.lab96.personify.database.CategoryDatabase;
import inc.lab96.personify.model.Story;
import inc.lab96.personify.touch.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

public class StoryActivity extends AppCompatActivity {
	
	LinearLayout homeLayout;
	
	
	private RecyclerView recyclerView;
	private StoryAdapter adapter;
	private CategoryDatabase dbHelper;
	private List<Story> stories = new ArrayList<>();
	private int storyId;
	private String storyName = "";
	private String storyContent;
	
	/**
	 * The whole story text goes into the intent under stContent, beside its id and name, so the
	 * next screen gets the content without querying again.
	 */
	public void openStory(int stId, String stName, String stContent){
		Intent intent = new Intent(StoryActivity.this, ChosenStory.class);
		intent.putExtra("stId", stId);
		intent.putExtra("stName", stName);
		intent.putExtra("stContent", stContent);
		startActivity(intent);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_title);
		
		homeLayout = findViewById(R.id.ll_home);
		
		recyclerView = findViewById(R.id.rv_story_title);
		
		homeLayout.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(StoryActivity.this, MainActivity.class);
				startActivity(intent);			
			}
		});
		
		
		// Opened before getStories reads from it; the same helper is closed in onDestroy.
		dbHelper = new CategoryDatabase(this);
		dbHelper.initialize();
		dbHelper.openDatabase();
		dbHelper.getWritableDatabase();
		
		// Unlike the test screens, this fetches stories with no category filter. The returned list
		// is shared with the adapter and the tap handler.
		stories = dbHelper.getStories();
		
		adapter = new StoryAdapter(StoryActivity.this, stories);
		
		LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new DividerItemDecoration(StoryActivity.this, LinearLayoutManager.VERTICAL));
		recyclerView.setAdapter(adapter);
		
		recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, 
			new RecyclerTouchListener.OnItemClickListener() {
		
			@Override
			public void onItemClick(View view, int position){
				// position indexes the same list the adapter draws, so the story fetched is the
				// one in the tapped row.
				Story story = stories.get(position);
				
				storyId = story.getId();
				storyName = story.getName();
				storyContent = story.getContent();
				
				openStory(storyId, storyName, storyContent);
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
