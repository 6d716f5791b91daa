/*
 * Copies audio from an AudioRecord into a stream; Default reads on the calling thread until stop()
 * or a failed read, passing each read to an optional listener.
 */
package com.altemex.karrobot.record.recording;

import android.media.AudioRecord;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 从AudioRecord拉取数据写入输出流，直到stop
 */
public interface PullTransport {

    void start(AudioRecord audioRecord, int bufferSize, OutputStream out) throws IOException;

    void stop();

    interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    class Default implements PullTransport {

        private final OnAudioChunkPulledListener onAudioChunkPulledListener;
        /**
         * Volatile so the loop sees stop() from another thread; nothing sets it back to true, so
         * each instance serves one recording.
         */
        private volatile boolean pull = true;

        public Default(OnAudioChunkPulledListener onAudioChunkPulledListener) {
            this.onAudioChunkPulledListener = onAudioChunkPulledListener;
        }

        @Override
        public void start(AudioRecord audioRecord, int bufferSize, OutputStream out) throws IOException {
            byte[] buffer = new byte[bufferSize];
            audioRecord.startRecording();
            while (pull) {
                int read = audioRecord.read(buffer, 0, bufferSize);
                // Negative values are AudioRecord error codes; a read of 0 just loops again.
                if (read < 0) {
                    break;
                }
                out.write(buffer, 0, read);
                if (onAudioChunkPulledListener != null) {
                    // The chunk wraps the reused buffer without copying, so its bytes are only
                    // valid during this call.
                    onAudioChunkPulledListener.onAudioChunkPulled(new AudioChunk(buffer, read));
                }
            }
        }

        @Override
        public void stop() {
            pull = false;
        }
    }
}
