// Stand-in for the MQTT message centre: a real broker (Debian's mosquitto, on the port after
// kar.server's), the registration that hands each signed-in phone its channel on it, and the
// robot's status and player status published to the phones bound to it (s2c/msg/{clientId}, in the
// shapes MqttListenerManager parses), and what other areas publish for a robot. A phone's player
// report (c2s/msg/{clientId}, id 1002, status 1) asks the robot what it plays: the robot answers with
// its status, and its player (PlayerApi) with the track.
package cloud;

import com.altemex.kar.client.KarConstants;
import com.altemex.kar.communicate.mqtt.MqttTransportChannel;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushApi {
    private static final Gson GSON = new Gson();
    private final KarCloud cloud;
    private final Process broker;
    /** ends the broker with the JVM, should the cloud not be stopped */
    private final Thread reaper;
    private final MqttAsyncClient center;
    /** tcp://host:port of the broker */
    public final String brokerUrl;
    /** the registered channels: client id -> kar account */
    private final Map<String, Integer> channels = new ConcurrentHashMap<>();
    /** the robot's player, told of each player report */
    java.util.function.Consumer<CloudState.Robot> player = robot -> { };

    PushApi(KarCloud cloud) throws IOException {
        this.cloud = cloud;
        URI host = URI.create(KarConstants.SERVER_HOST);
        int port = host.getPort() + 1;
        brokerUrl = "tcp://" + host.getHost() + ":" + port;
        broker = new ProcessBuilder("/usr/sbin/mosquitto", "-p", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File("/dev/null")).start();
        reaper = new Thread(broker::destroy);
        Runtime.getRuntime().addShutdownHook(reaper);
        try {
            center = new MqttAsyncClient(brokerUrl, "kar-cloud", new MemoryPersistence());
            for (int i = 0; !center.isConnected(); i++) {
                try {
                    center.connect().waitForCompletion();
                } catch (MqttException e) {
                    if (i == 50 || !broker.isAlive()) throw e;
                    Thread.sleep(100);
                }
            }
            center.subscribe("c2s/msg/+", 1, (topic, message) -> reported(topic.substring(8), new String(message.getPayload(), StandardCharsets.UTF_8)))
                    .waitForCompletion();
        } catch (MqttException | InterruptedException e) {
            broker.destroy();
            throw new IOException("no MQTT broker on " + brokerUrl, e);
        }
        cloud.route(URI.create(MqttTransportChannel.WEB_URL).getPath() + "/rest/v1/mqtt/register", this::register);
    }

    /** Tells the phones bound to the robot its online status (1005) and player status (1006). */
    public void robotChanged(CloudState.Robot robot) {
        JsonArray online = new JsonArray();
        online.add(status(robot, 1005, "online"));
        publish(robot, online);
        publish(robot, status(robot, 1006, "playing"));
    }

    /** Sends the message to the phones bound to the robot. */
    public void publish(CloudState.Robot robot, JsonElement msg) {
        for (Map.Entry<String, Integer> channel : channels.entrySet()) {
            if (robot.users.contains(channel.getValue())) send(channel.getKey(), msg);
        }
    }

    void stop() {
        try {
            center.disconnectForcibly(0, 500);
            center.close();
            broker.destroy();
            // the port is free for the next cloud once the broker has gone
            broker.waitFor();
        } catch (MqttException | InterruptedException e) {
            broker.destroy();
        }
        Runtime.getRuntime().removeShutdownHook(reaper);
    }

    /** RegisterParam as JSON: the access token names the account; the channel is one per phone and account. */
    private Object register(Map<String, String> p) {
        JsonObject param = GSON.fromJson(p.get("body"), JsonObject.class);
        String token = param.has("token") ? param.get("token").getAsString() : "";
        for (CloudState.Account a : cloud.state.accounts.values()) {
            if (token.equals(a.accessToken) && a.accessExpiry > System.currentTimeMillis()) {
                String clientId = "app" + a.karAccount + "-" + Integer.toHexString(String.valueOf(param.get("udid")).hashCode());
                channels.put(clientId, a.karAccount);
                URI broker = URI.create(brokerUrl);
                return KarCloud.kar(0, "成功", KarCloud.map("clientId", clientId, "connection", KarCloud.map("protocol", "tcp",
                        "ip", broker.getHost(), "port", broker.getPort(), "username", clientId, "password", token)));
            }
        }
        return KarCloud.signedOut();
    }

    /** ReportMessage {token, msg}; msg is the player's status (MusicPlayerPresenter.sendMqttMessage). */
    private void reported(String clientId, String payload) {
        JsonObject report = GSON.fromJson(GSON.fromJson(payload, JsonObject.class).get("msg").getAsString(), JsonObject.class);
        if (report.get("id").getAsInt() != 1002 || report.get("status").getAsInt() != 1 || !report.has("udid")) return;
        CloudState.Robot robot = cloud.state.robots.get(report.get("udid").getAsString());
        if (robot != null && robot.users.contains(channels.get(clientId))) {
            robotChanged(robot);
            player.accept(robot);
        }
    }

    private static JsonObject status(CloudState.Robot robot, int id, String key) {
        JsonObject message = new JsonObject();
        message.addProperty("udid", robot.udid);
        message.addProperty("id", id);
        message.addProperty("status", robot.status.has(key) ? robot.status.get(key).getAsInt() : 0);
        return message;
    }

    /** ChangeMessage {msg}: the text MqttTransportChannel hands to the listener. */
    private void send(String clientId, JsonElement msg) {
        try {
            center.publish("s2c/msg/" + clientId, GSON.toJson(KarCloud.map("msg", msg.toString())).getBytes(StandardCharsets.UTF_8), 2, false);
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }
}
