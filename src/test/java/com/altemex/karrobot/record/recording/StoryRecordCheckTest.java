/*
 * Feeds synthetic 16-bit PCM through Robolectric's ShadowAudioRecord to the app's WAV recorder,
 * then runs the file through EnergySnrCheckJni. record() installs a source that generates noise
 * with a sine burst, and it releases a latch once every sample has been handed out. snrOf() skips
 * the header and processes the file in chunks. Three mixes are checked against the 6 dB threshold.
 */
package com.altemex.karrobot.record.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altemex.iot.EnergySnrCheckJni;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A story sentence is recorded to WAV and checked as TTSStoryRecordFragment does it (skip the 44-byte
 * header, SNR >= 6 dB to upload): a voice over a quiet room passes, silence and a voice lost in loud
 * noise fail.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryRecordCheckTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // The shadow holds the audio source statically, so clearing it keeps one recording's
        // generator from feeding the next.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void voicePassesSilenceAndNoiseFail() throws Exception {
        // A voice amplitude of 8000 over noise of 30 passes. All-zero input gives exactly 0. A
        // voice of 3000 under noise of 8000 falls below 6.
        assertTrue(snrOf(record(8000, 30)) >= 6f);
        assertEquals(0f, snrOf(record(0, 0)), 0f);
        assertTrue(snrOf(record(3000, 8000)) < 6f);
    }

    /** 2 s at 16 kHz: 0.5 s room noise, 1 s of a 300 Hz voice over it, 0.5 s room noise. */
    private File record(final int voice, final int noise) throws InterruptedException {
        // A fixed seed, so each mix gets the same noise on every run.
        final Random random = new Random(1);
        // 32000 samples make 2 s at 16000 Hz.
        final int total = 32000;
        final CountDownLatch recorded = new CountDownLatch(1);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                int n = 0;
                // n + 1 < size keeps both bytes of a sample inside the buffer, and the loop ends
                // once total samples have been produced.
                for (; n + 1 < size && sample < total; n += 2, sample++) {
                    double v = (random.nextDouble() * 2 - 1) * noise;
                    // Samples 8000 to 23999 carry the voice, which is 0.5 s to 1.5 s.
                    if (sample >= 8000 && sample < 24000) {
                        // sample / 16000.0 is the time in seconds. For example, sample 8000 is 0.5
                        // s into a 300 Hz sine.
                        v += voice * Math.sin(2 * Math.PI * 300 * sample / 16000.0);
                    }
                    // Clamped to the short range before the cast, so a sum such as 8000 noise plus
                    // 8000 voice cannot wrap around.
                    short s = (short) Math.max(-32768, Math.min(32767, v));
                    // Little-endian order: the low byte comes first, then the high byte.
                    data[offset + n] = (byte) s;
                    data[offset + n + 1] = (byte) (s >> 8);
                }
                // The latch opens once the last sample is out. Every later read returns 0.
                if (sample == total) {
                    recorded.countDown();
                }
                return n;
            }
        });
        File file = new File(folder.getRoot(), "story_0.wav");
        Recorder recorder = MsRecorder.wav(file, new AudioRecordConfig.Default(), new PullTransport.Default(null));
        recorder.startRecording();
        // Waits at most 10 s. On timeout, the recorder stops early and the check runs on a shorter
        // file.
        recorded.await(10, TimeUnit.SECONDS);
        recorder.stopRecording();
        return file;
    }

    private static float snrOf(File wav) throws Exception {
        EnergySnrCheckJni check = new EnergySnrCheckJni();
        long session = check.Init("", 2);
        check.Set(session, -50f, 1);
        byte[] buffer = new byte[20480 * 10];
        RandomAccessFile in = new RandomAccessFile(wav, "r");
        // Skips the 44-byte WAV header, so only samples reach the check.
        in.seek(44);
        for (int len; (len = in.read(buffer)) != -1; ) {
            // Every chunk must be accepted with a return of 0.
            assertEquals(0, check.Process(session, buffer, len, 2));
        }
        in.close();
        float snr = check.GetResult(session, 2);
        check.Release(session);
        return snr;
    }
}
