/*
 * Receives the event, error and result notifications of a Kar client call. `IntentImpl` delivers
 * them on the UI thread.
 */
package com.altemex.karrobot.interfaces;

import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;

public interface IntentCallback {
    void onEvent(KarEvent event);

    void onError(KarError error);

    void onResult(KarResult result);
}
