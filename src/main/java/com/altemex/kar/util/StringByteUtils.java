/*
 * Converts between byte arrays and hex strings, two characters per byte in each direction. Both
 * methods return null for null or empty input.
 */
package com.altemex.kar.util;

/**
 * 16进制字符串、转化工具类
 */
public class StringByteUtils {
    /**
     * byte转16进制字符串
     */
    public static String bytesToHexString(byte[] src) {
        String result = null;
        if (src != null) {
            if (src.length <= 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder("");
            String hv;
            for (int i = 0; i < src.length; i++) {
                // Masking with 0xFF keeps negative bytes positive, and the check below pads to two
                // digits, so {(byte) 0xEF, 0x0A} becomes the lowercase "ef0a".
                hv = Integer.toHexString(src[i] & 0xFF);
                if (hv.length() < 2) {
                    sb.append(0);
                }
                sb.append(hv);
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * 16进制字符串转byte数组
     */
    public static byte[] hexStringToBytes(String hexString) {
        byte[] result = null;
        if (hexString != null) {
            if (hexString.equals("")) {
                return null;
            }
            hexString = hexString.toUpperCase();
            // The length is halved with integer division, so an odd trailing character is ignored:
            // "ABC" yields only one byte.
            int length = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            result = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                // The high nibble is shifted left four bits and ORed with the low one, e.g. "0A"
                // gives 0x0A. Upper-casing first lets lowercase input match.
                result[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
            }
        }
        return result;
    }

    /**
     * char转byte
     */
    private static byte charToByte(char c) {
        // Returns the digit's position in the table, from 0 to 15, or -1 for a character that is
        // not a hex digit.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
}
