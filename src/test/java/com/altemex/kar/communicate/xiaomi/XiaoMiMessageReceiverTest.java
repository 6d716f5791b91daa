/*
 * Sends the Xiaomi push SDK's receive-message broadcast to the app's own package, carrying a
 * notified message with two extras. The main looper is then run so the app's receiver handles it.
 * Two effects are checked: the extras are stored as JSON through SharedPreferencesHelper, and the
 * next started activity is the splash screen.
 */
package com.altemex.kar.communicate.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.altemex.kar.util.SharedPreferencesHelper;
import com.google.gson.JsonParser;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** A tapped Xiaomi notification keeps its extras for the app and opens the app at its launcher. */
@RunWith(RobolectricTestRunner.class)
public class XiaoMiMessageReceiverTest {

    @Test
    public void notificationClickKeepsExtrasAndOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> extra = new HashMap<>();
        extra.put("id", "1013");
        extra.put("status", "7");
        MiPushMessage message = new MiPushMessage();
        message.setExtra(extra);
        message.setNotified(true);

        // setPackage limits delivery to this app's receivers.
        app.sendBroadcast(new Intent(MiPushClient.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(MiPushClient.KEY_MESSAGE, message));
        // Broadcasts are delivered on the main looper, so neither effect has happened before this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();

        // Compared as parsed JSON, so the order in which the keys are written does not matter.
        assertEquals(JsonParser.parseString("{\"id\":\"1013\",\"status\":\"7\"}"),
                JsonParser.parseString(SharedPreferencesHelper.getMiNotificationMessage(app)));
        assertEquals("com.altemex.karrobot.ui.SplashActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
