package com.pay.altemex.Bean;

/**
 * 商户开通的支付渠道; channelId is the pay type (Utils.WEIXIN, Utils.ZHIFUBAO) as text
 */
public class PayChannel {
    private String channelId;
    private String channelName;
    private String icon;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getIcon() {
        return icon;
    }
}
