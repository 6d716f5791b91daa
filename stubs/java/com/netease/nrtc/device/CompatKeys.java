// Stand-in for the NetEase NRTC SDK's compatibility keys (the SDK is not served): each key with
// the type its value must have.
package com.netease.nrtc.device;

import java.util.List;
import java.util.Map;

public enum CompatKeys {
    AUDIO_FLAG(Boolean.class), VOICE_FLAG(Boolean.class), DEFAULT_FALSE_FLAG(Boolean.class),
    ECHO_FLAG(Boolean.class), HTC_FLAG(Boolean.class), MEIZU_FLAG(Boolean.class),
    HTC_ORIENTATION(Integer.class), MATCHED_DEVICE(Integer.class), MIME_TYPES(List.class),
    BUILTIN_SECTION(Map.class), FIXED_SCALE_PRIMARY(Float.class), FIXED_SCALE_SECONDARY(Float.class);

    public final String key;
    private final Class<?> type;

    CompatKeys(Class<?> type) {
        this.key = name().toLowerCase();
        this.type = type;
    }

    /** The value if the key is known and the value has its type, else null. */
    public static Object verify(String key, Object value) {
        for (CompatKeys k : values()) {
            if (k.key.equals(key)) {
                return k.type.isInstance(value) ? value : null;
            }
        }
        return null;
    }
}
