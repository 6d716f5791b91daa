// Stand-in for the content part of the robot's cloud ("csc" server): the catalogue (categories,
// albums with their audios in pages, banners and their web pages, home sections) seeded from the
// "content" key of cloud/seed.json, the robots' favourite folders (also a home section), and the
// home page's robot status, unread count and recommended search words.
package cloud;

import static cloud.KarCloud.CSC;
import static cloud.KarCloud.kar;
import static cloud.KarCloud.map;
import static cloud.KarCloud.number;

import com.altemex.kar.client.KarConstants;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ContentApi {
    private static final Gson GSON = new Gson();
    /** paidContent of a free item (a paid one has 1) */
    static final int FREE = 2;
    /** depth of a list item: 1 opens an album, 2 the album list of a category, 90 a favourite folder */
    static final int ALBUM = 1, CATEGORY = 2, FOLDER = 90;
    /** the home grid shows one row of this many categories, or two rows when they are more */
    private static final int ROW = 5;

    static class Category {
        String name, uri;
    }

    /** also a Geling book (bookId, bookName) and a Ximalaya album (id, albumTitle) */
    static class Album {
        @SerializedName(value = "albumId", alternate = {"bookId", "id"})
        long albumId;
        @SerializedName(value = "albumName", alternate = {"bookName", "albumTitle"})
        String albumName;
        String displayName, imgUrl, squareImgUrl, category, priceDisplay, briefIntroduction;
        int paidContent;
        List<Audio> audios;
    }

    static class Audio {
        long audioId;
        String title;
        long duration;
        /** on a paid album's audios: 1 may be tried, 2 only when paid */
        int audition;
    }

    /** depth 1 shows album albumId, depth 2 the category of this name, depth 3 the web page at webUri (a path here) */
    static class Banner {
        String name, uri, webUri;
        long albumId;
        int depth;
    }

    /** a home section lists albums, or as a collection categories, or the robot's favourite folders */
    static class Section {
        String name, type, headerText;
        Integer sectionType;
        int columns;
        List<Long> albums;
        List<String> categories;
        boolean folders;
    }

    static class Folder {
        int folderID;
        String name, pictureUrl;
    }

    static class Content {
        List<Category> categories;
        List<Album> albums;
        List<Banner> banners;
        List<Section> sections;
        List<String> recommendWords;
        /** the folders each robot starts with */
        List<Folder> folders;
    }

    final CloudState state;
    final Content content;
    /** favourite folders by robot udid, made from the seed's on first use */
    final Map<String, List<Folder>> folders = new HashMap<>();
    private int nextFolderId = 1;

    ContentApi(KarCloud cloud) {
        state = cloud.state;
        content = catalogue();
        cloud.route(CSC + "/v3/content/queryTagList", this::tagList);
        cloud.route(CSC + "/v3/content/queryAlbumContent", this::albumPage);
        cloud.route(CSC + "/v3/content/querySections", this::sections);
        cloud.route(CSC + "/v1/user/login/qDeviceStatus", p -> cloud.eachRobot(p, r -> {
            JsonObject status = new JsonObject();
            status.addProperty("udid", r.udid);
            status.add("online", r.status.get("online"));
            status.add("playing", r.status.get("playing"));
            return status;
        }));
        cloud.route(CSC + "/v1/device/query", this::deviceFeature);
        cloud.route(CSC + "/v1/favo/folder/query", this::folderList);
        // a banner's web page is the file of cloud/pages that its path ends with
        for (Banner b : content.banners) {
            if (b.webUri != null) cloud.route(b.webUri, p -> KarCloud.page(b.webUri.substring(b.webUri.lastIndexOf('/') + 1)));
        }
    }

    static Content catalogue() {
        return GSON.fromJson(KarCloud.seed("content"), Content.class);
    }

    /** the albums of a part of the seed (Geling's books, Ximalaya's albums) */
    static List<Album> albums(JsonElement seed) {
        return Arrays.asList(GSON.fromJson(seed, Album[].class));
    }

    private Object albumPage(Map<String, String> p) {
        if (state.robotsOf(number(p.get("ka"))) == null) return KarCloud.signedOut();
        Album a = album(Long.parseLong(p.get("albumId")));
        return a == null ? kar(4004, "没有这个专辑", null) : audioPage(a, p);
    }

    /** a page (pageIndex from 1) of an album's audios, in the whole reply */
    static Object audioPage(Album a, Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (Audio audio : a.audios) list.add(audioItem(a, audio));
        return map("errorCode", 0, "counter", list.size(), "list", SearchApi.page(list, p));
    }

    /** an audio as the content replies send it (short keys fid, n) */
    static Map<String, Object> audioItem(Album a, Audio audio) {
        return map("fid", audio.audioId, "n", audio.title, "albumId", a.albumId, "imgUrl", a.imgUrl,
                "duration", audio.duration, "paidContent", a.paidContent, "audition", audio.audition);
    }

    /** banners, categories, the albums of a category (subCategory) or the items of a section */
    private Object tagList(Map<String, String> p) {
        if (state.robotsOf(number(p.get("ka"))) == null) return KarCloud.signedOut();
        String type = String.valueOf(p.get("type")), category = p.get("category");
        List<Object> list = new ArrayList<>();
        Map<String, Object> result = map("list", list);
        if (type.equals("banner")) {
            for (Banner b : content.banners) list.add(bannerItem(b, list.size()));
        } else if (type.equals("category")) {
            for (Category c : content.categories) {
                list.add(map("name", c.name, "uri", c.uri, "depth", CATEGORY, "position", list.size()));
            }
            result.put("categoryLayoutLineCounter", list.size() > ROW ? 2 : 1);
        } else if (type.equals("subCategory")) {
            for (Album a : content.albums) if (a.category.equals(category)) list.add(albumItem(a, list.size()));
        } else {
            for (Section s : content.sections) if (s.type.equals(type) && s.name.equals(category)) list.addAll(items(s, null));
        }
        return kar(0, "成功", result);
    }

    private Object sections(Map<String, String> p) {
        if (state.robotsOf(number(p.get("ka"))) == null) return KarCloud.signedOut();
        List<Object> list = new ArrayList<>();
        for (Section s : content.sections) {
            list.add(map("name", s.name, "type", s.type, "headerText", s.headerText, "sectionType", s.sectionType,
                    "columns", s.columns, "position", list.size(), "list", items(s, p.get("udid"))));
        }
        return kar(0, "成功", list);
    }

    private List<Object> items(Section s, String udid) {
        List<Object> list = new ArrayList<>();
        if (s.folders) {
            for (Folder f : folders(udid)) {
                list.add(map("albumId", f.folderID, "albumName", f.name, "imgUrl", f.pictureUrl, "depth", FOLDER, "position", list.size()));
            }
        } else if (s.albums != null) {
            for (long id : s.albums) list.add(albumItem(album(id), list.size()));
        } else {
            for (String name : s.categories) list.add(categoryItem(category(name), list.size()));
        }
        return list;
    }

    private Object bannerItem(Banner b, int position) {
        if (b.depth != ALBUM) {
            return map("name", b.name, "uri", b.uri, "webUri", b.webUri == null ? null : KarConstants.SERVER_HOST + b.webUri,
                    "depth", b.depth, "position", position);
        }
        Album a = album(b.albumId);
        return map("name", a.albumName, "uri", b.uri, "squareUri", a.squareImgUrl, "albumId", a.albumId,
                "paidContent", a.paidContent, "depth", ALBUM, "position", position);
    }

    private static Object albumItem(Album a, int position) {
        return map("albumId", a.albumId, "albumName", a.albumName, "displayName", a.displayName, "imgUrl", a.imgUrl,
                "squareImgUrl", a.squareImgUrl, "paidContent", a.paidContent, "counter", a.audios.size(),
                "depth", ALBUM, "position", position);
    }

    /** a category as an item of a collection: its name and how many albums it holds */
    private Object categoryItem(Category c, int position) {
        int albums = 0;
        for (Album a : content.albums) if (a.category.equals(c.name)) albums++;
        return map("albumName", c.name, "imgUrl", c.uri, "paidContent", FREE, "counter", albums,
                "depth", CATEGORY, "position", position);
    }

    Album album(long albumId) {
        return album(content.albums, albumId);
    }

    static Album album(List<Album> albums, long albumId) {
        for (Album a : albums) if (a.albumId == albumId) return a;
        return null;
    }

    private Category category(String name) {
        for (Category c : content.categories) if (c.name.equals(name)) return c;
        return null;
    }

    /** the robot's features by featureID; 7 is the words the search bar suggests */
    private Object deviceFeature(Map<String, String> p) {
        CloudState.Robot r = state.robotOf(number(p.get("ka")), p.get("udid"));
        if (r == null) return kar(4007, "该登陆用户没有操作设备权限", null);
        if (!"7".equals(p.get("featureID"))) return "no handler for featureID " + p.get("featureID");
        return kar(0, "成功", content.recommendWords);
    }

    /** the robot's favourite folders (the tcl travels in a header) */
    private Object folderList(Map<String, String> p) {
        JsonObject tcl = GSON.fromJson(p.get("tcl"), JsonObject.class);
        CloudState.Robot r = state.robotOf(number(tcl.get("karAccount").getAsString()), tcl.get("udid").getAsString());
        if (r == null) return kar(4007, "该登陆用户没有操作设备权限", null);
        return kar(0, "成功", folders(r.udid));
    }

    synchronized List<Folder> folders(String udid) {
        List<Folder> list = folders.get(udid);
        if (list == null) {
            list = new ArrayList<>();
            for (Folder seed : content.folders) {
                Folder f = new Folder();
                f.folderID = nextFolderId++;
                f.name = seed.name;
                f.pictureUrl = seed.pictureUrl;
                list.add(f);
            }
            folders.put(udid, list);
        }
        return list;
    }
}
