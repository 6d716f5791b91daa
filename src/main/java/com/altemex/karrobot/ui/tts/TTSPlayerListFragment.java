/*
 * Shows the voice models (pronunciation persons) for a device and lets the user pick the boy or
 * girl system voice or a custom voice, then applies the choice through the presenter. onResume
 * asks the presenter for device info. onGetTTSPlayerListSuccess replaces
 * mPronunciationPersonInfoList, checks the radio button that matches the cached player id, and
 * posts a merge-status query to run 20 seconds later through mHandler. select_id holds the pending
 * choice and currentId holds the cached one, and complete calls setTTSPlayer only when the two
 * differ. Tapping an item opens a merge-status screen or selects the voice, a long press offers
 * deletion, and onPause leaves edit mode and cancels pending queries.
 */
package com.altemex.karrobot.ui.tts;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.altemex.kar.tts.bean.CttsStatusBean;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.presenter.tts.MergeStatusManger;
import com.altemex.karrobot.presenter.tts.TTSPlayerListContract.ITTSPlayerListView;
import com.altemex.karrobot.presenter.tts.TTSPlayerListContract.ITTSplayerListPresenter;
import com.altemex.karrobot.ui.tts.tts.presenter.playerlist.TTSchangePresenterImpl;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.PopupWindowUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.util.Utils;
import com.altemex.util.UnisCacheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view. The list callback posts its work with runOnUiThread so that
 * views are only touched on the main thread.
 */
public class TTSPlayerListFragment extends AppBaseFragment<ITTSPlayerListView, ITTSplayerListPresenter> implements ITTSPlayerListView {
    /**
     * These fields are filled by the view binder's bind and set to null by its unbind, which
     * onDestroy triggers.
     */
    @Bind(R.id.tv_record_tag)
    TextView mTvRecordTag;
    @Bind(R.id.rb_girl)
    RadioButton mRbGirl;
    @Bind(R.id.rb_boy)
    RadioButton mRbBoy;
    @Bind(R.id.nrg_info)
    RadioGroup mNrgInfo;
    @Bind(R.id.lvTtsModelList)
    ListView mLvTtsModelList;
    @Bind(R.id.tv_create_already)
    TextView mTvCreateAlready;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.iv_edit)
    ImageView mIvEdit;
    @Bind(R.id.tv_complete)
    TextView mTvComplete;

    /**
     * Pending mode code. It is -1 after a radio change clears it, 1 for boy, 2 for girl, or the
     * parsed mode code of a tapped custom item. getView compares it with each item's mode code to
     * draw the selection mark.
     */
    private int select_id; //用户最终选择的tts
    /**
     * Player id parsed from the cached tts_player_id, and -1 until a non-empty value is found.
     * clickComplete compares select_id against it so an unchanged setting is not sent again.
     */
    private int currentId = -1;
    private MyAdapter myAdapter;
    private static final String TAG = "TTSPlayerListFragment";
    /**
     * Message code that makes mHandler run the merge-status query.
     */
    private static final int LOOP_REUEST = 10002;
    /**
     * Each list callback replaces this list as a whole. The adapter reads it directly, so every
     * replacement must be followed by notifyDataSetChanged.
     */
    private List<PronunciationPersonInfo> mPronunciationPersonInfoList = new ArrayList<>();
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == LOOP_REUEST) {
                // Sends whichever list is current when the message arrives, which can differ from
                // the list that scheduled it.
                mPresenter.queryMergeStatus(mPronunciationPersonInfoList);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG,"onResume");
        // Runs on every resume, including a return from any screen opened through
        // ActivityJumpUtils, so the data is requested again each time.
        mPresenter.getDeviceInfo(TTSPlayerListFragment.this);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        // The toolbar is hidden because the layout has its own back, edit and complete controls.
        getToolBarContainer().setVisibility(View.GONE);
        initView();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tts_player_list;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public ITTSplayerListPresenter initPresenter() {
        return new TTSchangePresenterImpl(getMainHandler());
    }

    private void initView() {
        myAdapter = new MyAdapter();
        mLvTtsModelList.setAdapter(myAdapter);
        mLvTtsModelList.setOnItemLongClickListener(mOnItemLongClickListener);
        mLvTtsModelList.setOnItemClickListener(mOnItemClickListener);
        initRadioGoupListener();
    }

    private void initRadioGoupListener() {
        initClickListener();
        mNrgInfo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // select_id is reset first, so a cleared group (checkedId -1 from clearCheck) or
                // the default case leaves no item marked. rb_girl then sets 2 and rb_boy sets 1,
                // which match items whose mode code is "2" or "1".
                select_id = -1;
                myAdapter.notifyDataSetChanged();
                switch (checkedId) {
                    case R.id.rb_girl://女孩
                        select_id = 2;
                        break;
                    case R.id.rb_boy://男孩
                        select_id = 1;
                        break;
                    default://定制
                        break;
                }
            }
        });
    }

    private void initClickListener() {
        // Tapping a system voice shows complete and hides edit, so the user can confirm the
        // pending change.
        mRbBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvEdit.setVisibility(View.GONE);
                mTvComplete.setVisibility(View.VISIBLE);
            }
        });
        mRbGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvEdit.setVisibility(View.GONE);
                mTvComplete.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Renders mPronunciationPersonInfoList row by row. isEdit switches the right-hand icon of
     * every row from the selection mark to a forward arrow.
     */
    public class MyAdapter extends BaseAdapter {
        private boolean isEdit = false;

        public boolean isEdit() {
            return isEdit;
        }

        /**
         * Redraws straight away so the icons follow the new mode.
         */
        public void setEdit(boolean edit) {
            isEdit = edit;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mPronunciationPersonInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return mPronunciationPersonInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View hasConverView = convertView;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated against the parent without attaching it. The ViewHolder stored as the
                // tag lets recycled rows skip the findViewById calls.
                hasConverView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_tts_change_item, parent, false);
                holder.heard = (ImageView) hasConverView.findViewById(R.id.iv_pron_heard);
                holder.selectIcon = (ImageView) hasConverView.findViewById(R.id.iv_pron_select);
                holder.name = (TextView) hasConverView.findViewById(R.id.tv_pron_name);
                holder.tvMegerStatus = (TextView) hasConverView.findViewById(R.id.tv_merge_status);
                hasConverView.setTag(holder);
            } else {
                holder = (ViewHolder) hasConverView.getTag();
            }
            holder.name.setText(mPronunciationPersonInfoList.get(position).getName());
            if (position == 0) {
                holder.heard.setImageResource(R.drawable.icon_face_boy);
            } else {
                holder.heard.setImageResource(R.drawable.icon_face_girl);
            }
            //判断是否定制化 定制化显示定制的,非定制显示系统男声女声
            if (mPronunciationPersonInfoList.get(position).getModeCode().equals("1")) {
                holder.heard.setImageResource(R.drawable.icon_face_boy);
            } else if (mPronunciationPersonInfoList.get(position).getModeCode().equals("2")) {
                holder.heard.setImageResource(R.drawable.icon_face_girl);
            } else {
                holder.heard.setImageResource(R.drawable.icon_face_customized);
            }
            //判断头像是否选中

            if (Long.parseLong(mPronunciationPersonInfoList.get(position).getModeCode()) == select_id) {
                holder.selectIcon.setImageResource(R.drawable.device_select);
            } else {
                holder.selectIcon.setImageResource(R.drawable.device_uselect);
            }
            //typeid男孩头像是1  女孩是2
            if (isEdit) {
                holder.selectIcon.setImageResource(R.drawable.forward);
            } else {
                if (Long.parseLong(mPronunciationPersonInfoList.get(position).getModeCode()) == select_id) {
                    holder.selectIcon.setImageResource(R.drawable.device_select);
                } else {
                    holder.selectIcon.setImageResource(R.drawable.device_uselect);
                }
            }

            //判断合并音是否合成成功
            if (MergeStatusManger.isMergeSuccess(Integer.parseInt(mPronunciationPersonInfoList.get(position).getStatus()))) {
                holder.name.setTextColor(getResources().getColor(R.color.color_light_gary));
                holder.tvMegerStatus.setVisibility(View.GONE);
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else if (MergeStatusManger.isMergeing(Integer.parseInt(mPronunciationPersonInfoList.get(position).getStatus()))) {
                //待合成
                holder.name.setTextColor(getResources().getColor(R.color.color_home_bottom_normal));
                holder.tvMegerStatus.setVisibility(View.VISIBLE);
                holder.tvMegerStatus.setTextColor(getResources().getColor(R.color.color_blue));
                holder.tvMegerStatus.setText(R.string.tts_merge_ing);
                holder.selectIcon.setVisibility(View.GONE);
            } else {
                //合成失败/未定制/失效
                holder.tvMegerStatus.setTextColor(getResources().getColor(R.color.color_dark_red));
                holder.name.setTextColor(getResources().getColor(R.color.color_home_bottom_normal));
                holder.tvMegerStatus.setVisibility(View.VISIBLE);
                holder.tvMegerStatus.setText(R.string.tts_merge_failed);
                holder.selectIcon.setVisibility(View.GONE);
            }
            return hasConverView;
        }
    }

    class ViewHolder {
        ImageView heard;
        ImageView selectIcon; //选中状态
        TextView name; //tts 发音人名称
        TextView tvMegerStatus;//合并状态
    }


    @Override
    public void onCttsCreated() {
        ActivityJumpUtils.toCreateVoice(this);
    }

    @Override
    public void unuseCttsResource() {
        Toaster.showShortToast(getActivity(), "");
    }

    private void jumpToMergeSuccess() {
        ActivityJumpUtils.toMergeSuccess(this, true);
    }

    private void jumpToMergeIng() {
        ActivityJumpUtils.toMergeIng(this, "mergeing");
    }

    private void jumpToMergeFailed() {
        ActivityJumpUtils.toMergeFailed(this, "merge_failed");
    }

    private void jumpToMergeSystemError() {
        ActivityJumpUtils.toMergeFailed(this, "system_error");
    }

    @Override
    public void queryStatusFailed(String msg) {
        Toaster.showShortToast(getActivity(), msg);
    }

    @Override
    public void onGetTTSPlayerListSuccess(List<PronunciationPersonInfo> data) {
        showListview(data);
    }

    /**
     * First clearCheck runs, which through the listener sets select_id to -1. Then the cached id
     * is restored: for a cache of "2", currentId and select_id become 2 and the girl button is
     * checked. For a custom code such as "5", no button is checked but select_id 5 marks that
     * custom row.
     */
    private void showListview(final List<PronunciationPersonInfo> data) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNrgInfo != null) {
                    mNrgInfo.clearCheck();
                }
                String id = (String) UnisCacheUtils.getResult("tts_player_id");
                showRadioGroupChecked(id);
                mPronunciationPersonInfoList = data;
                // Must come after the list is swapped so that it tests the size of the new data.
                loopQueryMegerStatus(data);
                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Posts one delayed query (20 * 1000 ms = 20 s) for each list delivery that has any items;
     * onPause removes it. An empty list only hides mTvCreateAlready.
     */
    private void loopQueryMegerStatus(List<PronunciationPersonInfo> data) {
        if (data.size() > 0) { //只有有自定义化声音才显示创建完成
            mHandler.postDelayed(mLoopQueruStatus, 20 * 1000);
            mTvCreateAlready.setVisibility(View.VISIBLE);
        } else {
            mTvCreateAlready.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty id returns without touching select_id or currentId. A non-numeric id makes
     * parseInt throw.
     */
    private void showRadioGroupChecked(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        currentId = Integer.parseInt(id);
        select_id = currentId;
        if (currentId == 1) {
            mRbBoy.setChecked(true);
        } else if (currentId == 2) {
            mRbGirl.setChecked(true);
        }
    }

    /**
     * Only posts LOOP_REUEST, so the query itself runs in handleMessage.
     */
    private Runnable mLoopQueruStatus = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(LOOP_REUEST);
        }
    };

    @Override
    public void onGetFailedMessage(String msg) {
        Toaster.showShortToast(getActivity(), msg);
    }

    @Override
    public void onGetTTSPlayerListFailed(String msg) {
        Toaster.showShortToast(getActivity(), msg);
    }

    @Override
    public void onDeleteSucceed() {
        // Reloads the device data so the deleted voice leaves the list.
        mPresenter.getDeviceInfo(TTSPlayerListFragment.this);
        Toaster.showShortToast(getActivity(), getString(R.string.delete_succeed));
    }

    @Override
    public void onDeleteFailed() {
        Toaster.showShortToast(getActivity(), "删除失败");
    }

    @Override
    public void jumpToCantCreateVoice(CttsStatusBean result, int UNUSABLE) {
        ActivityJumpUtils.toCantCreateVoice(this, result, UNUSABLE);
    }

    @Override
    public void onSetTTSPlayerSuccess() {
        getActivity().finish();
    }

    @Override
    public void onSetTTSPlayerFailed(String msg) {
        Toaster.showShortToast(getActivity(), getResources().getString(R.string.set_tts_model));
    }

    /**
     * The view binder's debounced listeners call this method with the clicked view; the ids below
     * match the ones it wires up.
     */
    @OnClick({R.id.iv_back, R.id.iv_edit, R.id.tv_complete, R.id.ll_tts_tag})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_edit:
                // Enters edit mode: edit is hidden, complete is shown, and the adapter switches
                // every row to the forward arrow.
                clickEdit(View.GONE, View.VISIBLE, true);
                break;
            case R.id.tv_complete:
                clickComplete();
                break;
            case R.id.ll_tts_tag:
                queryCttsStatus();
                break;
        }
    }

    /**
     * The first two arguments are visibilities for edit and complete, and the third is the
     * adapter's edit flag. onPause passes the reverse values to leave edit mode.
     */
    private void clickEdit(int gone, int visible, boolean b) {
        mIvEdit.setVisibility(gone);
        mTvComplete.setVisibility(visible);
        if (myAdapter != null) {
            myAdapter.setEdit(b);
        }
    }

    /**
     * With select_id 2 and currentId 1, setTTSPlayer(2) is sent, and the outcome arrives in
     * onSetTTSPlayerSuccess or onSetTTSPlayerFailed. With equal values, a success popup is shown
     * and the activity closes.
     */
    private void clickComplete() {
        mTvComplete.setVisibility(View.GONE);
        mIvEdit.setVisibility(View.VISIBLE);
        if (select_id != currentId)   //和当前选中的发音人不一样才去通知设备修改
        {
            setPronList(select_id);
        } else {
            showResult(getString(R.string.tts_set_success), true);
        }
    }

    /**
     * The mode code is cached before any branch, so the merge screens can read it. In edit mode
     * only a merged item opens the success screen, while merging, failed and system-error items
     * open their screens whether or not edit mode is on. Any other case, such as a merged item
     * outside edit mode, selects the voice.
     */
    private void afterClickItem(int position) {
        UnisCacheUtils.put("tts_mode_code", mPronunciationPersonInfoList.get(position).getModeCode());
        String status = mPronunciationPersonInfoList.get(position).getStatus();
        if (null == myAdapter) {
            return;
        }

        if (myAdapter.isEdit() && MergeStatusManger.isMergeSuccess(Integer.parseInt(status))) {
            jumpToMergeSuccess();
            UnisCacheUtils.put("tts_player_name", mPronunciationPersonInfoList.get(position).getName());
        } else if (MergeStatusManger.isMergeing(Integer.parseInt(status))) {
            jumpToMergeIng();
            UnisCacheUtils.put("tts_player_name", mPronunciationPersonInfoList.get(position).getName());
        } else if (MergeStatusManger.isMergeFaild(Integer.parseInt(status))) {
            jumpToMergeFailed();
            UnisCacheUtils.put("tts_player_name", mPronunciationPersonInfoList.get(position).getName());
        } else if (MergeStatusManger.isMergeSystemError(Integer.parseInt(status))) {
            jumpToMergeSystemError();
            UnisCacheUtils.put("tts_player_name", mPronunciationPersonInfoList.get(position).getName());
        } else {
            mIvEdit.setVisibility(View.GONE);
            mTvComplete.setVisibility(View.VISIBLE);
            // clearCheck fires the radio listener, which resets select_id to -1, so the item's
            // code has to be assigned after it.
            mNrgInfo.clearCheck();
            select_id = Integer.parseInt(mPronunciationPersonInfoList.get(position).getModeCode());
            myAdapter.notifyDataSetChanged();
        }
    }

    //查看是否可以重新创建声音
    private void queryCttsStatus() {
        mPresenter.queryCttsResource();
    }


    @Override
    public boolean onBackPressed() {
        if (null != getActivity()) {
            getActivity().finish();
        }
        return super.onBackPressed();
    }

    /**
     * Returns true to consume the long press, so the item click listener does not also run.
     */
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            showDialog(position, view);
            return true;
        }
    };
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            afterClickItem(position);
        }
    };


    private void setPronList(int TYPEID) {
        mPresenter.setTTSPlayer(TYPEID);
    }

    /**
     * Shows msg in a popup. The runnable passed to showResult dismisses it and, when jump is true,
     * finishes the activity.
     */
    private void showResult(String msg, final boolean jump) {
        PopupWindowUtils.getInstance().showDialog(msg, getActivity());
        PopupWindowUtils.getInstance().showResult(msg, new Runnable() {
            @Override
            public void run() {
                PopupWindowUtils.getInstance().dismissDialog();
                if (jump) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        Log.d(TAG,"onDestroy");
        super.onDestroy();
        // Runs the binder's unbind so that the bound fields no longer hold views.
        ButterKnife.unbind(this);

    }

    private void showDialog(final int position, View view) {
        View ContentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_delete_item, null);
        final PopupWindow dialog = new PopupWindow(ContentView);

        TextView tvDelete = (TextView) ContentView.findViewById(R.id.tv_delete);

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int size = mPronunciationPersonInfoList.size();
                // The index is checked again because the list may have been replaced by a new
                // delivery between the long press and the delete tap.
                if (mPronunciationPersonInfoList != null && size > position) {
                    mPresenter.deleteTTSPlayer(mPronunciationPersonInfoList.get(position).getModeCode());
                }
                dialog.dismiss();
            }
        });
        // Touches that tvDelete does not consume reach the content view and dismiss the popup.
        ContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dialog.dismiss();
                return true;
            }
        });

        int[] ps = new int[2];
        view.getLocationOnScreen(ps);
        int x = ps[0];
        int y = ps[1];
        dialog.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setTouchable(true);
        dialog.setFocusable(true);
        dialog.setOutsideTouchable(true);
        dialog.setBackgroundDrawable(new ColorDrawable(0));
        // With Gravity.CENTER, showAtLocation treats x and y as offsets from the screen centre.
        // For a row at y=800 with height 100, and 5 dp equal to 15 px, the vertical offset is 800
        // - 500 - 15 = 285.
        dialog.showAtLocation(view, Gravity.CENTER, x, y - (view.getHeight() * 5) - Utils.dip2px(getActivity(),5));
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG,"onPause");
        // Leaving the page drops edit mode and cancels the pending merge-status query. onResume
        // then requests the data again.
        clickEdit(View.VISIBLE, View.GONE, false);
        if (mHandler != null) {
            Log.d(TAG,"removeCallbacksAndMessages");
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
