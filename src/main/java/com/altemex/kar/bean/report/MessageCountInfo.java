package com.altemex.kar.bean.report;

/**
 * The same bean as com.altemex.kar.report.bean.MessageCountInfo
 */
public class MessageCountInfo extends com.altemex.kar.report.bean.MessageCountInfo {
}
