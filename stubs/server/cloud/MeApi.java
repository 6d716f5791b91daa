// Stand-in for the cloud's "me" area: the user's profile and avatar (multipart uploads, kept as
// data URLs), the children with their tags and the robot each one is logged in on, the help list
// and its details, and the feedback, help and version-introduction pages.
package cloud;

import static cloud.KarCloud.kar;
import static cloud.KarCloud.map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MeApi {
    private static final Gson GSON = new Gson();
    private static final String[] PROFILE = {"nickName", "gender", "birthday", "eduBackground"},
            CHILD = {"name", "gender", "birthday", "tag"};
    private final CloudState state;
    /** childID -> the child (childID, name, gender, birthday, tag, avatarURL, and its owner under "ka") */
    private final Map<String, JsonObject> children = new LinkedHashMap<>();
    private final List<String> tags = new ArrayList<>();
    /** the help list: featureID, name, content, example */
    private final List<JsonObject> help = new ArrayList<>();
    /** what the feedback page sent: userId, userName, udid, content */
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private int nextChild = 1;

    MeApi(KarCloud cloud) {
        state = cloud.state;
        JsonObject seed = KarCloud.seed("me");
        for (JsonElement tag : seed.getAsJsonArray("childTags")) tags.add(tag.getAsString());
        for (JsonElement item : seed.getAsJsonArray("help")) help.add(item.getAsJsonObject());
        String csc = KarCloud.CSC;

        cloud.route(csc + "/user/login/updateui", p -> {
            JsonObject info = GSON.fromJson(p.get("userInfo"), JsonObject.class);
            CloudState.Account a = byToken(string(info, "token"));
            if (a == null || !String.valueOf(a.karAccount).equals(string(info, "karAccount")))
                return KarCloud.signedOut();
            for (String key : PROFILE) if (info.has(key)) a.profile.add(key, info.get(key));
            return kar(0, "成功", null);
        });
        cloud.route(csc + "/v1/user/login/avatar", p -> {
            byte[] file = parts(p);
            CloudState.Account a = caller(p);
            if (a == null) return KarCloud.signedOut();
            if (file == null || file.length == 0) return kar(2001, "没有头像文件", null);
            String url = "data:image/" + (file[0] == (byte) 0x89 ? "png" : "jpeg") + ";base64,"
                    + Base64.getEncoder().encodeToString(file);
            if ("1".equals(p.get("type")) && p.get("id").equals(String.valueOf(a.karAccount))) {
                a.profile.addProperty("avatarURL", url);
            } else if ("3".equals(p.get("type")) && child(a, p.get("id")) != null) {
                child(a, p.get("id")).addProperty("avatarURL", url);
            } else {
                return kar(4007, "没有修改权限", null);
            }
            return kar(0, "成功", null);
        });

        cloud.route(csc + "/v1/child/add", p -> {
            CloudState.Account a = caller(p);
            if (a == null) return KarCloud.signedOut();
            JsonObject info = GSON.fromJson(p.get("childInfo"), JsonObject.class), c = new JsonObject();
            String id = "child" + nextChild++;
            c.addProperty("childID", id);
            for (String key : CHILD) c.addProperty(key, string(info, key));
            c.addProperty("avatarURL", "");
            c.addProperty("ka", a.karAccount);
            children.put(id, c);
            return kar(0, "成功", id);
        });
        cloud.route(csc + "/v1/child/login", p -> {
            CloudState.Account a = caller(p);
            if (a == null) return KarCloud.signedOut();
            CloudState.Robot r = state.robotOf(a.karAccount, p.get("udid"));
            if (r == null || child(a, p.get("childID")) == null) return kar(4007, "该登陆用户没有操作设备权限", null);
            r.childID = p.get("childID");
            return kar(0, "成功", null);
        });
        cloud.route(csc + "/v1/child/query/one", p -> {
            CloudState.Account a = caller(p);
            if (a == null) return KarCloud.signedOut();
            JsonObject c = children.get(p.get("childID"));
            return kar(0, "成功", c == null || !loggedInFor(c, a) ? null : c);
        });
        cloud.route(csc + "/v1/child/update", p -> {
            CloudState.Account a = caller(p);
            if (a == null) return KarCloud.signedOut();
            JsonObject info = GSON.fromJson(p.get("childInfo"), JsonObject.class), c = child(a, string(info, "childID"));
            if (c == null) return kar(4007, "没有修改权限", null);
            for (String key : CHILD) c.addProperty(key, string(info, key));
            return kar(0, "成功", null);
        });
        cloud.route(csc + "/v1/child/delete", p -> {
            CloudState.Account a = caller(p);
            if (a == null) return KarCloud.signedOut();
            if (child(a, p.get("childID")) == null) return kar(4007, "没有修改权限", null);
            children.remove(p.get("childID"));
            for (CloudState.Robot r : state.robots.values()) if (p.get("childID").equals(r.childID)) r.childID = null;
            return kar(0, "成功", null);
        });
        cloud.route(csc + "/v1/child/tag/query", p -> {
            if (caller(p) == null) return KarCloud.signedOut();
            return kar(0, "成功", page(tags, p.get("pageIndex"), p.get("pageSize")));
        });

        cloud.route(csc + "/v1/user/help/query/all", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject item : help) list.add(map("featureID", item.get("featureID").getAsInt(), "name", string(item, "name")));
            return kar(0, "成功", page(list, p.get("pageIndex"), p.get("pageSize")));
        });
        cloud.route(csc + "/v1/user/help/query/specific", p -> {
            for (JsonObject item : help)
                if (item.get("featureID").getAsString().equals(p.get("featureID")))
                    return kar(0, "成功", map("content", string(item, "content"), "example", string(item, "example")));
            return kar(4004, "没有这个功能", null);
        });

        cloud.route(csc + "/page/user/about/", p -> KarCloud.page("help.html"));
        cloud.route("/haha.html", p -> KarCloud.page("version.html"));
        cloud.route("/feedback/index.html", p -> KarCloud.page("feedback.html"));
        cloud.route("/feedback/submit", p -> {
            if (!state.accounts.containsKey(KarCloud.number(p.get("userId"))) || p.getOrDefault("content", "").trim().isEmpty())
                return kar(1, "请填写反馈内容", null);
            Map<String, String> item = new HashMap<>();
            for (String key : new String[]{"userId", "userName", "udid", "content"}) item.put(key, p.get(key));
            feedback.add(item);
            return kar(0, "感谢您的反馈", null);
        });
    }

    /** The child if it belongs to the account, else null. */
    private JsonObject child(CloudState.Account a, String childID) {
        JsonObject c = children.get(childID);
        return c != null && c.get("ka").getAsInt() == a.karAccount ? c : null;
    }

    /** Whether the account owns the child or shares a robot the child is logged in on. */
    private boolean loggedInFor(JsonObject c, CloudState.Account a) {
        if (c.get("ka").getAsInt() == a.karAccount) return true;
        for (CloudState.Robot r : state.robotsOf(a.karAccount)) if (c.get("childID").getAsString().equals(r.childID)) return true;
        return false;
    }

    /** The account whose access token the request's TCL carries, or null. */
    private CloudState.Account caller(Map<String, String> p) {
        JsonObject tcl = p.get("tcl") == null ? null : GSON.fromJson(p.get("tcl"), JsonObject.class);
        return tcl == null ? null : byToken(string(tcl, "token"));
    }

    private CloudState.Account byToken(String token) {
        for (CloudState.Account a : state.accounts.values()) if (a.accessToken.equals(token)) return a;
        return null;
    }

    /**
     * Adds the text parts of a multipart body (read byte for byte as ISO-8859-1) to p and returns
     * the bytes of its file part, or null.
     */
    private static byte[] parts(Map<String, String> p) {
        String body = p.getOrDefault("body", "");
        if (!body.startsWith("--")) return null;
        String boundary = body.substring(0, body.indexOf("\r\n"));
        byte[] file = null;
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end), value = part.substring(end + 4, part.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (head.contains("filename=")) file = value.getBytes(StandardCharsets.ISO_8859_1);
            else p.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return file;
    }

    /** Page pageIndex (from 1) of pageSize items. */
    private static <T> List<T> page(List<T> list, String pageIndex, String pageSize) {
        int size = Math.max(1, KarCloud.number(pageSize)), from = Math.max(0, (KarCloud.number(pageIndex) - 1) * size);
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
