// Stand-in for the WeChat and Alipay pay SDKs (billing): neither app is on this host, so no
// payment is ever made and every order stays unpaid.
package com.pay.altemex;

import android.content.Context;

import com.altemex.karrobot.ui.content.PayResult;
import com.pay.altemex.Bean.AltemexPayResponse;

import org.greenrobot.eventbus.EventBus;

public class WeixinPay {

    public WeixinPay(Context context) {
    }

    /**
     * 微信支付: WeChat comes back at once without paying, and the app's WeChat pay callback posts
     * the result event that opens the result screen.
     */
    public void weixinPay(AltemexPayResponse.ResultBean result) {
        EventBus.getDefault().post(new PayResult());
    }

    /**
     * 支付宝支付: answers as Alipay does when the payer leaves without paying (6001).
     */
    public void payV2(String orderInfo, AltemexPayClient.AltemexPayListener listener) {
        AltemexPayResponse response = new AltemexPayResponse();
        response.setMethod("altemex.pay.trade.precreate");
        response.setErrorCode(6001);
        response.setErrorMsg("支付未完成");
        listener.fail(response);
    }
}
