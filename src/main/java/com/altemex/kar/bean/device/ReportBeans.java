package com.altemex.kar.bean.device;

/**
 * 交互报表 (v1/stats/interactions/report); no caller reads its fields yet.
 */
public class ReportBeans {
}
