/*
 * Checks that a failed registration with the message centre reaches the push listener as a single
 * disconnect. A counting listener is set on the shared UniKarPushManager instance before
 * initPushClient runs. The test then pumps the main looper until the callback arrives or the wait
 * runs out.
 */
package com.altemex.kar.client.communicate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.altemex.kar.communicate.IotMessageEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** When the message centre cannot register the app, the push listener hears that the channel is down. */
@RunWith(RobolectricTestRunner.class)
public class UniKarPushManagerTest {

    @Test
    public void unreachableMessageCentreReportsDisconnected() throws InterruptedException {
        // A one-element array, because the anonymous listener can capture only effectively final
        // locals but must still raise the count.
        final int[] disconnected = {0};
        UniKarPushManager.getInstance().setListener(new UniKarPushListener() {
            @Override
            public void onChannelConnected() {
            }

            @Override
            public void onChannelDisConnected() {
                disconnected[0]++;
            }

            @Override
            public void onReceivedMessage(IotMessageEnum type, Object info, String message) {
            }
        });
        UniKarPushManager.getInstance().initPushClient(RuntimeEnvironment.getApplication());
        // Up to 500 rounds of a 10 ms sleep plus a looper idle, about 5 s. The sleep gives other
        // threads time to run, and the idle runs whatever they posted to the main looper, so the
        // callback can come from either path.
        for (int i = 0; i < 500 && disconnected[0] == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loop stops at the first report, so this asserts that no second report came in during
        // the same idle.
        assertEquals(1, disconnected[0]);
    }
}
