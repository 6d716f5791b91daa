package com.altemex.karrobot.model;

/**
 * 版本介绍列表的一项
 */
public class VersionRenderBean {
}
