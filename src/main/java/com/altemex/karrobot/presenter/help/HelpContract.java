/*
 * Declares the help screen's presenter and view pair. The presenter requests a page of function
 * entries, given an image size byte, or one function's detail by feature id. The view receives
 * either the list or the detail along with the id that was requested.
 */
package com.altemex.karrobot.presenter.help;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.user.bean.UserFunctionDetail;
import com.altemex.kar.user.bean.UserFunctionInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class HelpContract {
    public abstract static class IHelpPresenter extends
            AppBasePresenter<HelpContract.HelpView> {

        public IHelpPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void queryFunctionList(LifecycleOwner owner, byte imgSize, int pageLimit, int pageNo);

        public abstract void queryFunctionDetail(LifecycleOwner owner, int featureId);
    }

    public interface HelpView extends AppBaseView<HelpContract.IHelpPresenter> {

        void showHelpFunction(List<UserFunctionInfo> data);

        /**
         * The featureId comes back with the detail so the view can match it to the entry that was
         * tapped.
         */
        void showUserFunctionDetail(UserFunctionDetail result, int featureId);

    }
}
