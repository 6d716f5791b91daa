// Stands in for the Easemob (Hyphenate) chat SDK's contact manager. Contacts are not kept: the app
// only answers invitations and never lists contacts.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

public class EMContactManager {

    EMContactManager() {
    }

    public void acceptInvitation(String username) throws HyphenateException {
        EMClient.getInstance().loggedIn();
    }

    public void declineInvitation(String username) throws HyphenateException {
        EMClient.getInstance().loggedIn();
    }
}
