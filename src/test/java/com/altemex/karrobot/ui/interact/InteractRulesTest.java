/*
 * Covers edge cases of the guard tab and the message centre. They are stopping a recording by
 * tapping its row again, and fetching the next page of messages when the list is scrolled to its
 * end. The third is a reading message whose record the cloud does not have.
 */
package com.altemex.karrobot.ui.interact;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.altemex.karrobot.ui.yifang.YiFangWebFragment;
import com.fenlator.karrobot.R;

import cloud.CloudState;
import cloud.ReportApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The guard tab's and the message centre's rules and error paths. */
public class InteractRulesTest extends MessageCentreTest {

    @Test
    public void aSecondTapOnThePlayingRecordingStopsIt() {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        playServedAudio();
        openMainScreen();
        app.click(R.id.tv_tab_guard);
        // Row 2 holds a request with a recording; the same row is tapped twice.
        ViewGroup row = (ViewGroup) ((ViewGroup) app.view(R.id.rv_interact_list)).getChildAt(2);
        row.findViewById(R.id.rl_request_container).performClick();
        app.settle();
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        row.findViewById(R.id.rl_request_container).performClick();
        app.settle();
        // The second tap brings the player back to IDLE rather than PAUSED.
        assertEquals(ShadowMediaPlayer.State.IDLE, player.getState());
    }

    @Test
    public void theMessageCentreLoadsTheNextPageAtTheEndOfTheList() {
        CloudState.Robot robot = cloud.state.robots.get("KR7C1E52A0B3D9");
        // Twenty added messages plus the two seeded make 22, but the first page shows 20;
        // scrolling far past the end loads the last 2.
        for (int i = 1; i <= 20; i++) {
            ReportApi.addMessage(robot, "UserInteractionStat", "互动报告", "第" + i + "条");
        }
        openMessageCentre();
        RecyclerView list = app.view(R.id.ll_message_list);
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        app.settle();
        assertEquals(22, list.getAdapter().getItemCount());
    }

    @Test
    public void aReadingMessageWithoutItsRecordShowsTheCloudsAnswer() {
        // The added message becomes row 0; opening it still reaches the reading page, and the
        // cloud's error text comes in the custom toast layout's text_result view.
        ReportApi.addMessage(cloud.state.robots.get("KR7C1E52A0B3D9"), "textRecord", "朗读报告", "宝贝朗读了《春晓》");
        openMessageCentre();
        openMessage(0);
        assertEquals(YiFangWebFragment.class, app.fragment().getClass());
        assertEquals("没有这条朗读记录", text(ShadowToast.getLatestToast().getView(), R.id.text_result));
    }
}
