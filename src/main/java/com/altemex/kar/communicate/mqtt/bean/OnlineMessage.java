/*
 * Set-only bean for an online or offline notice: the client id, the event type code and the
 * ClientInfo of the client involved.
 */
package com.altemex.kar.communicate.mqtt.bean;

/**
 * 上下线消息；eventType 1 上线，2 下线
 */
public class OnlineMessage {

    private String clientId;
    private int eventType;
    private ClientInfo clientInfo;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }
}
