/*
 * Tests the textbook catalogue reached from the home page's learning section: it narrows the book
 * list with filters and opens a book's audio list. The first test uses the pull-down panel's three
 * RecyclerView filters. The second uses the sound-class screen's two TabLayout filters. Both read
 * the titles back through books() and end in the same audio-list fragment. openLearning is public
 * static and takes the runner as a parameter, so it does not depend on this class's state.
 */
package com.altemex.karrobot.ui.geling;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.altemex.karrobot.AppTest;
import com.altemex.karrobot.start.AppRunner;
import com.fenlator.karrobot.R;

import org.junit.Test;

/** B13: the user browses Geling's textbooks by grade, version and term; B14: its sound class. Both open a book's audios. */
public class GelingTest extends AppTest {

    @Test
    public void theUserFiltersTheTextbooksAndOpensOnesAudios() {
        openMainScreen();
        openLearning(app, 0);
        // Unfiltered, three books show; grade item 1 leaves only the second-grade book, and going
        // back to grade item 0 restores the first-grade books before the version is picked.
        assertEquals("[一年级语文上册, 一年级语文下册, 一年级语文上册（北师大）]", books());
        app.click(R.id.llGLPull);
        pick(R.id.rlvClassificationGrade, 1);
        assertEquals("[二年级语文上册]", books());
        pick(R.id.rlvClassificationGrade, 0);
        pick(R.id.rlvClassificationVersion, 1);
        assertEquals("[一年级语文上册, 一年级语文下册]", books());
        // Term item 2 narrows the two books left by version item 1 down to one, so the filters
        // combine.
        pick(R.id.rlvClassificationTerm, 2);
        assertEquals("[一年级语文下册]", books());
        openFirstBook();
        assertEquals("一年级语文下册", app.text(R.id.tvAlbumName));
        assertEquals(2, ((RecyclerView) app.view(R.id.rlvXiMaLaYaAudioShowMain)).getAdapter().getItemCount());
        playOnTheRobot(R.id.rlvXiMaLaYaAudioShowMain, 1, "姓氏歌");
        collectAndPlayOnThePhone("姓氏歌");
    }

    @Test
    public void theUserFiltersTheSoundClassAndOpensABooksAudios() {
        openMainScreen();
        openLearning(app, 1);
        assertEquals(GelingSoundClassActivity.class, app.top().getClass());
        TabLayout titles = app.view(R.id.geling_tab);
        assertEquals(4, titles.getTabCount());
        assertEquals("小学英语", titles.getTabAt(1).getText().toString());
        assertEquals("[一年级语文上册, 一年级语文下册, 一年级语文上册（北师大）]", books());
        select(R.id.geling_version_filter, 2);
        assertEquals("[一年级语文上册（北师大）]", books());
        select(R.id.geling_grade_filter, 1);
        assertEquals("[二年级语文上册]", books());
        select(R.id.geling_grade_filter, 0);
        // Grade 0 and then version 2 are selected again before opening, so the first row is the
        // single remaining book.
        select(R.id.geling_version_filter, 2);
        openFirstBook();
        assertEquals("一年级语文上册（北师大）", app.text(R.id.tvAlbumName));
        assertEquals(1, ((RecyclerView) app.view(R.id.rlvXiMaLaYaAudioShowMain)).getAdapter().getItemCount());
        playOnTheRobot(R.id.rlvXiMaLaYaAudioShowMain, 0, "我上学了");
    }

    /** Taps a cell of the home page's learning section (Geling, its sound class, Ximalaya). */
    public static void openLearning(AppRunner app, int cell) {
        // The learning cells sit in the home list's fourth section row, child 3; cell is the grid
        // position, 0 for the textbooks and 1 for the sound class in these tests.
        RecyclerView sections = app.view(R.id.lv_album);
        GridView items = sections.getChildAt(3).findViewById(R.id.gv_album);
        items.getChildAt(cell).findViewById(R.id.rl_info).performClick();
        app.settle();
    }

    /**
     * item is a child index, so it only reaches rows that are attached.
     */
    private void pick(int list, int item) {
        ((RecyclerView) app.view(list)).getChildAt(item).performClick();
        app.settle();
    }

    private void select(int filter, int tab) {
        ((TabLayout) app.view(filter)).getTabAt(tab).select();
        app.settle();
    }

    private void openFirstBook() {
        ((RecyclerView) app.view(R.id.geling_recylerlist)).getChildAt(0).performClick();
        app.settle();
        assertEquals(GelingSoundListFragment.class, app.fragment().getClass());
    }

    /**
     * Builds a list-like string such as "[a, b]", with ", " only between titles; an empty list
     * gives "[]".
     */
    private String books() {
        RecyclerView list = app.view(R.id.geling_recylerlist);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(i == 0 ? "" : ", ").append(((TextView) list.getChildAt(i).findViewById(R.id.tvGelingContentItemTopName)).getText());
        }
        return "[" + names + "]";
    }
}
