/*
 * Serializable container that groups three lists of device records so they can be passed around
 * together: unique, base and detail info. Each list is set on its own. Nothing here links entries
 * across the lists by index or key.
 */
package com.altemex.karrobot.model.device;

import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 介绍：所有设备相关信息
 */

public class DeviceAllInfo implements Serializable {
    /**
     * All three lists start null after the empty constructor, and the setters store the caller's
     * list reference rather than a copy.
     */
    private List<DeviceUniqueInfo> mUniqueInfoList; // 设备唯一信息集合

    private List<DeviceBaseInfo> mBaseInfos; // 设备基本信息集合

    private List<DeviceDetailInfo> mDetailInfos; // 设备明细信息集合

    public DeviceAllInfo() {

    }

    public List<DeviceUniqueInfo> getUniqueInfoList() {
        return mUniqueInfoList;
    }

    public void setUniqueInfoList(List<DeviceUniqueInfo> uniqueInfoList) {
        mUniqueInfoList = uniqueInfoList;
    }

    public List<DeviceBaseInfo> getBaseInfos() {
        return mBaseInfos;
    }

    public void setBaseInfos(List<DeviceBaseInfo> baseInfos) {
        mBaseInfos = baseInfos;
    }

    public List<DeviceDetailInfo> getDetailInfos() {
        return mDetailInfos;
    }

    public void setDetailInfos(List<DeviceDetailInfo> detailInfos) {
        mDetailInfos = detailInfos;
    }
}
