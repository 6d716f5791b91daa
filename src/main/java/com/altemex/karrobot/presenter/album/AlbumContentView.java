/*
 * Callbacks that AlbumContentPresenter drives: the album detail, the buy reply, popups, the paid
 * layout, and page dimming (0.5 while a popup is open, 1.0 after it closes).
 */
package com.altemex.karrobot.presenter.album;

import android.widget.PopupWindow;

import com.altemex.kar.audio.bean.AlbumDetail;
import com.altemex.kar.device.bean.KarResponseInfo;

public interface AlbumContentView {
    void showDetail(AlbumDetail albumDetail);

    void showToast(KarResponseInfo karRobotResponse);

    void showPopWindow(PopupWindow popWindow);

    void setPayLayout();

    void backgroundAlpha(float alpha);
}
