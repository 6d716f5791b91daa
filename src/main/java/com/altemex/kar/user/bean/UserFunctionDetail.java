/*
 * Read-only pair of strings for one help feature: its content text and an example.
 */
package com.altemex.kar.user.bean;

/**
 * 帮助功能详情 (v1/user/help/query/specific)
 */
public class UserFunctionDetail {
    private String content;
    private String example;

    public String getContent() {
        return content;
    }

    public String getExample() {
        return example;
    }
}
