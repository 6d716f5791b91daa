/*
 * Shows the screen reached when a voice merge fails, and chooses what its single button does from
 * the "error_tag" argument set by newInstance. initData reads that tag before initView uses it.
 * For "system_error" the button is relabelled and a tap only closes the activity. For
 * "merge_failed" a tap opens the merging screen with "step_restart" and then closes this one. The
 * hardware back key and the toolbar back button both ask for confirmation through the same exit
 * dialog.
 */
package com.altemex.karrobot.ui.tts.tts;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.altemex.base.AppBasePresenter;
import com.altemex.karrobot.ui.easeui.utils.UiUtils;
import com.altemex.karrobot.util.ActivityJumpUtils;

public class TTSMergeStepFailedFragment extends BaseTTSFragment
{

    @Bind(R.id.iv_tts_merge_failed)
    ImageView mIvTtsMergeFailed;
    @Bind(R.id.tv_mergr_failed_tips)
    TextView  mTvMergrFailedTips;
    @Bind(R.id.btn_restart_merge)
    Button    mBtnRestartMerge;
    @Bind(R.id.ll_merge_failed)
    LinearLayout mLlMergeFailed;

    private String mStatus;

    @Override
    public AppBasePresenter initPresenter()
    {
        return super.initPresenter();
    }

    @Override
    protected String getPageTitle()
    {
        return getString(R.string.tts_merge_voice_title);
    }

    public static TTSMergeStepFailedFragment newInstance(String param1, String param2)
    {
        TTSMergeStepFailedFragment fragment = new TTSMergeStepFailedFragment();
        // The tag travels in the arguments Bundle so that initData can read it back after the
        // fragment is created.
        Bundle args = new Bundle();
        args.putString("error_tag", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle bundle)
    {
        super.initData(bundle);
        if (getArguments() != null)
        {
            mStatus = getArguments().getString("error_tag");
        }
    }

    @Override
    protected void initView(Bundle view, View rootView)
    {
        super.initView(view,rootView);
        initView();
    }

    /**
     * Relabels the restart button only for a system error; any other tag keeps the label the
     * layout gives it.
     */
    private void initView()
    {
        if(mStatus.equals("system_error"))
        {
            mBtnRestartMerge.setText(R.string.tts_merge_system_error);
        }else if(mStatus.equals("merge_failed"))
        {

        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_restart_merge)
    public void onViewClicked()
    {
        // The tag chooses the action: "system_error" just closes the activity. "merge_failed"
        // first starts the merging screen with the "step_restart" tag, while this fragment is
        // still attached, and only then finishes the activity.
        if(mStatus.equals("system_error"))
        {
            getActivity().finish();
        }else if(mStatus.equals("merge_failed"))
        {
            ActivityJumpUtils.toMergeIng(this,"step_restart");
            getActivity().finish();
        }
    }

    @Override
    protected void onKeyBack()
    {
        // The base back handling runs first, then the same confirmation dialog as the toolbar back
        // button is shown, with the same text and false flag.
        super.onKeyBack();
        showExitDialog("确定要放弃此声音吗？",false);
    }

    @Override
    protected void showBackBtn(Toolbar toolbar)
    {
        // The back image is added to the toolbar only on the first call; later calls just make the
        // existing image visible again, so repeated calls do not stack images or listeners.
        if (mBtnBack == null)
        {
            mBtnBack = UiUtils.addImage2Toolbar(toolbar, R.drawable.icon_back,
                    Gravity.LEFT);
            mBtnBack.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    showExitDialog("确定要放弃此声音吗？",false);
                }
            });
        } else
        {
            mBtnBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getContentView()
    {
        return R.layout.fragment_ttsmerge_step_failed;
    }
}
