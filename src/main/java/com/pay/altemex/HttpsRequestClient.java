/*
 * Turns each gateway call into a signed HTTP POST and routes the answer back to a listener. Every
 * path builds an AltemexRequestBody with head, version, method and inner info, serialises it with
 * the shared Gson, signs that JSON plus the app secret with Utils.encryptSHA1, and enqueues the
 * call. Answers come back on the main thread. A null body becomes listener.error, and an error
 * code that fails Utils.isSuccess becomes fail. Success goes to the listener, except for prepay,
 * which hands the answer to WeixinPay to start the payment.
 */
package com.pay.altemex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pay.altemex.Bean.OrderInfo;
import com.pay.altemex.Bean.PrepayOrderInfo;
import com.pay.altemex.Bean.AltemexPayChannel;
import com.pay.altemex.Bean.AltemexPayResponse;
import com.pay.altemex.Bean.AltemexRequestBody;
import com.pay.altemex.Bean.AltemexRequestHead;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds, signs and sends every gateway request. Results reach the caller only through the
 * AltemexPayListener passed to each call.
 */
class HttpsRequestClient {
    /**
     * Generated by Retrofit from AltemexApi; every method in this class posts through it.
     */
    private AltemexApi api;
    private Retrofit retrofit;
    private Gson gson;
    /**
     * Made with the context given to the constructor and used only after a successful prepay to
     * launch the chosen payment.
     */
    private WeixinPay weixinPay;

    public HttpsRequestClient(Context context) {
        // One Gson builds both the string that gets signed and the JSON that is sent, so the two
        // match. HTML escaping is off, so characters such as < and = stay as written.
        gson = new GsonBuilder().disableHtmlEscaping().create();
        retrofit = new Retrofit.Builder()
                .baseUrl(Utils.baseUrlRelease)
                // answers reach the listeners on the main thread, as Retrofit does on a phone
                .callbackExecutor(new Executor() {
                    final Handler main = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        main.post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create(gson)).build();
        // All calls share one base URL from Utils; the gateway action is chosen by the method
        // field in the body, not by the path.
        api = retrofit.create(AltemexApi.class);
        weixinPay = new WeixinPay(context);

    }

    public void sendRequest(final AltemexRequestHead head, final AltemexRequestBody body, final String method, final AltemexPayClient.AltemexPayListener listener) {
        // The body arrives with its inner info already set by AltemexPayClient; this fills the
        // envelope fields that both the signature and the gateway need.
        body.setHead(head);
        body.setVersion(Utils.version);
        body.setMethod(method);
        excute(body, listener);
    }

    public void prePayOrder(final AltemexRequestHead head, final PrepayOrderInfo orderInfo, final AltemexPayClient.AltemexPayListener listener) {
        final AltemexRequestBody body = new AltemexRequestBody();
        body.setHead(head);
        body.setVersion(Utils.version);
        body.setBody(orderInfo);
        body.setMethod("altemex.pay.trade.precreate");

        String bodyStr = gson.toJson(body);
        // The signed text is the body's JSON followed by "&appSecret=" and the secret, so a body
        // serialising to {"a":1} is hashed as {"a":1}&appSecret= plus the secret; the result is
        // uppercased and sent in the signature header.
        String sign = Utils.encryptSHA1(bodyStr + "&appSecret=" + Utils.app_secret).toUpperCase();
        Call<AltemexPayResponse> call;
        // Posted through singleCreate, so the answer is decoded as an AltemexPayResponse, like an
        // ordinary order call.
        call = api.singleCreate(sign, body);
        call.enqueue(new Callback<AltemexPayResponse>() {
            @Override
            public void onResponse(Call<AltemexPayResponse> call, Response<AltemexPayResponse> response) {
                AltemexPayResponse result = response.body();
                // Retrofit leaves body null when the HTTP status is not a success code or the
                // answer has no body, so the HTTP reason phrase goes to error instead.
                if (result == null) {
                    listener.error(response.message());
                    return;
                }
                // Tagging the answer with its gateway method lets one listener shared by several
                // calls tell which request the answer belongs to.
                result.setMethod(body.getMethod());
                if (Utils.isSuccess(result.getErrorCode())) {
                    gotoPay(orderInfo.getPayType(), result, listener);
                } else {
                    listener.fail(result);
                }

            }

            @Override
            public void onFailure(Call<AltemexPayResponse> call, Throwable t) {
                listener.error(t.getMessage());
            }
        });
    }

    private void gotoPay(int payType, AltemexPayResponse response, AltemexPayClient.AltemexPayListener listener) {
        // A payType matching neither constant starts no payment and reaches no listener method, so
        // the caller hears nothing back for that prepay.
        if (payType == Utils.WEIXIN) {
            // The listener is not handed on in this branch; only the ZHIFUBAO branch passes it to
            // payV2, together with the order info from the result.
            weixinPay.weixinPay(response.getResult());
        } else if (payType == Utils.ZHIFUBAO) {
            weixinPay.payV2(response.getResult().getOrderInfo(), listener);
        }
    }

    //json发送请求
    private void excute(final AltemexRequestBody body, final AltemexPayClient.AltemexPayListener listener) {
        // Serialise only after every setter has run: the converter writes the body again when
        // sending, and a field changed after this line would be sent but not covered by the
        // signature.
        String bodyStr = gson.toJson(body);

        String sign = Utils.encryptSHA1(bodyStr + "&appSecret=" + Utils.app_secret).toUpperCase();

        Call<AltemexPayResponse> call = api.singleCreate(sign, body);

        call.enqueue(new Callback<AltemexPayResponse>() {
            @Override
            public void onResponse(Call<AltemexPayResponse> call, Response<AltemexPayResponse> response) {
                AltemexPayResponse result = response.body();
                if (result == null) {
                    listener.error(response.message());
                    return;
                }
                result.setMethod(body.getMethod());
                if (Utils.isSuccess(result.getErrorCode())) {
                    listener.success(result);
                } else {
                    listener.fail(result);
                }
            }

            @Override
            public void onFailure(Call<AltemexPayResponse> call, Throwable t) {
                listener.error(t.getMessage());
            }
        });
    }

    public void payChanel(final AltemexRequestHead head, final String method, final AltemexPayClient.AltemexPayListener listener) {
        AltemexRequestBody body = new AltemexRequestBody();
        body.setHead(head);
        body.setVersion(Utils.version);
        body.setMethod(method);
        // An OrderInfo with nothing set fills the inner slot of the body.
        body.setBody(new OrderInfo());

        String bodyStr = gson.toJson(body);
        String sign = Utils.encryptSHA1(bodyStr + "&appSecret=" + Utils.app_secret).toUpperCase();
        Call<AltemexPayChannel> call;
        call = api.queryPayChanel(sign, body);
        call.enqueue(new Callback<AltemexPayChannel>() {
            @Override
            public void onResponse(Call<AltemexPayChannel> call, Response<AltemexPayChannel> response) {
                AltemexPayChannel result = response.body();
                if (result == null) {
                    listener.error(response.message());
                    return;
                }
                // The channel answer has its own type. It is copied into an AltemexPayResponse so
                // the listener receives one type for every call.
                AltemexPayResponse channelResponse = new AltemexPayResponse();
                channelResponse.setMethod(method);
                channelResponse.setErrorCode(result.getErrorCode());
                channelResponse.setErrorMsg(result.getErrorMsg());
                channelResponse.setPayChannels(result.getResult());
                // Success is judged from the channel answer's own error code, the same one copied
                // into channelResponse.
                if (Utils.isSuccess(result.getErrorCode())) {
                    listener.success(channelResponse);
                } else {
                    listener.fail(channelResponse);
                }

            }

            @Override
            public void onFailure(Call<AltemexPayChannel> call, Throwable t) {
                listener.error(t.getMessage());
            }
        });
    }
}
