/*
 * Opens the guard tab on the seeded robot and checks three things: the unread badge, the first two
 * rows of the interaction list, and playback of a row's recording. A create listener on
 * ShadowMediaPlayer records every player made, so the test can take the newest one after the tap.
 * playServedAudio runs before the app opens. text is package-visible, so other tests in this
 * package can read a row's field with it.
 */
package com.altemex.karrobot.ui.home.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altemex.kar.client.KarConstants;
import com.altemex.karrobot.AppTest;
import com.fenlator.karrobot.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** H1: the guard tab shows the robot's interaction history and the unread count, and plays a recording. */
public class GuardFragmentTest extends AppTest {

    @Test
    public void theGuardTabShowsTheHistoryAndPlaysARecording() {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        playServedAudio();
        openMainScreen();
        app.click(R.id.tv_tab_guard);

        // The badge is the second child of the messages button's parent layout, reached by
        // position.
        TextView badge = (TextView) ((ViewGroup) app.view(R.id.iv_messages_layout).getParent()).getChildAt(1);
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        ViewGroup list = app.view(R.id.rv_interact_list);
        // Row 0 is a status row, so the first request and response pair sits in row 1.
        assertEquals("设备小卡上线了", text(list.getChildAt(0), R.id.tv_device_status));
        View row = list.getChildAt(1);
        assertEquals("讲一个恐龙的故事", text(row, R.id.tv_user_request));
        assertEquals("好的，为你播放《恐龙大冒险》", text(row, R.id.tv_device_response));

        row.findViewById(R.id.rl_request_container).performClick();
        app.settle();
        // The last player created is the one the tap started.
        ShadowMediaPlayer player = players.get(players.size() - 1);
        // The data source names the recording by its sid under the server domain.
        assertEquals(DataSource.toDataSource(KarConstants.SERVER_DOMAIN + "/v1/user/request/audio/file?sid=s-0509-2"),
                player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // Advancing 2.5 seconds lets playback finish; this passes only if the recording is no
        // longer than that.
        app.waitFor(2500);
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, player.getState());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
