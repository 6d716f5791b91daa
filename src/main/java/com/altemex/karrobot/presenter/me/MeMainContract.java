/*
 * Defines the contract for the main profile screen. The presenter loads the signed-in user's info
 * for showUserInfo and checks the bound devices, and getDeviceInfo also takes the Activity it may
 * navigate away from.
 */
package com.altemex.karrobot.presenter.me;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class MeMainContract {
    public interface MeMainView extends AppBaseView<IMeMainPresenter>{
        void showUserInfo(UserInfo userInfo);
    }

    public static abstract class IMeMainPresenter extends AppBasePresenter<MeMainView>{
        public IMeMainPresenter(PausedHandler pausedHandler){
            super(pausedHandler);
        }

        public abstract void getUserInfo(LifecycleOwner lifecycleOwner);

        public abstract void getDeviceInfo(LifecycleOwner lifecycleOwner, Activity context);
    }
}
