/*
 * Loads a server-delivered compatibility config from a local serialized cache when constructed,
 * and may refresh that cache in the background. The cache holds the engine version code, the last
 * ETag and the parsed map. Its "default" section always becomes defaults, and its "extra" section
 * becomes extras only under extra conditions. A refresh runs on a new thread and only rewrites or
 * touches the cache file, so fetched data reaches defaults only through a later prepare.
 */
package com.netease.nrtc.compat;

import com.netease.nrtc.base.IOUtil;
import com.netease.nrtc.base.StringUtil;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.device.parser.ConfigParser;
import com.netease.nrtc.engine.rawapi.IRtcEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 远程兼容配置
 */
public class RemoteCompatItem extends CompatItem {
    private final String url;
    private final String cachePath;
    /**
     * Compared with the milliseconds elapsed since the cache file was last modified.
     */
    private final long maxAge;
    private final ConfigParser parser;
    private final String configName;

    RemoteCompatItem(String url, String cachePath, long maxAge, CompatInfo compatInfo) {
        super(compatInfo);
        this.url = url;
        this.cachePath = cachePath;
        this.maxAge = maxAge;
        this.parser = compatInfo.parser;
        this.configName = compatInfo.name;
        prepare();
    }

    @SuppressWarnings("unchecked")
    public void prepare() {
        if (this.parser == null) {
            Trace.error("Compat", "prepare " + configName + " config error: no parser!");
            return;
        }
        if (StringUtil.isBlank(url)) {
            Trace.error("Compat", "prepare " + configName + " config error: url is blank!");
            return;
        }
        if (StringUtil.isBlank(cachePath)) {
            Trace.error("Compat", "prepare " + configName + " config error: cache path is blank!");
            return;
        }
        File cache = new File(cachePath, configName + "_config");
        // Staying at 0 when there is no usable cache makes the elapsed interval equal the current
        // epoch time, which forces a refresh for any smaller maxAge.
        long lastCache = 0L;
        int lastVersion = 0;
        String lastEtag = null;
        // Becomes true once extras are loaded, and then forces a refresh on every prepare.
        boolean grayLength = false;
        if (cache.exists() && cache.isFile() && cache.canRead()) {
            long useTAime;
            ObjectInputStream ois = null;
            try {
                useTAime = System.currentTimeMillis();
                ois = new ObjectInputStream(new FileInputStream(cache));
                // Read order is int, UTF string, then object, matching the order the download
                // thread writes.
                lastVersion = ois.readInt();
                lastEtag = ois.readUTF();
                Map<String, Object> result = (Map<String, Object>) ois.readObject();
                if (result != null) {
                    Map<String, Object> defaultSection = (Map<String, Object>) result.get("default");
                    if (defaultSection != null) {
                        putItems(defaultSection, false);
                    }
                    Map<String, Object> extraSection = (Map<String, Object>) result.get("extra");
                    // Extras are taken only from a non-empty section, only when the cache was
                    // written by the current engine version, and only for the config named
                    // "official".
                    if (extraSection != null && !extraSection.isEmpty() &&
                            lastVersion == IRtcEngine.versionCode() && configName.equals("official")) {
                        putItems(extraSection, true);
                        grayLength = true;
                    }
                }
                // The file's modification time marks the last fetch or the last 304 response; it
                // is read only after a fully successful read.
                lastCache = cache.lastModified();
                useTAime = System.currentTimeMillis() - useTAime;
                Trace.info("Compat", "prepare " + configName + " config from cache used " + useTAime + " ms");
            } catch (Exception e) {
                Trace.error("Compat", "prepare " + configName + " config from cache error:" + e.getMessage());
                // Any read failure deletes the cache, so the next successful 200 response writes a
                // fresh one.
                cache.delete();
            } finally {
                IOUtil.closeQuietly(ois);
            }
        }
        long interval = System.currentTimeMillis() - lastCache;
        Trace.info("Compat", configName + " compat need refresh? (interval=" + interval + ", lastVer=" + lastVersion +
                ", currentVer=" + IRtcEngine.versionCode() + ", gray=" + grayLength);
        // Refreshes when the cache is older than maxAge, when it came from a different engine
        // version, or whenever extras were loaded.
        if (interval > maxAge || lastVersion != IRtcEngine.versionCode() || grayLength) {
            // Copied into a final local so the lambda can capture it.
            final String etag = lastEtag;
            // The fetch runs off the calling thread; nothing here waits for it or changes this
            // instance's maps.
            new Thread(() -> {
                HttpURLConnection connection = null;
                String requestTag = etag;
                ObjectOutputStream oos = null;
                try {
                    URL requestUrl = new URL(url);
                    connection = (HttpURLConnection) requestUrl.openConnection();
                    connection.setConnectTimeout(5000);
                    if (StringUtil.isNotEmpty(requestTag)) {
                        // Sending the stored ETag lets the server answer 304 when nothing changed;
                        // an empty ETag means an unconditional request.
                        connection.setRequestProperty("If-None-Match", requestTag);
                        Trace.info("Compat", "request new " + configName + " compat from server(" + requestTag + ")");
                    }
                    int responseCode = connection.getResponseCode();
                    switch (responseCode) {
                        case 200:
                            Map<String, Object> result = parser.parse(connection.getInputStream());
                            // The new ETag is read after the body is parsed; an absent header is
                            // stored as "", which the next request skips.
                            requestTag = connection.getHeaderField("ETag");
                            connection.disconnect();
                            // flush in server fails
                            if (result.isEmpty()) {
                                Trace.info("Compat", "prepare " + configName + " config from server: flush error");
                                return;
                            }
                            // flush cache in local storage
                            if (cache.exists()) {
                                if (!cache.delete()) {
                                    Trace.error("Compat", "prepare " + configName + " config from server: delete old config error");
                                }
                            }
                            oos = new ObjectOutputStream(new FileOutputStream(cache));
                            // Writes the current version code, so the version check passes on the
                            // next prepare.
                            oos.writeInt(IRtcEngine.versionCode());
                            oos.writeUTF(requestTag == null ? "" : requestTag);
                            oos.writeObject(result);
                            oos.flush();
                            Trace.info("Compat", "prepare " + configName + " config from server: updated(" + requestTag + ")");
                            break;
                        case 304:
                            // not modified, reset cache last modify time
                            cache.setLastModified(System.currentTimeMillis());
                            Trace.info("Compat", "prepare " + configName + " config from server: unmodified");
                            break;
                        default:
                            // not 200 or 304
                            Trace.info("Compat", "prepare " + configName + " config from server: http error code " + responseCode);
                            break;
                    }
                } catch (Exception e) {
                    Trace.error("Compat", "prepare " + configName + " config from server: " + e.getMessage());
                } finally {
                    // Both resources are released whichever branch ran; the second disconnect
                    // after a 200 response is harmless.
                    IOUtil.closeQuietly(oos);
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }).start();
        }
    }
}
