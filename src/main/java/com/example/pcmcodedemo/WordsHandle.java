/*
 * Wraps the PcmCode2 encoder and decoder calls in instance methods and adds two file helpers.
 * encodeWords encodes into a fixed encode.pcm in the app cache directory, and getPCMData reads
 * that same file back into memory. MyRecorder calls the decoder methods in the order prepare,
 * write per block, get result, reset, and finally destroy.
 */
package com.example.pcmcodedemo;

import android.content.Context;
import android.media.AudioFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

import jni.pcmcode2.PcmCode2;

public class WordsHandle {
	private static String TAG="WordsHandle";
	/**
	 * Static, so every instance uses the context passed to the most recently constructed one.
	 */
	private static Context mcontext;
	private ByteBuffer bytebuffer;
	private static int sampleRateInHz = 16000;
	private static int channelConfig = 4;
	private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	private static int bytelen;
  
	public WordsHandle(Context ctx)
	{
		mcontext = ctx;
	}
  
	// libjni-pcmcode2 cannot be had: these calls go to its Java stand-in PcmCode2.
	public int JNIencodeStr(String filename, String pcmname, int type, int sample_rate) { return PcmCode2.encodeStr(filename, pcmname, type, sample_rate); }
  
	public String JNIdecodePcm(byte[] pcmbuf, int pcmlen, int type, int sample_rate) { return PcmCode2.decodePcm(pcmbuf, pcmlen, type, sample_rate); }
  
  	public int JNIdecoderPrepare(int type, int sample_rate) { return PcmCode2.decoderPrepare(type, sample_rate); }

  	public int JNIdecoderWrite(byte[] pcmbuf) { return PcmCode2.decoderWrite(pcmbuf); }

  	public String JNIgetDecordResult() { return PcmCode2.getDecodeResult(); }
  
  	public int JNIdecorderDestoy() { return PcmCode2.decoderDestroy(); }

  	public int JNIdecoderReset() { return PcmCode2.decoderReset(); }

	/**
	 * Returns whatever JNIencodeStr returns. The output path has to match the one getPCMData
	 * reads.
	 */
	public int encodeWords(String filename, int type, int sample_rate) {
          String inputFilePath = filename;
          String outputFilePath = mcontext.getCacheDir().getPath()+"/encode.pcm";

          return JNIencodeStr(inputFilePath, outputFilePath, type, sample_rate);
	}
  
	public byte[] getPCMData() {
		FileInputStream fin = null; 
          String outputFilePath = mcontext.getCacheDir().getPath()+File.separator+"encode.pcm";
          File file = new File(outputFilePath);
          
          
          // A missing file, or a failing read, makes the method return null.
          try {
              fin = new FileInputStream(file);
              	
          } catch (FileNotFoundException e) {
              e.printStackTrace();
              return null;
          }
          if (fin == null)
              return null;
          // Sized to the whole file, which is then filled with a single read call.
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
