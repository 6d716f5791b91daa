/*
 * Pairs a view interface with an abstract presenter for querying, adding, deleting and logging in
 * a device's children. The presenter sends each request, and the view reports the result through
 * matching success and failure callbacks.
 */
package com.altemex.karrobot.presenter.child;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.bean.userinfo.ChildInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class ChildCrudContract {

    public interface IChildView extends AppBaseView<IChildPresenter> {

        void showChildInfoFailed(String message);

        void showChildInfo(List<ChildInfo> result);

        /**
         * ChildPresenter calls this with the child id when a login succeeds, including the login
         * that automatically follows a successful add.
         */
        void showAddChildSucceed(String childId);

        void showAddChildFaild(String message);

        void showHandleFailed(String message);

        void showHandleSucceed();
    }

    public static abstract class IChildPresenter extends AppBasePresenter<IChildView> {

        /**
         * The handler is passed straight to AppBasePresenter.
         */
        public IChildPresenter(PausedHandler handler) {
            super(handler);
        }

        public abstract void queryDeviceChildInfo(String deviceId);

        public abstract void addChildInfo(String childName, String childGender, String childBirthday, String deviceId);

        public abstract void deleteChildInfo(String childId);

        public abstract void loginChildInfo(String childId);
    }
}
