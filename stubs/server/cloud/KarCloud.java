// Stand-in for the robot's cloud servers (the main "csc" server, the account server and the chat
// server): one HTTP server on the port of the app's kar.server setting, answering from CloudState
// in the envelopes the app parses. Each path is one entry in the routes table.
package cloud;

import com.altemex.kar.client.KarConstants;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.Function;

public class KarCloud {
    private static final Gson GSON = new Gson();
    /** Path prefixes of the account (and chat) server and of the main "csc" server. */
    static final String ACCOUNT = URI.create(KarConstants.ACCOUNT_SERVER_DOMAIN).getPath(),
            CSC = URI.create(KarConstants.SERVER_DOMAIN).getPath();
    public final CloudState state;
    /** the MQTT message centre; the areas call push.robotChanged(robot) when they change a robot */
    public final PushApi push;
    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();

    interface Handler {
        /**
         * p: the query and form parameters, and a body that is not a form under "body"; a String
         * answer is sent as text, an HttpHandler writes the exchange itself (a file), anything else as JSON
         * answer is sent as text (HTML if it starts with a doctype), bytes as a WAV, anything else as JSON
         * p: the query and form parameters, a tcl header, and a body that is not a form under "body";
         * a String answer is sent as text, anything else as JSON
         */
        Object answer(Map<String, String> p);
    }

    /**
     * Each area of the stand-in (a class of its own in this package) adds its paths here; returns the
     * handler the path had before, for an area that serves only part of a shared path.
     */
    Handler route(String path, Handler handler) {
        return routes.put(path, handler);
    }

    /** Starts a server with a freshly seeded state on the port of kar.server. */
    public static KarCloud start() throws IOException {
        return new KarCloud(CloudState.seeded());
    }

    public static void main(String[] args) throws IOException {
        start();
    }

    public KarCloud(CloudState state) throws IOException {
        this.state = state;
        String account = ACCOUNT, csc = CSC;

        // account server
        routes.put(account + "/timestamp.jsp", p -> System.currentTimeMillis() / 1000 + "\n");
        routes.put(account + "/rest/v2/token/refresh_access_token", p -> {
            CloudState.Account a = state.refresh(p.get("accessToken"));
            return a == null ? uc("uc_0103", "accessToken无效", null)
                    : uc("uc_0000", "成功", map("accessToken", a.accessToken, "validTime", secondsLeft(a.accessExpiry)));
        });

        // main server
        routes.put(csc + "/v1/user/qbind", p -> {
            int ka = number(p.get("ka"));
            List<CloudState.Robot> robots = state.robotsOf(ka);
            if (robots == null) return signedOut();
            List<Object> list = new ArrayList<>();
            for (CloudState.Robot r : robots) {
                int admin = r.users.get(0);
                list.add(map("udid", r.udid, "dAppkey", r.appkey, "role", admin == ka ? 2 : 1, "adminKarAccount", admin, "childID", r.childID));
            }
            return kar(0, "成功", list);
        });
        routes.put(csc + "/v2/user/login/showDeviceInfo", p -> eachRobot(p, r -> with(r.status, "udid", r.udid)));
        routes.put(csc + "/v1/user/login/getdi", p -> eachRobot(p, r -> with(with(r.profile, "udid", r.udid), "nickName", r.name)));

        // the areas, each in its own file, add their paths (and keep their own state)
        new UpdateApi(this);
        new AccountApi(this);
        new ReportApi(this);
        new ContentApi(this);
        new DeviceApi(this);
        push = new PushApi(this);
        new MeApi(this);
        new ChatApi(this);
        new DeviceMgrApi(this);
        new VoiceApi(this);
        new AlarmApi(this);
        new PlayerApi(this);
        new FaqApi(this);
        new PayApi(this);
        new SearchApi(this);
        new GelingApi(this);
        new XimalayaApi(this);

        URI host = URI.create(KarConstants.SERVER_HOST);
        server = HttpServer.create(new InetSocketAddress(host.getHost(), host.getPort()), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        server.stop(0);
        push.stop();
    }

    /** The item for each robot of the "target" list, if the TCL's account is bound to all of them. */
    Object eachRobot(Map<String, String> p, Function<CloudState.Robot, JsonObject> item) {
        int ka = number(GSON.fromJson(p.get("tcl"), JsonObject.class).get("karAccount").getAsString());
        JsonArray list = new JsonArray();
        for (JsonElement target : GSON.fromJson(p.get("target"), JsonArray.class)) {
            CloudState.Robot r = state.robotOf(ka, target.getAsJsonObject().get("udid").getAsString());
            if (r == null) return kar(4007, "该登陆用户没有操作设备权限", null);
            list.add(item.apply(r));
        }
        return kar(0, "成功", list);
    }

    static Map<String, Object> kar(int errorCode, String message, Object result) {
        return map("errorCode", errorCode, "message", message, "result", result);
    }

    /** The account server's envelope. */
    static Map<String, Object> uc(String returnCode, String message, Object result) {
        return map("returnCode", returnCode, "message", message, "result", result);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    static JsonObject with(JsonObject o, String key, String value) {
        JsonObject copy = o.deepCopy();
        copy.addProperty(key, value);
        return copy;
    }

    static long secondsLeft(long expiry) {
        return (expiry - System.currentTimeMillis()) / 1000;
    }

    static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        params(ex.getRequestURI().getRawQuery(), p);
        if (ex.getRequestHeaders().containsKey("tcl")) p.put("tcl", ex.getRequestHeaders().getFirst("tcl"));
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        // a multipart body is read byte for byte, for its files
        String body = read(ex.getRequestBody(), type != null && type.startsWith("multipart/") ? "ISO-8859-1" : "UTF-8");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) params(body, p);
        else p.put("body", body);
        Handler handler = routes.get(ex.getRequestURI().getPath());
        int status = 200;
        Object answer;
        if (handler == null) {
            status = 404;
            answer = "no handler for " + ex.getRequestURI().getPath();
        } else {
            try {
                answer = handler.answer(p);
            } catch (RuntimeException e) {
                status = 500;
                answer = e.toString();
            }
        }
        if (answer instanceof com.sun.net.httpserver.HttpHandler) {
            ((com.sun.net.httpserver.HttpHandler) answer).handle(ex);
            return;
        }
        boolean text = answer instanceof String, audio = answer instanceof byte[];
        byte[] out = audio ? (byte[]) answer : (text ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        String kind = !text ? "application/json" : ((String) answer).startsWith("<!DOCTYPE html>") ? "text/html" : "text/plain";
        ex.getResponseHeaders().set("Content-Type", audio ? "audio/wav" : kind + ";charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void params(String encoded, Map<String, String> p) throws IOException {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String read(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString(charset);
    }

    /** The main server's answer to a request of no signed-in account. */
    static Map<String, Object> signedOut() {
        return kar(2005, "没有在登录状态", null);
    }

    /** A page of cloud/pages, as HTML text. */
    static String page(String name) {
        return new Scanner(KarCloud.class.getResourceAsStream("/cloud/pages/" + name), "UTF-8").useDelimiter("\\A").next();
    }

    /** The part of cloud/seed.json under the key. */
    static JsonObject seed(String key) {
        return new Gson().fromJson(new InputStreamReader(KarCloud.class.getResourceAsStream("/cloud/seed.json"),
                StandardCharsets.UTF_8), JsonObject.class).getAsJsonObject(key);
    }
}
