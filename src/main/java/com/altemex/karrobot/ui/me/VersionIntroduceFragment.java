/*
 * Shows a page from the app's server host inside a com.tencent.smtt web view, with a progress bar
 * and a fixed title. The base fragment's initView hook configures the view, attaches the page and
 * chrome clients, and starts the load. initData asks the presenter, built with the main handler,
 * for the version list, whose callback showVerionList does nothing. The chrome client feeds load
 * progress to the bar and the page client hides it when loading ends. A file input on the page is
 * answered by an image picker, whose result goes back to the page through mUploadMessage in
 * onActivityResult.
 */
package com.altemex.karrobot.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.fenlator.karrobot.R;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.altemex.kar.client.KarConstants;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.model.VersionRenderBean;
import com.altemex.karrobot.presenter.version.VersionIntroduceContract;
import com.altemex.karrobot.presenter.version.VersionIntroducePresenter;

import java.util.List;

public class VersionIntroduceFragment extends AppBaseFragment<VersionIntroduceContract.VersionIntroduceView,
        VersionIntroduceContract.IVersionIntroducePresenter> implements VersionIntroduceContract.VersionIntroduceView {

    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.webView)
    WebView webView;
    /**
     * Built once per fragment from KarConstants.SERVER_HOST plus a fixed page path.
     */
    private String web_url = KarConstants.SERVER_HOST + "/haha.html";
    /**
     * Holds the page's pending file-input callback between openFileChooser and onActivityResult;
     * it is null when no pick is outstanding.
     */
    private ValueCallback<Uri> mUploadMessage;


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPresenter.queryVersionList(this);
    }

    @Override
    public VersionIntroduceContract.IVersionIntroducePresenter initPresenter() {
        return new VersionIntroducePresenter(getMainHandler());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        initView();
    }
    private void initView(){
        // File access, JavaScript and DOM storage are switched on before loadUrl at the end, so
        // the first page loads with them.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setUseWideViewPort(true);//support viewport
        webView.getSettings().setLoadWithOverviewMode(true);//auto scaling whole page
        webView.getSettings().setDomStorageEnabled(true);//support H5 offline storage

        // Exposes this object to page script as versionWeb; only VersionDetails carries
        // @JavascriptInterface, and it just logs the URL it receives.
        webView.addJavascriptInterface(new WebViewJavaScriptFunction() {
            @JavascriptInterface
            public void VersionDetails(String detailUrl) {
                Log.d("VersionDetails",detailUrl);
            }

            @Override
            public void onJsFunctionCalled(String tag) {

            }
        }, "versionWeb");

        webView.setWebViewClient(new TopicWebViewClient());
        webView.setWebChromeClient(new TopicWebChromeClient());
        webView.setBackgroundColor(getResources().getColor(R.color.color_bg_common));// setted web color before loading web
        // The cache and old content are cleared before the load, so no earlier page shows while
        // this one arrives.
        webView.clearCache(true);
        webView.clearView();
        // Reset to 0 and shown; onProgressChanged raises it and onPageFinished hides it.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        webView.setVisibility(View.VISIBLE);

        updateTitle("版本介绍");
        webView.loadUrl(web_url);
    }
    /**
     * A null title leaves the title view unchanged.
     */
    private void updateTitle(String title) {
        if (title == null)
            return;
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setText(title);
    }
    private class TopicWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            view.stopLoading();
            view.clearView();
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("VersionIntrod","onPageFinished");
            progressBar.setVisibility(View.GONE);
        }
    }
    private class TopicWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d("TopicWebChrome",title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), 1008);

        }

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_version_introduce;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public void showVerionList(List<VersionRenderBean> hotTopics) {

    }

    public void showVersionDetail(final String url){

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data still answers the callback, with null. The callback is
        // then dropped, so a later result with the same code is ignored.
        if (requestCode == 1008 && mUploadMessage != null) {
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Destroys the web view before the base fragment tears down its view; the null check
        // covers a view that was never bound.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroyView();
    }

}
