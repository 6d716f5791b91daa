/*
 * Invites a user, found by phone number, into a chat group and removes members from one. addPerson
 * checks the number locally first, then searches for the user inside ThreadUtils.execute and
 * passes the first match's account to the group invite; removal calls the group manager directly.
 * Every asynchronous outcome is posted to mHandler as an action code, and callBack turns each code
 * into one view callback.
 */
package com.altemex.karrobot.presenter.manager;

import android.os.Message;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.BaseHandler;
import com.altemex.karrobot.util.SharedPreferencesUtils;
import com.altemex.karrobot.util.UserInfoUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.List;

public class ChatGroupManagerPresenter extends ChatGroupManagerContract.IChatGroupManagerPresenter implements BaseHandler.BaseHandlerCallBack {

    private KarUserManager mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());
    /**
     * Removal reuses these add codes, so the view gets the same onSucceed and onFailed for both
     * operations.
     */
    private static final int ACTION_ADD_PERSON_SUCCEED = 0xA8;
    private static final int ACTION_ADD_PERSON_FAILED = 0xA9;
    private static final int ACTION_SEARCH_PERSON_FAILED = 0xAa;
    private BaseHandler mHandler = new BaseHandler(this);

    public ChatGroupManagerPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    /**
     * An empty or null number ends with onNumberEmpty and the user's own stored number with
     * onNumberSame, both answered at once on the calling thread; only other numbers reach the
     * search.
     */
    @Override
    public void addPerson(final String phoneNumber, final String groupId) {
        if(!TextUtils.isEmpty(phoneNumber)){
            String userPhoneNumber = SharedPreferencesUtils.getUserPhoneNumber(KarApplication.getInstance().getBaseContext());
            if (userPhoneNumber!=null&& userPhoneNumber.equals(phoneNumber)){
                mView.onNumberSame();
            }else{
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<UserInfo> userInfos = mKarUserManager.searchUserInfoByPhoneNumber(phoneNumber);
                        // Only the first match is invited, even when the search returns several
                        // users.
                        if(userInfos!=null&&userInfos.size()>0){
                            addMembersToGroup(new String[]{userInfos.get(0).getKarAccount()},groupId);
                            // Returning here keeps the not-found message from also being sent
                            // after a match.
                            return;
                        }

                        mHandler.sendEmptyMessage(ACTION_SEARCH_PERSON_FAILED);
                    }
                });
            }

        }else{
            mView.onNumberEmpty();
        }
    }

    @Override
    public void removePerson(String groupId, String username) {
        // Outcomes go to the view through mHandler, which ignores them once the view is
        // detached.
        EMClient.getInstance().groupManager().asyncRemoveUserFromGroup(groupId,username,new EMCallBack(){

            @Override
            public void onSuccess() {
                mHandler.sendEmptyMessage(ACTION_ADD_PERSON_SUCCEED);
            }

            @Override
            public void onError(int i, String s) {
                mHandler.sendEmptyMessage(ACTION_ADD_PERSON_FAILED);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }


    @Override
    public void callBack(Message msg) {
        if(mView==null){
            return;
        }
       switch (msg.what){
           case ACTION_ADD_PERSON_SUCCEED:
               mView.onSucceed();
               break;
           case ACTION_ADD_PERSON_FAILED:
               mView.onFailed();
               break;
           case ACTION_SEARCH_PERSON_FAILED:
               mView.onSearchUserFailed();
               break;
       }
    }

    /**
     * Builds the invitation text from who is inviting, then sends the invite; the result reaches
     * mHandler the same way removal's does.
     */
    private void addMembersToGroup(final String[] members, String mGroupId) {
        String reason = null;
        UserInfo userInfo = UserInfoUtils.getUserInfo();
        // A non-empty nickname names the inviter; otherwise the stored phone number is used,
        // masked when it has at least three characters because mixPhoneNum's substring calls need
        // that many, and left out when shorter.
        if (userInfo != null && userInfo.getNickName() != null && !userInfo.getNickName().equals("")) {
            reason = userInfo.getNickName();
        } else {
            String number = SharedPreferencesUtils.getUserPhoneNumber(KarApplication.getInstance().getBaseContext());
            reason = number.length() >= 3 ? mixPhoneNum(number) : "";
        }
        // A fixed invitation phrase and the group's name follow the inviter; with no nickname and
        // a number under three characters, the text starts directly with the phrase.
        reason += "邀请你加入" + EMClient.getInstance().groupManager().getGroup(mGroupId).getGroupName();
        EMClient.getInstance().groupManager().asyncInviteUser(mGroupId, members, reason, new EMCallBack() {
            @Override
            public void onSuccess() {
                mHandler.sendEmptyMessage(ACTION_ADD_PERSON_SUCCEED);
            }

            @Override
            public void onError(int i, String s) {
                mHandler.sendEmptyMessage(ACTION_ADD_PERSON_FAILED);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }


    // keeps the first and last three digits and masks the rest
    private String mixPhoneNum(String phoneNumber) {
        // Example: 13812345678 gives 138*****678; below six characters the kept parts overlap, so
        // 12345 gives 123*****345.
        return phoneNumber.substring(0, 3) + "*****" + phoneNumber.substring(phoneNumber.length() - 3);
    }
}
