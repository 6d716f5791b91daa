/*
 * Looks up the progress bar and the web view that UseAnalysisFragment binds, casts each to its
 * field's type and assigns it. unbind sets both fields back to null so the fragment releases the
 * views.
 */
package com.altemex.karrobot.ui.interact;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.tencent.smtt.sdk.WebView;

public class UseAnalysisFragment$$ViewBinder<T extends UseAnalysisFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with a message naming the quoted field if the id is missing or the view
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.webView, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.mProgressBar = null;
    target.mWebView = null;
  }
}
