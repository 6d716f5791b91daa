/*
 * Drives a search page along two async paths. Hot-word and audio searches run on ThreadUtils and
 * hand their results to mBaseHandler tagged with ACTION_ codes, and callBack dispatches messages
 * by those codes. History lookup and history deletion go through Utils.sendRequest with a
 * LifecycleOwner and answer in RxCallBack methods. In callBack, audio results go straight to
 * mView, while hot words and history are posted through mPausedHandler.
 */
package com.altemex.karrobot.presenter.search;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Message;

import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.BaseHandler;
import com.altemex.karrobot.util.Utils;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class SearchMainPresenter extends SearchMainContract.ISearchMainPresnter implements BaseHandler.BaseHandlerCallBack {
    private KarAudioManager mKarAudioManager;

    /**
     * Message codes shared by mBaseHandler.sendMessage and the callBack switch; they must stay
     * distinct so dispatch picks the right branch.
     */
    private static final int ACTION_SEARCH_AUDIO = 203;
    private static final int ACTION_GET_HOT_WORD = 204;
    private static final int ACTION_GET_HISTORY_LIST = 205;


    private BaseHandler<Object> mBaseHandler;

    public SearchMainPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        // The handler gets this presenter as its callback target before any request can send
        // through it.
        mBaseHandler = new BaseHandler<Object>(this);
        mKarAudioManager = new KarAudioManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void searchAudio(final String keyWord, final int size, final int Index) {
        // Runs the search on ThreadUtils. The result, null included, is sent on without the
        // empty-list substitution used by the sendRequest paths.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                final List<Audio> resultList = mKarAudioManager.getSearchList(keyWord, size, Index);
                mBaseHandler.sendMessage(resultList, ACTION_SEARCH_AUDIO);
            }
        });

    }


    @Override
    public void getHotWords(final int size) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                final List<String> hotWordList = mKarAudioManager.getHotWords(size);
                // Hot words go out tagged ACTION_GET_HOT_WORD, which callBack routes to
                // afterGetHotWords.
                mBaseHandler.sendMessage(hotWordList, ACTION_GET_HOT_WORD);
            }
        });

    }


    @Override
    public void queryRecentSearch(LifecycleOwner lifecycleOwner, final int size, final int page) {
        Logger.d("queryRecentSearch");
        Utils.sendRequest(lifecycleOwner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                List<String> recentSearchList = mKarAudioManager.queryRecentSearch(size, page);
                // A null history becomes an empty list, so showHistoryList receives a list.
                if (recentSearchList == null) {
                    e.onNext(new ArrayList<String>());
                } else {
                    e.onNext(recentSearchList);
                }
            }
        }, new Utils.RxCallBack<List<String>>() {
            @Override
            public void Success(List<String> obj) {

                mView.showHistoryList(obj);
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
    public void deleteRecentSearch(LifecycleOwner lifecycleOwner, final String keyword, final int position, final boolean isClear) {
        Utils.sendRequest(lifecycleOwner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // The manager's int status is emitted as is; Success treats 0 as success.
                int code = mKarAudioManager.deleteRecentSearch(keyword, isClear);
                e.onNext(code);
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer obj) {
                // Code 0 with isClear false and position 3 gives showDeleteSuccess(3). Code 0 with
                // isClear true gives showClearSuccess. Any nonzero code gives showDeleteFailed.
                if (obj == 0) {
                    if (isClear) {
                        mView.showClearSuccess();
                    } else {
                        mView.showDeleteSuccess(position);
                    }
                } else {
                    mView.showDeleteFailed("删除失败");
                }
            }

            @Override
            public void Fail(String s) {
                // Fail and error report the same fixed failure message as a nonzero code.
                mView.showDeleteFailed("删除失败");
            }

            @Override
            public void error(String s) {
                mView.showDeleteFailed("删除失败");
            }
        });
    }


    @Override
    public void callBack(Message mMessage) {
        // Messages are dropped while either field is null, since every branch uses mView and the
        // hot-word and history branches post through mPausedHandler.
        if (mView == null || mPausedHandler == null) {
            return;
        }

        switch (mMessage.what) {
            case ACTION_GET_HOT_WORD:
                afterGetHotWords(mMessage);
                break;
            case ACTION_GET_HISTORY_LIST:
                afterGetHistoryList(mMessage);
                break;
            // Audio results call mView directly, unlike hot words and history, which are posted
            // through mPausedHandler.
            case ACTION_SEARCH_AUDIO:
                List<Audio> audioList = (List<Audio>) mMessage.obj;
                mView.showAudioList(audioList);
                break;

        }
    }

    /**
     * Casts obj to a list of strings and defers the view update to mPausedHandler; the list is
     * captured as final for the Runnable.
     */
    private void afterGetHotWords(Message mMessage) {
        final List<String> hotWordList = (List<String>) mMessage.obj;
        Logger.d(hotWordList);
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showHotWords(hotWordList);
            }
        });
    }

    /**
     * Works the same way as afterGetHotWords, delivering a history list to showHistoryList.
     */
    private void afterGetHistoryList(Message mMessage) {
        final List<String> historyList = (List<String>) mMessage.obj;
        Logger.d(historyList);
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showHistoryList(historyList);
            }
        });
    }

}
