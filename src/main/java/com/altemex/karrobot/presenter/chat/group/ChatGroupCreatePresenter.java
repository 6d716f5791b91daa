/*
 * Creates a group chat. createGroup runs inside an observable passed to Utils.sendRequest: it
 * creates the group through the Hyphenate EMClient group manager, registers the new id and name
 * with KarChatManager, emits a ChatCreateGroupEvent carrying that registration result, then posts
 * a text message to the group. The callback treats result 0 as success and anything else as
 * failure, tells the view, and records each outcome through youmengCount with status 0 or 1. A
 * HyphenateException thrown during creation goes to onError.
 */
package com.altemex.karrobot.presenter.chat.group;

import android.arch.lifecycle.LifecycleOwner;

import com.fenlator.karrobot.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.altemex.kar.chat.manager.KarChatManager;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.presenter.chat.ChatCreateGroupEvent;
import com.altemex.karrobot.util.Utils;
import com.altemex.karrobot.util.YouMengUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;

public class ChatGroupCreatePresenter extends ChatCreatGroupContract.IChatCreateGroupPresenter {

    private static final int ACTION_CREATE_GROUP = 157;
    private KarChatManager mKarChatManager = new KarChatManager(KarApplication.getInstance().getBaseContext());

    public ChatGroupCreatePresenter(PausedHandler mHandler) {
        super(mHandler);
    }


    @Override
    public void createGroup(LifecycleOwner lifecycleOwner, final String groupName) {
        // An empty member array, so the group is created with no invited members.
        final String[] members = new String[0];
        Utils.sendRequest(lifecycleOwner, new ObservableOnSubscribe<Object>() {

                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        //设置群组参数
                        EMGroupManager.EMGroupOptions option = new EMGroupManager.EMGroupOptions();
                        // Caps the group at 100 members; with the public style set below, anyone
                        // joining needs approval.
                        option.maxUsers = 100;
                        // The invitation reason joins the current user id, a fixed phrase and the
                        // group name.
                        String reason = EMClient.getInstance().getCurrentUser() + "快加入吧" + groupName;
                        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;


                        try {
                            EMGroup group = EMClient.getInstance().groupManager().createGroup(groupName, "KAR chat", members, reason, option);
                            // Local registration runs only after the remote group exists. Its int
                            // result travels inside the event instead of failing the observable,
                            // so a remote success with a local failure still reaches Success,
                            // carrying a non-zero result.
                            int result = mKarChatManager.createGroup(group.getGroupId(), group.getGroupName());
                            ChatCreateGroupEvent event = new ChatCreateGroupEvent(group.getGroupId(), group.getGroupName(), result);
                            emitter.onNext(event);

                            // The group message is sent after onNext, so the outcome is reported
                            // before the message goes out.
                            sendTextMessage("创建群组成功", group);
                        } catch (HyphenateException e) {
                            emitter.onError(e);
                            e.printStackTrace();
                        }
                    }
                }, new Utils.RxCallBack<ChatCreateGroupEvent>() {
                    @Override
                    public void Success(ChatCreateGroupEvent o) {
                        // Only 0 counts as success. The success label concatenates the id and name
                        // with no separator, for example "g1" + "Home" gives "g1Home"; failures
                        // log only the name.
                        if (o.getResult() == 0) {
                            mView.onCreateOk();
                            youmengCount(0, o.getGroupId() + o.getGroupName());
                        } else {
                            mView.onCreateFaild(KarApplication.getInstance().getBaseContext().getString(R.string.create_group_failed));
                            youmengCount(1, o.getGroupName());
                        }
                    }

                    @Override
                    public void Fail(String s) {

                        youmengCount(1, groupName);
                    }

                    @Override
                    public void error(String s) {
                        mView.onCreateFaild(s);
                        youmengCount(1, groupName);
                    }
                });
    }

    /**
     * Sends one analytics event under a fixed key with two entries: status (0 for success, 1 for
     * failure) and the group label.
     */
    private void youmengCount(int status, String groupIdName) {
        HashMap<String, Object> childMap2 = new HashMap<>();
        childMap2.put("status", status);
        childMap2.put("groupIdName", groupIdName);
        YouMengUtils.onEvent("Click_Enter_FamilyChat_Add_Save", childMap2);
    }

    /**
     * 给群组发消息
     *
     * @param message
     */
    private void sendTextMessage(String message, EMGroup group) {
        // The text message is addressed to the group id and tagged with the attributes type
        // "cmd_cg" and an empty nickName.
        EMMessage emMessage = EMMessage.createTxtSendMessage(message, group.getGroupId());
        emMessage.setAttribute("nickName", "");
        emMessage.setAttribute("type", "cmd_cg");
        //如果是群聊，设置chattype,默认是单聊
        if (emMessage == null) {
            return;
        }
        emMessage.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(emMessage);
    }

}
