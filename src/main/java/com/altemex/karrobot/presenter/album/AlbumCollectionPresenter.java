/*
 * Fetches album lists and the controlled device's status, then pushes the results to the view.
 * Each public method wraps one blocking manager call in an ObservableOnSubscribe and passes it,
 * with the LifecycleOwner, to Utils.sendRequest. The RxCallBack's Success then drives the view.
 * Both album queries share one KarAlbumManager built in the constructor, while a status request
 * builds a new device manager each time and writes the status to UnisCacheUtils before it tells
 * the view.
 */
package com.altemex.karrobot.presenter.album;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.kar.audio.bean.Album;
import com.altemex.kar.audio.manager.KarAlbumManager;
import com.altemex.kar.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceStatusInfo;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.util.Utils;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class AlbumCollectionPresenter extends AlbumCollectionContract.IAlbumCollectionPresenter {
    private KarAlbumManager mKarAlbumManager;


    public AlbumCollectionPresenter(PausedHandler handler) {
        super(handler);
        // Uses the application's base context rather than an activity context, and this one
        // manager serves both album queries.
        mKarAlbumManager = new KarAlbumManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void getAlbumCategory(LifecycleOwner owner, final String category, final String albumCount) {


        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // the manager takes the arguments in reverse order
                List<Album> forCategory = mKarAlbumManager.queryAlbumListBySectionInfo(albumCount, category);
                // A null result becomes an empty list, so showCategory gets an empty list instead
                // of null.
                if (forCategory!=null) {
                    e.onNext(forCategory);
                }else {
                    e.onNext(new ArrayList<Album>());
                }
            }
        }, new Utils.RxCallBack<List<Album>>() {
            @Override
            public void Success(List<Album> data) {
                mView.showCategory(data);
            }

            @Override
            public void Fail(String e) {

            }

            @Override
            public void error(String e) {

            }
        });
    }

    /**
     * Runs the same section query, with the same argument order, as getAlbumCategory; the only
     * difference is that the result goes to showDetailAlbum.
     */
    @Override
    public void getDetailAlbumList(LifecycleOwner owner, final String category, final String albumCount) {

        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                List<Album> list = mKarAlbumManager.queryAlbumListBySectionInfo(albumCount, category);
                if (list != null) {
                    e.onNext(list);
                }else {
                    e.onNext(new ArrayList<Album>());
                }
            }
        }, new Utils.RxCallBack<List<Album>>() {
            @Override
            public void Success(List<Album> data) {
                mView.showDetailAlbum(data);
            }

            @Override
            public void Fail(String e) {

            }

            @Override
            public void error(String e) {

            }
        });
    }

    @Override
    public void getDeviceStatus(LifecycleOwner owner) {
        // A new device manager is created on every call and captured by the subscriber below.
        final UniKarDeviceManager mUniKarDeviceManager = new com.altemex.kar.client.device.UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                DeviceStatusInfo defaultDeviceStatusInfo = mUniKarDeviceManager.getDefaultDeviceStatusInfo();
                if (defaultDeviceStatusInfo!=null) {
                    emitter.onNext(defaultDeviceStatusInfo);
                }else {
                    // A missing status becomes an empty DeviceStatusInfo, which Success then
                    // checks by its udid.
                    emitter.onNext(new DeviceStatusInfo());
                }
            }
        }, new Utils.RxCallBack<DeviceStatusInfo>() {
            @Override
            public void Success(DeviceStatusInfo data) {
                // Without a udid nothing is cached and no view method runs, not even
                // onGetStatusComplete.
                if (data.getUdid() == null) {
                    return;
                }
                // Online status is cached per device: udid "abc" gives the key "online_statusabc",
                // with no separator. Playing status, below, uses one key for every device.
                UnisCacheUtils.put("online_status"+data.getUdid(),data.getOnline());
                UnisCacheUtils.put("playing_status",data.getPlaying());
                // Only 1 counts as playing; any other value, including 0, calls stop, and this
                // presenter never calls pause.
                if (data.getPlaying() == 1) {
                    mView.playing();
                }else {
                    mView.stop();
                }
                // Online values 1 and 2 map to online and offline. Any other value calls neither,
                // but onGetStatusComplete still follows.
                if (data.getOnline() == 1) {
                    mView.online();
                }else if (data.getOnline() == 2) {
                    mView.offline();
                }
                mView.onGetStatusComplete();
            }

            @Override
            public void Fail(String e) {

            }

            @Override
            public void error(String e) {

            }
        });

    }

}
