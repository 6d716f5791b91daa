/*
 * Binds the failed-merge screen's views to the fields of a TTSMergeStepFailedFragment and connects
 * the restart button to its onViewClicked handler. bind fills the fields, and unbind sets them
 * back to null; unbind is reached from the fragment's onDestroyView through ButterKnife.unbind.
 */
package com.altemex.karrobot.ui.tts.tts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class TTSMergeStepFailedFragment$$ViewBinder<T extends com.altemex.karrobot.ui.tts.tts.TTSMergeStepFailedFragment>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        target.mIvTtsMergeFailed = finder
                .castView((View) finder.findRequiredView(source, R.id.iv_tts_merge_failed,
                        "field 'mIvTtsMergeFailed'"), R.id.iv_tts_merge_failed, "field 'mIvTtsMergeFailed'");
        target.mTvMergrFailedTips = finder
                .castView((View) finder.findRequiredView(source, R.id.tv_mergr_failed_tips,
                        "field 'mTvMergrFailedTips'"), R.id.tv_mergr_failed_tips, "field 'mTvMergrFailedTips'");
        // The button's view is looked up once and then used for both the field cast and the click
        // listener, so the description string names both uses and a missing view's error reports
        // each.
        View view = (View) finder.findRequiredView(source, R.id.btn_restart_merge,
                "field 'mBtnRestartMerge' and method 'onViewClicked'");
        target.mBtnRestartMerge = (Button) finder.castView(view, R.id.btn_restart_merge,
                "field 'mBtnRestartMerge'");
        // DebouncingOnClickListener turns quick repeated taps into one doClick, so a double tap
        // does not restart or close twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked();
            }
        });
        target.mLlMergeFailed = finder
                .castView((View) finder.findRequiredView(source, R.id.ll_merge_failed,
                        "field 'mLlMergeFailed'"), R.id.ll_merge_failed, "field 'mLlMergeFailed'");
    }

    @Override
    public void unbind(T target)
    {
        target.mIvTtsMergeFailed = null;
        target.mTvMergrFailedTips = null;
        target.mBtnRestartMerge = null;
        target.mLlMergeFailed = null;
    }
}
