package com.altemex.karrobot.ui.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 会话列表: conversations first, then the groups that have no conversation yet
 */
public class EaseConversationList extends ListView {

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Object getItem(int position) {
        return getAdapter().getItem(position);
    }
}
