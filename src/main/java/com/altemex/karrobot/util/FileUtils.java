/*
 * Turns a path string into a File; new File does not touch the disk, so the file may not exist.
 */
package com.altemex.karrobot.util;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    /**
     * 路径为空时返回null
     */
    public static File getFileByPath(String filePath) {
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }
}
