package com.altemex.vui.lib.basics.base;

/**
 * MVP模式的View标记接口
 */
public interface BaseView {
}
