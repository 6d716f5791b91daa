/*
 * Creates or edits one alarm. The optional item from the arguments seeds a seven-entry weekday
 * list and, once the views are bound, the time picker, label and ring name; with no item,
 * createNewDates builds one set to the current time tomorrow. The picker listener, the repeat-day
 * popup and the ring and tag screens all write into the shared fields testDates, alarmEditMgItem
 * and mAlarmEditMusicItem. On confirm, clickBtnComplete copies these into a new Alarm, works out
 * its next firing moment in getAlarmTimeDo and passes it to the presenter as an add or an update.
 * initData must run before initView, because createNewDates and updateDaysView read testDates.
 */
package com.altemex.karrobot.ui.alarm;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fenlator.karrobot.R;
import com.altemex.kar.alarm.bean.Alarm;
import com.altemex.kar.alarm.bean.RingInfo;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.model.alarm.AlarmEditItem;
import com.altemex.karrobot.model.alarm.AlarmEditMgItem;
import com.altemex.karrobot.model.alarm.AlarmEditMusicItem;
import com.altemex.karrobot.presenter.alarm.AlarmMgrContract;
import com.altemex.karrobot.presenter.alarm.AlarmMgrPresenter;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.view.popup.PopupWindowFromBottomAlarmEdit;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AlarmClockEditerFragment extends AppBaseFragment<AlarmMgrContract.AlarmMgrView, AlarmMgrContract.IAlarmMgrPresenter> implements AlarmMgrContract.AlarmMgrView { // 创建闹钟的类

    private static final String TAG = "alarm123456";
    private TextView et_alarm_clock_edite_maker; //闹钟的tag
    private TextView tv_alarm_clock_edite_bell_name;
    private TimePicker tp_alarm_clock_edit; // 设置闹钟的时间

    private TextView tv_alarm_clock_edite_time;
    /**
     * Set in initView from whether an item was passed. clickBtnComplete reads it to choose between
     * addAlarm and updateAlarm.
     */
    private boolean isCreateAlarm = false;//创建闹钟还是 编辑闹钟
    /**
     * Set to true when the repeat-day popup opens and reset to false in clickBtnComplete.
     */
    private boolean isDateChange = false;//时间是否改变
    private PopupWindowFromBottomAlarmEdit popupWindowFromBottomAlarmEdit;
    /**
     * Seven entries in Monday-first order with Sunday last. clickBtnComplete turns each index into
     * a weekday id (index 0..5 becomes 1..6 and index 6 becomes 0), so the order must not change.
     * Confirming the popup replaces this list with the popup's list.
     */
    private List<AlarmEditItem> testDates;

    /**
     * Ring returned by the ring screen. When it is non-null at save time, its name overrides the
     * ring name stored in alarmEditMgItem.
     */
    private AlarmEditMusicItem mAlarmEditMusicItem;
    /**
     * The alarm being edited, or the one createNewDates builds. Its time is held as a "yyyy-MM-dd
     * HH:mm:ss" string, and it also carries the music id, mark, weekday names and alarm id.
     */
    private AlarmEditMgItem alarmEditMgItem;

    /**
     * Each request code pairs with the result code after it, and onActivityResult acts only when
     * both match. updateAlarmSuccess also returns RESULT_CODE_ALARM_EDIT_TAG to the calling
     * activity.
     */
    public static final int REQUEST_CODE_ALARM_EDIT_MUSIC = 1000;
    public static final int RESULT_CODE_ALARM_EDIT_MUSIC = 1001;

    public static final int REQUEST_CODE_ALARM_EDIT_TAG = 1002;
    public static final int RESULT_CODE_ALARM_EDIT_TAG = 1003;
    /**
     * Rebuilt on every confirm and handed to the presenter's addAlarm or updateAlarm.
     */
    private Alarm alarmClockListBean;

    @Override
    public AlarmMgrContract.IAlarmMgrPresenter initPresenter() {
        return new AlarmMgrPresenter(getMainHandler());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The item is read from the "datas" key. With no arguments or no such key it stays
            // null and the screen works in create mode.
            alarmEditMgItem = (AlarmEditMgItem) bundle.getSerializable("datas");
        }
        // Has to come after the item is read, since initData() checks the days named in the item.
        initData();
        // The ring list comes back through showRingList, which may replace the item's ring with
        // the first one in the list.
        mPresenter.getRingInfoList(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);

        // The base toolbar is hidden because this layout has its own back button, title and
        // right-hand confirm text, wired in initView(rootView).
        getToolBarContainer().setVisibility(View.GONE);
        initView(rootView);
        // Order matters here: createNewDates writes to tp_alarm_clock_edit, which
        // initView(rootView) binds, and reads testDates.
        createNewDates();
        updateDaysView(testDates);
    }

    //初始化 所有测试数据 ----最初始的数据
    private void initData() {
        testDates = new ArrayList<>();
        testDates.add(new AlarmEditItem("周一", false, 1));
        testDates.add(new AlarmEditItem("周二", false, 2));
        testDates.add(new AlarmEditItem("周三", false, 3));
        testDates.add(new AlarmEditItem("周四", false, 4));
        testDates.add(new AlarmEditItem("周五", false, 5));
        testDates.add(new AlarmEditItem("周六", false, 6));
        // Sunday has id 0, which matches getDaysId, where Calendar.DAY_OF_WEEK minus one gives
        // Sunday 0 through Saturday 6.
        testDates.add(new AlarmEditItem("周日", false, 0));

        //根据服务器端获得的数据 去更改testDates 的content，这样就可以显示star
        if (alarmEditMgItem != null) {
            // Days are matched by their display name, not their id. Each name in the item checks
            // every entry with the same label, and a repeated name just sets true again.
            for (int i = 0; i < alarmEditMgItem.getWeekDays().size(); i++) {
                for (int j = 0; j < testDates.size(); j++) {
                    if (alarmEditMgItem.getWeekDays().get(i).equals(testDates.get(j).getName())) {
                        testDates.get(j).setChecked(true);
                    }
                }
            }
        }
    }
    //定义的view点击事件
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both the screen's views and the popup's cancel and confirm
            // buttons, because showDatesPop passes it to the popup.
            switch (v.getId()) {
                case R.id.btn_back:
                    getActivity().finish();
                    break;
                case R.id.rl_alarm_clock_edite:
                    showDatesPop();
                    break;
                case R.id.rl_alarm_clock_bell:
                    goRingFragment();
                    break;
                case R.id.btn_alarm_clock_delete:
                    //TODO 删除点钟
                    break;
                case R.id.btn_alarm_edit_cancel:
                    // These two buttons belong to the popup, so they can only fire after
                    // showDatesPop has created popupWindowFromBottomAlarmEdit.
                    popupWindowFromBottomAlarmEdit.dismiss();
                    break;
                case R.id.btn_alarm_edit_confirm:
                    // The popup's list becomes the new testDates, so the next showDatesPop starts
                    // from this selection, and the summary text is rebuilt from it.
                    testDates = popupWindowFromBottomAlarmEdit.getAlarmDatas();
                    popupWindowFromBottomAlarmEdit.dismiss();
                    updateDaysView(popupWindowFromBottomAlarmEdit.alarmDatas);
                    break;
                case R.id.rl_tag:
                    // The chosen label comes back in onActivityResult under the tag request and
                    // result codes.
                    ActivityUtils.startActivity(AlarmClockEditerFragment.this, AlarmTagFragment.class, null, REQUEST_CODE_ALARM_EDIT_TAG);
                    break;
                case R.id.text_right:
                    //闹钟  保存修改和添加闹钟
                    Log.d(TAG, "text_right");
                    clickBtnComplete();
                    break;
            }
        }
    };

    //初始化界面控件通过点击事件
    private void initView(View rootView) {
        // Turns on the layout's own back button and right-hand area, which stand in for the hidden
        // base toolbar.
        rootView.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.rl_right).setVisibility(View.VISIBLE);
        TextView textTitle = (TextView) rootView.findViewById(R.id.text_title);
        et_alarm_clock_edite_maker = (TextView) rootView.findViewById(R.id.et_alarm_clock_edite_maker); //闹钟的tag edite
        Button btn_alarm_clock_delete = (Button) rootView.findViewById(R.id.btn_alarm_clock_delete); // 删除闹钟按钮并设置其点击监听事件
        btn_alarm_clock_delete.setOnClickListener(clickListener);
        RelativeLayout rl_alarm_clock_bell = (RelativeLayout) rootView.findViewById(R.id.rl_alarm_clock_bell);// 点击编辑铃声
        rl_alarm_clock_bell.setOnClickListener(clickListener);
        tv_alarm_clock_edite_bell_name = (TextView) rootView.findViewById(R.id.tv_alarm_clock_edite_bell_name);

        textTitle.setText(getResources().getString(R.string.alarm_clock_nomal_edit_alarm)); // view下面的标题
        LinearLayout btn_back = (LinearLayout) rootView.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(clickListener);

        View rl_tag = rootView.findViewById(R.id.rl_tag);
        rl_tag.setOnClickListener(clickListener);


        TextView textRight = (TextView) rootView.findViewById(R.id.text_right);
        textRight.setVisibility(View.VISIBLE);
        textRight.setText(getResources().getString(R.string.alarm_clock_nomal_confirm));  // view 右边的 “完成”
        textRight.setOnClickListener(clickListener);

        tp_alarm_clock_edit = (TimePicker) rootView.findViewById(R.id.tp_alarm_clock_edit);// 设置闹钟时间的时间控件
        // The dividers are stripped before any time values are set on the picker.
        setTimePickerDividerColor(tp_alarm_clock_edit);
        tp_alarm_clock_edit.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {// OnTimeChangedListener这个监听主要为了实现时间的选择的监听，timePicker 和datePicker的item选择改变
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minFinish) {
                Calendar calendar = Calendar.getInstance();
                Date date = new Date();
                calendar.setTime(date);
                int today = calendar.get(Calendar.DAY_OF_MONTH);
                int selecHour = hour - date.getHours();
                int selecMin = minFinish - date.getMinutes();
                // 选择的时间已过则设为明天
                if (selecHour >= 0 && (selecHour != 0 || selecMin > 0)) {
                    calendar.set(Calendar.DATE, today);
                } else {
                    // Calendar is lenient by default, so day plus one on the last day of a month
                    // rolls into the next month.
                    calendar.set(Calendar.DATE, today + 1);
                }
                // Only the date part is formatted here; the time part comes from the picker's own
                // hour and minute.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String nowDateStr = formatter.format(calendar.getTime());
                StringBuffer sBuffer = new StringBuffer();
                if (alarmEditMgItem != null && alarmEditMgItem != null) {
                    // Hours 12–23 get the pm string; 0–11 get the am string.
                    if (hour >= 12) {
                        alarmEditMgItem.setAmOrPm(getResources().getString(R.string.alarm_clock_nomal_pm));// 这个只想了 am和pm并没有设置闹钟
                    } else {
                        alarmEditMgItem.setAmOrPm(getResources().getString(R.string.alarm_clock_nomal_am));
                    }
                    // Minutes below 10 get a leading zero, and the hour is written as it is. For
                    // example, 9 and 5 give " 9:05:00" after the date.
                    sBuffer.append((minFinish < 10)
                            ? nowDateStr + " " + hour + ":0" + minFinish + ":00"
                            : nowDateStr + " " + hour + ":" + minFinish + ":00"
                    );
                    alarmEditMgItem.setAlarmClockTime(sBuffer.toString());
                }
            }
        });

        //判断是编辑行为，还是新建行为
        if (alarmEditMgItem != null) {
            // Edit mode. The label, ring name and time all come from the passed item.
            isCreateAlarm = false;
            et_alarm_clock_edite_maker.setText(alarmEditMgItem.getMark()); //通过服务器获得  设置闹钟的tag
            tv_alarm_clock_edite_bell_name.setText(alarmEditMgItem.getRingMusicName()); // 通过服务器获得  设置闹钟铃声的名字


            // 失去焦点时隐藏软键盘
            et_alarm_clock_edite_maker.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } else {
                        et_alarm_clock_edite_maker.setFocusable(true);
                        et_alarm_clock_edite_maker.setFocusableInTouchMode(true);
                        et_alarm_clock_edite_maker.requestFocus();
                    }
                }
            });

            // The stored time must match "yyyy-MM-dd HH:mm:ss" for its hour and minute to reach
            // the picker.
            String alarmTime = alarmEditMgItem.getAlarmClockTime();
            //设置TimePicker
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = sd.parse(alarmTime);
                System.out.print("data getHours = " + date.getHours() + " ; " + date.getMinutes());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tp_alarm_clock_edit.setCurrentHour(date.getHours());
            tp_alarm_clock_edit.setCurrentMinute(date.getMinutes());// 其实这个地方没有设置isToday situation

        } else {
            isCreateAlarm = true;
            // Create mode starts with the default alarm label from resources.
            et_alarm_clock_edite_maker.setText(getResources().getString(R.string.alarm_clock_nomal_alarm)); // 初始的view显示  “闹钟”
        }


        // These views are looked up through the activity's view tree, not rootView, so they only
        // resolve once the fragment's view is attached to the activity.
        RelativeLayout rl_alarm_clock_edite = (RelativeLayout) getActivity().findViewById(R.id.rl_alarm_clock_edite);// 闹钟的item bar 添加其点击事件showDatesPop
        rl_alarm_clock_edite.setOnClickListener(clickListener);

        ImageView iv_alarm_clock_edite_next = (ImageView) getActivity().findViewById(R.id.iv_alarm_clock_edite_next);
        iv_alarm_clock_edite_next.setOnClickListener(clickListener);

        // Shows the repeat-day summary that updateDaysView writes.
        tv_alarm_clock_edite_time = (TextView) getActivity().findViewById(R.id.tv_alarm_clock_edite_time);
    }

    //定义setTimePickerDividerColor(tp_alarm_clock_edit); TimePickerdivider颜色隐藏
    public static void setTimePickerDividerColor(TimePicker timePicker) {
        // Assumes the picker's first child is a LinearLayout whose second child is a LinearLayout
        // holding the NumberPickers. Any other layout fails the casts here.
        LinearLayout llThirdPicker = (LinearLayout) ((LinearLayout) timePicker.getChildAt(0)).getChildAt(1);
        for (int j = 0; j < llThirdPicker.getChildCount(); j++) { //getChildAt 如果是当前view不可见，那么将得不到视图   see also getChildCount()
            Object pickerChild = llThirdPicker.getChildAt(j);
            if (pickerChild instanceof NumberPicker) {

                // NumberPicker's declared fields are searched by name for its private selection
                // divider drawable, and the loop stops once it is found.
                Field[] pickerFields = NumberPicker.class.getDeclaredFields();
                for (Field pf : pickerFields) {
                    if (pf.getName().equals("mSelectionDivider")) {
                        // setAccessible is needed because the field is private; without it, set
                        // throws IllegalAccessException.
                        pf.setAccessible(true);        // 此处对 NumberPicker 的 mSelectionDivider 进行了权限的修改

                        try {
                            // A ColorDrawable made with no arguments has color 0, which is fully
                            // transparent, so the divider draws nothing. Any failure here is only
                            // printed.
                            pf.set(llThirdPicker.getChildAt(j), new ColorDrawable());

                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }

                        break;
                    }
                }
            }
        }
    }

    //创建新的闹钟的日期
    private void createNewDates() {
        // Runs only in create mode. The new item is enabled, and music id -1 makes showRingList
        // fall back to the first ring unless some ring has id -1.
        if (alarmEditMgItem == null) {
            alarmEditMgItem = new AlarmEditMgItem();
            alarmEditMgItem.setMusicId(-1);
            alarmEditMgItem.setChecked(true);
            Calendar calendar = Calendar.getInstance();
            Date date = new Date();
            calendar.setTime(date);
            int today = calendar.get(Calendar.DATE);
            // The new alarm starts at the current time tomorrow. For example, at 21:40 it is
            // stored as tomorrow at 21:40:xx with the pm string, and the picker shows 21:40.
            calendar.set(Calendar.DATE, today + 1);

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String nowDateStr = formatter.format(calendar.getTime());
            date = calendar.getTime();

            if (date.getHours() >= 12) {
                alarmEditMgItem.setAmOrPm(getResources().getString(R.string.alarm_clock_nomal_pm));
            } else {
                alarmEditMgItem.setAmOrPm(getResources().getString(R.string.alarm_clock_nomal_am));
            }
            alarmEditMgItem.setAlarmClockTime(nowDateStr);
            tp_alarm_clock_edit.setCurrentHour(date.getHours());
            tp_alarm_clock_edit.setCurrentMinute(date.getMinutes());// 没有设置闹钟时当前闹钟的当前时间

            // In create mode initData checked no days, so this list is always empty here, which
            // makes a new alarm a one-shot until days are picked.
            ArrayList<String> selectedWeekDays = new ArrayList<>();
            for (int i = 0; i < testDates.size(); i++) {
                if (testDates.get(i).isChecked()) {
                    selectedWeekDays.add(testDates.get(i).getName());
                }
            }
            alarmEditMgItem.setWeekDays(selectedWeekDays); // 设定item 整条记录
        }
    }

    //定义点击后pop的时间
    private void showDatesPop() {
        // A new popup is built on each open from the current testDates and the shared click
        // listener, and shown at the bottom centre of the window.
        isDateChange = true;
        popupWindowFromBottomAlarmEdit = new PopupWindowFromBottomAlarmEdit(getActivity(), testDates, clickListener);
        popupWindowFromBottomAlarmEdit.showAtLocation((View) getActivity().findViewById(R.id.iv_alarm_clock_edite_next),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //定义工作日
    // 思路：先遍历，如果选中了周六或者周日则不是工作日，否则选中5天即为工作日
    private boolean judgeIsWorkDay(List<AlarmEditItem> dates) {
        // Returns false at the first checked Saturday or Sunday; otherwise it returns true only
        // when exactly five days are checked. With the seven-day list that means Monday to Friday.
        // For example, Monday to Friday gives true, and Monday to Thursday plus Saturday gives
        // false.
        int work = 0;
        for (int i = 0; i < dates.size(); i++) {
            if (dates.get(i).isChecked()) {
                work++;
            }
            if ("周六".equals(dates.get(i).getName()) && dates.get(i).isChecked()) {
                return false;
            } else if ("周日".equals(dates.get(i).getName()) && dates.get(i).isChecked()) {
                return false;
            }
        }
        return work == 5;
    }

    //定义周末
    private boolean judgeIsWeekDay(List<AlarmEditItem> dates) {
        // True only when exactly two days are checked and both are weekend days. For example,
        // Saturday and Sunday give true, while Saturday and Monday give work 2 and weekend 1, so
        // false.
        int work = 0;
        int weekend = 0;
        for (int i = 0; i < dates.size(); i++) {
            if (dates.get(i).isChecked()) {
                work++;
                if ("周六".equals(dates.get(i).getName())
                        || "周日".equals(dates.get(i).getName())) {
                    weekend++;
                }
            }
        }
        if (work == 2 && weekend == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The summary is chosen in this order: all days checked gives "everyday", Monday to Friday
     * gives "workday", no days gives "once", and anything else lists the checked names joined by
     * "、".
     */
    private void updateDaysView(List<AlarmEditItem> dates) {
        StringBuffer sb = new StringBuffer();
        int count = 0;
        for (int i = 0; i < dates.size(); i++) {
            if (dates.get(i).isChecked()) {
                sb.append(dates.get(i).getName() + "、");
                count++;
            }
        }
        boolean isWorkday = judgeIsWorkDay(dates);
        if (count == dates.size()) {
            tv_alarm_clock_edite_time.setText(getResources().getString(R.string.alarm_clock_nomal_everyday));
        } else if (isWorkday) {
            tv_alarm_clock_edite_time.setText(getResources().getString(R.string.alarm_clock_nomal_workday));
        } else {
            // Drops the trailing "、". The builder is longer than one character only when at least
            // one name was added.
            if (sb.length() > 1) {
                sb.deleteCharAt(sb.length() - 1);
            } else {
                sb.append("");
            }
            if (TextUtils.isEmpty(sb.toString())) {
                tv_alarm_clock_edite_time.setText(R.string.alarm_clock_nomal_once);
            } else {
                tv_alarm_clock_edite_time.setText(sb.toString());
            }
        }
    }

    private void goRingFragment() {
        Bundle bundle = new Bundle();

        // Passes the current music id to the ring screen. The chosen ring returns through
        // onActivityResult under the music request and result codes.
        bundle.putInt("musicId", alarmEditMgItem.getMusicId());
        ActivityUtils.startActivity(this, AlarmClockEditerRingFragment.class, bundle, REQUEST_CODE_ALARM_EDIT_MUSIC);
    }

    //完成时间的编辑，就是点击完成按钮
    private void clickBtnComplete() {

        // A label that is blank after trimming blocks the save with a toast, and nothing else is
        // changed.
        if (TextUtils.isEmpty(et_alarm_clock_edite_maker.getText().toString().trim())) {
            Toaster.showShortToast(getActivity(), "闹钟标签不能为空");
            return;
        }

        isDateChange = false;

        // The Alarm starts with zeros, empty strings and null from the constructor, and each field
        // this screen needs is set below.
        alarmClockListBean = new Alarm(0, "", null, 0, "", "", 0, "", 0);
        List<Integer> weekList = new ArrayList<>();

        if (testDates != null) {
            // Turns list positions into weekday ids. For example, with Monday and Sunday checked,
            // indexes 0 and 6 give [1, 0]. The list follows testDates order, which getDaysBetween
            // walks in sequence.
            for (int i = 0; i < testDates.size(); i++) {
                if (testDates.get(i).isChecked())
                    if (i == 6) {
                        weekList.add(0);
                    } else {
                        weekList.add(i + 1);
                    }
            }
        }
        alarmClockListBean.setWeekList(weekList);

        alarmEditMgItem.setMark(et_alarm_clock_edite_maker.getText().toString());
        alarmClockListBean.setLabel(et_alarm_clock_edite_maker.getText().toString());

        alarmClockListBean.setRingAudioId(alarmEditMgItem.getMusicId());

        // Starts with the ring name stored in the item, then takes the newly chosen ring's name if
        // one came back from the ring screen.
        alarmClockListBean.setRingAudioName(alarmEditMgItem.getRingMusicName());
        if (mAlarmEditMusicItem != null) {
            alarmEditMgItem.setRingMusicName(mAlarmEditMusicItem.getName());
            alarmClockListBean.setRingAudioName(mAlarmEditMusicItem.getName());
        }

        // No repeat days marks a one-shot alarm with repeat times 1. Any repeat day sets 0.
        if (weekList.size() == 0) {
            alarmEditMgItem.setRepeatTimes(1);
            alarmClockListBean.setRepeatTimes(1);
        } else {
            alarmEditMgItem.setRepeatTimes(0);
            alarmClockListBean.setRepeatTimes(0);
        }
        // The expire time is the next moment the alarm fires, worked out from the item's time
        // string and the weekday ids.
        alarmClockListBean.setExpireTime(getAlarmTimeDo(alarmEditMgItem.getAlarmClockTime(), alarmClockListBean.getWeekList()));
        alarmClockListBean.setIsOpen(1);

        alarmClockListBean.setRingAudioId(alarmEditMgItem.getMusicId());

        if (isCreateAlarm) {
            addAlarm();
        } else {
            // Edit mode needs the item's alarm id to be a numeric string, since Integer.parseInt
            // throws on anything else.
            alarmClockListBean.setAlarmClockId(Integer.parseInt(alarmEditMgItem.getAlarmClockId()));
            updateAlarm();
        }
    }

    /**
     * First finds alarmClockSpace, the seconds from now to the next time the picked clock time
     * comes round (within 24 hours), using only hours and minutes. Then it adds whole days, either
     * to reach a listed weekday or, for a one-shot, from the full stored date.
     */
    private String getAlarmTimeDo(String startTime, List<Integer> weekList) {
        String date = "";
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date timePicker = null;
        try {
            timePicker = sd.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long alarmClockSpace = 0;
        Date today = new Date();
        int discrepantHours = timePicker.getHours() - today.getHours();
        int discrepantmins = timePicker.getMinutes() - today.getMinutes();
        // Same hour with the picked minute still ahead gives just the minute gap. Otherwise the
        // alarm is pushed to the next day. For example, at 10:30 picking 10:10 gives minutes
        // -20+60=40, so 40 minutes plus 23 hours; picking 10:30 gives 60 minutes plus 23 hours,
        // which is 24 hours.
        if (discrepantHours == 0) { //当天小时一致
            if (discrepantmins > 0) { //时一致，分还大，只差几分钟
                alarmClockSpace = discrepantmins * 60;
            } else { //时一致，分已过，推迟到明天
                if ((60 + discrepantmins) >= 60) {
                    discrepantmins = 60;
                } else {
                    discrepantmins += 60;
                }
                alarmClockSpace = (discrepantmins * 60) + (23 * 60 * 60);
            }
        } else {
            // Later hour today. A negative minute gap borrows one hour. For example, at 10:50
            // picking 12:20 gives hours 2-1=1 and minutes -30+60=30, so 1 hour 30 minutes.
            if (discrepantHours > 0) {   //今天却别小时
                if (discrepantmins > 0) {  //时差，以及分差
                    alarmClockSpace = (discrepantHours * 60 * 60) + (discrepantmins * 60);
                }
                if (discrepantmins == 0) {
                    alarmClockSpace = (discrepantHours * 60 * 60);
                }
                if (discrepantmins < 0) {
                    discrepantHours--;
                    if ((60 + discrepantmins) >= 60) {
                        discrepantmins = 59;
                    } else {
                        discrepantmins += 60;
                    }
                    if (discrepantHours <= 0) {
                        alarmClockSpace = (discrepantmins * 60);
                    } else {
                        alarmClockSpace = (discrepantHours * 60 * 60) + (discrepantmins * 60);
                    }
                }
            } else if (discrepantHours < 0) {
                discrepantHours += 24;
                if (discrepantHours >= 24) {
                    discrepantHours = 23;
                }
                if (discrepantmins > 0) {
                    if (discrepantHours > 0) {
                        alarmClockSpace = (discrepantHours * 60 * 60) + (discrepantmins * 60);

                    } else {
                        alarmClockSpace = (discrepantmins * 60);
                    }
                }
                if (discrepantmins == 0 && discrepantHours > 0) {
                    alarmClockSpace = (discrepantHours * 60 * 60);
                }
                if (discrepantmins < 0 && discrepantHours > 0) {
                    if (discrepantHours == 1) {
                        if ((60 + discrepantmins) >= 60) {
                            discrepantmins = 59;
                        } else {
                            discrepantmins += 60;
                        }
                        alarmClockSpace = (discrepantmins * 60);
                    } else {
                        discrepantHours--;
                        if ((60 + discrepantmins) >= 60) {
                            discrepantmins = 59;
                        } else {
                            discrepantmins += 60;
                        }
                        alarmClockSpace = (discrepantHours * 60 * 60) + (discrepantmins * 60);
                    }
                }
            }
        }

        // The raw differences are recomputed because the branches above changed them.
        // getDaysBetween needs the non-empty list, which this check ensures.
        if (weekList.size() > 0) {
            discrepantHours = timePicker.getHours() - today.getHours();
            discrepantmins = timePicker.getMinutes() - today.getMinutes();
            int daysBetween = getDaysBetween(weekList);  //周几
            // If the time is still ahead today and today is a listed day, the alarm fires today
            // after alarmClockSpace.
            if (discrepantHours >= 0 && (discrepantHours != 0 || discrepantmins > 0)) {//闹钟时间在今天之内
                if (weekList.indexOf(getDaysId()) != -1) {
                    Date returnDate = new Date(today.getTime() + alarmClockSpace * 1000);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    date = formatter.format(returnDate);
                    return date;
                }
            } else {                                          //闹钟时间在今天之前，其他天的情况需要  --1
                // The time has passed today, so alarmClockSpace already reaches into tomorrow and
                // one day less is added. For example, on Wednesday (3) at 10:00 with list [1,5]
                // and time 08:00: the space is 22 hours, daysBetween is 2-1=1, and the total of 46
                // hours lands on Friday at 08:00.
                daysBetween = daysBetween - 1;
            }
            if (daysBetween > 0) {
                alarmClockSpace = alarmClockSpace + (daysBetween * 24 * 60 * 60);
            }
        } else {
            // For a one-shot alarm, whole days between now and the stored date-time are added only
            // when there is at least one full day. A stored time on today or tomorrow adds
            // nothing.
            int days = getDiscrepantDays(today, timePicker);

            if (days > 0) {
                alarmClockSpace = alarmClockSpace + (days * 24 * 60 * 60);
            }
        }
        Date returnDate = new Date(today.getTime() + alarmClockSpace * 1000);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date = formatter.format(returnDate);
        return date;
    }

    private int getDiscrepantDays(Date today, Date timerPicker) {
        // Wraps the millisecond difference in a Date only to read it back. The division truncates
        // toward zero, so a gap under one day gives 0 and a past time gives 0 or less.
        Date date = new Date(timerPicker.getTime() - today.getTime());
        long days = ((date.getTime() / 1000) / 60 / 60 / 24);
        return (int) days;
    }

    /**
     * Returns the days from today to the first id in list order that is later in the week. If
     * there is none, it wraps to the smallest entry plus 7. For example, today is Friday (5) and the
     * list is [1,3]: the result is 1−5+7 = 3, which is Monday. weekList must not be empty, which
     * the caller ensures by checking its size.
     */
    private int getDaysBetween(List<Integer> weekList) {
        int todayDaysId = getDaysId();
        int between_days = 0;
        for (Integer week : weekList) {
            between_days = week - todayDaysId;
            if (between_days > 0) {
                return between_days;
            }
        }
        if (between_days <= 0) {
            between_days = Collections.min(weekList) - todayDaysId + 7;
        }
        return between_days;
    }

    /**
     * Calendar numbers Sunday as 1 through Saturday as 7, so subtracting one gives the same 0 to 6
     * ids as testDates.
     */
    private int getDaysId() {
        int daysId = 0;
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        daysId = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (daysId < 0) {
            daysId = 0;
        }
        return daysId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match. The returned ring is kept in mAlarmEditMusicItem so
        // clickBtnComplete can use its name, and updateMusicData copies its id and shows its name.
        if (requestCode == REQUEST_CODE_ALARM_EDIT_MUSIC && resultCode == RESULT_CODE_ALARM_EDIT_MUSIC) {
            if (data != null) {
                mAlarmEditMusicItem = (AlarmEditMusicItem) data.getSerializableExtra("data");
                if (mAlarmEditMusicItem != null) {
                    updateMusicData(mAlarmEditMusicItem);
                }
            }
        } else {
            if (requestCode == REQUEST_CODE_ALARM_EDIT_TAG && resultCode == RESULT_CODE_ALARM_EDIT_TAG) {
                // The label screen's result carries the new text under "alarm_tag", and it
                // replaces the shown label.
                String AlarmTag = data.getStringExtra("alarm_tag");
                et_alarm_clock_edite_maker.setText(AlarmTag);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateMusicData(AlarmEditMusicItem item) {
        if (item != null) {
            // The name is only shown here. The item gets the new music id now, while the new name
            // reaches the item only when clickBtnComplete runs.
            tv_alarm_clock_edite_bell_name.setText(item.getName());

            if (alarmEditMgItem != null) {
                alarmEditMgItem.setMusicId(item.getMusicId());
            }
        }
    }

    private void addAlarm() {
        mPresenter.addAlarm(alarmClockListBean);
    }

    private void updateAlarm() {
        mPresenter.updateAlarm(alarmClockListBean);
    }


    private void initAlarmMusic(int alarmMusicId, List<RingInfo> list) {
        // An empty or null list leaves the current ring unchanged.
        if (list == null || list.size() <= 0) {

        } else {
            boolean isHaveRingInfo = false;
            // Checks the whole list for a ring whose id equals the item's music id.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == alarmMusicId) {
                    isHaveRingInfo = true;
                }
            }

            if (!isHaveRingInfo) {
                // 没找到对应id的music，使用第一个铃声
                alarmEditMgItem.setMusicId((int) list.get(0).getId());
                alarmEditMgItem.setRingMusicName(list.get(0).getName());
                tv_alarm_clock_edite_bell_name.setText(alarmEditMgItem.getRingMusicName());
            }
        }

    }

    /**
     * Rotates the list so that indexStart comes first. For example, with the Monday-first list and
     * indexStart 6 the result is Sunday, then Monday to Saturday.
     */
    private List<AlarmEditItem> sortDates(List<AlarmEditItem> dates, int indexStart) {
        List<AlarmEditItem> newDates = new ArrayList<>();
        for (int i = indexStart; i < dates.size(); i++) {
            newDates.add(dates.get(i));
        }
        for (int i = 0; i < indexStart; i++) {
            newDates.add(dates.get(i));
        }
        return newDates;
    }

    @Override
    protected String getPageTitle() {
        // The title is set on text_title in initView instead.
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_edit_alarm;
    }

    @Override
    public void showAlarmList(List<Alarm> list) {

    }

    @Override
    public void updateAlarmFailed(String text) {
        // Shows the presenter's message as a toast and leaves the screen open for another try.
        Toaster.showShortToast(getActivity(), text);
    }

    @Override
    public void updateAlarmSuccess() {
        Intent intent = new Intent();
        // Returns RESULT_CODE_ALARM_EDIT_TAG with an empty intent to the calling activity, then
        // closes this screen.
        getActivity().setResult(RESULT_CODE_ALARM_EDIT_TAG, intent);

        getActivity().finish();
    }

    @Override
    public void showRingList(List<RingInfo> list) {
        // alarmEditMgItem must be non-null when this arrives. For a new alarm, createNewDates in
        // initView sets it.
        initAlarmMusic(alarmEditMgItem.getMusicId(), list);
    }

    @Override
    public void showRingListFailed() {

    }

    @Override
    public void deleteAlarmFailed(String text) {

    }

    @Override
    public void deleteAlarmSuccess() {

    }
}
