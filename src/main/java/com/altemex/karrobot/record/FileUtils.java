/*
 * Builds storage paths for recorded audio and writes opus files. Each path getter checks that
 * external storage is mounted, adds the extension when missing, creates the folder, and returns
 * the folder plus the name. createOpus uses the opus getter, runs the bytes through UniCodec and
 * writes the output. The pcm and opus folders sit under the external storage root, and the wav
 * folder sits under FileConstant.filePath().
 */
package com.altemex.karrobot.record;

import android.os.Environment;
import android.text.TextUtils;

import cn.yunzhisheng.utils.codec.UniCodec;

import com.altemex.karrobot.constants.FileConstant;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtils {

	/**
	 * Read only while the three path constants below are built at class load, so a later change to
	 * this field does not alter them.
	 */
	private static String rootPath = "uniskar";

	private static final String   AUDIO_PCM_BASEPATH = "/" + rootPath + "/pcm/";
	private static final String   AUDIO_WAV_BASEPATH = "/" + rootPath + "/wav/";
	/**
	 * Same folder as the wav constant, so opus and wav files under the external storage root share
	 * one directory.
	 */
	private static final String  AUDIO_OPUS_BASEPATH = "/" + rootPath + "/wav/";

	private static void setRootPath(String path) {
		rootPath = path;
	}

	/**
	 * Replaces any existing file, encodes the first size bytes of data, and writes the encoded
	 * output; a null result from the codec leaves an empty file. Open or write errors become
	 * IllegalStateException after the finally block releases the codec and closes both streams.
	 */
	public static void createOpus(byte[] data, int size, String opusFilePath) {
		File file = new File(getOpusFileAbsolutePath(opusFilePath));
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream fos = null;
		DataOutputStream dos = null;
		byte[] buffer = null;

		UniCodec codec = new UniCodec(true);

		try {
			fos = new FileOutputStream(file);
			dos = new DataOutputStream(fos);
			// Arrays.copyOf pads with zeros when size exceeds data.length and throws when size is
			// negative.
			buffer = Arrays.copyOf(data, size);
			buffer = codec.deal(buffer);
			if (buffer != null) {
				dos.write(buffer);
			}

		} catch (FileNotFoundException e) {
			throw new IllegalStateException("opus file can't be opened", e);
		} catch (IOException e) {
			throw new IllegalStateException("opus file write failed", e);
		} finally {
			if (codec != null)
				try {
					codec.release();
				} catch (Exception e) {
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
		}

	}

	public static String getPcmFileAbsolutePath(String fileName) {
		// Unlike the wav and opus getters, this one rejects an empty name as well as null.
		if (TextUtils.isEmpty(fileName)) {
			throw new NullPointerException("fileName isEmpty");
		}

		if (!isSdcardExit()) {
			throw new IllegalStateException("sd card no found");
		}

		String mAudioRawPath = "";
		if (isSdcardExit()) {
			// For example, "take1" becomes take1.pcm while "take1.pcm" is kept as is, giving the
			// storage root plus /uniskar/pcm/take1.pcm.
			if (!fileName.endsWith(".pcm")) {
				fileName = fileName + ".pcm";
			}
			String fileBasePath = Environment.getExternalStorageDirectory().getAbsolutePath() + AUDIO_PCM_BASEPATH;
			File file = new File(fileBasePath);
			// 创建文件夹
			if (!file.exists()) {
				file.mkdirs();
			}
			mAudioRawPath = fileBasePath + fileName;
		}
		return mAudioRawPath;
	}

	public static String getWavFileAbsolutePath(String fileName) {
		if (fileName == null) {
			throw new NullPointerException("fileName can't be null");
		}

		if (!isSdcardExit()) {
			throw new IllegalStateException("sd card no found");
		}

		String mAudioWavPath = "";
		if (isSdcardExit()) {
			if (!fileName.endsWith(".wav")) {
				fileName = fileName + ".wav";
			}
			String fileBasePath = FileConstant.filePath() + AUDIO_WAV_BASEPATH;
			File file = new File(fileBasePath);
			// 创建文件夹
			if (!file.exists()) {
				file.mkdirs();
			}
			mAudioWavPath = fileBasePath + fileName;
		}
		return mAudioWavPath;
	}

	public static String getOpusFileAbsolutePath(String fileName) {
		if (fileName == null) {
			throw new NullPointerException("fileName can't be null");
		}

		if (!isSdcardExit()) {
			throw new IllegalStateException("sd card no found");
		}

		String mAudioOpusPath = "";
		if (isSdcardExit()) {
			if (!fileName.endsWith(".opus")) {
				fileName = fileName + ".opus";
			}
			String fileBasePath = Environment.getExternalStorageDirectory().getAbsolutePath() + AUDIO_OPUS_BASEPATH;
			File file = new File(fileBasePath);
			// 创建文件夹
			if (!file.exists()) {
				file.mkdirs();
			}
			mAudioOpusPath = fileBasePath + fileName;
		}
		return mAudioOpusPath;
	}

	public static boolean isSdcardExit() {
		// Only a read-write mount counts; a read-only mount or a missing card returns false.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
    }

	public static List<File> getPcmFiles() {
		List<File> result = new ArrayList<File>();
		String fileBasePath = Environment.getExternalStorageDirectory().getAbsolutePath() + AUDIO_PCM_BASEPATH;
		File file = new File(fileBasePath);
		// A missing folder yields an empty list; unlike the path getters, this method does not
		// create it.
		if (!file.exists()) {
			return result;
		}

		File[] files = file.listFiles();
		for (File f : files) {
			result.add(f);
		}

		return result;
	}

	public static List<File> getWavFiles() {
		List<File> result = new ArrayList<File>();
		// Scans the wav folder under the external storage root, where getOpusFileAbsolutePath also
		// writes, so the list can include .opus files.
		String fileBasePath = Environment.getExternalStorageDirectory().getAbsolutePath() + AUDIO_WAV_BASEPATH;
		File file = new File(fileBasePath);
		if (!file.exists()) {
			return result;
		}

		File[] files = file.listFiles();
		for (File f : files) {
			result.add(f);
		}
		return result;
	}
}
