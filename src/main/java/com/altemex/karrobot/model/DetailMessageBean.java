/*
 * Bean for one help-page entry: a title, its content lines and a link. It has setters only, with
 * no getters.
 */
package com.altemex.karrobot.model;

import java.util.List;

/**
 * 功能说明详情, handed to the help page as JSON
 */
public class DetailMessageBean {
    private String title;
    private List<String> contents;
    private String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContents(List<String> contents) {
        this.contents = contents;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
