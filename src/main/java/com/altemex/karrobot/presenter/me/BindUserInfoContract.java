/*
 * Pairs the view and presenter interfaces for a screen that lists the users tied to a udid and
 * dAppkey, removes members by account and chooses which manager pop-up to show. The presenter is
 * built around a PausedHandler passed to AppBasePresenter, and it answers each request through the
 * BindUserInfoView callbacks.
 */
package com.altemex.karrobot.presenter.me;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class BindUserInfoContract {
    public interface BindUserInfoView extends AppBaseView<IBindUserInfoPresenter> {
        void showUserInfoList(List<UserInfo> userInfoList);

        void showDelteUserSuccess();

        void showDeleteUserFailed(String message);

        /**
         * Receives a tag constant from RequestDeviceMangerPop, chosen by the presenter from the
         * device role.
         */
        void showManagerPop(int tag);

        void toBeManager();
    }

    public static abstract class IBindUserInfoPresenter extends AppBasePresenter<BindUserInfoView> {

        public IBindUserInfoPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void queryUserListByUniqueInfo(String udid, String dAppkey);

        public abstract void adminUnbind(List<String> accountList,String udid,String dAppkey);

        public abstract void isManager(LifecycleOwner lifecycleOwner);
    }
}
