/*
 * Wraps the user-info reply as a list of UserInfo under the field list.
 */
package com.altemex.kar.bean.userinfo;

import com.altemex.kar.user.bean.UserInfo;

import java.util.List;

/**
 * 用户信息列表 (user/login/getui, user/search)
 */
public class UserInfoBean {
    private List<UserInfo> list;

    public List<UserInfo> getList() {
        return list;
    }
}
