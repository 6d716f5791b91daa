/*
 * Holds one server message text in msg, readable only through getMsg.
 */
package com.altemex.kar.communicate.mqtt.bean;

/**
 * 服务器下发的消息，msg为消息内容
 */
public class ChangeMessage {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
