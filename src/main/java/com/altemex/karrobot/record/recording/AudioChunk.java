/*
 * Holds one read of little-endian 16-bit PCM and finds its peak level.
 */
package com.altemex.karrobot.record.recording;

/**
 * 一次读到的16位PCM数据
 */
public class AudioChunk {

    private final byte[] data;
    private final int length;

    AudioChunk(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }

    /**
     * 最大振幅(0-32768)
     */
    public int maxAmplitude() {
        int max = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            // Low byte first, then high byte; e.g. bytes 0x00,0x80 give -32768, whose absolute
            // value 32768 is the top of the range.
            int sample = Math.abs((short) ((data[i] & 0xff) | (data[i + 1] << 8)));
            if (sample > max) {
                max = sample;
            }
        }
        return max;
    }
}
