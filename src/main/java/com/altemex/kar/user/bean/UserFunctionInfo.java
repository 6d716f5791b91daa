package com.altemex.kar.user.bean;

/**
 * 帮助功能项 (v1/user/help/query/all). The list goes to the help page as it came, so the page also
 * gets the id and the name.
 */
public class UserFunctionInfo {
    private int featureID;
    private String name;
    private String url;

    public String getUrl() {
        return url;
    }
}
