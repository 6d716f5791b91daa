/*
 * Displays a URL passed in the fragment's arguments under the key web_page_url inside a
 * com.tencent.smtt web view, with no presenter. initPage sets up the view and its clients before
 * initView loads the URL; without arguments nothing loads. Each link the page follows is either
 * handed to Utils.openOutside or loaded in the same view and recorded in loadHistoryUrls. The
 * page's own title replaces the fragment title, and a finished page with content gets its
 * $RenderVersionList script function called. File inputs are answered through an image picker,
 * with uploadMessage holding the pending callback until onActivityResult.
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
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.util.Utils;
import com.altemex.vui.lib.basics.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class WebPageFragment extends AppBaseFragment {
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.webView)
    WebView webView;
    /**
     * Each http or https URL loaded in place, in first-load order; the contains check keeps
     * duplicates out.
     */
    private List<String> loadHistoryUrls = new ArrayList<>();
    /**
     * The page's pending file-input callback; set by openFileChooser and cleared in
     * onActivityResult.
     */
    private ValueCallback<Uri> uploadMessage;

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        initPage();
        // Without arguments the view stays blank, but its settings and clients are still applied.
        if (getArguments()!=null){
            webView.loadUrl(getArguments().getString("web_page_url"));
        }
    }

    private void initPage() {
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setUseWideViewPort(true);//support viewport
        webView.getSettings().setLoadWithOverviewMode(true);//auto scaling whole page
        webView.getSettings().setDomStorageEnabled(true);//support H5 offline storage

        // Exposes this object to page script as versionWeb; VersionDetails only logs the URL it
        // receives.
        webView.addJavascriptInterface(new WebViewJavaScriptFunction() {//must be public!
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
        webView.clearCache(true);
        webView.clearView();
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        webView.setVisibility(View.VISIBLE);

    }

    /**
     * Called with each title the page reports; null keeps the current title.
     */
    private void updateTitle(String title) {
        if (title == null)
            return;
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setText(title);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_webpage;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is created for this fragment.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data answers the callback with null, and the callback is
        // then dropped.
        if (requestCode == 1008 && uploadMessage != null) {
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }

    private class TopicWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only http and https links are handled; any other scheme still returns true without a
            // load, so the web view does nothing with it.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // When openOutside returns true for this link and the starting URL, the link
                // counts as handled and is neither loaded here nor recorded.
                if (Utils.openOutside(getActivity(), url, getArguments().getString("web_page_url"))) {
                    return true;
                }
                // Loads the link in this same view; following the same link twice records it only
                // once.
                view.loadUrl(url);
                if (!loadHistoryUrls.contains(url))
                    loadHistoryUrls.add(url);
            }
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
            // A content height of 0 is logged as a failed load; otherwise the page's
            // $RenderVersionList function is invoked through a javascript: URL.
            if (webView.getContentHeight() != 0) {

                String clickId = "";
                String str = "javascript:$RenderVersionList(" + clickId + ")";
                webView.loadUrl(str);
            } else {
                Log.e("error ", "网页加载失败");
            }
            // Hidden in both branches, so the bar never stays up after a finished load.
            progressBar.setVisibility(View.GONE);
        }
    }

    private class TopicWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d("TopicWebChrome",title);
            // The page's own title becomes the fragment's title.
            updateTitle(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Skips updates once unbind has set the field to null.
            if (progressBar == null)
                return;
            progressBar.setProgress(newProgress);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            uploadMessage = valueCallback;

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), 1008);

        }

    }


}
