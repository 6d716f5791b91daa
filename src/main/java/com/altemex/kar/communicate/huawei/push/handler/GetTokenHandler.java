/*
 * Single-method callback, so a lambda can serve as the handler.
 */
package com.altemex.kar.communicate.huawei.push.handler;

/**
 * 获取token请求的结果，rst为结果码，0为成功；token本身由PushReceiver.onToken送达
 */
public interface GetTokenHandler {

    void onResult(int rst);
}
