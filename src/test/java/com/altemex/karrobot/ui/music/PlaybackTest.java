/*
 * Drives the app through its screens under Robolectric to check music playback: opening the home
 * page's first recommended album, playing a track on the robot or on the phone, controlling it,
 * collecting it into a folder and finding it again on the Me page. Robot-side results are read
 * from the fake cloud's status JSON for one robot serial through robot(). Because those changes
 * arrive asynchronously, the tests poll with until() before asserting. Phone playback is checked
 * through the ShadowMediaPlayer instances a create listener collects and through the notification
 * MusicPlayService posts. Every test starts with openAlbum(), which begins at the main screen, and
 * then combines playOnRobot or playOnPhone with taps on the player.
 */
package com.altemex.karrobot.ui.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.altemex.karrobot.AppTest;
import com.altemex.karrobot.ui.content.AlbumDetailFragment;
import com.altemex.karrobot.ui.me.MeCollectFragment;
import com.altemex.karrobot.ui.me.MeRecentFragment;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.player.MusicPlayService;
import com.fenlator.karrobot.R;

import cloud.CloudState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** B6, B8 to B12: an album played on the robot and controlled there, an audio played on the phone, favourites, recent. */
public class PlaybackTest extends AppTest {

    /**
     * Looks the robot up again on each call, so an assertion made after a tap sees the status the
     * fake cloud holds at that moment.
     */
    private CloudState.Robot robot() {
        return cloud.state.robots.get("KR7C1E52A0B3D9");
    }

    /**
     * The album lists three tracks in the order 小兔子乖乖, 两只老虎, 数鸭子, so row 1 is 两只老虎; the other
     * tests rely on the same order.
     */
    @Test
    public void b6AUserOpensAFreeAlbumAndPlaysATrackOnTheRobot() {
        ListView tracks = openAlbum();
        assertEquals("小兔子乖乖", app.text(R.id.tv_album_name));
        assertEquals(3, tracks.getAdapter().getCount());
        playOnRobot(tracks, 1, "两只老虎");
        // In these tests the status field "playing" is 1 while the robot plays, 2 once paused and
        // 0 when nothing was sent to it.
        assertEquals(1, robot().status.get("playing").getAsInt());
        assertEquals("01:20", app.text(R.id.tv_all_time));
        assertEquals(View.VISIBLE, app.view(R.id.iv_pause).getVisibility());

        // Going back from the player marks the row being played, here row 1, and leaves the select
        // icon hidden on every other row.
        app.click(R.id.ll_music_back);
        assertEquals(AlbumDetailFragment.class, app.fragment().getClass());
        tracks = app.view(R.id.lvMoreContentItemTwoCenterBootom);
        assertEquals(View.VISIBLE, tracks.getChildAt(1).findViewById(R.id.civItemMoreItemTwoSelect).getVisibility());
        assertEquals(View.GONE, tracks.getChildAt(0).findViewById(R.id.civItemMoreItemTwoSelect).getVisibility());
    }

    /**
     * Every robot-side change is awaited with until() because a tap only sends a command; the
     * status and the title update later.
     */
    @Test
    public void b8TheUserPausesResumesSkipsSetsTheVolumeAndTheModeAndJumpsInTheList() {
        playOnRobot(openAlbum(), 0, "小兔子乖乖");
        app.click(R.id.iv_pause);
        until(() -> robot().status.get("playing").getAsInt() == 2);
        assertEquals(View.VISIBLE, app.view(R.id.iv_play).getVisibility());
        app.click(R.id.iv_play);
        until(() -> robot().status.get("playing").getAsInt() == 1);
        assertEquals(View.VISIBLE, app.view(R.id.iv_pause).getVisibility());

        app.click(R.id.iv_next);
        until(() -> app.text(R.id.tv_music_title).equals("两只老虎"));
        app.click(R.id.iv_pre);
        until(() -> app.text(R.id.tv_music_title).equals("小兔子乖乖"));
        // A second "previous" from the first track wraps to the last one: from index 0 of three
        // tracks it lands on index 2, 数鸭子.
        app.click(R.id.iv_pre);
        until(() -> app.text(R.id.tv_music_title).equals("数鸭子"));
        assertEquals("数鸭子", app.text(R.id.tv_music_title));

        // Each volume tap moves the robot's volume by 10, so one increase gives 60 and two
        // decreases after it give 40.
        app.click(R.id.tv_music_player_volume);
        popup(R.id.iv_increase_volume).performClick();
        until(() -> robot().status.get("volume").getAsInt() == 60);
        popup(R.id.iv_decrease_volume).performClick();
        popup(R.id.iv_decrease_volume).performClick();
        until(() -> robot().status.get("volume").getAsInt() == 40);
        assertEquals(40, robot().status.get("volume").getAsInt());

        // One tap on the mode button sets playMode to 1, and the button then shows the loop
        // drawable, identified by the resource it was created from.
        app.click(R.id.iv_mode);
        until(() -> robot().status.get("playMode").getAsInt() == 1);
        assertEquals(R.drawable.icon_music_mode_loop, shadowOf(((android.widget.ImageView) app.view(R.id.iv_mode)).getDrawable()).getCreatedFromResId());

        app.click(R.id.iv_list);
        ListView list = popup(R.id.lv_music);
        assertEquals(3, list.getAdapter().getCount());
        // The list popup lists the same three tracks; an item click at position 1 jumps to 两只老虎.
        list.performItemClick(list.getChildAt(1), 1, 1);
        until(() -> app.text(R.id.tv_music_title).equals("两只老虎"));
        assertEquals("两只老虎", app.text(R.id.tv_music_title));
    }

    @Test
    public void b9TheUserPlaysAnAudioOnThePhone() throws Exception {
        // Records the shadow of each MediaPlayer the app creates, so the one actually playing the
        // audio can be found afterwards.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        playServedAudio();
        runService(MusicPlayService.class);
        ListView tracks = openAlbum();
        playOnPhone(tracks, 2);
        until(() -> playing(players) != null);
        assertEquals(MusicPlayerFragment.class, app.fragment().getClass());
        assertEquals("数鸭子", app.text(R.id.tv_music_title));
        // Row 2's audio is fetched by its id, which the data source URL carries at its end.
        assertTrue(source(playing(players)).endsWith("audioId=100103"));
        // Playing on the phone sends nothing to the robot, so its status stays at 0.
        assertEquals(0, robot().status.get("playing").getAsInt());
        assertEquals("数鸭子", notified());
        // Holds on to this shadow so its state can still be checked right after the pause.
        ShadowMediaPlayer player = playing(players);
        app.click(R.id.iv_pause);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        assertEquals(View.VISIBLE, app.view(R.id.iv_play).getVisibility());

        // another audio: its notification names it and opens the player on it again
        app.click(R.id.ll_music_back);
        // Playing another audio replaces the text in the existing notification, which is why the
        // check waits until it names 两只老虎.
        playOnPhone(tracks, 1);
        until(() -> "两只老虎".equals(notified()));
        app.click(R.id.ll_music_back);
        // Fires the notification's PendingIntent; settle() lets the app handle it before the
        // player fragment is checked.
        notification().contentIntent.send();
        app.settle();
        assertEquals(MusicPlayerFragment.class, app.fragment().getClass());
        assertEquals("两只老虎", app.text(R.id.tv_music_title));
    }

    /**
     * Takes the first notification the shadow NotificationManager holds, so these tests expect the
     * player's to be the only one posted.
     */
    private static Notification notification() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
    }

    /** the audio's name on the phone player's notification */
    private static String notified() {
        // The notification's layout is a RemoteViews; applying it inflates a real view from which
        // the song title can be read.
        View shown = notification().contentView.apply(RuntimeEnvironment.getApplication(), null);
        return ((TextView) shown.findViewById(R.id.tv_songName)).getText().toString();
    }

    /**
     * Once the audio is collected, the row's menu offers removal instead of collection; after the
     * removal it offers collection again.
     */
    @Test
    public void b10TheUserCollectsTheAudioPlayingOnThePhoneIntoAFolderAndTakesItOut() {
        playServedAudio();
        runService(MusicPlayService.class);
        ListView tracks = openAlbum();
        playOnPhone(tracks, 2);
        app.click(R.id.tv_music_player_uncollect);
        collectIntoFirstFolder();
        assertEquals(View.VISIBLE, app.view(R.id.tv_music_player_collection).getVisibility());

        app.click(R.id.ll_music_back);
        // The row's right-hand area opens the track menu, and which option that menu shows
        // reflects the track's collected state.
        tracks.getChildAt(2).findViewById(R.id.llItemMoreContentItemTwoRight).performClick();
        app.settle();
        assertEquals(View.VISIBLE, popup(R.id.tvDialogMusicDelCollect).getVisibility());
        popup(R.id.tvDialogMusicDelCollect).performClick();
        app.settle();
        assertEquals("已取消收藏", app.toast());
        tracks.getChildAt(2).findViewById(R.id.llItemMoreContentItemTwoRight).performClick();
        app.settle();
        assertEquals(View.VISIBLE, popup(R.id.tvDialogMusicCollect).getVisibility());
    }

    /**
     * The track is collected from its row menu, not from the player, and playing it from the
     * folder sends it to the robot, so "playing" becomes 1.
     */
    @Test
    public void b11TheUserOpensAFolderOfTheHomePageAndPlaysFromIt() {
        ListView tracks = openAlbum();
        tracks.getChildAt(1).findViewById(R.id.llItemMoreContentItemTwoRight).performClick();
        app.settle();
        collectIntoFirstFolder();
        back();

        openFirstFolder();
        assertEquals("我的收藏", app.text(R.id.tvTitle));
        RecyclerView list = app.view(R.id.rlvMeCollectMain);
        // The folder holds exactly the one track just collected.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        app.settle();
        until(() -> app.text(R.id.tv_music_title).equals("两只老虎"));
        assertEquals(MusicPlayerFragment.class, app.fragment().getClass());
        assertEquals(1, robot().status.get("playing").getAsInt());
    }

    /**
     * 两只老虎 is played twice, on the robot and then on the phone, yet the recent list shows it only
     * once, ahead of 小兔子乖乖, which was played before it.
     */
    @Test
    public void b12TheUserFindsWhatWasCollectedAndWhatTheRobotPlayedOnTheMePage() {
        playServedAudio();
        runService(MusicPlayService.class);
        ListView tracks = openAlbum();
        playOnRobot(tracks, 0, "小兔子乖乖");
        app.click(R.id.iv_next);
        until(() -> app.text(R.id.tv_music_title).equals("两只老虎"));
        app.click(R.id.ll_music_back);
        playOnPhone(tracks, 1);
        app.click(R.id.tv_music_player_uncollect);
        collectIntoFirstFolder();
        app.click(R.id.ll_music_back);
        back();

        app.click(R.id.tv_tab_me);
        app.click(R.id.rl_me_collect);
        assertEquals(MeCollectFragment.class, app.fragment().getClass());
        assertEquals(Arrays.asList("两只老虎"), titles());
        app.click(R.id.iv_back);
        app.click(R.id.rl_me_recent);
        assertEquals(MeRecentFragment.class, app.fragment().getClass());
        // The recent page reuses the collection page's RecyclerView id, so row 1 here is 小兔子乖乖.
        assertEquals(Arrays.asList("两只老虎", "小兔子乖乖"), titles());
        ((RecyclerView) app.view(R.id.rlvMeCollectMain)).getChildAt(1).performClick();
        app.settle();
        until(() -> app.text(R.id.tv_music_title).equals("小兔子乖乖"));
        assertEquals(MusicPlayerFragment.class, app.fragment().getClass());
    }

    /**
     * Marking the robot offline in the cloud is not enough by itself; the app sees it only through
     * a push.
     */
    @Test
    public void anOfflineRobotPlaysNothing() {
        ListView tracks = openAlbum();
        robot().status.addProperty("online", 2);
        // The push is sent again on every poll until the app's device state reads 2, the value set
        // here for offline.
        until(() -> {
            cloud.push.robotChanged(robot());
            return DeviceMgrUtils.getOnlineStatus() == 2;
        });
        // A tap on a track of an offline robot only shows a toast: the album stays open and the
        // robot's status stays at 0.
        tracks.performItemClick(tracks.getChildAt(0), 0, 0);
        app.settle();
        assertEquals("设备不在线", app.toast());
        assertEquals(AlbumDetailFragment.class, app.fragment().getClass());
        assertEquals(0, robot().status.get("playing").getAsInt());
    }

    /** From the start to the home page's first recommended album, whose tracks it returns. */
    private ListView openAlbum() {
        openMainScreen();
        RecyclerView sections = app.view(R.id.lv_album);
        // The home list fills after its data loads, so the first section's grid exists only once
        // the RecyclerView has children.
        until(() -> sections.getChildCount() > 0);
        GridView albums = sections.getChildAt(0).findViewById(R.id.gv_album);
        albums.getChildAt(0).findViewById(R.id.rl_info).performClick();
        app.settle();
        assertEquals(AlbumDetailFragment.class, app.fragment().getClass());
        ListView tracks = app.view(R.id.lvMoreContentItemTwoCenterBootom);
        until(() -> tracks.getChildCount() > 0);
        return tracks;
    }

    /** Taps a track: the player opens and shows what the robot reports it plays. */
    private void playOnRobot(ListView tracks, int row, String title) {
        // The list's position and id are both passed as the row index.
        tracks.performItemClick(tracks.getChildAt(row), row, row);
        app.settle();
        // Both conditions must hold: the title alone can appear before the robot reports that it
        // is playing.
        until(() -> app.text(R.id.tv_music_title).equals(title) && robot().status.get("playing").getAsInt() == 1);
        assertEquals(MusicPlayerFragment.class, app.fragment().getClass());
        assertEquals(title, app.text(R.id.tv_music_title));
    }

    /** A track's menu, "play": the player plays it on the phone. */
    private void playOnPhone(ListView tracks, int row) {
        // Opens the row's menu and chooses its play entry, which plays the audio on the phone
        // rather than on the robot.
        tracks.getChildAt(row).findViewById(R.id.llItemMoreContentItemTwoRight).performClick();
        app.settle();
        popup(R.id.tv_play_audio).performClick();
        app.settle();
        assertEquals(MusicPlayerFragment.class, app.fragment().getClass());
    }

    /**
     * Reads the URL or path string from the private "dataSource" field of Robolectric's DataSource
     * by reflection.
     */
    private static String source(ShadowMediaPlayer player) {
        return ReflectionHelpers.getField(player.getDataSource(), "dataSource");
    }
}
