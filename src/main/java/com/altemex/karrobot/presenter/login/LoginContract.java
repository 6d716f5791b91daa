/*
 * Links the login screen to its presenter. The presenter loads user info and bound devices, and
 * the view is told to show the user info or to route to the main or add-device screen.
 */
package com.altemex.karrobot.presenter.login;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class LoginContract {

    public interface ILoginView extends AppBaseView<ILoginPresenter> {
        void showUserInfoView();

        void toMain();

        void toAddDevice();
    }

    public static abstract class ILoginPresenter extends AppBasePresenter<ILoginView>{

        public ILoginPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }
        public abstract void getUserInfo(LifecycleOwner ownner, List<String> accounts);
        public abstract void getDeviceInfo(LifecycleOwner owner);
    }
}
