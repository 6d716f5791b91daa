/*
 * Captures the generic type KarResponseInfo<Map<Integer, String>> for Gson parsing and holds the
 * KarAudioManager it was created with.
 */
package com.altemex.kar.audio.manager;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.device.bean.KarResponseInfo;

import java.util.Map;

class AudioMapTypeToken extends TypeToken<KarResponseInfo<Map<Integer, String>>> {
    final KarAudioManager audioManager;

    AudioMapTypeToken(KarAudioManager audioManager) {
        this.audioManager = audioManager;
    }
}
