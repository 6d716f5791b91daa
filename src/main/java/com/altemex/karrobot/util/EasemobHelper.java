/*
 * Wraps the Hyphenate chat SDK for the app. A lazily created singleton sets options, registers a
 * group listener, and creates or logs in accounts whose password is Utils.string2md5 of the user
 * name. On a group invitation or join application, the listener builds an InviteMessage and looks
 * up the sender through KarUserManager. afterInvite then fills the record, notifyNewInviteMessage
 * replaces the stored copy and sends a text message, and the InviteCallBack refreshes. initEasemob
 * must run before any event, since it sets the appContext the DAO uses, and the mInviteMessage
 * field is shared across these steps.
 */
package com.altemex.karrobot.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fenlator.karrobot.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.NetUtils;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.dao.chat.DemoDBManager;
import com.altemex.karrobot.dao.chat.InviteMessgeDao;
import com.altemex.karrobot.model.chat.InviteMessage;
import com.altemex.karrobot.ui.easeui.controller.EaseUI;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class EasemobHelper {

    /**
     * Set only by initEasemob; read when saving invite messages and in onApplicationAccept's log
     * line.
     */
    private Context appContext;
    private static EasemobHelper instance;
    //回调
    private InviteCallBack mInviteCallBack;
    private KarUserManager mKarUserManager;
    //属性
    private InviteMessage mInviteMessage;

    private EasemobHelper() {
        // KarApplication must already exist when the singleton is first requested.
        mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());
    }

    /**
     * Synchronized so that concurrent first calls cannot build two helpers.
     */
    public static synchronized EasemobHelper getInstance() {
        if (instance == null) {
            instance = new EasemobHelper();
        }
        return instance;
    }

    /**
     * 获取邀请的接口回调
     */
    public InviteCallBack getmInviteCallBack() {
        return mInviteCallBack;
    }

    /**
     * 传入邀请回调
     */
    public void setmInviteCallBack(InviteCallBack mInviteCallBack) {
        // Only one callback is held: setting another replaces it, and null stops the refresh
        // calls.
        this.mInviteCallBack = mInviteCallBack;
    }

    /**
     * 初始化环信sdk
     */
    public void initEasemob(Context context) {
        this.appContext = context;
        //获取到EMChatOptions对象
        EMOptions chatOptions = new EMOptions();
        //默认添加好友时，是不需要验证的，改成需要验证
        chatOptions.setAcceptInvitationAlways(false);
        //不自动接受群组邀请
        chatOptions.setAutoAcceptGroupInvitation(false);
        //自动登录
        chatOptions.setAutoLogin(true);
        //使用服务器时间显示会话列表
        chatOptions.setSortMessageByServerTime(true);
        chatOptions.isAutoAcceptGroupInvitation();
        //初始化EaseUI
        if (EaseUI.getInstance().init(context, chatOptions)) {
            EMClient.getInstance().setDebugMode(false);
        }

        //添加监听
        MyGroupChangeListener mMyGroupChangeListener = new MyGroupChangeListener();
        try {
            EMClient.getInstance().groupManager().addGroupChangeListener(mMyGroupChangeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动回复邀请加群消息
     */
    protected void sendTextMessage(String message, String groupid, String toChatUsername, String reason) {
        // The message goes to the account "admin" as a one-to-one chat, not to the group. The
        // group id, the applicant account and the value passed as reason ride along as attributes.
        EMMessage message1 = EMMessage.createTxtSendMessage(message, "admin");
        if (message1 == null) {
            return;
        }
        message1.setChatType(EMMessage.ChatType.Chat);
        message1.setAttribute("groupId", groupid);
        message1.setAttribute("applyId", toChatUsername);
        message1.setAttribute("applyName", reason);
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message1);
        // Runs right after sendMessage is called; nothing here waits for a delivery result.
        if (mInviteCallBack != null) {
            mInviteCallBack.refresh();
        }
    }

    /**
     * save invitation message
     */
    private void notifyNewInviteMessage(String message, InviteMessage msg, String groupid) {
        // A null record is ignored, so nothing is saved or sent.
        if (msg == null) {
            return;
        }
        // Before saving, the stored record for this group and getGroupInviter is deleted, so a
        // repeated event leaves one row. By this point getGroupInviter holds the avatar URL
        // written in afterInvite.
        InviteMessgeDao mInviteMessgeDao = new InviteMessgeDao(appContext);
        mInviteMessgeDao.deleteMessage(groupid, msg.getGroupInviter());
        mInviteMessgeDao.saveMessage(msg);
        Log.e("help ", "receive invitation to join the group：" + msg.getGroupId());
        // msg.getGroupName() now holds the sender's nickname, which afterInvite swapped in, so
        // that is what travels as applyName.
        sendTextMessage(message, groupid, msg.getFrom(), msg.getGroupName());
    }

    /**
     * 注册环信账号
     */
    public void registEasemobAccount(final Context context, final String username) {
        // createAccount is a synchronous call, so the work runs on a new plain thread. Results
        // reach the UI only through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //create account and login
                    createIMAccount(username, context);
                    //check current Activity state
                    finishContext(context);
                } catch (final HyphenateException e) {
                    // Any HyphenateException, including the one createAccount throws when the
                    // account already exists, falls back to a plain login, so an existing user
                    // still gets signed in.
                    handleException(e, context, username);
                }
            }
        }).start();
    }

    /**
     * 捕获出现的异常
     */
    private void handleException(final HyphenateException e, final Context context, final String username) {
        // The login is attempted before the null check, so it happens even without a context; only
        // the toast needs an Activity.
        loginEasemobAccount(context, username);
        if (context == null) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorToast(context, e);
            }
        });
    }

    /**
     * 注册的时候出现的错误信息
     */
    private void showErrorToast(Context context, HyphenateException e) {
        // Returns silently when the Activity is finishing; context must be an Activity.
        if (((Activity) context).isFinishing()) {
            return;
        }
        // Codes 2, 202 and 205 each show their own string resource. Code 203 and every other code
        // show nothing.
        switch (e.getErrorCode()) {
            case 2:
                Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.network_anomalies), Toast.LENGTH_SHORT).show();
                break;

            case 203:
                break;

            case 202:
                Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.registration_failed_without_permission), Toast.LENGTH_SHORT).show();
                break;

            case 205:
                Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.illegal_user_name), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 注册成功后,检查当前的Context
     */
    private void finishContext(Context context) {
        if (context == null) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //如果context正在析构或者已经析构，则直接返回
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
        });
    }

    /**
     * 创建本地账号
     */
    private void createIMAccount(String name, Context context) throws HyphenateException {
        // The password is derived from the name alone, so loginIM can rebuild it with the same
        // call. Both places must use the same derivation.
        String md5Password = Utils.string2md5(name);
        //内部异常，如果账号已经存在
        EMClient.getInstance().createAccount(name, md5Password);
        //登录该账号
        loginEasemobAccount(context, name);
    }

    /**
     * 退出当前账号后重新登录
     */
    private void loginEasemobAccount(Context context, String name) {
        try {
            // Any current session is logged out and the local chat database is closed before
            // logging in again. A failure here is only logged, and the login still goes ahead.
            EMClient.getInstance().logout(true);
            DemoDBManager.getInstance().closeDB();
        } catch (Exception e) {
            Log.e("loginEasemobAccount", "退出环信发送错误");
        }
        //登录环信
        loginIM(context, name);
    }

    /**
     * 登录方法
     */
    private void loginIM(final Context context, final String name) {
        String md5Password = Utils.string2md5(name);
        EMClient.getInstance().login(name, md5Password, new EMCallBack() {
            @Override
            public void onSuccess() {
                //登录成功后的操作
                afterLoginSucceed();
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.e("loginEasemobAccount", "登录环信中");
            }

            @Override
            public void onError(int code, String message) {
                // The error code is dropped; only the message reaches the toast path.
                showErrorToast(message, context);
            }
        });
    }

    /**
     * 登录后的对应操作
     */
    private void afterLoginSucceed() {
        try {
            // A failure to fetch the joined groups from the server is only logged; the locally
            // stored groups and conversations are still loaded.
            EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
        } catch (HyphenateException e) {
            e.printStackTrace();
            Log.e("loginEasemobAccount", "获取环信群组错误");
        }

        //加载用户的所有群组
        EMClient.getInstance().groupManager().loadAllGroups();
        //load chat conversation
        EMClient.getInstance().chatManager().loadAllConversations();
        Log.e("loginEasemobAccount", "登录环信成功");
    }

    /**
     * 登录时出现的错误信息
     */
    private void showErrorToast(String message, final Context context) {
        if (message != null) {
            Log.e("loginEasemobAccount", message);
        } else {
            Log.e("loginEasemobAccount", "登录环信发送错误");
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (((Activity) context).isFinishing()) {
                    return;
                }
                // message may be null here, and string concatenation then renders it as "null".
                Toast.makeText(context, context.getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 退出
     */
    private void logout(final Context context) {
        UserInfoUtils.logout(context);
    }

    /**
     * Handles connection loss. mContext must be an Activity, because the handling runs through its
     * runOnUiThread.
     */
    public class MyConnectionListener implements EMConnectionListener {

        private Context mContext = null;

        public MyConnectionListener(Context context) {
            mContext = context;
        }

        @Override
        public void onDisconnected(final int error) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Code 207 shows the account-removed toast and 206 the logged-in-elsewhere
                    // toast; both then log the user out of the app. Other codes only check the
                    // network and take no action.
                    if (error == 207) {
                        Toaster.showShortToast(mContext, "你的账号已经被移除");
                        logout(mContext);
                    } else if (error == 206) {
                        Toaster.showShortToast(mContext, "你的账号已经在其他设备上登录");
                        Log.e("logout", "你的账号已经在其他设备上登录");
                        logout(mContext);
                    } else {
                        if (NetUtils.hasNetwork(mContext)) {
                            //连接不到聊天服务器
                        } else {
                            //当前网络不可用，请检查网络设置
                        }
                    }
                }
            });
        }

        @Override
        public void onConnected() {
        }
    }

    class MyGroupChangeListener implements EMGroupChangeListener {

        /**
         * An empty group name is fetched from the server. A null group drops the event, while an
         * exception keeps the empty name and carries on.
         */
        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
            //群组名称为空，服务器重新通过 roomid 获取群组名称
            if (TextUtils.isEmpty(groupName)) {
                EMGroup emGroup;
                try {
                    emGroup = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    if (emGroup == null) {
                        return;
                    }
                    groupName = emGroup.getGroupName();
                } catch (Exception ignore) {
                }
            }

            InviteMessage msg = new InviteMessage();
            msg.setGroupId(groupId);
            msg.setGroupName(groupName);
            msg.setGroupInviter(inviter);
            msg.setFrom(inviter);
            msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION);
            // Also stored in the shared field, though the callback below restores its own copy
            // before use.
            mInviteMessage = msg;

            List<String> accountList = new ArrayList<>();
            accountList.add(inviter);
            // Looks up the inviter's user info. On success, inviteCallBack fills and saves the
            // record, while Fail and error discard it.
            Utils.sendRequest(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Object> e) throws Exception {
                    e.onNext(mKarUserManager.getUserInfo(accountList));
                }
            }, inviteCallBack(msg));
        }

        @Override
        public void onInvitationAccepted(String groupId, String inviter, String reason) {
            Log.e("onInvitationAccepted ", "user accept your invitation the group：" + groupId);
        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {
            Log.e("onInvitationDeclined ", "user declined your invitation the group：" + groupId);
        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {
            Log.e("onUserRemoved ", "receive invitation to join the group：" + groupId);
        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            Log.e("onGroupDestroyed ", "receive invitation to join the group：" + groupId);
        }

        /**
         * Same flow as onInvitationReceived, except that the record's status is BEAPPLYED and no
         * group inviter is set here, since afterInvite fills it.
         */
        @Override
        public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
            //群组名称为空，服务器重新通过 groupId 获取群组名称
            if (TextUtils.isEmpty(groupName)) {
                EMGroup emGroup;
                try {
                    emGroup = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    if (emGroup == null) {
                        return;
                    }
                    groupName = emGroup.getGroupName();
                } catch (Exception ignore) {
                }
            }

            InviteMessage msg = new InviteMessage();
            msg.setGroupId(groupId);
            msg.setGroupName(groupName);
            msg.setFrom(applyer);
            msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
            mInviteMessage = msg;
            List<String> accountList = new ArrayList<>();
            accountList.add(applyer);
            Utils.sendRequest(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Object> e) throws Exception {
                    e.onNext(mKarUserManager.getUserInfo(accountList));
                }
            }, inviteCallBack(msg));
        }

        @Override
        public void onApplicationAccept(String groupId, String groupName, String accepter) {
            //加群申请被同意
            Log.e("onApplicationAccept ", appContext.getString(R.string.Agreed_to_your_group_chat_application) + " the group：" + groupId);
        }

        @Override
        public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
            //加群申请被拒绝
            Log.e("onApplicationDeclined ", "your application was declined the group：" + groupId);
        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
            Log.e("AutoInvitationFrom", "receive invitation to join the group：" + groupId);
        }
    }

    /**
     * 邀请页面回调接口
     */
    public interface InviteCallBack {
        void refresh();
    }

    private Utils.RxCallBack<List<UserInfo>> inviteCallBack(final InviteMessage msg) {
        return new Utils.RxCallBack<List<UserInfo>>() {
            @Override
            public void Success(List<UserInfo> userInfo) {
                // Resetting the shared field to this request's record matters because another
                // event may have overwritten it while the lookup ran.
                mInviteMessage = msg;
                afterInvite(userInfo);
            }

            @Override
            public void Fail(String msg) {
            }

            @Override
            public void error(String msg) {
            }
        };
    }

    /**
     * 收到加群邀请或申请之后的操作
     */
    private void afterInvite(List<UserInfo> userInfos) {
        // An empty or null result list saves nothing. Only the first user is used: its avatar URL
        // goes into groupInviter and its nickname into groupName.
        if (userInfos != null && userInfos.size() > 0) {
            if (mInviteMessage == null) {
                mInviteMessage = new InviteMessage();
            }
            mInviteMessage.setGroupInviter(userInfos.get(0).getAvatarURL());
            mInviteMessage.setTime(System.currentTimeMillis());
            mInviteMessage.setIsRead(0);
            // The real group name is read before the next line overwrites the field with the
            // nickname; it is still needed for the message text.
            String groupName = mInviteMessage.getGroupName();
            mInviteMessage.setGroupName(userInfos.get(0).getNickName());
            String msgInviteMessage = setInviteMessage(userInfos, groupName);
            notifyNewInviteMessage(msgInviteMessage, mInviteMessage, mInviteMessage.getGroupId());
        }
    }

    @NonNull
    private String setInviteMessage(List<UserInfo> userInfos, String groupName) {
        String msgInviteMessage;
        // Example: nickname "N" and group "G" on an invitation give N邀请你加入群组"G" with the reason
        // 邀请你加入群组：G. Any status other than GROUPINVITATION gets the apply-to-join wording instead.
        if (mInviteMessage.getStatus() == InviteMessage.InviteMesageStatus.GROUPINVITATION) {
            msgInviteMessage = userInfos.get(0).getNickName() + "邀请你加入群组\"" + groupName + "\"";
            mInviteMessage.setReason("邀请你加入群组：" + groupName);
        } else {
            msgInviteMessage = userInfos.get(0).getNickName() + "申请加入群组\"" + groupName + "\"";
            mInviteMessage.setReason("申请加入群组：" + groupName);
        }
        return msgInviteMessage;
    }

}
