// Stand-in for the NetEase NRTC SDK's config parser (the SDK is not served): a JSON config of
// sections (objects) becomes nested maps; a section's entries are kept when CompatKeys accepts them.
package com.netease.nrtc.device.parser;

import com.netease.nrtc.device.CompatKeys;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConfigParser {

    public Map<String, Object> parse(String filePath) throws IOException {
        try (InputStream in = new FileInputStream(filePath)) {
            return parse(in);
        }
    }

    public Map<String, Object> parse(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        try {
            return toMap(new JSONObject(out.toString("UTF-8")));
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    public Map<String, Object> parse(Map<String, Object> section) {
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : section.entrySet()) {
            Object value = CompatKeys.verify(entry.getKey(), entry.getValue());
            if (value != null) {
                result.put(entry.getKey(), value);
            }
        }
        return result;
    }

    private static Map<String, Object> toMap(JSONObject json) throws Exception {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, value(json.get(key)));
        }
        return map;
    }

    private static Object value(Object v) throws Exception {
        if (v instanceof JSONObject) {
            return toMap((JSONObject) v);
        }
        if (v instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) v).length(); i++) {
                list.add(value(((JSONArray) v).get(i)));
            }
            return list;
        }
        if (v instanceof Double) {
            return ((Double) v).floatValue();
        }
        return v;
    }
}
