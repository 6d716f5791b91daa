// Stand-in for the cloud's Ximalaya catalogue: its categories, the albums of a category by plays or
// by newest, an album's audios as an album page, audio search and hot words (both asked with
// source 1); all from the "ximalaya" key of cloud/seed.json.
package cloud;

import static cloud.KarCloud.CSC;
import static cloud.KarCloud.kar;
import static cloud.KarCloud.map;
import static cloud.KarCloud.number;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class XimalayaApi {
    /** the source of a request for Ximalaya's content, on the paths it shares with the own catalogue */
    private static final String SOURCE = "1";
    /** the album list's order: 1 most played first, 2 newest first */
    private static final String NEWEST = "2";
    private final CloudState state;
    private final JsonObject seed;
    private final List<ContentApi.Album> albums = albums();
    /** the paths' handlers before this area's, for requests that are not Ximalaya's */
    private final KarCloud.Handler albumPages, catalogueSearch;

    XimalayaApi(KarCloud cloud) {
        state = cloud.state;
        seed = KarCloud.seed("ximalaya");
        cloud.route(CSC + "/v1/content/xmly/categorys", p -> signedIn(p.get("karAccount"))
                ? kar(0, "成功", map("list", seed.get("categories"))) : KarCloud.signedOut());
        cloud.route(CSC + "/v1/content/xmly/albums", p -> {
            if (!signedIn(p.get("karAccount"))) return KarCloud.signedOut();
            List<JsonObject> albums = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("albums")) {
                if (e.getAsJsonObject().get("categoryId").getAsString().equals(p.get("categoryId"))) albums.add(e.getAsJsonObject());
            }
            albums.sort(NEWEST.equals(p.get("type"))
                    ? Comparator.comparing((JsonObject a) -> a.get("updated").getAsString()).reversed()
                    : Comparator.comparing((JsonObject a) -> a.get("plays").getAsInt()).reversed());
            return kar(0, "成功", map("list", SearchApi.page(albums, p)));
        });
        cloud.route(CSC + "/v2/hotword/findTop", p -> {
            if (!signedIn(p.get("karAccount"))) return KarCloud.signedOut();
            List<String> words = new ArrayList<>();
            for (JsonElement w : seed.getAsJsonArray("hotWords")) if (words.size() < number(p.get("count"))) words.add(w.getAsString());
            return kar(0, "成功", map("data", words));
        });
        catalogueSearch = cloud.route(CSC + "/v2/content/search", this::search);
        albumPages = cloud.route(CSC + "/v3/content/queryAlbumContent", this::albumPage);
    }

    /** audios whose title holds the keyword (none for an empty one) */
    private Object search(Map<String, String> p) {
        if (!SOURCE.equals(p.get("source"))) return catalogueSearch.answer(p);
        if (!signedIn(p.get("ka"))) return KarCloud.signedOut();
        List<Object> found = new ArrayList<>();
        String keyword = p.get("keyword");
        for (ContentApi.Album a : albums) {
            for (ContentApi.Audio audio : a.audios) {
                if (!keyword.isEmpty() && audio.title.contains(keyword)) found.add(ContentApi.audioItem(a, audio));
            }
        }
        return kar(0, "成功", map("result", SearchApi.page(found, p)));
    }

    private Object albumPage(Map<String, String> p) {
        if (!SOURCE.equals(p.get("source"))) return albumPages.answer(p);
        if (!signedIn(p.get("ka"))) return KarCloud.signedOut();
        ContentApi.Album a = ContentApi.album(albums, Long.parseLong(p.get("albumId")));
        return a == null ? kar(4004, "没有这个专辑", null) : ContentApi.audioPage(a, p);
    }

    /** the albums, each with its audios (for its page, the search and the robot's player) */
    static List<ContentApi.Album> albums() {
        return ContentApi.albums(KarCloud.seed("ximalaya").get("albums"));
    }

    private boolean signedIn(String karAccount) {
        return state.robotsOf(number(karAccount)) != null;
    }
}
