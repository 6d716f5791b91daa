/*
 * Loads the menu titles and the term and version filter lists through one manager built from the
 * application context, each call going through Utils.sendRequest. The three methods share no other
 * state and do not depend on each other, so callers may run them in any order. Each passes its
 * arguments straight to the manager and hands the response to the matching view method.
 */
package com.altemex.karrobot.ui.geling.GelingPresenter;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.kar.audio.bean.GelingSoundMenuBean;
import com.altemex.kar.audio.bean.GelingSoundVersionBean;
import com.altemex.kar.audio.manager.GelingSoundSemesterBean;
import com.altemex.kar.audio.manager.KarGeLingManager;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class GelingSoundPresenter {
    private GelingSoundView mView;
    private KarGeLingManager geLingManager ;

    public GelingSoundPresenter(GelingSoundView mView) {
        this.mView = mView;
        geLingManager = new KarGeLingManager(KarApplication.getInstance().getBaseContext());
    }


    public void getTitleAndFilter(LifecycleOwner owner, int source) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                e.onNext(geLingManager.getTitles(source));
            }
        }, new Utils.RxCallBack<KarResponseInfo<GelingSoundMenuBean>>() {
            // On error the view still gets a showTitle call with a fresh empty menu bean, so the
            // title area can render; Fail does nothing.
            @Override
            public void error(String errmsg) {
                mView.showTitle(new GelingSoundMenuBean());
            }

            @Override
            public void Success(KarResponseInfo<GelingSoundMenuBean> result) {
                // Only the payload is passed on, so a response whose result is null reaches
                // showTitle as null.
                mView.showTitle(result.getResult());

            }

            @Override
            public void Fail(String msg) {

            }
        });
    }

    public void getTermFilter(LifecycleOwner owner, int phaseId, int gradeId, int subjectId, String keyword, int source) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // Term and version lookups take the same phase, grade, subject, keyword and source
                // inputs, so one filter change can refresh both lists.
                e.onNext(geLingManager.getTerms(phaseId,gradeId,subjectId,keyword,source));
            }
        }, new Utils.RxCallBack<KarResponseInfo<List<GelingSoundSemesterBean>>>() {
            @Override
            public void error(String errmsg) {

            }


            @Override
            public void Success(KarResponseInfo<List<GelingSoundSemesterBean>> result) {
                // The whole response goes to the view, not just its list; error and Fail leave the
                // term filter untouched.
                mView.updateTermFilter(result);
            }

            @Override
            public void Fail(String msg) {

            }


        });
    }


    public void getVersionFilter(LifecycleOwner owner, int phaseId, int gradeId, int subjectId, String keyword, int source) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                e.onNext(geLingManager.getVersions(phaseId,gradeId,subjectId,keyword,source));
            }
        }, new Utils.RxCallBack<KarResponseInfo<List<GelingSoundVersionBean>>>() {
            @Override
            public void error(String errmsg) {
            }

            @Override
            public void Success(KarResponseInfo<List<GelingSoundVersionBean>> result) {
                // As with terms, the full response is forwarded, and error or Fail leaves the
                // version filter as it was.
                mView.updateVersionFilter(result);
            }

            @Override
            public void Fail(String msg) {

            }
        });
    }


}
