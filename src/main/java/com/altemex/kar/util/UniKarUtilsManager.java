/*
 * Declares setters for appkey, secret and a time offset, plus a server-timestamp fetch.
 */
package com.altemex.kar.util;

/**
 * 工具管理接口
 */
public interface UniKarUtilsManager {
    void getServerTimestamp();

    void setTimeDifference(int difference);

    void setAppkey(String appkey);

    void setSecret(String secret);
}
