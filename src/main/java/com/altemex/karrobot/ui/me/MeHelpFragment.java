/*
 * Shows an all-functions help page in an SDK WebView and fills it with data fetched through the
 * presenter. initData asks the presenter for the function list. showHelpFunction keeps that list,
 * serializes it into response_str and loads web_url; onPageFinished then pushes response_str into
 * the page through $RenderSkills. When page script calls onClickHelpTag on the versionWeb bridge,
 * the presenter fetches one function's detail, and showUserFunctionDetail renders it with
 * $RenderSkillIntroduce. loadHistoryUrls records visited URLs, so both the toolbar back button and
 * system back step back inside the WebView before leaving.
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
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.user.bean.UserFunctionDetail;
import com.altemex.kar.user.bean.UserFunctionInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.model.DetailMessageBean;
import com.altemex.karrobot.presenter.help.HelpContract;
import com.altemex.karrobot.presenter.help.HelpPresenter;
import com.altemex.karrobot.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明
 */
public class MeHelpFragment extends AppBaseFragment<HelpContract.HelpView, HelpContract.IHelpPresenter> implements HelpContract.HelpView {

    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Visited URLs in load order. webviewBack drops the last entry on each step and stops stepping
     * back once only one entry is left.
     */
    private List<String> loadHistoryUrls = new ArrayList<>();
    private String web_url = KarConstants.SERVER_DOMAIN + "/page/user/about/#/all_func";

    /**
     * Set by showHelpFunction. showUserFunctionDetail indexes into it, so the list must have
     * arrived before any detail callback.
     */
    List<UserFunctionInfo> userFunctionInfos;
    /**
     * JSON of the function list. It stays empty until showHelpFunction runs, and onPageFinished
     * splices it unchanged into the $RenderSkills call as the argument.
     */
    private String response_str = "";

    private byte size = 2;
    /**
     * Pending file-chooser callback from the page, held until onActivityResult answers it and then
     * cleared.
     */
    private ValueCallback<Uri> mUploadMessage;


    @Override
    public HelpContract.IHelpPresenter initPresenter() {
        return new HelpPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.title_all_function);
    }

    @Override
    protected void initView(Bundle mSavedInstanceState, View view) {
        super.initView(mSavedInstanceState, view);
        // Configures the WebView before initListener wires the back button. The page URL itself is
        // loaded only later, when the function list arrives.
        initView();
        initListener();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Only the request is sent here. The page load waits for showHelpFunction, so response_str
        // is already filled when onPageFinished injects it.
        mPresenter.queryFunctionList(this, size, 20, 1);
    }

    private void initView() {
        webView.getSettings().setAllowFileAccess(true);
        // JavaScript must be enabled for the javascript: URLs that render the list and the detail,
        // and for the versionWeb bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Registers the bridge before any page is loaded, so page script can reach versionWeb.
        initJsInterface();
        webView.setWebViewClient(new TopicWebViewClient());
        webView.setWebChromeClient(new TopicWebChromeClient());
        webView.setBackgroundColor(this.getResources().getColor(R.color.color_bg_common));
        // Drops cached and old content, then shows the progress bar at 0 until onPageFinished
        // hides it.
        webView.clearCache(true);
        webView.clearView();
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        webView.setVisibility(View.VISIBLE);
    }

    private void initJsInterface() {
        webView.addJavascriptInterface(new WebViewJavaScriptFunction() {
            // Page script passes the tapped tag id as text. Integer.parseInt throws
            // NumberFormatException on non-numeric text, and the parsed id is later used as id - 1
            // into userFunctionInfos.
            @JavascriptInterface
            public void onClickHelpTag(String tag_id) {
                mPresenter.queryFunctionDetail(MeHelpFragment.this, Integer.parseInt(tag_id));
            }

            @Override
            public void onJsFunctionCalled(String tag) {
            }
        }, "versionWeb");
    }

    private void initListener() {
        isFinish = false;
        // Back tries WebView history first. The activity finishes only when webviewBack reports
        // that nothing was consumed.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!webviewBack()) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void showHelpFunction(List<UserFunctionInfo> userFunctionInfoList) {
        userFunctionInfos = userFunctionInfoList;
        Logger.d(JsonParseUtil.object2Json(userFunctionInfoList));
        // Serializes the list before the load starts, because onPageFinished reads response_str.
        response_str = JsonTool.toJson(userFunctionInfoList);
        // The first recorded URL. webviewBack treats a single remaining entry as the start page.
        loadHistoryUrls.add(web_url);
        if (webView != null) {
            webView.loadUrl(web_url);
        }
    }

    @Override
    public void showUserFunctionDetail(UserFunctionDetail userFunctionDetail, int id) {
        // Wraps the one detail in a single-element list: the example becomes the title, the
        // content becomes the only content line, and the URL comes from the cached function list.
        List<DetailMessageBean> list = new ArrayList<>();
        List<String> contenList = new ArrayList<>();
        contenList .add(userFunctionDetail.getContent());
        DetailMessageBean detailMessageBean = new DetailMessageBean();
        detailMessageBean.setTitle(userFunctionDetail.getExample());
        detailMessageBean.setContents(contenList);
        // Looks the function up at id - 1, so ids are treated as 1-based list positions. For
        // example, tag id 3 reads index 2, and an id outside 1..size throws
        // IndexOutOfBoundsException.
        detailMessageBean.setUrl(userFunctionInfos.get(id - 1).getUrl());
        list.add(detailMessageBean);
        // The JSON is spliced directly into a javascript: URL, so the loaded page must define
        // $RenderSkillIntroduce for the detail to render.
        String detail_url = "javascript:$RenderSkillIntroduce(" + JsonTool.toJson(list) + ")";
        webView.loadUrl(detail_url);
    }

    private class TopicWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            Log.d("TopicWebChrome", s);
            // Only these two page titles replace the toolbar title; any other title is only
            // logged.
            if (s.equals("全部功能") || s.equals("功能介绍")) {
                updateTitle(s);
            }
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            progressBar.setProgress(i);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                       String capture) {
            // Saves the callback so onActivityResult can deliver the chosen image. Request code
            // 1008 is the value matched there.
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), 1008);
        }
    }

    private class TopicWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String s) {
            // Handles only http and https links. Links that Utils.openOutside accepts are
            // consumed; the rest load in this WebView and are added to loadHistoryUrls once. Other
            // schemes return false and get the WebView's default handling.
            if (s.startsWith("http://") || s.startsWith("https://")) {
                if (Utils.openOutside(getActivity(), s, web_url)) {
                    return true;
                }
                view.loadUrl(s);
                if (!loadHistoryUrls.contains(s)) {
                    loadHistoryUrls.add(s);
                }
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int i, String s, String s1) {
            // Stops and blanks the failed page but keeps the WebView visible.
            view.stopLoading();
            view.clearView();
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String s) {
            Log.d("VersionIntrod", "onPageFinished:url" + s);
            // A nonzero content height is taken to mean the page loaded; only then is the function
            // list injected.
            if (webView.getContentHeight() != 0) {
                String json_url = "javascript:$RenderSkills(" + response_str + ")";
                webView.loadUrl(json_url);
            } else {
                Log.e("error ", "网页加载失败");
            }
            // Here only http URLs are recorded, so an https page enters history only through
            // shouldOverrideUrlLoading.
            if (s.startsWith("http://")) {
                if (!loadHistoryUrls.contains(s)) {
                    loadHistoryUrls.add(s);
                }
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    private void updateTitle(String s) {
        if (s == null) return;
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setText(s);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1008 && mUploadMessage != null) {
            // A cancelled pick or missing data delivers null, which still completes the page's
            // file request. The callback is then cleared so it is answered only once.
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Destroys the WebView before the base class tears down the view.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when WebView navigation consumed the back press.
        return webviewBack();
    }

    /**
     * Goes back in the WebView while more than one URL is recorded, dropping the last one. For
     * example, with [start page, link page] it goes back and leaves one entry. With one entry
     * left, it clears the history and returns false so the caller leaves the screen. When the
     * WebView has no history, it defers to the base fragment.
     */
    private boolean webviewBack() {
        if (webView.canGoBack()) {
            if (loadHistoryUrls.size() > 1) {
                loadHistoryUrls.remove(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
                webView.goBack();
                return true;
            } else {
                loadHistoryUrls.clear();
                return false;
            }
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_help;
    }
}
