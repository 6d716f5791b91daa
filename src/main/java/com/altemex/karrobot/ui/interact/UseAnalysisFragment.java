/*
 * Shows a usage report page in a web view and hands it report data. onResume reads udid, appkey
 * and date from the activity's intent extras and asks an InteractReportPresenter for the report.
 * setData stores a response and loads the report page, and when that page finishes the stored text
 * is passed into the page's getDataByAndroid function. The page calls back through the "web"
 * bridge for back navigation and language type, with loadHistoryUrls tracking pages for back
 * handling. The chrome client mirrors the page title, progress, alerts and image file choosing
 * into the fragment.
 */
package com.altemex.karrobot.ui.interact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.fenlator.karrobot.R;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.altemex.kar.client.KarConstants;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.presenter.interact.InteractReportPresenter;
import com.altemex.karrobot.util.SharedPreferencesUtils;
import com.altemex.karrobot.util.Utils;
import com.altemex.vui.lib.basics.base.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UseAnalysisFragment extends AppBaseFragment implements View.OnClickListener {

    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;

    @Bind(R.id.webView)
    WebView mWebView;

    /**
     * Also serves as the reference URL for Utils.openOutside and Utils.isSameOrigin.
     */
    private static final String web_url = KarConstants.SERVER_DOMAIN + "/page/user/stats/userStats.html";

    /**
     * 新页面 &当前网页  处理后退
     */
    private List<String> loadHistoryUrls = new ArrayList<>();
    /**
     * Raw report text placed into the page's script call; it is null until setData runs.
     */
    private String mInteractReport;
    /**
     * Pending upload callback from openFileChooser, completed and cleared in onActivityResult for
     * request 1008.
     */
    private ValueCallback<Uri> mUploadMessage;

    @Override
    protected int getContentView() {
        return R.layout.fragment_user_analysis;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.guard_use_report);
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is kept; a new InteractReportPresenter is created on each onResume.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Expects the launching intent to carry deviceUdid and deviceAppkey extras, with
        // notificationDate optional.
        Bundle bundle = getActivity().getIntent().getExtras();
        String udid = bundle.getString("deviceUdid");
        String appkey = bundle.getString("deviceAppkey");
        String date = bundle.getString("notificationDate");
        InteractReportPresenter presenter = new InteractReportPresenter(getMainHandler(), this);
        // With no date, today's date formatted as yyyy-MM-dd is used.
        if(TextUtils.isEmpty(date)){
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            date = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        }
        // Runs on every resume, so the report is requested again each time the fragment returns to
        // the foreground.
        presenter.getInteractReport(udid,appkey, date);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // The bar stays visible until onPageFinished hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(0);
        initWebView();
    }

    private void initWebView() {
        // 允许访问文件
        mWebView.getSettings().setAllowFileAccess(true);
        // 设置支持JS
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // 将图片调整到适合webView的大小
        mWebView.getSettings().setUseWideViewPort(true);
        // 自适应屏幕
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        // Exposes this fragment's @JavascriptInterface methods to page scripts under the name
        // "web".
        mWebView.addJavascriptInterface(this, "web");

        mWebView.setWebViewClient(new TopicWebViewClient());
        mWebView.setWebChromeClient(new TopicWebChromeClient());

        mWebView.setBackgroundColor(getResources().getColor(R.color.color_bg_common));
        // Passing true also clears cached files on disk, so the report page is not served from the
        // cache.
        mWebView.clearCache(true);
        mWebView.clearView();
    }


    private class TopicWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only http and https links are handled. Any other scheme still returns true, so
            // nothing is loaded for it. A URL that Utils.openOutside accepts is not loaded here.
            // Each other URL is loaded and added to the history once.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                if (Utils.openOutside(getActivity(), url, web_url)) {
                    return true;
                }
                view.loadUrl(url);
                if (!loadHistoryUrls.contains(url)) {
                    loadHistoryUrls.add(url);
                }
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            view.stopLoading();
            view.clearView();
            mWebView.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A content height of zero is treated as a failed load and only logged. On the
            // report's origin, the stored text is placed as is into the script call, so report
            // text "{...}" gives javascript:getDataByAndroid({...}).
            if (mWebView.getContentHeight() != 0){
                if (Utils.isSameOrigin(url, web_url)) {
                    String strJs = "javascript:getDataByAndroid(" + mInteractReport + ")";
                    mWebView.loadUrl(strJs);
                }
            } else {
                Log.e("error ","网页加载失败");
            }
            // Hidden whether or not the load succeeded.
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @JavascriptInterface
    public String showTips() {
        return null;
    }

    @JavascriptInterface
    public void webViewCanGoBack() {
        // The page calls this on the bridge's thread; the web view is only used on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With history [report, A], A is removed and the report is reloaded. With a single
                // entry, the history is cleared and the activity finishes. When the web view
                // cannot go back, the activity finishes directly.
                if (mWebView.canGoBack()) {
                    if (loadHistoryUrls.size() > 1) {
                        loadHistoryUrls.remove(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
                        mWebView.loadUrl(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
                        return;
                    } else {
                        loadHistoryUrls.clear();
                    }
                }
                getActivity().finish();
            }
        });
    }

    @JavascriptInterface
    public int getType() {
        // Returns 1 when SharedPreferencesUtils reports the TW language, and 0 otherwise.
        return SharedPreferencesUtils.isTWLanguage(getActivity()) ? 1 : 0;
    }

    @JavascriptInterface
    public String getUdid() {
        return "udid";
    }

    @Override
    public void onClick(View v) {
    }

    private class TopicWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            updateTitle(title);
        }

        private void updateTitle(String title) {
            if (title == null) {
                return;
            }
            // mTvTitle is not declared in this class; it is the title view the page title is
            // copied into.
            mTvTitle.setGravity(Gravity.CENTER);

            mTvTitle.setText(title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create().show();
            // The dialog is only displayed; confirming right away lets the page script continue
            // without waiting for the button.
            result.confirm();// 交给网页JS代码继续执行
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
        }

        @Override public void openFileChooser(ValueCallback<Uri> callback, String acceptType,
                                              String capture) {
            mUploadMessage = callback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            // Request code 1008 must match the check in onActivityResult for the chosen file to
            // reach the page.
            startActivityForResult(Intent.createChooser(i, "File Chooser"),
                    1008);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1008 && mUploadMessage != null) {
            // A cancel or a missing intent delivers null, so the page's pending callback still
            // completes before it is dropped.
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    public void setData(String response) {
        this.mInteractReport = response;
        // Adds web_url on every call. If the view is not created yet, the URL is recorded but not
        // loaded.
        loadHistoryUrls.add(web_url);
        if(mWebView != null)
            mWebView.loadUrl(web_url);
    }


    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // Destroys the web view before the base class tears down the view hierarchy.
            mWebView.destroy();
        }
        super.onDestroyView();
    }
}
