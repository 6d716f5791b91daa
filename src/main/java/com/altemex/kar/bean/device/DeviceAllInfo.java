/*
 * Groups three lists of device records, the unique, base and detail info, into one Serializable
 * object.
 */
package com.altemex.kar.bean.device;

import java.io.Serializable;
import java.util.List;

public class DeviceAllInfo implements Serializable {
    private List<DeviceUniqueInfo> mUniqueInfoList;
    private List<DeviceBaseInfo> mBaseInfos;
    private List<DeviceDetailInfo> mDetailInfos;

    public List<DeviceUniqueInfo> getmUniqueInfoList() {
        return mUniqueInfoList;
    }

    /**
     * Keeps the caller's list reference without copying it. Changes the caller makes afterwards
     * show through the getter, and the getter hands out the same list.
     */
    public void setmUniqueInfoList(List<DeviceUniqueInfo> mUniqueInfos) {
        this.mUniqueInfoList = mUniqueInfos;
    }

    public List<DeviceBaseInfo> getmBaseInfos() {
        return mBaseInfos;
    }

    public void setmBaseInfos(List<DeviceBaseInfo> mBaseInfos) {
        this.mBaseInfos = mBaseInfos;
    }

    public List<DeviceDetailInfo> getmDetailInfos() {
        return mDetailInfos;
    }

    public void setmDetailInfos(List<DeviceDetailInfo> mDetailInfos) {
        this.mDetailInfos = mDetailInfos;
    }
}
