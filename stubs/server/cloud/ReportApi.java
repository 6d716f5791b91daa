// Stand-in for the cloud's interaction and report area: the robot's interaction history with its
// recordings (WAV files served here), the messages with each user's read state, the daily usage
// report computed from the history, the reading records, and the two report pages.
package cloud;

import com.altemex.kar.client.KarConstants;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReportApi {
    /** Records per history page. */
    static final int STEP = 20;
    private static final Gson GSON = new Gson();
    private final CloudState state;
    /** udid -> the robot's interactions, oldest first */
    private final Map<String, List<Interaction>> history = new LinkedHashMap<>();

    static class Interaction {
        String sid, time, request, response;
        /** length of the recording, 0 when there is none */
        int seconds;
    }

    /** A message to the users of a robot; read state is per kar account. */
    public static class Message {
        public String id, type, title, summary, createTime, notificationDate;
        /** the read-aloud text of a "textRecord" message */
        Reading reading;
        final Set<Integer> readBy = new HashSet<>();
    }

    static class Reading {
        String textTitle, textContent;
        int seconds;
    }

    private static class Seed {
        List<Interaction> interactions;
        List<Message> messages;
    }

    /** Adds a message (a buy request, a report notice, ...) to the robot's message centre. */
    public static Message addMessage(CloudState.Robot robot, String type, String title, String summary) {
        Message m = new Message();
        m.type = type;
        m.title = title;
        m.summary = summary;
        m.createTime = format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
        m.notificationDate = m.createTime.substring(0, 10);
        return add(robot, m);
    }

    private static Message add(CloudState.Robot robot, Message m) {
        synchronized (robot.messages) {
            m.id = robot.udid + "-" + (robot.messages.size() + 1);
            robot.messages.add(m);
        }
        return m;
    }

    ReportApi(KarCloud cloud) {
        state = cloud.state;
        Map<String, Seed> seed = GSON.fromJson(KarCloud.seed("reports"),
                new TypeToken<Map<String, Seed>>() {
                }.getType());
        for (Map.Entry<String, Seed> e : seed.entrySet()) {
            history.put(e.getKey(), e.getValue().interactions);
            for (Message m : e.getValue().messages) add(state.robots.get(e.getKey()), m);
        }
        String csc = KarCloud.CSC;

        // a page: the newest STEP records before startTime; the next page starts at its oldest record
        cloud.route(csc + "/v1/user/query/moment", p -> {
            CloudState.Account a = caller(p.get("tcl"));
            if (a == null) return KarCloud.signedOut();
            List<Map<String, Object>> page = new ArrayList<>();
            long before = time(p.get("startTime"));
            for (JsonElement target : GSON.fromJson(p.get("target"), JsonArray.class)) {
                CloudState.Robot r = state.robotOf(a.karAccount, target.getAsJsonObject().get("udid").getAsString());
                if (r == null) return KarCloud.kar(4007, "该登陆用户没有操作设备权限", null);
                for (Interaction i : history.getOrDefault(r.udid, new ArrayList<>())) {
                    if (time(i.time) < before) page.add(KarCloud.map("sid", i.sid, "nickname", r.name, "time",
                            time(i.time), "request", i.request, "response", i.response, "uri", r.profile.get("avatarURL").getAsString()));
                }
            }
            page.sort((x, y) -> Long.compare((Long) y.get("time"), (Long) x.get("time")));
            boolean last = page.size() <= STEP;
            page = page.subList(0, Math.min(STEP, page.size()));
            String start = page.isEmpty() ? "" : format("yyyy-MM-dd HH:mm:ss", (Long) page.get(page.size() - 1).get("time"));
            return KarCloud.kar(0, "成功", KarCloud.map("err", 0, "startTime", start, "stepSize", page.size(), "lastPage", last, "list", page));
        });
        cloud.route(csc + "/v1/user/request/audio/query", p -> {
            CloudState.Account a = caller(p.get("tcl"));
            if (a == null) return KarCloud.signedOut();
            for (Map.Entry<String, List<Interaction>> e : history.entrySet()) {
                for (Interaction i : e.getValue()) {
                    if (i.sid.equals(p.get("sid")) && state.robotOf(a.karAccount, e.getKey()) != null && i.seconds > 0)
                        return KarCloud.kar(0, "成功", KarConstants.SERVER_DOMAIN + "/v1/user/request/audio/file?sid=" + i.sid);
                }
            }
            return KarCloud.kar(4004, "没有这段录音", null);
        });
        cloud.route(csc + "/v1/user/request/audio/file", p -> {
            for (List<Interaction> list : history.values())
                for (Interaction i : list) if (i.sid.equals(p.get("sid")) && i.seconds > 0) return wav(i.seconds);
            return KarCloud.kar(4004, "没有这段录音", null);
        });

        cloud.route(csc + "/v1/notifications/unread/count", p -> messages(p, (a, r, data) -> {
            int count = 0;
            for (Message m : r.messages) if (!m.readBy.contains(a.karAccount)) count++;
            return KarCloud.map("count", count);
        }));
        cloud.route(csc + "/v1/notifications/pages/get", p -> messages(p, (a, r, data) -> {
            int size = Math.max(1, data.get("pageSize").getAsInt()), current = data.get("currentPage").getAsInt();
            List<Map<String, Object>> records = new ArrayList<>();
            for (Message m : r.messages) {
                records.add(0, KarCloud.map("id", m.id, "type", m.type, "title", m.title, "summary", m.summary,
                        "read", m.readBy.contains(a.karAccount) ? "1" : "0", "createTime", m.createTime, "notificationDate", m.notificationDate));
            }
            int from = Math.min(records.size(), (current - 1) * size);
            return KarCloud.map("currentPage", current, "pageCount", Math.max(1, (records.size() + size - 1) / size),
                    "records", records.subList(Math.max(0, from), Math.min(records.size(), from + size)));
        }));
        cloud.route(csc + "/v1/notifications/read/set", p -> messages(p, (a, r, data) -> {
            boolean read = data.get("read").getAsBoolean();
            for (JsonElement id : data.getAsJsonArray("ids")) {
                for (Message m : r.messages) {
                    if (m.id.equals(id.getAsString()) && read) m.readBy.add(a.karAccount);
                    else if (m.id.equals(id.getAsString())) m.readBy.remove(a.karAccount);
                }
            }
            return null;
        }));
        cloud.route(csc + "/v1/stats/interactions/report", p -> messages(p, (a, r, data) -> {
            String date = data.get("indicatorDate").getAsString();
            int[] hourly = new int[24];
            List<String> requests = new ArrayList<>();
            for (Interaction i : history.getOrDefault(r.udid, new ArrayList<>())) {
                if (i.time.startsWith(date) && i.seconds > 0) {
                    hourly[Integer.parseInt(i.time.substring(11, 13))]++;
                    requests.add(i.request);
                }
            }
            return KarCloud.map("indicatorDate", date, "nickName", r.name, "interactCount", requests.size(),
                    "hourly", hourly, "requests", requests);
        }));

        cloud.route(csc + "/v1/notifications/text/record/query", p -> {
            CloudState.Account a = caller(p.get("tcl"));
            if (a == null) return KarCloud.signedOut();
            CloudState.Robot r = state.robotOf(a.karAccount, p.get("udid"));
            if (r == null) return KarCloud.kar(4007, "该登陆用户没有操作设备权限", null);
            Message m = reading(r, p.get("id"));
            if (m == null) return KarCloud.kar(4004, "没有这条朗读记录", null);
            return KarCloud.kar(0, "成功", KarCloud.map("textTitle", m.reading.textTitle, "textContent", m.reading.textContent,
                    "url", KarConstants.SERVER_DOMAIN + "/v1/notifications/text/record/audio?udid=" + r.udid + "&id=" + m.id));
        });
        cloud.route(csc + "/v1/notifications/text/record/audio", p -> {
            CloudState.Robot r = state.robots.get(p.get("udid"));
            Message m = r == null ? null : reading(r, p.get("id"));
            return m == null ? KarCloud.kar(4004, "没有这条朗读记录", null) : wav(m.reading.seconds);
        });

        cloud.route(csc + "/page/user/stats/userStats.html", p -> KarCloud.page("userStats.html"));
        cloud.route(csc + "/page/user/reading", p -> KarCloud.page("reading.html"));
    }

    interface MessageAnswer {
        Object answer(CloudState.Account a, CloudState.Robot r, JsonObject data);
    }

    /** A JSON envelope {tcl, data{udid, ...}}: the answer for the TCL's account and the robot of data.udid. */
    private Object messages(Map<String, String> p, MessageAnswer answer) {
        JsonObject body = GSON.fromJson(p.get("body"), JsonObject.class);
        CloudState.Account a = caller(body.get("tcl"));
        if (a == null) return KarCloud.signedOut();
        JsonObject data = body.getAsJsonObject("data");
        CloudState.Robot r = state.robotOf(a.karAccount, data.get("udid").getAsString());
        if (r == null) return KarCloud.kar(4007, "该登陆用户没有操作设备权限", null);
        synchronized (r.messages) {
            return KarCloud.kar(0, "成功", answer.answer(a, r, data));
        }
    }

    /** The account whose access token the TCL (an object, or its JSON text) carries, or null. */
    private CloudState.Account caller(Object tcl) {
        if (tcl == null) return null;
        JsonObject t = tcl instanceof String ? GSON.fromJson((String) tcl, JsonObject.class) : ((JsonElement) tcl).getAsJsonObject();
        CloudState.Account a = t.has("karAccount") ? state.accounts.get(KarCloud.number(t.get("karAccount").getAsString())) : null;
        return a != null && t.has("token") && a.accessToken.equals(t.get("token").getAsString()) ? a : null;
    }

    private static Message reading(CloudState.Robot r, String id) {
        synchronized (r.messages) {
            for (Message m : r.messages) if (m.id.equals(id) && m.reading != null) return m;
        }
        return null;
    }

    /** A 16-bit mono 8 kHz WAV of a 440 Hz tone lasting the given seconds. */
    static byte[] wav(int seconds) {
        int rate = 8000, n = rate * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("RIFF".getBytes(), 0, 4);
        le(out, 36 + 2 * n, 4);
        out.write("WAVEfmt ".getBytes(), 0, 8);
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, rate, 4);
        le(out, rate * 2, 4);
        le(out, 2, 2);
        le(out, 16, 2);
        out.write("data".getBytes(), 0, 4);
        le(out, 2 * n, 4);
        for (int i = 0; i < n; i++) le(out, (int) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)), 2);
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) out.write(value >> (8 * i));
    }

    private static long time(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (ParseException | NullPointerException e) {
            return System.currentTimeMillis();
        }
    }

    private static String format(String pattern, long ms) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }
}
