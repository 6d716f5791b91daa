/*
 * Runs speech-energy and signal-to-noise analysis on PCM audio, keeping each session's state in a
 * static map, so sessions outlive any one instance of this class. A caller gets an id from Init
 * and may set a threshold with Set. It then feeds bytes through Process any number of times, reads
 * the ratio with GetResult and ends with Release. Process only stores one mean power per full
 * frame, and all dB work happens in GetResult.
 */
package com.altemex.iot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 录音能量与信噪比检测。输入为16kHz 16位单声道小端PCM，按20ms分帧求能量(dBFS)。
 * 类型1为能量检测：Set设门限，高于门限的帧算语音；类型2为信噪比：
 * 语音帧平均功率与最安静10%帧(噪声)平均功率之比(dB)，没有语音帧时为0。
 */
public class EnergySnrCheckJni {

    public static final int TYPE_ENERGY = 1;
    public static final int TYPE_SNR = 2;

    /**
     * 640 bytes hold 320 samples of 2 bytes each, which is 20 ms at 16 kHz.
     */
    private static final int FRAME_BYTES = 640;
    private static final float DEFAULT_THRESHOLD = -50f;
    /** 数字静音时噪声功率的下限(1个量化单位) */
    private static final double MIN_POWER = 1.0;
    /**
     * Square of the 16-bit full scale, 1073741824. A frame of constant sample 328 has power
     * 107584, a ratio of about 1.0e-4, so about -40 dBFS; that is above the default -50, so the
     * frame counts as speech.
     */
    private static final double FULL_SCALE_POWER = 32768.0 * 32768.0;

    /**
     * Ids start at 1 and the counter only goes up, so a released id is not handed out again and
     * any later call with it takes the null-session branch.
     */
    private static final Map<Long, Session> sSessions = new ConcurrentHashMap<>();
    private static final AtomicLong sNextId = new AtomicLong(1);

    /**
     * frame carries a partial frame from one Process call to the next; frameLength counts its
     * bytes and is back below 640 whenever a call returns.
     */
    private static class Session {
        float threshold = DEFAULT_THRESHOLD;
        final List<Double> framePowers = new ArrayList<>();
        final byte[] frame = new byte[FRAME_BYTES];
        int frameLength;
    }

    /**
     * 新建一个检测会话，返回会话id
     */
    public long Init(String cfgPath, int type) {
        long id = sNextId.getAndIncrement();
        sSessions.put(id, new Session());
        return id;
    }

    public void Set(long sessionId, float value, int type) {
        Session session = sSessions.get(sessionId);
        if (session != null && type == TYPE_ENERGY) {
            session.threshold = value;
        }
    }

    /**
     * 分析len字节PCM，不足一帧的部分留到下次；0为成功，-1为会话或数据无效
     */
    public int Process(long sessionId, byte[] pcm, int len, int type) {
        Session session = sSessions.get(sessionId);
        // A len greater than pcm.length fails before any byte is copied; a len of 0 succeeds and
        // changes nothing.
        if (session == null || pcm == null || len < 0 || len > pcm.length) {
            return -1;
        }
        for (int i = 0; i < len; i++) {
            session.frame[session.frameLength++] = pcm[i];
            if (session.frameLength == FRAME_BYTES) {
                double sum = 0;
                for (int j = 0; j < FRAME_BYTES; j += 2) {
                    // The low byte is masked to 0..255 and the high byte is shifted with its sign,
                    // and the short cast yields the signed sample, so bytes 0x00, 0x80 become
                    // -32768.
                    int sample = (short) ((session.frame[j] & 0xff) | (session.frame[j + 1] << 8));
                    sum += (double) sample * sample;
                }
                // Mean square over the 320 samples of the frame.
                session.framePowers.add(sum / (FRAME_BYTES / 2));
                session.frameLength = 0;
            }
        }
        return 0;
    }

    /**
     * 取信噪比(类型2)，单位dB
     */
    public float GetResult(long sessionId, int type) {
        Session session = sSessions.get(sessionId);
        if (session == null || session.framePowers.isEmpty()) {
            return 0f;
        }
        // Sorting a copy leaves framePowers in arrival order.
        List<Double> powers = new ArrayList<>(session.framePowers);
        double speech = 0;
        int speechFrames = 0;
        for (double power : powers) {
            if (toDb(power / FULL_SCALE_POWER) > session.threshold) {
                speech += power;
                speechFrames++;
            }
        }
        if (speechFrames == 0) {
            return 0f;
        }
        Collections.sort(powers);
        // Takes the quietest tenth, but never fewer than one frame: 25 frames give 2 noise frames
        // and 5 frames give 1.
        int noiseFrames = Math.max(1, powers.size() / 10);
        double noise = 0;
        for (int i = 0; i < noiseFrames; i++) {
            noise += powers.get(i);
        }
        // The floor keeps the ratio finite when the quietest frames are digital silence; a speech
        // mean of 1e6 over a noise of 1 gives 60 dB.
        noise = Math.max(noise / noiseFrames, MIN_POWER);
        return (float) toDb(speech / speechFrames / noise);
    }

    public void Reset(long sessionId, int type) {
        Session session = sSessions.get(sessionId);
        if (session == null) {
            return;
        }
        // The energy type restores only the threshold. Any other type drops the collected frames
        // and the pending partial frame but keeps the threshold.
        if (type == TYPE_ENERGY) {
            session.threshold = DEFAULT_THRESHOLD;
        } else {
            session.framePowers.clear();
            session.frameLength = 0;
        }
    }

    public void Release(long sessionId) {
        sSessions.remove(sessionId);
    }

    private static double toDb(double ratio) {
        // Any ratio at or below 1e-12 reads as -120 dB, so zero power never reaches log10(0).
        return 10 * Math.log10(Math.max(ratio, 1e-12));
    }
}
