/*
 * Loads one page of audio tracks for an album and hands it to the view. queryAudioList wraps a
 * blocking KarAudioManager call in an ObservableOnSubscribe for Utils.sendRequest, and Success
 * passes the list to showAudioList. The manager is built once from the application's base context
 * and reused for every page.
 */
package com.altemex.karrobot.presenter.album;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.util.Utils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetailPresenter extends AlbumDetailContract.IAlbumDetailPresenter {
    private KarAudioManager mKarAudioManager;

    public AlbumDetailPresenter(PausedHandler handler) {
        super(handler);
        this.mKarAudioManager = new KarAudioManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void queryAudioList(LifecycleOwner owner, final long albumId, final int pageSize, final int pageNo) {

        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // The manager takes the page number before the page size, the reverse of this
                // method's parameters: pageSize 20 and pageNo 3 become queryAudioList(albumId, 3,
                // 20).
                List<Audio> audios = mKarAudioManager.queryAudioList(albumId, pageNo, pageSize);
                // A null page becomes an empty list, so showAudioList never receives null.
                if (audios!=null) {
                    e.onNext(audios);
                }else {
                    e.onNext(new ArrayList<Audio>());
                }
            }
        }, new Utils.RxCallBack<List<Audio>>() {
            @Override
            public void Success(List<Audio> data) {
                mView.showAudioList(data);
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
