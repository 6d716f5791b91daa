/*
 * Declares the view and presenter contract for editing the current user's profile: loading it from
 * a local cache or the server, saving changes, uploading an avatar and logging out. Each presenter
 * operation answers through the paired MeEditView callbacks, and the presenter is constructed
 * around a PausedHandler.
 */
package com.altemex.karrobot.presenter.me;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class MeEditContract {
    public interface MeEditView extends AppBaseView<IMeEditPresenter> {

        void showUserInfo(UserInfo userInfo);

        void showUserInfoFailed();

        void logoutOk();

        void logoutFailed(String errorMsg);

        void saveOk();

        void saveFailed(String errorMsg);

        void upLoadAvatarOk();

        void upLoadAvatarFailed(String errorMsg);

    }

    public static abstract class IMeEditPresenter extends AppBasePresenter<MeEditView> {

        public IMeEditPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * The updateTag chooses local or server loading; MeEditPresenter defines
         * GET_USER_INFO_FROM_LOCAL and GET_USER_INFO_FROM_SERVER for it.
         */
        public abstract void getUserInfo(int updateTag);
        public abstract void logout();
        public abstract void saveUserInfo(UserInfo userInfo);
        public abstract void upLoadAvatar(String path);
    }
}
