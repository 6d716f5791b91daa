/*
 * Declares the view and presenter pair for creating a group chat. The presenter, built on a
 * PausedHandler, takes a LifecycleOwner and a group name, and reports back through onCreateOk or
 * through onCreateFaild with a message.
 */
package com.altemex.karrobot.presenter.chat.group;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class ChatCreatGroupContract {
    public interface ChatCreateGroupView extends AppBaseView<IChatCreateGroupPresenter> {
        void onCreateOk();

        void onCreateFaild(String message);
    }

    public static abstract class IChatCreateGroupPresenter extends AppBasePresenter<ChatCreateGroupView> {

        public IChatCreateGroupPresenter(PausedHandler mHandler) {
            super(mHandler);
        }

        public abstract void createGroup(LifecycleOwner lifecycleOwner, String groupname);
    }

}
