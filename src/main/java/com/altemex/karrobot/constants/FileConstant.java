package com.altemex.karrobot.constants;

import android.os.Environment;

import java.io.File;

public class FileConstant {

    /**
     * The external storage root, ending with a separator, so a file name can follow directly.
     */
    public static String filePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
