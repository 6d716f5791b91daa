package com.altemex.kar;

import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;

/**
 * SDK 内部回调: OkHttpUtils reports each reply here; most callers only need results and errors.
 */
public interface UniKarInnerCallback {
    void onResult(KarResult result);

    void onError(KarError error);

    default void onEvent(KarEvent event) {
    }
}
