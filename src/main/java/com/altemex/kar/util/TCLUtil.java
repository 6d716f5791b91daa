/*
 * Builds a TCL object from the stored access token, app key, device ids, account and time
 * difference, then signs it with SignatureUtil.
 */
package com.altemex.kar.util;

import android.content.Context;

import com.altemex.kar.TCL;

import java.util.ArrayList;
import java.util.List;

public class TCLUtil {
    /**
     * 默认输入signature时，不带其他签名因素
     * 
     * @param context
     * @return
     */
    public static TCL getTCLInstance(Context context) {
        // Uses an empty list, so only the five common TCL fields are signed.
        return getTCLInstance(context, new ArrayList<String>());
    }

    /**
     * @param context
     * @param signatures 输入的签名参数
     * @return
     */
    public static TCL getTCLInstance(Context context, List<String> signatures) {
        String accessToken = SharedPreferencesHelper.getAccessToken(context);
        String macCode = DeviceInfoUtil.getPhoneID(context);
        String deviceUdid = SharedPreferencesHelper.getDeviceUdid(context);
        String deviceAppkey = SharedPreferencesHelper.getDeviceAppkey(context);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(context);
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000L)
                - SharedPreferencesHelper.getTimeDifference(context)); // 时间戳
        // The signature must be computed after the app key, client id, sub-system id, timestamp
        // and token are set, because SignatureUtil reads exactly those five. The device app key,
        // udid and account set afterwards are not signed.
        TCL tcl = new TCL();
        tcl.setAppKey(SharedPreferencesHelper.getAppkey(context));
        tcl.setClientId(macCode);
        tcl.setSubSysId(Integer.parseInt("7"));
        // The timestamp is built as a string and parsed back, so it equals the corrected epoch
        // seconds held in the string.
        tcl.setTimestamp(Long.parseLong(timestamp));
        tcl.setToken(accessToken);
        tcl.setSignature(SignatureUtil.getSignature(tcl, signatures));
        tcl.setdAppkey(deviceAppkey);
        tcl.setUdid(deviceUdid);
        tcl.setKarAccount(karAccount);
        return tcl;
    }

}
