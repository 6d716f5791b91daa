/*
 * Plays audio for a playlist from inside a bound Android service. Clients get the instance through
 * MusicBinder, give it a list of Audio entries, and start tracks by list index or by audio id. One
 * MediaPlayer is reused: it is reset for each track and prepared asynchronously, onPrepared starts
 * playback, and onCompletion moves to the next entry unless single-track mode is on. A one-second
 * Timer posts to mHandler, which sends progress to the most recently added MusicPlayListener while
 * startFlag is set. An ongoing notification shows the current title, artist and play state, and
 * its pause, next and cancel buttons arrive as broadcasts at onClickReceiver.
 */
package com.altemex.karrobot.util.player;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.karrobot.base.AppBaseFragmentActivity;
import com.altemex.karrobot.ui.music.MusicPlayerFragment;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;

@SuppressLint("HandlerLeak")
public class MusicPlayService extends Service implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

	private static final String TAG = MusicPlayService.class.getSimpleName();
	public static final int ALBUMCLASSFLAG = 1;// 从专辑分类点击播放
	public static final int ALBUMDETAILCLASSFLAG = 2;// 从专辑详细点击播放
	private final String GET_MEDIA_URL = "get_media_url";

	private MusicBinder musicBinder = new MusicBinder();
	/**
	 * Insertion-ordered, so every loop below that keeps the last element it iterates over ends up
	 * talking only to the most recently added listener.
	 */
	private Set<MusicPlayListener> onMusicPlayListenerList = new CopyOnWriteArraySet<MusicPlayListener>();
	private List<Audio> musicPlayDatas;// 播放列表数组

	public MediaPlayer mediaPlayer;
	/**
	 * Set when a track is started or resumed and cleared on pause or stop; it gates the pause in
	 * stop(int).
	 */
	private boolean is_play;// 是否开始播放
	/**
	 * Picks the notification's play/pause icon and decides which way a notification pause click
	 * toggles.
	 */
	private boolean is_start;// send start to notification
	/**
	 * Set to true only in cancelManager, after the player has been released, and reset to false
	 * when a notification is built or the pause button is clicked.
	 */
	private boolean is_cancle;// 是否已经关闭
	/**
	 * Index into musicPlayDatas of the current entry; -1 until a track is chosen, and the
	 * title/artist/id getters treat it as "nothing playing".
	 */
	public int play_index = -1;// 正在播放哪一首

	private Timer timer;
	/**
	 * Read by the timer task on each tick; progress messages are only sent while this is true.
	 */
	private boolean startFlag = false;// 是否开启计时器
	private KarAudioManager mKarAudioManager;

	private boolean play_one_flag = false;// 是否单曲播放
	public int class_flag = ALBUMCLASSFLAG;// 区分专辑点进来还是专辑详细里面点进来的，默认从专辑列表过来
	/**
	 * Wall-clock millis of the last track start, used by onCompletion to ignore completions that
	 * arrive within one second of starting.
	 */
	public long previousTime = 0l;//上个时间

	private PhoneReceiver receiveBroadCast; //电话监听器

	@Override
	public IBinder onBind(Intent intent) {
		return musicBinder;
	}

	public String getTitle() {
		// The same bounds check guards all three getters, so an unset index or a missing list
		// yields "" or 0 instead of an exception.
		if (musicPlayDatas != null && play_index >= 0 && play_index < musicPlayDatas.size()) {
			return musicPlayDatas.get(play_index).getTitle();
		}
		return "";
	}

	public String getArtist() {
		if (musicPlayDatas != null && play_index >= 0 && play_index < musicPlayDatas.size()) {
			return musicPlayDatas.get(play_index).getArtist();
		}
		return "";
	}

	public long getId() {
		if (musicPlayDatas != null && play_index >= 0 && play_index < musicPlayDatas.size()) {
			return musicPlayDatas.get(play_index).getAudioId();
		}
		return 0;
	}

	public class MusicBinder extends Binder {
		public MusicPlayService getService() {
			return MusicPlayService.this;
		}
	}

	/**
	 * A null listener is ignored and a listener already in the set is not added twice.
	 */
	public void addMusicPlayListener(MusicPlayListener musicPlayListener) {
		if (onMusicPlayListenerList != null && musicPlayListener != null) {
			if (!onMusicPlayListenerList.contains(musicPlayListener)) {
				onMusicPlayListenerList.add(musicPlayListener);
			}
		}
	}

	public void removeMusicPlayListener(MusicPlayListener musicPlayListener) {
		if (onMusicPlayListenerList != null && musicPlayListener != null) {
			if (onMusicPlayListenerList.contains(musicPlayListener)) {
				onMusicPlayListenerList.remove(musicPlayListener);
			}
		}
	}

	/**
	 * 创建一个计时器，用来播放的时候保持进度
	 */
	private void startTime() {
		// Only one timer is ever created; the task is scheduled with no initial delay and a 1000
		// ms period, so progress is pushed about once a second.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(task, 0, 1000);
		}
	}

	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that builds the service (the main thread) and its messages run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (onMusicPlayListenerList == null) {
				return;
			}
			switch (msg.what) {
			// Message 0 comes from the timer task and carries no data; the position and duration
			// are read from the player here, on the handler's thread.
			case 0:
				MusicPlayListener onMusicPlayListener = null;
				for (MusicPlayListener musicPlayListener : onMusicPlayListenerList) {
					onMusicPlayListener = musicPlayListener;
				}

				if (onMusicPlayListener != null) {
					if(mediaPlayer != null){
						onMusicPlayListener.onProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
					}
				}

			default:
				break;
			}
		}
	};

	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			// Runs on the Timer's own thread, so it only checks state and hands the listener call
			// to mHandler instead of calling it directly.
			if (startFlag) {
				if (mediaPlayer != null) {
					boolean isPlaying = false;
					// isPlaying can throw IllegalStateException in some player states; a throw is
					// treated as not playing, so no tick is sent.
					try {
						isPlaying = mediaPlayer.isPlaying();
					} catch (Exception e) {

					}
					if (mediaPlayer != null && isPlaying) {
						Message message = new Message();
						message.what = 0;
						mHandler.sendMessage(message);
					}
				}
			}
		}
	};

	/**
	 * 判断app是否后台
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isApplicationBroughtToBackground(final Context context) {
		// Looks only at the single top task: returns true when its top activity belongs to another
		// package, and false when the list is empty or the app is on top.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 按播放列表下标播放音频
	 * 
	 * @param play_index
	 *            要播放的下标，越界时从第一首开始
	 * @param isSendListener
	 *            是否通知监听器当前播放位置
	 */
	public void playMusicUrl(int play_index, boolean isSendListener) {
		if(musicPlayDatas != null){           
            // An index at or past the end wraps to 0; for example, 5 on a 5-entry list plays entry
            // 0.
            if (play_index >= musicPlayDatas.size()) {
				this.play_index = 0;
			} else {
				this.play_index = play_index;
			}
			// Recreated here if cancelManager released the player earlier.
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setOnBufferingUpdateListener(this);
				mediaPlayer.setOnPreparedListener(this);
				mediaPlayer.setOnCompletionListener(this);
				mediaPlayer.setOnErrorListener(this);
			}
			if (mediaPlayer != null) {
				try {
					is_play = true;
					previousTime = new Date().getTime();
					// reset puts the player back to idle so setDataSource is accepted;
					// prepareAsync returns at once and onPrepared calls start once the stream is
					// ready.
					mediaPlayer.stop();
					mediaPlayer.reset();
					mediaPlayer.setDataSource(musicPlayDatas.get(this.play_index).getUrl());
					mediaPlayer.prepareAsync();
					startFlag = true;
					// Setting is_start before setUpNotification makes the notification show the
					// pause icon for the new track.
					is_start = true;
					setUpNotification(musicPlayDatas.get(this.play_index).getAudioId(),
							musicPlayDatas.get(this.play_index).getTitle(), musicPlayDatas.get(this.play_index).getArtist());
					if(isSendListener){
						MusicPlayListener onMusicPlayListener = null;
						for (MusicPlayListener musicPlayListener : onMusicPlayListenerList) {
							onMusicPlayListener = musicPlayListener;
						}
						if (onMusicPlayListener != null) {
							onMusicPlayListener.onMusicPlayPosition(this.play_index);
						}
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns {position, duration} in milliseconds while playing, and null when there is no player
	 * or it is paused or stopped.
	 */
	public int[] getMusicProcess() {
		int[] currMusicDurration = new int[2];
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			currMusicDurration[0] = mediaPlayer.getCurrentPosition();
			currMusicDurration[1] = mediaPlayer.getDuration();
			return currMusicDurration;
		}
		return null;
	}

	/*
	 * 根据音频id播放音频
	 */
	public void playMusicId(final long musicId, int index) {
		// The index is stored at once, before the detail lookup finishes, so the getters and
		// notification already point at the new entry.
		play_index = index;

		MusicPlayListener onMusicPlayListener = null;
		for (MusicPlayListener musicPlayListener : onMusicPlayListenerList) {
			onMusicPlayListener = musicPlayListener;
		}

		final MusicPlayListener finalOnMusicPlayListener = onMusicPlayListener;
		// The detail lookup runs inside the Runnable passed to ThreadUtils.execute, and every
		// outcome is posted back through mHandler, so playback and listener calls happen on the
		// handler's thread.
		ThreadUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final Audio detailInfo = mKarAudioManager.getAudioDetailInfo(musicId);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// onDestroy nulls the listener set, so a result arriving after the
							// service is destroyed is dropped here.
							if (onMusicPlayListenerList == null) {
								return;
							}
							if (detailInfo != null) {
								// Plays the URL from the fetched detail, not the one stored in the
								// list entry; the notification text still comes from the list
								// entry at play_index.
								playMusic(detailInfo.getUrl());
								setUpNotification(musicPlayDatas.get(play_index).getAudioId(),
										musicPlayDatas.get(play_index).getTitle(), musicPlayDatas.get(play_index).getArtist());
							} else {
								// A null detail and a thrown exception both reach the listener as
								// the same play_url_error string.
								if (finalOnMusicPlayListener != null) {
									String errorCode = getString(R.string.play_url_error);
									finalOnMusicPlayListener.onError(errorCode);
								}
							}
						}
					});
				} catch (Exception e) {
					Log.e(TAG, "getAudioDetailInfo error, ", e);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (finalOnMusicPlayListener != null) {
								String errorCode = getString(R.string.play_url_error);
								finalOnMusicPlayListener.onError(errorCode);
							}
						}
					});
				}
			}
		});

	}

	/**
	 * Same reset-and-prepare sequence as playMusicUrl, but for a bare URL: it neither touches
	 * play_index, nor updates the notification, nor tells listeners the position.
	 */
	public void playMusic(String url) {
		if(mediaPlayer == null){
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
		}
		if (mediaPlayer != null) {
			try {
				is_play = true;
				previousTime = new Date().getTime();
				mediaPlayer.stop();
				mediaPlayer.reset();
				mediaPlayer.setDataSource(url);
				mediaPlayer.prepareAsync();
				startFlag = true;
				is_start = true;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 播放
	 */
	public void play() {
		// Resumes the current player without preparing again, so it expects a track to have been
		// prepared; the notification is rebuilt with the pause icon.
		if(musicPlayDatas != null) {
			startFlag = true;
			if(mediaPlayer != null) {
				is_play = true;
				mediaPlayer.start();
			}
			is_start = true;
			setUpNotification(musicPlayDatas.get(play_index).getAudioId(),
					musicPlayDatas.get(play_index).getTitle(), musicPlayDatas.get(play_index).getArtist());
		}
	}

	/**
	 * 暂停
	 */
	public void pause() {
		// Clearing startFlag stops the timer's progress messages; is_start false makes the rebuilt
		// notification show the play icon.
		if(musicPlayDatas != null) {
			startFlag = false;
			if(mediaPlayer != null) {
				is_play = false;
				mediaPlayer.pause();
			}
			is_start = false;
			setUpNotification(musicPlayDatas.get(play_index).getAudioId(),
					musicPlayDatas.get(play_index).getTitle(), musicPlayDatas.get(play_index).getArtist());
		}
	}

	/**
	 * 暂停
	 */
	public void stop(int position) {
		// Pauses only when is_play is set and leaves is_start and the notification unchanged.
		startFlag = false;
		if (mediaPlayer != null && is_play) {
			is_play = false;
			mediaPlayer.pause();
		}
	}

	/**
	 * 停止.
	 */
	public void stop() {
		// Pauses only if the player reports it is playing; unlike pause(), it leaves is_start and
		// the notification as they are.
		if (mediaPlayer != null) {
			startFlag = false;
			boolean isPlaying = false;
			try {
				isPlaying = mediaPlayer.isPlaying();
			} catch (Exception e) {

			}
			if (mediaPlayer != null && isPlaying) {
				is_play = false;
				mediaPlayer.pause();
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Any exception from these unregister calls is swallowed, so a receiver that was never
		// registered does not stop startup.
		try {
			unregisterReceiver(onClickReceiver);
		} catch (Exception e) {
		}

		try {
			unregisterReceiver(receiveBroadCast);
		} catch (Exception e) {
		}

		mKarAudioManager = new KarAudioManager(this);
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		//添加点击广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(PAUSE_CLICK_ACTION);
		filter.addAction(NEXT_CLICK_ACTION);
		filter.addAction(CANCLE_CLICK_ACTION);
		// The three notification buttons send these action strings as broadcasts, so this receiver
		// is what turns button taps into pause, next and cancel.
		registerReceiver(onClickReceiver, filter);
		
		receiveBroadCast = new PhoneReceiver();
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("android.intent.action.PHONE_STATE");
		// Each phone-state broadcast makes PhoneReceiver register the call-state listener defined
		// below.
		registerReceiver(receiveBroadCast,intentFilter);
		
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
		}
		is_play = false;
		startFlag = false;
		// The timer starts with startFlag false, so it ticks silently until a track is started.
		startTime();
	}

	private static final String PAUSE_CLICK_ACTION = "pause_click_action";
	private static final String NEXT_CLICK_ACTION = "next_click_action";
	private static final String CANCLE_CLICK_ACTION = "cancle_click_action";
	private Notification mNotification;
	// Sets an ID for the notification, so it can be updated
	private static final int notifiId = 11;
	private NotificationManager mNotificationManager;

	/**
	 * Builds the notification on first call, gives it fresh views on every call, then posts it.
	 */
	private void setUpNotification(long audioId, String audioName, String audioAuthor) {
		Intent notificationIntent = new Intent();
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		notificationIntent.setComponent(new ComponentName(this, AppBaseFragmentActivity.class));
		notificationIntent.putExtra("fragmentName", MusicPlayerFragment.class.getName());
		notificationIntent.putExtra("audio", musicPlayDatas.get(play_index));
		notificationIntent.putExtra("playOnMobile", true);

		// NEW_TASK is needed because the activity is started from a notification rather than from
		// an activity context.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// notifiId doubles as the request code. FLAG_UPDATE_CURRENT reuses the same
		// PendingIntent on each call, with the extras of the audio playing now.
		PendingIntent pendingIntent = PendingIntent.getActivity(MusicPlayService.this,
				notifiId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Built once and then reused; later calls only swap in new content views and post it again
		// under the same id, which replaces the shown notification.
		if (mNotification == null) {
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					MusicPlayService.this).setSmallIcon(getApplicationInfo().icon)
					.setWhen(System.currentTimeMillis()).setAutoCancel(false).setOngoing(true);
			builder.setContentIntent(pendingIntent);
			mNotification = builder.build();
			mNotification.contentIntent = pendingIntent;
			setIs_cancle(false);
		}
		RemoteViews myNotificationView = new RemoteViews(getPackageName(),
				R.layout.notification_layout);
		if (is_start) {
			myNotificationView.setImageViewResource(R.id.iv_muisc_pause,
					R.drawable.player_button_pause);
		} else {
			myNotificationView.setImageViewResource(R.id.iv_muisc_pause,
					R.drawable.player_button_play);
		}
		myNotificationView.setImageViewResource(R.id.iv_music_image,
				com.altemex.kar.R.drawable.ic_launcher);
		myNotificationView.setTextViewText(R.id.tv_songName, audioName);
		myNotificationView.setTextViewText(R.id.tv_author, audioAuthor);
		addPauseListener(myNotificationView);
		addNextListener(myNotificationView);
		addCancleListener(myNotificationView);
		mNotification.contentView = myNotificationView;
		// FLAG_NO_CLEAR together with setOngoing keeps "clear all" from dismissing it; only
		// cancelManager or onDestroy removes it.
		mNotification.flags |= Notification.FLAG_NO_CLEAR;
		mNotificationManager.notify(notifiId, mNotification);
	}

	/**
	 * 为播放图标添加监听事件
	 * 
	 * @param myNotificationView
	 */
	private void addPauseListener(RemoteViews myNotificationView) {
		// All three button intents use request code 0, but each has its own action string, so the
		// system keeps three separate PendingIntents.
		Intent intent = new Intent(PAUSE_CLICK_ACTION);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(MusicPlayService.this, 0, intent,
				0);
		myNotificationView.setOnClickPendingIntent(R.id.iv_muisc_pause, pendingIntent);
	}

	private void addNextListener(RemoteViews myNotificationView) {
		Intent intent = new Intent(NEXT_CLICK_ACTION);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(MusicPlayService.this, 0, intent,
				0);
		myNotificationView.setOnClickPendingIntent(R.id.id_muisc_next, pendingIntent);
	}

	private void addCancleListener(RemoteViews myNotificationView) {
		Intent intent = new Intent(CANCLE_CLICK_ACTION);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(MusicPlayService.this, 0, intent,
				0);
		myNotificationView.setOnClickPendingIntent(R.id.id_muisc_cancle, pendingIntent);
	}

	private boolean isPlay = false;//记录来电前是否在播放音乐
	/**
	 * Saves in isPlay whether music was playing when a call rang or was answered, and on hang-up
	 * resumes only if it was. It calls the player directly, so is_play, is_start and the
	 * notification are not updated.
	 */
	PhoneStateListener listener=new PhoneStateListener(){
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING: //来电
				System.out.println("响铃:来电号码"+incomingNumber);
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					isPlay = true;
				} else {
					isPlay = false;
				}

				break;
			case TelephonyManager.CALL_STATE_OFFHOOK: //接听
				System.out.println("接听");
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					isPlay = true;
				} else {
					isPlay = false;
				}
				break;
			case TelephonyManager.CALL_STATE_IDLE: //挂断
				System.out.println("挂断");
				if (mediaPlayer != null && isPlay) {
					mediaPlayer.start();
				}
				break;
			}
		}
	};

	private BroadcastReceiver onClickReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			MusicPlayListener onMusicPlayListener = null;
			for (MusicPlayListener musicPlayListener : onMusicPlayListenerList) {
				onMusicPlayListener = musicPlayListener;
			}

			// Toggles by is_start: the icon on the existing content view is flipped and listeners
			// are told first, then pause() or play() rebuilds the notification itself.
			if (intent.getAction().equals(PAUSE_CLICK_ACTION)) {
				if (is_start) {
					if (mNotification != null && mNotification.contentView != null) {
						mNotification.contentView.setImageViewResource(R.id.iv_muisc_pause,
								R.drawable.player_button_play);
					}
					if (onMusicPlayListener != null) {
						onMusicPlayListener.onMusicAction(false);
					}
					pause();
				} else {
					if (mNotification != null && mNotification.contentView != null) {
						mNotification.contentView.setImageViewResource(R.id.iv_muisc_pause,
								R.drawable.player_button_pause);
					}
					if (onMusicPlayListener != null) {
						onMusicPlayListener.onMusicAction(true);
					}
					play();
				}
				if (mNotification != null) {
					mNotificationManager.notify(notifiId, mNotification);
				}
				setIs_cancle(false);
			} else if (intent.getAction().equals(CANCLE_CLICK_ACTION)) {
				if (onMusicPlayListener != null) {
					onMusicPlayListener.onMusicCancel();
				}
				cancelManager();
			} else if (intent.getAction().equals(NEXT_CLICK_ACTION)) {
				playNext();
			}
		}
	};

	public void playNext() {
		if (musicPlayDatas != null) {
			int nextIndex = 0;
			// Wraps from the last entry back to 0; for example, on a 3-entry list index 2 becomes
			// 0 and index 1 becomes 2.
			if (play_index >= musicPlayDatas.size() - 1) {
				nextIndex = 0;
				play_index = nextIndex;
			} else {
				play_index++;
			}
			// The track itself starts later, after the detail lookup, but listeners are told the
			// new position right away.
			playMusicId(musicPlayDatas.get(play_index).getAudioId(), play_index);			
			MusicPlayListener onMusicPlayListener = null;
			for (MusicPlayListener musicPlayListener : onMusicPlayListenerList) {
				onMusicPlayListener = musicPlayListener;
			}
			if (onMusicPlayListener != null) {
				onMusicPlayListener.onMusicPlayPosition(play_index);
			}
		}
	}
	
	public void playPrevious() {
		if (musicPlayDatas != null) {
			int nextIndex = 0;
			// Wraps from the first entry to the last; for example, on a 3-entry list index 0
			// becomes 2, and on an empty list the index stays 0.
			if (play_index <= 0) {
				if(musicPlayDatas.size() > 0){
					nextIndex = musicPlayDatas.size() - 1;
				}
				play_index = nextIndex;
			} else {
				play_index--;
			}
			playMusicId(musicPlayDatas.get(play_index).getAudioId(), play_index);
			MusicPlayListener onMusicPlayListener = null;
			for (MusicPlayListener musicPlayListener : onMusicPlayListenerList) {
				onMusicPlayListener = musicPlayListener;
			}
			if (onMusicPlayListener != null) {
				onMusicPlayListener.onMusicPlayPosition(play_index);
			}
		}
	}
	
	/**
	 * Seeks only while playing and returns the position the player reports after the seek;
	 * otherwise it returns 0 and does nothing.
	 */
	public int seekToProcess(int currentTime) {
		int currentProcess = 0;
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.seekTo(currentTime);
			is_play = true;
			currentProcess = mediaPlayer.getCurrentPosition();
		}
		return currentProcess;
	}

	/**
	 * 取消管理器
	 */
	private void cancelManager() {
		// After release the field is set to null so that later play calls build a new player
		// instead of using the released one.
		if (mediaPlayer != null) {
			is_play = false;
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			setIs_cancle(true);
			mNotificationManager.cancel(notifiId);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Reached after every prepareAsync; starting here is what actually begins playback, and
		// listeners get the duration for the first time.
		mp.start();
		MusicPlayListener onMusicPlayListener = null;
		for (MusicPlayListener musicPlayListener : onMusicPlayListenerList) {
			onMusicPlayListener = musicPlayListener;
		}
		Log.v("onprepared", "onPrepared");
		if (onMusicPlayListener != null) {
			onMusicPlayListener.onProgress(mediaPlayer.getCurrentPosition(),mediaPlayer.getDuration());
			onMusicPlayListener.onMusicAction(true);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (musicPlayDatas != null) {
			Log.v("oncompletion", "onCompletion");
			Log.v("oncompletionSize", String.valueOf(mp.getCurrentPosition()));
			Date date = new Date();
			// Completions within 1000 ms of the last start are ignored; for example, a start at t
			// and a completion at t+400 ms do not advance the list.
			if((date.getTime() - previousTime) > 1000){
				// In single-track mode playback simply stops at the end; otherwise it wraps as in
				// playNext, e.g. index 2 of 3 goes to 0.
				if (!play_one_flag) {
					if (musicPlayDatas != null && musicPlayDatas.size() > 0) {
						if (play_index >= musicPlayDatas.size() - 1) {
							play_index = 0;
						} else {
							play_index += 1;
						}

						playMusicId(musicPlayDatas.get(play_index).getAudioId(), play_index);
						MusicPlayListener onMusicPlayListener = null;
						for (MusicPlayListener musicPlayListener : onMusicPlayListenerList) {
							onMusicPlayListener = musicPlayListener;
						}
						if (onMusicPlayListener != null) {
							onMusicPlayListener.onMusicPlayPosition(play_index);
						}
					}
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		// Stops call-state updates and the timer before dropping the listener set and playlist,
		// which the handler and posted runnables check for null.
		unregisterReceiver(onClickReceiver);
		unregisterReceiver(receiveBroadCast);
		((TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE)).listen(listener,
				PhoneStateListener.LISTEN_NONE);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		onMusicPlayListenerList = null;
		musicPlayDatas = null;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mNotificationManager.cancel(notifiId);
		mNotification = null;
		mNotificationManager = null;
		// The base class is called last, after receivers, timer, player and notification have all
		// been released.
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

	}

	/**
	 * Asks the player directly, so it can disagree with is_play or startFlag after the call
	 * listener has paused or resumed playback.
	 */
	public boolean isMusicPlay() {
		if (mediaPlayer != null) {
			return mediaPlayer.isPlaying();
		} else {
			return false;
		}
	}
	public boolean isStartFlag() {
		return startFlag;
	}

	public void setStartFlag(boolean startFlag) {
		this.startFlag = startFlag;
	}

	public boolean isPlay_one_flag() {
		return play_one_flag;
	}

	public void setPlay_one_flag(boolean play_one_flag) {
		this.play_one_flag = play_one_flag;
	}

	public boolean isIs_cancle() {
		return is_cancle;
	}

	public void setIs_cancle(boolean is_cancle) {
		this.is_cancle = is_cancle;
	}

	public int getPlay_index() {
		return play_index;
	}
	
	public List<Audio> getMusicPlayDatas() {
		return musicPlayDatas;
	}

	public void setMusicPlayDatas(List<Audio> musicPlayDatas) {
		this.musicPlayDatas = musicPlayDatas;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		MusicPlayListener onMusicPlayListener = null;
		for (MusicPlayListener musicPlayListener : onMusicPlayListenerList) {
			onMusicPlayListener = musicPlayListener;
		}
		if(onMusicPlayListener != null) {
			onMusicPlayListener.onError("播放器出现错误");
		}
		return false;
	}
	
	/**
	 * Registered for PHONE_STATE in onCreate; each broadcast registers the same listener again for
	 * call-state changes, which only happens once a phone-state broadcast has arrived.
	 */
	public class PhoneReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			TelephonyManager tm=(TelephonyManager)context.getSystemService(Service.TELEPHONY_SERVICE);
			tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}
}
