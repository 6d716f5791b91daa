// Stand-in for the main server's custom Q&A: the recommended templates (seed.json "faq") and each
// robot's own Q&A, listed by page (type 1 the templates, marked bound once the robot has added one;
// type 2 the robot's list), created, created from a template, updated and deleted by its manager.
package cloud;

import static cloud.KarCloud.kar;
import static cloud.KarCloud.map;
import static cloud.KarCloud.number;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class FaqApi {
    private static final Gson GSON = new Gson();

    static class Faq {
        long id, templateId;
        String udid, question, answer;
    }

    interface Call {
        Object answer(CloudState.Robot robot, Map<String, String> p);
    }

    private final CloudState state;
    private final List<Faq> templates;
    private final List<Faq> faqs = new ArrayList<>();
    private long nextId = 1001;

    FaqApi(KarCloud cloud) {
        state = cloud.state;
        JsonObject seed = KarCloud.seed("faq");
        templates = Arrays.asList(GSON.fromJson(seed.get("templates"), Faq[].class));
        for (Faq f : GSON.fromJson(seed.get("robots"), Faq[].class)) add(state.robots.get(f.udid), 0, f.question, f.answer);

        route(cloud, "", false, (r, p) -> {
            boolean recommended = "1".equals(p.get("type"));
            List<Object> list = new ArrayList<>();
            for (Faq f : recommended ? templates : ownOf(r)) list.add(item(f, recommended && added(r, f.id) != null));
            int size = Math.max(1, number(p.get("pageSize"))), from = (number(p.get("pageIndex")) - 1) * size;
            return kar(0, "成功", map("totalPage", Math.max(1, (list.size() + size - 1) / size),
                    "list", from < 0 || from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size))));
        });
        route(cloud, "/_create", true, (r, p) -> kar(0, "成功", item(add(r, 0, p.get("question"), p.get("answer")), false)));
        route(cloud, "/_create/byTemplate", true, (r, p) -> {
            for (Faq t : templates) {
                if (t.id == Long.parseLong(p.get("id"))) {
                    return added(r, t.id) != null ? kar(4010, "该问答已添加", null) : kar(0, "成功", item(add(r, t.id, t.question, t.answer), false));
                }
            }
            return kar(4011, "问答不存在", null);
        });
        route(cloud, "/_update", true, (r, p) -> {
            Faq f = own(r, p.get("id"));
            if (f == null) return kar(4011, "问答不存在", null);
            f.question = p.get("question");
            f.answer = p.get("answer");
            return kar(0, "成功", null);
        });
        route(cloud, "/_delete", true, (r, p) -> {
            Faq f = own(r, p.get("id"));
            if (f == null) return kar(4011, "问答不存在", null);
            faqs.remove(f);
            return kar(0, "成功", null);
        });
    }

    /** The path's answer for the robot of "deviceId" (appkey:udid) bound to the TCL's account; a change only by its manager. */
    private void route(KarCloud cloud, String path, boolean manager, Call call) {
        cloud.route(KarCloud.CSC + "/v1/faq" + path, p -> {
            JsonObject tcl = GSON.fromJson(p.get("tcl"), JsonObject.class);
            int ka = tcl == null || !tcl.has("karAccount") ? -1 : number(tcl.get("karAccount").getAsString());
            String device = p.getOrDefault("deviceId", "");
            CloudState.Robot r = state.robotOf(ka, device.substring(device.indexOf(':') + 1));
            if (r == null) return kar(4007, "该登陆用户没有操作设备权限", null);
            if (manager && r.users.get(0) != ka) return kar(4008, "只有管理员可以操作", null);
            synchronized (this) {
                return call.answer(r, p);
            }
        });
    }

    private static Map<String, Object> item(Faq f, boolean bound) {
        return map("id", f.id, "question", f.question, "answer", f.answer, "bound", bound);
    }

    private List<Faq> ownOf(CloudState.Robot r) {
        List<Faq> list = new ArrayList<>();
        for (Faq f : faqs) if (f.udid.equals(r.udid)) list.add(f);
        return list;
    }

    private Faq own(CloudState.Robot r, String id) {
        for (Faq f : ownOf(r)) if (String.valueOf(f.id).equals(id)) return f;
        return null;
    }

    /** The robot's Q&A made from this template, or null. */
    private Faq added(CloudState.Robot r, long templateId) {
        for (Faq f : ownOf(r)) if (f.templateId == templateId) return f;
        return null;
    }

    private Faq add(CloudState.Robot r, long templateId, String question, String answer) {
        Faq f = new Faq();
        f.id = nextId++;
        f.templateId = templateId;
        f.udid = r.udid;
        f.question = question;
        f.answer = answer;
        faqs.add(f);
        return f;
    }
}
