package com.altemex.karrobot.util;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.icu.text.Transliterator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;

import com.altemex.kar.util.CommonUtils;
import com.fenlator.karrobot.R;
import com.altemex.vui.lib.basics.utils.RxLifecycleUtils;
import com.uber.autodispose.AutoDisposeConverter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    /**
     * Runs the work on an io thread and answers on the main thread: the emitted value goes to
     * Success, a value of another type than the callback expects to Fail, an error (a thrown
     * exception, or a null emitted) to error. The stream is disposed with the owner's lifecycle,
     * which may still be INITIALIZED (calls from initData).
     */
    public static <T> void sendRequest(LifecycleOwner owner, ObservableOnSubscribe<Object> source, RxCallBack<T> callBack) {
        sendRequest(RxLifecycleUtils.<Object>bindLifecycle(owner), source, callBack);
    }

    public static <T> void sendRequest(AutoDisposeConverter<Object> converter, ObservableOnSubscribe<Object> source, RxCallBack<T> callBack) {
        observe(source).as(converter).subscribe(onNext(callBack), onError(callBack));
    }

    /**
     * Not bound to a lifecycle: the answer arrives even after the page is gone.
     */
    public static <T> void sendRequest(ObservableOnSubscribe<Object> source, RxCallBack<T> callBack) {
        observe(source).subscribe(onNext(callBack), onError(callBack));
    }

    private static Observable<Object> observe(ObservableOnSubscribe<Object> source) {
        return Observable.create(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressWarnings("unchecked")
    private static <T> Consumer<Object> onNext(final RxCallBack<T> callBack) {
        return new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                try {
                    callBack.Success((T) o);
                } catch (ClassCastException e) {
                    callBack.Fail(e.getMessage());
                }
            }
        };
    }

    private static <T> Consumer<Throwable> onError(final RxCallBack<T> callBack) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                callBack.error(throwable.getMessage());
            }
        };
    }

    public interface RxCallBack<T> {
        void Success(T t);

        void Fail(String msg);

        void error(String msg);
    }

    public static String getVersionName(Context context) {
        return Update.getVersionName(context);
    }

    public static int getVersion(Context context) {
        return CommonUtils.getVersion(context);
    }

    /**
     * Whether Wi-Fi is switched on (not whether it is connected).
     */
    public static boolean getWifiState(Context context) {
        return CommonUtils.getWifiState(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 支付网关请求头: this app, the account and the controlled robot.
     */
    public static com.pay.altemex.Bean.AltemexRequestHead getPayHead() {
        Context context = com.altemex.karrobot.application.KarApplication.getInstance();
        return new com.pay.altemex.Bean.AltemexRequestHead(com.altemex.kar.util.SharedPreferencesHelper.getAppkey(context),
                com.altemex.kar.util.SharedPreferencesHelper.getLastKarAccount(context),
                com.altemex.kar.util.SharedPreferencesHelper.getDeviceUdid(context),
                com.altemex.kar.util.SharedPreferencesHelper.getDeviceAppkey(context), System.currentTimeMillis() / 1000);
    }

    public static boolean selfPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 手机号: 11 digits, the length at which the account screens enable the code button.
     */
    public static boolean checkPhoneNum(String number) {
        return number != null && number.matches("\\d{11}");
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String string2md5(String msg) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(msg.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Tab indicator as wide as the tab less the given margin (dip) on each side.
     */
    public static void setIndicator(TabLayout tabs, int marginDip) {
        TabLayoutUtils.setUpIndicatorWidth(tabs, marginDip, marginDip, tabs.getContext());
    }

    /**
     * The hour a time falls in, e.g. "2019-05-01 14": equal for times of the same hour.
     */
    public static String longToHourStr(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH").format(new Date(time));
    }

    /**
     * A time in the form the interaction history takes as its start time.
     */
    public static String getTimeByLongStr(long time) {
        return UnikarTimeUtils.getDateByLong(time);
    }

    /**
     * 电量图标: "0%" to "33%" one bar, to "66%" two, below "100%" three, "100%" full; an
     * unreadable value the empty outline.
     */
    public static int getBattery(String batPer) {
        int level;
        try {
            level = Integer.parseInt(batPer.replace("%", "").trim());
        } catch (Exception e) {
            return R.drawable.battery_outline2;
        }
        if (level <= 33) {
            return R.drawable.batter_animation_f1;
        } else if (level <= 66) {
            return R.drawable.batter_animation_f2;
        } else if (level < 100) {
            return R.drawable.batter_animation_f3;
        }
        return R.drawable.battery102;
    }

    /**
     * 简体转繁体
     */
    public static String s2t(String text) {
        return Transliterator.getInstance("Simplified-Traditional").transliterate(text);
    }

    /**
     * Whether url is a page of the same server (scheme, host and port) as home.
     */
    public static boolean isSameOrigin(String url, String home) {
        Uri page = Uri.parse(url);
        Uri server = Uri.parse(home);
        return page.getHost() != null && page.getHost().equals(server.getHost())
                && page.getScheme() != null && page.getScheme().equals(server.getScheme())
                && page.getPort() == server.getPort();
    }

    /**
     * Opens url in the phone's browser when it isn't a page of home's server, so that no outside
     * page runs in the app's web views; whether it did.
     */
    public static boolean openOutside(Context context, String url, String home) {
        if (isSameOrigin(url, home)) {
            return false;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
