/*
 * Sets out how the group QR code screen and its presenter talk: getQrCodeBitmap takes a group id,
 * and the presenter answers through two separate view calls, one with the group name and one with
 * the finished Bitmap.
 */
package com.altemex.karrobot.presenter.qrcode;

import android.graphics.Bitmap;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.vui.lib.basics.utils.PausedHandler;

/**
 * 面对面添加加群里面的二维码界面
 */

public class ChatGroupShowQrcodeContract {

  public interface ChatGroupShowQrcodeView extends AppBaseView<IChatGroupShowQrcodePresenter> {

    void showQrCodeBitmap(Bitmap bitmap);

    void showGroupName(String name);
  }

  public static abstract class IChatGroupShowQrcodePresenter extends AppBasePresenter<ChatGroupShowQrcodeView> {
    public IChatGroupShowQrcodePresenter(PausedHandler pausedHandler) {
      super(pausedHandler);
    }

    public abstract void getQrCodeBitmap(String groupId);

  }
}
