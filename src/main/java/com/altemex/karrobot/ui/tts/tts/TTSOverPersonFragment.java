/*
 * Tells the user that a voice could not be created, and when and how often creation is offered.
 * Tapping the finish button closes the host activity. newInstance packs a CttsStatusBean and a
 * result code into the arguments. getBundleData unpacks them into the fields that initView reads
 * to choose the detail text and fill the time tips.
 */
package com.altemex.karrobot.ui.tts.tts;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.altemex.kar.tts.bean.CttsStatusBean;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.vui.lib.basics.base.BasePresenter;

public class TTSOverPersonFragment extends AppBaseFragment {

    @Bind(R.id.btn_finish)
    Button mBtnFinish;
    @Bind(R.id.tv_ctts_tips)
    TextView mTvCttsTips;
    @Bind(R.id.tv_detail_tips)
    TextView mTvDetailTips;

    /**
     * Result code from the arguments; 8002 and 8003 select a detailed tip, and any other value
     * leaves the detail text as laid out.
     */
    private int  mResultCode;
    private CttsStatusBean mCttsStatusBean;

    @Override
    protected int getContentView() {
        return R.layout.fragment_tts_over_person_tips;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_create_voice);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    public static TTSOverPersonFragment newInstance(CttsStatusBean bean, int resultCode) {
        TTSOverPersonFragment fragment = new TTSOverPersonFragment();
        Bundle args = new Bundle();
        args.putSerializable("bundle_to_over_person", bean);
        args.putInt("bundle_to_over_person_result_code", resultCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        initView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getBundleData();
    }

    private void getBundleData() {
        if (getArguments() != null) {
            mCttsStatusBean = (CttsStatusBean) getArguments().getSerializable("bundle_to_over_person");
            // getInt returns 0 when the key is absent, which matches neither special code.
            mResultCode = getArguments().getInt("bundle_to_over_person_result_code");
        }
    }

    public TTSOverPersonFragment() {
    }

    private void initView() {
        if (mCttsStatusBean != null) {
            if(mResultCode == 8002){
                mTvDetailTips.setText(R.string.tts_create_max_person);
            }else if(mResultCode == 8003){
                mTvDetailTips.setText(R.string.tts_create_over_time);
            }
            String tipsFormat = getResources().getString(R.string.tts_suit_time_tips);
            // Fixed values 7:00, 24:00 and 200 are used whenever any of the bean's three values is
            // empty.
            String defaultTips = String.format(tipsFormat, "7:00", "24:00", "200");
            Log.d("TTSOverPersonFragment", "unEmpty:" + unEmpty());
            // Example: open time "8:00", end "22:00" and max "100" fill the format directly. If
            // only the end time is empty, the whole text falls back to the defaults rather than
            // mixing values.
            String tips = unEmpty() ? String.format(tipsFormat, mCttsStatusBean.getOpenTime(), mCttsStatusBean.getEndTime(), mCttsStatusBean.getMaxNum()) : defaultTips;
            mTvCttsTips.setText(tips);
        } else {
            String tipsFormat = getResources().getString(R.string.tts_suit_time_tips);
            String tips = String.format(tipsFormat, "7:00", "24:00", "200");
            mTvCttsTips.setText(tips);
        }
    }

    private boolean unEmpty() {
        // Called only after the bean was checked for null; all three values must be non-empty for
        // the bean's data to be shown.
        return !TextUtils.isEmpty(mCttsStatusBean.getOpenTime()) && !TextUtils.isEmpty(mCttsStatusBean.getEndTime()) && !TextUtils.isEmpty(mCttsStatusBean.getMaxNum());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.btn_finish)
    public void onViewClicked() {
        // Finishes the whole host activity, not only this fragment.
        getActivity().finish();
    }
}
