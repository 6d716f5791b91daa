// Stand-in for the main server's alarm area (v1/alarmClock): each robot's alarms (query, add, edit,
// delete; at most eight, and changes only while the robot is online) and the ring list seeded from
// seed.json "alarm", each ring served as a tone as long as its length.
package cloud;

import static cloud.KarCloud.kar;
import static cloud.KarCloud.map;
import static cloud.KarCloud.number;

import com.altemex.kar.client.KarConstants;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AlarmApi {
    private static final Gson GSON = new Gson();
    /** the alarms a robot can keep (the app's message for 3026 names the number) */
    static final int MAX_ALARMS = 8;
    private static final String[] FIELDS = {"expireTime", "weekList", "ringAudioId", "repeatTimes", "label", "isOpen"};

    interface Call {
        Object answer(CloudState.Robot robot, JsonObject data);
    }

    private final CloudState state;
    /** by id: id, name, length ("mm:ss"), audioUrl */
    private final Map<Integer, JsonObject> rings = new LinkedHashMap<>();
    /** each robot's alarms by udid, in the order they were added */
    final Map<String, List<JsonObject>> alarms = new HashMap<>();
    private int nextId = 1;

    AlarmApi(KarCloud cloud) {
        state = cloud.state;
        String path = KarCloud.CSC + "/v1/alarmClock/";
        for (JsonElement ring : KarCloud.seed("alarm").getAsJsonArray("rings")) {
            JsonObject r = ring.getAsJsonObject();
            r.addProperty("audioUrl", KarConstants.SERVER_DOMAIN + "/v1/alarmClock/ring?id=" + r.get("id").getAsInt());
            rings.put(r.get("id").getAsInt(), r);
        }
        cloud.route(path + "getRingList", p -> kar(0, "成功", map("ringList", new ArrayList<>(rings.values()))));
        cloud.route(path + "ring", p -> rings.containsKey(number(p.get("id"))) ? tone(number(p.get("id"))) : "no such ring");
        cloud.route(path + "query", p -> call(p, false, (r, d) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : alarmsOf(r)) {
                JsonObject ring = rings.get(a.get("ringAudioId").getAsInt());
                JsonObject item = a.deepCopy();
                item.addProperty("ringAudioName", ring == null ? "" : ring.get("name").getAsString());
                item.addProperty("ringAudioUrl", ring == null ? "" : ring.get("audioUrl").getAsString());
                list.add(item);
            }
            return kar(0, "成功", map("alarmClockList", list));
        }));
        cloud.route(path + "add", p -> call(p, true, (r, d) -> {
            if (alarmsOf(r).size() >= MAX_ALARMS) return kar(3026, "闹钟数量已达上限", null);
            JsonObject a = new JsonObject();
            a.addProperty("alarmClockId", nextId++);
            alarmsOf(r).add(fill(a, d));
            return kar(0, "成功", null);
        }));
        cloud.route(path + "edit", p -> call(p, true, (r, d) -> {
            for (JsonObject a : alarmsOf(r)) {
                if (a.get("alarmClockId").getAsInt() == d.get("id").getAsInt()) {
                    fill(a, d);
                    return kar(0, "成功", null);
                }
            }
            return kar(3027, "闹钟不存在", null);
        }));
        cloud.route(path + "delete", p -> call(p, true, (r, d) -> {
            List<Integer> ids = new ArrayList<>();
            for (JsonElement id : d.getAsJsonArray("alarmClockIds")) ids.add(id.getAsInt());
            alarmsOf(r).removeIf(a -> ids.contains(a.get("alarmClockId").getAsInt()));
            return kar(0, "成功", null);
        }));
    }

    /** Runs a request of the robot the reportJsonStr names (a change only while it is online). */
    private Object call(Map<String, String> p, boolean change, Call call) {
        JsonObject report = GSON.fromJson(p.get("reportJsonStr"), JsonObject.class), data = report.getAsJsonObject("data");
        CloudState.Robot r = state.robotOf(number(report.getAsJsonObject("tcl").get("karAccount").getAsString()),
                data.get("deviceId").getAsString());
        if (r == null) return kar(4007, "该登陆用户没有操作设备权限", null);
        if (change && !(r.status.has("online") && r.status.get("online").getAsInt() == 1)) return kar(4001, "设备不在线", null);
        synchronized (this) {
            return call.answer(r, data);
        }
    }

    synchronized List<JsonObject> alarmsOf(CloudState.Robot r) {
        return alarms.computeIfAbsent(r.udid, k -> new ArrayList<>());
    }

    private static JsonObject fill(JsonObject alarm, JsonObject data) {
        for (String key : FIELDS) alarm.add(key, data.get(key));
        return alarm;
    }

    /** The ring as a WAV: a tone of its own pitch, as long as its length. */
    private byte[] tone(int id) {
        String[] length = rings.get(id).get("length").getAsString().split(":");
        int rate = 8000, count = rate * (number(length[0]) * 60 + number(length[1]));
        ByteBuffer out = ByteBuffer.allocate(44 + count * 2).order(ByteOrder.LITTLE_ENDIAN);
        out.put("RIFF".getBytes()).putInt(36 + count * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(count * 2);
        for (int i = 0; i < count; i++) out.putShort((short) (8000 * Math.sin(2 * Math.PI * (330 + 110 * id) * i / rate)));
        return out.array();
    }
}
