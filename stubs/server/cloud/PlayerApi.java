// Stand-in for the robot's player on the main ("csc") server: each robot's play list (from the
// catalogue a play's source names: the home one, Ximalaya's or Geling's), the track it is at, its
// play state, volume and play history; the commands that play on it (tb/cp, inter/player, playlist
// jumpTo), its lists (playlist qcpl, history), its favourites by folder (favo add, delete, query),
// and an audio's details with a URL that serves it as a WAV. What the robot plays goes to the
// phones bound to it over MQTT: its status (PushApi), then 1008 (list type), 1003 (PlayerItem) and
// 1012 (progress in per cent).
package cloud;

import static cloud.KarCloud.kar;
import static cloud.KarCloud.map;
import static cloud.KarCloud.number;

import com.altemex.kar.client.KarConstants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class PlayerApi {
    private static final Gson GSON = new Gson();
    /** plType of a play list; other types play the one audio */
    private static final int ALBUM = 1, HISTORY = 2, COLLECTION = 3;
    /** playing in the robot's status: 1 plays, 2 paused; play mode 3 is random */
    private static final int PLAYS = 1, PAUSED = 2, RANDOM = 3;

    /** an audio with its album, and the source of their catalogue */
    static class Track {
        ContentApi.Album album;
        ContentApi.Audio audio;
        int source;
    }

    /** a robot's play list, the track it is at, and how long (ms) that track played before since */
    static class Player {
        List<Track> list;
        int plType, position;
        long played, since;
    }

    static class Favourite {
        int folderID;
        String name;
        Track track;
    }

    interface Command {
        Object run(CloudState.Robot r, Player player);
    }

    private final KarCloud cloud;
    /** the catalogues by source: the home one 0, Ximalaya's 1, Geling's 2 and, in its sound class, 3 */
    private final List<List<ContentApi.Album>> catalogues;
    private final Map<String, Player> players = new HashMap<>();
    /** by robot udid, the latest first */
    private final Map<String, List<Track>> history = new HashMap<>();
    private final Map<String, List<Favourite>> favourites = new HashMap<>();

    PlayerApi(KarCloud cloud) {
        this.cloud = cloud;
        List<ContentApi.Album> geling = GelingApi.books();
        catalogues = Arrays.asList(ContentApi.catalogue().albums, XimalayaApi.albums(), geling, geling);
        cloud.push.player = this::announce;
        String csc = KarCloud.CSC;
        cloud.route(csc + "/v2/tb/cp", p -> command(p, false, (r, player) -> {
            player = new Player();
            player.plType = number(p.get("plType"));
            player.list = list(r, player.plType, number(p.get("source")), Long.parseLong(p.get("albumId")), Long.parseLong(p.get("fid")));
            for (int i = 0; i < player.list.size(); i++) {
                if (player.list.get(i).audio.audioId == Long.parseLong(p.get("fid"))) {
                    players.put(r.udid, player);
                    return play(r, player, i);
                }
            }
            return kar(4004, "没有这个音频", null);
        }));
        cloud.route(csc + "/inter/player", p -> command(p, number(p.get("command")) != 3 && number(p.get("command")) != 4, (r, player) -> {
            int command = number(p.get("command")), volume = r.status.get("volume").getAsInt(), playing = r.status.get("playing").getAsInt();
            if (command == 1 || command == 2) {
                int size = player.list.size(), step = command == 1 ? 1 : -1;
                return play(r, player, r.status.get("playMode").getAsInt() == RANDOM ? new Random().nextInt(size)
                        : (player.position + step + size) % size);
            }
            if (command == 3 || command == 4) {
                r.status.addProperty("volume", Math.max(0, Math.min(100, volume + (command == 3 ? 10 : -10))));
            } else if (command == 5 && playing == PAUSED) {
                player.since = System.currentTimeMillis();
                changed(r, PLAYS);
            } else if (command == 6 && playing == PLAYS) {
                player.played += System.currentTimeMillis() - player.since;
                changed(r, PAUSED);
            }
            return kar(0, "成功", null);
        }));
        cloud.route(csc + "/v2/tb/playlist/jumpTo", p -> command(p, true, (r, player) -> {
            int index = number(p.get("index"));
            return index >= 0 && index < player.list.size() ? play(r, player, index) : kar(4004, "没有这个音频", null);
        }));
        cloud.route(csc + "/v2/tb/playlist/qcpl", p -> list(p, r -> players.containsKey(r.udid) ? players.get(r.udid).list : new ArrayList<>(),
                list -> map("playlst", list)));
        cloud.route(csc + "/v2/tb/playlist/query", p -> list(p, this::history, list -> list));

        cloud.route(csc + "/v2/favo/query/one", p -> favourite(p, (r, list) -> {
            for (Favourite f : list) if (f.track.audio.audioId == Long.parseLong(p.get("id"))) return kar(0, "成功", f.folderID);
            return kar(0, "成功", -1);
        }));
        cloud.route(csc + "/v3/favo/add", p -> favourite(p, (r, list) -> {
            JsonObject info = GSON.fromJson(p.get("favoInfo"), JsonObject.class);
            Favourite f = new Favourite();
            f.folderID = info.has("folderID") ? info.get("folderID").getAsInt() : 0;
            f.name = info.get("name").getAsString();
            f.track = track(info.get("fID").getAsLong());
            if (f.track == null) return kar(4004, "没有这个音频", null);
            for (Favourite old : list) {
                if (old.folderID == f.folderID && old.track.audio == f.track.audio) return kar(4010, "已经收藏过了", null);
            }
            list.add(0, f);
            return kar(0, "成功", null);
        }));
        cloud.route(csc + "/v2/favo/delete", p -> favourite(p, (r, list) -> {
            boolean removed = list.removeIf(f -> f.folderID == number(p.get("folderID"))
                    && f.track.audio.audioId == Long.parseLong(p.get("fID")));
            return removed ? kar(0, "成功", null) : kar(4004, "没有收藏该音频", null);
        }));
        // v3: one folder's audios, v2: every folder's; cts is how many the phone has already
        cloud.route(csc + "/v3/favo/query", p -> favourite(p, (r, list) -> folder(r, list, p.get("folderID"), number(p.get("cts")))));
        cloud.route(csc + "/v2/favo/query", p -> favourite(p, (r, list) -> folder(r, list, null, number(p.get("cts")))));

        cloud.route(csc + "/v2/audio/getAudioById", p -> {
            JsonObject report = GSON.fromJson(p.get("reportJsonStr"), JsonObject.class);
            p.put("tcl", report.get("tcl").toString());
            return favourite(p, (r, list) -> {
                Track t = track(report.getAsJsonObject("data").get("resourceId").getAsLong());
                if (t == null) return kar(4004, "没有这个音频", null);
                Map<String, Object> audio = ContentApi.audioItem(t.album, t.audio);
                audio.put("url", KarConstants.SERVER_DOMAIN + "/v1/audio/file?audioId=" + t.audio.audioId);
                return kar(0, "成功", audio);
            });
        });
        cloud.route(csc + "/v1/audio/file", p -> {
            Track t = track(Long.parseLong(p.get("audioId")));
            return t == null ? kar(4004, "没有这个音频", null) : ReportApi.wav((int) t.audio.duration);
        });
    }

    /** A command to the robot the request names, which must be online, and playing a list if it says so. */
    private synchronized Object command(Map<String, String> p, boolean playing, Command command) {
        CloudState.Robot r = robot(p);
        if (r == null) return kar(4007, "该登陆用户没有操作设备权限", null);
        if (r.status.get("online").getAsInt() != 1) return kar(4001, "设备不在线", null);
        Player player = players.get(r.udid);
        if (playing && player == null) return kar(4004, "设备没有播放列表", null);
        return command.run(r, player);
    }

    /** A page (pageNo from 0) of one of the robot's lists, as PlayListAudio items, in the given envelope. */
    private synchronized Object list(Map<String, String> p, java.util.function.Function<CloudState.Robot, List<Track>> of,
                                     java.util.function.Function<List<Object>, Object> result) {
        CloudState.Robot r = robot(p);
        if (r == null) return kar(4007, "该登陆用户没有操作设备权限", null);
        List<Track> list = of.apply(r);
        int size = number(p.get("pageSize")), from = number(p.get("pageNo")) * size;
        List<Object> page = new ArrayList<>();
        for (int i = Math.max(from, 0); i < list.size() && i < from + size; i++) {
            Track t = list.get(i);
            page.add(map("id", t.audio.audioId, "name", t.audio.title, "index", i, "imgUrl", t.album.imgUrl,
                    "durationTime", t.audio.duration, "dataSource", t.source));
        }
        return kar(0, "成功", result.apply(page));
    }

    private synchronized Object favourite(Map<String, String> p, java.util.function.BiFunction<CloudState.Robot, List<Favourite>, Object> answer) {
        CloudState.Robot r = robot(p);
        if (r == null) return kar(4007, "该登陆用户没有操作设备权限", null);
        return answer.apply(r, favourites.computeIfAbsent(r.udid, udid -> new ArrayList<>()));
    }

    /** The favourites of one folder (or all) after the first cts, as FavoriteAudio items under the robot's udid. */
    private static Object folder(CloudState.Robot r, List<Favourite> list, String folderID, int cts) {
        List<Object> items = new ArrayList<>();
        for (Favourite f : list) {
            if (folderID == null || f.folderID == number(folderID)) {
                items.add(map("fID", f.track.audio.audioId, "name", f.name, "imgUrl", f.track.album.imgUrl));
            }
        }
        return kar(0, "成功", map(r.udid, items.subList(Math.min(Math.max(cts, 0), items.size()), items.size())));
    }

    /** The robot's new list: an album, its history, its favourites, or the one audio (of the source's catalogue). */
    private List<Track> list(CloudState.Robot r, int plType, int source, long albumId, long audioId) {
        List<Track> list = new ArrayList<>();
        ContentApi.Album album = ContentApi.album(catalogues.get(source), albumId);
        if (plType == ALBUM && album != null) {
            for (ContentApi.Audio audio : album.audios) list.add(track(source, audio.audioId));
        } else if (plType == HISTORY) {
            list.addAll(history(r));
        } else if (plType == COLLECTION) {
            for (Favourite f : favourites.getOrDefault(r.udid, new ArrayList<>())) {
                if (list.stream().noneMatch(t -> t.audio == f.track.audio)) list.add(f.track);
            }
        } else if (track(source, audioId) != null) {
            list.add(track(source, audioId));
        }
        return list;
    }

    private Object play(CloudState.Robot r, Player player, int position) {
        player.position = position;
        player.played = 0;
        player.since = System.currentTimeMillis();
        Track t = player.list.get(position);
        history(r).removeIf(old -> old.audio == t.audio);
        history(r).add(0, t);
        changed(r, PLAYS);
        return kar(0, "成功", null);
    }

    private void changed(CloudState.Robot r, int playing) {
        r.status.addProperty("playing", playing);
        cloud.push.robotChanged(r);
        announce(r);
    }

    /** Publishes the list type, the track and its progress of the robot's player, if it has a track. */
    private synchronized void announce(CloudState.Robot r) {
        Player player = players.get(r.udid);
        if (player == null) return;
        Track t = player.list.get(player.position);
        long played = player.played + (r.status.get("playing").getAsInt() == PLAYS ? System.currentTimeMillis() - player.since : 0);
        boolean fa = false;
        for (Favourite f : favourites.getOrDefault(r.udid, new ArrayList<>())) fa |= f.track.audio == t.audio;
        cloud.push.publish(r, GSON.toJsonTree(map("udid", r.udid, "id", 1008, "plType", player.plType)));
        cloud.push.publish(r, GSON.toJsonTree(map("udid", r.udid, "id", 1003, "fileID", t.audio.audioId, "name", t.audio.title,
                "index", player.position, "totalTime", t.audio.duration * 1000, "fa", fa)));
        cloud.push.publish(r, GSON.toJsonTree(map("udid", r.udid, "id", 1012, "progress",
                Math.min(100, played / (10 * t.audio.duration)))));
    }

    private List<Track> history(CloudState.Robot r) {
        return history.computeIfAbsent(r.udid, udid -> new ArrayList<>());
    }

    /** The robot the request's TCL (or its account and udid) names, if the account is bound to it. */
    private CloudState.Robot robot(Map<String, String> p) {
        JsonObject tcl = p.containsKey("tcl") ? GSON.fromJson(p.get("tcl"), JsonObject.class) : new JsonObject();
        String ka = tcl.has("karAccount") ? tcl.get("karAccount").getAsString() : p.getOrDefault("ka", p.get("karAccount"));
        return cloud.state.robotOf(number(ka), tcl.has("udid") ? tcl.get("udid").getAsString() : p.get("udid"));
    }

    /** An audio by its id, which no two catalogues share. */
    private Track track(long audioId) {
        for (int source = 0; source < catalogues.size(); source++) {
            Track t = track(source, audioId);
            if (t != null) return t;
        }
        return null;
    }

    private Track track(int source, long audioId) {
        for (ContentApi.Album a : catalogues.get(source)) {
            for (ContentApi.Audio audio : a.audios) {
                if (audio.audioId == audioId) {
                    Track t = new Track();
                    t.album = a;
                    t.audio = audio;
                    t.source = source;
                    return t;
                }
            }
        }
        return null;
    }
}
