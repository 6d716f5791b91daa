package com.altemex.kar.bean.userinfo;

/**
 * The same bean as com.altemex.kar.user.bean.UserFunctionInfo
 */
public class UserFunctionInfo extends com.altemex.kar.user.bean.UserFunctionInfo {
}
