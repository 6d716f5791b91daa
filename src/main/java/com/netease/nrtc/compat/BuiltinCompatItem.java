/*
 * Builds this device's built-in compatibility defaults from the Build manufacturer, model and
 * board. Each put* helper first writes a manufacturer-wide or fixed value and then lets listed
 * models override it. A nested section map holds the matched-device and orientation entries under
 * the BUILTIN_SECTION key. Entries that CompatKeys.verify rejects are dropped, and the rest are
 * stored only as defaults. getItem sees none of them until the inherited reload copies defaults
 * into the live items.
 */
package com.netease.nrtc.compat;

import android.os.Build;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.device.CompatKeys;
import com.netease.nrtc.device.value.ListFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 本地兼容配置
 */
public class BuiltinCompatItem extends CompatItem {
    /**
     * Computed once when the class loads, in the form manufacturer#board#model, so one switch case
     * can match a single exact device, such as the HUAWEI EVA-AL00 case in putMimeTypes.
     */
    private static final String deviceSignature = Build.MANUFACTURER + "#" + Build.BOARD + "#" + Build.MODEL;

    public BuiltinCompatItem(CompatInfo compatInfo) {
        super(compatInfo);
        // Runs during construction, so the defaults are complete by the time the constructor
        // returns.
        populate();
    }

    public void populate() {
        Map<String, Object> items = new HashMap<>(16);
        putAudioFlags(items);
        putVoiceFlags(items);
        putDefaultFalse(items);
        putEchoFlags(items);
        putHtcFlags(items);
        putMeizuFlags(items);
        putMimeTypes(items);

        // These entries go into their own map rather than the top-level items, so they reach the
        // live items only if that section is later pulled in with loadSection.
        Map<String, Object> defaultSection = new HashMap<>();
        putMatchedDevices(defaultSection);
        putHtcOrientation(defaultSection);

        items.put(CompatKeys.BUILTIN_SECTION.key, defaultSection);

        // An explicit Iterator is used because Iterator.remove is the only way to drop HashMap
        // entries while iterating without a ConcurrentModificationException.
        Iterator<Map.Entry<String, Object>> entryIterator = items.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<String, Object> entry = entryIterator.next();
            // The whole section map is checked as one value under its key, so a rejected section
            // disappears with every entry in it.
            if (CompatKeys.verify(entry.getKey(), entry.getValue()) == null) {
                Trace.warn("BuiltinCompatItem", "verify fails, discard by key -> " + entry.getKey());
                entryIterator.remove();
            }
        }
        // false routes the map into defaults, not extras, so reload(false) already exposes these
        // values.
        putItems(items, false);
    }

    private static void putAudioFlags(Map<String, Object> items) {
        // A String switch matches with equals, so it is case-sensitive: only the exact "samsung"
        // gets false, and "Samsung" would fall through to true.
        switch (Build.MANUFACTURER) {
            case "samsung":
                items.put(CompatKeys.AUDIO_FLAG.key, false);
                break;
            default:
                items.put(CompatKeys.AUDIO_FLAG.key, true);
                break;
        }

        // The model switch runs second and wins, so each listed model ends at true whatever its
        // manufacturer.
        switch (Build.MODEL) {
            case "ONE A2005":
            case "MotoG3":
            case "D6503":
            case "Lenovo S860e":
                items.put(CompatKeys.AUDIO_FLAG.key, true);
                break;
            default:
                break;
        }
    }

    private static void putVoiceFlags(Map<String, Object> items) {
        // Same pattern as the audio flag: samsung gets false and every other manufacturer gets
        // true, before the model overrides are applied.
        switch (Build.MANUFACTURER) {
            case "samsung":
                items.put(CompatKeys.VOICE_FLAG.key, false);
                break;
            default:
                items.put(CompatKeys.VOICE_FLAG.key, true);
                break;
        }

        // The listed models are forced back to true; for example, a samsung device reporting
        // "Nexus 10" goes false then true.
        switch (Build.MODEL) {
            case "ONE A2005":
            case "Nexus 9":
            case "Nexus 10":
            case "Lenovo S860e":
                items.put(CompatKeys.VOICE_FLAG.key, true);
                break;
            default:
                break;
        }
    }

    private static void putDefaultFalse(Map<String, Object> items) {
        items.put(CompatKeys.DEFAULT_FALSE_FLAG.key, false);
    }

    private static void putHtcOrientation(Map<String, Object> items) {
        // "ROB6_QW" must match exactly for any manufacturer, while the HTC pair is matched
        // ignoring case; other devices get no orientation key at all, not a default.
        if (Build.MODEL.equals("ROB6_QW")
                || (Build.MANUFACTURER.equalsIgnoreCase("HTC") && Build.MODEL.equalsIgnoreCase("HTC_D820u"))) {
            items.put(CompatKeys.HTC_ORIENTATION.key, 0);
        }
    }

    private static void putEchoFlags(Map<String, Object> items) {
        // Starts at false so the key is always present, and only the exact model names listed flip
        // it to true.
        items.put(CompatKeys.ECHO_FLAG.key, false);
        switch (Build.MODEL) {
            case "Nexus 7":
            case "Nexus 4":
            case "MI 2S":
            case "SAMSUNG-SGH-I337":
                items.put(CompatKeys.ECHO_FLAG.key, true);
                break;
            default:
                break;
        }
    }

    private static void putHtcFlags(Map<String, Object> items) {
        // Only the exact model "HTC 802t" gets true; every other model keeps the false written
        // first.
        items.put(CompatKeys.HTC_FLAG.key, false);
        switch (Build.MODEL) {
            case "HTC 802t":
                items.put(CompatKeys.HTC_FLAG.key, true);
                break;
            default:
                break;
        }
    }

    private static void putMeizuFlags(Map<String, Object> items) {
        items.put(CompatKeys.MEIZU_FLAG.key, false);
    }

    private static void putMimeTypes(Map<String, Object> items) {
        // MIME_TYPES is written only for these two devices and is absent everywhere else.
        switch (Build.MODEL) {
            case "vivo X5V":
                items.put(CompatKeys.MIME_TYPES.key, ListFactory.create(new String[]{
                        "audio/x-ms-wma"
                }, null, String.class));
                break;
            default:
                break;
        }
        // Matches the full signature, so manufacturer and board must agree with the model too, not
        // just the model name.
        switch (deviceSignature) {
            case "HUAWEI#EVA-AL00#EVA-AL00":
                items.put(CompatKeys.MIME_TYPES.key, ListFactory.create(new String[]{
                        "audio/flac"
                }, null, String.class));
                break;
            default:
                break;
        }
    }

    /**
     * Each branch writes the same value 2, and the early returns only skip the remaining checks;
     * if no branch matches, the key stays unset. Most checks ignore case, so "xiaomi"/"mi 5"
     * matches, but "9070" and "SM701" need exact equality.
     */
    private static void putMatchedDevices(Map<String, Object> section) {
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            if (Build.MODEL.equalsIgnoreCase("MI 3C")
                    || Build.MODEL.equalsIgnoreCase("MI 5")) {
                section.put(CompatKeys.MATCHED_DEVICE.key, 2);
                return;
            }
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
            if (Build.MODEL.equalsIgnoreCase("HUAWEI G510-0010")
                    || Build.MODEL.equalsIgnoreCase("HUAWEI A199")) {
                section.put(CompatKeys.MATCHED_DEVICE.key, 2);
                return;
            }
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("LENOVO")) {
            if (Build.MODEL.equalsIgnoreCase("Lenovo K910e")
                    || Build.MODEL.equalsIgnoreCase("Lenovo S860e")
                    || Build.MODEL.equalsIgnoreCase("Lenovo A750e")) {
                section.put(CompatKeys.MATCHED_DEVICE.key, 2);
                return;
            }
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("YuLong") && Build.MODEL.equals("9070")) {
            section.put(CompatKeys.MATCHED_DEVICE.key, 2);
        } else if (Build.MODEL.equals("SM701")) {
            section.put(CompatKeys.MATCHED_DEVICE.key, 2);
        } else if (Build.MODEL.equalsIgnoreCase("A0001")) {
            section.put(CompatKeys.MATCHED_DEVICE.key, 2);
        } else if (Build.MODEL.equalsIgnoreCase("XT1058") ||
                Build.MODEL.equalsIgnoreCase("XT1053") ||
                Build.MODEL.equalsIgnoreCase("XT1060")
                ) {
            section.put(CompatKeys.MATCHED_DEVICE.key, 2);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("Sony") && Build.MODEL.equalsIgnoreCase("L39h")) {
            section.put(CompatKeys.MATCHED_DEVICE.key, 2);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("Meizu") && Build.MODEL.equalsIgnoreCase("MX4 Pro")) {
            section.put(CompatKeys.MATCHED_DEVICE.key, 2);
        }
    }
}
