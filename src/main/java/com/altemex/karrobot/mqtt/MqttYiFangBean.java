/*
 * Read-only report that carries only the udid of the robot it concerns.
 */
package com.altemex.karrobot.mqtt;

/**
 * 意仿文本朗读报告推送(id 1014)
 */
public class MqttYiFangBean {

    private String udid;

    public String getUdid() {
        return udid;
    }
}
