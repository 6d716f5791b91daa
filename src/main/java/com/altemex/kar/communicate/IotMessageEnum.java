/*
 * Three message kinds; NONE pairs with a null info in UniKarPushListener.onReceivedMessage.
 */
package com.altemex.kar.communicate;

/**
 * 消息类型，name()与消息的MT比较
 */
public enum IotMessageEnum {
    DEVICESTATUS,
    IACT,
    NONE
}
