package com.example.pcmcodedemo;

import android.content.Context;
import android.media.AudioFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Thin wrapper over the native encoder and decoder. The context is static, so the last constructed
 * instance sets it for all.
 */
public class WordsHandle {
	private static String TAG="WordsHandle";
	private static Context mcontext;
	private ByteBuffer bytebuffer;
	private static int sampleRateInHz = 16000;
	private static int channelConfig = 4;
	private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	private static int bytelen;
  
	static {
		// Loads the native library once at class initialisation. The native methods cannot run
		// without it.
		System.loadLibrary("jni-pcmcode2");
	}
	
	public WordsHandle(Context ctx)
	{
		mcontext = ctx;
	}
  
	public native int JNIencodeStr(String filename, String pcmname, int type, int sample_rate);
  
	public native String JNIdecodePcm(byte[] pcmbuf, int pcmlen, int type, int sample_rate);
  
  	public native int JNIdecoderPrepare(int type, int sample_rate);

  	public native int JNIdecoderWrite(byte[] pcmbuf);

  	public native String JNIgetDecordResult();
  
  	public native int JNIdecorderDestoy();

  	public native int JNIdecoderReset();

	public int encodeWords(String filename, int type, int sample_rate) {
          String inputFilePath = filename;
          // Encoder output goes to encode.pcm in the cache dir. This is the same file getPCMData
          // reads.
          String outputFilePath = mcontext.getCacheDir().getPath()+"/encode.pcm";

          return JNIencodeStr(inputFilePath, outputFilePath, type, sample_rate);
	}
  
	/**
	 * Returns the whole encoded file, or null if it is missing or cannot be read.
	 */
	public byte[] getPCMData() {
		FileInputStream fin = null; 
          String outputFilePath = mcontext.getCacheDir().getPath()+File.separator+"encode.pcm";
          File file = new File(outputFilePath);
          
          
          try {
              fin = new FileInputStream(file);
              	
          } catch (FileNotFoundException e) {
              e.printStackTrace();
              return null;
          }
          if (fin == null)
              return null;
          // Buffer is sized to the file length, cast to int.
          byte[] buf = new byte[(int) file.length()];
          
          
          try {
              fin.read(buf);
          } catch (IOException e) {
              e.printStackTrace();
              try {
                  fin.close();
              } catch (IOException e1) {
                  e1.printStackTrace();
              }
              return null;
          }
        
          try {
              fin.close();
          } catch (IOException e) {
              e.printStackTrace();
          }
          
		return buf;
	}
}
