package com.altemex.karrobot.interfaces;

import android.view.View;

/**
 * 子item点击事件
 */
public interface OnClickChildItemListener {

    /**
     * 点击回调
     *
     * @param parentPos 父item位置
     * @param childPos  子item位置
     */
    public void onChildItemClick(int parentPos, int childPos, View view);
}
