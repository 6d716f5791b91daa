/*
 * Looks up the progress bar and web view by id in the source, casts them and stores them in the
 * target fragment's fields. unbind clears both fields so the fragment no longer holds the views.
 */
package com.altemex.karrobot.ui.me;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.tencent.smtt.sdk.WebView;

public class MeHelpFragment$$ViewBinder<T extends MeHelpFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.progressBar = null;
    target.webView = null;
  }
}
