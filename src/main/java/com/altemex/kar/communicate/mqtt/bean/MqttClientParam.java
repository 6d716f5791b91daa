/*
 * Settings for one MQTT client connection: client id, broker URL, login, one publish topic and the
 * subscribed topics.
 */
package com.altemex.kar.communicate.mqtt.bean;

/**
 * 连接Mqtt服务器的参数
 */
public class MqttClientParam {

    private String clientid;
    /**
     * One URL string here, whereas MqttConnection keeps protocol, ip and port apart.
     */
    private String connectUrl;
    private String userName;
    private String passWord;
    private String publish;
    /**
     * The array is stored and returned as the same object, so changes through either the setter's
     * argument or the getter's result show up in the other.
     */
    private String[] subscribe;

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getConnectUrl() {
        return connectUrl;
    }

    public void setConnectUrl(String connectUrl) {
        this.connectUrl = connectUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public String[] getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(String[] subscribe) {
        this.subscribe = subscribe;
    }
}
