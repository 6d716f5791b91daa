/*
 * Contract for starting and stopping Wi-Fi configuration with an SSID and password.
 */
package com.altemex.karrobot.presenter.connectnet;

public interface SCconnectListener {
    void connect(String ssid,String password);
    void unConnect();

}
