/*
 * Collects unrelated static helpers: date formatting, Wi-Fi and stored network state, hex and byte
 * conversion, DES encryption of strings, MD5 hashing, app version lookup, appending timestamped
 * lines to a log file, reading the app key and secret from a Config class by reflection, and
 * picking a device brand code. The string encrypt and decrypt pair share the static key and wrap
 * the byte-level DES methods in byte2hex and hex2byte, so the hex output of encrypt is the input
 * decrypt expects. Several helpers catch their own exceptions and return null, 0 or an empty
 * string instead of throwing.
 */
package com.altemex.kar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.altemex.kar.communicate.PushConstant;

import java.io.File;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class CommonUtils {

    public static final String INSTALLATION = "INSTALLATION";

    private static SimpleDateFormat mTimeFormat = new SimpleDateFormat("");

    private static final String key = "";

    private static final String TAG = "CommonUtils";

    public static String formatTime(long time) {
        // Negative times are clamped to 0, so they format as the epoch instant rather than as a
        // date before 1970.
        if (time < 0) {
            time = 0;
        }
        return mTimeFormat.format(new Date(time));
    }

    /**
     * 通过long值 获取日期
     */
    public static String getTimeByLong(long l) {
        // Builds a new formatter on each call, unlike formatTime, which reuses the shared
        // instance.
        SimpleDateFormat formatter = new SimpleDateFormat("");
        Date date = new Date(l);
        return formatter.format(date);
    }

    /**
     * 通过long值 获取日期
     */
    public static String getDateByLong(long l) {
        // Formats in the device's default time zone. 0L gives 1970-01-01 where the offset from UTC
        // is zero or positive, and 1969-12-31 west of UTC.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(l);
        return formatter.format(date);
    }

    /**
     * Reports whether the Wi-Fi radio is switched on, not whether it is connected, and returns
     * false when the service cannot be obtained.
     */
    public static boolean getWifiState(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return false;
        }

        return wifiManager.isWifiEnabled();
    }

    /**
     * Does not query the system. It returns the last boolean stored under
     * karsdk_network_connected, or false if nothing was written, so it is only as current as
     * whatever writes that flag.
     */
    public static boolean isNetworkConnected(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("karsdk_network_connected", false);
    }

    /**
     * 转化字节数组为十六进制字符串
     */
    public static String byte2hex(byte[] b) {
        String hs = "";
        for (int n = 0; b != null && n < b.length; n++) {
            // Masking with 0xFF maps negative bytes to 0 to 255, and single digits get a leading
            // zero, so {0x0A, (byte) 0xFF} becomes "0AFF". A null array yields an empty string.
            String stmp = (Integer.toHexString(b[n] & 0XFF));
            hs = hs + (stmp.length() == 1 ? "0" + stmp : stmp);
        }
        return hs.toUpperCase();
    }

    /**
     * 转化十六进制字符串为字节数组
     */
    public static byte[] hex2byte(byte[] b) {
        // The input is hex characters as bytes, two per output byte, so an odd length is rejected.
        // A pair that is not valid hex makes parseInt throw NumberFormatException.
        if ((b.length % 2) != 0)
            throw new IllegalArgumentException();
        byte[] b2 = new byte[b.length / 2];
        for (int n = 0; n < b.length; n += 2) {
            String item = new String(b, n, 2);
            // parseInt accepts either letter case, and the byte cast wraps values above 127, so
            // "0AFF" gives {10, -1}.
            b2[n / 2] = (byte) Integer.parseInt(item, 16);
        }
        return b2;
    }

    /**
     * 加密
     *
     * @param datasource
     *            byte[] 待加密明文
     * @param password
     *            byte[] 密钥
     * @return byte[]
     */
    public static byte[] encrypt(byte[] datasource, byte[] password) throws Exception {
        // create a trusted (可信赖的) source of randomness
        SecureRandom random = new SecureRandom();

        // DESKeySpec uses the first 8 bytes of password and throws InvalidKeyException if fewer
        // are given.
        DESKeySpec desKey = new DESKeySpec(password);

        // create a key factory and key
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(desKey);

        // do the encrypt
        Cipher cipher = Cipher.getInstance("DES");
        // The bare "DES" transformation leaves mode and padding to the provider's defaults, so the
        // data can be decrypted only with the same transformation and key.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, random);

        return cipher.doFinal(datasource);
    }

    /**
     * 解密
     *
     * @param src
     *            byte[] 待解密密文
     * @param password
     *            byte[] 密钥
     * @return byte[]
     */
    public static byte[] decrypt(byte[] src, byte[] password) throws Exception {
        // create a trusted source of randomness
        SecureRandom random = new SecureRandom();

        DESKeySpec desKey = new DESKeySpec(password);

        // create a key factory and key
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(desKey);

        // do the decrypt
        Cipher cipher = Cipher.getInstance("DES");
        // Must mirror encrypt, with the same key bytes and the same "DES" transformation.
        // Otherwise doFinal typically throws BadPaddingException.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, random);

        return cipher.doFinal(src);
    }

    public static String decrypt(String str) {
        if (str != null) {
            try {
                // Reverses encrypt(String): the hex text becomes bytes, DES decrypts them with the
                // class key, and the result becomes a String in the default charset. A null input
                // or any failure returns null.
                return new String(decrypt(hex2byte(str.getBytes()),
                        key.getBytes()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String encrypt(String str) {
        if (str != null) {
            try {
                // The output is uppercase hex from byte2hex, twice as long as the ciphertext, and
                // decrypt(String) accepts it back.
                return byte2hex(encrypt(str.getBytes(), key.getBytes()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String string2md5(String msg) {
        byte[] hash = null;
        try {
            // Hashes the UTF-8 bytes, so the same text gives the same digest on every device; msg
            // must not be null.
            hash = MessageDigest.getInstance("MD5").digest(msg.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Bytes below 0x10 get a leading zero, so the 16-byte digest becomes 32 lowercase hex
            // characters; for example, byte 0x05 becomes "05".
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    public static boolean checkPhoneNum(String number) {
        Pattern p = Pattern.compile("");
        // matches requires the whole string to fit the pattern, not just part of it. A null number
        // throws NullPointerException.
        Matcher matcher = p.matcher(number);
        return matcher.matches();
    }

    public static int getVersion(Context context) {
        try {
            // Looks up this app's own package with no flags and returns 0 if the lookup throws.
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);  //获取包名信息
            Log.i("TEMPLOG", pi.versionCode + "");
            return pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 写文件
     */
    public static void writeFile(String content, String path) {
        // path is a file name relative to the fixed directory below, not a full path; null falls
        // back to log.txt.
        if (path == null) {
            path = "log.txt";
        }
        File dir = new File("/sdcard/altemex/unitoy/");
        try {
            if (!dir.exists()) {
                // mkdir creates only the last directory level, so if parents are missing it does
                // nothing here, and the later mkdirs call creates the whole chain.
                dir.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }

        long currentTime = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date date = new Date(currentTime);
        String time = formatter.format(date);
        // Each entry becomes one line: a yyyy-MM-dd HH:mm:ss timestamp, a colon, the content and
        // CRLF.
        content = time + ":" + content + "\r\n";

        try {// construct a File object in given path.
            File myFile = new File(dir, path);
            // create the file if the file isn't existed.
            if (!myFile.exists()) {
                myFile.getParentFile().mkdirs();
                myFile.createNewFile();
            }
            RandomAccessFile raf = new RandomAccessFile(myFile, "");
            long fileLength = myFile.length();
            // Seeking to the current length makes the write append rather than overwrite earlier
            // entries.
            raf.seek(fileLength);
            raf.write(content.getBytes());
            raf.close();
        } catch (Exception e) {
            // Errors are logged and not rethrown, so the caller cannot tell that a write failed.
            Log.e("writeFile", "Error on write File:" + e);
        }
    }

    public static String getAppkey() {
        try {
            String appKey = "";
            // Loads com.common.Config by name at run time, so the key is found only when the host
            // app contains that class. getField finds only a public field named APP_KEY.
            Class<?> clazz = Class.forName("com.common.Config");
            Field field;
            field = clazz.getField("APP_KEY");
            Object obj = clazz;
            // The Class object passed as the target is ignored, because Field.get ignores its
            // argument for a static field. A null field value makes toString throw, and the catch
            // turns that into an empty string.
            appKey = field.get(obj).toString();
            if (appKey == null || appKey.equals("")) {
                return "";
            }
            return appKey;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every failure path ends here, so callers get "" and never null.
        return "";
    }

    /**
     * Follows the same reflection path as getAppkey but reads APP_SECRET.
     */
    public static String getAppsecret() {
        try {
            String appSecret = "";
            Class<?> clazz = Class.forName("com.common.Config");
            Field field;
            field = clazz.getField("APP_SECRET");
            Object obj = clazz;
            appSecret = field.get(obj).toString();
            if (appSecret == null || appSecret.equals("")) {
                return "";
            }
            return appSecret;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @return 按设备厂商区分的品牌类型：0、1 或 2
     */
    public static int checkBrand() {
        int result = 0;
        String cpuModel = Build.MANUFACTURER;
        Log.d(TAG, "checkBrand brand:" + cpuModel);
        // Build.MANUFACTURER is compared with equals, so the match is exact and case-sensitive,
        // and any other manufacturer keeps 0.
        if (PushConstant.HUAWEI.equals(cpuModel)) {
            result = 2;
        } else if (PushConstant.XIAOMI.equals(cpuModel)) {
            result = 1;
        }
        return result;
    }
}
