/*
 * Checks the home screen and the navigation that every inner screen shares. The launcher intent
 * must name MainActivity, whose grid shows eight labelled cells with their icons, and the back
 * button asks before sending the user to the device home. Share, Rate and More Apps are checked
 * through the intents their taps start: Robolectric's package manager covers the cases where no
 * app can take an intent, and the connectivity shadow covers the case with no network.
 * assertHomeAndBack then walks the home and back controls of each inner screen.
 */
package inc.lab96.personify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import inc.lab96.personify.JavaFiles.ChosenStory;
import inc.lab96.personify.JavaFiles.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void launcherStartsTheGridOfEightCells() {
        Application app = RuntimeEnvironment.getApplication();
        // Asks the package manager which activity the manifest marks as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        GridView grid = main.findViewById(R.id.gv_cat_gird);
        String[] labels = {"Interactive", "Imagine", "Pick", "Q&A", "Story", "Share", "Rate", "More Apps"};
        int[] icons = {R.drawable.ic_interactive, R.drawable.ic_imagine, R.drawable.ic_pick, R.drawable.ic_qna,
                R.drawable.ic_story, R.drawable.ic_share, R.drawable.ic_rate, R.drawable.ic_more};
        // getChildCount counts only the laid-out cells, so all eight must fit on the screen.
        assertEquals(8, grid.getChildCount());
        for (int i = 0; i < 8; i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.tv_category);
            ImageView icon = grid.getChildAt(i).findViewById(R.id.iv_category);
            assertEquals(labels[i], label.getText().toString());
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        assertEquals(android.view.View.GONE, main.findViewById(R.id.ll_one).getVisibility());
    }

    @Test
    public void backAsksBeforeLeavingAndYesGoesToTheHomeScreen() {
        MainActivity main = App.home();
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog must be built with DialogTheme, read back from the themed context that wraps
        // it.
        assertEquals(R.style.DialogTheme, ((ContextThemeWrapper) dialog.getContext()).getThemeResId());
        assertEquals("Exit Personify", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Do you want to exit the app ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // No only closes the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles the main looper so that the dismissal posted by the button runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // No must start nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        main.onBackPressed();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Yes", again.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Yes must start the device home intent.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The flags must equal NEW_TASK alone, so adding any other flag fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        assertFalse(main.isFinishing());
    }

    @Test
    public void shareOffersTheStoreLinkThroughAChooser() {
        // The tap starts a chooser that wraps the actual send intent.
        Intent chooser = App.tapCell(App.home(), "Share");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The text must hold the store link for this package, followed by a newline.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=inc.lab96.personify\n"));
    }

    /** Lets only a browser take the web link, so that a store link finds no app. */
    private static void onlyABrowserFor(String url) {
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities on, starting an intent that no registered activity resolves throws
        // ActivityNotFoundException.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Only a view intent for this exact URL resolves, so a market: URI still finds no
        // activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }

    @Test
    public void rateOpensTheStoreAppOrElseTheWebPage() {
        // With default settings, the market intent is recorded as started without being resolved.
        Intent market = App.tapCell(App.home(), "Rate");
        assertEquals("Rate us on play store", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=inc.lab96.personify", market.getDataString());

        // The http page resolves while the market link does not, so the intent recorded after the
        // tap is the web one.
        onlyABrowserFor("http://play.google.com/store/apps/details?id=inc.lab96.personify");
        Intent web = App.tapCell(App.home(), "Rate");
        assertEquals("http://play.google.com/store/apps/details?id=inc.lab96.personify", web.getDataString());
    }

    @Test
    public void moreAppsOpensTheDeveloperPageAndSaysSoWhenNoAppTakesIt() {
        String page = "https://play.google.com/store/apps/developer?id=Example+Developer";
        Intent developer = App.tapCell(App.home(), "More Apps");
        assertEquals("Check out more apps or say thanks to us!", ShadowToast.getTextOfLatestToast());
        assertEquals(page, developer.getDataString());
        // The page intent must carry NO_HISTORY among its flags.
        assertTrue((developer.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);

        // With no app for the page, the plain second try fails too and a message says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(App.tapCell(App.home(), "More Apps"));
        assertEquals("No app can open the page", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutANetworkShareRateAndMoreAppsOnlySayWhy() {
        Application app = RuntimeEnvironment.getApplication();
        // With no active network info, the app must treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (String cell : new String[] {"Share", "Rate", "More Apps"}) {
            // Clears earlier toasts so each check reads the message shown by this cell's tap.
            ShadowToast.reset();
            assertNull(App.tapCell(App.home(), cell));
            assertEquals("You do not have internet connection", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Taps home and expects MainActivity to start while this screen stays open; when back is a
     * non-zero id, tapping it must finish the screen.
     */
    private static void assertHomeAndBack(Activity screen, int home, int back) {
        screen.findViewById(home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(screen.isFinishing());
        if (back != 0) {
            screen.findViewById(back).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void everyInnerScreenGoesHomeAndBack() {
        for (String cell : new String[] {"Interactive", "Imagine", "Pick", "Q&A", "Story"}) {
            // List screens are checked for home only, since back is 0.
            assertHomeAndBack(App.openList(cell), R.id.ll_home, 0);
        }
        // ChosenStory is started directly with the extras that a story row sends.
        Intent story = new Intent().putExtra("stId", 1).putExtra("stName", "The lantern");
        assertHomeAndBack(App.start(ChosenStory.class, story), R.id.ll_home, R.id.ll_back);
        assertHomeAndBack(App.openTest("Interactive", 1), R.id.ll_home, R.id.ll_back);
        // Test 22 uses the _tt ids for its home and back controls.
        assertHomeAndBack(App.openTest("Q&A", 22), R.id.ll_home_tt, R.id.ll_back_tt);
    }
}
