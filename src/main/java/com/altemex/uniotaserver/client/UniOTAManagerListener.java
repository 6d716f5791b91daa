/*
 * Receives OTA outcomes: results, errors, and events whose type is also passed as a separate
 * argument.
 */
package com.altemex.uniotaserver.client;

/**
 * OTA 升级回调
 */
public interface UniOTAManagerListener {
    void onResult(UniOTAResult result);

    void onError(UniOTAError error);

    void onEvent(UniOTAEvent.Event type, UniOTAEvent event);
}
