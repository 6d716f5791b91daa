/*
 * Checks the home tab against the seeded cloud. It covers the robot's name, the search hint, the
 * banner, the category grid and the section list, plus a banner that opens a web page. It also
 * checks that a reused section row resets its styling, and that the controlled robot can be
 * switched. The web page test runs under ShadowServedWebView, which it reads for the page URL and
 * the last loaded URL. Robot switching goes through openRobotList, which waits for a new popup
 * window and returns its ListView.
 */
package com.altemex.karrobot.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altemex.kar.audio.bean.Section;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.AppTest;
import com.altemex.karrobot.ShadowServedWebView;
import com.altemex.karrobot.adapter.AlbumAdapter;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.ui.me.WebPageFragment;
import com.fenlator.karrobot.R;
import com.pay.unisound.mzbanner.MZBannerView;

import cloud.CloudState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** B2: the home page shows the robot and the seed's catalogue, G6: one banner opens its web page; B3: the user switches robots. */
public class AudioMainFragmentTest extends AppTest {

    @Test
    @Config(shadows = ShadowServedWebView.class)
    public void theHomePageShowsTheRobotAndTheCatalogue() {
        openMainScreen();
        assertEquals("小卡", app.text(R.id.tv_device_name));
        assertEquals("安徒生童话", ((EditText) app.view(R.id.et_search)).getHint().toString());
        MZBannerView<?> banner = app.view(R.id.mz_banner);
        ViewPager banners = (ViewPager) banner.getChildAt(0);
        // MZBannerView keeps its ViewPager as child 0; three banners, and ten categories in five
        // columns make two grid rows.
        assertEquals(3, banners.getAdapter().getCount());
        GridView categories = app.view(R.id.gv_category);
        assertEquals(10, categories.getAdapter().getCount());
        assertEquals(5, categories.getNumColumns());
        RecyclerView sections = app.view(R.id.lv_album);
        assertEquals(4, sections.getAdapter().getItemCount());
        assertEquals("精品推荐", ((TextView) sections.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("我的收藏", KarApplication.allFavoriteList.get(0).getName());
        // "更多" lies right of the section's title
        View title = sections.getChildAt(0).findViewById(R.id.tv_title);
        // The title's left x plus its width is its right edge, and that must not pass the left x
        // of the "more" label.
        int[] at = new int[2], more = new int[2];
        title.getLocationInWindow(at);
        sections.getChildAt(0).findViewById(R.id.tv_more).getLocationInWindow(more);
        assertTrue(at[0] + title.getWidth() <= more[0]);
        ((View) banners.getAdapter().instantiateItem(banners, 2)).performClick();
        app.settle();
        assertEquals(WebPageFragment.class, app.fragment().getClass());
        ShadowServedWebView page = ShadowServedWebView.of(app.view(R.id.webView));
        assertEquals(KarConstants.SERVER_HOST + "/activity/summer.html", page.getPageUrl());
        // The page URL is recorded apart from the last loaded URL, which here is a javascript:
        // call into the page.
        assertEquals("javascript:$RenderVersionList()", page.getLastLoadedUrl());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSectionRowReusedAfterAWeeklySectionGetsItsOwnStyleBack() {
        // Sets section 0 to type 2 by reflection and rebinds the same holder, so the weekly-update
        // label appears. Rebinding that holder at other positions then shows each style is reset,
        // not carried over.
        openMainScreen();
        RecyclerView sections = app.view(R.id.lv_album);
        List<Section> model = ((AlbumAdapter) sections.getAdapter()).sectionModel;
        ReflectionHelpers.setField(model.get(0), "sectionType", 2);
        RecyclerView.ViewHolder row = sections.findViewHolderForAdapterPosition(0);
        sections.getAdapter().bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_weekly_update).getVisibility());
        // Scans forward from 1 to the first section with a header text; the seed must hold one
        // after position 0, or model.get runs past the end.
        int headed = 1;
        while (model.get(headed).getHeaderText() == null) headed++;
        sections.getAdapter().bindViewHolder(row, headed);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_weekly_update).getVisibility());
        // A headed section gets no title background and shows the divider; the section without a
        // header, found by the next scan, hides the divider.
        assertNull(row.itemView.findViewById(R.id.tv_title).getBackground());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.view_diver).getVisibility());
        int plain = 1;
        while (model.get(plain).getHeaderText() != null) plain++;
        sections.getAdapter().bindViewHolder(row, plain);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.view_diver).getVisibility());
    }

    @Test
    public void theUserSwitchesToTheOtherRobotAndItStaysChosen() {
        // Binds a second robot to the signed-in account before launching, so the robot list holds
        // two entries.
        CloudState.Account account = signIn(true);
        cloud.state.bind(account.karAccount, "1357");
        app.launch();
        app.waitFor(7000);
        ListView robots = openRobotList();
        assertEquals(2, robots.getAdapter().getCount());
        // Position 1 picks the second robot; the device name changes after a fetch, so the test
        // waits for it with until.
        robots.performItemClick(null, 1, 1);
        app.settle();
        until(() -> app.text(R.id.tv_device_name).equals("小乐"));
        assertEquals("小乐", app.text(R.id.tv_device_name));
        // The choice is kept both in the application's controlled device and in shared
        // preferences.
        assertEquals("KR5D08F3C61A27", KarApplication.getInstance().getControlledDevice().getUdid());
        assertEquals("KR5D08F3C61A27", SharedPreferencesHelper.getDeviceUdid(RuntimeEnvironment.getApplication()));
        // Reopening fetches the list again, and the second row's selection mark reflects the
        // stored choice.
        robots = openRobotList();
        assertTrue(robots.getAdapter().getView(1, null, robots).findViewById(R.id.iv_device_select).isSelected());
    }

    /** The robot list pops up once the robots are fetched anew. */
    private ListView openRobotList() {
        // Remembers the current popup, so the wait below ends only when a different popup window
        // has been shown.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        app.click(R.id.rl_device);
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_device);
    }
}
