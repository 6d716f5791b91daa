/*
 * Tests the Ximalaya screens reached through GelingTest.openLearning against the simulated cloud's
 * catalogue. One test browses the first category's albums in their first order and after
 * tvXiMaLaYaMoreNew, opens an album and plays a track on the robot and on the phone. The other
 * taps a hot word to search, plays a hit, then checks that a search without hits leaves only the
 * list's tip row. Row texts are read through names(), which binds each adapter row itself rather
 * than reading the views on screen.
 */
package com.altemex.karrobot.ui.ximalaya;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.altemex.karrobot.AppTest;
import com.altemex.karrobot.ui.geling.GelingTest;
import com.fenlator.karrobot.R;
import com.google.android.flexbox.FlexboxLayout;

import org.junit.Test;

/** B15: the user browses a Ximalaya category and opens an album; B16: searches Ximalaya's audios. */
public class XimalayaTest extends AppTest {

    @Test
    public void theUserBrowsesACategoryByPlaysAndByNewestAndOpensAnAlbum() {
        openMainScreen();
        GelingTest.openLearning(app, 2);
        TabLayout tabs = app.view(R.id.ximalaya_tab);
        assertEquals("儿童故事", tabs.getTabAt(0).getText().toString());
        assertEquals("儿歌", tabs.getTabAt(1).getText().toString());
        assertEquals("[小猪唏哩呼噜, 恐龙大冒险, 晚安小故事]", names(albums(), R.id.tvXMLYContentItemTopName));
        app.click(R.id.tvXiMaLaYaMoreNew);
        app.waitFor(1000);
        // The same three albums come back in reverse order, so the order, not the set, shows the
        // sort changed.
        assertEquals("[晚安小故事, 恐龙大冒险, 小猪唏哩呼噜]", names(albums(), R.id.tvXMLYContentItemTopName));
        // Row 1 in the newest order is 恐龙大冒险, the album the next asserts expect.
        albums().getChildAt(1).performClick();
        app.settle();
        assertEquals(XiMaLaYaSearchListShowFragment.class, app.fragment().getClass());
        assertEquals("恐龙大冒险", app.text(R.id.tvAlbumName));
        assertEquals("[霸王龙来了, 三角龙的角, 翼龙飞呀飞]", names(app.view(R.id.rlvXiMaLaYaAudioShowMain), R.id.tvItemMoreItemTwoCenterTopName));
        // Index 2 is the third audio, 翼龙飞呀飞.
        playOnTheRobot(R.id.rlvXiMaLaYaAudioShowMain, 2, "翼龙飞呀飞");
        collectAndPlayOnThePhone("翼龙飞呀飞");
    }

    @Test
    public void theUserSearchesByAHotWordAndAnEmptySearchLeavesTheHotWords() {
        openMainScreen();
        GelingTest.openLearning(app, 2);
        app.click(R.id.rlXiMaLaYaContentSearch);
        assertEquals(XiMaLaYaSearchFragment.class, app.fragment().getClass());
        app.click(R.id.imgXimalayaSearch);
        assertEquals(View.VISIBLE, app.view(R.id.llXiMaLaYaSearchHotword).getVisibility());
        FlexboxLayout hotWords = app.view(R.id.fblXiMaLaYaHotWord);
        assertEquals(3, hotWords.getChildCount());
        // Tapping the second hot word fills the search box with 小猪 and hides the hot-word panel.
        hotWords.getChildAt(1).findViewById(R.id.llMeBabyFlagItem).performClick();
        app.settle();
        assertEquals("小猪", app.text(R.id.editFragmentSearchInput));
        assertEquals(View.GONE, app.view(R.id.llXiMaLaYaSearchHotword).getVisibility());
        assertEquals("[小猪的新家, 小猪学本领]", names(app.view(R.id.rlvXiMaLaYaSearchMain), R.id.tvItemMoreItemTwoCenterTopName));
        playOnTheRobot(R.id.rlvXiMaLaYaSearchMain, 1, "小猪学本领");
        back();
        // a search without hits leaves no row of the last one on screen, only the tip row
        app.type(R.id.editFragmentSearchInput, "大象");
        app.click(R.id.imgXimalayaSearch);
        assertEquals(1, ((RecyclerView) app.view(R.id.rlvXiMaLaYaSearchMain)).getChildCount());
    }

    private RecyclerView albums() {
        return app.view(R.id.ximalaya_recylerlist);
    }

    /** the texts of a list's rows (not of the adapter's tip row, of another type) */
    private static String names(RecyclerView list, int text) {
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Rows of any view type but 0, such as the tip row, are skipped.
            if (adapter.getItemViewType(i) != 0) continue;
            // Each row is bound into a fresh holder, so rows off screen are read too; the result
            // looks like "[a, b]", or "[]" when no row has type 0.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            names.append(names.length() == 0 ? "" : ", ").append(((TextView) row.itemView.findViewById(text)).getText());
        }
        return "[" + names + "]";
    }
}
