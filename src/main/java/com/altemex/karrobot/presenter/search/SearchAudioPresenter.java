/*
 * Runs a paged keyword audio search through Utils.sendRequest and shows the result list on the
 * view. It also acts as a BaseHandler callback. A message tagged ACTION_SEARCH_AUDIO carries a
 * list in its obj; that list is logged as JSON and then posted to the view through mPausedHandler.
 */
package com.altemex.karrobot.presenter.search;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Message;

import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.BaseHandler;
import com.altemex.karrobot.util.Utils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class SearchAudioPresenter extends SearchAudioContentContract.ISearchAudioPresenter implements BaseHandler.BaseHandlerCallBack {

    private KarAudioManager mKarAudioManager;
    /**
     * The message code matched in callBack; other codes fall to the default branch and are
     * ignored.
     */
    private static final int ACTION_SEARCH_AUDIO = 203;

    public SearchAudioPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        new BaseHandler<Object>(this);
        // Built from the application's base context; searchAudio depends on it being set here.
        mKarAudioManager = new KarAudioManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void searchAudio(LifecycleOwner lifecycleOwner, final String keyWord, final int pageIndex, final int pageSize) {
        Utils.sendRequest(lifecycleOwner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                List<Audio> audioList = mKarAudioManager.getSearchList(keyWord, pageIndex, pageSize);
                // A null search result is swapped for an empty list, so showAudioList gets a list
                // and not null.
                if (audioList == null) {
                    e.onNext(new ArrayList<Audio>());
                } else {
                    e.onNext(audioList);
                }
            }
        }, new Utils.RxCallBack<List<Audio>>() {
            @Override
            public void Success(List<Audio> obj) {
                // Called directly on mView here, whereas callBack posts the same view call through
                // mPausedHandler.
                mView.showAudioList(obj);
            }

            @Override
            public void Fail(String s) {

            }

            @Override
            public void error(String s) {

            }
        });
    }

    @Override
    public void callBack(Message mMessage) {
        switch (mMessage.what) {
            case ACTION_SEARCH_AUDIO:
                // obj must hold a List. Any other non-null object makes this cast throw
                // ClassCastException, while null passes through to the view.
                final List audioList = (List) mMessage.obj;
                Logger.d(JsonParseUtil.object2Json(mMessage.obj));
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showAudioList(audioList);
                    }
                });
                break;
            default:
                break;
        }
    }
}
