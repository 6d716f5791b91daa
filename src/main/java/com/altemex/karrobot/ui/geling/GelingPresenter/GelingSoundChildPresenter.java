/*
 * Fetches a page of sound books through the Rx pipeline in Utils.sendRequest and hands the outcome
 * to the view. The constructor builds its own manager from the application context, and
 * getBookList runs the manager call inside the subscribe block, then routes the response to
 * showBookList or noData.
 */
package com.altemex.karrobot.ui.geling.GelingPresenter;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.kar.audio.bean.GelingSoundBooks;
import com.altemex.kar.audio.manager.KarGeLingManager;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class GelingSoundChildPresenter {
    private GelingSoundChildView mView;
    private KarGeLingManager karGeLingManager;

    public GelingSoundChildPresenter(GelingSoundChildView mView) {
        this.mView = mView;
        karGeLingManager = new KarGeLingManager(KarApplication.getInstance().getBaseContext());
    }

    public void getBookList(LifecycleOwner owner, int phaseId, int gradeId, int subjectId, int semesterId, int versionId, int pageindex, String keyword, int source) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // A null reply is swapped for an empty KarResponseInfo because RxJava 2 rejects
                // null in onNext; the callback then receives that object instead.
                KarResponseInfo<GelingSoundBooks> soundList = karGeLingManager.getBookList(phaseId, gradeId, subjectId, semesterId, versionId, pageindex, keyword, source);
                if (soundList != null) {
                    e.onNext(soundList);
                } else {
                    e.onNext(new KarResponseInfo<GelingSoundBooks>());
                }

            }
        }, new Utils.RxCallBack<KarResponseInfo<GelingSoundBooks>>() {
            @Override
            public void error(String errmsg) {
            }

            @Override
            public void Success(KarResponseInfo<GelingSoundBooks> result) {
                // The presence of the result payload, not of the response itself, decides between
                // showing the list and the empty state; error and Fail do nothing.
                if (result.getResult() != null) {
                    mView.showBookList(result);
                }else {
                    mView.noData();
                }

            }

            @Override
            public void Fail(String msg) {

            }
        });


    }
}
