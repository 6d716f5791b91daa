/*
 * Exercises a chat group's detail screen and the pages it leads to, each test setting up accounts
 * in the cloud state and a group in the chat client before navigating. start signs in the app's
 * user and creates other parents; group creates 我们家 as its owner, registers it with the cloud, has
 * the members accept and logs the app's user back in; openDetail walks to the detail screen. Tests
 * cover renaming, dissolving and leaving, inviting and removing members, adding and removing
 * robots, and joining by QR code, asserting both the screen and the chat client's group state.
 */
package com.altemex.karrobot.ui.chat;

import static com.altemex.karrobot.ui.chat.ChatSetup.row;
import static com.altemex.karrobot.ui.chat.ChatSetup.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.altemex.kar.chat.manager.KarChatManager;
import com.altemex.kar.util.CommonUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.AppTest;
import com.altemex.karrobot.ui.home.MainActivity;
import com.altemex.karrobot.util.SharedPreferencesUtils;
import com.fenlator.karrobot.R;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import cloud.CloudState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** E3, E4, E5, E7: a group's detail, its members, its robots and its QR code. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatGroupTest extends AppTest {

    /**
     * Nicknames for the other parents in creation order; start uses the first otherParents of
     * them, so at most eight.
     */
    private static final String[] PARENTS = {"爸爸", "妈妈", "爷爷", "奶奶", "外公", "姑姑", "舅舅", "外婆"};

    private final Context context = RuntimeEnvironment.getApplication();
    private CloudState.Account me;
    private final List<CloudState.Account> parents = new ArrayList<>();
    /**
     * Set by each test before openDetail, which finds the group's chat row by this group's name.
     */
    private EMGroup group;

    @Test
    public void e3TheOwnerRenamesAndDissolvesTheGroup() throws Exception {
        start(1);
        group = group(me, parents.get(0));
        openDetail();
        assertEquals("我们家", app.text(R.id.tv_group_name));
        // The owner and 爸爸 make two members, and no robots are in the group.
        assertEquals("(2人)", app.text(R.id.tv_group_person_count));
        assertEquals("(0台)", app.text(R.id.tv_group_device_count));
        // The person grid holds the two members plus the add and remove tiles, which are
        // identified by comparing their centre pixel with that of the add and remove icons.
        assertEquals(4, grid(R.id.rv_group_person).getAdapter().getItemCount());
        assertEquals("爸爸", text(grid(R.id.rv_group_person).getChildAt(1), R.id.tv_chat_group_person_name));
        assertEquals(centre(R.drawable.icon_group_add_member), centre(grid(R.id.rv_group_person).getChildAt(2)));
        assertEquals(centre(R.drawable.icon_group_delete_member), centre(grid(R.id.rv_group_person).getChildAt(3)));
        assertEquals(centre(R.drawable.icon_group_add_member), centre(grid(R.id.rv_group_device).getChildAt(0)));

        app.click(R.id.ll_group_name);
        ((EditText) inDialog(R.id.et_group_rename)).setText("我们的家");
        inDialog(R.id.tv_group_rename_confirm).performClick();
        app.waitFor(1000);
        assertEquals("修改成功", app.toast());
        assertEquals("我们的家", app.text(R.id.tv_group_name));
        // The rename reaches the chat client's group object as well as the screen.
        assertEquals("我们的家", group.getGroupName());

        // The owner's button reads 解散群组; confirming it leaves no group in the chat client and the
        // cloud returns no robots for it.
        assertEquals("解散群组", app.text(R.id.btn_exit_group));
        app.click(R.id.btn_exit_group);
        inDialog(R.id.tv_common_dialog_confirm).performClick();
        app.waitFor(1000);
        assertEquals(MainActivity.class, app.top().getClass());
        assertEquals(0, EMClient.getInstance().groupManager().getAllGroups().size());
        assertEquals(0, new KarChatManager(context).queryDevice(Collections.singletonList(group.getGroupId())).size());
    }

    @Test
    public void theRenameDialogStillRenamesAfterTheSystemRecreatesIt() throws Exception {
        start(1);
        group = group(me, parents.get(0));
        openDetail();
        app.click(R.id.ll_group_name);
        // Recreating the activity rebuilds the open rename dialog, whose confirm must still reach
        // the group.
        app.top().recreate();
        app.settle();
        ((EditText) inDialog(R.id.et_group_rename)).setText("我们的家");
        inDialog(R.id.tv_group_rename_confirm).performClick();
        app.waitFor(1000);
        assertEquals("我们的家", group.getGroupName());
    }

    @Test
    public void e3AMemberLeavesTheGroup() throws Exception {
        start(1);
        // Here 爸爸 owns the group and the app's user is a member.
        group = group(parents.get(0), me);
        openDetail();
        // A member sees three tiles, one fewer than the owner's four, and a button labelled 退出群组.
        assertEquals(3, grid(R.id.rv_group_person).getAdapter().getItemCount());
        assertEquals("退出群组", app.text(R.id.btn_exit_group));
        app.click(R.id.btn_exit_group);
        inDialog(R.id.tv_common_dialog_confirm).performClick();
        app.waitFor(1000);
        assertEquals(MainActivity.class, app.top().getClass());
        // Once the app's user has left, the group's member list is empty.
        assertEquals(Collections.emptyList(), group.getMembers());
    }

    @Test
    public void e4TheOwnerInvitesAMemberByPhoneAndRemovesOne() throws Exception {
        start(8);
        // The app's user owns a group with seven of the eight parents; 外婆 is left out so she can
        // be invited.
        group = group(me, parents.subList(0, 7).toArray(new CloudState.Account[0]));
        openDetail();
        // The detail grid shows 9 tiles and the full list 10: eight people plus the add and remove
        // tiles.
        assertEquals(9, grid(R.id.rv_group_person).getAdapter().getItemCount());
        app.click(R.id.tv_group_person_more);
        assertEquals("(8人)", app.text(R.id.tv_group_count));
        assertEquals(10, grid(R.id.rv_group_person).getAdapter().getItemCount());

        // Position -2 of 10 items is 8, the add tile.
        tap(R.id.rv_group_person, -2);
        app.type(R.id.et_person_num, "13900000000");
        app.click(R.id.btn_create);
        app.waitFor(1000);
        // An unknown phone number fails with 查找用户失败 and the form stays for a second try with 外婆's
        // number.
        assertEquals("查找用户失败", app.toast());
        app.type(R.id.et_person_num, parents.get(7).phone);
        app.click(R.id.btn_create);
        app.waitFor(1000);
        assertEquals("邀请成功", app.toast());
        assertEquals(ChatGroupAllPersonFragment.class, app.fragment().getClass());

        tap(R.id.rv_group_person, -1);
        // The removal picker lists the seven members other than the owner; position 2 is 爷爷.
        assertEquals(7, grid(R.id.rv_add_device).getAdapter().getItemCount());
        tap(R.id.rv_add_device, 2);
        assertEquals("移除", app.text(R.id.tv_add_count));
        app.click(R.id.tv_add_count);
        inDialog(R.id.tv_group_rename_confirm).performClick();
        app.waitFor(1000);
        assertEquals(ChatGroupAllPersonFragment.class, app.fragment().getClass());
        assertEquals(6, group.getMembers().size());
        assertFalse(group.getMembers().contains(String.valueOf(parents.get(2).karAccount)));

        // the invitation reached 外婆's phone
        ChatSetup.logIn(parents.get(7).karAccount);
        // Acceptance is done in the chat client as 外婆, naming the owner as inviter, and makes her
        // a member.
        EMClient.getInstance().groupManager().acceptInvitation(group.getGroupId(), String.valueOf(me.karAccount));
        assertTrue(group.getMembers().contains(String.valueOf(parents.get(7).karAccount)));
    }

    @Test
    public void e4TheMemberPickedIsTheOneRemovedWhenAnotherLeftMeanwhile() throws Exception {
        start(2);
        group = group(me, parents.get(0), parents.get(1));
        openDetail();
        // 爸爸 leaves while the detail screen is open, so the screen's member list is now stale.
        ChatSetup.logIn(parents.get(0).karAccount);
        EMClient.getInstance().groupManager().leaveGroup(group.getGroupId());
        ChatSetup.logIn(me.karAccount);

        tap(R.id.rv_group_person, -1);
        // The picker still shows 妈妈 at position 1; removing her must empty the group rather than
        // act on whoever now holds that position.
        assertEquals("妈妈", text(grid(R.id.rv_add_device).getChildAt(1), R.id.tv_device_name));
        tap(R.id.rv_add_device, 1);
        app.click(R.id.tv_add_count);
        inDialog(R.id.tv_group_rename_confirm).performClick();
        app.waitFor(1000);
        assertEquals(Collections.emptyList(), group.getMembers());
    }

    @Test
    public void e5TheOwnerAddsAndRemovesARobot() throws Exception {
        start(0);
        // eight robots in the group and a ninth, 小乐, bound to the owner only
        CloudState.Robot seed = cloud.state.robots.values().iterator().next();
        List<String> inGroup = new ArrayList<>(Collections.singletonList(seed.udid));
        for (int i = 1; i < 8; i++) {
            // A Gson round trip gives each robot its own copy of the seed's fields, then a new
            // udid, code and name and no users before it is bound to the app's user.
            CloudState.Robot robot = new Gson().fromJson(new Gson().toJson(seed), CloudState.Robot.class);
            robot.udid = seed.udid + i;
            robot.code = "900" + i;
            robot.name = "小卡" + i;
            robot.users.clear();
            cloud.state.robots.put(robot.udid, robot);
            cloud.state.bind(me.karAccount, robot.code);
            inGroup.add(robot.udid);
        }
        // Binding 1357 gives the owner a ninth robot that is kept out of inGroup.
        cloud.state.bind(me.karAccount, "1357");
        group = group(me);
        // The eight robots are put into the group through the app's chat manager; 0 is the result
        // the test requires.
        assertEquals(0, new KarChatManager(context).addDevice(group.getGroupId(), inGroup));
        openDetail();
        assertEquals("(8台)", app.text(R.id.tv_group_device_count));
        assertEquals("小卡", text(grid(R.id.rv_group_device).getChildAt(0), R.id.tv_chat_group_person_name));
        app.click(R.id.tv_group_device_more);
        assertEquals("(8台)", app.text(R.id.tv_group_device_count));
        // The full device list has the eight robots plus the add and remove tiles.
        assertEquals(10, grid(R.id.rv_group_device).getAdapter().getItemCount());

        tap(R.id.rv_group_device, -2);
        // Only the ninth robot, not yet in the group, is offered to add.
        assertEquals(1, grid(R.id.rv_add_device).getAdapter().getItemCount());
        tap(R.id.rv_add_device, 0);
        assertEquals("添加(1)", app.text(R.id.tv_add_count));
        app.click(R.id.tv_add_count);
        app.waitFor(1000);
        assertEquals("添加设备成功", app.toast());
        assertEquals("(9台)", app.text(R.id.tv_group_device_count));
        // The added robot appears at position 8, after the original eight.
        assertEquals("小乐", text(grid(R.id.rv_group_device).getChildAt(8), R.id.tv_chat_group_person_name));

        tap(R.id.rv_group_device, -1);
        assertEquals(9, grid(R.id.rv_add_device).getAdapter().getItemCount());
        // The removal picker lists all nine, and position 8 is the robot just added.
        tap(R.id.rv_add_device, 8);
        app.click(R.id.tv_add_count);
        inDialog(R.id.tv_group_rename_confirm).performClick();
        app.waitFor(1000);
        assertEquals("移除设备成功", app.toast());
        assertEquals("(8台)", app.text(R.id.tv_group_device_count));
    }

    @Test
    public void e7AnotherParentJoinsByTheGroupsQrCode() throws Exception {
        start(1);
        group = group(me);
        openDetail();
        app.click(R.id.tv_group_qrcode);
        app.waitFor(1000);
        assertEquals("我们家", app.text(R.id.tv_chat_group_name));
        Bitmap code = ((BitmapDrawable) ((ImageView) app.view(R.id.iv_chat_group_show_code)).getDrawable()).getBitmap();
        // The QR bitmap's ARGB pixels are copied into an array so ZXing's luminance source can
        // binarise and decode them into the group's join text.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String scanned = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        app.close();

        CloudState.Account dad = parents.get(0);
        openScanner(dad);
        // An unrelated URL is rejected with a toast and leaves the apply button disabled.
        scan("https://example.com/");
        assertEquals("请扫描正确的群组二维码", app.toast());
        assertFalse(app.view(R.id.btn_create).isEnabled());
        scan(scanned);
        assertEquals("我们家", app.text(R.id.iv_group_name));
        app.click(R.id.btn_create);
        app.waitFor(1000);
        assertEquals("申请成功", app.toast());
        assertEquals(MainActivity.class, app.top().getClass());

        // the owner agrees on his phone
        ChatSetup.logIn(me.karAccount);
        // The owner accepts the application in the chat client, after which the member list holds
        // just 爸爸.
        EMClient.getInstance().groupManager().acceptApplication(String.valueOf(dad.karAccount), group.getGroupId());
        assertEquals(Collections.singletonList(String.valueOf(dad.karAccount)), group.getMembers());
    }

    /** The app's user with the seed robot, and other parents with accounts of their own. */
    private void start(int otherParents) {
        me = signIn(true);
        SharedPreferencesUtils.setUserPhoneNumber(context, me.phone);
        for (int i = 0; i < otherParents; i++) {
            // Phone numbers run from 13800000010 upward with i, and each account's password is the
            // MD5 of abc123.
            CloudState.Account parent = cloud.state.createAccount("1380000001" + i, CommonUtils.string2md5("abc123"));
            parent.profile.addProperty("nickName", PARENTS[i]);
            parents.add(parent);
        }
    }

    /** 我们家, made by its owner in the app and joined by these parents; the app's user is logged in to the chat. */
    private EMGroup group(CloudState.Account owner, CloudState.Account... members) throws Exception {
        String[] invited = new String[members.length];
        for (int i = 0; i < members.length; i++) {
            invited[i] = String.valueOf(members[i].karAccount);
        }
        ChatSetup.logIn(owner.karAccount);
        EMGroup made = ChatSetup.createGroup("我们家", invited);
        // The cloud records the group under whichever access token is set, so the owner's token is
        // set for this call and the app user's restored right after.
        SharedPreferencesHelper.setAccessToken(context, owner.accessToken);
        assertEquals(0, new KarChatManager(context).createGroup(made.getGroupId(), made.getGroupName()));
        SharedPreferencesHelper.setAccessToken(context, me.accessToken);
        // Each member accepts while logged in to the chat client as themselves.
        for (CloudState.Account member : members) {
            ChatSetup.logIn(member.karAccount);
            EMClient.getInstance().groupManager().acceptInvitation(made.getGroupId(), String.valueOf(owner.karAccount));
        }
        ChatSetup.logIn(me.karAccount);
        return made;
    }

    /** From the start: the chat tab, the group's chat, then its detail. */
    private void openDetail() {
        openChatTab(me);
        ListView groups = app.view(R.id.list);
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            if (text(row(groups, i), R.id.name).equals(group.getGroupName())) {
                groups.performItemClick(row(groups, i), i, 0);
            }
        }
        app.settle();
        app.click(R.id.right_layout);
        app.waitFor(1000);
        assertEquals(ChatGroupDetailFragment.class, app.fragment().getClass());
    }

    /** This parent, who logged in on the phone, opens the scanner from the chat tab's "+". */
    private void openScanner(CloudState.Account parent) throws Exception {
        // The stored account, tokens and expiry are switched to this parent before the chat tab
        // opens, so the app acts as them.
        SharedPreferencesHelper.setLastKarAccount(context, String.valueOf(parent.karAccount));
        SharedPreferencesUtils.setAccountId(context, String.valueOf(parent.karAccount));
        SharedPreferencesHelper.setAccessToken(context, parent.accessToken);
        SharedPreferencesUtils.setflushToken(context, parent.flushToken);
        SharedPreferencesUtils.setflushTokenTime(context, parent.flushExpiry);
        cloud.state.bind(parent.karAccount, ROBOT_CODE);
        ChatSetup.logIn(parent.karAccount);
        openChatTab(parent);
        app.click(R.id.right_layout);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rl_scan).performClick();
        app.waitFor(1000);
        assertEquals(ChatScanQrCodeFragment.class, app.fragment().getClass());
    }

    /** The camera reads this text. */
    private void scan(String text) {
        ((CaptureFragment) app.fragment().getChildFragmentManager().findFragmentById(R.id.fl_zxing_container))
                .handleDecode(text, null);
        // handleDecode is called directly with the text and no bitmap in place of a camera frame;
        // the wait lets the screen react.
        app.waitFor(500);
    }

    private RecyclerView grid(int id) {
        return app.view(id);
    }

    /** Taps an item of this list or grid; a negative position counts from its end. */
    private void tap(int id, int position) {
        RecyclerView list = grid(id);
        if (position < 0) {
            // For example, -1 on a 10-item adapter becomes 9, the last item.
            position += list.getAdapter().getItemCount();
        }
        // A view holder exists only for items laid out, so the position must be bound on screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        app.waitFor(1000);
    }

    /** A view of the dialog on top. */
    private View inDialog(int id) {
        // The dialog is taken as the top fragment, so this must be called while the dialog is
        // showing.
        return app.fragment().getView().findViewById(id);
    }

    /** The colour in the middle of a drawable, or of the picture a grid tile shows. */
    private int centre(int drawable) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawable);
        // Comparing only the centre pixel with centre(View) tells an icon tile from the others
        // without matching whole bitmaps.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private int centre(View tile) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) tile.findViewById(R.id.iv_chat_group_person_img)).getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
