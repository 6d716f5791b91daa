/*
 * Drives the alarm management screen through the UI and checks both the list it shows and the
 * alarms the app's manager then returns. openAlarms walks from start to the page, seeding alarms
 * first if any are given; edit fills the editor's time, repeat days, label and ring; row and
 * alarmRow find list rows by their text. The cases cover adding, switching off, editing and
 * deleting, the eight-alarm cap, refusals while the robot's status changes, and re-arming a
 * one-off alarm whose time has passed.
 */
package com.altemex.karrobot.ui.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.altemex.kar.alarm.bean.Alarm;
import com.altemex.kar.alarm.manager.KarAlarmManager;
import com.altemex.karrobot.AppTest;
import com.altemex.karrobot.ui.home.MainActivity;
import com.altemex.karrobot.util.player.MusicPlayService;
import com.fenlator.karrobot.R;

import cloud.CloudState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** B17: the robot's alarms, from its management page. */
public class AlarmTest extends AppTest {

    private CloudState.Robot robot() {
        return cloud.state.robots.get("KR7C1E52A0B3D9");
    }

    /** The robot's alarms, as the app's own alarm manager reads them from the cloud. */
    private List<Alarm> stored() {
        // Each call builds a new manager and queries again, so an assertion made after an action
        // sees the list as it stands then.
        return new KarAlarmManager(RuntimeEnvironment.getApplication()).queryAllAlarm();
    }

    /** From the start to the robot's alarms, the robot keeping these already. */
    private void openAlarms(Alarm... kept) {
        runService(MusicPlayService.class);
        playServedAudio();
        openMainScreen();
        // a cold first run may answer the splash's robot query later
        for (int i = 0; i < 20 && !(app.top() instanceof MainActivity); i++) {
            app.waitFor(500);
        }
        // Seeded alarms are stored after the main screen is up but before the management page
        // opens, so the page lists them on its first load.
        for (Alarm alarm : kept) {
            new KarAlarmManager(RuntimeEnvironment.getApplication()).addAlarm(alarm);
        }
        app.click(R.id.tv_tab_me);
        app.click(R.id.rl_me_setting);
        app.click(R.id.rl_alarm_clock_mg);
    }

    /** The row (or the item view) of a list whose text view with this id shows the text. */
    private static View row(ListView list, int id, String text) {
        // Only the list's current child views are searched, and the first whose text equals the
        // wanted text exactly is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(id)).getText().toString().equals(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** In the editor: the time, the repeat days (toggled in the popup), the label and the ring. */
    private void edit(int hour, int minute, String[] days, String label, String ring) {
        TimePicker picker = app.view(R.id.tp_alarm_clock_edit);
        picker.setHour(hour);
        picker.setMinute(minute);
        app.click(R.id.rl_alarm_clock_edite);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Each click toggles a day, so naming a day the alarm already repeats on clears it rather
        // than keeping it.
        for (String day : days) {
            row(popup.findViewById(R.id.lv_alarm_content_edit), R.id.tv_alarm_edit_pop_item, day).findViewById(R.id.rl_time).performClick();
        }
        popup.findViewById(R.id.btn_alarm_edit_confirm).performClick();
        app.click(R.id.rl_tag);
        app.type(R.id.et_tag_name, label);
        app.click(R.id.tv_complete);
        app.click(R.id.rl_alarm_clock_bell);
        row(app.view(R.id.lv_alarm_music_edit), R.id.tv_alarm_edit_music_item_name, ring).findViewById(R.id.rl_context).performClick();
        // The ring row's click starts a preview; the 500 ms wait lets playback begin before the
        // assertion.
        app.waitFor(500);
        assertTrue(((AlarmClockEditerRingFragment) app.fragment()).musicPlayService.mediaPlayer.isPlaying());
        // Two presses of the right-hand title button leave the ring list and then save the alarm;
        // the stored list reflects the save afterwards.
        app.click(R.id.text_right);
        app.click(R.id.text_right);
    }

    /** Waits for the stand-in's answer: the count-th toast, the offline refusal. */
    private void refused(int count) {
        until(() -> ShadowToast.shownToastCount() == count);
        // Repeating the check after the wait makes a toast count that never arrives fail here, and
        // the text checked is the latest toast.
        assertEquals(count, ShadowToast.shownToastCount());
        assertEquals("设备未在线", app.toast());
    }

    private View alarmRow(String label) {
        return row(app.view(R.id.lv_alarm_content), R.id.tv_alarm_function, label);
    }

    @Test
    public void b17AddTwoSwitchOneOffEditTheOtherDeleteOne() {
        openAlarms();
        assertEquals(View.VISIBLE, app.view(R.id.ll_alarm_no_data).getVisibility());
        app.click(R.id.fb_create_new_alarm);
        edit(7, 30, new String[]{"周一", "周三"}, "起床", "欢快起床");
        assertEquals("周一、周三", ((TextView) alarmRow("起床").findViewById(R.id.tv_alarm_days)).getText().toString());
        assertEquals("07:30", ((TextView) alarmRow("起床").findViewById(R.id.tv_alarm_time)).getText().toString());
        // the robot can keep more (its capability is the full reminder setting): the add button stays
        assertEquals(View.VISIBLE, app.view(R.id.fb_create_new_alarm).getVisibility());
        app.click(R.id.fb_create_new_alarm);
        edit(20, 15, new String[]{"周六", "周日"}, "睡觉", "轻柔钢琴");
        assertEquals(2, stored().size());
        // Alarms are stored in the order added, so index 0 is 起床; its days 周一 and 周三 are stored as
        // the numbers 1 and 3.
        assertEquals(Arrays.asList(1, 3), stored().get(0).getWeekList());
        assertEquals(2, stored().get(0).getRingAudioId());
        assertEquals("轻柔钢琴", stored().get(1).getRingAudioName());
        for (String label : new String[]{"起床", "睡觉"}) {
            for (int id : new int[]{R.id.tv_alarm_days, R.id.tv_alarm_function, R.id.tv_alarm_time_do}) {
                assertTrue(alarmRow(label).findViewById(id).isShown());
            }
        }

        alarmRow("起床").findViewById(R.id.iv_alarm_switch).performClick();
        app.settle();
        assertEquals(0, stored().get(0).getIsOpen());
        assertEquals("未开启", ((TextView) alarmRow("起床").findViewById(R.id.tv_alarm_time_do)).getText().toString());

        app.click(R.id.iv_edit_alarm);
        ListView list = app.view(R.id.lv_alarm_content);
        View other = alarmRow("睡觉");
        list.performItemClick(other, list.indexOfChild(other), 0);
        app.settle();
        // 睡觉 repeated on 周六 and 周日, so toggling 周六 leaves only Sunday, stored below as [0].
        edit(21, 0, new String[]{"周六"}, "讲故事", "清晨鸟鸣");
        Alarm edited = stored().get(1);
        assertEquals("讲故事", edited.getLabel());
        assertEquals(Arrays.asList(0), edited.getWeekList());
        assertTrue(edited.getExpireTime(), edited.getExpireTime().contains(" 21:00:"));
        // The list shows 21:00 as 09:00, while the stored expire time keeps 21:00.
        assertEquals("09:00", ((TextView) alarmRow("讲故事").findViewById(R.id.tv_alarm_time)).getText().toString());

        app.click(R.id.iv_edit_alarm);
        alarmRow("起床").findViewById(R.id.ll_delete).performClick();
        app.click(R.id.tv_complete);
        assertEquals(1, stored().size());
        assertEquals("讲故事", stored().get(0).getLabel());
        assertEquals(1, ((ListView) app.view(R.id.lv_alarm_content)).getAdapter().getCount());
    }

    @Test
    public void aNinthAlarmGetsTheLimitMessage() {
        openAlarms();
        // Each pass opens a new editor and saves its defaults at once; passes one to eight succeed
        // and the ninth is refused.
        for (int i = 0; i < 9; i++) {
            app.click(R.id.fb_create_new_alarm);
            app.click(R.id.text_right);
        }
        assertEquals("当前版本的设备仅可以添加8个闹钟", app.toast());
        assertEquals(AlarmClockEditerFragment.class, app.fragment().getClass());
        assertEquals(8, stored().size());
    }

    @Test
    public void anOfflineRobotKeepsItsAlarmsUnchanged() {
        openAlarms();
        app.click(R.id.fb_create_new_alarm);
        app.click(R.id.text_right);
        // Sets the robot's online property to 2, after which switching, deleting and adding must
        // each be refused.
        robot().status.addProperty("online", 2);
        // Toasts are reset here so the counts 1, 2 and 3 belong to these three actions alone.
        ShadowToast.reset();
        alarmRow("闹钟").findViewById(R.id.iv_alarm_switch).performClick();
        refused(1);
        app.click(R.id.iv_edit_alarm);
        alarmRow("闹钟").findViewById(R.id.ll_delete).performClick();
        app.click(R.id.tv_complete);
        refused(2);
        app.click(R.id.fb_create_new_alarm);
        app.click(R.id.text_right);
        refused(3);
        assertEquals(1, stored().size());
        assertEquals(1, stored().get(0).getIsOpen());
    }

    @Test
    public void switchingOnAPassedOneOffAlarmMovesItToTomorrow() {
        openAlarms(new Alarm(0, "2024-01-05 07:30:00", new ArrayList<Integer>(), 1, "", "", 1, "上学", 1));
        assertEquals("未开启", ((TextView) alarmRow("上学").findViewById(R.id.tv_alarm_time_do)).getText().toString());
        alarmRow("上学").findViewById(R.id.iv_alarm_switch).performClick();
        app.settle();
        Calendar tomorrow = Calendar.getInstance();
        // The expected value is today's date plus one day at the seeded 07:30:00: switching on
        // keeps the time of day and moves only the date.
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + " 07:30:00", stored().get(0).getExpireTime());
        assertEquals(1, stored().get(0).getIsOpen());
    }
}
