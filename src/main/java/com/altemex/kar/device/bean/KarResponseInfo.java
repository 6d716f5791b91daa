package com.altemex.kar.device.bean;

/**
 * 服务端响应 (the same envelope as com.altemex.kar.bean.device.KarResponseInfo)
 */
public class KarResponseInfo<T> extends com.altemex.kar.bean.device.KarResponseInfo<T> {
}
