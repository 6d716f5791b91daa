/*
 * Gives the phone a stable id. The first call writes a random UUID as UTF-8 to the INSTALLATION
 * file, and that call and every later one read the whole file back as the id.
 */
package com.altemex.kar.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * 手机唯一识别id: made once per installation and kept in the app's files.
 */
public class DeviceInfoUtil {

    /**
     * Synchronized on the class, so concurrent first calls cannot both create the file.
     */
    public static synchronized String getPhoneID(Context context) {
        File file = new File(context.getFilesDir(), CommonUtils.INSTALLATION);
        try {
            if (!file.exists()) {
                FileOutputStream out = new FileOutputStream(file);
                out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
                out.close();
            }
            byte[] bytes = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            in.read(bytes);
            in.close();
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Any I/O failure returns an empty string, which callers then receive as the id.
            return "";
        }
    }
}
