// Stand-in for the main server's robot management: the robot's settings by feature (shutdown timer,
// child lock, volume, play mode, capability list) and sleep time, its name and avatar, unbinding,
// its bound users, and its administrator (the first bound user; a member who enters the robot's
// check code takes that place).
package cloud;

import static cloud.KarCloud.kar;
import static cloud.KarCloud.map;
import static cloud.KarCloud.number;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class DeviceMgrApi {
    private static final Gson GSON = new Gson();
    /** by feature id: the key the app sends and reads, and the robot's status key that keeps it */
    private static final String[][] FEATURES = {null, {"timeToLive", "shutdownTime"}, {"status", "childLock"},
            {"volume", "volume"}, {"playMode", "playMode"}};
    private static final int CAPABILITY = 6;
    private final CloudState state;
    private final JsonObject capability;

    DeviceMgrApi(KarCloud cloud) {
        state = cloud.state;
        capability = KarCloud.seed("deviceMgr").getAsJsonObject("capability");
        String csc = KarCloud.CSC;

        KarCloud.Handler[] others = new KarCloud.Handler[2];
        others[0] = cloud.route(csc + "/v1/device/query", p -> {
            int id = number(p.get("featureID"));
            if (id != CAPABILITY && (id < 1 || id >= FEATURES.length)) return other(others[0], p);
            CloudState.Robot r = state.robotOf(number(p.get("ka")), p.get("udid"));
            if (r == null) return kar(4007, "该登陆用户没有操作设备权限", null);
            if (id == CAPABILITY) return kar(0, "成功", capability);
            JsonElement value = r.status.get(FEATURES[id][1]);
            return kar(0, "成功", map(FEATURES[id][0], value == null ? 0 : value));
        });
        cloud.route(csc + "/v1/device/update", p -> {
            int id = number(p.get("featureID"));
            CloudState.Robot r = state.robotOf(number(p.get("ka")), p.get("udid"));
            if (r == null) return kar(4007, "该登陆用户没有操作设备权限", null);
            if (id < 1 || id >= FEATURES.length) return kar(4002, "不支持的设置", null);
            if (!online(r)) return kar(4001, "设备不在线", null);
            r.status.add(FEATURES[id][1], GSON.fromJson(p.get("featurePara"), JsonObject.class).get(FEATURES[id][0]));
            return kar(0, "成功", null);
        });
        cloud.route(csc + "/v1/deviceMgr/setSleepIdleTime", p -> {
            JsonObject report = GSON.fromJson(p.get("reportJsonStr"), JsonObject.class), data = report.getAsJsonObject("data");
            CloudState.Robot r = state.robotOf(karAccount(report.getAsJsonObject("tcl")), data.get("deviceId").getAsString());
            if (r == null) return kar(4007, "该登陆用户没有操作设备权限", null);
            if (!online(r)) return kar(4001, "设备不在线", null);
            r.status.addProperty("sleepIdleTime", data.get("sleepIdleTime").getAsString());
            return kar(0, "成功", null);
        });
        cloud.route(csc + "/user/login/updatedi", p -> {
            JsonObject info = GSON.fromJson(p.get("devInfo"), JsonObject.class);
            CloudState.Robot r = state.robots.get(info.get("udid").getAsString());
            if (r == null || !r.appkey.equals(info.get("dAppkey").getAsString())) return kar(4007, "设备不存在", null);
            if (!info.get("nickName").getAsString().isEmpty()) r.name = info.get("nickName").getAsString();
            String[][] profile = {{"bbName", "bbName"}, {"gender", "gender"}, {"birth", "birthday"}};
            for (String[] key : profile) {
                if (info.has(key[0]) && !info.get(key[0]).getAsString().isEmpty()) r.profile.add(key[1], info.get(key[0]));
            }
            return kar(0, "成功", null);
        });
        others[1] = cloud.route(csc + "/v1/user/login/avatar", p -> {
            Map<String, String> parts = parts(p.get("body"));
            if (!"2".equals(parts.get("type"))) return other(others[1], p);
            CloudState.Robot r = state.robotOf(karAccount(GSON.fromJson(parts.get("tcl"), JsonObject.class)), parts.get("id"));
            if (r == null) return kar(4007, "该登陆用户没有操作设备权限", null);
            byte[] file = parts.getOrDefault("file", "").getBytes(StandardCharsets.ISO_8859_1);
            if (file.length == 0) return kar(2001, "没有头像文件", null);
            r.profile.addProperty("avatarURL", "data:image/" + (file[0] == (byte) 0x89 ? "png" : "jpeg") + ";base64,"
                    + Base64.getEncoder().encodeToString(file));
            return kar(0, "成功", null);
        });
        cloud.route(csc + "/user/unbind", p -> {
            CloudState.Robot r = state.robotOf(number(p.get("karAccount")), p.get("udid"));
            if (r == null) return map("err", 4007, "message", "没有绑定该设备");
            synchronized (state) {
                r.users.remove(Integer.valueOf(number(p.get("karAccount"))));
            }
            return map("err", 0, "message", "解绑成功");
        });

        cloud.route(csc + "/deviceRole/getRole", p -> {
            CloudState.Robot r = state.robotOf(number(p.get("karAccount")), p.get("udid"));
            if (r == null) return kar(4007, "该登陆用户没有操作设备权限", null);
            return kar(0, "成功", map("role", role(r, number(p.get("karAccount")))));
        });
        cloud.route(csc + "/deviceRole/verifyCheckCode", p -> {
            CloudState.Account a = state.byAccessToken(p.get("token"));
            if (a == null || a.karAccount != number(p.get("karAccount"))) return KarCloud.signedOut();
            synchronized (state) {
                for (CloudState.Robot r : state.robots.values()) {
                    if (p.get("checkCode").equals(r.checkCode) && r.users.remove(Integer.valueOf(a.karAccount))) {
                        r.users.add(0, a.karAccount);
                        return kar(0, "您已成为设备管理员", null);
                    }
                }
            }
            return kar(4009, "校验码错误", null);
        });
        cloud.route(csc + "/v1/deviceAuth/qbindList", p -> {
            JsonObject request = GSON.fromJson(p.get("body"), JsonObject.class);
            CloudState.Robot r = state.robotOf(karAccount(request.getAsJsonObject("tcl")),
                    request.getAsJsonObject("data").get("udid").getAsString());
            if (r == null) return kar(4007, "该登陆用户没有操作设备权限", null);
            List<JsonObject> list = new ArrayList<>();
            for (int ka : new ArrayList<>(r.users)) {
                JsonObject user = KarCloud.with(state.accounts.get(ka).profile, "karAccount", String.valueOf(ka));
                user.addProperty("authType", role(r, ka) == 2 ? 0 : 1);
                list.add(user);
            }
            return kar(0, "成功", list);
        });
        cloud.route(csc + "/v1/deviceAuth/unbindDevice", p -> {
            int ka = karAccount(GSON.fromJson(p.get("tcl"), JsonObject.class));
            JsonObject data = GSON.fromJson(p.get("data"), JsonObject.class);
            CloudState.Robot r = state.robotOf(ka, data.get("udid").getAsString());
            if (r == null || role(r, ka) != 2) return kar(4007, "只有管理员可以移除成员", null);
            synchronized (state) {
                for (JsonElement member : data.getAsJsonArray("karAccount")) {
                    if (number(member.getAsString()) != ka) r.users.remove(Integer.valueOf(number(member.getAsString())));
                }
            }
            return kar(0, "成功", null);
        });
    }

    /** 2 for the robot's administrator, 1 for its other users */
    private static int role(CloudState.Robot r, int karAccount) {
        return r.users.get(0) == karAccount ? 2 : 1;
    }

    private static boolean online(CloudState.Robot r) {
        return r.status.has("online") && r.status.get("online").getAsInt() == 1;
    }

    private static int karAccount(JsonObject tcl) {
        return tcl == null || !tcl.has("karAccount") ? -1 : number(tcl.get("karAccount").getAsString());
    }

    /** What the area that had the path before answers (a path another area serves in part). */
    private static Object other(KarCloud.Handler other, Map<String, String> p) {
        return other == null ? "no handler for this request" : other.answer(p);
    }

    /** The parts of a multipart body (read byte for byte as ISO-8859-1) by name. */
    private static Map<String, String> parts(String body) {
        Map<String, String> parts = new HashMap<>();
        if (body == null || !body.startsWith("--")) return parts;
        for (String part : body.split(Pattern.quote(body.substring(0, body.indexOf("\r\n"))))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (end > 0 && name.find() && name.start() < end) parts.put(name.group(1), part.substring(end + 4, part.length() - 2));
        }
        return parts;
    }
}
