package com.altemex.kar.client;

/**
 * The app's listener for the UniKar managers.
 */
public interface UniKarCallback {
    void onResult(KarResult result);

    void onEvent(KarEvent event);

    void onError(KarError error);
}
