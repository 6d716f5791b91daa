// Stand-in for the NetEase NRTC SDK's ListFactory (the SDK is not served): a typed list of values.
package com.netease.nrtc.device.value;

import java.util.ArrayList;
import java.util.List;

public class ListFactory {

    /** The values as a list of the given type, or the fallback when there are none. */
    public static <T> List<T> create(T[] values, List<T> fallback, Class<T> type) {
        if (values == null) {
            return fallback;
        }
        List<T> list = new ArrayList<>();
        for (T value : values) {
            list.add(type.cast(value));
        }
        return list;
    }
}
