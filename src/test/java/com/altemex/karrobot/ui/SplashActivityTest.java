package com.altemex.karrobot.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.altemex.kar.util.CommonUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.base.AppBaseFragmentActivity;
import com.altemex.karrobot.start.AppRunner;
import com.altemex.karrobot.ui.common.StartActivity;
import com.altemex.karrobot.ui.device.AddDeviceFragment;
import com.altemex.karrobot.ui.home.MainActivity;
import com.altemex.karrobot.util.SharedPreferencesUtils;

import cloud.CloudState;
import cloud.KarCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A1: the splash opens the start screen, the main screen or add-robot. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private KarCloud cloud;
    private AppRunner app = new AppRunner(null);

    @Before
    public void up() throws Exception {
        cloud = KarCloud.start();
    }

    @After
    public void down() {
        cloud.stop();
    }

    @Test
    public void withoutAnAccountTheStartScreenOpens() {
        app.launch();
        assertEquals(StartActivity.class, app.waitFor(7000).getClass());
    }

    @Test
    public void aSignedInUserWithABoundRobotReachesTheMainScreen() {
        signIn(true);
        app.launch();
        assertEquals(MainActivity.class, app.waitFor(7000).getClass());
    }

    @Test
    public void aSignedInUserWithoutARobotIsSentToAddOne() {
        signIn(false);
        app.launch();
        assertEquals(AppBaseFragmentActivity.class, app.waitFor(7000).getClass());
        assertEquals(AddDeviceFragment.class, app.fragment().getClass());
    }

    /** What logging in leaves on the phone. */
    private void signIn(boolean withRobot) {
        CloudState.Account account = cloud.state.createAccount("13800000001", CommonUtils.string2md5("abc123"));
        if (withRobot) {
            cloud.state.bind(account.karAccount, "2468");
        }
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setLastKarAccount(context, String.valueOf(account.karAccount));
        SharedPreferencesHelper.setAccessToken(context, account.accessToken);
        SharedPreferencesUtils.setflushToken(context, account.flushToken);
        SharedPreferencesUtils.setflushTokenTime(context, account.flushExpiry);
    }
}
