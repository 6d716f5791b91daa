/*
 * Carries the four AudioRecord parameters (source, sample rate, channel mask and encoding) that
 * WavRecorder reads when it opens the recorder and writes the header.
 */
package com.altemex.karrobot.record.recording;

import android.media.AudioFormat;
import android.media.MediaRecorder;

/**
 * 录音参数
 */
public class AudioRecordConfig {

    final int source;
    final int frequency;
    final int channel;
    final int encoding;

    /**
     * Package-private, so code outside this package can only obtain the Default values.
     */
    AudioRecordConfig(int source, int frequency, int channel, int encoding) {
        this.source = source;
        this.frequency = frequency;
        this.channel = channel;
        this.encoding = encoding;
    }

    /**
     * 麦克风，16kHz，单声道，16位PCM
     */
    public static class Default extends AudioRecordConfig {
        public Default() {
            super(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        }
    }
}
