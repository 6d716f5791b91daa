package com.altemex.kar.bean.userinfo;

/**
 * The same bean as com.altemex.kar.user.bean.UserFunctionDetail
 */
public class UserFunctionDetail extends com.altemex.kar.user.bean.UserFunctionDetail {
}
