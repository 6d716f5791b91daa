/*
 * Set-only pair of a token and message text sent up to the server.
 */
package com.altemex.kar.communicate.mqtt.bean;

/**
 * 上报给服务器的消息
 */
public class ReportMessage {

    private String token;
    private String msg;

    public void setToken(String token) {
        this.token = token;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
