/*
 * Declares the contract for joining a chat group from a scanned QR code. The presenter's
 * applyJoinGroup takes the QRCodeInfo, and the view learns the outcome only through onApplySuccess
 * or onApplyFailed, neither of which carries details.
 */
package com.altemex.karrobot.presenter.qrcode;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.karrobot.model.chat.QRCodeInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class ChatScanQrCodeContract {
  public interface ChatScanQrCodeView extends AppBaseView<IChatScanQrCodePresenter> {

    void onApplySuccess();

    void onApplyFailed();
  }

  public static abstract class IChatScanQrCodePresenter extends AppBasePresenter<ChatScanQrCodeView> {
    public IChatScanQrCodePresenter(PausedHandler pausedHandler) {
      super(pausedHandler);
    }

    public abstract void applyJoinGroup(QRCodeInfo mQrCodeInfo);

  }
}
