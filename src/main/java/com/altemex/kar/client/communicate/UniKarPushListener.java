/*
 * Receives the channel's connect and disconnect notices and each message with its type, parsed
 * object and raw text.
 */
package com.altemex.kar.client.communicate;

import com.altemex.kar.communicate.IotMessageEnum;

/**
 * 直连通道的回调；info为解析出的协议对象，NONE类型时为null
 */
public interface UniKarPushListener {

    void onChannelConnected();

    void onChannelDisConnected();

    void onReceivedMessage(IotMessageEnum type, Object info, String message);
}
