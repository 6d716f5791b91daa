/*
 * Only filter title in these beans built through a constructor. The name is fixed once created,
 * while selected can be toggled through its setter.
 */
package com.altemex.kar.audio.bean;

/**
 * 格灵筛选标题
 */
public class GeLingTitleInfo {
    private String titleName;
    private boolean selected;

    public GeLingTitleInfo(String titleName, boolean selected) {
        this.titleName = titleName;
        this.selected = selected;
    }

    public String getTitleName() {
        return titleName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
