/*
 * Reports connect success or failure and each message with its registerType.
 */
package com.altemex.kar.communicate.mqtt;

/**
 * Mqtt通道的回调
 */
public interface ChannelListener {

    void onChannelConnected();

    void onChannelConnectFail();

    void onReceivedMsg(int registerType, String msg);
}
