package com.altemex.karrobot.interfaces;

/**
 * A single no-argument callback, `onFinish`, that passes no data to the listener.
 */
public interface SearchMainInterface {

    void onFinish();
}
