/*
 * Outcome of a smart-config run; failed results carry a null bssid and a null address.
 */
package com.altemex.netconnect;

import java.net.InetAddress;

/**
 * 配网结果：成功时为设备的bssid与地址
 */
public interface IRdatouchResult {

    boolean isSuc();

    boolean isCancelled();

    String getBssid();

    InetAddress getInetAddress();
}
