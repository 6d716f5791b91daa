/*
 * Posts a URL-encoded form built from the map, using the same timeout for connecting and for
 * reading, and returns the response body decoded as UTF-8. Any exception is logged and also
 * returns "-1", and the connection is closed on every path.
 */
package com.altemex.uniotaserver.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * OTA 请求: a form post; "-1" when it fails or the server answers other than 200.
 */
public class HttpClientUtil {

    public static String submitPostData(String strUrl, Map<String, String> params, int timeout) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null value are left out entirely; for example, {a=1, b=null, c="x
                // y"} becomes "a=1&c=x+y", in the map's iteration order.
                if (entry.getValue() == null) {
                    continue;
                }
                if (body.length() > 0) {
                    body.append('&');
                }
                // Only values are URL-encoded; keys are appended as they are.
                body.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(strUrl).openConnection();
            // The timeout is in ms and applies to the connect step and to each read; 0 means wait
            // indefinitely.
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("POST");
            // Needed so the connection accepts a request body.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The body has to be fully written before getResponseCode, which is the call that
            // completes the request.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // Any status other than 200, including other 2xx codes such as 204, returns "-1".
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "-1";
            }
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    result.write(buffer, 0, n);
                }
            }
            // Decodes the body as UTF-8 whatever charset the response declares.
            return result.toString("UTF-8");
        } catch (Exception e) {
            LogUtil.E("HttpClientUtil", "submitPostData: " + e);
            return "-1";
        } finally {
            if (conn != null) {
                // Runs after every return path, including the "-1" returns.
                conn.disconnect();
            }
        }
    }
}
