/*
 * Declares the book-detail contract: the presenter takes a LifecycleOwner and a message id to
 * fetch content, and the view either shows the ResultBean part of YiFangBookDetailContentBean or
 * shows a toast string, which the presenter also uses for failures.
 */
package com.altemex.karrobot.presenter.yifang;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.yifang.bean.YiFangBookDetailContentBean;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class YiFangContract {
    public abstract static class IYiFangPresenter extends AppBasePresenter<IYiFangView> {

        public IYiFangPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void queryBookDetailContent(LifecycleOwner lifecycleOwner, String messageId);

    }

    public interface IYiFangView extends AppBaseView<IYiFangPresenter> {

        void showYiFangData(YiFangBookDetailContentBean.ResultBean result);

        void showToast(String s);
    }
}
