/*
 * Builds Recorder instances; wav() returns a WavRecorder that captures audio on its own thread
 * into a WAV file. That thread opens an AudioRecord from the config and reserves 44 header bytes.
 * It then lets the PullTransport copy audio into the file until stopRecording() stops it, and
 * back-fills the header once the data length is known. stopRecording() joins the thread, so when
 * it returns the file is closed and either the header is written or an IOException or
 * IllegalStateException has been logged.
 */
package com.altemex.karrobot.record.recording;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * 录音器工厂
 */
public final class MsRecorder {

    private static final String TAG = "MsRecorder";

    private MsRecorder() {
    }

    /**
     * 录成带44字节头的WAV文件
     */
    public static Recorder wav(File file, AudioRecordConfig config, PullTransport pullTransport) {
        return new WavRecorder(file, config, pullTransport);
    }

    private static class WavRecorder implements Recorder {

        private final File file;
        private final AudioRecordConfig config;
        private final PullTransport pullTransport;
        private Thread thread;

        WavRecorder(File file, AudioRecordConfig config, PullTransport pullTransport) {
            this.file = file;
            this.config = config;
            this.pullTransport = pullTransport;
        }

        @Override
        public void startRecording() {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    record();
                }
            }, TAG);
            thread.start();
        }

        @Override
        public void stopRecording() {
            pullTransport.stop();
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        private void record() {
            // The minimum buffer size for the config is used both for the AudioRecord and as the
            // transport's read size.
            int bufferSize = AudioRecord.getMinBufferSize(config.frequency, config.channel, config.encoding);
            AudioRecord audioRecord = new AudioRecord(config.source, config.frequency, config.channel, config.encoding, bufferSize);
            try {
                OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    out.write(new byte[44]);
                    pullTransport.start(audioRecord, bufferSize, out);
                } finally {
                    out.close();
                }
                // The stream is closed first, so all buffered audio is in the file before
                // raf.length() is taken for the header.
                writeWavHeader();
            } catch (IOException | IllegalStateException e) {
                Log.e(TAG, "record failed", e);
            } finally {
                // Recording is started inside the transport, so the state is checked before stop;
                // release runs in every case.
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                audioRecord.release();
            }
        }

        private void writeWavHeader() throws IOException {
            int channels = config.channel == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
            int bits = config.encoding == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
            // With Default: 16000 * 1 * 16 / 8 = 32000 bytes per second, and a block align of 2.
            int byteRate = config.frequency * channels * bits / 8;
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            try {
                // Ten seconds at Default gives a 320044-byte file: data 320000, RIFF size 320036
                // (data plus the 36 header bytes after that field).
                int dataLength = (int) raf.length() - 44;
                raf.seek(0);
                raf.writeBytes("RIFF");
                // RandomAccessFile writes big-endian, so each number is byte-reversed into the
                // little-endian order WAV uses.
                raf.writeInt(Integer.reverseBytes(dataLength + 36));
                raf.writeBytes("WAVEfmt ");
                raf.writeInt(Integer.reverseBytes(16));
                // Format tag 1 means uncompressed PCM.
                raf.writeShort(Short.reverseBytes((short) 1));
                raf.writeShort(Short.reverseBytes((short) channels));
                raf.writeInt(Integer.reverseBytes(config.frequency));
                raf.writeInt(Integer.reverseBytes(byteRate));
                raf.writeShort(Short.reverseBytes((short) (channels * bits / 8)));
                raf.writeShort(Short.reverseBytes((short) bits));
                raf.writeBytes("data");
                raf.writeInt(Integer.reverseBytes(dataLength));
            } finally {
                raf.close();
            }
        }
    }
}
