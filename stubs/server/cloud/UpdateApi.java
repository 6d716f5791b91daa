// Stand-in for the app's update servers: the update description the start screen reads
// (hahaRobot.json), the OTA server's version check and the package download (with Range).
package cloud;

import com.altemex.kar.base.RetrofitUrls;
import com.altemex.kar.client.KarConstants;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpHandler;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

class UpdateApi {
    /** The newest release (seed.json "update"): versionCode, version, releaseNote, updateType, size. */
    private final JsonObject release;
    private final byte[] apk;
    private final String md5, url;

    UpdateApi(KarCloud cloud) {
        release = KarCloud.seed("update");
        String version = release.get("version").getAsString(), path = "/ota/" + version + "-KAR.apk";
        apk = new byte[release.get("size").getAsInt()];
        new Random(version.hashCode()).nextBytes(apk);
        md5 = md5(apk);
        url = KarConstants.SERVER_HOST + path;
        int code = release.get("versionCode").getAsInt();
        String note = release.get("releaseNote").getAsString(), type = release.get("updateType").getAsString();

        cloud.route("/hahaRobot.json", p -> KarCloud.map("buildVersion", code, "version", version,
                "description", note, "downLoadUrl", url, "md5", md5, "forceUpdate", type.equals("1")));
        cloud.route(URI.create(RetrofitUrls.URL_OTA).getPath(), p -> {
            long start = System.currentTimeMillis();
            boolean newer = code > KarCloud.number(p.get("version"));
            return KarCloud.map("costTime", (int) (System.currentTimeMillis() - start), "message", newer ? "有新版本" : "已是最新版本",
                    "returnCode", newer ? "0001" : "0000", "result", newer ? KarCloud.map("downloadUrl", url,
                            "fileSize", String.valueOf(apk.length), "version", version, "md5", md5, "releaseNote", note,
                            "updateType", type) : null);
        });
        cloud.route(path, p -> (HttpHandler) ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            if (range != null) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
            ex.sendResponseHeaders(range == null ? 200 : 206, apk.length - from);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(apk, from, apk.length - from);
            }
        });
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
