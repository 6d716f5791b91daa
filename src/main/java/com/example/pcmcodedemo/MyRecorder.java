/*
 * Captures microphone PCM with AudioRecord on a background thread and feeds it to a WordsHandle
 * decoder in fixed-size blocks, posting each decoded string to the Handler. Callers set the
 * parameters, call prepare to create the recorder, start and stop the thread, then release.
 * Lifecycle points are reported as STATE_MSG_ID messages whose obj is a bare integer: 5 after
 * prepare, 6 on start, 8 on stop and 4 on release. The block size comes from JNIdecoderPrepare
 * each time the thread starts, and the decoder is destroyed when the thread exits.
 */
package com.example.pcmcodedemo;

import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Arrays;

public class MyRecorder
{
    private static final String TAG = "MyRecorder";
    public static final int STATE_MSG_ID = 0x20;
    public static final int DECODE_MSG_ID = 0x30;
    /**
     * Return codes of JNIdecoderWrite as checked by the record thread. Only ERROR and END trigger
     * any action; other values just move on to the next block.
     */
    public static final int RET_DEC_ERROR	  	= -1;
    public static final int RET_DEC_NORMAL	  	= 0;
    public static final int RET_DEC_NOTREADY  	= 1;
    public static final int RET_DEC_END 	      	= 2;
    private AudioRecord audioRecord;
    private RecordThread mRecordThread;
    private AudioParam mAudioParam;
    private int bufferSizeInBytes;
    private Handler mHandler;	
    private WordsHandle mWordsHandle;
    private boolean mBReady;
    /**
     * Written by stopThread and polled by both loops of the record thread, hence volatile.
     */
    private volatile boolean	mThreadExitFlag;
  public MyRecorder(Handler handler, Context context){
	  mBReady = false;
	  mThreadExitFlag = false;
    this.mHandler = handler;
    mWordsHandle = new WordsHandle(context);
  }
	public void setRecorderParam(AudioParam params){
    this.mAudioParam = params;
  }
  public boolean prepare(){
	  if (mAudioParam == null){
		  return false;
	  }
	  
	  if (mBReady){
		  return true;
	  }
	  
	  try{
		  // The read buffer uses the minimum size AudioRecord reports for these parameters, so
		  // each read returns at most that many bytes.
		  bufferSizeInBytes = AudioRecord.getMinBufferSize(mAudioParam.mFrequency,
              mAudioParam.mChannel, mAudioParam.mSampBit);
		  audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
				  					  mAudioParam.mFrequency, mAudioParam.mChannel,
                      mAudioParam.mSampBit, bufferSizeInBytes);
	  } catch (Exception e) {
		  e.printStackTrace();
		  return false;
	  }
	  
	  mBReady = true;
	  setRecordState(5);
	  
	  return true;
  }
  public boolean release(){
	  stop();
	  releaseAudioRecord();
	  mBReady = false;
	  setRecordState(4);
	  return true;
  }
  private void releaseAudioRecord(){
		if (audioRecord != null) {
			audioRecord.stop();
			audioRecord.release();
			audioRecord = null;
		}
	}
  private void setRecordState(int state){
  	if (mHandler != null) {
		    Message msg = mHandler.obtainMessage(STATE_MSG_ID);
            msg.obj = state;
            msg.sendToTarget();
		}
  }
  
  /**
   * Reports state 6 even when a thread is already running, because startThread then does nothing.
   */
  public boolean start(){
	  if (!mBReady){
		  return false;
	  }
	  
	  setRecordState(6);
	  startThread();	  
	  
	  return true;
  }
  public boolean stop(){
	  if (!mBReady){
		  return false;
	  }
	  
	  setRecordState(8);
	  stopThread();
	  return true;
  }
  private void startThread(){
    if (mRecordThread == null) {
			mThreadExitFlag = false;
			mRecordThread = new RecordThread();
			mRecordThread.start();
		}
  }
  private void stopThread(){
    if (mRecordThread != null) {
    	mThreadExitFlag = true;
    	try {
			// Waits for the record thread to see the flag and exit.
			mRecordThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
    	mRecordThread = null;
    }
  }
  class RecordThread extends Thread {
    /**
     * saveArrayBuf holds savesize leftover bytes from the previous read that did not fill a block.
     * Savesize is nonzero only on the first pass over a new read, because completing a block from
     * leftovers resets it to zero.
     */
    private byte[] saveArrayBuf;
    private int savesize;
    private int pcmbufferpos;
    private int ret;
    @Override
    public void run() {
      Log.d(TAG, "********RecordThread run*********"+bufferSizeInBytes);
      int blocksize = mWordsHandle.JNIdecoderPrepare(mAudioParam.type,mAudioParam.mFrequency);
      Log.e(TAG,"blocksize=" +blocksize);
      byte[] pcmbuffer = new byte[bufferSizeInBytes];
      savesize = 0;
      audioRecord.startRecording();
      while (!mThreadExitFlag){
    	  int bufferReadResult = audioRecord.read(pcmbuffer, 0,
						bufferSizeInBytes);
          // A read of zero bytes is skipped without touching the carried leftovers.
          if (bufferReadResult == 0)
        	  continue;
            pcmbufferpos = 0;
            // split the read data into decoder blocks, carrying leftovers over to the next read
            while(!mThreadExitFlag) {
	          byte[] audiodata;
      		  // Completes a block from leftovers. With a block size of 1000 and 560 bytes saved, a
      		  // 2560-byte read supplies its first 440 bytes and the pass continues from offset
      		  // 440. A read shorter than 440 bytes is appended to the leftovers instead.
      		  if(savesize != 0){
            	if(bufferReadResult < blocksize - savesize)
            	{
            		saveArrayBuf = MyRecorder.byteMerger(saveArrayBuf, Arrays.copyOfRange(pcmbuffer, 0, bufferReadResult));
            		savesize += bufferReadResult;
            		break;
            	}else{
            		audiodata = new byte[blocksize];
            		audiodata = MyRecorder.byteMerger(saveArrayBuf, Arrays.copyOfRange(pcmbuffer, 0, blocksize - savesize));
            		pcmbufferpos += (blocksize - savesize);
            		savesize = 0;
            	}
	          }else{
		          // Fewer than blocksize bytes remain, so they are saved for the next read. For a
		          // 2560-byte read with a block size of 1000, this follows the blocks at 0 and
		          // 1000 and saves the 560 bytes from offset 2000.
		          if((bufferReadResult - pcmbufferpos) <blocksize)
		          {
		        	  savesize = bufferReadResult - pcmbufferpos;
		        	  if(savesize != 0)
		        	      saveArrayBuf = Arrays.copyOfRange(pcmbuffer, pcmbufferpos, bufferReadResult);
		        	  break;
		          }else{
		              audiodata = Arrays.copyOfRange(pcmbuffer, pcmbufferpos, (pcmbufferpos + blocksize));
		              pcmbufferpos += blocksize;
		          
		          }
	          }
	          ret = mWordsHandle.JNIdecoderWrite(audiodata);
	          // On error the decoder is reset and splitting continues with the next block.
	          if (ret == RET_DEC_ERROR){
	        	  mWordsHandle.JNIdecoderReset();
	        	  Log.e(TAG, "JNIdecoderWrite error!!!!");
	        	  continue;
	          }
	          
	          // END carries a complete result, which is fetched and posted as a DECODE_MSG_ID
	          // message; the decoder is then reset for the next one.
	          if (ret == RET_DEC_END){
	        	  String str = mWordsHandle.JNIgetDecordResult();
	        	  Log.e(TAG, "words:" + str);
	        	  Message msg = mHandler.obtainMessage(DECODE_MSG_ID);
	        	  msg.obj = str;
	        	  msg.sendToTarget();
	        	  mWordsHandle.JNIdecoderReset();
	          }
          }
      }
      // Runs on every thread exit, so a later start gets a fresh JNIdecoderPrepare call.
      mWordsHandle.JNIdecorderDestoy();
      Log.d(TAG, "********RecordThread stop*********");
    }
  }
  /**
   * Returns a new array holding bt1 followed by bt2. A null argument throws NullPointerException.
   */
  public static byte[] byteMerger(byte[] bt1, byte[] bt2){
	    byte[] bt3 = new byte[bt1.length+bt2.length];
	    System.arraycopy(bt1, 0, bt3, 0, bt1.length);
	    System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
	    return bt3;
	}
}
