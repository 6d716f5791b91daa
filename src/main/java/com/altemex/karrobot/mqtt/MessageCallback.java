/*
 * Single-method listener that is handed a raw message string, such as each forwarded MQTT payload.
 */
package com.altemex.karrobot.mqtt;

public interface MessageCallback {
    void onCallback(String s);
}
