/*
 * Looks up the SurfaceView and the LinearLayout of a TTSNormalCreateVoiceFragment by id in the
 * source and casts each into its field. A missing required view makes bind fail, and unbind sets
 * both fields back to null.
 */
package com.altemex.karrobot.ui.tts.tts;

import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class TTSNormalCreateVoiceFragment$$ViewBinder<T extends TTSNormalCreateVoiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.surface, "field 'mSurface'");
    target.mSurface = finder.castView(view, R.id.surface, "field 'mSurface'");
    view = finder.findRequiredView(source, R.id.ll_create_normal, "field 'mLlCreateNormal'");
    target.mLlCreateNormal = finder.castView(view, R.id.ll_create_normal, "field 'mLlCreateNormal'");
  }

  @Override
  public void unbind(T target) {
    target.mSurface = null;
    target.mLlCreateNormal = null;
  }
}
