// Stand-in for the chat server's group paths (the robots in each family chat group) and the user
// search by phone number that group invitations use. The chat server answers {returnCode, message,
// result}, 0 = ok.
package cloud;

import com.altemex.kar.client.KarConstants;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ChatApi {
    private static class Group {
        String name;
        int owner;
        final List<String> udids = new ArrayList<>();
    }

    private final CloudState state;
    /** chat group id -> group */
    private final Map<String, Group> groups = new LinkedHashMap<>();

    ChatApi(KarCloud cloud) {
        state = cloud.state;
        String group = URI.create(KarConstants.CHAT_SERVER_DOMAIN).getPath() + "/rest/v1/group/";
        cloud.route(group + "create_group", p -> {
            CloudState.Account a = account(p);
            String id = p.get("groupId"), name = p.get("groupName");
            if (a == null) return chat(2, "accessToken无效", null);
            if (id == null || id.isEmpty() || name == null || name.isEmpty()) return chat(3, "参数错误", null);
            synchronized (groups) {
                if (groups.containsKey(id)) return chat(4, "群组已存在", null);
                Group g = new Group();
                g.name = name;
                g.owner = a.karAccount;
                groups.put(id, g);
            }
            return chat(0, "成功", null);
        });
        // the owner dissolves the group; a member leaving it leaves it to the others
        cloud.route(group + "del_group", p -> change(p, false, (a, g) -> {
            if (g.owner == a.karAccount) groups.values().remove(g);
            return null;
        }));
        cloud.route(group + "add_device", p -> change(p, true, (a, g) -> {
            for (String udid : p.get("deviceUdids").split(",")) if (!g.udids.contains(udid)) g.udids.add(udid);
            return null;
        }));
        cloud.route(group + "del_device", p -> change(p, true, (a, g) -> {
            g.udids.removeAll(Arrays.asList(p.get("deviceUdids").split(",")));
            return null;
        }));
        cloud.route(group + "query_device", p -> {
            if (account(p) == null) return chat(2, "accessToken无效", null);
            List<Object> list = new ArrayList<>();
            synchronized (groups) {
                for (String id : p.get("groupIds").split(",")) {
                    Group g = groups.get(id);
                    if (g == null) continue;
                    List<Object> devices = new ArrayList<>();
                    for (String udid : g.udids) {
                        CloudState.Robot r = state.robots.get(udid);
                        devices.add(KarCloud.map("udid", udid, "nickname", r.name, "icon", r.profile.get("avatarURL").getAsString()));
                    }
                    list.add(KarCloud.map("groupId", id, "devices", devices));
                }
            }
            return chat(0, "成功", list);
        });
        // main server: the user with this phone number, to invite him into a group
        cloud.route(KarCloud.CSC + "/user/search", p -> {
            CloudState.Account a = state.byPhone(p.get("key"));
            List<Object> list = new ArrayList<>();
            if (a != null) list.add(KarCloud.with(a.profile, "karAccount", String.valueOf(a.karAccount)));
            return KarCloud.kar(0, "成功", KarCloud.map("list", list));
        });
    }

    private interface Change {
        Map<String, Object> apply(CloudState.Account a, Group g);
    }

    /** A change to an existing group; robots can only be named by an account bound to them. */
    private Object change(Map<String, String> p, boolean devices, Change change) {
        CloudState.Account a = account(p);
        if (a == null) return chat(2, "accessToken无效", null);
        synchronized (groups) {
            Group g = groups.get(p.get("groupId"));
            if (g == null) return chat(6, "群组不存在", null);
            if (devices) {
                for (String udid : p.get("deviceUdids").split(",")) {
                    if (state.robotOf(a.karAccount, udid) == null) return chat(7, "没有操作设备权限", null);
                }
            }
            Map<String, Object> refused = change.apply(a, g);
            return refused != null ? refused : chat(0, "成功", null);
        }
    }

    private CloudState.Account account(Map<String, String> p) {
        return account(p.get("accessToken"));
    }

    private CloudState.Account account(String accessToken) {
        synchronized (state) {
            for (CloudState.Account a : state.accounts.values()) {
                if (a.accessToken.equals(accessToken) && a.accessExpiry > System.currentTimeMillis()) return a;
            }
        }
        return null;
    }

    private static Map<String, Object> chat(int returnCode, String message, Object result) {
        return KarCloud.map("returnCode", returnCode, "message", message, "result", result);
    }
}
