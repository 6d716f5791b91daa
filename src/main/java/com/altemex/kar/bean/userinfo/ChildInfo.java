package com.altemex.kar.bean.userinfo;

/**
 * The same bean as com.altemex.kar.child.bean.ChildInfo
 */
public class ChildInfo extends com.altemex.kar.child.bean.ChildInfo {
}
