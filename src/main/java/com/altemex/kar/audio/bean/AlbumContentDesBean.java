/*
 * One titled text block, held as a title and its content.
 */
package com.altemex.kar.audio.bean;

/**
 * 专辑简介的一段
 */
public class AlbumContentDesBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
