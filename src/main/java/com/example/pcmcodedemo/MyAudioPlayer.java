/*
 * Plays an in-memory PCM byte array through a streaming AudioTrack on a background thread, tracked
 * as a small state machine of idle, prepared, started and paused. Callers set the parameters and
 * data, call prepare to build the track, then use play, pause and stop, and finally release. Play,
 * pause and stop return false until prepare succeeds. Each state change is posted to the supplied
 * Handler as a STATE_MSG_ID message whose obj is the new state. The worker thread writes the data
 * in chunks from a shared offset, so pause keeps the offset for a resume while stop followed by
 * play restarts from zero.
 */
package com.example.pcmcodedemo;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class MyAudioPlayer implements PlayComplete
{
    private static final String    TAG             = "AudioPlayer";
    public static final int STATE_MSG_ID = 0x10;
    private Handler            mHandler;
    private PlayComplete       mComplete;
    private AudioParam         mAudioParam;
    private byte               mData[];
    private int                mPrimePlaySize;
    private int                mPlayOffset;
    private PlayAudioThread    mPlayAudioThread;
    private AudioTrack mAudioTrack;
    private boolean mBReady = false;
    /**
     * Read by the play thread on each loop pass and set by stopThread on the caller's thread, so
     * it is volatile to make the change visible across threads.
     */
    private volatile boolean   mThreadExitFlag = false;
    // 0 idle, 1 prepared, 2 started, 3 paused
    private int                mMediaState;
    
    public MyAudioPlayer(Handler handler)
    {
        mPrimePlaySize = 0;
        mPlayOffset = 0;
        mMediaState = 0;
        this.mHandler = handler;
    }
    public MyAudioPlayer(Handler handler, AudioParam params)
    {
        mPrimePlaySize = 0;
        mPlayOffset = 0;
        mMediaState = 0;
        this.mHandler = handler;
        setAudioParam(params);
    }
    public void setPlayCompleteListener(PlayComplete playComplete) {
        this.mComplete = playComplete;
    }
    public void setAudioParam(AudioParam param)
    {
        this.mAudioParam = param;
    }
    public void setDataSource(byte[] data)
    {
        this.mData = data;
    }
    /**
     * Calling it again once ready does nothing and returns true. It returns false when the data or
     * parameters are missing, or when constructing the AudioTrack throws.
     */
    public boolean prepare()
    {
    	if (mData == null || mAudioParam == null)
    		return false;
    	if (mBReady)
    		return true;
    	try{
    		createAudioTrack();
    	} catch (Exception e) {
    		e.printStackTrace();
    		return false;
    	}
    	mBReady = true;
    	setMediaState(1);
    	return true;
    }
    public boolean release()
    {
    	stop();
    	releaseAudioTrack();
    	mBReady = false;
    	setMediaState(0);
        return true;
    }
    public boolean play()
    {
    	if (!mBReady)
    		return false;
        // From prepared (1), playback restarts at offset 0. From paused (3), it resumes at the
        // saved offset. While already started it does nothing but still returns true.
        switch (mMediaState) {
        case 1:
        	mPlayOffset = 0;
        	setMediaState(2);
        	startThread();
        	break;
        case 3:
        	setMediaState(2);
        	startThread();
        	break;
        default:
            break;
        }
	     return true;
    }
    public boolean pause()
    {
    	if (!mBReady)
    		return false;
    	if (mMediaState == 2) {
    		setMediaState(3);
    		stopThread();
    	}
        return true;
    }
    public boolean stop()
    {
    	if (!mBReady)
    		return false;
    	setMediaState(1);
    	stopThread();
        return true;
    }
    
    /**
     * Synchronized because both the caller's thread and the play thread change the state. The
     * message obj is the state boxed as an Integer.
     */
    private synchronized void setMediaState(int state) {
    	mMediaState = state;
    	if (mHandler != null) {
		    Message msg = mHandler.obtainMessage(STATE_MSG_ID);
            msg.obj = mMediaState;
            msg.sendToTarget();
		}
    }
    private void createAudioTrack()
    {
       int bufsize = AudioTrack.getMinBufferSize(mAudioParam.mFrequency, mAudioParam.mChannel, mAudioParam.mSampBit);
       // Each write moves twice the minimum buffer size, so a 1280-byte minimum gives 2560-byte
       // chunks.
       mPrimePlaySize = bufsize*2;
       Log.d(TAG, "mPrimePlaySize = "+mPrimePlaySize);
       mAudioTrack = new AudioTrack (
                   AudioManager.STREAM_MUSIC,
                   mAudioParam.mFrequency,
                   mAudioParam.mChannel,
                   mAudioParam.mSampBit,
                   bufsize, AudioTrack.MODE_STREAM);
    }
    private void releaseAudioTrack()
    {
    	if (mAudioTrack != null) {
    		mAudioTrack.stop();
    		mAudioTrack.release();
    		mAudioTrack = null;
    	}
    }
    
    private void startThread()
    {
    	if (mPlayAudioThread == null)
		{
			mThreadExitFlag = false;
			mPlayAudioThread = new PlayAudioThread();
			mPlayAudioThread.start();
		}
    }
    /**
     * This raises the flag, drops the reference and waits for the running thread to exit. The
     * running thread finishes its current write before it sees the flag.
     */
    private void stopThread() {
    	if (mPlayAudioThread != null)
		{
    	    mThreadExitFlag = true;
            PlayAudioThread thread = mPlayAudioThread;
            // The field is cleared before the join, so onPlayComplete running on the exiting
            // thread does not match it and leaves the field alone.
            mPlayAudioThread = null;
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
		}
    }
  

    @Override
	public void onPlayComplete() {
    	// Clears the field only when called from the current worker, so that a later play can
    	// start a new thread.
    	if (mPlayAudioThread == Thread.currentThread())
    		mPlayAudioThread = null;
    	// A paused state (3) is kept; any other state returns to prepared (1).
    	if (mMediaState == 3) {
    		//do nothing, keep status
    	}else {
    		setMediaState(1);
    	}
	}
    
    class PlayAudioThread extends Thread {
    	@Override
        public void run() {
        	Log.d(TAG, "********PlayAudioThread run*********" + mPlayOffset);
        	if (mAudioTrack == null)
        		return;
            if (mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
              mAudioTrack.play();
            }
            while(!mThreadExitFlag) {
                try {                	
                	// The last chunk is clipped to what remains. For 6000 bytes in 2560-byte
                	// chunks, the writes are 2560, 2560 and 880, which leaves the offset at 7680
                	// and ends the loop.
                	mAudioTrack.write(mData, (int)mPlayOffset, Math.min(mPrimePlaySize, mData.length - mPlayOffset));
                	mPlayOffset += mPrimePlaySize;
                } catch (Exception e) {
                	e.printStackTrace();
                	// A failing write ends playback the same way as reaching the end of the data,
                	// including the listener call.
                	onPlayComplete();
                	if (mComplete != null)
                		mComplete.onPlayComplete();
                	break;
                }  
                if (mPlayOffset >= mData.length) {
                	onPlayComplete();
                	if (mComplete != null)
                		mComplete.onPlayComplete();
                	break;
                }                    
            }
            Log.d(TAG, "********PlayAudioThread stop*********");
    	}
    }
 
  
}
