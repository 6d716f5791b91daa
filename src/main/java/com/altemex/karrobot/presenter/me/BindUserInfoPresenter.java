/*
 * Runs member-list queries and admin unbinds on a worker thread through ThreadUtils. Each result
 * goes to BaseHandler tagged with an action code, and callBack routes it by that code to the view.
 * The manager check goes through Utils.sendRequest instead, and the returned DeviceRoleBean
 * decides which pop-up opens. KarUserManager and BaseHandler are created once in the constructor
 * and shared by every request.
 */
package com.altemex.karrobot.presenter.me;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Message;

import com.orhanobut.logger.Logger;
import com.altemex.kar.user.bean.DeviceRoleBean;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.BaseHandler;
import com.altemex.karrobot.util.Utils;
import com.altemex.karrobot.view.dialog.RequestDeviceMangerPop;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.List;

public class BindUserInfoPresenter extends BindUserInfoContract.IBindUserInfoPresenter
        implements BaseHandler.BaseHandlerCallBack {
    /**
     * Message codes that tie each worker result to its handler in callBack, so they must differ
     * from each other.
     */
    private static final int ACTION_GET_USER_LIST = 202;
    private static final int ACTION_UNBIND_PERSON = 203;
    private BaseHandler mBaseHandler;
    private KarUserManager mKarUserManager;

    public BindUserInfoPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());
        mBaseHandler = new BaseHandler(this);
    }

    @Override
    public void queryUserListByUniqueInfo(final String udid, final String dAppkey) {
        ThreadUtils.execute(new Runnable() {
            public void run() {
                // This blocking call runs off the UI thread, and whatever it returns, including
                // null, is forwarded as msg.obj.
                List<UserInfo> result = mKarUserManager.queryUserListByUniqueInfo(udid, dAppkey);
                mBaseHandler.sendMessage(result, ACTION_GET_USER_LIST);
            }
        });
    }

    @Override
    public void adminUnbind(final List<String> accountList, final String udid, final String dAppkey) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The int result reaches afterDeletePerson, where 0 means success.
                int result = mKarUserManager.adminUnbind(accountList, udid, dAppkey);
                mBaseHandler.sendMessage(result, ACTION_UNBIND_PERSON);
            }
        });
    }

    @Override
    public void isManager(LifecycleOwner lifecycleOwner) {
        Utils.sendRequest(lifecycleOwner, e -> {
            DeviceRoleBean role = mKarUserManager.isDeviceManager();
            // Substitutes a new bean so the callback is handed an object rather than null.
            if (role == null) role = new DeviceRoleBean();
            e.onNext(role);

        }, new Utils.RxCallBack<DeviceRoleBean>() {
            @Override
            public void Success(DeviceRoleBean deviceRoleBean) {
                // Role value 2 opens the DELETE_MEMBER pop-up, and any other value opens
                // REQUEST_MEMBER.
                if (deviceRoleBean.getRole() == 2) {
                    mView.showManagerPop(RequestDeviceMangerPop.DELETE_MEMBER);
                } else {
                    mView.showManagerPop(RequestDeviceMangerPop.REQUEST_MEMBER);
                }
            }

            @Override
            public void Fail(String failMsg) {

            }

            @Override
            public void error(String errorMsg) {

            }
        });
    }

    @Override
    public void callBack(Message msg) {
        // Drops the result when no view or paused handler is set.
        if (mView == null || mPausedHandler == null) return;
        switch (msg.what) {
            case ACTION_GET_USER_LIST:
                afterGetUserList(msg);
                break;
            case ACTION_UNBIND_PERSON:
                afterDeletePerson(msg);
                break;
            default:
                break;
        }
    }

    private void afterGetUserList(Message msg) {
        // Unchecked cast: msg.obj is the list sent by queryUserListByUniqueInfo and may be null.
        List<UserInfo> userInfoList = (List<UserInfo>) msg.obj;
        Logger.d(msg.obj);
        // The list is delivered through mPausedHandler, while afterDeletePerson calls the view
        // directly.
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showUserInfoList(userInfoList);
            }
        });
    }

    private void afterDeletePerson(Message msg) {
        // Unboxing requires msg.obj to be the Integer sent by adminUnbind. Any nonzero code
        // becomes a fixed failure message instead of being passed on.
        int result = (int) msg.obj;
        if (result == 0) {
            mView.showDelteUserSuccess();
        } else {
            mView.showDeleteUserFailed("移除成员失败");
        }
    }
}
