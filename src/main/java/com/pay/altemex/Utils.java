package com.pay.altemex;

import com.altemex.kar.client.KarConstants;

import java.security.MessageDigest;

/**
 * 支付网关的地址、常量与签名
 */
public class Utils {
    // 网关地址, on the app's server setting (kar.server)
    public static String baseUrlRelease = KarConstants.SERVER_HOST + "/pay/";
    public static String app_secret = "";
    public static String version = "1.0";
    public static String tradeType = "APP";

    // 支付方式, also the ids of the pay channels
    public static final int WEIXIN = 1;
    public static final int ZHIFUBAO = 2;

    public static final int PRODUCT_TYPE_ALBUM = 1;

    public static boolean isSuccess(int errorCode) {
        return errorCode == 0;
    }

    /**
     * SHA-1 of the UTF-8 text as lower-case hex
     */
    public static String encryptSHA1(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(content.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
