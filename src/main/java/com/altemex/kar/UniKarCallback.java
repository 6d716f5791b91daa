package com.altemex.kar;

/**
 * A manager that reports to the app's listener.
 */
public interface UniKarCallback {
    void setKarCallback(com.altemex.kar.client.UniKarCallback callback);
}
