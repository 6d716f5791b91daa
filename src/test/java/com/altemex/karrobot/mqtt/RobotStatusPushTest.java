package com.altemex.karrobot.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.altemex.karrobot.AppTest;
import com.altemex.karrobot.ui.music.MusicPlayerFragment;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.fenlator.karrobot.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cloud.CloudState;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** D9: the robot's status and player status reach the open screen over MQTT; the player reports its own. */
public class RobotStatusPushTest extends AppTest {

    @Test
    public void theHomePagesOnlineDotFollowsWhatTheRobotReports() {
        openMainScreen();
        // Before any push, the seeded robot already shows as online.
        assertEquals(R.drawable.icon_device_online_point, dot());
        CloudState.Robot robot = robot();

        // Only the stored status changes here. The app sees the change once reportUntil publishes
        // it.
        robot.status.addProperty("online", 2);
        reportUntil(robot, () -> dot() == R.drawable.icon_device_offline_point);
        assertEquals(R.drawable.icon_device_offline_point, dot());

        robot.status.addProperty("online", 1);
        reportUntil(robot, () -> dot() == R.drawable.icon_device_online_point);
        assertEquals(R.drawable.icon_device_online_point, dot());
    }

    @Test
    public void theOpenedPlayerReportsItsStatusToTheBroker() throws Exception {
        List<String> reports = new CopyOnWriteArrayList<>();
        // Subscribed before the app starts, so no report is missed. The + wildcard matches any
        // single topic level after c2s/msg/.
        MqttClient subscriber = new MqttClient(cloud.push.brokerUrl, "test", new MemoryPersistence());
        subscriber.connect();
        subscriber.subscribe("c2s/msg/+", (topic, message) -> reports.add(new String(message.getPayload(), "UTF-8")));
        openMainScreen();
        CloudState.Robot robot = robot();
        robot.status.addProperty("playing", 1);
        // Waits until DeviceMgrUtils reports the robot as playing before the status icon is
        // tapped.
        reportUntil(robot, DeviceMgrUtils::getDevicePlayingStatus);

        app.click(R.id.iv_device_status);
        for (int i = 0; i < 20 && reports.isEmpty(); i++) {
            app.waitFor(500);
        }
        assertEquals(MusicPlayerFragment.class, app.fragment().getClass());
        assertTrue(reports.size() > 0);
        // The payload carries the report as a JSON string under msg, so it is parsed twice.
        JsonObject report = JsonParser.parseString(JsonParser.parseString(reports.get(0)).getAsJsonObject()
                .get("msg").getAsString()).getAsJsonObject();
        assertEquals(1002, report.get("id").getAsInt());
        assertEquals(1, report.get("status").getAsInt());
        assertEquals(robot.udid, report.get("udid").getAsString());
        subscriber.disconnect();
        // the robot answered the report with what it plays
        app.waitFor(1000);
        assertEquals(View.VISIBLE, app.view(R.id.iv_pause).getVisibility());

        robot.status.addProperty("playing", 0);
        // One publish is enough here, because the app's channel has already delivered reports.
        cloud.push.robotChanged(robot);
        app.waitFor(1000);
        assertEquals(View.VISIBLE, app.view(R.id.iv_play).getVisibility());
    }

    /** The robot's status, published again until the app, whose channel may still be connecting, shows it. */
    private void reportUntil(CloudState.Robot robot, BooleanSupplier shown) {
        // Up to 20 rounds of a publish and a 500 ms wait, about 10 s. Republishing covers a
        // publish that went out before the app was subscribed.
        for (int i = 0; i < 20 && !shown.getAsBoolean(); i++) {
            cloud.push.robotChanged(robot);
            app.waitFor(500);
        }
    }

    private CloudState.Robot robot() {
        // Matched by bind code. get() throws NoSuchElementException if no seeded robot has
        // ROBOT_CODE.
        return cloud.state.robots.values().stream().filter(r -> r.code.equals(ROBOT_CODE)).findFirst().get();
    }

    private int dot() {
        ImageView dot = app.view(R.id.iv_device_status_point);
        // The resource id the drawable was created from, which the tests compare with the online
        // and offline icons.
        return shadowOf(dot.getDrawable()).getCreatedFromResId();
    }
}
