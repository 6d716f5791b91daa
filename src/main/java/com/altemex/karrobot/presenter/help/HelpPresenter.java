/*
 * Fetches the help function list and a single function's detail through KarUserManager, each
 * inside Utils.sendRequest, and hands the results to the view. Each subscribe body replaces a null
 * result with an empty list or an empty detail object, so Success receives a non-null value. Fail
 * and error are empty, which leaves the view as it was when a request does not succeed.
 */
package com.altemex.karrobot.presenter.help;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.kar.user.bean.UserFunctionDetail;
import com.altemex.kar.user.bean.UserFunctionInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.util.Utils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class HelpPresenter extends HelpContract.IHelpPresenter {

    /**
     * Built from the application context and used for both queries.
     */
    private KarUserManager mKarUserManager;

    public HelpPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void queryFunctionList(LifecycleOwner owner, byte imgSize, int pageLimit, int pageNo) {

        // imgSize, pageLimit and pageNo pass through unchanged to the manager call.
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                List<UserFunctionInfo> userFunctionInfoList = mKarUserManager.queryFunctionList(imgSize, pageLimit, pageNo);
                // An empty list lets the view show no entries instead of receiving null.
                if(userFunctionInfoList == null) userFunctionInfoList = new ArrayList<>();
                e.onNext(userFunctionInfoList);

            }
        }, new Utils.RxCallBack<List<UserFunctionInfo>>() {
            @Override
            public void Success(List<UserFunctionInfo> result) {
                mView.showHelpFunction(result);
            }

            @Override
            public void Fail(String msg) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    @Override
    public void queryFunctionDetail(LifecycleOwner owner, int featureId) {
        // This overload of sendRequest receives no LifecycleOwner, unlike queryFunctionList. The
        // owner parameter is not forwarded.
        Utils.sendRequest(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                UserFunctionDetail userFunctionDetail = mKarUserManager.queryFunctionDetail(featureId);
                // An empty detail object stands in for a missing one, so showUserFunctionDetail
                // still runs.
                if (userFunctionDetail == null) userFunctionDetail = new UserFunctionDetail();
                e.onNext(userFunctionDetail);
            }
        }, new Utils.RxCallBack<UserFunctionDetail>() {
            @Override
            public void Success(UserFunctionDetail result) {
                // featureId is captured from the method call and returned to the view with the
                // detail.
                mView.showUserFunctionDetail(result, featureId);
            }

            @Override
            public void Fail(String msg) {

            }

            @Override
            public void error(String msg) {

            }
        });

    }

    /**
     * Adds nothing to the base class's detach behavior.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }
}
