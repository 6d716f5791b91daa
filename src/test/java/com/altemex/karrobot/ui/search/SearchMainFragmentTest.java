/*
 * Checks the search screen opened from the home search bar: its hot words, results split into an
 * audio list and an album list, and a search history that is kept between openings. The history
 * shows at most five words, newest first, until its trailing row is tapped to list them all, and a
 * deletion lets the next older word move up into view. search() types a word, fires the keyboard's
 * search action and settles. Cancelling and tapping the bar again rebuilds the screen, so each
 * reopening shows what was actually stored.
 */
package com.altemex.karrobot.ui.search;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.karrobot.AppTest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenlator.karrobot.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** B7: the user searches audios and albums, and finds and deletes the word in the search history. */
public class SearchMainFragmentTest extends AppTest {

    @Test
    public void aSearchShowsAudiosAndAlbumsAndStaysInTheHistoryUntilDeleted() {
        openMainScreen();
        app.click(R.id.rl_search_bar);
        assertEquals(SearchMainFragment.class, app.fragment().getClass());
        TagFlowLayout hotWords = app.view(R.id.tfl_hot_word);
        // The hot-word tag layout holds five words.
        assertEquals(5, hotWords.getChildCount());
        search("小兔子");
        // The loading dialog has closed once the results are in.
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
        ListView audios = app.view(R.id.lv_content_list);
        assertEquals(1, audios.getAdapter().getCount());
        assertEquals("小兔子乖乖", ((Audio) audios.getAdapter().getItem(0)).getTitle());
        ListView albums = app.view(R.id.lv_alarm_content);
        assertEquals(1, albums.getAdapter().getCount());
        // Cancelling and reopening builds the history list again, so this count shows whether the
        // word was kept.
        app.click(R.id.tv_cancel);
        app.click(R.id.rl_search_bar);
        RecyclerView history = app.view(R.id.rv_history_search);
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("小兔子", ((TextView) history.getChildAt(0).findViewById(R.id.tv_history_content)).getText().toString());
        history.getChildAt(0).findViewById(R.id.iv_delete_history).performClick();
        app.settle();
        assertEquals(0, history.getAdapter().getItemCount());
        app.click(R.id.tv_cancel);
        app.click(R.id.rl_search_bar);
        // The deletion persists: a fresh opening of the screen still shows an empty history.
        assertEquals(0, ((RecyclerView) app.view(R.id.rv_history_search)).getAdapter().getItemCount());
    }

    @Test
    public void moreListsTheOlderSearchesAndADeleteBringsTheNextOne() {
        openMainScreen();
        app.click(R.id.rl_search_bar);
        // Seven searches, 词1 to 词7; 词7 is the newest.
        for (int i = 1; i <= 7; i++) search("词" + i);
        app.click(R.id.tv_cancel);
        app.click(R.id.rl_search_bar);
        // Only the five newest are listed, newest first: 词7 down to 词3.
        assertEquals("[词7, 词6, 词5, 词4, 词3]", history());
        RecyclerView rows = app.view(R.id.rv_history_search);
        // Position 5 lies past the five words, so after scrolling the last bound child is the row
        // that follows them; tapping its first child lists all seven.
        rows.scrollToPosition(5);
        app.settle();
        ((ViewGroup) rows.getChildAt(rows.getChildCount() - 1)).getChildAt(0).performClick();
        app.settle();
        assertEquals("[词7, 词6, 词5, 词4, 词3, 词2, 词1]", history());
        app.click(R.id.tv_cancel);
        app.click(R.id.rl_search_bar);
        ((RecyclerView) app.view(R.id.rv_history_search)).getChildAt(0).findViewById(R.id.iv_delete_history).performClick();
        app.settle();
        assertEquals("[词6, 词5, 词4, 词3, 词2]", history());
    }

    @Test
    public void anEmptySearchSearchesTheHintWord() {
        openMainScreen();
        app.click(R.id.rl_search_bar);
        // An empty query searches the hint word instead: no audio matches, while the album list
        // begins with 安徒生童话.
        search("");
        assertEquals(0, ((ListView) app.view(R.id.lv_content_list)).getAdapter().getCount());
        ListView albums = app.view(R.id.lv_alarm_content);
        assertEquals("安徒生童话", ((Audio) albums.getAdapter().getItem(0)).getTitle());
    }

    /** the words the history lists */
    private String history() {
        // The adapter's data list printed with List.toString, for example "[词7, 词6, 词5, 词4, 词3]".
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) app.view(R.id.rv_history_search)).getAdapter()).getData().toString();
    }

    private void search(String word) {
        app.type(R.id.et_search_word, word);
        ((EditText) app.view(R.id.et_search_word)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
    }
}
