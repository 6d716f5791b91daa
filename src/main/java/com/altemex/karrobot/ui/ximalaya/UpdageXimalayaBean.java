/*
 * Carries a type flag and a title id, fixed in the constructor and read back through getters.
 */
package com.altemex.karrobot.ui.ximalaya;

/**
 * 喜马拉雅排序切换事件 (EventBus)
 */
public class UpdageXimalayaBean {
    private int typeFlag;
    private int titleId;

    public UpdageXimalayaBean(int typeFlag, int titleId) {
        this.typeFlag = typeFlag;
        this.titleId = titleId;
    }

    public int getTypeFlag() {
        return typeFlag;
    }

    public int getTitleId() {
        return titleId;
    }
}
