// Stand-in for the WeChat and Alipay pay SDKs (billing): neither app is on this host, so no
// payment is ever made and every order stays unpaid.
package com.pay.altemex;

import android.content.Context;
import android.widget.Toast;

import com.pay.altemex.Bean.AltemexPayResponse;

public class WeixinPay {
    private Context context;

    public WeixinPay(Context context) {
        this.context = context;
    }

    /**
     * 微信支付: WeChat is not installed, so the pay request is not sent.
     */
    public void weixinPay(AltemexPayResponse.ResultBean result) {
        Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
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
