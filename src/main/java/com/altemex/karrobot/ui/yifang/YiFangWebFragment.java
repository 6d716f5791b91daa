/*
 * Shows a book's detail content on a fixed server reading page inside a WebView and passes that
 * content to the page through JavaScript. initData reads the record id, title and summary from the
 * arguments, and initView uses the id to ask the presenter for the content, then sets the title
 * and configures the WebView. When the presenter calls showYiFangData, the result fills
 * mYiFangWebViewParam and the reading page is loaded. Once that page finishes, the parameter
 * object is turned into JSON and handed to the page's getDataByApp function. Two inner client
 * classes handle link clicks, alerts, progress and image picking, and picked files come back
 * through onActivityResult.
 */
package com.altemex.karrobot.ui.yifang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.yifang.bean.YiFangBookDetailContentBean;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.model.yifang.YiFangWebViewParam;
import com.altemex.karrobot.presenter.yifang.YiFangContract;
import com.altemex.karrobot.presenter.yifang.YiFangPresenter;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class YiFangWebFragment extends
        AppBaseFragment<YiFangContract.IYiFangView, YiFangContract.IYiFangPresenter> implements YiFangContract.IYiFangView {

    /**
     * Every URL the fragment loads is appended here; link navigation skips URLs already present,
     * while showYiFangData adds the reading page on each call.
     */
    private List<String> loadHistoryUrls = new ArrayList<>();
    @Bind(R.id.webView)
    WebView mWebView;
    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;
    private String mMessageId;
    private String mTitleString;
    private String  mSummary;
    /**
     * Fixed reading page; it also serves as the reference URL for the external-open check and the
     * same-origin check.
     */
    private static final String  web_url=KarConstants.SERVER_DOMAIN+"/page/user/reading";
    /**
     * A single instance is reused, so each new result overwrites the fields that onPageFinished
     * later serializes.
     */
    private YiFangWebViewParam mYiFangWebViewParam=new YiFangWebViewParam();
    /**
     * Holds at most one pending file-chooser callback until a result or a newer request answers
     * it.
     */
    private ValueCallback<Uri> mUploadMessage;


    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // The request runs before the WebView is configured; its result arrives later through
        // showYiFangData, and it relies on initData having set mMessageId.
        mPresenter.queryBookDetailContent(this,mMessageId);
        updateTitle(mTitleString);
        initWebView();
    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        // Without arguments all three fields stay null, and a null title leaves the title view
        // unchanged.
        if (getArguments() != null) {
            mMessageId = getArguments().getString("recordId");
            mTitleString = getArguments().getString("title");
            mSummary=getArguments().getString("summary_yi_fang");
        }
    }

    @Override
    public YiFangContract.IYiFangPresenter initPresenter() {
        return new YiFangPresenter(getMainHandler());
    }

    @Override
    public void showYiFangData(YiFangBookDetailContentBean.ResultBean resultBean) {
        // Fields are filled before loading, so the data is ready when onPageFinished sends it.
        initWebViewParam(resultBean);
        loadHistoryUrls.add(web_url);
        // The view may already be unbound to null by onDestroyView when a late result arrives.
        if (mWebView!=null){
            mWebView.loadUrl(web_url);
        }
    }

    /**
     * 初始化参数
     * @param resultBean
     */
    private void initWebViewParam(YiFangBookDetailContentBean.ResultBean resultBean) {
        // The page's title comes from the summary argument, not from the title argument.
        mYiFangWebViewParam.title=mSummary;
        mYiFangWebViewParam.content=resultBean.getTextContent();
        mYiFangWebViewParam.audio_src=resultBean.getUrl();
        mYiFangWebViewParam.subtitle=resultBean.getTextTitle();
    }

    @Override
    public void showToast(String msg) {
        Toaster.showShortToast(getActivity(), msg);
    }


    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface"})
    private void initWebView() {
        mWebView.getSettings().setAllowFileAccess(true);
        // JavaScript is required for the getDataByApp call and the bridge object added below.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);//设置适应Html5
        // Exposes this fragment to page scripts under the name web.
        mWebView.addJavascriptInterface(this, "web");
        mWebView.setWebViewClient(new TopicWebViewClient());
        mWebView.setWebChromeClient(new TopicWebChromeClient());
        mWebView.setBackgroundColor(getResources().getColor(R.color.color_bg_common));
        // Dropping the cache makes each visit fetch the reading page fresh.
        mWebView.clearCache(true);//清理缓存
        mWebView.clearView();
    }


    private void updateTitle(String title) {
        if (title == null) {
            return;
        }
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setText(title);
    }


    private class TopicWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Schemes other than http and https reach the final return true, so they are neither
            // loaded nor passed on.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // When openOutside returns true, the URL is handled outside this WebView and is
                // not added to the history.
                if (Utils.openOutside(getActivity(), url, web_url)) {
                    return true;
                }
                // The link loads in this same WebView, and returning true stops the default
                // handling.
                view.loadUrl(url);

                if (!loadHistoryUrls.contains(url)) {
                    loadHistoryUrls.add(url);
                }
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { // 定义错误状态后让WebView的状态为可见。
            // Stops and blanks the failed page but keeps the WebView itself visible.
            view.stopLoading();
            view.clearView();
            mWebView.setVisibility(View.VISIBLE);
        }


        @Override
        public void onPageFinished(WebView webView, String s) {
            int contentHeight = mWebView.getContentHeight();
            // A content height of 0 counts as a failed load and is only logged.
            if (contentHeight != 0) {
                // Only pages with the reading page's origin receive the data, and a reload of that
                // page sends it again.
                if (Utils.isSameOrigin(s, web_url)) {
                    // For example, the call becomes javascript:getDataByApp({...}) with the JSON
                    // object as the argument.
                    String url = "javascript:getDataByApp(" + JsonParseUtil.object2Json(mYiFangWebViewParam) + ")";
                    mWebView.loadUrl(url);
                }
            } else {
                Log.e("error ", "网页加载失败");
            }
            // Hidden after every finished page, whether it failed or not.
            mProgressBar.setVisibility(View.GONE);
        }

    }


    private class TopicWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                }
                            }).create().show();

            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            // An earlier pending callback gets null, so the page that asked first is not left
            // waiting.
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            // Request code 1008 is matched in onActivityResult, and the chooser offers images
            // only.
            YiFangWebFragment.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), 1008);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1008 && mUploadMessage != null) {
            // A cancel or missing data delivers null; for example, RESULT_CANCELED gives the page
            // null.
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            // Cleared so a later chooser request does not answer a finished callback.
            mUploadMessage = null;
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView!=null){
            // Destroyed before unbind, because unbind sets mWebView to null.
            mWebView.destroy();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_user_analysis;
    }
}
