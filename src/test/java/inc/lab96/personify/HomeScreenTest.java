package inc.lab96.personify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import inc.lab96.personify.JavaFiles.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void launcherStartsTheGridOfEightCells() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        GridView grid = main.findViewById(R.id.gv_cat_gird);
        String[] labels = {"Interactive", "Imagine", "Pick", "Q&A", "Story", "Share", "Rate", "More Apps"};
        int[] icons = {R.drawable.ic_interactive, R.drawable.ic_imagine, R.drawable.ic_pick, R.drawable.ic_qna,
                R.drawable.ic_story, R.drawable.ic_share, R.drawable.ic_rate, R.drawable.ic_more};
        assertEquals(8, grid.getChildCount());
        for (int i = 0; i < 8; i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.tv_category);
            ImageView icon = grid.getChildAt(i).findViewById(R.id.iv_category);
            assertEquals(labels[i], label.getText().toString());
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        assertEquals(android.view.View.GONE, main.findViewById(R.id.ll_one).getVisibility());
    }
}
