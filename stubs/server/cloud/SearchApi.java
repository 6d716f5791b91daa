// Stand-in for the cloud's content search: audios and albums of the catalogue (cloud/seed.json
// "content") whose title holds the keyword, a page at a time; each user's recent searches, newest
// first (the first page, then the ones after those the phone was given); and the hot words of the
// seed's "search" key.
package cloud;

import static cloud.KarCloud.CSC;
import static cloud.KarCloud.kar;
import static cloud.KarCloud.map;
import static cloud.KarCloud.number;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

class SearchApi {
    private static final Gson GSON = new Gson();
    private final CloudState state;
    private final ContentApi.Content content = ContentApi.catalogue();
    private final List<String> hotWords = new ArrayList<>();
    /** recent searches by karAccount, newest first */
    private final Map<Integer, LinkedList<String>> recent = new HashMap<>();
    /** by karAccount, the recent searches the phone was given since its first page */
    private final Map<Integer, Set<String>> given = new HashMap<>();

    SearchApi(KarCloud cloud) {
        state = cloud.state;
        JsonObject seed = KarCloud.seed("search");
        for (JsonElement word : seed.getAsJsonArray("hotWords")) hotWords.add(word.getAsString());
        cloud.route(CSC + "/v2/content/search", this::search);
        cloud.route(CSC + "/v1/content/search/query", this::recentSearches);
        cloud.route(CSC + "/v1/content/search/delete", p -> {
            List<String> words = history(number(p.get("ka")));
            if (words == null) return KarCloud.signedOut();
            Set<String> given = given(number(p.get("ka")));
            synchronized (words) {
                if ("true".equals(p.get("clear"))) words.clear();
                else if (!words.remove(p.get("keyword"))) return kar(4004, "没有这条搜索记录", null);
                given.retainAll(words);
            }
            return kar(0, "成功", null);
        });
        cloud.route(CSC + "/v1/hotword/findTop", p -> {
            JsonObject report = GSON.fromJson(p.get("reportJsonStr"), JsonObject.class);
            if (state.robotsOf(number(report.getAsJsonObject("tcl").get("karAccount").getAsString())) == null)
                return KarCloud.signedOut();
            int count = report.getAsJsonObject("data").get("count").getAsInt();
            return kar(0, "成功", map("data", hotWords.subList(0, Math.min(count, hotWords.size()))));
        });
    }

    /** audios (type audio) or albums (type album) whose title holds the keyword; the keyword is kept as a recent search */
    private Object search(Map<String, String> p) {
        List<String> words = history(number(p.get("ka")));
        if (words == null) return KarCloud.signedOut();
        String keyword = p.get("keyword");
        List<Object> found = new ArrayList<>();
        if (!keyword.isEmpty()) {
            synchronized (words) {
                words.remove(keyword);
                words.add(0, keyword);
            }
            for (ContentApi.Album a : content.albums) {
                if (!"audio".equals(p.get("type"))) {
                    if (a.albumName.contains(keyword)) found.add(map("fid", a.albumId, "n", a.albumName,
                            "imgUrl", a.imgUrl, "paidContent", a.paidContent, "albumId", a.albumId));
                } else {
                    for (ContentApi.Audio audio : a.audios) if (audio.title.contains(keyword)) found.add(ContentApi.audioItem(a, audio));
                }
            }
        }
        return kar(0, "成功", map("result", page(found, p)));
    }

    /** page 1: the newest pageSize recent searches; a later page: the next pageSize that the phone was not given since */
    private Object recentSearches(Map<String, String> p) {
        List<String> words = history(number(p.get("ka")));
        if (words == null) return KarCloud.signedOut();
        Set<String> given = given(number(p.get("ka")));
        List<String> page = new ArrayList<>();
        synchronized (words) {
            if (number(p.get("pageIndex")) == 1) given.clear();
            for (String w : words) if (page.size() < number(p.get("pageSize")) && !given.contains(w)) page.add(w);
            given.addAll(page);
        }
        return kar(0, "成功", page);
    }

    private synchronized Set<String> given(int ka) {
        return given.computeIfAbsent(ka, k -> new HashSet<>());
    }

    private synchronized List<String> history(int ka) {
        if (state.robotsOf(ka) == null) return null;
        return recent.computeIfAbsent(ka, k -> new LinkedList<>());
    }

    /** the page pageIndex (from 1) of pageSize items */
    static <T> List<T> page(List<T> all, Map<String, String> p) {
        int size = number(p.get("pageSize")), from = (number(p.get("pageIndex")) - 1) * size;
        synchronized (all) {
            return from < 0 || from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
        }
    }
}
