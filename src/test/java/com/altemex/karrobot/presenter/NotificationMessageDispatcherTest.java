/*
 * Sets the manufacturer to Xiaomi and opens the main screen. It then sends the Xiaomi SDK's
 * receive broadcast to the app's package with a notified message whose extras hold id 1014. After
 * the wait, InteractMessageFragment must be the fragment on top.
 */
package com.altemex.karrobot.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.altemex.karrobot.AppTest;
import com.altemex.karrobot.ui.interact.InteractMessageFragment;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Collections;

/** D10: on a Xiaomi phone, a tapped notification opens the app at the screen its id names. */
public class NotificationMessageDispatcherTest extends AppTest {

    @Test
    public void aTappedReadingReportNotificationOpensTheRobotsMessages() {
        // Set before the app launches, so every read of the manufacturer sees Xiaomi from the
        // start.
        ShadowBuild.setManufacturer("Xiaomi");
        openMainScreen();
        MiPushMessage message = new MiPushMessage();
        message.setExtra(Collections.singletonMap("id", "1014"));
        message.setNotified(true);

        Application context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(MiPushClient.ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra(MiPushClient.KEY_MESSAGE, message));
        // A long wait, because the tap first starts the splash screen, as
        // XiaoMiMessageReceiverTest shows, before the named screen opens.
        app.waitFor(7000);
        assertEquals(InteractMessageFragment.class, app.fragment().getClass());
    }
}
