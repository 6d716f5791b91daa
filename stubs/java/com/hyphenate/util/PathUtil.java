// Stands in for the Easemob (Hyphenate) chat SDK's storage paths: voice files go under external storage.
package com.hyphenate.util;

import android.os.Environment;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    public File getVoicePath() {
        return new File(Environment.getExternalStorageDirectory(), "hyphenate/voice");
    }
}
