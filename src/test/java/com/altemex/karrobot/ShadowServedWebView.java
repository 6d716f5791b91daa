package com.altemex.karrobot;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host's web view for the pages the cloud stand-in serves, as a browser loads them: an http
 * page is fetched, then its title, progress and finish (or error) reach the clients; its height is
 * its length. No script runs: a "javascript:" call is only recorded (getLastLoadedUrl).
 */
@Implements(WebView.class)
public class ShadowServedWebView extends ShadowWebView {
    @RealObject
    private WebView real;
    private int contentHeight;
    private String pageUrl;

    /** The shadow of the system web view inside an X5 WebView (or of the view itself). */
    public static ShadowServedWebView of(View webView) {
        return Shadow.extract(webView instanceof WebView ? webView : ((ViewGroup) webView).getChildAt(0));
    }

    @Implementation
    protected void loadUrl(final String url) {
        super.loadUrl(url);
        if (!url.startsWith("http")) {
            return;
        }
        pageUrl = url;
        final String page = fetch(url);
        contentHeight = page == null ? 0 : page.length();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getWebViewClient() != null) {
                    getWebViewClient().onPageStarted(real, url, null);
                }
                if (page == null && getWebViewClient() != null) {
                    getWebViewClient().onReceivedError(real, -2, "not found", url);
                }
                Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(page == null ? "" : page);
                if (getWebChromeClient() != null) {
                    getWebChromeClient().onReceivedTitle(real, title.find() ? title.group(1) : url);
                    getWebChromeClient().onProgressChanged(real, 100);
                }
                if (getWebViewClient() != null) {
                    getWebViewClient().onPageFinished(real, url);
                }
            }
        });
    }

    /** The last http page loaded. */
    public String getPageUrl() {
        return pageUrl;
    }

    @Implementation
    protected int getContentHeight() {
        return contentHeight;
    }

    /** The text of an HTML page at the url, or null. */
    private static String fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != 200 || !connection.getContentType().startsWith("text/html")) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
