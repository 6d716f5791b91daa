/*
 * OkHttp interceptor that moves a request to another host when it carries a base_url header, which
 * is removed before sending so the server never sees it. The first header value picks the target:
 * the named ones also drop the first path segment, while any other value falls back to the default
 * server domain and keeps the path. Only scheme, host and port are swapped, so the remaining path
 * and the query survive; requests without the header pass through untouched.
 */
package com.altemex.kar.base;

import com.altemex.kar.client.KarConstants;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 动态替换域名：
 * 在对应接口方法添加headers={"base_url:account"} 注解就会生效
 */

public class BaseUrlInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        Request.Builder requestBuilder = originRequest.newBuilder();

        //动态更换Headers中的baseurl,重新设置url
        List<String> baseUrlNames = originRequest.headers("base_url");
        HttpUrl.Builder urlBuilder = originRequest.url().newBuilder();
        // headers() gives every value of that name; only the first is used, and an empty list
        // skips rerouting.
        if (baseUrlNames != null && baseUrlNames.size() > 0) {

            //移除原本的baseUrlName，不传递给服务器
            requestBuilder.removeHeader("base_url");

            HttpUrl httpUrl = null;
            String serverUrl = baseUrlNames.get(0);
            if ("account".equals(serverUrl)) {
                httpUrl = HttpUrl.parse(KarConstants.ACCOUNT_SERVER_DOMAIN + "/");//修改成账户服务器IP
                // For example a path /seg/v1/user becomes /v1/user on the new host.
                urlBuilder.removePathSegment(0);
            } else if ("chat".equals(serverUrl)) {
                httpUrl = HttpUrl.parse(KarConstants.CHAT_SERVER_DOMAIN + "/");//修改成聊天服务器IP
                urlBuilder.removePathSegment(0);
            } else if ("voice".equals(serverUrl)) {
                httpUrl = HttpUrl.parse(RetrofitUrls.SERVER_VOICE_URL);//修改成语音服务器IP
                urlBuilder.removePathSegment(0);
            } else if ("voicesh".equals(serverUrl)) {
                httpUrl = HttpUrl.parse(RetrofitUrls.SERVER_VOICE_URL_SH);//修改成语音服务器IP
                urlBuilder.removePathSegment(0);
            } else if ("voicebj".equals(serverUrl)) {
                httpUrl = HttpUrl.parse(RetrofitUrls.SERVER_VOICE_URL_BJ);
                urlBuilder.removePathSegment(0);
            } else if ("voicegz".equals(serverUrl)) {
                httpUrl = HttpUrl.parse(RetrofitUrls.SERVER_VOICE_URL_GZ);
                urlBuilder.removePathSegment(0);
            } else {
                // 默认的baseUrl
                httpUrl = HttpUrl.parse(KarConstants.SERVER_DOMAIN + "/");
            }

            //httpUrl 动态设置进去
            HttpUrl newHttpUrl = urlBuilder.scheme(httpUrl.scheme())
                    .host(httpUrl.host())
                    .port(httpUrl.port())
                    .build();

            Request request = requestBuilder.url(newHttpUrl).build();

            // The rebuilt request keeps the original method, body and other headers from
            // newBuilder.
            return chain.proceed(request);

        } else {
            return chain.proceed(originRequest);
        }
    }
}
