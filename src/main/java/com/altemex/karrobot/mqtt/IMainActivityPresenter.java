/*
 * Contract for handing a raw MQTT message string to a presenter.
 */
package com.altemex.karrobot.mqtt;

public interface IMainActivityPresenter {

    void handleMqttMessage(String message);
}
