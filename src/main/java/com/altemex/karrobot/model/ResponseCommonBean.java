package com.altemex.karrobot.model;

/**
 * 服务端回复的公共部分
 */
public class ResponseCommonBean {
}
