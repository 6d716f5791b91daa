/*
 * Top level of the registration reply; result is null when the reply lacks it, so check it before
 * reading clientId or connection.
 */
package com.altemex.kar.communicate.mqtt.bean;

/**
 * 消息中心注册的返回
 */
public class MqttMessage {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String clientId;
        private MqttConnection connection;

        public String getClientId() {
            return clientId;
        }

        public MqttConnection getConnection() {
            return connection;
        }
    }
}
