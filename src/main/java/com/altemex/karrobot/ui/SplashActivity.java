/*
 * Shows a splash screen that plays a bundled video and then decides where to go. onCreate reads
 * the last saved account and checks the stored token expiry: an expired token is cleared and the
 * user is marked logged out, otherwise the access token is refreshed. It also starts a six-second
 * fallback timer and requests the server timestamp. The first of video completion, video error or
 * the timer sets isSkip and calls toStartActivity, and later triggers return early. With no
 * account or an expired token it opens StartActivity; otherwise it loads bound device info and
 * opens MainActivity when devices exist, or the add-device page when none do.
 */
package com.altemex.karrobot.ui;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.orhanobut.logger.Logger;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.account.UniKarAccountManager;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.client.util.UniKarUtilsManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.interfaces.IntentCallback;
import com.altemex.karrobot.interfaces.impl.IntentImpl;
import com.altemex.karrobot.model.device.DeviceAllInfo;
import com.altemex.karrobot.ui.common.StartActivity;
import com.altemex.karrobot.ui.device.AddDeviceFragment;
import com.altemex.karrobot.ui.home.MainActivity;
import com.altemex.karrobot.util.SharedPreferencesUtils;
import com.altemex.karrobot.util.StatusBarUtil;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.util.Utils;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

/**
 * 闪屏页
 */
public class SplashActivity extends AppCompatActivity implements SurfaceHolder.Callback, LifecycleOwner {

    @Bind(R.id.tv_version)
    TextView mTvVersion;
    /**
     * Last saved account; null or empty sends the user to StartActivity.
     */
    private String mKarAccount;

    private SurfaceHolder surfaceHolder;
    private boolean isLoggedIn;
    /**
     * Guard so only the first of timer, video completion or video error navigates.
     */
    private boolean isSkip = false;

    private IntentImpl intentImpl = new IntentImpl();
    private UniKarUtilsManager manager;
    /**
     * Main-thread handler that runs the fallback timer; its pending callbacks are removed in
     * onDestroy.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // callback is set on intentImpl before refreshAccessToken and getServerTimestamp hand
        // intentImpl.uniKarCallback to their managers.
        intentImpl.attachView(this);
        intentImpl.setIntentCallback(callback);
        setContentView(R.layout.activity_splash);

        ButterKnife.bind(this);

        initVersion();
        // Must run before pageJump, because it sets isLoggedIn to true and pageJump may then set
        // it to false.
        initLoginValue();

        // manager must exist before getServerTimestamp uses it and before callback calls
        // setTimeDifference on it.
        manager = new UniKarUtilsManager(this);
        playSplashVideo();//播放视频
        pageJump();//page跳转
        getServerTimestamp();
        StatusBarUtil.transparencyBar(this);
    }

    /**
     * 初始化app的版本号
     */
    private void initVersion() {
        String version = Utils.getVersionName(this);
        mTvVersion.setText(version);
    }

    /**
     * 初始化登录参数
     */
    private void initLoginValue() {
        isLoggedIn = true;
        isSkip = false;
        mKarAccount = SharedPreferencesHelper.getLastKarAccount(this);
    }


    private void refreshAccessToken() {
        UniKarAccountManager mUniKarAccountManager = new UniKarAccountManager(this);
        mUniKarAccountManager.setKarCallback(intentImpl.uniKarCallback);
        mUniKarAccountManager.refreshAccessToken();
    }

    private void getServerTimestamp() {
        manager.setKarCallback(intentImpl.uniKarCallback);
        manager.getServerTimestamp();
    }

    private void playSplashVideo() {
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surface);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Fixes the surface buffer at 320 by 220 pixels.
        surfaceHolder.setFixedSize(320, 220);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    MediaPlayer player;

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        // surfaceChanged can run more than once, so the previous player is released first and only
        // one plays.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setDisplay(surfaceHolder);
        player.setLooping(false);
        try {
            AssetFileDescriptor afd = getAssets().openFd("vio_start_960.mp4");
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // Exceptions from opening the asset or preparing are printed and not rethrown.
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        player.start();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                // Repeats the expiry check from pageJump at the end of the video, since the expiry
                // time can pass while it plays; for example, an expiry 3 s away with a 5 s video
                // ends logged out.
                long time = SharedPreferencesUtils.getflushTokenTime(SplashActivity.this);
                if (System.currentTimeMillis() > time) {
                    SharedPreferencesUtils.setflushToken(SplashActivity.this, "");
                    SharedPreferencesUtils.setflushTokenTime(SplashActivity.this, 0);
                    isLoggedIn = false;
                }
                if (isSkip) {
                    return;
                }
                isSkip = true;
                toStartActivity();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer player, int what, int extra) {
                long time = SharedPreferencesUtils.getflushTokenTime(SplashActivity.this);
                if (System.currentTimeMillis() > time) {
                    SharedPreferencesUtils.setflushToken(SplashActivity.this, "");
                    SharedPreferencesUtils.setflushTokenTime(SplashActivity.this, 0);
                    isLoggedIn = false;
                }
                if (isSkip) {
                    // Returning false from onError makes MediaPlayer also call the completion
                    // listener, and the isSkip check there stops a second navigation.
                    return false;
                }
                isSkip = true;
                toStartActivity();
                return false;
            }
        });
    }

    /**
     * 判断是否跳转到登录页
     */
    private void toStartActivity() {
        if (isGoLogin()) {
            Intent intent = new Intent(this, StartActivity.class);
            startActivity(intent);
            // Finishing keeps back navigation from returning to the splash.
            finish();
        } else {
            getDeviceInfo();

        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * 是否去登录页面
     */
    private boolean isGoLogin() {
        boolean empty = TextUtils.isEmpty(mKarAccount);
        // For example, isLoggedIn true with an empty account still returns true.
        return !isLoggedIn || empty;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending six-second runnable so it cannot navigate after the screen is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        try {
            intentImpl.detachView();
            if (player != null) {
                try {
                    // stop can throw in some player states; the exception is swallowed so release
                    // still runs.
                    player.stop();
                } catch (Exception e) {
                }
                player.release();
                player = null;
            }
        } catch (Exception e) {
        }
    }

    private void pageJump() {
        // The stored expiry is in milliseconds; a cleared value of 0 is always in the past, so a
        // cleared token stays logged out.
        long time = SharedPreferencesUtils.getflushTokenTime(this);
        if (System.currentTimeMillis() > time) {
            SharedPreferencesUtils.setflushToken(SplashActivity.this, "");
            SharedPreferencesUtils.setflushTokenTime(this, 0);
            isLoggedIn = false;
        } else {
            // Only a token that has not expired is refreshed.
            refreshAccessToken();
        }
        // Navigates after 6000 ms even if the video has not ended or reported an error.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSkip) {
                    return;
                }
                isSkip = true;
                toStartActivity();
            }
        }, 6000);
    }

    /**
     * 请求数据
     */
    private void getDeviceInfo() {
        final UniKarDeviceManager mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        Utils.sendRequest(this, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // The lookups chain: base info is fetched only when the unique list is non-null,
                // and detail info only when base info is non-null. A DeviceAllInfo is emitted even
                // when every list is null.
                DeviceAllInfo deviceAllInfo = new DeviceAllInfo();
                List<DeviceUniqueInfo> uniqueInfoList = mUniKarDeviceManager.getBindDeviceInfoList();
                deviceAllInfo.setUniqueInfoList(uniqueInfoList);
                List<DeviceBaseInfo> baseInfoList = null;
                if (uniqueInfoList != null) {
                    baseInfoList = mUniKarDeviceManager.getDeviceBaseInfoList(uniqueInfoList);
                }
                if (baseInfoList != null) {
                    List<DeviceDetailInfo> detailInfos = mUniKarDeviceManager
                            .getDeviceDetailInfoList(uniqueInfoList);
                    deviceAllInfo.setBaseInfos(baseInfoList);
                    deviceAllInfo.setDetailInfos(detailInfos);
                }
                e.onNext(deviceAllInfo);
            }
        }, new Utils.RxCallBack<DeviceAllInfo>() {

            @Override
            public void Success(DeviceAllInfo data) {
                Logger.d("splash:"+JsonParseUtil.object2Json(data));
                // Without network the app only shows a toast and stays on the splash screen.
                if (Utils.isNetworkAvailable(SplashActivity.this)) {
                    Intent intent = null;
                    // At least one bound device opens the main screen.
                    if ((data != null) && (data.getUniqueInfoList() != null) && data.getUniqueInfoList().size() > 0) {
                        intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Bundle bundle = new Bundle();
                        // Code 669 is passed both in the bundle and as the request code.
                        bundle.putInt("REQUEST_CODE", 669);
                        ActivityUtils
                                .startActivity(SplashActivity.this, AddDeviceFragment.class, bundle, 669);
                    }
                    finish();
                } else {
                    Toaster.showShortToast(SplashActivity.this, R.string.network_unable);
                }
            }

            // A failure leaves the splash screen in place with no navigation.
            @Override
            public void Fail(String fail) {
            }

            @Override
            public void error(String error) {

            }

        });
    }

    IntentCallback callback = new IntentCallback() {
        @Override
        public void onResult(KarResult result) {
            // Only server timestamp results that carry a body are used.
            if (result.getTag().equals(TAGEnum.SERVER_TIMESTAMP) && result.getOrigResult() != null) {
                try {
                    // The offset is device seconds minus server seconds; for example, a device
                    // clock at 1000 and a server at 990 give 10. A parse failure is printed and
                    // the offset is not set.
                    int timeExpanded = (int) (System.currentTimeMillis() / 1000L
                            - Long.parseLong(result.getOrigResult().toString().trim()));
                    manager.setTimeDifference(timeExpanded);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onEvent(KarEvent event) {

        }

        @Override
        public void onError(KarError error) {

        }
    };

}
