// Stands in for the Easemob (Hyphenate) chat SDK's group manager (3.x API): groups with an owner
// and members; invitations, join requests and their answers reach the group listeners of the user
// they concern (at once if logged in, else at the next login).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs in memory under the EMClient lock and does less than the SDK: there are no group admins,
 * mute lists, descriptions or removeGroupChangeListener, and each async call starts a new thread
 * for both its work and its callback.
 */
public class EMGroupManager {

    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite, EMGroupStylePrivateMemberCanInvite,
        EMGroupStylePublicJoinNeedApproval, EMGroupStylePublicOpenJoin
    }

    public static class EMGroupOptions {
        public int maxUsers = 200;
        public EMGroupStyle style = EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
    }

    private interface Event {
        void to(EMGroupChangeListener listener);
    }

    private interface Action {
        void run(EMClient client, String user) throws HyphenateException;
    }

    final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();
    private long nextId = 100000000001L;

    EMGroupManager() {
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    /** A group of the logged-in user, else null. */
    public EMGroup getGroup(String groupId) {
        EMClient client = EMClient.getInstance();
        synchronized (client) {
            EMGroup group = groups.get(groupId);
            return group != null && group.has(client.getCurrentUser()) ? group : null;
        }
    }

    public List<EMGroup> getAllGroups() {
        EMClient client = EMClient.getInstance();
        synchronized (client) {
            List<EMGroup> joined = new ArrayList<>();
            for (EMGroup group : groups.values()) {
                if (group.has(client.getCurrentUser())) {
                    joined.add(group);
                }
            }
            return joined;
        }
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        synchronized (EMClient.getInstance()) {
            return find(groupId);
        }
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        EMClient.getInstance().loggedIn();
        return getAllGroups();
    }

    /** The groups stay in memory: nothing to load. */
    public void loadAllGroups() {
    }

    /**
     * The desc argument is ignored, as a group here keeps no description.
     */
    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason, EMGroupOptions option)
            throws HyphenateException {
        EMClient client = EMClient.getInstance();
        synchronized (client) {
            String owner = client.loggedIn();
            if (groupName == null || groupName.isEmpty()) {
                throw new HyphenateException(EMError.USER_ILLEGAL_ARGUMENT, "illegal group name");
            }
            EMGroup group = new EMGroup(String.valueOf(nextId++), groupName, owner, option);
            groups.put(group.groupId, group);
            invite(client, group, owner, allMembers, reason);
            return group;
        }
    }

    public void destroyGroup(String groupId) throws HyphenateException {
        EMClient client = EMClient.getInstance();
        synchronized (client) {
            EMGroup group = owned(client, groupId);
            groups.remove(groupId);
            for (String member : group.members) {
                notify(client, member, l -> l.onGroupDestroyed(groupId, group.groupName));
            }
        }
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        EMClient client = EMClient.getInstance();
        synchronized (client) {
            EMGroup group = find(groupId);
            String user = client.loggedIn();
            if (group.owner.equals(user)) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "the owner cannot leave");
            }
            if (!group.members.remove(user)) {
                throw new HyphenateException(EMError.GROUP_NOT_JOINED, "not a member");
            }
        }
    }

    public void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        synchronized (EMClient.getInstance()) {
            owned(EMClient.getInstance(), groupId).groupName = changedGroupName;
        }
    }

    /**
     * The inviter argument is ignored: the accepted notice goes to whoever the stored invitation
     * names.
     */
    public void acceptInvitation(String groupId, String inviter) throws HyphenateException {
        EMClient client = EMClient.getInstance();
        synchronized (client) {
            EMGroup group = find(groupId);
            String user = client.loggedIn();
            String invitedBy = group.invitations.get(user);
            if (invitedBy == null) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "no invitation");
            }
            join(group, user);
            group.invitations.remove(user);
            notify(client, invitedBy, l -> l.onInvitationAccepted(groupId, user, ""));
        }
    }

    /**
     * As in acceptInvitation, the inviter argument is ignored in favour of the stored invitation.
     */
    public void declineInvitation(String groupId, String inviter, String reason) throws HyphenateException {
        EMClient client = EMClient.getInstance();
        synchronized (client) {
            EMGroup group = find(groupId);
            String user = client.loggedIn();
            String invitedBy = group.invitations.remove(user);
            if (invitedBy == null) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "no invitation");
            }
            notify(client, invitedBy, l -> l.onInvitationDeclined(groupId, user, reason));
        }
    }

    public void acceptApplication(String username, String groupId) throws HyphenateException {
        EMClient client = EMClient.getInstance();
        synchronized (client) {
            EMGroup group = owned(client, groupId);
            if (!group.applicants.contains(username)) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "no application");
            }
            join(group, username);
            group.applicants.remove(username);
            notify(client, username, l -> l.onApplicationAccept(groupId, group.groupName, group.owner));
        }
    }

    public void declineApplication(String username, String groupId, String reason) throws HyphenateException {
        EMClient client = EMClient.getInstance();
        synchronized (client) {
            EMGroup group = owned(client, groupId);
            if (!group.applicants.remove(username)) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "no application");
            }
            notify(client, username, l -> l.onApplicationDeclined(groupId, group.groupName, group.owner, reason));
        }
    }

    public void asyncInviteUser(final String groupId, final String[] members, final String reason, EMCallBack callback) {
        async(callback, (client, user) -> {
            EMGroup group = find(groupId);
            if (!group.has(user)) {
                throw new HyphenateException(EMError.GROUP_NOT_JOINED, "not a member");
            }
            invite(client, group, user, members, reason);
        });
    }

    public void asyncRemoveUserFromGroup(final String groupId, final String username, EMCallBack callback) {
        async(callback, (client, user) -> {
            EMGroup group = owned(client, groupId);
            if (!group.members.remove(username)) {
                throw new HyphenateException(EMError.GROUP_NOT_JOINED, "not a member");
            }
            notify(client, username, l -> l.onUserRemoved(groupId, group.groupName));
        });
    }

    /** An open group takes the user at once; a group needing approval asks its owner. */
    public void asyncApplyJoinToGroup(final String groupId, final String reason, EMCallBack callback) {
        async(callback, (client, user) -> {
            EMGroup group = find(groupId);
            if (group.has(user)) {
                throw new HyphenateException(EMError.GROUP_ALREADY_JOINED, "already joined");
            }
            if (group.style == EMGroupStyle.EMGroupStylePublicOpenJoin) {
                join(group, user);
            } else if (group.style == EMGroupStyle.EMGroupStylePublicJoinNeedApproval) {
                group.applicants.add(user);
                notify(client, group.owner, l -> l.onApplicationReceived(groupId, group.groupName, user, reason));
            } else {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "private group");
            }
        });
    }

    private void invite(EMClient client, EMGroup group, String inviter, String[] invitees, String reason) throws HyphenateException {
        for (String invitee : invitees) {
            if (group.has(invitee)) {
                continue;
            }
            // Auto-accept follows the options that init gave to this process, that is the
            // inviter's side, whereas in the SDK each invitee's own client setting decides whether
            // an invitation is accepted on its own.
            if (client.options.isAutoAcceptGroupInvitation()) {
                join(group, invitee);
                notify(client, invitee, l -> l.onAutoAcceptInvitationFromGroup(group.groupId, inviter, reason));
            } else {
                group.invitations.put(invitee, inviter);
                notify(client, invitee, l -> l.onInvitationReceived(group.groupId, group.groupName, inviter, reason));
            }
        }
    }

    private void join(EMGroup group, String user) throws HyphenateException {
        if (group.members.size() + 1 >= group.maxUsers) {
            throw new HyphenateException(EMError.GROUP_MEMBERS_FULL, "group is full");
        }
        group.members.add(user);
    }

    private EMGroup find(String groupId) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "no group " + groupId);
        }
        return group;
    }

    private EMGroup owned(EMClient client, String groupId) throws HyphenateException {
        EMGroup group = find(groupId);
        if (!group.owner.equals(client.loggedIn())) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "only the owner may");
        }
        return group;
    }

    private void notify(EMClient client, String user, final Event event) {
        client.deliver(user, () -> {
            for (EMGroupChangeListener listener : listeners) {
                event.to(listener);
            }
        });
    }

    /** Runs the action on a worker thread, as the SDK does, and answers the callback there. */
    private void async(final EMCallBack callback, final Action action) {
        new Thread(() -> {
            EMClient client = EMClient.getInstance();
            try {
                synchronized (client) {
                    action.run(client, client.loggedIn());
                }
                callback.onSuccess();
            } catch (HyphenateException e) {
                callback.onError(e.getErrorCode(), e.getMessage());
            }
        }).start();
    }
}
