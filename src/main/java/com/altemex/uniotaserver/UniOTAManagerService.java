/*
 * Runs OTA version checks and file downloads on background threads and reports every outcome to
 * one listener through onEvent, onResult and onError. checkVersion signs the request and starts a
 * CheckVersionThread, which posts it and maps the server's returnCode to events, results or
 * errors. startDownloadTask stores the task and starts a DownLoadThread, which resumes into a
 * local file with an HTTP Range request and then checks the file's MD5. The busy flags, size
 * counters and retry counter are outer fields shared with these threads, and stopDownloadTask only
 * asks the running thread to leave its read loop.
 */
package com.altemex.uniotaserver;

import com.altemex.uniotaserver.client.DownLoadTaskInfo;
import com.altemex.uniotaserver.client.DownLoadTaskInfoResult;
import com.altemex.uniotaserver.client.UniOTAError;
import com.altemex.uniotaserver.client.UniOTAErrorCode;
import com.altemex.uniotaserver.client.UniOTAEvent;
import com.altemex.uniotaserver.client.UniOTAEvent.Event;
import com.altemex.uniotaserver.client.UniOTAManagerListener;
import com.altemex.uniotaserver.client.UniOTAResult;
import com.altemex.uniotaserver.client.VersionInfo;
import com.altemex.uniotaserver.client.VersionInfoResult;
import com.altemex.uniotaserver.utils.HttpClientUtil;
import com.altemex.uniotaserver.utils.LogUtil;
import com.altemex.uniotaserver.utils.MD5Util;
import com.altemex.uniotaserver.utils.SignatureUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UniOTAManagerService implements UniOTAManagerInterface {
	private static final String TAG = "UniOTAManagerService";
	private UniOTAManagerListener mListener;
	private static DownLoadThread mDownLoadThread;
	private static CheckVersionThread mCheckVersionThread;
	private DownLoadTaskInfo taskInfo;

	/**
	 * Set before the download thread starts and cleared when its run ends; while true, further
	 * start requests are refused with error 3001.
	 */
	private boolean ondownload = false;
	private boolean onCheckVersion = false;
	/**
	 * Stays -1 until taken from the task or from the server's Content-Length.
	 */
	private long fileSize = -1;
	private long downFileSize = 0;
	private int mDownloadTimes = 0;
	/**
	 * Two passes allow one pass that only reads Content-Length and one that downloads.
	 */
	private int mMaxDownloadTimes = 2;
	private String md5 = "";

	@Override
	public void setOption(int key, Object value) {

		// Only key 1000 is handled; a value that is not a Boolean fails the cast, which is caught
		// and logged.
		switch (key) {
		case 1000:
			try {
				LogUtil.debug = (Boolean) value;
			} catch (Exception e) {
				LogUtil.E(TAG, "set debug switch error!");
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void setListener(UniOTAManagerListener listener) {
		mListener = listener;
	}

	@Override
	public void checkVersion(VersionInfo info) {
		boolean hasError = false;
		try {
			if (!onCheckVersion) {
				// The timestamp is in seconds and is set before the signature is built, so the
				// signature is made from info that already holds it.
				info.setTimeStamp(String.valueOf(System.currentTimeMillis() / 1000));
				info.setSignature(SignatureUtil.buildOtaSignature(info));
				mCheckVersionThread = null;
				mCheckVersionThread = new CheckVersionThread();
				mCheckVersionThread.setVersionInfo(info);
				mCheckVersionThread.start();
			} else {
				hasError = true;
			}
		} catch (Exception e) {
			hasError = true;
		} finally {
			// The listener hears only of a refused or failed start; the thread reports its own
			// results.
			if (mListener != null && hasError) {
				mListener.onError(new UniOTAError(1101, UniOTAErrorCode
						.errorCode2String(3001), System
						.currentTimeMillis()));
			}
		}
	}

	@Override
	public synchronized void startDownloadTask(DownLoadTaskInfo task) {
		boolean hasError = false;
		try {
			// The task is stored even when a download is already running, and the running thread
			// reads taskInfo on each pass.
			taskInfo = task;
			if (!ondownload) {
				mDownLoadThread = null;
				mDownLoadThread = new DownLoadThread();
				// Setting the flag here, inside the synchronized method, means a second call made
				// before the thread runs is already refused.
				ondownload = true;
				mDownLoadThread.start();
			} else {
				hasError = true;
				LogUtil.E(TAG, "start error task is running---");
			}
		} catch (Exception ex) {
			hasError = true;
		} finally {
			if (mListener != null && hasError) {
				mListener.onError(new UniOTAError(3001, UniOTAErrorCode
						.errorCode2String(3001), System
						.currentTimeMillis()));
			}
		}
	}

	@Override
	public void stopDownloadTask(DownLoadTaskInfo task) {
		boolean hasError = false;
		try {
			// Stopping only clears the thread's loop flag; the thread then finishes its current
			// read and reports a pause.
			if (ondownload && mDownLoadThread != null) {
				mDownLoadThread.stopDownLoad();
				mDownLoadThread = null;
			} else {
				hasError = true;
				LogUtil.E(TAG, "stop error task is already stoped---");
			}
		} catch (Exception ex) {
			hasError = true;
		} finally {
			if (mListener != null && hasError) {
				mListener.onError(new UniOTAError(3002, UniOTAErrorCode
						.errorCode2String(3002), System.currentTimeMillis()));
			}
		}
	}

	private void mkdirs(String filePath) {
		if (filePath == null) {
			return;
		}
		// Creates the directory part before the last '/', so "/data/ota/a.zip" creates
		// "/data/ota"; a path with no '/' creates nothing.
		int end = filePath.lastIndexOf('/');
		if (end >= 0) {
			File path = new File(filePath.substring(0, end));
			path.mkdirs();
		}
	}

	class CheckVersionThread extends Thread {
		private VersionInfo versionInfo;

		public void setVersionInfo(VersionInfo versionInfo) {
			this.versionInfo = versionInfo;
		}

		@Override
		public void run() {
			onCheckVersion = true;
			String result = "";
			if (versionInfo == null) {
				return;
			}
			try {
				// A "-1" reply is handled as a failed request and reported as error 1100.
				result = HttpClientUtil.submitPostData(versionInfo.getVersionCheckUrl(), getVersionInfoParams(), 5000);
				if (result.equals("-1")) {
					if (mListener != null) {
						mListener.onError(new UniOTAError(1100, UniOTAErrorCode
								.errorCode2String(3000), System.currentTimeMillis()));
					}
				} else {
					// costTime must be a JSON integer and message and returnCode strings; a
					// missing or differently typed field throws, which is reported as 1102.
					JSONObject json = new JSONObject(result);
					int costTime = (Integer) json.get("costTime");
					String message = (String) json.get("message");
					String returnCode = (String) json.get("returnCode");
					LogUtil.D(TAG, "returnCode = " + returnCode);
					// "0000" means no update is needed, so the result carries empty download
					// fields.
					if (returnCode.equals("0000")) {
						UniOTAResult otaResult;
						if (mListener != null) {
							mListener.onEvent(Event.NOT_NEED_UPDATE, new UniOTAEvent(Event.NOT_NEED_UPDATE, System
									.currentTimeMillis()));
							otaResult = new UniOTAResult();
							otaResult.setVersionInfoResult(new VersionInfoResult(costTime, message, Integer
									.valueOf(returnCode), "", 0, "", "", "", ""));
							mListener.onResult(otaResult);
						}
					} else if (returnCode.equals("0001")) {
						if (mListener != null) {
							mListener.onEvent(Event.NEED_UPDATE, new UniOTAEvent(Event.NEED_UPDATE, System
									.currentTimeMillis()));
							JSONObject versionInfo = (JSONObject) json.get("result");
							String downloadUrl = versionInfo.getString("downloadUrl");
							// fileSize comes as a string and is parsed with Long.valueOf; a
							// non-numeric value throws and is reported as 1102.
							String fileSize = versionInfo.getString("fileSize");
							String version = versionInfo.getString("version");
							String md5 = versionInfo.getString("md5");
							String releaseNote = versionInfo.getString("releaseNote");
							String updateType = versionInfo.getString("updateType");
							UniOTAResult otaResult = new UniOTAResult();
							otaResult.setVersionInfoResult(new VersionInfoResult(costTime, message, Integer
									.valueOf(returnCode), downloadUrl, Long.valueOf(fileSize), version, md5,
									releaseNote, updateType));
							mListener.onResult(otaResult);
						}
					} else {
						if (mListener != null) {
							// Any other code is sent as the error code, so a non-numeric
							// returnCode also ends up as 1102.
							int errCode = Integer.valueOf(returnCode);
							mListener.onError(new UniOTAError(errCode, UniOTAErrorCode.errorCode2String(errCode),
									System.currentTimeMillis()));
						}
					}
				}
			} catch (Exception e) {
				if (mListener != null) {
					mListener.onError(new UniOTAError(1102, UniOTAErrorCode
							.errorCode2String(1102),
							System.currentTimeMillis()));
				}
			}
			// Reached after a reply or a caught exception, so another check can start.
			onCheckVersion = false;
			LogUtil.D(TAG, "---CheckversionResult---" + result);
		}

		/**
		 * Builds the POST form fields, including the signature built in checkVersion.
		 */
		private Map<String, String> getVersionInfoParams() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("appKey", versionInfo.getAppkey());
			params.put("osType", versionInfo.getOSType());
			params.put("version", versionInfo.getVersionInfo());
			params.put("timestamp", versionInfo.getTimeStamp());
			params.put("udid", versionInfo.getUdid());
			params.put("channelCode", versionInfo.getChannelCode());
			params.put("pkgName", versionInfo.getPkgName());
			params.put("hardwareType", versionInfo.getHardwareType());
			params.put("gps", versionInfo.getGps());
			params.put("signature", versionInfo.getSignature());
			return params;
		}
	}

	class DownLoadThread extends Thread {
		private RandomAccessFile localFile;
		private HttpURLConnection urlConn;
		private int progress = -1;
		private long urlfilesize = 0;
		/**
		 * These two flags make the Content-Length probe happen at most once per thread.
		 */
		private boolean needGetFileLength = false;
		private boolean alreadyGetFileLength = false;
		private InputStream is;
		private URL url;
		/**
		 * Cleared by stopDownLoad to end the read loop from another thread.
		 */
		private boolean isdownloading = true;

		public DownLoadThread() {
			// Resetting the shared counter gives each new thread the full number of passes.
			mDownloadTimes = 0;
		}

		@Override
		public void run() {
			LogUtil.D(TAG, "---DownLoader run begin ---");
			ondownload = true;
			// With a positive task size the first pass downloads and ends the loop; with size 0
			// the first pass probes (say Content-Length 1048576 becomes fileSize) and the second
			// downloads.
			while (mDownloadTimes < mMaxDownloadTimes) {
				mDownloadTimes++;
				try {
					if (taskInfo == null) {
						if (mListener != null) {
							mListener.onError(new UniOTAError(3003, UniOTAErrorCode
									.errorCode2String(3003),
									System.currentTimeMillis()));
						}
						break;
					}

					url = new URL(taskInfo.getFileDownloadUrl());
					urlConn = (HttpURLConnection) url.openConnection();
					urlConn.setConnectTimeout(5000);
					urlConn.setReadTimeout(10000);

					// After a successful probe urlfilesize is positive, so the probed size is not
					// replaced by the task's.
					if (urlfilesize <= 0) {
						fileSize = taskInfo.getFileSize();
					}

					if (fileSize <= 0) {
						needGetFileLength = true;
					}

					// First pass only reads the content length; the download happens on the next pass
					if (needGetFileLength && !alreadyGetFileLength) {
						urlfilesize = urlConn.getContentLength();
						if (urlfilesize > 0) {
							fileSize = urlfilesize;
						}
						needGetFileLength = false;
						alreadyGetFileLength = true;
					} else {
						// Makes this the last pass whatever happens below; only a failure before
						// this line leaves room for another pass.
						mDownloadTimes = mMaxDownloadTimes;
						// Neither the task nor the server gave a size, so nothing can be compared
						// and error 3006 is sent.
						if (fileSize <= 0) {
							if (mListener != null) {
								mListener.onError(new UniOTAError(3006, UniOTAErrorCode
										.errorCode2String(3006), System
										.currentTimeMillis()));
							}
						} else {
							md5 = taskInfo.getMd5();

							String filePath = taskInfo.getSaveFilePath() + "/" + taskInfo.getSavefileName();
							mkdirs(filePath);
							File file = new File(filePath);
							// In "rwd" mode each content write goes to storage before returning,
							// so the file length reflects every chunk already written and can
							// serve as the resume offset.
							localFile = new RandomAccessFile(file, "rwd");
							downFileSize = localFile.length();

							LogUtil.D(TAG, "downFileSize = " + downFileSize + ", fileSize = " + fileSize);
							// For a 1000-byte file with 400 bytes on disk, the write position
							// moves to 400, the request asks for "bytes=400-", and RESUME_DOWNLOAD
							// is sent; with 0 bytes START_DOWNLOAD is sent.
							if (downFileSize < fileSize) { // 说明还没下载
								if (mListener == null) {
									// no listener to notify
								} else if (downFileSize == 0) { // 首次下载，直接开始
									mListener.onEvent(Event.START_DOWNLOAD, new UniOTAEvent(Event.START_DOWNLOAD, System
											.currentTimeMillis()));
								} else { // 恢复下载
									mListener.onEvent(Event.RESUME_DOWNLOAD, new UniOTAEvent(Event.RESUME_DOWNLOAD, System
											.currentTimeMillis()));
								}
								localFile.seek(downFileSize);
								// The Range header must be set before getInputStream connects, or
								// it cannot be added.
								urlConn.setRequestProperty("Range", "bytes=" + (downFileSize) + "-");
								LogUtil.D(TAG, "Range bytes = " + downFileSize);

								is = urlConn.getInputStream();
								byte[] b = new byte[4096];
								int nRead;
								// The read happens before the flag test, so a chunk read after
								// stopping is dropped unwritten and downFileSize still matches the
								// file length.
								while ((nRead = is.read(b)) != -1 && isdownloading) {
									localFile.write(b, 0, nRead);
									downFileSize = downFileSize + nRead;
									if (mListener != null) {
										mListener.onEvent(Event.DOWNLOAD_PROGRESS, new UniOTAEvent(Event.DOWNLOAD_PROGRESS,
												System.currentTimeMillis(), fileSize, downFileSize));
									}
								}
								if (isdownloading) {
									// The MD5 is taken over the whole file, including bytes from
									// earlier runs, and compared as an exact string to the task's
									// value.
									String mDownFileMd5 = MD5Util.generateFileMD5(taskInfo.getSaveFilePath() + "/"
											+ taskInfo.getSavefileName());
									LogUtil.D(TAG, "mMd5 = " + md5 + ", mDownFileMd5 = " + mDownFileMd5);

									if (mListener == null) {
										// no listener to notify
									} else if (mDownFileMd5.equals(md5)) {
										UniOTAResult otaResult = new UniOTAResult();
										otaResult.setTaskInfoResult(new DownLoadTaskInfoResult(taskInfo.getSaveFilePath(),
												taskInfo.getSavefileName()));
										mListener.onResult(otaResult);
										mListener.onEvent(Event.END_DOWNLOAD, new UniOTAEvent(Event.END_DOWNLOAD, System
												.currentTimeMillis()));
									} else {
										// On a mismatch error 3005 is sent and the file stays in
										// place.
										mListener.onError(new UniOTAError(3005, UniOTAErrorCode
												.errorCode2String(3005), System
												.currentTimeMillis()));
									}
								} else if (mListener != null) {
									// The partial file is kept, so a later start resumes from its
									// length.
									mListener.onEvent(Event.PAUSE_DOWNLOAD, new UniOTAEvent(Event.PAUSE_DOWNLOAD, System
											.currentTimeMillis()));
								}
							} else {
								if (mListener != null) {
									// A file already at least fileSize long is reported without an
									// MD5 check.
									mListener.onEvent(Event.ALREADY_DOWNLOAD, new UniOTAEvent(Event.ALREADY_DOWNLOAD, System
											.currentTimeMillis()));
								}
							}
						}
					}
				} catch (Exception e) {
					// Any failure in the pass, network or file, is reported as 3004.
					if (mListener != null) {
						mListener.onError(new UniOTAError(3004, UniOTAErrorCode
								.errorCode2String(3004), System
								.currentTimeMillis()));
					}
					e.printStackTrace();
				} finally {
					// Each pass closes its connection, stream and file, since the next pass opens
					// new ones.
					try {
						if (urlConn != null)
							urlConn.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						if (is != null)
							is.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						if (localFile != null)
							localFile.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Cleared only after all passes, which lets a new startDownloadTask run.
			ondownload = false;
			LogUtil.D(TAG, "---DownLoader run end ---");
		}

		public void stopDownLoad() {
			LogUtil.D(TAG, "---stopDownLoad---");
			// Does not wait for the thread; the loop sees the change after its next read returns.
			isdownloading = false;
		}
	}
}
