/*
 * Binds the fragment's views by id and wires its click handlers. bind looks up each view in
 * source, casts it to the declared field type and stores it on target; it also attaches debouncing
 * click listeners to the save, set and play views, all forwarding to target.onViewClicked. unbind
 * nulls every field again; the fragment reaches it through ButterKnife.unbind in onDestroyView.
 * bind must run before the fragment touches any of these fields.
 */
package com.altemex.karrobot.ui.tts.tts;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.view.SeekBarStep;

/**
 * T is bounded to the fragment, so every field assignment below compiles against its
 * package-visible fields.
 */
public class TTSMergeStepTwoFragment$$ViewBinder<T extends com.altemex.karrobot.ui.tts.tts.TTSMergeStepTwoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the layout lacks the id. The quoted
    // description names the field in that error message.
    view = finder.findRequiredView(source, R.id.tv_word_speed, "field 'mTvWordSpeed'");
    target.mTvWordSpeed = (TextView) finder.castView(view, R.id.tv_word_speed, "field 'mTvWordSpeed'");
    view = finder.findRequiredView(source, R.id.tv_voice_value, "field 'mTvVoiceValue'");
    target.mTvVoiceValue = (TextView) finder.castView(view, R.id.tv_voice_value, "field 'mTvVoiceValue'");
    view = finder.findRequiredView(source, R.id.tv_volume, "field 'mTvVolume'");
    target.mTvVolume = (TextView) finder.castView(view, R.id.tv_volume, "field 'mTvVolume'");
    // The description names both the field and the method, because this view is also given a click
    // listener below.
    view = finder.findRequiredView(source, R.id.btn_save_tts_player, "field 'mBtnSaveTtsPlayer' and method 'onViewClicked'");
    target.mBtnSaveTtsPlayer = (Button) finder.castView(view, R.id.btn_save_tts_player, "field 'mBtnSaveTtsPlayer'");
    // DebouncingOnClickListener drops rapid repeated clicks, so one tap triggers one save request.
    // The fragment tells the three buttons apart by view id in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_set_tts_player, "field 'mBtnSetTtsPlayer' and method 'onViewClicked'");
    target.mBtnSetTtsPlayer = (Button) finder.castView(view, R.id.btn_set_tts_player, "field 'mBtnSetTtsPlayer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sb_word_speed, "field 'mSbWordSpeed'");
    target.mSbWordSpeed = (SeekBar) finder.castView(view, R.id.sb_word_speed, "field 'mSbWordSpeed'");
    view = finder.findRequiredView(source, R.id.iv_merge_voice_listener_bg, "field 'mIvMergeVoiceListenerBg'");
    target.mIvMergeVoiceListenerBg = (ImageView) finder.castView(view, R.id.iv_merge_voice_listener_bg, "field 'mIvMergeVoiceListenerBg'");
    view = finder.findRequiredView(source, R.id.sb_voice_value, "field 'mSbVoiceValue'");
    target.mSbVoiceValue = (SeekBar) finder.castView(view, R.id.sb_voice_value, "field 'mSbVoiceValue'");
    view = finder.findRequiredView(source, R.id.sb_volume_value, "field 'mSbVolumeValue'");
    // Cast to the custom SeekBarStep class, so the layout must declare that class for this id, or
    // castView fails.
    target.mSbVolumeValue = (SeekBarStep) finder.castView(view, R.id.sb_volume_value, "field 'mSbVolumeValue'");
    view = finder.findRequiredView(source, R.id.ll_icon_merge_voice_listener, "field 'mLlIconMergeVoiceListener'");
    target.mLlIconMergeVoiceListener = (FrameLayout) finder.castView(view, R.id.ll_icon_merge_voice_listener, "field 'mLlIconMergeVoiceListener'");
    view = finder.findRequiredView(source, R.id.tv_tts_merge_content, "field 'mTvTtsMergeContent'");
    target.mTvTtsMergeContent = (TextView) finder.castView(view, R.id.tv_tts_merge_content, "field 'mTvTtsMergeContent'");
    view = finder.findRequiredView(source, R.id.iv_play_merge_tts, "field 'mIvPlayMergeTts' and method 'onViewClicked'");
    target.mIvPlayMergeTts = (ImageView) finder.castView(view, R.id.iv_play_merge_tts, "field 'mIvPlayMergeTts'");
    // Same forwarding listener as for the two buttons; the fragment routes this id to its
    // permission check before playback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pause_merge_tts, "field 'mIvPauseMergeTts'");
    target.mIvPauseMergeTts = (ImageView) finder.castView(view, R.id.iv_pause_merge_tts, "field 'mIvPauseMergeTts'");
    view = finder.findRequiredView(source, R.id.view_dash, "field 'mViewDash'");
    // Kept as a plain View, so no cast is needed.
    target.mViewDash = view;
    view = finder.findRequiredView(source, R.id.ll_word_speed, "field 'mLlWordSpeed'");
    target.mLlWordSpeed = (LinearLayout) finder.castView(view, R.id.ll_word_speed, "field 'mLlWordSpeed'");
    view = finder.findRequiredView(source, R.id.ll_voice_value, "field 'mLlVoiceValue'");
    target.mLlVoiceValue = (LinearLayout) finder.castView(view, R.id.ll_voice_value, "field 'mLlVoiceValue'");
    view = finder.findRequiredView(source, R.id.ll_volume, "field 'mLlVolume'");
    target.mLlVolume = (LinearLayout) finder.castView(view, R.id.ll_volume, "field 'mLlVolume'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the fragment holding views after its view is destroyed. The click
    // listeners stay on the views themselves.
    target.mTvWordSpeed = null;
    target.mTvVoiceValue = null;
    target.mTvVolume = null;
    target.mBtnSaveTtsPlayer = null;
    target.mBtnSetTtsPlayer = null;
    target.mSbWordSpeed = null;
    target.mIvMergeVoiceListenerBg = null;
    target.mSbVoiceValue = null;
    target.mSbVolumeValue = null;
    target.mLlIconMergeVoiceListener = null;
    target.mTvTtsMergeContent = null;
    target.mIvPlayMergeTts = null;
    target.mIvPauseMergeTts = null;
    target.mViewDash = null;
    target.mLlWordSpeed = null;
    target.mLlVoiceValue = null;
    target.mLlVolume = null;
  }
}
