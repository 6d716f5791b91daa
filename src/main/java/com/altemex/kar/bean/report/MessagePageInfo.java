package com.altemex.kar.bean.report;

/**
 * The same bean as com.altemex.kar.report.bean.MessagePageInfo
 */
public class MessagePageInfo extends com.altemex.kar.report.bean.MessagePageInfo {
}
