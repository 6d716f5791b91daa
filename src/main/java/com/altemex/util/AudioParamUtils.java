/*
 * Each call builds a new AudioParam, so changes one caller makes never reach another.
 */
package com.altemex.util;

import android.media.AudioFormat;

import com.example.pcmcodedemo.AudioParam;

/**
 * 声波配网的播放参数：16kHz，单声道，16位PCM，与WordsHandle一致
 */
public class AudioParamUtils {

    public static AudioParam getAudioParam() {
        AudioParam audioParam = new AudioParam();
        audioParam.mFrequency = 16000;
        audioParam.mChannel = AudioFormat.CHANNEL_OUT_MONO;
        audioParam.mSampBit = AudioFormat.ENCODING_PCM_16BIT;
        audioParam.type = 0;
        return audioParam;
    }
}
