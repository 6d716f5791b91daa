/*
 * Drives the merge-in-progress screen: it starts or resumes a voice merge task and polls its
 * status until a final result sends the user to the success or failure screen. initData reads
 * "tts_merge_status", then initView sets up the progress bar and the rotating images, and
 * setMergeStatus either asks the presenter to start a merge or begins polling. Polling uses one
 * Runnable, mLoopRequest, posted on mHandler. Callbacks either schedule the next query 20 s later
 * or remove it before leaving.
 */
package com.altemex.karrobot.ui.tts.tts;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.ui.tts.tts.presenter.merge.TTSMergePresenterImpl;
import com.altemex.karrobot.ui.tts.tts.presenter.merge.TTSMergeStepOneContract;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.util.UnisCacheUtils;

public class TTSMergeStepOneFragment extends
        AppBaseFragment<TTSMergeStepOneContract.TTSMergeStepOneView,
                TTSMergeStepOneContract.ITTSMergeStepOnePresenter>
        implements TTSMergeStepOneContract.TTSMergeStepOneView
{

    /**
     * Poll interval in milliseconds: 20000 ms gives 20 seconds between status queries. The first
     * poll for a merge that is already running waits 3000 ms instead.
     */
    private static final long REQUST_TIME = 20000;

    private        String           mStatus;
    private static final String     TAG       = "TTSMergeStepOne";
    @Bind(R.id.tv_merge_progress)
    TextView                        mTvMergeProgress;
    @Bind(R.id.pb_tts_merge)
    SeekBar                         mPbTtsMerge;
    @Bind(R.id.ll_merge_ing)
    LinearLayout                    mLlMergeIng;
    @Bind(R.id.tv_merging_tips)
    TextView                        mTvMergingTips;
    @Bind(R.id.iv_tts_merging_flower_l)
    ImageView                       mIvTtsMergingFlowerL;
    @Bind(R.id.iv_tts_merging_flower_s)
    ImageView                       mIvTtsMergingFlowerS;

    @SuppressLint("HandlerLeak")
    private android.os.Handler mHandler = new android.os.Handler()
    {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
        }
    };

    private static final String ARG_PARAM2 = "param2";

    @Override
    public TTSMergeStepOneContract.ITTSMergeStepOnePresenter initPresenter()
    {
        return new TTSMergePresenterImpl(getMainHandler());
    }

    public static TTSMergeStepOneFragment newInstance(String param1, String param2)
    {
        TTSMergeStepOneFragment fragment = new TTSMergeStepOneFragment();
        Bundle args = new Bundle();
        args.putString("tts_merge_status", param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initView(Bundle bundle, View rootView)
    {
        super.initView(bundle,rootView);
        // The range 0 to 100 lets the percent given to showWaitTips map directly onto the bar, and
        // disabling it stops the user from dragging it.
        mPbTtsMerge.setMax(100);
        mPbTtsMerge.setEnabled(false);
        initAnim();
        setMergeStatus();
    }

    private void initAnim()
    {
        // Each image turns a full 360 degrees about its own centre (0.5 of its width and height)
        // every 1000 ms, repeating without end (-1) at constant speed.
        Animation animation = new RotateAnimation(0f,360f, Animation.RELATIVE_TO_SELF,
                0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        animation.setFillAfter(true);
        animation.setDuration(1000);
        animation.setRepeatCount(-1);
        animation.setInterpolator(new LinearInterpolator());
        mIvTtsMergingFlowerL.startAnimation(animation);
        //小的顺时针旋转
        Animation animation1 =  new RotateAnimation(0f,360f,Animation.RELATIVE_TO_SELF,
                0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        animation1.setFillAfter(true);
        animation1.setDuration(1000);
        animation1.setRepeatCount(-1);
        animation1.setInterpolator(new LinearInterpolator());
        mIvTtsMergingFlowerS.setAnimation(animation1);
    }

    @Override
    protected void initData(Bundle bundle)
    {
        super.initData(bundle);
        if (getArguments() != null)
        {
            mStatus = getArguments().getString("tts_merge_status");
        }
    }

    private void setMergeStatus()
    {
        // "mergeing" means a task is already running, so it only polls, first after 3000 ms.
        // "merge_start" and "step_restart" ask the presenter to start a task, with retype false
        // and true respectively.
        if (mStatus.equals("mergeing"))
        {
            mLlMergeIng.setVisibility(View.VISIBLE);
            Log.d(TAG, "TTS_MERGE_ING :");
            mHandler.postDelayed(mLoopRequest, 3000l);
        } else if (mStatus.equals("merge_start"))
        {
            Log.d(TAG, "startMerge :");
            startMerge(false);
        } else if (mStatus.equals("step_restart"))
        {
            Log.d(TAG, "restartMerge :");
            startMerge(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Stops polling while the fragment is hidden and posts the poll again when it is shown.
        if (hidden)
        {
            if (mHandler != null)
            {
                mHandler.removeCallbacks(mLoopRequest);
            }
        } else if (mHandler != null)
        {
            // Removing before posting leaves at most one pending poll when the fragment is shown
            // again; the next query then runs 20 s later.
            mHandler.removeCallbacks(mLoopRequest);
            mHandler.postDelayed(mLoopRequest, REQUST_TIME);
        }
    }

    private void startMerge(boolean retype)
    {
        mLlMergeIng.setVisibility(View.VISIBLE);
            mPresenter.startMergeTTSTask(String.valueOf(UnisCacheUtils.getResult("tts_mode_code")), retype);
    }

    @Override
    protected String getPageTitle()
    {
        return getString(R.string.tts_merge_voice_title);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStartMergeSuccess()
    {
        mLlMergeIng.setVisibility(View.VISIBLE);
        // A successful start only schedules the first status query, 20 s later; later queries are
        // scheduled by showWaitTips.
        mHandler.postDelayed(mLoopRequest,REQUST_TIME);
    }

    @Override
    public void onStartMergeFailed(String str)
    {
        Toaster.showShortToast(getActivity(), str);
    }

    @Override
    public void onMergeStatusOk()
    {
        if(mHandler != null)
            mHandler.removeCallbacks(mLoopRequest);
        // Polling was removed above so that no query fires after the activity finishes here.
        ActivityJumpUtils.toMergeSuccess(this,false);
        getActivity().finish();
    }

    @Override
    public void onMergeStatusFailed(String taskId)
    {
        // Unlike onMergeStatusOk, this opens the failure screen with "merge_failed" but does not
        // finish the activity here.
        if(mHandler != null)
            mHandler.removeCallbacks(mLoopRequest);
        //跳转到失败页面
        ActivityJumpUtils.toMergeFailed(this,"merge_failed");
    }

    @Override
    public void onSystemError()
    {
        if(mHandler != null)
            mHandler.removeCallbacks(mLoopRequest);
        ActivityJumpUtils.toMergeFailed(this,"system_error");
    }

    @Override
    public void showWaitTips(final int num, final int time, final int percent)
    {
        // The views are updated inside runOnUiThread, so this method also works when it is called
        // from a background thread.
        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mLlMergeIng.setVisibility(View.VISIBLE);
                Log.d(TAG, "num:" + num + ",time:" + time);
                // num and time are both passed as strings into the tip resource, so num 3 and time
                // 60 appear as "3" and "60". A percent of 45 shows "45%" and sets the bar to 45 of
                // 100.
                String tips = String.format(getResources().getString(R.string.tts_merge_ing_tips),
                        String.valueOf(num), time + "");
                mTvMergingTips.setVisibility(View.VISIBLE);
                mTvMergingTips.setText(tips);
                mTvMergeProgress.setText(String.valueOf(percent) + "%");
                mPbTtsMerge.setProgress(percent);
                Log.d(this.getClass().getSimpleName(), "showWaitTips");
                // Each update schedules the next status query 20 s later, so repeated wait
                // responses keep the poll going.
                mHandler.postDelayed(mLoopRequest, REQUST_TIME);
            }
        });
    }

    /**
     * Each run sends one status query for the cached "tts_mode_code" and does not repost itself,
     * so the loop continues only when a callback schedules it again.
     */
    private Runnable mLoopRequest = new Runnable()
    {
        @Override
        public void run()
        {
            Log.d(this.getClass().getSimpleName(), "mLoopRequest");
            mPresenter.queryMergeTtsTaskStatus(String.valueOf(UnisCacheUtils.getResult("tts_mode_code")));
        }
    };

    @Override
    public void onDestroy()
    {
        // Pending polls are removed before the base teardown, so no query reaches the presenter
        // after the fragment is destroyed.
        if (mHandler != null)
        {
            mHandler.removeCallbacks(mLoopRequest);
        }
        super.onDestroy();
    }

    @Override
    protected int getContentView()
    {
        return R.layout.fragment_tts_merge_step_one;
    }

}
