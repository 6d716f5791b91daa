/*
 * Read-only broker address and login from the registration reply; protocol, ip and port are
 * separate, and port reads 0 when the reply omits it.
 */
package com.altemex.kar.communicate.mqtt.bean;

/**
 * 注册结果中的Mqtt服务器地址与账号
 */
public class MqttConnection {

    private String protocol;
    private String ip;
    private int port;
    private String username;
    private String password;

    public String getProtocol() {
        return protocol;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
