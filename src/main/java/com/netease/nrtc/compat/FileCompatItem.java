/*
 * Loads a config file's "default" section into the inherited defaults when constructed. A parsed
 * copy is serialized next to the file as configName + "_config", holding the file's lastModified
 * time followed by the parsed map. On later runs that cache is used only when its stored timestamp
 * equals the file's current one. Otherwise, or after a failed cache read, the file is parsed again
 * and the cache rewritten.
 */
package com.netease.nrtc.compat;

import android.os.SystemClock;

import com.netease.nrtc.base.IOUtil;
import com.netease.nrtc.base.StringUtil;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.device.parser.ConfigParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * 从本地文件加载的兼容配置
 */
public class FileCompatItem extends CompatItem {
    private final String filePath;
    private final ConfigParser parser;
    private final String configName;

    FileCompatItem(String filePath, CompatInfo compatInfo) {
        super(compatInfo);
        this.filePath = filePath;
        this.parser = compatInfo.parser;
        this.configName = compatInfo.name;
        // Parsing and any cache I/O happen synchronously on the constructing thread.
        prepare();
    }

    @SuppressWarnings("unchecked")
    public void prepare() {
        // Each precondition failure logs and returns early, leaving defaults empty.
        if (this.parser == null) {
            Trace.error("Compat", "prepare " + configName + " config error: no parser!");
            return;
        }
        if (StringUtil.isBlank(filePath)) {
            Trace.error("Compat", "prepare " + configName + " config error: file path is blank!");
            return;
        }
        long useTime = SystemClock.elapsedRealtime();
        File compatConfig = new File(filePath);
        // A missing, non-regular or unreadable source file aborts before any cache lookup, so a
        // cache with no source behind it is never used.
        if (!compatConfig.exists() || !compatConfig.isFile() || !compatConfig.canRead()) {
            Trace.error("Compat", "prepare " + configName + " config error: file error!");
            return;
        }
        File parentFile = compatConfig.getParentFile();
        File cache = new File(parentFile, configName + "_config");
        Map<String, Object> result;
        if (cache.exists() && cache.isFile() && cache.canRead()) {
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(new FileInputStream(cache));
                // The stored timestamp comes first, so the read order must match the writeLong
                // then writeObject order used when the cache is written.
                long lastModify = ois.readLong();
                // A timestamp mismatch leaves the cache in place and falls through to reparse; the
                // stale file is replaced below.
                if (compatConfig.lastModified() == lastModify) {
                    result = (Map<String, Object>) ois.readObject();
                    if (result != null) {
                        Map<String, Object> defaultSection = (Map<String, Object>) result.get("default");
                        if (defaultSection != null) {
                            putItems(defaultSection, false);
                        }
                    }
                    useTime = SystemClock.elapsedRealtime() - useTime;
                    Trace.info("Compat", "prepare " + configName + " config from cache used " + useTime + " ms");
                    return;
                }
            } catch (IOException | ClassNotFoundException e) {
                // exception, delete cache
                cache.delete();
                Trace.error("Compat", "prepare " + configName + " config from cache error: exception " + e.getMessage());
            } finally {
                IOUtil.closeQuietly(ois);
            }
        }
        ObjectOutputStream oos = null;
        try {
            result = parser.parse(filePath);
            if (result != null) {
                // Only the "default" section of the parsed map is used; any other sections are
                // cached but never loaded.
                Map<String, Object> defaultSection = (Map<String, Object>) result.get("default");
                if (defaultSection != null) {
                    putItems(defaultSection, false);
                }
            }
            // update cache
            if (cache.exists()) {
                cache.delete();
            }
            oos = new ObjectOutputStream(new FileOutputStream(cache));
            // Stores the source's current timestamp so the next run's equality check can trust
            // this cache.
            oos.writeLong(compatConfig.lastModified());
            oos.writeObject(result);
            oos.flush();
            useTime = SystemClock.elapsedRealtime() - useTime;
            Trace.info("Compat", "prepare " + configName + " config from file used " + useTime + " ms");
        } catch (IOException e) {
            Trace.error("Compat", "prepare " + configName + " config from file error: " + e.getMessage());
        } finally {
            IOUtil.closeQuietly(oos);
        }
    }
}
