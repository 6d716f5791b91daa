/*
 * Loads, saves and uploads the current user's profile. KarUserManager calls run on ThreadUtils
 * worker threads, and their results come back through BaseHandler into callBack by action code.
 * Every server fetch wraps the account id from SharedPreferencesUtils in a one-element list. The
 * updateTag field, set by each getUserInfo call, decides whether a fetched profile is reported as
 * a plain load or as the outcome of a save. A successful save triggers a server refetch, so the
 * view gets saveOk only after the refreshed profile is cached.
 */
package com.altemex.karrobot.presenter.me;

import android.os.Message;
import android.support.annotation.NonNull;

import com.fenlator.karrobot.R;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.BaseHandler;
import com.altemex.karrobot.util.SharedPreferencesUtils;
import com.altemex.karrobot.util.UserInfoUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class MeEditPresenter extends MeEditContract.IMeEditPresenter implements BaseHandler.BaseHandlerCallBack{

    private static final int ACTION_GET_USERINFO = 191;
    private static final int ACTION_SAVE_USERINFO = 192;
    private static final int ACTION_UPLOAD_AVATAR = 193;

    public static final int GET_USER_INFO_FROM_LOCAL= 0;
    public static final int GET_USER_INFO_FROM_SERVER= 1;
    /**
     * Holds the mode of the latest getUserInfo call, which afterGetTheUserInfo reads later. It is
     * -1 until the first call, and any value other than GET_USER_INFO_FROM_SERVER is handled as a
     * plain load.
     */
    private int updateTag = -1;
    private BaseHandler mBaseHandler;

    private KarUserManager mKarUserManager;

    public MeEditPresenter(PausedHandler pausedHandler){
        super(pausedHandler);
        mBaseHandler = new BaseHandler(this);
        mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void getUserInfo(int ud) {
        // Stored before any fetch starts, because the server reply is handled asynchronously and
        // reads this value only then.
        updateTag = ud;
        List<String> accountList = setAccountId();
        // Any value other than GET_USER_INFO_FROM_LOCAL goes straight to the server, not only
        // GET_USER_INFO_FROM_SERVER.
        if(ud == GET_USER_INFO_FROM_LOCAL){
            getUserData(accountList);
        }else{
            getUserInfoFromServer(accountList);
        }
    }

    @NonNull
    private List<String> setAccountId() {
        List<String> accountList = new ArrayList<>();
        // The list always holds exactly one entry, the stored account id.
        accountList.add(SharedPreferencesUtils.getAccountId(KarApplication.getInstance().getBaseContext()));
        return accountList;
    }

    private void getUserData(List<String> accountList){
        UserInfo userInfo = UserInfoUtils.getUserInfo();
        getLocalUserData(accountList,userInfo);
    }
    
    private void getLocalUserData(List<String> accountList,UserInfo userInfo){
        // Example: getUserInfo(0) with no cached profile falls through to the server fetch with
        // updateTag 0. The reply then ends in showUserInfo or showUserInfoFailed rather than in
        // the save callbacks.
        if(userInfo != null){
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showUserInfo(userInfo);
                }
            });
        }else{
            getUserInfoFromServer(accountList);
        }
        
    }

    private void getUserInfoFromServer(List<String> accountList){
        ThreadUtils.execute(new Runnable() {
            public void run() {
                // Runs off the UI thread; afterGetTheUserInfo checks the returned list, which may
                // be null or empty.
                List<UserInfo> result = mKarUserManager.getUserInfo(accountList);
                mBaseHandler.sendMessage(result,ACTION_GET_USERINFO);
            }
        });
    }

    @Override
    public void logout() {

    }

    @Override
    public void saveUserInfo(final UserInfo userInfo) {
        ThreadUtils.execute(new Runnable() {
            public void run() {
                int result = mKarUserManager.setUserInfo(userInfo);
                // On success the save is confirmed by refetching from the server. getUserInfo sets
                // updateTag to GET_USER_INFO_FROM_SERVER, so the reply maps to saveOk or
                // saveFailed. Only nonzero results are sent as ACTION_SAVE_USERINFO.
                if(result == 0){
                    getUserInfo(GET_USER_INFO_FROM_SERVER);
                }else{
                    mBaseHandler.sendMessage(result,ACTION_SAVE_USERINFO);
                }

            }
        });
    }

    @Override
    public void upLoadAvatar(final String path) {
        ThreadUtils.execute(new Runnable() {
            public void run() {
                int result = mKarUserManager.updateUserAvatar(path);
                mBaseHandler.sendMessage(result,ACTION_UPLOAD_AVATAR);
            }
        });
    }

    @Override
    public void callBack(Message msg) {
        // Ignores results when no view or paused handler is set.
        if (mView == null || mPausedHandler ==null)
            return;

        switch (msg.what) {
            case ACTION_GET_USERINFO:
                afterGetTheUserInfo(msg);
                break;
            case ACTION_SAVE_USERINFO:
                afterUpdateUserInfo(msg);
                break;
            case ACTION_UPLOAD_AVATAR:
                afterUploadAvatar(msg);
                break;
            default:
                break;
        }
    }

    private void afterUpdateUserInfo(Message msg) {
        int code = (int) msg.obj;
        if (code == 0) {
            mView.saveOk();
        } else{
            mView.saveFailed(KarApplication.getInstance().getBaseContext().getString(R.string.update_failed));
        }
    }

    private void afterGetTheUserInfo(Message msg) {
        List<UserInfo> userInfo = (List<UserInfo>) msg.obj;
        // Null and empty lists both count as failure. Otherwise the first element is cached
        // through UserInfoUtils and used, and any further elements are ignored.
        if(userInfo !=null && !userInfo.isEmpty()){
            UserInfoUtils.setUserInfo(userInfo.get(0));
            if(updateTag == GET_USER_INFO_FROM_SERVER){
                mView.saveOk();
            }else{
                mView.showUserInfo(userInfo.get(0));
            }
        }else{
            if(updateTag == GET_USER_INFO_FROM_SERVER){
                mView.saveFailed(KarApplication.getInstance().getBaseContext().getString(R.string.update_failed));
            }else{
                mView.showUserInfoFailed();
            }
        }
    }

    private void afterUploadAvatar(Message msg) {
        // Unboxing needs msg.obj to be the Integer from updateUserAvatar. A code of 0 means
        // success, and any other code shows the update_failed string.
        int code = (int) msg.obj;
        if (code == 0) {
            mView.upLoadAvatarOk();
        } else{
            mView.upLoadAvatarFailed(KarApplication.getInstance().getBaseContext().getString(R.string.update_failed));
        }
    }
}
