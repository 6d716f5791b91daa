// Stand-in for TakePhoto's TImage (org.devio.takephoto), which Maven Central does not serve: a
// picked photo's path.
package org.devio.takephoto.model;

public class TImage {
    private final String originalPath;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** Only set when compression is configured (onEnableCompress), which the app never does. */
    public String getCompressPath() {
        return null;
    }
}
