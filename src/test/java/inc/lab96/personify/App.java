/*
 * Helpers that launch real activities under Robolectric, tap grid cells and list rows, and return
 * the intent each tap started so that a test can start the next screen from it. openList and
 * openTest chain these steps: a new home screen, a cell tap, the list screen built from that
 * intent, then a row tap and the test screen. Each call builds new activities, so calls share
 * nothing apart from the application and its database file.
 */
package inc.lab96.personify;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import inc.lab96.personify.JavaFiles.ChosenTestQuestion;
import inc.lab96.personify.JavaFiles.MainActivity;
import inc.lab96.personify.database.CategoryDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app as a user would: from its start, through taps, following the intents it starts. */
final class App {

    /**
     * Builds MainActivity through create, start and resume, so its grid is laid out before any
     * cell is tapped.
     */
    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Builds the given screen with the intent that a tap produced, so the screen reads the same
     * extras the app would pass to it.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps a home grid cell and returns the intent it started, or null. */
    static Intent tapCell(MainActivity main, String label) {
        GridView grid = main.findViewById(R.id.gv_cat_gird);
        // The child index is the label's index in menuTitles, so the grid must hold its cells in
        // that order; an unknown label gives -1, and there is no child to click.
        int position = Arrays.asList(MainActivity.menuTitles).indexOf(label);
        grid.getChildAt(position).performClick();
        // Takes the next intent recorded by the shadow, or null when the click started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /** A down and an up touch in the middle of the list's row, as a finger gives them. */
    static Intent tapRow(Activity screen, RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // Row bounds are relative to the list, which is the coordinate space the list's own touch
        // events use.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms later at the same point, so it reads as a tap and not as a drag
        // or a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Each shown row of a test or story list, as its id and its title. */
    static List<String> rows(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every adapter position must be laid out, or findViewByPosition gives no view for it.
            View row = list.getLayoutManager().findViewByPosition(i);
            shown.add(((TextView) row.findViewById(R.id.tv_row_id)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_row_title)).getText());
        }
        return shown;
    }

    /** Taps a list cell on a new home screen and starts the screen it opens. */
    static Activity openList(String cell) {
        Intent listIntent = tapCell(home(), cell);
        return start(resolve(listIntent), listIntent);
    }

    /** Opens a category from home, taps the row of the given test and starts the test. */
    static ChosenTestQuestion openTest(String cell, int testId) {
        Activity list = openList(cell);
        RecyclerView rows = list.findViewById(R.id.rv_test_title);
        List<String> shown = rows(rows);
        for (int i = 0; i < shown.size(); i++) {
            // The trailing space keeps test 1 from matching the row of test 16.
            if (shown.get(i).startsWith(testId + " ")) {
                return start(ChosenTestQuestion.class, tapRow(list, rows, i));
            }
        }
        throw new AssertionError("no row for test " + testId + " under " + cell);
    }

    /** A database opened as the screens open it, with its own result lists. */
    static CategoryDatabase database() {
        // Each call builds a new instance; initialize is called before openDatabase.
        CategoryDatabase database = new CategoryDatabase(RuntimeEnvironment.getApplication());
        database.initialize();
        database.openDatabase();
        return database;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> resolve(Intent intent) {
        try {
            // Reads the target class from the intent's explicit component, so this works only for
            // intents that name a class, not for chooser or view intents.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The class holds only static helpers, so no instance is made.
     */
    private App() {
    }
}
