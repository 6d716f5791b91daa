/*
 * Tests the message centre list built from the seeded robot's two messages. It checks that the
 * newest summary is on top and that a message's read dot turns invisible once it has been opened
 * and left. It also checks that the guard tab's badge falls to one. The second test adds a message
 * of type DeviceUpgrade and checks that the three rows still show the two seeded messages in
 * order.
 */
package com.altemex.karrobot.ui.interact;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlator.karrobot.R;

import cloud.ReportApi;

import org.junit.Test;

/** H2: the message centre lists the robot's messages, newest first, and marks an opened one read. */
public class InteractMessageFragmentTest extends MessageCentreTest {

    @Test
    public void theMessageCentreMarksAnOpenedMessageRead() {
        openMessageCentre();
        assertEquals(InteractMessageFragment.class, app.fragment().getClass());
        RecyclerView list = app.view(R.id.ll_message_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("小卡5月10日和宝贝互动了3次", text(list.getChildAt(0), R.id.tv_message_summary));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.v_point).getVisibility());

        // Opening and going back marks message 0 read; the list is then looked up again, since the
        // earlier reference may belong to views that were rebuilt.
        openMessage(0);
        back();
        list = app.view(R.id.ll_message_list);
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.v_point).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.v_point).getVisibility());
        // A second back reaches the guard tab, whose badge drops from 2 to 1 with one message
        // read.
        back();
        assertEquals("1", ((TextView) ((ViewGroup) app.view(R.id.iv_messages_layout).getParent()).getChildAt(1)).getText());
    }

    @Test
    public void aMessageOfAnUnknownTypeLeavesTheOthersListed() {
        // Added before the centre opens, it becomes the newest message and takes row 0, pushing
        // the seeded ones to rows 1 and 2.
        ReportApi.addMessage(cloud.state.robots.get("KR7C1E52A0B3D9"), "DeviceUpgrade", "升级通知", "小卡已升级到新版本");
        openMessageCentre();
        assertEquals(InteractMessageFragment.class, app.fragment().getClass());
        RecyclerView list = app.view(R.id.ll_message_list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("小卡5月10日和宝贝互动了3次", text(list.getChildAt(1), R.id.tv_message_summary));
        assertEquals("宝贝朗读了《静夜思》", text(list.getChildAt(2), R.id.tv_message_summary));
    }
}
