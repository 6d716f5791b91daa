/*
 * Holds a sound's audio settings as public fields, with getters for the sample rate and type.
 */
package com.example.pcmcodedemo;

/**
 * 声波的音频参数：采样率、声道、采样位数(AudioFormat的值)和编码类型
 */
public class AudioParam {

    public int mFrequency;
    public int mChannel;
    public int mSampBit;
    public int type;

    public int getType() {
        return type;
    }

    public int getmFrequency() {
        return mFrequency;
    }
}
