/*
 * Hosts a web feedback page in a WebView and passes it the user and device details. initData fills
 * a FeedbackParam with the account id and nickname. initView configures the WebView and asks the
 * presenter for the device list, and showDeviceList stores the devices and only then loads the
 * page. When a same-origin page finishes loading, the parameters are handed to it as JSON through
 * a javascript call. Visited URLs are kept in loadHistoryUrls, so the back key and the toolbar
 * back button walk the web history before leaving, and image uploads the page requests go through
 * a system chooser.
 */
package com.altemex.karrobot.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.fenlator.karrobot.R;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.model.FeedbackParam;
import com.altemex.karrobot.presenter.me.MeFeedbackContract;
import com.altemex.karrobot.presenter.me.MeFeedbackPresenter;
import com.altemex.karrobot.util.UserInfoUtils;
import com.altemex.karrobot.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */

public class MeFeedBackFragment extends AppBaseFragment<MeFeedbackContract.IMeFeedbackView, MeFeedbackContract.IMeFeedbackPresenter> implements
        MeFeedbackContract.IMeFeedbackView {

    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;
    @Bind(R.id.webView)
    WebView mWebView;
    /**
     * Visited URLs in order, with no duplicates; webviewBack uses its size to decide whether a
     * back step stays inside the page history.
     */
    private List<String> loadHistoryUrls = new ArrayList<>();
    private String web_url = KarConstants.SERVER_HOST + "/feedback/index.html";
    private FeedbackParam mFeedbackParam = new FeedbackParam();
    /**
     * The page's pending upload callback, held until the chooser result reaches onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;

    @Override public MeFeedbackContract.IMeFeedbackPresenter initPresenter() {
        return new MeFeedbackPresenter(getMainHandler());
    }

    /**
     * 初始化数据
     */
    @Override protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mFeedbackParam.setUserId(SharedPreferencesHelper.getLastKarAccount(getActivity()));
        mFeedbackParam.setUserName(UserInfoUtils.getUserInfo().getNickName());
    }

    /**
     * 初始化页面
     */
    @Override protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        // The page URL is loaded only from showDeviceList, so no page loads until the presenter
        // replies.
        mPresenter.getDeviceList(this);
        initView();
        initListener();
    }

    private void initView() {
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Exposes this fragment to page scripts under the name web.
        mWebView.addJavascriptInterface(this, "web");
        mWebView.setWebViewClient(new TopicWebViewClient());
        mWebView.setWebChromeClient(new TopicWebChromeClient());
        mWebView.setBackgroundColor(getResources().getColor(R.color.color_bg_common));
        // Clears cached content, so the page is fetched fresh each time the view is set up.
        mWebView.clearCache(true);
        mWebView.clearView();
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(0);
        mWebView.setVisibility(View.VISIBLE);
    }

    @Override public void showDeviceList(List<DeviceUniqueInfo> permissionDevicesList) {
        mFeedbackParam.setDbList(permissionDevicesList);
        // Recorded as the first history entry, so webviewBack counts the start page.
        loadHistoryUrls.add(web_url);
        // Skips loading when the WebView field is null, as it is after unbind.
        if (mWebView != null) {
            mWebView.loadUrl(web_url);
        }
    }


    private class TopicWebChromeClient extends WebChromeClient {

        @Override public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d("TopicWebChrome", title);
            updateTitle(title);
        }


        @Override public void onProgressChanged(WebView view, int progress) {
            mProgressBar.setProgress(progress);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // Any earlier pending callback is completed with null, so the page is not left
            // waiting, and is then replaced by the new one.
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // 1008 is the request code that onActivityResult checks to route the picked image back
            // to the page.
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1008);

        }

    }

    private class TopicWebViewClient extends WebViewClient {

        @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // http and https links either go to Utils.openOutside, which ends the handling when it
            // returns true, or are loaded here and added to history. Because true is returned for
            // every URL, any other scheme is not loaded at all.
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
            view.stopLoading();// 停止加载
            view.clearView();// 清空
            mWebView.setVisibility(View.VISIBLE);
        }

        /**
         * 页面加载完成
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("VersionIntrod", "onPageFinished");
            // A content height of 0 is treated as a failed load. Parameters are injected only into
            // pages with the same origin as web_url, so a page from another site receives no user
            // data.
            if (mWebView.getContentHeight() != 0) {
                if (Utils.isSameOrigin(url, web_url)) {
                    String androidFunc = "javascript:getDataByApp(" + JsonParseUtil.object2Json(mFeedbackParam) + ")";
                    mWebView.loadUrl(androidFunc);
                }
            } else {
                // 加载失败
                Log.e("error ", "网页加载失败");
            }
            // Only plain http URLs are added here; https pages enter history through
            // shouldOverrideUrlLoading.
            if (url.startsWith("http://")) {
                if (!loadHistoryUrls.contains(url)) {
                    loadHistoryUrls.add(url);
                }
            }
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1008 && mUploadMessage != null) {
            // A cancelled chooser or missing data delivers null, which still completes the page's
            // pending request.
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    private void updateTitle(String title) {
        // A null title leaves the header unchanged.
        if (title == null) {
            return;
        }
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setText(title);
    }

    @Override protected String getPageTitle() {
        return null;
    }


    @Override protected int getContentView() {
        return R.layout.fragment_version_introduce;
    }

    @Override public void onDestroyView() {
        if (mWebView != null) {
            // The WebView is destroyed before super runs, while its field is still set.
            mWebView.destroy();
        }
        super.onDestroyView();
    }


    @Override public boolean onBackPressed() {
        return webviewBack();
    }

    private boolean webviewBack() {
        // With more than one recorded URL, the last entry is dropped and the WebView steps back,
        // so [index, detail] becomes [index]. With only one entry, history is cleared and false is
        // returned so the caller leaves the page. If the WebView cannot go back at all, the base
        // class decides.
        if (mWebView.canGoBack()) {
            if (loadHistoryUrls.size()>1) {
                // No duplicates are stored, so removing by value removes the last entry.
                loadHistoryUrls.remove(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
                mWebView.goBack();
                return true;
            }else{
                loadHistoryUrls.clear();
            }
            return false;
        } else {
            return super.onBackPressed();
        }
    }

    private void initListener() {
        isFinish = false;
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The toolbar back button goes back in web history first and finishes the activity
                // only when webviewBack returns false.
                if (!webviewBack()) {
                    getActivity().finish();
                }
            }
        });
    }
}
