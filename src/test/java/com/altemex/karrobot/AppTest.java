package com.altemex.karrobot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.altemex.kar.util.CommonUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.start.AppRunner;
import com.altemex.karrobot.ui.easeui.controller.EaseUI;
import com.altemex.karrobot.ui.favorite.MyFavoritesFragment;
import com.altemex.karrobot.ui.home.MainActivity;
import com.altemex.karrobot.util.EasemobHelper;
import com.altemex.karrobot.util.SharedPreferencesUtils;
import com.altemex.karrobot.util.player.MusicPlayService;
import com.fenlator.karrobot.R;
import com.google.gson.JsonObject;

import cloud.CloudState;
import cloud.KarCloud;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/** A job test: the app run by AppRunner against a freshly seeded cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The bind code of the seed robot (stubs/server/resources/cloud/seed.json). */
    protected static final String ROBOT_CODE = "2468";

    protected KarCloud cloud;
    protected final AppRunner app = new AppRunner(null);

    @Before
    public void startCloud() throws Exception {
        cloud = KarCloud.start();
        // each test is a new process of the app: the chat helper and the chat SDK start anew
        for (Class<?> single : new Class<?>[]{EasemobHelper.class, EaseUI.class}) {
            Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        EasemobHelper.getInstance().initEasemob(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /** What logging in leaves on the phone, for a new user with (or without) the seed robot bound. */
    protected CloudState.Account signIn(boolean withRobot) {
        CloudState.Account account = cloud.state.createAccount("13800000001", CommonUtils.string2md5("abc123"));
        if (withRobot) {
            cloud.state.bind(account.karAccount, ROBOT_CODE);
        }
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setLastKarAccount(context, String.valueOf(account.karAccount));
        SharedPreferencesUtils.setAccountId(context, String.valueOf(account.karAccount));
        SharedPreferencesHelper.setAccessToken(context, account.accessToken);
        SharedPreferencesUtils.setflushToken(context, account.flushToken);
        SharedPreferencesUtils.setflushTokenTime(context, account.flushExpiry);
        return account;
    }

    /** Signs in with the seed robot and starts the app from its launcher: it ends on the main screen. */
    protected void openMainScreen() {
        signIn(true);
        startToMainScreen();
    }

    /** Launches the app and waits for its main screen; a loaded machine may answer the splash's robot query later. */
    private void startToMainScreen() {
        app.launch();
        app.waitFor(7000);
        for (int i = 0; i < 20 && !(app.top() instanceof MainActivity); i++) {
            app.waitFor(500);
        }
    }

    /** Taps an audio's row in the list: the player opens and shows the title the seed robot reports it plays. */
    protected void playOnTheRobot(int list, int row, String title) {
        ((RecyclerView) app.view(list)).getChildAt(row).performClick();
        app.settle();
        JsonObject robot = cloud.state.robots.get("KR7C1E52A0B3D9").status;
        until(() -> app.text(R.id.tv_music_title).equals(title) && robot.get("playing").getAsInt() == 1);
        assertEquals(title, app.text(R.id.tv_music_title));
        assertEquals(1, robot.get("playing").getAsInt());
    }

    /** The player's 收藏, into the first folder: the home page's first folder lists the audio, and its menu plays it on the phone. */
    protected void collectAndPlayOnThePhone(String title) {
        assertEquals("收藏", collectLabel());
        app.click(R.id.tv_music_player_uncollect);
        collectIntoFirstFolder();
        assertEquals("已收藏", collectLabel());
        for (int i = 0; i < 5 && !(app.top() instanceof MainActivity); i++) {
            back();
        }
        openFirstFolder();
        until(() -> !titles().isEmpty());
        assertEquals(Arrays.asList(title), titles());
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        playServedAudio();
        runService(MusicPlayService.class);
        ((RecyclerView) app.view(R.id.rlvMeCollectMain)).getChildAt(0).findViewById(R.id.llItemMoreContentItemTwoRight).performClick();
        app.settle();
        popup(R.id.tv_play_audio).performClick();
        until(() -> playing(players) != null);
        assertEquals(title, app.text(R.id.tv_music_title));
        assertNotNull(playing(players));
    }

    /** The player's collect label that shows: 收藏, or 已收藏 for a collected audio. */
    private String collectLabel() {
        boolean collected = app.view(R.id.tv_music_player_collection).getVisibility() == View.VISIBLE;
        return app.text(collected ? R.id.tv_music_player_collection : R.id.tv_music_player_uncollect);
    }

    /** In an audio's menu, "collect", then the first folder. */
    protected void collectIntoFirstFolder() {
        popup(R.id.tvDialogMusicCollect).performClick();
        app.settle();
        ListView folders = popup(R.id.lv_music);
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        until(() -> "收藏成功！".equals(app.toast()));
        assertEquals("收藏成功！", app.toast());
    }

    /** From the home page, its first folder of favourites, 我的收藏. */
    protected void openFirstFolder() {
        GridView folders = ((RecyclerView) app.view(R.id.lv_album)).getChildAt(2).findViewById(R.id.gv_album);
        assertEquals("我的收藏", ((TextView) folders.getChildAt(0).findViewById(com.altemex.kar.R.id.name)).getText().toString());
        folders.getChildAt(0).findViewById(R.id.rl_info).performClick();
        app.settle();
        assertEquals(MyFavoritesFragment.class, app.fragment().getClass());
    }

    /** The titles of a list of favourites or recent plays. */
    protected List<String> titles() {
        RecyclerView list = app.view(R.id.rlvMeCollectMain);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvItemMoreItemTwoCenterTopName)).getText().toString());
        }
        return titles;
    }

    /** The home page's child-mode dialog, offered to the robot's manager while no child is set. */
    protected View childModeDialog() {
        Fragment home = ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments().get(0);
        return home.getChildFragmentManager().findFragmentByTag("df").getView();
    }

    /** The phone's back key. */
    protected void back() {
        app.top().onBackPressed();
        app.settle();
    }

    /** A view of the popup shown last. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T popup(int id) {
        return (T) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** The host's MediaPlayer that plays, of those created. */
    protected static ShadowMediaPlayer playing(List<ShadowMediaPlayer> players) {
        for (ShadowMediaPlayer player : players) if (player.getState() == ShadowMediaPlayer.State.STARTED) return player;
        return null;
    }

    /** Lets the app run until the state it awaits (an answer of the cloud or of the robot over MQTT) has come, or some 6 s. */
    protected void until(BooleanSupplier done) {
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            app.waitFor(300);
        }
    }

    /** Lets the host's MediaPlayer play the audio a URL serves: a WAV lasts as long as its samples. */
    protected static void playServedAudio() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try (AudioInputStream in = AudioSystem.getAudioInputStream(
                    new URL(ReflectionHelpers.<String>getField(source, "dataSource")))) {
                return new ShadowMediaPlayer.MediaInfo((int) (in.getFrameLength() * 1000 / in.getFormat().getFrameRate()), 0);
            } catch (Exception e) {
                return null;
            }
        });
    }

    @After
    public void closeApp() {
        app.close();
    }

    /** Logs the signed-in account in to the chat as logging in does, starts the app and opens the chat tab. */
    protected void openChatTab(CloudState.Account account) {
        EasemobHelper.getInstance().registEasemobAccount(null, String.valueOf(account.karAccount));
        startToMainScreen();
        app.click(R.id.tv_tab_chat);
    }

    /** Runs the app's service as the phone would when the app binds it: the host hands the app its binder. */
    protected static void runService(Class<? extends android.app.Service> type) {
        android.app.Service service = org.robolectric.Robolectric.setupService(type);
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), type), service.onBind(null));
    }
}
