package com.altemex.karrobot.model;

/**
 * 互动记录列表的一项
 */
public class InteractMultipleModel {
}
