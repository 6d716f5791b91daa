package com.altemex.kar.base;

/**
 * 错误信息集合
 */

public interface ApiErrorCode {
    //客户端未被授权
    int ERROR_CLIENT_AUTHORIZED = 1;
    //用户未被授权
    int ERROR_USER_AUTHORIZED = 2;
    //请求参数不合法
    int ERROR_REQUEST_PARAM = 3;
    //参数校验错误
    int ERROR_PARAM_CHECK = 4;
    //未知的异常
    int ERROR_OTHER = 10;
    //没有网络
    int ERROR_NO_INTERNET = 11;



}
