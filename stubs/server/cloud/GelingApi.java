// Stand-in for the cloud's Geling textbook audio: phases, grades, subjects, the books of a phase,
// subject and grade filtered by version and term (with the versions and terms those books have),
// each book's audios as an album page, and the home section that leads to Geling and Ximalaya; all
// from the "geling" key of cloud/seed.json.
package cloud;

import static cloud.KarCloud.CSC;
import static cloud.KarCloud.kar;
import static cloud.KarCloud.map;
import static cloud.KarCloud.number;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class GelingApi {
    private final CloudState state;
    private final JsonObject seed;
    private final List<ContentApi.Album> books = books();
    /** the paths' handlers before this area's: album pages and home sections that are not Geling's */
    private final KarCloud.Handler albumPages, sections;

    GelingApi(KarCloud cloud) {
        state = cloud.state;
        seed = KarCloud.seed("geling");
        String gl = CSC + "/v2/content/gl/", material = CSC + "/v1/content/gl/";
        cloud.route(gl + "defaultInfo", p -> signedIn(p) ? kar(0, "成功",
                map("phase", seed.get("phases"), "grade", seed.get("grades"), "subject", seed.get("subjects"))) : KarCloud.signedOut());
        cloud.route(gl + "books", p -> {
            if (!signedIn(p)) return KarCloud.signedOut();
            List<JsonObject> all = books(p, false), books = books(p, true);
            return kar(0, "成功", map("book", map("total", books.size(), "list", SearchApi.page(books, p)),
                    "version", options(all, "version"), "semester", options(all, "semester")));
        });
        cloud.route(material + "initMaterialMenu", p -> {
            if (!signedIn(p)) return KarCloud.signedOut();
            List<Object> titles = new ArrayList<>();
            for (JsonElement phase : seed.getAsJsonArray("phases")) {
                for (JsonElement subject : seed.getAsJsonArray("subjects")) {
                    JsonObject ph = phase.getAsJsonObject(), s = subject.getAsJsonObject();
                    titles.add(map("phaseId", ph.get("phaseId"), "subjectId", s.get("subjectId"),
                            "phaseAndSubjectName", ph.get("phaseName").getAsString() + s.get("subjectName").getAsString()));
                }
            }
            return kar(0, "成功", map("phaseAndSubject", titles, "grade", seed.get("grades")));
        });
        cloud.route(material + "materialVersion", p -> signedIn(p) ? kar(0, "成功", options(books(p, false), "version")) : KarCloud.signedOut());
        cloud.route(material + "materialSemester", p -> signedIn(p) ? kar(0, "成功", options(books(p, false), "semester")) : KarCloud.signedOut());
        cloud.route(material + "materialCatelog", p -> {
            if (!signedIn(p)) return KarCloud.signedOut();
            List<JsonObject> books = books(p, true);
            return kar(0, "成功", map("total", books.size(), "list", SearchApi.page(books, p)));
        });
        albumPages = cloud.route(CSC + "/v3/content/queryAlbumContent", this::bookPage);
        sections = cloud.route(CSC + "/v3/content/querySections", this::sections);
    }

    /** a book's audios, as an album's page asked with the source Geling (2) or Geling all (3) */
    private Object bookPage(Map<String, String> p) {
        if (!"2".equals(p.get("source")) && !"3".equals(p.get("source"))) return albumPages.answer(p);
        if (state.robotsOf(number(p.get("ka"))) == null) return KarCloud.signedOut();
        ContentApi.Album book = ContentApi.album(books, number(p.get("albumId")));
        return book == null ? kar(4004, "没有这本书", null) : ContentApi.audioPage(book, p);
    }

    /** the books, each as an album of its audios (for its page and the robot's player) */
    static List<ContentApi.Album> books() {
        return ContentApi.albums(KarCloud.seed("geling").get("books"));
    }

    /** the home sections, and after them the one leading to Geling and Ximalaya */
    @SuppressWarnings("unchecked")
    private Object sections(Map<String, String> p) {
        Object answer = sections.answer(p);
        Object list = ((Map<String, Object>) answer).get("result");
        if (list instanceof List) {
            JsonObject section = seed.getAsJsonObject("section").deepCopy();
            section.addProperty("position", ((List<Object>) list).size());
            for (int i = 0; i < section.getAsJsonArray("list").size(); i++) {
                section.getAsJsonArray("list").get(i).getAsJsonObject().addProperty("position", i);
            }
            ((List<Object>) list).add(section);
        }
        return answer;
    }

    private boolean signedIn(Map<String, String> p) {
        return state.robotsOf(number(p.get("karAccount"))) != null;
    }

    /** the books of the asked phase, subject and grade; filtered also by version, term (0: all) and keyword */
    private List<JsonObject> books(Map<String, String> p, boolean filtered) {
        List<JsonObject> books = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("books")) {
            JsonObject b = e.getAsJsonObject();
            boolean match = is(b, "phaseId", p) && is(b, "subjectId", p) && is(b, "gradeId", p);
            if (filtered) {
                String keyword = p.get("keyword");
                match &= (number(p.get("versionId")) == 0 || is(b, "versionId", p))
                        && (number(p.get("semesterId")) == 0 || is(b, "semesterId", p))
                        && (keyword == null || b.get("bookName").getAsString().contains(keyword));
            }
            if (match) {
                JsonObject book = b.deepCopy();
                book.add("subjectid", b.get("subjectId"));
                books.add(book);
            }
        }
        return books;
    }

    private static boolean is(JsonObject book, String key, Map<String, String> p) {
        return book.get(key).getAsInt() == number(p.get(key));
    }

    /** "全部" (id 0), then the versions (or semesters) these books have, in the seed's order */
    private List<Object> options(List<JsonObject> books, String kind) {
        List<Object> options = new ArrayList<>();
        options.add(map(kind + "Id", 0, kind + "Name", "全部"));
        for (JsonElement e : seed.getAsJsonArray(kind + "s")) {
            for (JsonObject b : books) {
                if (b.get(kind + "Id").equals(e.getAsJsonObject().get(kind + "Id"))) {
                    options.add(e);
                    break;
                }
            }
        }
        return options;
    }
}
