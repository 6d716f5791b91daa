// Stands in for the Easemob (Hyphenate) chat SDK: a group, its owner and its other members.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMGroup {
    final String groupId;
    final String owner;
    final int maxUsers;
    final EMGroupManager.EMGroupStyle style;
    final List<String> members = new ArrayList<>();
    /** invitee -> inviter, until the invitee answers */
    final Map<String, String> invitations = new HashMap<>();
    final Set<String> applicants = new HashSet<>();
    String groupName;

    EMGroup(String groupId, String groupName, String owner, EMGroupManager.EMGroupOptions options) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        this.maxUsers = options.maxUsers;
        this.style = options.style;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        synchronized (EMClient.getInstance()) {
            return groupName;
        }
    }

    public String getOwner() {
        return owner;
    }

    /** The members other than the owner. */
    public List<String> getMembers() {
        synchronized (EMClient.getInstance()) {
            return new ArrayList<>(members);
        }
    }

    /** All members, the owner included. */
    public int getMemberCount() {
        synchronized (EMClient.getInstance()) {
            return members.size() + 1;
        }
    }

    boolean has(String user) {
        return owner.equals(user) || members.contains(user);
    }
}
