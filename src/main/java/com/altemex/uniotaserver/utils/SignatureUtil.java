package com.altemex.uniotaserver.utils;

import com.altemex.uniotaserver.client.VersionInfo;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * OTA 签名: the SDK's signature (upper-case hex SHA-1 of the sorted values) over the posted values
 */
public class SignatureUtil {

    public static String buildOtaSignature(VersionInfo info) {
        return com.altemex.kar.util.SignatureUtil.getSignature(new ArrayList<>(Arrays.asList(info.getAppkey(),
                info.getOSType(), info.getVersionInfo(), info.getTimeStamp(), info.getUdid(), info.getChannelCode(),
                info.getPkgName(), info.getHardwareType(), info.getGps())));
    }
}
