package com.altemex.karrobot.ui;

import static org.junit.Assert.assertEquals;

import com.altemex.karrobot.AppTest;
import com.altemex.karrobot.base.AppBaseFragmentActivity;
import com.altemex.karrobot.ui.common.StartActivity;
import com.altemex.karrobot.ui.device.AddDeviceFragment;
import com.altemex.karrobot.ui.home.MainActivity;

import org.junit.Test;

/** A1: the splash opens the start screen, the main screen or add-robot. */
public class SplashActivityTest extends AppTest {

    @Test
    public void withoutAnAccountTheStartScreenOpens() {
        app.launch();
        // waitFor returns the activity on top after the wait, which is compared here.
        assertEquals(StartActivity.class, app.waitFor(7000).getClass());
    }

    @Test
    public void aSignedInUserWithABoundRobotReachesTheMainScreen() {
        openMainScreen();
        assertEquals(MainActivity.class, app.top().getClass());
    }

    @Test
    public void aSignedInUserWithoutARobotIsSentToAddOne() {
        signIn(false);
        app.launch();
        // Adding a robot is a fragment hosted by the generic AppBaseFragmentActivity, so the
        // fragment is checked as well.
        assertEquals(AppBaseFragmentActivity.class, app.waitFor(7000).getClass());
        assertEquals(AddDeviceFragment.class, app.fragment().getClass());
    }
}
