/*
 * Shows a single-choice list of alarm rings, plays the tapped ring through a bound
 * MusicPlayService and returns the chosen ring to the host activity. getRingList asks the
 * presenter for RingInfo entries, and showRingList turns them into AlarmEditMusicItem rows held in
 * mAlarmList, which MyAdapter displays. A tap on a row checks it, unchecks the others, stores it
 * in checkedData and plays its URL. The confirm button puts checkedData in the result Intent, and
 * the service is unbound when the view or fragment is torn down.
 */
package com.altemex.karrobot.ui.alarm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlator.karrobot.R;
import com.orhanobut.logger.Logger;
import com.altemex.kar.alarm.bean.RingInfo;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.model.alarm.AlarmEditMusicItem;
import com.altemex.karrobot.presenter.alarm.AlarmRingContract;
import com.altemex.karrobot.presenter.alarm.AlarmRingPresenter;
import com.altemex.karrobot.util.player.MusicPlayService;

import java.util.ArrayList;
import java.util.List;

public class AlarmClockEditerRingFragment extends AppBaseFragment<AlarmRingContract.AlarmRingView, AlarmRingContract.IAlarmRingPresenter> implements AlarmRingContract.AlarmRingView {
    /** 闹钟编辑——铃声 resultCode **/
    public static final int RESULT_CODE_ALARM_EDIT_MUSIC = 0x3E9;
    @Override
    protected int getContentView() {
        return R.layout.fragment_alarm_ring;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    private Context mContext;
    private MyAdapter mMyAdapter;
    /**
     * Id of the ring already chosen, read from the "musicId" argument; it defaults to -1, and any
     * value of 0 or below preselects no row.
     */
    private int musicId;
    private List<RingInfo> mRingInfoList;
    /**
     * Display rows built from mRingInfoList; the adapter reads this same list, so changing an item
     * here changes what the list shows.
     */
    private List<AlarmEditMusicItem> mAlarmList;
    /** 已选中的项 **/
    private AlarmEditMusicItem checkedData;

    @Override
    public AlarmRingContract.IAlarmRingPresenter initPresenter() {
        return new AlarmRingPresenter(getMainHandler());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            musicId = bundle.getInt("musicId",-1);
        }
        // The rows are built only when the list comes back through showRingList.
        getRingList();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        mContext = getActivity();
        // These views belong to the host activity, not to this fragment's layout, so the host
        // layout must contain btn_back, rl_right, text_title and text_right.
        getToolBarContainer().setVisibility(View.GONE);
        getActivity().findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.rl_right).setVisibility(View.VISIBLE);
        ((TextView)getActivity().findViewById(R.id.text_title)).setText(getResources().getString(R.string.alarm_clock_ring_title));
        ((LinearLayout)getActivity().findViewById(R.id.btn_back)).setOnClickListener(clickListener);
        TextView mTvRight = (TextView)getActivity().findViewById(R.id.text_right);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(getResources().getString(R.string.alarm_clock_nomal_confirm));
        mTvRight.setOnClickListener(clickListener);
        // Binding starts before the list is set up; until the connection is made, musicPlayService
        // is null and taps play nothing.
        bindMusicServer();
        initView();
    }
    private void bindMusicServer(){
        Intent bindServerIntent = new Intent(getActivity(), MusicPlayService.class);
        // The service is started as well as bound, so its lifetime does not end with the unbind.
        getActivity().startService(bindServerIntent);
        getActivity().bindService(bindServerIntent, serviceConn, Context.BIND_AUTO_CREATE);
    }
    /**
     * 初始化数据
     */
    private void initDatas(){
        // Rebuilt from scratch on each call, so a second delivery replaces the rows rather than
        // appending to them.
        mAlarmList = new ArrayList<>();
        List<RingInfo> data = mRingInfoList;
        for (int i = 0; i < data.size(); i++) {
            AlarmEditMusicItem data1;
            data1 = new AlarmEditMusicItem();
            data1.setName(data.get(i).getName());
            data1.setMusicId((int) data.get(i).getId());
            data1.setUrl(data.get(i).getAudioUrl());
            data1.setTime(data.get(i).getLength());
            // Preselects the ring whose id matches, e.g. musicId 5 checks the ring with id 5;
            // musicId -1 leaves every row unchecked.
            if (musicId > 0 && musicId == data.get(i).getId()) {
                data1.setChecked(true);

            } else
                data1.setChecked(false);
                // The else has no braces, but the add still runs for every ring, whichever branch
                // set the flag.
                mAlarmList.add(data1);
        }
        // If initView has not run yet, nothing is refreshed here; initView later hands the adapter
        // the list that was built.
        if (mMyAdapter != null) {
            mMyAdapter.setDatas(mAlarmList);
            mMyAdapter.notifyDataSetChanged();
        }
    }
    private void initView(){
        ListView mLvEditorMusic = (ListView) getActivity().findViewById(R.id.lv_alarm_music_edit);
        // mAlarmList may still be null here; getCount then reports 0 until initDatas sets the
        // list.
        mMyAdapter = new MyAdapter(mAlarmList);

        mLvEditorMusic.setAdapter(mMyAdapter);
    }

    /**
     * 铃声列表适配器
     */
    public class MyAdapter extends BaseAdapter {

        /**
         * Once filled, this is the same list object as mAlarmList, so updates through either name
         * affect both.
         */
        private List<AlarmEditMusicItem> datas;

        public MyAdapter(List<AlarmEditMusicItem> data)
        {
            this.datas = data;
        }

        public void setDatas(List<AlarmEditMusicItem> data)
        {
            this.datas = data;
        }

        @Override
        public int getCount() {
            return datas!=null? datas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // A new row is inflated only when there is no recycled view; otherwise its cached
            // holder is reused, and every field below is rebound for the current position.
            if (convertView == null){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_alarm_ring, parent, false);
                viewHolder.name = (TextView) convertView.findViewById(R.id.tv_alarm_edit_music_item_name);
                viewHolder.time = (TextView) convertView.findViewById(R.id.tv_alarm_edit_music_item_time);
                viewHolder.state = (ImageView) convertView.findViewById(R.id.iv_alarm_edit_music_item);
                viewHolder.rl_context = (RelativeLayout) convertView.findViewById(R.id.rl_context);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.name.setText(datas.get(position).getName());
            viewHolder.time.setText(datas.get(position).getTime());
            if(datas.get(position).isChecked()){
                viewHolder.state.setImageResource(R.drawable.icon_chat_group_check_on);
            }else{
                viewHolder.state.setImageResource(R.drawable.icon_chat_group_uncheck);
            }
            // The listener is set again on each bind, so a recycled row always acts on the
            // position it now shows.
            viewHolder.rl_context.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Only an unchecked row changes the selection: every checked item is cleared,
                    // then this one is checked and the list is redrawn.
                    if (!datas.get(position).isChecked()) {
                    /*当前列表只能单选，所以选中第n个后，前面选中的item自动取消选中*/
                        viewHolder.state.setImageResource(R.drawable.icon_chat_group_check_on);
                        for(int i =0;i<mAlarmList.size();i++) {
                            if (mAlarmList.get(i).isChecked()) {
                                mAlarmList.get(i).setChecked(false);
                                datas.get(i).setChecked(false);
                            }
                        }
                        mAlarmList.get(position).setChecked(true);
                        datas.get(position).setChecked(true);
                        // checkedData is set only here; a row preselected from musicId leaves it
                        // null, so confirming without a tap returns no result.
                        checkedData = mAlarmList.get(position);
                        mMyAdapter.notifyDataSetChanged();
                    }
                    // Playback runs on every tap, including a tap on the row that is already
                    // checked.
                    playMusic(datas.get(position).getUrl());
                }
            });
            return convertView;
        }
    }
    class ViewHolder{
        TextView name;
        TextView time;
        ImageView state;
        RelativeLayout rl_context;
    }

    /**
     * 播放音乐
     */
    private void playMusic(String musicLocalPath){
        if (musicPlayService != null) {
            musicPlayService.playMusic(musicLocalPath);
        }
    }

    @Override
    public void showRingList(List<RingInfo> ringInfo) {
        Logger.d(ringInfo);
        // After a failed load, mAlarmList stays null and the list stays empty.
        mRingInfoList = ringInfo;
        initDatas();
    }

    @Override
    public void showRingListFailed() {

    }

    /**
     * 获取铃声列表
     */
    private void getRingList(){
        mPresenter.getRingInfoList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after onDestroyView has already unbound, so the second unbind may throw;
        // unBindService catches that exception.
        unBindService();
    }

    private void unBindService() {
        try {
            if (musicPlayService != null) {
                musicPlayService.stop();
            }
            // Any exception here is swallowed, including the one thrown when the connection is no
            // longer bound.
            getActivity().unbindService(serviceConn);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        unBindService();
        super.onDestroyView();
    }

    /**
     * 返回与确认按钮
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    getActivity().finish();
                    break;
                case R.id.text_right:
                    // With no tapped row, the activity finishes without a result being set.
                    if (checkedData!=null) {
                        Intent data = new Intent();
                        data.putExtra("data",checkedData);
                        getActivity().setResult(RESULT_CODE_ALARM_EDIT_MUSIC, data);
                    }
                    getActivity().finish();
                    break;
            }
        }
    };
    public MusicPlayService musicPlayService;
    public ServiceConnection serviceConn = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            MusicPlayService.MusicBinder musicBinder;
            musicBinder = (MusicPlayService.MusicBinder) binder;
            musicPlayService = musicBinder.getService();
            if (musicPlayService == null) {
                return;
            }
            // Runs only once the binder has returned a service; from then on, playMusic reaches
            // it.
            musicPlayService.setPlay_one_flag(true);
        }
        public void onServiceDisconnected(ComponentName className) {

        }
    };
}
