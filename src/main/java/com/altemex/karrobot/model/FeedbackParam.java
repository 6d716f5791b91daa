/*
 * Bean naming the user by id and name, together with a list of DeviceUniqueInfo entries. Like
 * DetailMessageBean, it has setters only.
 */
package com.altemex.karrobot.model;

import com.altemex.kar.device.bean.DeviceUniqueInfo;
import java.util.List;

/**
 * 意见反馈页的参数, handed to the page as JSON
 */
public class FeedbackParam {
    private String userId;
    private String userName;
    private List<DeviceUniqueInfo> dbList;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDbList(List<DeviceUniqueInfo> dbList) {
        this.dbList = dbList;
    }
}
