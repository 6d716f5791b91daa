/*
 * Callbacks for a device's playback state, connectivity changes and a finished status fetch.
 */
package com.altemex.karrobot.presenter;

public interface IDeviceStatusListener {
    public void playing();
    public void pause();
    public void stop();
    public void online();
    public void offline();
    public void onGetStatusComplete();
}
