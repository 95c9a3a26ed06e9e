/*
 * Checks the question screen for each kind of test, and the CategoryDatabase queries behind it.
 * Each screen test opens a test through App from its home cell and list row, reads the title,
 * statement and image views, and taps options through tapOption, which finds the dialog the tap
 * showed, reads its analysis and closes it. Which statement view is shown depends on the test:
 * tv_questn sits under a picture, tv_question stands alone, and test 22 uses its own _tt views.
 * The last tests query the database directly for option images, statements and answers.
 */
package inc.lab96.personify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import inc.lab96.personify.JavaFiles.ChosenTestQuestion;
import inc.lab96.personify.database.CategoryDatabase;
import inc.lab96.personify.model.Question;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChosenTestQuestionTest {

    /**
     * Trims the text so that a padded or newline-ended value still compares equal to the expected
     * sentence.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString().trim();
    }

    /**
     * Gives the View visibility constant, which is VISIBLE or GONE in these checks.
     */
    private static int shown(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    /**
     * Gives the drawable resource id the image was set from, as recorded by the Robolectric
     * shadow.
     */
    private static int imageOf(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** Taps an option and returns the analysis text, closing the dialog with its button. */
    private static String tapOption(ListView list, int position) {
        // performItemClick goes through the list's item click listener, as a tap on that row
        // would.
        shadowOf(list).performItemClick(position);
        // ShadowDialog returns the latest dialog shown in this test; if the tap showed none, an
        // earlier closed dialog comes back and the isShowing check fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String analysis = ((TextView) dialog.findViewById(R.id.tv_ans)).getText().toString().trim();
        // Closing the dialog here lets the next tapOption call check a new one.
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
        return analysis;
    }

    @Test
    public void testWithAPictureShowsImageStatementAndEachOptionsOwnAnalysis() {
        // Test 1 has a picture, so the image and tv_questn are shown and tv_question is hidden.
        ChosenTestQuestion test = App.openTest("Interactive", 1);
        View root = test.getWindow().getDecorView();
        assertEquals("The fruit basket", text(root, R.id.tv_title));
        assertEquals(View.VISIBLE, shown(root, R.id.iv_questn_img));
        assertEquals(R.drawable.ic_fruit_img, imageOf(test.findViewById(R.id.iv_questn_img)));
        assertEquals("Someone hands you a basket of fruit. Which one do you take first?", text(root, R.id.tv_questn));
        assertEquals(View.GONE, shown(root, R.id.tv_question));

        ListView list = test.findViewById(R.id.optn_list);
        assertEquals(3, list.getAdapter().getCount());
        // Adapter items are Question objects; position 1 is the second option.
        assertEquals("Banana", ((Question) list.getAdapter().getItem(1)).getOption());
        assertEquals("You are playful and easy to be around, and you rarely hold a grudge.", tapOption(list, 1));
        // A tap on a different option shows that option's own analysis, not the one shown before.
        assertEquals("You enjoy sharing and seldom do things alone.", tapOption(list, 2));
    }

    @Test
    public void testWithoutAPictureShowsTheStatementAlone() {
        // Test 9 has no picture, so only tv_question holds the statement.
        ChosenTestQuestion test = App.openTest("Imagine", 9);
        View root = test.getWindow().getDecorView();
        assertEquals("Walking alone in a desert, you find a key half buried in the sand. What do you do with it?",
                text(root, R.id.tv_question));
        assertEquals(View.GONE, shown(root, R.id.iv_questn_img));
        assertEquals(View.GONE, shown(root, R.id.tv_questn));
        assertEquals("You travel light and do not take what is not yours.", tapOption(test.findViewById(R.id.optn_list), 1));

        // Test 20 under Q&A also shows its statement without a picture.
        View pictures = App.openTest("Q&A", 20).getWindow().getDecorView();
        assertEquals("Look at the pictures in order, then tap the last one for your result.", text(pictures, R.id.tv_question));
        assertEquals(View.GONE, shown(pictures, R.id.iv_questn_img));
    }

    @Test
    public void testWithHasImgShowsTextAndOptionsWithTheirImages() {
        // Pick test 2 has hasImg set, so its options show images while its statement stays text
        // only.
        ChosenTestQuestion test = App.openTest("Pick", 2);
        View root = test.getWindow().getDecorView();
        assertEquals("Pick the shape that catches your eye first.", text(root, R.id.tv_question));
        assertEquals(View.GONE, shown(root, R.id.iv_questn_img));

        ListView list = test.findViewById(R.id.optn_list);
        // Passing null as the convert view makes the adapter build a new card.
        View card = list.getAdapter().getView(2, null, list);
        assertEquals("Triangle", text(card, R.id.option_text_view));
        assertEquals(R.drawable.ic_triangle, imageOf(card.findViewById(R.id.image_view)));
        assertEquals("You set goals and like to lead the way.", tapOption(list, 2));

        // A card recycled from a text-only option shows the image block again, and not tv_text's.
        ListView textList = App.openTest("Imagine", 9).findViewById(R.id.optn_list);
        // The card built for option 0 of test 9 is passed as the convert view for option 2 of test
        // 2.
        View recycled = list.getAdapter().getView(2, textList.getAdapter().getView(0, null, textList), list);
        assertEquals(View.VISIBLE, shown(recycled, R.id.ll_img_text));
        assertEquals(View.GONE, shown(recycled, R.id.rl_text));
    }

    @Test
    public void pictureRowsOpenTheAnalysisOnlyFromTheLastRow() {
        // Test 16 lists picture rows whose text is shown on tv_text.
        ChosenTestQuestion test = App.openTest("Interactive", 16);
        ListView list = test.findViewById(R.id.optn_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Picture 1: a vase, or two faces?", text(list.getAdapter().getView(0, null, list), R.id.tv_text));

        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(1);
        // The first two rows show no dialog at all; only the last row, at position 2, shows the
        // analysis.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Faces, a rabbit and a young woman: your heart leads. A vase, a duck and an old woman: your mind does.",
                tapOption(list, 2));
    }

    @Test
    public void test22HasItsOwnLayoutWithTitleQuestionAndOptions() {
        // Test 22 uses the _tt view ids for its title, statement and option list.
        ChosenTestQuestion test = App.openTest("Q&A", 22);
        View root = test.getWindow().getDecorView();
        assertEquals("Your mornings", text(root, R.id.tv_title_tt));
        assertEquals("Which word fits your mornings best?", text(root, R.id.tv_questn_tt));
        ListView list = test.findViewById(R.id.optn_list_tt);
        assertEquals("Busy", text(list.getAdapter().getView(1, null, list), R.id.option_text_view));
        assertEquals("You wake up with a plan and a list.", tapOption(list, 1));
    }

    /**
     * Maps each option to its image resource id, keeping the option order.
     */
    private static List<Integer> images(List<Question> options) {
        List<Integer> images = new ArrayList<>();
        for (Question option : options) {
            images.add(option.getImageResource());
        }
        return images;
    }

    @Test
    public void answerOptionImagesTakeTheFirstMatchAndAnUnmatchedOptionKeepsThePrevious() {
        // Test 2 has five options, and the fifth expects ic_circle again, the same image as the
        // first.
        assertEquals(List.of(R.drawable.ic_circle, R.drawable.ic_square, R.drawable.ic_triangle, R.drawable.ic_squiggle,
                R.drawable.ic_circle), images(App.database().getAnswerOptions(2)));
        // In test 19, the third option expects ic_blue, the same image as the option before it.
        assertEquals(List.of(R.drawable.ic_red, R.drawable.ic_blue, R.drawable.ic_blue),
                images(App.database().getAnswerOptions(19)));
    }

    @Test
    public void statementIsTheLastMatchingRowOrEmpty() {
        CategoryDatabase database = App.database();
        // A second statement row for type 1 and title 3, added after the bundled rows, must be the
        // one returned.
        database.database.execSQL("insert into testdata (type_id, title_id, statement) values (?, ?, ?)",
                new Object[] {1, 3, "A later statement"});
        assertEquals("A later statement", database.getStatement(1, 3));
        // With no matching row, the statement is an empty string, not null.
        assertEquals("", database.getStatement(1, 99));
    }

    @Test
    public void answerIsTheTestsFirstAnalysisRow() {
        CategoryDatabase database = App.database();
        // The answer comes back as stored, with its HTML paragraph tags.
        assertEquals("<p>You like what is simple and can be trusted. Friends count on you.</p>", database.getAnswer(1));
        // A test id with no analysis row throws instead of giving an empty answer.
        assertThrows(RuntimeException.class, () -> database.getAnswer(99));
    }
}
