/*
 * Records 16 kHz mono 16-bit PCM from the microphone on a background thread. Each chunk goes
 * through a UniCodec encoder, and the encoded bytes are written to a file in the voice folder,
 * named from the current user and the time. startRecording sets the isRecording flag, prepares the
 * file and starts RecordDataThread, which runs writePcmFile. stopRecoding or discardRecording
 * clear the flag to end the read loop, and discardRecording also deletes the file. The recorder
 * field is shared between threads and guarded by this instance's lock, and about every 100 ms a
 * volume level is posted to the constructor's handler.
 */
package com.altemex.karrobot.ui.easeui.model;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.widget.Toast;

import cn.yunzhisheng.utils.codec.UniCodec;

import com.fenlator.karrobot.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.PathUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

public class EaseVoiceRecorder {
    protected static int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    protected static int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    protected static int frequency = 16000;// 音频信号的采样频率
    protected static final int chunkSize = 2400;
    private static int bufferSizeInBytes = 0;// 录音时缓冲区大小
    AudioRecord recorder;
    /**
     * Volatile because the recording thread reads it while callers on other threads clear it.
     */
    private volatile boolean isRecording = false;
    static final String ENCODE_EXTENSION = ".opus";
    private String voiceFilePath = null;
    private String voiceFileName = null;
    private Handler handler;
    private long startTime;
    /**
     * Holds 1200 bytes, i.e. 600 samples or 37.5 ms of audio at 16000 Hz per full read; one buffer
     * is reused for every read.
     */
    private byte[] buffer = new byte[chunkSize / 2];

    private static final int MSG_WHAT_RECORD_ERR = 10001;//录音失败
    /**
     * Bound to the looper of the thread that builds this object; it uses mContext, which is only
     * set by startRecording.
     */
    private Handler readErrorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(mContext, mContext.getString(R.string.recoding_err), Toast.LENGTH_SHORT).show();
        }
    };
    private Context mContext;

    private File opus_file;

    /**
     * @param handler 音量可视化
     */
    public EaseVoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /**
     * start recording to the file
     */
    public String startRecording(Context ctx) {
        this.mContext = ctx;
        isRecording = true; // 标记录制开始

        opus_file = null;

        //录音缓冲区
        bufferSizeInBytes = 15 * 1280;
        // The preferred size 15 * 1280 = 19200 bytes is 0.6 s of audio; it is raised if the
        // platform minimum is larger.
        int minBufferSize = AudioRecord.getMinBufferSize(frequency, CHANNEL, ENCODING);
        if (bufferSizeInBytes < minBufferSize)
            bufferSizeInBytes = minBufferSize;

        voiceFileName = getVoiceFileName(EMClient.getInstance().getCurrentUser(), ENCODE_EXTENSION);
        voiceFilePath = PathUtil.getInstance().getVoicePath() + "/" + voiceFileName;
        opus_file = new File(voiceFilePath);
        // A file with the same name, meaning the same user within the same second, is deleted
        // before the new recording is written.
        if (!opus_file.exists())
            new File(opus_file.getParent()).mkdirs();
        else
            opus_file.delete();

        // opus_file must be assigned before this thread starts, since writePcmFile opens it.
        new Thread(new RecordDataThread()).start();

        EMLog.e("voice", "start voice recording to file:" + opus_file.getAbsolutePath());
        // opus_file was just assigned, so this returns its absolute path.
        return opus_file == null ? null : opus_file.getAbsolutePath();
    }

    class RecordDataThread implements Runnable {
        @Override
        public void run() {
            writePcmFile();
        }
    }

    /**
     * write pcm datas into the file
     */
    public void writePcmFile() {
        // Releases a recorder left from an earlier session before opening a new one.
        if (null != recorder) {
            if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                try {
                    recorder.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            recorder.release();
            recorder = null;
        }
        UniCodec encoder = new UniCodec(true);

        FileOutputStream fos = null;
        DataOutputStream dos = null;
        AudioRecord rec = null;
        try {
            fos = new FileOutputStream(opus_file);
            dos = new DataOutputStream(fos);
            startTime = new Date().getTime();

            //音频录制
            synchronized (this) {
                // Assigned under the lock so that stop and discard see either no recorder or this
                // one; rec keeps the thread's own reference.
                recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, frequency, CHANNEL, ENCODING, bufferSizeInBytes);
                rec = recorder;
            }
            int state = rec.getState();
            // If the recorder failed to initialise, recording is not started, and the later reads
            // return error codes that take the error branch.
            if (state == AudioRecord.STATE_INITIALIZED) {
                try {
                    rec.startRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            long time = System.currentTimeMillis();

            // recording
            while (isRecording) {
                int bufferReadResult;
                synchronized (this) {
                    // Leaves the loop once stopRecoding or discardRecording has released the
                    // recorder (setting it to null) or a newer session has replaced it.
                    if (!isRecording || recorder != rec) {
                        break;
                    }
                    bufferReadResult = rec.read(buffer, 0, buffer.length);
                }
                // Negative results are AudioRecord error codes; a zero-length read is accepted and
                // encodes an empty array.
                if (-3 != bufferReadResult && 0 <= bufferReadResult) {
                    // copyOf trims to the bytes actually read; a null result means the encoder
                    // produced nothing for this chunk, so nothing is written.
                    byte[] dealedByte = encoder.deal(Arrays.copyOf(buffer, bufferReadResult));
                    if (dealedByte != null) {
                        dos.write(dealedByte);
                    }
                } else {
                    readErrorHandler.sendEmptyMessage(MSG_WHAT_RECORD_ERR);
                    // Clears isRecording, which ends this loop, and deletes the partial file. It
                    // only clears the flag if the recorder is already null.
                    discardRecording();
                }
                // The level is computed over the whole buffer, so after a short read it includes
                // bytes from the previous read; dividing by 14 maps 0–100 to 0–7, e.g. 50 gives 3.
                if (System.currentTimeMillis() - time > 100) {
                    time = System.currentTimeMillis();
                    int volume = getVolume(buffer, buffer.length);
                    Message message = new Message();
                    message.what = volume / 14;
                    handler.sendMessage(message);
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (encoder != null) {
                try {
                    encoder.release();
                } catch (Exception e) {
                }
            }

            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Stops and releases only if the recorder is still this thread's own; if stop already
            // released it, or a new session replaced it, it is left alone.
            synchronized (this) {
                if (rec != null && recorder == rec) {
                    if (rec.getState() == AudioRecord.STATE_INITIALIZED) {
                        try {
                            rec.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                    releaseRecoding();
                }
            }

        }
    }

    /**
     * 获取音量大小
     */
    private static int getVolume(byte[] buffer, int readSize) {
        // Reads the bytes as little-endian 16-bit samples, computes their variance (mean of
        // squares minus squared mean), then takes the fifth root and doubles it; a ±1000 square
        // wave has variance 1e6, whose fifth root is 15.85, giving 31.
        float vSquareSum = 0;
        float vSum = 0;
        short v = 0;
        for (int i = 0; i < readSize; i += 2) {
            if (i + 1 >= readSize) {
                break;
            }
            int hight = buffer[i + 1] & 0xff;// 取出录音数据
            int low = buffer[i] & 0xff;
            v = (short) ((hight << 8) + low);
            vSum += v;
            vSquareSum += v * v;// 进行平方操作
        }
        float vMean = vSum / (readSize / 2);
        int volume = (int) (Math.pow(vSquareSum / (readSize / 2) - vMean * vMean, 0.2f) * 2.0);
        // Clamps the result to 0–100.
        if (volume < 0)// 处理溢出
            volume = 0;
        else if (volume > 100)
            volume = 100;
        return volume;
    }

    /**
     * stop recording and remove the recorded file
     */
    public synchronized void discardRecording() {
        // Clearing the flag first ends the read loop even when no recorder exists; stopping,
        // releasing and deleting happen only when one does, and runtime errors are ignored.
        AudioRecord temp = recorder;
        isRecording = false;
        try {
            if (temp != null) {
                if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                    try {
                        recorder.stop();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
                releaseRecoding();
                isRecording = false;
                if (opus_file != null && opus_file.exists() && !opus_file.isDirectory()) {
                    opus_file.delete();
                }
            }

        } catch (RuntimeException e) {
        }
    }

    /**
     * stop recording
     * 
     * @return seconds of the voice recorded
     */
    public synchronized int stopRecoding() {
        // Returns 0 when there is no recorder or the file is empty (it is then deleted), the whole
        // seconds recorded otherwise, or 401 when the path is missing or not a regular file.
        isRecording = false;
        if (recorder != null) {
            if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                try {
                    recorder.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            releaseRecoding();

            // an empty file is deleted
            if (opus_file != null && opus_file.exists() && opus_file.isFile()) {
                if (opus_file.length() == 0) {
                    opus_file.delete();
                    return 0;
                }
                // startTime is set when writePcmFile opens the file; the difference in
                // milliseconds is divided down, so 2500 ms gives 2.
                int seconds = (int) (new Date().getTime() - startTime) / 1000;
                EMLog.e("voice", "voice recording finished. seconds:" + seconds + " file length:" + opus_file.length());
                return seconds;
            }

            return 401;
        }

        return 0;
    }
    
    /**
     * Synchronized so that nulling the field is seen by the loop's check under the same lock.
     */
    public synchronized void releaseRecoding() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Releases the native recorder if the object is collected while still holding one.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (recorder != null) {
            recorder.release();
        }
    }

    /**
     * The first 15 characters of Time.toString give the date and time to the second in compact
     * form, so names differ per user per second.
     */
    private String getVoiceFileName(String uid, String encodeExtension) {
        Time now = new Time();
        now.setToNow();
        return uid + now.toString().substring(0, 15) + encodeExtension;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public String getVoiceFilePath() {
        return voiceFilePath;
    }

    public String getVoiceFileName() {
        return voiceFileName;
    }

    private long  startTimes;

    private static final long DEFINE_TIME = 1000;

    /**
     * Returns true when called within 1000 ms of the last call that returned false; only false
     * results move startTimes, so a rapid series stays true until a full second has passed.
     */
    public boolean judgeClikFast() {
        long times = System.currentTimeMillis();
        if (times - startTimes <= DEFINE_TIME) {
            return true;
        } else {
            startTimes = times;
            return false;
        }
        
    }
}
