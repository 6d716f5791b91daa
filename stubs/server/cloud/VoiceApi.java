// Stand-in for the cloud's custom-voice area: the daily quota and opening hours, the texts to read,
// the voice tasks of each robot with their uploaded samples (multipart), the merge whose status
// advances as it is polled, the audition parameters and stream (made from the voice's own sample),
// the robot's voice (its status ttsPronouncePersonId), delete and ratings; and the oral-evaluation
// server (eval/opus), which scores the uploaded recording by its loudness over the room's noise and
// by how long the voice lasts against the text.
package cloud;

import static cloud.KarCloud.kar;
import static cloud.KarCloud.map;

import com.altemex.kar.base.RetrofitUrls;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class VoiceApi {
    private static final Gson GSON = new Gson();
    /** the merge's stages, one further at each status query: status, people waiting, minutes, percent */
    private static final int[][] STAGES = {{2, 2, 3, 0}, {2, 1, 2, 10}, {4, 0, 1, 40}, {5, 0, 1, 80}, {7, 0, 0, 100}};
    /** seconds of voice a character of the text takes at least */
    private static final double CHAR_SECONDS = 0.2;

    static class Voice {
        String udid, modeCode, name, pitch = "50", speed = "50", volume = "55";
        /** 0 while the samples are recorded, then the status of the merge's stage */
        int status, stage;
        long created = System.currentTimeMillis();
        /** the uploaded WAV of each text, by its number */
        final Map<String, byte[]> samples = new LinkedHashMap<>();
    }

    interface Call {
        Object answer(CloudState.Robot robot, JsonObject data, byte[] file);
    }

    private final CloudState state;
    /** seed.json "voice": openTime, endTime, maxNum (tasks a day), audition, texts, voices */
    private final JsonObject seed;
    private final Map<String, String> texts = new LinkedHashMap<>();
    private final Map<String, Voice> voices = new LinkedHashMap<>();
    private int nextCode = 2001;

    VoiceApi(KarCloud cloud) {
        state = cloud.state;
        seed = KarCloud.seed("voice");
        for (JsonElement text : seed.getAsJsonArray("texts")) texts.put(String.valueOf(texts.size() + 1), text.getAsString());
        for (JsonElement e : seed.getAsJsonArray("voices")) {
            Voice v = GSON.fromJson(e, Voice.class);
            v.created = 0;
            v.stage = STAGES.length - 1;
            voices.put(v.modeCode, v);
        }

        route(cloud, "/v2/pronounce/getPronPersonList", (r, d, f) -> {
            List<Object> list = new ArrayList<>();
            list.add(map("modeCode", "1", "name", "男孩", "status", "7"));
            list.add(map("modeCode", "2", "name", "女孩", "status", "7"));
            for (Voice v : voices.values()) {
                if (v.udid.equals(r.udid) && v.status != 0) list.add(map("modeCode", v.modeCode, "name", v.name,
                        "status", String.valueOf(v.status), "pitch", v.pitch, "speed", v.speed, "volume", v.volume));
            }
            return kar(0, "成功", map("pronList", list));
        });
        route(cloud, "/v1/pronounce/setPronPerson", (r, d, f) -> {
            String id = string(d, "pronPersonId");
            Voice v = voices.get(id);
            if (!id.equals("1") && !id.equals("2") && (v == null || !v.udid.equals(r.udid) || v.status != 7))
                return kar(8001, "音色不存在", null);
            setRobotVoice(r, id, v == null ? (id.equals("1") ? "男孩" : "女孩") : v.name);
            return kar(0, "设置成功", null);
        });
        route(cloud, "/v1/pronounce/updatePronPerson", (r, d, f) -> {
            Voice v = voiceOf(r, d);
            if (v == null) return kar(8001, "音色不存在", null);
            if (!string(d, "name").isEmpty()) v.name = string(d, "name");
            if (!string(d, "pitch").isEmpty()) v.pitch = string(d, "pitch");
            if (!string(d, "speed").isEmpty()) v.speed = string(d, "speed");
            if (!string(d, "volume").isEmpty()) v.volume = string(d, "volume");
            return kar(0, "保存成功", null);
        });
        route(cloud, "/v1/ttsRealTimeCustom/delTrainingModelCode", (r, d, f) -> {
            Voice v = voiceOf(r, d);
            if (v == null) return kar(8001, "音色不存在", null);
            voices.remove(v.modeCode);
            if (v.modeCode.equals(r.status.get("ttsPronouncePersonId").getAsString())) setRobotVoice(r, "0", "默认");
            return kar(0, "删除成功", null);
        });
        route(cloud, "/v1/ttsRealTimeCustom/queryResourceStatus", (r, d, f) -> {
            Object refusal = refusal();
            return refusal != null ? refusal : kar(0, "可以定制", limits());
        });
        route(cloud, "/v1/ttsRealTimeCustom/addTask", (r, d, f) -> {
            Object refusal = refusal();
            if (refusal != null) return refusal;
            Voice v = new Voice();
            v.udid = r.udid;
            v.modeCode = String.valueOf(nextCode++);
            voices.put(v.modeCode, v);
            return kar(0, "成功", map("modeCode", v.modeCode));
        });
        route(cloud, "/v1/ttsRealTimeCustom/queryResourceText", (r, d, f) -> kar(0, "成功", texts));
        route(cloud, "/v1/ttsRealTimeCustom/uploadTTSResuorce", (r, d, f) -> {
            Voice v = voiceOf(r, d);
            if (v == null || v.status != 0) return kar(8001, "任务不存在", null);
            if (!texts.containsKey(string(d, "num")) || f == null || f.length <= 44) return kar(8005, "录音无效", null);
            v.samples.put(string(d, "num"), f);
            return kar(0, "上传成功", null);
        });
        route(cloud, "/v1/ttsRealTimeCustom/startTask", (r, d, f) -> {
            Voice v = voiceOf(r, d);
            if (v == null) return kar(8001, "任务不存在", null);
            if (!v.samples.keySet().containsAll(texts.keySet())) return kar(8004, "还有句子没有录", null);
            v.stage = 0;
            v.status = STAGES[0][0];
            return kar(0, "开始合成", null);
        });
        route(cloud, "/v1/ttsRealTimeCustom/queryTaskStatus", (r, d, f) -> {
            List<Object> entries = new ArrayList<>();
            for (String code : string(d, "modeCode").split(",")) {
                Voice v = voices.get(code);
                if (v == null || !v.udid.equals(r.udid)) {
                    entries.add(map("modeCode", KarCloud.number(code), "status", -2, "statusName", "任务不存在"));
                    continue;
                }
                int[] s = STAGES[v.stage];
                entries.add(map("modeCode", Long.parseLong(code), "status", v.status, "waitNum", s[1], "waitTime", s[2],
                        "percent", s[3], "statusName", v.status == 7 ? "合成成功" : "合成中"));
                if (v.status != 0 && v.stage < STAGES.length - 1) v.status = STAGES[++v.stage][0];
            }
            return kar(0, "成功", map("codeEntry", entries));
        });
        route(cloud, "/v1/ttsRealTimeCustom/cancelTask", (r, d, f) -> {
            Voice v = voiceOf(r, d);
            if (v == null) return kar(8001, "任务不存在", null);
            voices.remove(v.modeCode);
            return kar(0, "已取消", null);
        });
        route(cloud, "/v1/pronounce/queryComposeAudioParam", (r, d, f) -> {
            Voice v = voiceOf(r, d);
            return v == null || v.status != 7 ? kar(8001, "音色不存在", null) : kar(0, "成功", map("text",
                    seed.get("audition").getAsString(), "codeEntry", map("speed", v.speed, "pitch", v.pitch, "volume", v.volume)));
        });
        route(cloud, "/v1/pronounce/queryTrainingTextUrl", (r, d, f) -> {
            Voice v = voiceOf(r, d);
            if (v == null || v.status != 7 || v.samples.isEmpty()) return kar(8001, "音色不存在", null);
            byte[] wav = audition(v.samples.values().iterator().next(), KarCloud.number(string(d, "speed")) / 50.0,
                    KarCloud.number(string(d, "volume")) / 55.0);
            return kar(0, "成功", String.format("%0" + wav.length * 2 + "X", new BigInteger(1, wav)));
        });
        cloud.route(KarCloud.CSC + "/v1/user/feedback", p -> {
            JsonObject request = GSON.fromJson(p.get("reportJsonStr"), JsonObject.class);
            CloudState.Account account = state.byAccessToken(string(request.getAsJsonObject("tcl"), "token"));
            if (account == null) return KarCloud.signedOut();
            account.ratings.add(request.getAsJsonObject("data"));
            return kar(0, "感谢您的评价", null);
        });
        cloud.route(URI.create(RetrofitUrls.SERVER_VOICE_URL + RetrofitUrls.SERVER_NOICE_CHECK).getPath(), p -> {
            byte[] voice = parts(p);
            return voice == null ? "no voice" : evaluate(p.getOrDefault("text", ""), voice);
        });
    }

    /** A csc path whose form carries reportJsonStr: answered for the robot the TCL's account may use. */
    private void route(KarCloud cloud, String path, Call call) {
        cloud.route(KarCloud.CSC + path, p -> {
            byte[] file = parts(p);
            JsonObject request = GSON.fromJson(p.get("reportJsonStr"), JsonObject.class), data = request.getAsJsonObject("data");
            CloudState.Account a = state.byAccessToken(string(request.getAsJsonObject("tcl"), "token"));
            if (a == null) return KarCloud.signedOut();
            CloudState.Robot r = state.robotOf(a.karAccount, string(data, data.has("udid") ? "udid" : "deviceId"));
            if (r == null) return kar(4007, "该登陆用户没有操作设备权限", null);
            synchronized (this) {
                return call.answer(r, data, file);
            }
        });
    }

    private Voice voiceOf(CloudState.Robot r, JsonObject data) {
        Voice v = voices.get(string(data, "modeCode"));
        return v != null && v.udid.equals(r.udid) ? v : null;
    }

    private static void setRobotVoice(CloudState.Robot r, String id, String name) {
        r.status.addProperty("ttsPronouncePersonId", id);
        r.status.addProperty("ttsPronouncePersonName", name);
    }

    private Map<String, Object> limits() {
        return map("openTime", seed.get("openTime").getAsString(), "endTime", seed.get("endTime").getAsString(),
                "maxNum", seed.get("maxNum").getAsString());
    }

    /** Why no task can be made now (8003 outside the opening hours, 8002 the day's tasks all taken), or null. */
    private Object refusal() {
        int now = LocalTime.now().toSecondOfDay() / 60;
        if (now < minutes("openTime") || now >= minutes("endTime")) return kar(8003, "不在开放时间内", limits());
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), made = 0;
        for (Voice v : voices.values()) if (v.created >= today) made++;
        return made >= seed.get("maxNum").getAsInt() ? kar(8002, "今天的名额已满", limits()) : null;
    }

    private int minutes(String key) {
        String[] hm = seed.get(key).getAsString().split(":");
        return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
    }

    /**
     * Scores a 16 kHz 16-bit recording of the text: integrity is how much of the time the text needs
     * the voice lasts, the score grows with the voice's loudness over the noise (4 points a dB); what
     * was heard is as much of the text as the voice lasted.
     */
    private static Map<String, Object> evaluate(String text, byte[] pcm) {
        double[] db = levels(pcm);
        double[] sorted = db.clone();
        Arrays.sort(sorted);
        double noise = sorted.length == 0 ? -90 : sorted[sorted.length / 10], voice = 0;
        int voiced = 0;
        for (double d : db) {
            if (d > noise + 10 && d > -45) {
                voiced++;
                voice += d;
            }
        }
        String said = text.replaceAll("\\p{P}", "");
        int integrity = said.isEmpty() ? 0 : (int) Math.min(100, voiced * 0.02 / (said.length() * CHAR_SECONDS) * 100);
        double score = voiced == 0 ? 0 : Math.max(0, Math.min(100, (voice / voiced - noise) * 4));
        String heard = integrity == 100 ? text : said.substring(0, said.length() * integrity / 100);
        List<Object> words = new ArrayList<>();
        for (int i = 0; i < said.length(); i++)
            words.add(map("text", said.substring(i, i + 1), "score", i < heard.length() ? score / 20 : 0));
        Map<String, Object> line = map("integrity", integrity, "score", score, "sample", text, "usertext", heard, "words", words);
        return map("CreateTime", System.currentTimeMillis(), "EngineResult",
                map("score", score, "standardScore", score, "version", "stand-in", "lines", Arrays.asList(line)));
    }

    /** The level in dB (of full scale) of each 20 ms frame of the 16 kHz 16-bit PCM. */
    private static double[] levels(byte[] pcm) {
        ByteBuffer in = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        double[] db = new double[in.remaining() / 640];
        for (int f = 0; f < db.length; f++) {
            double sum = 0;
            for (int i = 0; i < 320; i++) {
                double s = in.getShort() / 32768.0;
                sum += s * s;
            }
            db[f] = 10 * Math.log10(sum / 320 + 1e-10);
        }
        return db;
    }

    /** The voice's sample (a WAV) said faster or slower by speed and louder or softer by gain, as a WAV. */
    private static byte[] audition(byte[] sample, double speed, double gain) {
        ByteBuffer in = ByteBuffer.wrap(sample, 44, sample.length - 44).order(ByteOrder.LITTLE_ENDIAN);
        int count = in.remaining() / 2, length = (int) (count / Math.max(0.1, speed));
        ByteBuffer out = ByteBuffer.allocate(44 + length * 2).order(ByteOrder.LITTLE_ENDIAN);
        out.put("RIFF".getBytes()).putInt(36 + length * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(length * 2);
        for (int i = 0; i < length; i++) {
            double s = in.getShort(44 + Math.min(count - 1, (int) (i * speed)) * 2) * gain;
            out.putShort((short) Math.max(-32768, Math.min(32767, s)));
        }
        return out.array();
    }

    /** Puts the text parts of a multipart body (read as ISO-8859-1) into p; returns its file's bytes, or null. */
    private static byte[] parts(Map<String, String> p) {
        String body = p.getOrDefault("body", "");
        if (!body.startsWith("--")) return null;
        String boundary = body.substring(0, body.indexOf("\r\n"));
        byte[] file = null;
        for (String part : body.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (end < 0 || !name.find()) continue;
            String value = part.substring(end + 4, part.length() - 2);
            if (part.substring(0, end).contains("filename=")) file = value.getBytes(StandardCharsets.ISO_8859_1);
            else p.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return file;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
