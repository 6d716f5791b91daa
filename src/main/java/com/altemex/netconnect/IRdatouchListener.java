/*
 * RdatouchTask calls this on its executing thread, once per newly answered robot.
 */
package com.altemex.netconnect;

/**
 * 每配上一台设备回调一次
 */
public interface IRdatouchListener {

    void onRdatouchResultAdded(IRdatouchResult result);
}
