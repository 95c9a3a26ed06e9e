/*
 * Checks the four test categories, the story list and CategoryDatabase's list queries against the
 * bundled database. Each list test starts from a new home screen through App, compares the shown
 * rows as id and title, then taps one and inspects the intent or the screen it starts. The
 * database tests call the query methods directly on a newly opened CategoryDatabase.
 */
package inc.lab96.personify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import inc.lab96.personify.JavaFiles.ChosenStory;
import inc.lab96.personify.JavaFiles.ChosenTestQuestion;
import inc.lab96.personify.JavaFiles.InteractiveActivity;
import inc.lab96.personify.database.CategoryDatabase;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CategoryListsTest {

    @Test
    public void eachCategoryCellListsItsTestsAndATapOpensTheTappedOne() {
        // Each entry is a home cell label followed by its two rows written as "id title"; the
        // second row is the one tapped.
        String[][] expected = {
                {"Interactive", "1 The fruit basket", "16 Mind and heart"},
                {"Imagine", "3 The old bridge", "9 The desert key"},
                {"Pick", "2 Pick a shape", "19 Pick a colour"},
                {"Q&A", "20 Which picture first", "22 Your mornings"}};
        for (String[] category : expected) {
            Activity screen = App.openList(category[0]);
            RecyclerView list = screen.findViewById(R.id.rv_test_title);
            assertEquals(List.of(category[1], category[2]), App.rows(list));

            // Position 1 taps the second row, so the intent must carry that row's id, name and
            // hasImg.
            Intent test = App.tapRow(screen, list, 1);
            assertEquals(ChosenTestQuestion.class.getName(), test.getComponent().getClassName());
            String[] idAndName = category[2].split(" ", 2);
            assertEquals(Integer.parseInt(idAndName[0]), test.getIntExtra("testId", -1));
            assertEquals(idAndName[1], test.getStringExtra("testName"));
            // Only the Pick rows carry hasImg 1; the other categories expect 0.
            assertEquals(category[0].equals("Pick") ? 1 : 0, test.getIntExtra("hasImg", -1));
        }
    }

    @Test
    public void theDatabaseIsCopiedOnceAndItsCopyIsOpenedLater() {
        Intent listIntent = App.tapCell(App.home(), "Interactive");
        App.start(InteractiveActivity.class, listIntent);
        // The first start of the list screen must have left a copy named Categories.db in the
        // app's data directory.
        File copy = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "Categories.db");
        assertTrue(copy.exists());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // A row added only to the copy, with test id 30 under INTERACTIVE, shows whether a later
        // start reads the copy or replaces it.
        db.execSQL("insert into testtitles values (?, ?, ?, ?)", new Object[] {30, "Added to the copy", 0, "INTERACTIVE"});
        db.close();

        // Had the second start copied the file again, row 30 would be gone and the list would hold
        // only two rows.
        Activity again = App.start(InteractiveActivity.class, listIntent);
        assertEquals(List.of("1 The fruit basket", "16 Mind and heart", "30 Added to the copy"),
                App.rows(again.findViewById(R.id.rv_test_title)));
    }

    @Test
    public void storyCellListsTheStoriesAndATapShowsTheStory() {
        Activity stories = App.openList("Story");
        RecyclerView list = stories.findViewById(R.id.rv_story_title);
        // A story row sets only its title, so the id part of each row is empty.
        assertEquals(List.of(" The lantern", " The frog on the stairs", " Two hands"), App.rows(list));

        Intent open = App.tapRow(stories, list, 1);
        // The second story row carries stId 2.
        assertEquals(2, open.getIntExtra("stId", -1));
        ChosenStory story = App.start(ChosenStory.class, open);
        assertEquals("The frog on the stairs", ((TextView) story.findViewById(R.id.tv_st_title)).getText().toString());
        ImageView image = story.findViewById(R.id.iv_stry_img);
        assertEquals(R.drawable.ic_frog, Shadows.shadowOf(image.getDrawable()).getCreatedFromResId());
        WebView content = story.findViewById(R.id.wv_st_content);
        // The story content is loaded into the WebView as an asset URL, with JavaScript enabled.
        assertEquals("file:///android_asset/stories/frog.html", Shadows.shadowOf(content).getLastLoadedUrl());
        assertTrue(content.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void titlesAreReadForTheTrimmedCategoryBoundAsAValue() {
        // The home cell says Q&A but the stored category is QnA; the surrounding spaces are
        // trimmed before the match, which then finds the two Q&A tests.
        assertEquals(2, App.database().getTitlesByCategory("  QnA ").size());
        // A value holding quotes is matched as literal text and finds nothing, not every row.
        assertEquals(0, App.database().getTitlesByCategory("QnA' or '1'='1").size());
    }

    @Test
    public void anEmptyStoryTableGivesNoStories() {
        CategoryDatabase database = App.database();
        // The database field is reached directly to empty the story table; getStories then gives
        // an empty list, not null.
        database.database.execSQL("delete from story");
        assertEquals(0, database.getStories().size());
    }
}
