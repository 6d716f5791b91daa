/*
 * Fetches book detail content and routes it to the view. queryBookDetailContent hands
 * Utils.sendRequest a subscribe block that calls the HTTP client, plus a callback. Success goes
 * through afterGetResult, which checks the error code, and then afterGetResultSucceed, which
 * checks for a result; Fail and error both show the same network-error toast.
 */
package com.altemex.karrobot.presenter.yifang;

import android.arch.lifecycle.LifecycleOwner;

import com.fenlator.karrobot.R;
import com.altemex.kar.yifang.YiFangHttpClient;
import com.altemex.kar.yifang.bean.YiFangBookDetailContentBean;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.util.Utils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class YiFangPresenter extends YiFangContract.IYiFangPresenter {
    /**
     * Created with the presenter from the application's base context, so one client serves every
     * query this presenter makes.
     */
    private YiFangHttpClient mYiFangHttpClient = new YiFangHttpClient(KarApplication.getInstance().getBaseContext());

    public YiFangPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void queryBookDetailContent(LifecycleOwner lifecycleOwner, final String messageId) {
        Utils.sendRequest(lifecycleOwner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                YiFangBookDetailContentBean yiFangBookDetailContentBean = mYiFangHttpClient.queryBookDetailContent(messageId);
                // A null reply is swapped for a default-constructed bean, so this step never emits
                // null to the handlers downstream.
                e.onNext(yiFangBookDetailContentBean == null ? new YiFangBookDetailContentBean() : yiFangBookDetailContentBean);
            }
        }, new Utils.RxCallBack<YiFangBookDetailContentBean>() {
            @Override
            public void Success(YiFangBookDetailContentBean yiFangBookDetailContentBean) {
                afterGetResult(yiFangBookDetailContentBean);
            }

            @Override
            public void Fail(String errorMsg) {
                mView.showToast(KarApplication.getInstance().getBaseContext().getString(R.string.net_error));
            }

            @Override
            public void error(String msg) {
                mView.showToast(KarApplication.getInstance().getBaseContext().getString(R.string.net_error));
            }
        });

    }

    private void afterGetResult(YiFangBookDetailContentBean bean) {
        // Only error code 0 counts as success; any other code shows the bean's own message as a
        // toast.
        if (bean.getErrorCode() == 0) {
            afterGetResultSucceed(bean);
        } else {
            if (bean.getErrorCode() != 0 && bean != null) {
                mView.showToast(bean.getMessage());
            } else {
                mView.showToast(KarApplication.getInstance().getBaseContext().getString(R.string.other_error));
            }
        }
    }

    private void afterGetResultSucceed(YiFangBookDetailContentBean bean) {
        // Even with code 0, a missing result is reported as a toast of the message instead of
        // calling showYiFangData.
        if (bean.getResult() != null) {
            mView.showYiFangData(bean.getResult());
        } else {
            mView.showToast(bean.getMessage());
        }

    }
}
