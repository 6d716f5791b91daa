/*
 * Wraps one OkHttp client behind a lazily created shared instance and offers blocking and
 * asynchronous GET requests, form POSTs, multipart POSTs with images or files, and JSON POSTs.
 * Each public method stores the caller's Context and builds a Request that carries the caller's
 * tag. It then runs that Request on a client derived from the base client with fixed timeouts.
 * Async calls go through foaCall, which turns network failures and HTTP 4xx/5xx replies into a
 * KarError, turns other replies into a KarResult, and posts either one to the main thread.
 * Blocking calls return the raw body text and let exceptions propagate. When the stored TW
 * language flag is set, form fields and GET URLs pass through JChineseConvertor.t2s before
 * sending.
 */
package com.altemex.kar.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import taobe.tec.jcc.JChineseConvertor;

public class OkHttpUtils {
    
    /**
     * The field is volatile so that the double-checked locking in both getInstance overloads
     * publishes a fully constructed object to other threads.
     */
    private static volatile OkHttpUtils mInstance;

    /**
     * The base client. Per-request clients are derived from it in getOkHttpClient, and cancelTag
     * searches its dispatcher.
     */
    private OkHttpClient mOkHttpClient;

    /** Async answers reach their callbacks on the main thread, where the screens handle them. */
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    /**
     * Every public request method overwrites this field. Request builders read it for the TW
     * language flag, and getErrorcode reads it for the Wi-Fi check, so the most recent caller's
     * Context wins.
     */
    private Context mContext;
    
    public static final String REQUEST_STRING_KEY_NAME = "mobile_request_attribute";

    /**
     * The content type for the body built in postJsonBodyRequest.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Milliseconds. The value is applied as a 20-second connect timeout in getOkHttpClient.
     */
    public static final int CONNECTION_TIME_OUT_DEFAULT = 20000;

    /**
     * Milliseconds. The value is applied as a 60-second read timeout in getOkHttpClient.
     */
    public static final int READ_TIME_OUT_DEFAULT = 60000;

    public OkHttpUtils(OkHttpClient client){
        // With no client supplied, a default OkHttpClient is built. Its timeouts do not matter,
        // because getOkHttpClient replaces them.
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            mOkHttpClient = builder.build();
        } else {
            mOkHttpClient = client;
        }
    }

    /**
     * The client argument only counts when no instance exists yet. After the first call by either
     * overload, the existing instance is returned and the argument is ignored.
     */
    public static OkHttpUtils getInstance(OkHttpClient client) {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(client);
                }
            }
        }
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(null);
                }
            }
        }
        return mInstance;
    }

    /**
     * Builds a fresh client for each request, with 20 s connect, 60 s read and 60 s write
     * timeouts. OkHttpClient.newBuilder shares the base client's dispatcher, so cancelTag still
     * finds these calls.
     */
    private OkHttpClient getOkHttpClient(){
        return mOkHttpClient.newBuilder()
                .connectTimeout(CONNECTION_TIME_OUT_DEFAULT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIME_OUT_DEFAULT, TimeUnit.MILLISECONDS)
                .writeTimeout(60000, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * The tag must not be null, because equals is called on it. Both waiting and in-flight calls
     * are cancelled. foaCall drops the resulting "Canceled" failures, so no error callback
     * follows.
     */
    public void cancelTag(Object tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /**
     * The tag must be a TAGEnum or the cast throws. A null callback means nothing is built or
     * posted. The error is delivered later on the main thread through mDelivery.
     */
    private void sendErrorCallback(final UniKarInnerCallback callback, final Object tag, int errorCode, String
            errorMsg, final String subTag) {
        if (callback == null) {
            return;
        }
        final KarError error = new KarError();
        error.setTag((TAGEnum) tag);
        error.setSubTag(subTag);
        error.setErrorCode(errorCode);
        error.setErrorMsg(errorMsg);
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }

    /**
     * A null body, for example from parseNetworkResponse, means no callback is posted at all,
     * neither success nor error.
     */
    private void sendSuccessResultCallback(String object, final UniKarInnerCallback callback, Object tag, String subTag) {
        if (callback == null) {
            return;
        }
        if (object != null) {
            final KarResult karResult = new KarResult();
            karResult.setTag((TAGEnum) tag);
            karResult.setSubTag(subTag);
            karResult.setOrigResult(object);
            mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(karResult);
                }
            });
        }
    }

    public interface OkCallBack {
        /**
         * 网络请求之前操作
         * @param request
         *            网络请求对象
         * @param tag
         *            当前请求的唯一标志
         */
        void onBefore(Request request, Object tag);

        /**
         * 网络请求之后操作
         * @param response
         *            服务器响应的数据对象
         */
        void onAfter(Object response);

        /**
         * 请求异常
         * @param call
         *            请求
         * @param response
         *            响应
         * @param e
         *            异常对象
         * @param tag
         *            当前请求的唯一标志
         */
        void onError(Call call, Response response, Exception e, Object tag);

        /**
         * 请求成功
         * @param response
         *            服务器响应的数据对象
         * @param tag
         *            当前请求的唯一标志
         */
        void onResponse(Object response, Object tag);
    }

    /**
     * Builds a URL-encoded form. Pairs with a null key or value are skipped. If the conversion
     * throws IOException, that single pair is dropped while the rest are still sent. Null or empty
     * params give an empty form body.
     */
    private Request postRequest(Object tag, String url, ArrayMap<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null&&params.size()>0) {
            for (int i = 0; i < params.size(); i++) {
                if (params.keyAt(i) == null || params.valueAt(i) == null) {
                    continue;
                }
                if (SharedPreferencesHelper.isTWLanguage(mContext)) {
                    try {
                        JChineseConvertor jChineseConvertor = JChineseConvertor.getInstance();
                        builder.add(jChineseConvertor.t2s(params.keyAt(i)), jChineseConvertor.
                                t2s(params.valueAt(i)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    builder.add(params.keyAt(i), params.valueAt(i));
                }
            }
        }
        Request request = new Request.Builder().tag(tag).url(url).post(builder.build()).build
                ();
        return request;
    }

    /**
     * Builds a multipart form. Each picPaths key is used as both the part name and the file name,
     * and each value is a file path. The file is only read when the body is written.
     */
    private Request postRequestWithPic(Object tag, String url, ArrayMap<String, String> params, ArrayMap<String,
            String> picPaths) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                transformLg(params, builder, i);
            }
        }
        if (picPaths != null) {
            for (int i = 0; i < picPaths.size(); i++) {
                builder.addFormDataPart(picPaths.keyAt(i), picPaths.keyAt(i), RequestBody.create(MultipartBody.FORM,
                        new File(picPaths.valueAt(i))));
            }
        }
        Request request = new Request.Builder().tag(tag).url(url).post(builder.build()).build();
        return request;
    }

    /**
     * Adds the i-th param pair to the multipart builder, converted when the TW flag is set. Unlike
     * postRequest, it does not check for null keys or values.
     */
    private void transformLg(ArrayMap<String, String> params, MultipartBody.Builder builder, int i) {
        if (SharedPreferencesHelper.isTWLanguage(mContext)) {
            try {
                JChineseConvertor jChineseConvertor = JChineseConvertor.getInstance();
                builder.addFormDataPart(jChineseConvertor.t2s(params.keyAt(i)), jChineseConvertor.t2s(params
                        .valueAt(i)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            builder.addFormDataPart(params.keyAt(i),  params.valueAt(i));
        }
    }

    /**
     * The whole URL string is converted, not just the query. If conversion fails, the original url
     * is used.
     */
    private Request getRequest(Object tag, String url) {
        String urlStr = url;
        if (SharedPreferencesHelper.isTWLanguage(mContext)) {
            try {
                urlStr = JChineseConvertor.getInstance().t2s(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Request request = new Request.Builder().tag(tag).url(urlStr).get().build();
        return request;
    }

    /**
     * OkHttp框架处理网络
     */
    private void foaCall(final Call call, final UniKarInnerCallback callback, final Object tag, final String
            subTag) {
        // With a null callback the call is never enqueued, so the request is not sent at all.
        if (callback == null) {
            return;
        }
        // OkHttp invokes these methods on its own worker threads. That is why results are handed
        // to mDelivery rather than given to the callback directly.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                Log.e( "TEMPLOG", "OkHttpUtils foaCall onFailure e = " + e.toString());
                // Failures whose message is exactly "Canceled", such as those after cancelTag, end
                // here without any callback.
                if(e!=null&&e.getMessage()!=null&&e.getMessage().equals("Canceled")){
                    Log.e("OkHttpUtils", "Canceled");
                    return;
                }
                int errorCode = getErrorcode(e);
                sendErrorCallback(callback, tag, errorCode, e.getMessage(), subTag);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                Log.e( "TEMPLOG", "response code = " + response.code() + ", result = " + response.toString());
                // Any status from 400 to 599 becomes an error whose code is the HTTP status and
                // whose message is the body text. For example, a 404 with body "not found" yields
                // errorCode 404 and errorMsg "not found".
                if (response.code() >= 400 && response.code() <= 599) {
                    String errorMsg;
                    try {
                        errorMsg = response.body().string();
                    } catch (IOException e) {
                        errorMsg = e.getMessage();
                    }
                        sendErrorCallback(callback, tag, response.code(), errorMsg, subTag);
                    return;
                }
                // Every other status is treated as success. Any exception while reading the body
                // becomes an error with code 9999 or 9998 from getErrorcode.
                try {
                    String result = parseNetworkResponse(response);
                    sendSuccessResultCallback(result, callback, tag, subTag);
                } catch (Exception e) {
                    int errorCode = getErrorcode(e);
                    sendErrorCallback(callback, tag, errorCode, e.getMessage(), subTag);
                }
            }
        });
    }

    /**
     * Returns 9999 only when CommonUtils.getWifiState is true and the exception is not a
     * ConnectException, UnknownHostException or SocketTimeoutException; otherwise it returns 9998.
     * For example, Wi-Fi on with a SocketTimeoutException gives 9998, Wi-Fi on with a plain
     * IOException gives 9999, and Wi-Fi off gives 9998 for every exception.
     */
    private int getErrorcode(IOException e) {
        return CommonUtils.getWifiState(mContext)
            && !(e instanceof ConnectException || e instanceof UnknownHostException || e instanceof
                SocketTimeoutException) ? 9999 : 9998;
    }

    /**
     * Same rule for any Exception. onFailure reaches the IOException overload and the catch block
     * in onResponse reaches this one, each chosen by the static type.
     */
    private int getErrorcode(Exception e) {
        return CommonUtils.getWifiState(mContext)
            && !(e instanceof ConnectException || e instanceof UnknownHostException || e instanceof
                SocketTimeoutException) ? 9999 : 9998;
    }

    /**
     * Returns the text from IOStreamUtils.formatResponse unchanged. The parsed KarResult does not
     * alter what is returned.
     */
    private String parseNetworkResponse(Response response) {
        String result = null;
        if (response != null) {
            result = IOStreamUtils.formatResponse(response);
        }
        
        KarResult apiResult = JsonParseUtil.json2Object(result, KarResult.class);
        if (apiResult != null && apiResult.getReturnCode() != null) {
            if (!apiResult.getReturnCode().equals("0103") && !apiResult.getReturnCode().equals("0105")) {
                apiResult.getReturnCode().equals("0004");
            }
        }

        return result;
    }

    /**
     * okhttpclient异步post请求
     */
    public void postAsyn(Context context,final Object tag, final String subTag, final String url, final
            ArrayMap<String, String> params, final UniKarInnerCallback callback) {
        Log.e( "TEMPLOG", "OkHttpUtils postAsyn ");
        mContext=context;
        // The request is built on this object, using this object's mContext. The client and the
        // foaCall dispatch come from the shared instance.
        Call call = getInstance().getOkHttpClient().newCall(postRequest(tag, url, params));
        getInstance().foaCall(call, callback, tag, subTag);
    }

    /**
     * okhttpclient同步post请求
     */
    public String postSyn(Context context, final Object tag, final String url, final ArrayMap<String, String> params)
            throws Exception {
        mContext=context;
        Call call = getInstance().getOkHttpClient().newCall(postRequest(tag, url, params));
        // Returns the body text whatever the HTTP status. There is no 4xx/5xx mapping and no
        // parseNetworkResponse step, and network exceptions reach the caller.
        return call.execute().body().string();
    }

    /**
     * For callers holding their form fields as a Map.
     */
    public String postSyn(Context context, Object tag, String url, Map<String, String> params) throws Exception {
        // The copy has static type ArrayMap, so the call below picks the ArrayMap overload instead
        // of recursing into this one.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.putAll(params);
        return postSyn(context, tag, url, map);
    }

    /**
     * okhttpclient异步get请求
     */
    public void getAsyn(Context context, final Object tag, final String subTag, final String url, final
            UniKarInnerCallback callback) {
        mContext=context;
        Log.i("OkHttpUtils", "tag:" + tag + "-----------url:" + url);
        Call call = getInstance().getOkHttpClient().newCall(getRequest(tag, url));
        getInstance().foaCall(call, callback, tag, subTag);
    }

    /**
     * okhttpclient同步get请求
     */
    public String getSyn(Context context, Object tag, String url) throws Exception {
        mContext=context;
        Log.i("OkHttpUtils", "tag:" + tag + "-----------url:" + url);
        Call call = getInstance().getOkHttpClient().newCall(getRequest(tag, url));
        // As with postSyn, this returns the raw body for any status and throws on network failure.
        return call.execute().body().string();
    }

    /**
     * okhttpclient异步post请求（含图片）
     */
    public void postAsynWithPic(Context context, final Object tag, final String subTag, final String url, final
            ArrayMap<String, String> params, final ArrayMap<String, String> picPaths, final UniKarInnerCallback callback) {
        mContext=context;
        // The image parts are read from the given file paths when the call sends its body on
        // OkHttp's thread.
        Call call = getInstance().getOkHttpClient().newCall(postRequestWithPic(tag, url, params, picPaths));
        getInstance().foaCall(call, callback, tag, subTag);
    }

    /**
     * okhttpclient同步post请求（含图片）
     */
    public String postSynWithPic(Context context, Object tag, String url, ArrayMap<String, String> params,
            ArrayMap<String, String> picPaths) throws Exception {
        mContext=context;
        Call call = getInstance().getOkHttpClient().newCall(postRequestWithPic(tag, url, params, picPaths));
        return call.execute().body().string();
    }

    /**
     * okhttpclient异步post请求（json数据类型）
     */
    public void postJsonBodyAsyn(Context context, final Object tag, final String url, final String json, final
    UniKarInnerCallback callback) {
        mContext=context;
        Call call = getInstance().getOkHttpClient().newCall(postJsonBodyRequest(tag, url, json));
        // The subTag is always the empty string for JSON posts.
        getInstance().foaCall(call, callback, tag, "");
    }

    /**
     * okhttpclient同步post请求（json数据类型）
     */
    public String postJsonBodySyn(Context context, Object tag, String url, String json) throws Exception {
        mContext=context;
        Call call = getInstance().getOkHttpClient().newCall(postJsonBodyRequest(tag, url, json));
        return call.execute().body().string();
    }

    private Request postJsonBodyRequest(Object tag, String url, String json) {
        // The json string is sent as-is, with the UTF-8 JSON content type and no TW conversion.
        RequestBody body = RequestBody.create(JSON, json);
        return new Request.Builder().tag(tag).url(url).post(body).build();
    }

    /**
     * okhttpclient异步post请求（含文件）
     */
    public void postAsynWithFile(Context context, final Object tag, final String url, final ArrayMap<String, String>
            params, final ArrayMap<String, File> files, final UniKarInnerCallback callback) {
        mContext=context;
        Call call = getInstance().getOkHttpClient().newCall(postRequestWithFile(tag, url, params, files));
        // The tag's toString becomes the subTag, so the tag must not be null.
        getInstance().foaCall(call, callback, tag, tag.toString());
    }

    private Request postRequestWithFile(Object tag, String url, ArrayMap<String, String> params,
    ArrayMap<String, File> files) {
        // Same form handling as postRequestWithPic, except that file parts here come from File
        // objects.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (params != null&&params.size()>0) {
            for (int i = 0; i < params.size(); i++) {
                if (SharedPreferencesHelper.isTWLanguage(mContext)) {
                    try {
                        JChineseConvertor instance = JChineseConvertor.getInstance();
                        builder.addFormDataPart(instance.t2s(params.keyAt(i)), instance.t2s(params.valueAt(i)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    builder.addFormDataPart(params.keyAt(i), params.valueAt(i));
                }
            }
        }
        if(files!=null&&files.size()>0){
            for (int i = 0; i < files.size(); i++) {
                // The part name is the map key and the file name sent is File.getName, not the
                // full path.
                builder.addFormDataPart(files.keyAt(i), files.valueAt(i).getName(), RequestBody.create
                        (MultipartBody.FORM, files.valueAt(i)));
            }
        }
        Request request = new Request.Builder().tag(tag).url(url).post(builder.build()).build();
        return request;
    }

    public void postAsynWithPicAndHeader(Context context, final Object tag, final String url, final ArrayMap<String,
            String> params, final ArrayMap<String, String> picPaths, final ArrayMap<String, String> headers,final UniKarInnerCallback
            callback) {
        mContext=context;
        Call call = getInstance().getOkHttpClient().newCall(postRequestWithPicAndHeaders(tag,url, params,
                picPaths,headers));
        // The subTag again comes from tag.toString, so a null tag throws before the call is
        // enqueued.
        getInstance().foaCall(call, callback, tag, tag.toString());
    }

    @SuppressLint("NewApi")
    private Request postRequestWithPicAndHeaders(Object tag, String url, ArrayMap<String, String> params,
    ArrayMap<String, String> picPaths, ArrayMap<String, String> headers) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                if (SharedPreferencesHelper.isTWLanguage(mContext)) {
                    try {
                        JChineseConvertor instance = JChineseConvertor.getInstance();
                        builder.addFormDataPart(instance.t2s(params.keyAt(i)), instance.t2s(params.valueAt(i)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    builder.addFormDataPart(params.keyAt(i), params.valueAt(i));
                }
            }
        }
        if (picPaths != null) {
            for (int i = 0; i < picPaths.size(); i++) {
                builder.addFormDataPart(picPaths.keyAt(i), picPaths.keyAt(i), RequestBody.create(MultipartBody.FORM,
                        new File(picPaths.valueAt(i))));
            }
        }
        // Headers are added with addHeader, so duplicate names in the map produce repeated header
        // lines rather than replacing each other.
        Request.Builder request = new Request.Builder();
        if (headers != null) {
             for (int i = 0; i< headers.size(); i++) {
                 request.addHeader(headers.keyAt(i), headers.valueAt(i));
             }
        }
        // Tag, URL and multipart body are set after the headers on the same builder.
        return request.tag(tag).url(url).post(builder.build()).build();
    }
}
