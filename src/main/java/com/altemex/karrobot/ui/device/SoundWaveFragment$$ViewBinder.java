/*
 * Fills the eight view fields of a SoundWaveFragment from its layout and sends clicks on two of
 * them to the fragment's onClick. bind must run after the layout exists and before the fragment
 * touches any of these fields; unbind clears them again. Each field is set in two steps:
 * findRequiredView looks up the id under source, and castView converts the result to the field's
 * type. The quoted strings only name the field or method for ButterKnife's error messages.
 */
package com.altemex.karrobot.ui.device;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class SoundWaveFragment$$ViewBinder<T extends SoundWaveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sound_wave_desc, "field 'mTvGuide'");
    target.mTvGuide = finder.castView(view, R.id.tv_sound_wave_desc, "field 'mTvGuide'");
    view = finder.findRequiredView(source, R.id.tv_need_retry, "field 'mTvNeedRetry'");
    target.mTvNeedRetry = finder.castView(view, R.id.tv_need_retry, "field 'mTvNeedRetry'");
    view = finder.findRequiredView(source, R.id.btn_to_bind_device, "field 'mBtnToBind' and method 'onClick'");
    target.mBtnToBind = finder.castView(view, R.id.btn_to_bind_device, "field 'mBtnToBind'");
    // The listener goes on the same view just stored in mBtnToBind. ButterKnife's debouncing
    // listener filters rapid repeated clicks before calling doClick, and doClick forwards to the
    // fragment's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_user_command, "field 'mIvUserCommand' and method 'onClick'");
    target.mIvUserCommand = finder.castView(view, R.id.iv_user_command, "field 'mIvUserCommand'");
    // Same forwarding as for the bind button, so onClick must tell the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sound_wave, "field 'mIvSoundWave'");
    target.mIvSoundWave = finder.castView(view, R.id.iv_sound_wave, "field 'mIvSoundWave'");
    view = finder.findRequiredView(source, R.id.iv_water_wave, "field 'mIvWaterWave'");
    target.mIvWaterWave = finder.castView(view, R.id.iv_water_wave, "field 'mIvWaterWave'");
    view = finder.findRequiredView(source, R.id.tv_configure_network, "field 'mTvConfigureNetwork'");
    target.mTvConfigureNetwork = finder.castView(view, R.id.tv_configure_network, "field 'mTvConfigureNetwork'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
  }

  /**
   * Only the field references are cleared, which stops the fragment from keeping its views once
   * they are gone. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTvGuide = null;
    target.mTvNeedRetry = null;
    target.mBtnToBind = null;
    target.mIvUserCommand = null;
    target.mIvSoundWave = null;
    target.mIvWaterWave = null;
    target.mTvConfigureNetwork = null;
    target.mTvTips = null;
  }
}
