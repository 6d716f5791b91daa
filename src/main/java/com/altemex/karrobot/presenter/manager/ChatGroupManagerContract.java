/*
 * Declares the contract between a group-member screen and its presenter: the presenter takes a
 * phone number or user name plus a group id, and answers through view callbacks for an empty
 * number, the user's own number, a user not found, success or failure.
 */
package com.altemex.karrobot.presenter.manager;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class ChatGroupManagerContract {
    public interface ChatGroupManagerView extends AppBaseView<IChatGroupManagerPresenter>{
        void onNumberEmpty();

        void onSearchUserFailed();

        void onSucceed();

        void onFailed();

        void onNumberSame();
    }

    public static abstract class IChatGroupManagerPresenter extends AppBasePresenter<ChatGroupManagerView>{

        public IChatGroupManagerPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void addPerson(String number ,String mGroupId);

        public abstract void removePerson(String mGroupId, String username);
    }
}
