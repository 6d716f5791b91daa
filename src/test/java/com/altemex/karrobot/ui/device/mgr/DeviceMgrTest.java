/*
 * Exercises the robot management screens reached from the Me tab. These are the hub with its
 * status, child lock, sleep time and shutdown timer; the detail page for renaming, changing the
 * avatar and unbinding; and the bound-user page for removing users and requesting manager rights.
 * Each test reads or changes the cloud robot through robot(), so the asserts check both the screen
 * and the cloud status, profile or user list. Helpers fill the rename dialog, find list rows by
 * label text, type the four-digit check code and answer permission screens the app opens. They
 * call app.settle or waitFor so the assertions read the state after each step.
 */
package com.altemex.karrobot.ui.device.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.altemex.kar.util.CommonUtils;
import com.altemex.karrobot.AppTest;
import com.altemex.karrobot.ui.device.AddDeviceFragment;
import com.altemex.karrobot.ui.device.DeviceDetailInfoFragment;
import com.altemex.karrobot.ui.me.BindUserMgrFragment;
import com.altemex.karrobot.ui.me.RequestDeviceManagerActivity;
import com.altemex.karrobot.ui.music.MusicPlayerFragment;
import com.fenlator.karrobot.R;

import cloud.CloudState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

/** D5 to D8: the robot's management hub, its settings, its detail page and its bound users. */
public class DeviceMgrTest extends AppTest {

    /**
     * The seed robot's id, which the detail page is expected to show as the device id.
     */
    private static final String UDID = "KR7C1E52A0B3D9";

    private CloudState.Robot robot() {
        return cloud.state.robots.get(UDID);
    }

    /** Another account bound to the seed robot before the signed-in user (so its administrator). */
    private CloudState.Account otherUser(String phone) {
        CloudState.Account account = cloud.state.createAccount(phone, CommonUtils.string2md5("abc123"));
        cloud.state.bind(account.karAccount, ROBOT_CODE);
        return account;
    }

    /** From the start to the Me tab's "my robot". */
    private void openHub() {
        openMainScreen();
        app.click(R.id.tv_tab_me);
        app.click(R.id.rl_me_setting);
    }

    private void confirmDialog(String text) {
        // With null the dialog's text field is left as it is, for confirmation dialogs that only
        // need the confirm tap.
        if (text != null) {
            ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_group_rename)).setText(text);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_group_rename_confirm).performClick();
        app.settle();
    }

    /** The row of a list whose text is this. */
    private View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows label themselves with either tv_time or the library's name view, so both ids
            // are tried.
            TextView label = row.findViewById(R.id.tv_time) != null ? row.findViewById(R.id.tv_time) : row.findViewById(com.altemex.kar.R.id.name);
            // Only rows laid out as children are searched. A matching label returns that row's
            // rl_info child, and no match ends the test with an AssertionError.
            if (label.getText().toString().equals(text)) {
                return row.findViewById(R.id.rl_info);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private void typeCode(String code) {
        int[] boxes = {R.id.et_number_first, R.id.et_number_second, R.id.et_number_third, R.id.et_number_fourth};
        // Exactly four boxes are filled, so the code must have at least four characters or
        // substring throws.
        for (int i = 0; i < 4; i++) {
            app.view(boxes[i]).requestFocus();
            app.type(boxes[i], code.substring(i, i + 1));
        }
        app.click(R.id.btn_bind_device);
        // Waits half a second for the check-code result before the caller reads the toast.
        app.waitFor(500);
    }

    @Test
    public void d5TheHubShowsTheRobotFromTheMePageAndTheHomeMenu() {
        openHub();
        assertEquals(DeviceMgrFragment.class, app.fragment().getClass());
        assertEquals("小卡", app.text(R.id.tv_device_name));
        assertEquals("在线", app.text(R.id.tv_device_online_state));
        assertEquals("30分钟", app.text(R.id.tv_device_sleep_time));
        assertEquals(View.VISIBLE, app.view(R.id.rl_child_clock).getVisibility());
        app.click(R.id.iv_back);
        app.click(R.id.tv_tab_home);
        // The home menu's manage entry is a second way into the same hub fragment.
        app.click(R.id.iv_manage_device);
        popup(R.id.rl_manage).performClick();
        app.settle();
        assertEquals(DeviceMgrFragment.class, app.fragment().getClass());
    }

    @Test
    public void d6TheManagerSetsTheChildLockTheSleepTimeAndTheShutdownTimer() {
        openHub();
        app.click(R.id.rl_child_clock);
        // The popup's iv_device_head is tapped before sure, and the cloud then holds childLock 1.
        popup(R.id.iv_device_head).performClick();
        popup(R.id.tv_sure).performClick();
        app.settle();
        assertEquals("童锁已开启", app.toast());
        assertEquals(1, robot().status.get("childLock").getAsInt());

        app.click(R.id.rl_device_sleep);
        // The sleep popup's row is found by its text, so the 60-minute choice does not depend on
        // list order.
        row((ViewGroup) popup(R.id.lv_time), "休眠60分钟").performClick();
        popup(R.id.tv_sure).performClick();
        app.settle();
        assertEquals("60分钟", app.text(R.id.tv_device_sleep_time));
        // The cloud keeps sleepIdleTime as a string ("60"), while childLock and shutdownTime are
        // read as ints.
        assertEquals("60", robot().status.get("sleepIdleTime").getAsString());

        // the player's timer: the home page's first album, a track played on the robot
        app.click(R.id.iv_back);
        app.click(R.id.tv_tab_home);
        ((GridView) ((RecyclerView) app.view(R.id.lv_album)).getChildAt(0).findViewById(R.id.gv_album)).getChildAt(0)
                .findViewById(R.id.rl_info).performClick();
        app.settle();
        ListView tracks = app.view(R.id.lvMoreContentItemTwoCenterBootom);
        // Playing the first track opens the player fragment, whose timing button sets the robot's
        // shutdown timer.
        tracks.performItemClick(tracks.getChildAt(0), 0, 0);
        app.settle();
        assertEquals(MusicPlayerFragment.class, app.fragment().getClass());
        app.click(R.id.tv_music_player_timing);
        // rl_30 is the 30-minute choice, after which the cloud holds shutdownTime 30.
        popup(R.id.rl_30).performClick();
        popup(R.id.tv_sure).performClick();
        app.settle();
        assertEquals("已设置定时关机", app.toast());
        assertEquals(30, robot().status.get("shutdownTime").getAsInt());
    }

    @Test
    public void d7TheManagerRenamesTheRobotChangesItsAvatarAndUnbindsIt() throws Exception {
        openHub();
        app.click(R.id.rl_device_detail);
        assertEquals(DeviceDetailInfoFragment.class, app.fragment().getClass());
        assertEquals(UDID, app.text(R.id.tv_device));
        app.click(R.id.iv_edit_name);
        // The new name reaches both the detail page and the cloud robot's name.
        confirmDialog("大卡");
        assertEquals("大卡", app.text(R.id.tv_device_name));
        assertEquals("大卡", robot().name);

        File photo = new File(app.top().getCacheDir(), "robot.png");
        // A solid 4 by 4 bitmap, saved as a PNG in the cache, serves as the picked photo.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF33AA55);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.click(R.id.iv_choose_pic);
        popup(R.id.tv_from_album).performClick();
        app.settle();
        // Granting removes the permission intents from app.outside, so the last intent left there
        // is the gallery pick.
        grantAskedPermissions();
        Intent pick = app.outside.remove(app.outside.size() - 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with the photo's file URI, as a gallery result would.
        shadowOf(app.top()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        app.settle();
        // The cloud avatar URL must be a PNG data URL holding the exact file bytes in base64.
        assertEquals("data:image/png;base64," + Base64.getEncoder().encodeToString(Files.readAllBytes(photo.toPath())),
                robot().profile.get("avatarURL").getAsString());

        app.click(R.id.tv_unbind_device);
        confirmDialog(null);
        assertEquals("解绑成功", app.toast());
        app.waitFor(1000);
        // After unbinding the robot has no users left, and the app falls back to
        // AddDeviceFragment.
        assertTrue(robot().users.isEmpty());
        assertEquals(AddDeviceFragment.class, app.fragment().getClass());
    }

    /** Answers the permission screen the app opened (if any is waiting) with a grant. */
    private void grantAskedPermissions() {
        String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        // Iterates over an array copy because matching intents are removed from app.outside inside
        // the loop.
        for (Intent asked : app.outside.toArray(new Intent[0])) {
            String[] permissions = asked.getStringArrayExtra(names);
            if (permissions != null) {
                app.outside.remove(asked);
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
                // The results array is all zeros, which is PackageManager.PERMISSION_GRANTED for
                // each requested permission.
                shadowOf(app.top()).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(names, permissions)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[permissions.length]));
                app.settle();
            }
        }
    }

    @Test
    public void d8TheManagerSeesTheBoundUsersAndRemovesOne() {
        CloudState.Account member = cloud.state.createAccount("13800000005", CommonUtils.string2md5("abc123"));
        member.profile.addProperty("nickName", "奶奶");
        openHub();
        // The member is bound after the hub opens. The user page, opened afterwards, lists it as
        // the only member, beside one manager.
        cloud.state.bind(member.karAccount, ROBOT_CODE);
        app.click(R.id.rl_bind_user_manage);
        assertEquals(BindUserMgrFragment.class, app.fragment().getClass());
        RecyclerView members = app.view(R.id.lv_mgr_user);
        assertEquals(1, members.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) app.view(R.id.lv_mgr_manager)).getAdapter().getItemCount());
        app.click(R.id.iv_edite);
        // In edit mode the popup's request_device_manager item is tapped before a row can be
        // selected; selecting the member then shows a remove count of 1.
        popup(R.id.request_device_manager).performClick();
        app.settle();
        row(members, "奶奶").performClick();
        assertEquals("移除(1)", app.text(R.id.tv_add_count));
        app.click(R.id.tv_add_count);
        confirmDialog(null);
        app.waitFor(500);
        assertFalse(robot().users.contains(member.karAccount));
        // The removal reaches the cloud user list and also empties the member list on screen.
        assertEquals(0, members.getAdapter().getItemCount());
    }

    @Test
    public void d8AMemberBecomesManagerWithTheRobotsCheckCode() {
        CloudState.Account manager = otherUser("13800000006");
        // The other account was bound first, so the signed-in user comes second in the robot's
        // users.
        CloudState.Account me = signIn(true);
        me.profile.addProperty("nickName", "爸爸");
        app.launch();
        app.waitFor(7000);
        app.click(R.id.tv_tab_me);
        app.click(R.id.rl_me_setting);
        app.click(R.id.rl_bind_user_manage);
        app.click(R.id.iv_edite);
        assertEquals("申请成为管理员", ((TextView) popup(R.id.request_device_manager)).getText().toString());
        popup(R.id.request_device_manager).performClick();
        app.settle();
        assertEquals(RequestDeviceManagerActivity.class, app.top().getClass());
        // A wrong check code leaves the users list in the same order, the other account first.
        typeCode("9999");
        assertEquals("校验码错误", app.toast());
        assertEquals(Arrays.asList(manager.karAccount, me.karAccount), robot().users);

        // The robot's real check code moves the signed-in user to the front of users, which the
        // app shows as the manager, and returns to the bound-user page.
        typeCode(robot().checkCode);
        assertEquals("您已成为设备管理员", app.toast());
        assertEquals(Arrays.asList(me.karAccount, manager.karAccount), robot().users);
        assertEquals(BindUserMgrFragment.class, app.fragment().getClass());
        // The check is that the nickname's row exists in the manager list: row throws if it is
        // absent, so no assertion is needed.
        row(app.view(R.id.lv_mgr_manager), "爸爸");
    }

    @Test
    public void settingsOfAnOfflineRobotAreRefused() {
        openHub();
        // Set after the hub has opened, so the hub shows the robot but the later setting requests
        // see it offline.
        robot().status.addProperty("online", 0);
        app.click(R.id.rl_child_clock);
        popup(R.id.tv_sure).performClick();
        app.settle();
        assertEquals("设备不在线", app.toast());
        app.click(R.id.rl_device_sleep);
        popup(R.id.tv_sure).performClick();
        app.settle();
        assertEquals(app.top().getString(R.string.device_offline), app.toast());
        // Neither refused setting changes the cloud: the sleep time stays at its initial "30" and
        // no childLock is stored.
        assertEquals("30", robot().status.get("sleepIdleTime").getAsString());
        assertFalse(robot().status.has("childLock"));
    }
}
