/*
 * Throws a NullPointerException carrying the given message when the checked object is null.
 */
package com.altemex.kar.util;

/**
 * 参数检查
 */
public class ObjectUtils {

    public static void checkNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }
}
