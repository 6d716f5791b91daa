/*
 * Drives the robot's custom question-and-answer screens end to end through the app runner
 * inherited from AppTest. Each test starts at the main screen and walks the Me tab down to the FAQ
 * page. Private helpers read a list's question column into a pipe-joined string, type into and
 * confirm the latest text dialog, and tap delete in the latest popup. So each test is a chain of
 * taps followed by assertions on that string or on the fragment on top. Helpers that tap a view
 * directly then call app.settle(), so the next read sees the screen after the tap's work has run.
 */
package com.altemex.karrobot.ui.faq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altemex.kar.util.CommonUtils;
import com.altemex.karrobot.AppTest;
import com.fenlator.karrobot.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** I1 to I3: the robot's custom Q&A, from the robot management page. */
public class FaqTest extends AppTest {

    /** From the start, through the Me tab's "my robot", to its custom Q&A. */
    private void openFaq() {
        // Main screen, then the Me tab, the robot settings row and the custom Q&A row; each click
        // needs the screen opened by the one before.
        openMainScreen();
        app.click(R.id.tv_tab_me);
        app.click(R.id.rl_me_setting);
        app.click(R.id.rl_define_faq);
    }

    /**
     * Selects a tab of the FAQ tab bar by index; the tests switch to index 1 before reading the
     * user-defined list.
     */
    private void tab(int index) {
        ((TabLayout) app.view(R.id.tl_faq_tab)).getTabAt(index).select();
        app.settle();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so asking
     * for an off-screen row throws NullPointerException here.
     */
    private View row(int list, int position) {
        return ((RecyclerView) app.view(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The questions a list shows, one per row. */
    private String questions(int list) {
        // Only rows attached as children are read, so an item scrolled out of view is missing from
        // the result.
        RecyclerView rv = app.view(list);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Each question is followed by '|', so two rows give "a|b|" and an empty list gives an
            // empty string.
            s.append(((TextView) rv.getChildAt(i).findViewById(R.id.tv_faq_question)).getText()).append('|');
        }
        return s.toString();
    }

    /** Types into the open text dialog (a question or an answer) and confirms it. */
    private void enter(String text) {
        // Takes the most recently shown dialog, so call it right after the tap that opened it; the
        // question and the answer dialogs share the et_answer field.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_answer)).setText(text);
        dialog.findViewById(R.id.tv_confirm).performClick();
        app.settle();
    }

    /**
     * Fills in a new entry on the edit screen: the question row and its dialog, then the answer
     * row and its dialog, then the title-bar button saves.
     */
    private void write(String question, String answer) {
        app.click(R.id.rl_add_question);
        enter(question);
        app.click(R.id.rl_add_answer);
        enter(answer);
        app.click(R.id.btn_title_right);
    }

    /**
     * Uses the application's latest popup window, so it must follow the long click that opened it.
     */
    private void popupDelete() {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete).performClick();
        app.settle();
    }

    @Test
    public void i1TheManagerAddsRecommendedQa() {
        // The recommended list starts with two entries; tapping the first one's status label marks
        // it added in place, with no screen change.
        openFaq();
        assertEquals("对设备说：你叫什么名字|对设备说：你几岁了|", questions(R.id.rv_faq_recommend));
        row(R.id.rv_faq_recommend, 0).findViewById(R.id.tv_faq_status).performClick();
        app.settle();
        assertEquals("已添加", ((TextView) row(R.id.rv_faq_recommend, 0).findViewById(R.id.tv_faq_status)).getText().toString());

        // Opening the second recommendation shows its detail screen, and that screen's add button
        // returns to the main list with the entry marked added as well.
        row(R.id.rv_faq_recommend, 1).performClick();
        app.settle();
        assertEquals(FaqRecommendContentFragment.class, app.fragment().getClass());
        assertEquals("你几岁了", app.text(R.id.tv_faq_question));
        app.click(R.id.btn_add_question);
        assertEquals(FaqMainFragment.class, app.fragment().getClass());
        assertEquals("已添加", ((TextView) row(R.id.rv_faq_recommend, 1).findViewById(R.id.tv_faq_status)).getText().toString());
        tab(1);
        // Both added recommendations follow the one user-defined entry already present, in the
        // order they were added.
        assertEquals("对设备说：爸爸去哪儿了|对设备说：你叫什么名字|对设备说：你几岁了|", questions(R.id.rv_faq_user_define));
    }

    @Test
    public void i2TheManagerCreatesEditsAndDeletesTheirOwnQa() {
        openFaq();
        // On the main screen the title-bar button opens the edit screen; on the edit screen the
        // same id saves.
        app.click(R.id.btn_title_right);
        assertEquals(FaqEditContentFragment.class, app.fragment().getClass());
        write("你喜欢什么颜色", "我喜欢天空的蓝色");
        assertEquals(FaqMainFragment.class, app.fragment().getClass());
        // After saving, the pager has moved to page 1, the user-defined list.
        assertEquals(1, ((android.support.v4.view.ViewPager) app.view(R.id.vp_faq)).getCurrentItem());
        assertEquals("对设备说：爸爸去哪儿了|对设备说：你喜欢什么颜色|", questions(R.id.rv_faq_user_define));

        row(R.id.rv_faq_user_define, 1).performClick();
        app.settle();
        assertEquals("你喜欢什么颜色", app.text(R.id.tv_faq_question));
        // Deleting the question through the long-press popup and entering a new one edits the
        // entry in place: the list keeps two rows, with the new text at position 1.
        app.view(R.id.rl_faq_question).performLongClick();
        app.settle();
        popupDelete();
        app.click(R.id.rl_add_question);
        enter("你最喜欢什么颜色");
        app.click(R.id.btn_title_right);
        assertEquals(FaqMainFragment.class, app.fragment().getClass());
        assertEquals("对设备说：爸爸去哪儿了|对设备说：你最喜欢什么颜色|", questions(R.id.rv_faq_user_define));

        // A long press on a list row also offers delete, but there a confirm dialog must be
        // accepted before the row is gone.
        row(R.id.rv_faq_user_define, 1).performLongClick();
        app.settle();
        popupDelete();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_dialog_confirm).performClick();
        app.settle();
        assertEquals("对设备说：爸爸去哪儿了|", questions(R.id.rv_faq_user_define));
    }

    @Test
    public void i3AMemberSeesTheQaReadOnly() {
        // Binds a newly created account to the seed robot before the FAQ opens; with this binding
        // the member screen is shown instead of the editable one.
        cloud.state.bind(cloud.state.createAccount("13800000006", CommonUtils.string2md5("abc123")).karAccount, ROBOT_CODE);
        openFaq();
        assertEquals(FaqMemberContentFragment.class, app.fragment().getClass());
        assertEquals("对设备说：爸爸去哪儿了|", questions(R.id.rv_faq_user_define));
        // Neither a tap nor a long press on a row leaves the read-only screen.
        row(R.id.rv_faq_user_define, 0).performClick();
        row(R.id.rv_faq_user_define, 0).performLongClick();
        app.settle();
        assertEquals(FaqMemberContentFragment.class, app.fragment().getClass());
    }

    @Test
    public void aQuestionMustBeChineseAndAtLeastThreeCharacters() {
        // The toasts show the order of the checks: text that is not Chinese fails first, then a
        // Chinese question under three characters; a seven-character question ending in a
        // full-width question mark is accepted and shown.
        openFaq();
        app.click(R.id.btn_title_right);
        app.click(R.id.rl_add_question);
        enter("hello robot");
        assertEquals("只能输入中文", app.toast());
        enter("你好");
        assertEquals("至少输入3个字", app.toast());
        enter("你叫什么名字？");
        assertEquals("你叫什么名字？", app.text(R.id.tv_faq_question));
    }
}
