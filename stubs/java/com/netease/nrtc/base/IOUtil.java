// Stand-in for the NetEase NRTC SDK's IOUtil (the SDK is not served): closes without throwing.
package com.netease.nrtc.base;

import java.io.Closeable;

public class IOUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            // ignore
        }
    }
}
