package com.altemex.karrobot.application;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.altemex.kar.bean.album.FavoriteBean;
import com.altemex.karrobot.model.DeviceInfo;
import com.altemex.karrobot.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class KarApplication extends Application {

    private static KarApplication instance;

    /**
     * 收藏夹列表, filled in place by the home page (MainPagePresenter.getDefaultFavoriteList), so the
     * folder picker that holds this list sees each refresh.
     */
    public static final List<FavoriteBean> allFavoriteList = new ArrayList<>();

    /**
     * The robot the screens act on, set when one is chosen (and kept as the phone's current
     * udid and appkey); null until then.
     */
    private DeviceInfo controlledDevice;

    private final List<OnNetWorkChangeListener> netWorkChangeListeners = new CopyOnWriteArrayList<>();

    public static KarApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                int status = info != null && info.isConnected() ? info.getType() : -1;
                for (OnNetWorkChangeListener listener : netWorkChangeListeners) {
                    listener.onNetWorkStatusChange(status);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public DeviceInfo getControlledDevice() {
        return controlledDevice;
    }

    public void setControlledDevice(DeviceInfo deviceInfo) {
        controlledDevice = deviceInfo;
        SharedPreferencesUtils.saveControlledDevice(this, deviceInfo);
    }

    public void addOnNetWorkChangeListener(OnNetWorkChangeListener listener) {
        netWorkChangeListeners.add(listener);
    }

    public void removeOnNetWorkChangeListener(OnNetWorkChangeListener listener) {
        netWorkChangeListeners.remove(listener);
    }

    /**
     * Told of each connectivity change: -1 when there is no network, else the
     * ConnectivityManager type of the active one (TYPE_WIFI, TYPE_MOBILE ...).
     */
    public interface OnNetWorkChangeListener {
        void onNetWorkStatusChange(int status);
    }
}
