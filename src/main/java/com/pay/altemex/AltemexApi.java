/*
 * Declares three Retrofit calls that all post a request body to the same "gateway" path with the
 * signature in a header. The gateway action travels inside the body, so the calls differ only in
 * how the answer is decoded.
 */
package com.pay.altemex;

import com.google.gson.JsonObject;
import com.pay.altemex.Bean.AltemexPayChannel;
import com.pay.altemex.Bean.AltemexPayResponse;
import com.pay.altemex.Bean.AltemexRequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AltemexApi {

    @POST("gateway")
    Call<AltemexPayResponse> singleCreate(@Header("signature") String sign, @Body AltemexRequestBody body);

    @POST("gateway")
    Call<JsonObject> test(@Header("signature") String sign, @Body AltemexRequestBody body);

    @POST("gateway")
    Call<AltemexPayChannel> queryPayChanel(@Header("signature") String sign, @Body AltemexRequestBody body);
}
