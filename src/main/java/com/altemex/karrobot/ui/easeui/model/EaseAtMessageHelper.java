/*
 * Holds one lazily made instance with a set of group ids. Removing an id that is not in the set
 * changes nothing.
 */
package com.altemex.karrobot.ui.easeui.model;

import java.util.HashSet;
import java.util.Set;

/**
 * 记录有人@我的群组
 */
public class EaseAtMessageHelper {

    private static EaseAtMessageHelper instance;
    private final Set<String> atMeGroupList = new HashSet<>();

    public synchronized static EaseAtMessageHelper get() {
        if (instance == null) {
            instance = new EaseAtMessageHelper();
        }
        return instance;
    }

    public synchronized void removeAtMeGroup(String groupId) {
        atMeGroupList.remove(groupId);
    }
}
