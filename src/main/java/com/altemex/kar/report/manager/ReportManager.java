package com.altemex.kar.report.manager;

import com.altemex.kar.report.bean.MessageCountInfo;
import com.altemex.kar.report.bean.MessagePageInfo;

import java.util.List;

/**
 * 反馈报表类 服务接口
 */

public interface ReportManager {

    /**
     * 获取未读信息条数
     *
     * @return 消息未读数目
     */
    MessageCountInfo queryUnreadMessageCount();

    /**
     * 获取消息列表
     *
     * @param udid     设备标识符
     * @param appKey   appKey【接口凭证】
     * @param pageSize 分页条数
     * @param page     页码
     */
    MessagePageInfo queryMessagePage(String udid, String appKey, int pageSize, int page);

    /**
     * 设置消息状态
     *
     * @param udid   设备标识符
     * @param appKey appKey
     * @param ids    消息id 单条消息
     * @param status 是否已读
     */
    int setMessageStatus(String udid, String appKey, String ids, boolean status);

    /**
     * @param udid   设备标识符
     * @param appKey appKey【接口凭证】
     * @param ids    消息id 多条消息
     * @param status 是否已读
     */
    int setMessageStatus(String udid, String appKey, List<String> ids, boolean status);

    /**
     * 获取交互报表
     *
     * @param udid          设备标识符
     * @param appKey        appKey
     * @param indicatorDate 统计日期
     */
    String getInteractReport(String udid, String appKey, String indicatorDate);

}
