/*
 * Binds the six views of a TTSMergeStepOneFragment's progress screen to its fields, looking each
 * one up as a required view, and sets them back to null in unbind. Unlike the failed screen's
 * binder it attaches no click listener. The fragment's own onDestroyView triggers the unbind
 * through ButterKnife.unbind.
 */
package com.altemex.karrobot.ui.tts.tts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class TTSMergeStepOneFragment$$ViewBinder<T extends com.altemex.karrobot.ui.tts.tts.TTSMergeStepOneFragment>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        target.mTvMergeProgress = finder
                .castView((View) finder.findRequiredView(source, R.id.tv_merge_progress,
                        "field 'mTvMergeProgress'"), R.id.tv_merge_progress, "field 'mTvMergeProgress'");
        // The view found for pb_tts_merge is cast to the field's type, a SeekBar in the fragment;
        // castView fails with the field description if the layout holds a view of another type.
        target.mPbTtsMerge = finder
                .castView((View) finder.findRequiredView(source, R.id.pb_tts_merge,
                        "field 'mPbTtsMerge'"), R.id.pb_tts_merge, "field 'mPbTtsMerge'");
        target.mLlMergeIng = finder
                .castView((View) finder.findRequiredView(source, R.id.ll_merge_ing,
                        "field 'mLlMergeIng'"), R.id.ll_merge_ing, "field 'mLlMergeIng'");
        target.mTvMergingTips = finder
                .castView((View) finder.findRequiredView(source, R.id.tv_merging_tips,
                        "field 'mTvMergingTips'"), R.id.tv_merging_tips, "field 'mTvMergingTips'");
        // The description text is split with + only for line length; the message is still "field
        // 'mIvTtsMergingFlowerL'".
        target.mIvTtsMergingFlowerL = finder
                .castView((View) finder.findRequiredView(source, R.id.iv_tts_merging_flower_l,
                        "field 'mIvTtsMergingFlowerL'"), R.id.iv_tts_merging_flower_l, "field " +
                        "'mIvTtsMergingFlowerL'");
        target.mIvTtsMergingFlowerS = finder
                .castView((View) finder.findRequiredView(source, R.id.iv_tts_merging_flower_s,
                        "field 'mIvTtsMergingFlowerS'"), R.id.iv_tts_merging_flower_s, "field " +
                        "'mIvTtsMergingFlowerS'");
    }

    @Override
    public void unbind(T target)
    {
        // Nulling each field after teardown keeps the fragment from holding the destroyed view
        // tree, and any later access to these fields sees null.
        target.mTvMergeProgress = null;
        target.mPbTtsMerge = null;
        target.mLlMergeIng = null;
        target.mTvMergingTips = null;
        target.mIvTtsMergingFlowerL = null;
        target.mIvTtsMergingFlowerS = null;
    }
}
