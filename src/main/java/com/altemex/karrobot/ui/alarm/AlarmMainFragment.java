/*
 * Shows the alarm list and lets the user switch alarms on or off, open an editor, or delete
 * several alarms at once. A load goes through the presenter, which answers in showAlarmList; that
 * method stores the alarms in mAlarmList, rebuilds the shared row list alarmEditMgDatas in
 * initData, redraws MyAdapter and starts a 30-second handler loop that recomputes countdown texts.
 * The edit button turns on delete icons; deleting a row only records its id and removes the row
 * locally, and done sends all recorded ids in one call. Switch taps go through editAlarm to the
 * presenter. Successful updates and deletes, editor results, and MQTT messages with id 1009 or
 * 1010 all trigger a fresh load.
 */
package com.altemex.karrobot.ui.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.altemex.kar.alarm.bean.Alarm;
import com.altemex.kar.alarm.bean.RingInfo;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.model.alarm.AlarmEditMgItem;
import com.altemex.karrobot.presenter.alarm.AlarmMgrContract;
import com.altemex.karrobot.presenter.alarm.AlarmMgrPresenter;
import com.altemex.karrobot.util.AlarmTimeUtils;
import com.altemex.karrobot.util.ComparatorAlarmUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the list's item-click listener and as the view the presenter reports to; every
 * presenter callback below feeds back into alarmEditMgDatas.
 */
public class AlarmMainFragment extends AppBaseFragment<AlarmMgrContract.AlarmMgrView, AlarmMgrContract.IAlarmMgrPresenter>
        implements AdapterView.OnItemClickListener, AlarmMgrContract.AlarmMgrView {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.iv_edit_alarm)
    ImageView mIvEditAlarm;
    @Bind(R.id.ll_alarm_no_data)
    LinearLayout mLlAlarmNoData;
    @Bind(R.id.fb_create_new_alarm)
    FloatingActionButton mFbCreateNewAlarm;
    @Bind(R.id.lv_alarm_content)
    ListView mLvAlarmContent;
    @Bind(R.id.tv_complete)
    TextView mTvComplete;
    /**
     * True while rows show delete icons. It is set by updateViewState and cleared by
     * completeViewEdit and deleteAlarmSuccess, and onItemClick reads it so that tapping an alarm
     * row opens the editor only in this mode.
     */
    private boolean isAlarmEditing = false;
    /**
     * editAlarm looks up alarms here by id and changes them in place.
     */
    private List<Alarm> mAlarmList;//闹钟列表
    /**
     * Row data for MyAdapter: one item per alarm, sorted, plus one blank item at the end whenever
     * the list is non-empty; the adapter count leaves that last item out.
     */
    private List<AlarmEditMgItem> alarmEditMgDatas;
    private MyAdapter myAdapter;
    /**
     * Whether the last rebuild produced any rows; it decides between the empty layout and the list
     * in initData, updateViewState and completeViewEdit.
     */
    private boolean isDataShow = false;

    public static final int REQUEST_CODE_START_ALARM_EDIT = 1000;//编辑跳转的请求码
    public static final int REQUEST_CODE_START_ALARM_EDIT_ADD = 1002;//添加跳转的请求码
    public static final int RESULT_CODE_START_ALARM_EDIT = 1001;//编辑跳转的返回码
    public static final int RESULT_CODE_START_ALARM_EDIT_ADD = 1003;//添加跳转的返回码
    public static final int RESULT_CODE_START_ALARM_EDIT_DELETE = 1004;//删除跳转的返回码

    /**
     * intent中使用的key键中的一个，其value的数据类型为AlarmEditMgItem
     */
    public final static String INTENT_PARAMETER_TAG = "datas";
    /**
     * 编辑闹钟的代表标记
     */
    public final static String EDIT_ALARM_BY_ID = "edit_alarm_by_id";

    private final static String DELETE_ALARM = "delete_alarm";//删除闹钟的操作

    @Override
    public AlarmMgrContract.IAlarmMgrPresenter initPresenter() {
        return new AlarmMgrPresenter(getMainHandler());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        // The base class toolbar is hidden; this screen uses its own back, edit and done views
        // instead.
        getToolBarContainer().setVisibility(View.GONE);
        initView();
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle bundle = this.getArguments();
        if(bundle!=null){
            bundle.getString("udid");
        }
        // Starts the first load; the presenter answers through showAlarmList, which builds the
        // rows.
        getAlarmList();
    }

    /**
     * 请求到数据之后，进行数据的初始化
     */
    private void initData() {
        // Only appends rows, so callers clear alarmEditMgDatas before calling it, otherwise rows
        // would be duplicated.
        if (mAlarmList != null && mAlarmList.size() > 0) {
            for (int i = 0; i < mAlarmList.size(); i++) {
                AlarmEditMgItem item = new AlarmEditMgItem();
                //设置闹钟铃声名称
                item.setRingMusicName(mAlarmList.get(i).getRingAudioName());
                //设置闹钟是否打开开关
                if (mAlarmList.get(i).getIsOpen() == 1) {
                    item.setChecked(true);
                } else {
                    item.setChecked(false);
                }
                //设置是否显示删除图标
                item.setShowDeleteView(false);
                //设置是否是循环闹钟
                item.setRepeatTimes(mAlarmList.get(i).getRepeatTimes());
                //得到设置好的时间星期
                item.setWeekDays(AlarmTimeUtils.numberToWeekString(mAlarmList.get(i).getWeekList()));
                // If parsing fails, data stays null: the AM/PM label is skipped and getAlarmTimeDo
                // below receives null.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date data = null;
                try {
                    data = sdf.parse(mAlarmList.get(i).getExpireTime());
                    System.out.print("data getHours = " + data.getHours() + " ; " + data.getMinutes());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // From 12:00 on counts as afternoon. If parsing failed, no label is set.
                if (data != null) {
                    if (data.getHours() >= 12) {
                        item.setAmOrPm("下午");
                    } else {
                        item.setAmOrPm("上午");
                    }
                }
                item.setAlarmClockTime(mAlarmList.get(i).getExpireTime());
                Log.e("AlarmMainFragment", "datas.get(i).getExpireTime() = " + mAlarmList.get(i).getExpireTime());
                item.setMusicId(mAlarmList.get(i).getRingAudioId());
                item.setMark(mAlarmList.get(i).getLabel());
                item.setAlarmClockId(mAlarmList.get(i).getAlarmClockId() + "");
                // The countdown text is stored only when the alarm has a week list and the text is
                // non-empty; otherwise the item keeps its default countdown.
                String alarmTimeDo = AlarmTimeUtils.getAlarmTimeDo(data, mAlarmList.get(i).getWeekList(), getActivity());
                if (mAlarmList.get(i).getWeekList() != null && !TextUtils.isEmpty(alarmTimeDo)) {
                    item.setCountdownTimer(alarmTimeDo);
                }
                if (mAlarmList.get(i).getWeekList() != null) {
                    //当是一次性闹钟，过期的话直接将开关关闭
                    if (mAlarmList.get(i).getWeekList().size() == 0 && AlarmTimeUtils.isTimeout(mAlarmList.get(i).getExpireTime())) {
                        item.setChecked(false);
                    }
                }

                alarmEditMgDatas.add(item);
            }
            // The create button is hidden when the cached value under cache_reminder is empty or
            // equals iot.command.app.skill.reminder.simplesetting, and shown otherwise. With no
            // alarms, the branch further down shows it regardless.
            String result = (String) UnisCacheUtils.getResult("cache_reminder");
            if (TextUtils.isEmpty(result) || result.equals("iot.command.app.skill.reminder.simplesetting")) {
                mFbCreateNewAlarm.setVisibility(View.GONE);
            } else {
                mFbCreateNewAlarm.setVisibility(View.VISIBLE);
            }

        }

        // After sorting, a blank item is appended as the last entry. MyAdapter.getCount subtracts
        // it, so with 3 alarms the list holds 4 items and the ListView shows 3.
        if (alarmEditMgDatas != null && alarmEditMgDatas.size()>0) {
          isDataShow = true;
            ComparatorAlarmUtils comparatorAlarmUtils = new ComparatorAlarmUtils();
            Collections.sort(alarmEditMgDatas,comparatorAlarmUtils);
            AlarmEditMgItem alarmEditMgItem = new AlarmEditMgItem();
            alarmEditMgDatas.add(alarmEditMgItem);
        } else {
            isDataShow = false;
        }
        Logger.d("isDataShow:" + isDataShow);
        // With no rows the edit button is hidden and the empty layout shown. Both branches end
        // with notifyDataSetChanged so the ListView rereads the rebuilt rows.
        if (!isDataShow) {
            mFbCreateNewAlarm.setVisibility(View.VISIBLE);
            mLlAlarmNoData.setVisibility(View.VISIBLE);
            mIvEditAlarm.setVisibility(View.GONE);
            mTvComplete.setVisibility(View.GONE);
            myAdapter.notifyDataSetChanged();
        } else {
            mIvEditAlarm.setVisibility(View.VISIBLE);
            mTvComplete.setVisibility(View.GONE);
            mLlAlarmNoData.setVisibility(View.GONE);
            myAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        // The row list and adapter must exist before any rows are built, since initData and
        // getCount use alarmEditMgDatas without a null check.
        alarmEditMgDatas = new ArrayList<>();
        myAdapter = new MyAdapter();
        mLvAlarmContent.setOnItemClickListener(this);
        mLvAlarmContent.setAdapter(myAdapter);
        mIvEditAlarm.setVisibility(View.VISIBLE);
        mIvEditAlarm.setImageResource(R.drawable.center_eidt2);
        // clickListener handles the edit and done views the same way onViewClicked does.
        mIvEditAlarm.setOnClickListener(clickListener);
        mTvComplete.setOnClickListener(clickListener);
        mLlAlarmNoData.setOnClickListener(clickListener);
        mLlAlarmNoData.setVisibility(View.GONE);
    }

    @Override
    protected void onMqttMessgeCallBack(String messageInfo) {
        super.onMqttMessgeCallBack(messageInfo);
        // Every MQTT message is passed on; receivedMsg decides whether it needs a reload.
        receivedMsg(messageInfo);
    }


    /**
     * 处理已经接收到的消息
     * @param strMessage 消息串
     */
    protected void receivedMsg(String strMessage){
        Logger.d("ALARM:" + strMessage);
        // A message that is not JSON, lacks an id or has a non-numeric id leaves id at -1 and is
        // ignored; only ids 1009 and 1010 reload the list.
        int id=-1;
        try{
             id=new JsonParser().parse(strMessage).getAsJsonObject().get("id").getAsInt();
        }catch (Exception e){
        }
        switch (id) {
            case 1009:
            case 1010:
                getAlarmList();
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request tagged search_alarm_list and stops the 30-second refresh loop, so
        // neither runs on after the fragment is destroyed.
        OkHttpUtils.getInstance().cancelTag("search_alarm_list");
        handler.removeMessages(REQUEST_CODE_START_ALARM_EDIT);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_main_alarm;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    class ViewHolder {
        ImageView iv_alarm_switch;
        /** 编辑时候显示的删除标志*/
        ImageView iv_delete;
        /**  编辑时候显示的下一页按钮*/
        ImageView iv_alarm_next;
        /** 闹钟时间*/
        TextView tv_alarm_time;
        /**  闹钟星期*/
        TextView tv_alarm_days;
        /**  闹钟功能*/
        TextView tv_alarm_function;
        /**   倒计时时间*/
        TextView tv_alarm_time_do;
        /**    上午下午*/
        TextView tv_alarm_morning_after;
        LinearLayout ll_alarm_item_content_last;
        LinearLayout ll_delete;
        LinearLayout ll_body;
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With no items the count is 0; otherwise the trailing blank item is left out, so 4
            // items give 3 rows and the result is never -1.
            if (alarmEditMgDatas.size() == 0) {
                return 0;
            } else {
                return alarmEditMgDatas.size() - 1;
            }

        }

        @Override
        public Object getItem(int position) {
            return alarmEditMgDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled through the ViewHolder stored as the view tag. Every visibility,
            // text and colour below is set again on each call, because a recycled row still
            // carries the previous position's state.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_alram_mgr, parent, false);
                holder.iv_alarm_next = (ImageView) convertView.findViewById(R.id.iv_alarm_next);
                holder.iv_alarm_switch = (ImageView) convertView.findViewById(R.id.iv_alarm_switch);
                holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_alarm_clock_delete);
                holder.ll_delete = (LinearLayout) convertView.findViewById(R.id.ll_delete);
                holder.ll_body = (LinearLayout) convertView.findViewById(R.id.ll_body);
                holder.tv_alarm_time = (TextView) convertView.findViewById(R.id.tv_alarm_time);
                holder.tv_alarm_morning_after = (TextView) convertView.findViewById(R.id.tv_alarm_morning_after);
                holder.tv_alarm_days = (TextView) convertView.findViewById(R.id.tv_alarm_days);
                holder.tv_alarm_function = (TextView) convertView.findViewById(R.id.tv_alarm_function);
                holder.ll_alarm_item_content_last = (LinearLayout) convertView.findViewById(R.id.ll_alarm_item_content_last);
                holder.tv_alarm_time_do = (TextView) convertView.findViewById(R.id.tv_alarm_time_do);
                convertView.setTag(holder);
            } else {
                holder = ((ViewHolder) convertView.getTag());
            }
            holder.ll_alarm_item_content_last.setVisibility(View.GONE);
            holder.ll_body.setVisibility(View.VISIBLE);
            holder.iv_alarm_switch.setVisibility(View.VISIBLE);
            holder.iv_alarm_next.setVisibility(View.GONE);

            /**
             * 格式化时间
             */
            StringBuffer stringBuffer = AlarmTimeUtils.formartAlarmTime(alarmEditMgDatas.get(position).getAlarmClockTime());
            holder.tv_alarm_time.setText(stringBuffer.toString());
            // An empty weekday list shows the ring-once text; otherwise the days are joined into
            // one string.
            if (alarmEditMgDatas.get(position).getWeekDays().size() == 0) {
                holder.tv_alarm_days.setText(R.string.alarm_clock_nomal_ring_once);
            } else {
                holder.tv_alarm_days.setText(AlarmTimeUtils.listToString(alarmEditMgDatas.get(position).getWeekDays(),getActivity()));
            }
            holder.tv_alarm_function.setText(alarmEditMgDatas.get(position).getMark());
            holder.tv_alarm_morning_after.setText(alarmEditMgDatas.get(position).getAmOrPm());
            // A switched-off alarm shows the not-open text instead of its countdown.
            if (!alarmEditMgDatas.get(position).isChecked()) {
                holder.tv_alarm_time_do.setText(getResources().getString(R.string.alarm_clock_not_open));
            } else {
                holder.tv_alarm_time_do.setText(alarmEditMgDatas.get(position).getCountdownTimer());
            }

            // In edit mode the switch is replaced by the delete and next icons, and only the
            // delete area gets a tap handler.
            if (alarmEditMgDatas.get(position).isShowDeleteView()) {
                holder.iv_alarm_switch.setVisibility(View.GONE);
                holder.iv_delete.setVisibility(View.VISIBLE);
                holder.iv_alarm_next.setVisibility(View.VISIBLE);
                holder.ll_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting only records the id in delete_alarm and drops the row locally;
                        // nothing is sent until done is pressed. The map is keyed by id, so an id
                        // recorded twice is kept once. position is the one captured when this row
                        // was bound, and the redraw rebinds rows with their shifted positions.
                        String alarmId = alarmEditMgDatas.get(position).getAlarmClockId();
                        delete_alarm.put(alarmId, alarmId);
                        //删除对应的视图
                        alarmEditMgDatas.remove(position);
                        AlarmMainFragment.MyAdapter.this.notifyDataSetChanged();
                    }
                });
            } else {
                holder.iv_delete.setVisibility(View.GONE);
                holder.iv_alarm_next.setVisibility(View.GONE);
                holder.iv_alarm_switch.setVisibility(View.VISIBLE);
                // Checked rows use the on icon and normal colours; unchecked rows are greyed out
                // and hide their label.
                if (alarmEditMgDatas.get(position).isChecked()) {
                    holder.iv_alarm_switch.setImageResource(R.drawable.icon_btn_lock_on);
                    holder.tv_alarm_time.setTextColor(getResources().getColor(R.color.color_black));
                    holder.tv_alarm_morning_after.setTextColor(getResources().getColor(R.color.color_alarm_time));
                    holder.tv_alarm_days.setTextColor(getResources().getColor(R.color.color_black));
                    holder.tv_alarm_time_do.setTextColor(getResources().getColor(R.color.color_alarm_time));
                    holder.tv_alarm_function.setTextColor(getResources().getColor(R.color.color_alarm_time));
                    holder.tv_alarm_function.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_alarm_switch.setImageResource(R.drawable.icon_unfold);
                    holder.tv_alarm_time.setTextColor(getResources().getColor(R.color.color_lite_gary));
                    holder.tv_alarm_morning_after.setTextColor(getResources().getColor(R.color.color_lite_gary));
                    holder.tv_alarm_days.setTextColor(getResources().getColor(R.color.color_lite_gary));
                    holder.tv_alarm_time_do.setTextColor(getResources().getColor(R.color.color_lite_gary));
                    holder.tv_alarm_function.setTextColor(getResources().getColor(R.color.color_lite_gary));
                    holder.tv_alarm_function.setVisibility(View.INVISIBLE);
                }
                holder.iv_alarm_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.d("switch:onClick" + alarmEditMgDatas.get(position).isChecked());
                        // The switch sends the opposite state: a checked row asks for status 0 and
                        // an unchecked row for 1, matching initData, where isOpen 1 means checked.
                        if (alarmEditMgDatas.get(position).isChecked()) {
                            editAlarm(position, 0);
                        } else {
                            editAlarm(position, 1);
                        }
                    }
                });
            }

            return convertView;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to the index of the trailing blank item opens the editor for a new
        // alarm. Any other tap opens the editor for that row, passing its item under
        // INTENT_PARAMETER_TAG, but only while editing.
        if (position == alarmEditMgDatas.size() - 1) {
            ActivityUtils.startActivity(this, AlarmClockEditerFragment.class, null,REQUEST_CODE_START_ALARM_EDIT_ADD);
        } else {
            if (isAlarmEditing) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(INTENT_PARAMETER_TAG, alarmEditMgDatas.get(position));
                ActivityUtils.startActivity(this, AlarmClockEditerFragment.class, bundle,REQUEST_CODE_START_ALARM_EDIT);

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every request and result code: countdowns are refreshed at once from the
        // current rows, then a full reload replaces them.
        updateDate();
        getAlarmList();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Drives the refresh loop. Each REQUEST_CODE_START_ALARM_EDIT message recomputes countdowns
     * and schedules the next one 30 seconds later; removing pending messages first keeps at most
     * one message queued.
     */
    private android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_CODE_START_ALARM_EDIT:
                    updateDate();
                    handler.removeMessages(REQUEST_CODE_START_ALARM_EDIT);
                    handler.sendEmptyMessageDelayed(REQUEST_CODE_START_ALARM_EDIT, 30 * 1000);
                    break;
            }
        }

    };

    @Override
    public void showAlarmList(List<Alarm> list) {
        Logger.d(list);
        mAlarmList = list;
        // A non-null list rebuilds the rows and restarts the 30-second loop. A null list clears
        // them and shows the empty state without restarting the loop.
        if (mAlarmList != null) {
            if (alarmEditMgDatas!=null&&alarmEditMgDatas.size()>0) {
                alarmEditMgDatas.clear();
            }
            initData();
            handler.removeMessages(REQUEST_CODE_START_ALARM_EDIT);
            handler.sendEmptyMessageDelayed(REQUEST_CODE_START_ALARM_EDIT, 30 * 1000);
        } else {
            alarmEditMgDatas.clear();
            initData();
        }
    }

    @Override
    public void showRingList(List<RingInfo> datas) {

    }

    @Override
    public void showRingListFailed() {

    }

    @Override
    public void updateAlarmFailed(String msg) {
        Toaster.showShortToast(getActivity(), msg);
    }

    @Override
    public void updateAlarmSuccess() {
        // A successful switch change triggers a reload, and the new rows come back through
        // showAlarmList.
        mPresenter.getAlarmList();
    }

    @Override
    public void deleteAlarmSuccess() {
        // Leaves edit mode directly rather than through completeViewEdit, because the reload that
        // follows rebuilds every row with its delete icon turned off.
        mTvComplete.setVisibility(View.GONE);
        mIvEditAlarm.setVisibility(View.VISIBLE);
        isAlarmEditing = false;
        mPresenter.getAlarmList();
    }

    @Override
    public void deleteAlarmFailed(String msg) {
        Toaster.showShortToast(getActivity(), msg);
    }

    @OnClick({R.id.iv_back, R.id.iv_edit_alarm, R.id.tv_complete,R.id.fb_create_new_alarm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fb_create_new_alarm:
                // Opens the editor for a new alarm; onActivityResult reloads whatever code comes
                // back.
                ActivityUtils.startActivity(this, AlarmClockEditerFragment.class, null,RESULT_CODE_START_ALARM_EDIT_ADD);
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            // Entering edit mode starts with an empty set of pending deletions.
            case R.id.iv_edit_alarm:
                //显示完成字样
                delete_alarm.clear();
                updateViewState();
                break;
            case R.id.tv_complete:
                deleteAlarm();
                break;
        }

    }

    /**
     * 更改闹钟开关状态
     * @param position 位置
     * @param status 状态
     */
    private void editAlarm(int position, int status) {
        // The row's time is read up front; it is parsed below if the alarm has already expired.
        String time = alarmEditMgDatas.get(position).getAlarmClockTime();
        //先根据点击得到的id判断id，然后修改状态
        Alarm editAlarm = null;
        // Finds the alarm whose id, as a string, equals the row's id and sets its isOpen in place,
        // before the presenter reports back. With no match, nothing is sent.
        for (Alarm alarm : mAlarmList) {
            if (alarmEditMgDatas.get(position).getAlarmClockId().equals(String.valueOf(alarm.getAlarmClockId()))) {
                editAlarm = alarm;
                alarm.setIsOpen(status);
                break;
            }
        }
        if (editAlarm == null) {
            return;
        }
        //判断当前操作的闹钟是否已经超时，如果已经超时，更改发送给mudule的闹钟的过期时间和状态
        if (AlarmTimeUtils.isTimeout(editAlarm.getExpireTime())) {
            // An expired alarm gets a new expire time before it is sent. A one-shot alarm keeps
            // its stored time of day with tomorrow's date, so 07:30:00 becomes 07:30:00 tomorrow.
            // Calendar is lenient by default, so on the 31st, DATE + 1 rolls over to the 1st of
            // the next month. A repeating alarm gets the value getAlarmTimeDo computes from the
            // time and its weekdays.
            try {
                Date currentDate = new Date();
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.setTime(currentDate);

                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date parse = sdf.parse(time);
                calendar.setTime(parse);
                // The date becomes tomorrow's; the time of day stays the stored one.
                calendar.set(currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DATE) + 1);
                //如果过期的话则将闹钟日期设为明天
                if (alarmEditMgDatas.get(position).getWeekDays().size() == 0) {
                    editAlarm.setExpireTime(sdf.format(calendar.getTime()));
                } else {
                    editAlarm.setExpireTime(AlarmTimeUtils.getAlarmTimeDo(time, AlarmTimeUtils.weekToNumberString(alarmEditMgDatas.get(position).getWeekDays())));
                }
            } catch (ParseException e) {
                // If the stored time cannot be parsed, the expire time stays as it was and the
                // update is still sent.
                e.printStackTrace();
            }
        }
        // The result comes back as updateAlarmSuccess, which reloads, or updateAlarmFailed, which
        // only shows the message.
        mPresenter.updateAlarm(editAlarm);
    }

    /**
     * Switches to edit mode: each kept row is marked to show its delete icon, then the list is
     * re-sorted, given a fresh trailing blank item and redrawn. Only items with a non-empty id are
     * kept, so an earlier trailing blank item is dropped if its id is empty.
     */
    private void updateViewState() {
        mIvEditAlarm.setVisibility(View.GONE);
        mTvComplete.setVisibility(View.VISIBLE);
        mTvComplete.setText(getResources().getString(R.string.alarm_clock_nomal_complete));
        List<AlarmEditMgItem> mCheckAlarmEditMgItem = new ArrayList<>();
        for (AlarmEditMgItem item : alarmEditMgDatas) {
            if (!TextUtils.isEmpty(item.getAlarmClockId())) {
                item.setShowDeleteView(true);
                mCheckAlarmEditMgItem.add(item);
            }
        }
        alarmEditMgDatas.clear();
        alarmEditMgDatas.addAll(mCheckAlarmEditMgItem);
        ComparatorAlarmUtils comparatorAlarmUtils = new ComparatorAlarmUtils();
        Collections.sort(alarmEditMgDatas,comparatorAlarmUtils);
        AlarmEditMgItem alarmEditMgItem = new AlarmEditMgItem();
        alarmEditMgDatas.add(alarmEditMgItem);
        myAdapter.notifyDataSetChanged();
        isAlarmEditing = true;
        // With no alarms the empty layout stays visible and done remains shown, so edit mode can
        // still be left.
        if (!isDataShow) {
            mLlAlarmNoData.setVisibility(View.VISIBLE);
            mIvEditAlarm.setVisibility(View.GONE);
            mTvComplete.setVisibility(View.VISIBLE);
        } else {
            mLlAlarmNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Counterpart of updateViewState, used when done is pressed with nothing to delete: it hides
     * the delete icons again, restores the edit button and leaves edit mode.
     */
    private void completeViewEdit() {
        mTvComplete.setVisibility(View.GONE);
        mIvEditAlarm.setVisibility(View.VISIBLE);
        mIvEditAlarm.setImageResource(R.drawable.center_eidt2);
        List<AlarmEditMgItem> mCheckAlarmEditMgItem = new ArrayList<>();
        for (AlarmEditMgItem item : alarmEditMgDatas) {
            if (!TextUtils.isEmpty(item.getAlarmClockId())) {
                item.setShowDeleteView(false);
                mCheckAlarmEditMgItem.add(item);
            }
        }
        alarmEditMgDatas.clear();
        alarmEditMgDatas.addAll(mCheckAlarmEditMgItem);
        ComparatorAlarmUtils comparatorAlarmUtils = new ComparatorAlarmUtils();
        Collections.sort(alarmEditMgDatas,comparatorAlarmUtils);
        AlarmEditMgItem alarmEditMgItem = new AlarmEditMgItem();
        alarmEditMgDatas.add(alarmEditMgItem);
        myAdapter.notifyDataSetChanged();
        isAlarmEditing = false;
        if (!isDataShow) {
            mLlAlarmNoData.setVisibility(View.VISIBLE);
            mIvEditAlarm.setVisibility(View.GONE);
            mTvComplete.setVisibility(View.VISIBLE);
        } else {
            mLlAlarmNoData.setVisibility(View.GONE);
        }
    }

    private void deleteAlarm() {
        // Keys and values hold the same id, so the array receives each pending id once; the index
        // check keeps the copy within the array's length.
        String[] delete_alarm_a = new String[delete_alarm.size()];
        int i = 0;
        for (String s : delete_alarm.keySet()) {
            if (delete_alarm.get(s) != null && i < delete_alarm_a.length) {
                delete_alarm_a[i] = delete_alarm.get(s);
                i++;
            }
        }
        // With ids to delete, the presenter deletes them and deleteAlarmSuccess then leaves edit
        // mode and reloads; with none, edit mode is left at once.
        if (delete_alarm_a.length>0){
            mPresenter.deleteAlarmById(delete_alarm_a);
        }else{
            completeViewEdit();
        }
    }


    /**
     * Ids of rows removed in edit mode, each stored as both key and value; cleared when edit mode
     * is entered and read by deleteAlarm.
     */
    private Map<String, String> delete_alarm = new HashMap<>();
    private void getAlarmList() {
        mPresenter.getAlarmList();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Same handling as onViewClicked for the edit and done views.
                case R.id.iv_edit_alarm:
                    //显示完成字样
                    delete_alarm.clear();
                    updateViewState();
                    break;
                case R.id.btn_back:
                    getActivity().finish();
                    break;
                case R.id.tv_complete:
                    deleteAlarm();
                    break;
            }
        }
    };


    /**
     * Recomputes each alarm row's countdown from its stored time and weekdays; the loop stops
     * before the last item to skip the trailing blank. As in initData, a one-shot alarm whose time
     * has passed is switched off.
     */
    private void updateDate() {
        // With no rows, nothing is recomputed or redrawn.
        if (alarmEditMgDatas!=null&&alarmEditMgDatas.size()>0) {
            for (int i = 0; i < alarmEditMgDatas.size() - 1; i++) {
                Date data = null;
                try {
                    data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(alarmEditMgDatas.get(i).getAlarmClockTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                alarmEditMgDatas.get(i).setCountdownTimer(AlarmTimeUtils.getAlarmTimeDo(data, AlarmTimeUtils.weekToNumberString(alarmEditMgDatas.get(i).getWeekDays()), getActivity()));
                if (alarmEditMgDatas.get(i).getWeekDays().size() == 0 && AlarmTimeUtils.isTimeout(alarmEditMgDatas.get(i).getAlarmClockTime())) {
                    alarmEditMgDatas.get(i).setChecked(false);
                }
            }
            myAdapter.notifyDataSetChanged();
        }
    }

}
