/*
 * Declares a view and presenter pair. The view offers two navigation targets and a user-info
 * refresh. The abstract presenter, constructed with a PausedHandler, leaves fetching user info by
 * account ids and fetching device info to subclasses.
 */
package com.altemex.karrobot.presenter.register;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class RegisterContract {

    public interface IRegisterView extends AppBaseView<IRegisterPresenter> {
        void toAddDevice();

        void toMain();

        void showUserInfoView();
    }

    public static abstract class IRegisterPresenter extends AppBasePresenter<IRegisterView> {
        public IRegisterPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void getUserInfo(LifecycleOwner lifecycleOwner, List<String> accountIds);

        public abstract void getDeviceInfo(LifecycleOwner lifecycleOwner);
    }

}
