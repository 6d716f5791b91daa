/*
 * Runs a paged keyword album search through Utils.sendRequest, scoped to a LifecycleOwner, and
 * hands the resulting Audio list to the view. A null result from the manager is turned into an
 * empty list first.
 */
package com.altemex.karrobot.presenter.search;

import android.arch.lifecycle.LifecycleOwner;

import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAlbumManager;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.util.Utils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class SearchAlbumPresenter extends SearchAlbumContract.ISearchAlbumPresenter {
    /**
     * Created once per presenter from the application's base context and shared by every search.
     */
    private KarAlbumManager mKarAlbumManager = new KarAlbumManager(KarApplication.getInstance().getBaseContext());

    public SearchAlbumPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }


    @Override
    public void searchAlbum(LifecycleOwner lifecycleOwner, final String keyWord, final int pageIndex, final int pageSize) {
        Utils.sendRequest(lifecycleOwner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                List<Audio> audioList = mKarAlbumManager.querySearchList(keyWord, pageIndex, pageSize);
                // Emitting an empty list instead of null means the view gets a list even when the
                // manager finds nothing for the keyword.
                if (audioList == null) {
                    e.onNext(new ArrayList<Audio>());
                } else {
                    e.onNext(audioList);
                }

            }
        }, new Utils.RxCallBack<List<Audio>>() {
            @Override
            public void Success(List<Audio> obj) {
                // The whole result list is logged through Logger before showAlbumList receives it
                // unchanged.
                Logger.d(obj);
                mView.showAlbumList(obj);
            }

            @Override
            public void Fail(String s) {

            }

            @Override
            public void error(String s) {

            }
        });

    }
}
