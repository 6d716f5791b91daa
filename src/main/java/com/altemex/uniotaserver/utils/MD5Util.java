/*
 * Streams the file through MD5 in 4 KB chunks, so the whole file never has to be in memory, and
 * returns 32 lower-case hex characters. A missing file or a read error is thrown to the caller.
 */
package com.altemex.uniotaserver.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 文件 MD5, lower-case hex
 */
public class MD5Util {

    public static String generateFileMD5(String filePath) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(filePath)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // Masking with 0xFF stops negative bytes from sign-extending; for example, the byte -1
            // becomes "ff" and 10 becomes "0a".
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
