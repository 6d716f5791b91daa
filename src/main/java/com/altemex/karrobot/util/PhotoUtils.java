/*
 * Starts a TakePhoto pick, either a camera capture into a new file or a gallery choice.
 */
package com.altemex.karrobot.util;

import android.net.Uri;
import android.os.Environment;

import org.devio.takephoto.app.TakePhoto;

import java.io.File;

/**
 * 选头像：type 1 拍照（存到外部存储temp目录），0 从相册选
 */
public class PhotoUtils {

    public static void click(TakePhoto takePhoto, int type) {
        if (type == 1) {
            // The name comes from the current milliseconds, so each capture gets its own file.
            File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
            if (!file.getParentFile().exists()) {
                // Creates the temp folder on first use, before the camera tries to write into it.
                file.getParentFile().mkdirs();
            }
            takePhoto.onPickFromCapture(Uri.fromFile(file));
        } else {
            takePhoto.onPickFromGallery();
        }
    }
}
