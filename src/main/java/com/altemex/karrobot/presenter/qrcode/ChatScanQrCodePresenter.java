/*
 * Asks to join the chat group named in a scanned QR code and reports the outcome to the view.
 * applyJoinGroup chooses the display name and fails at once on a null QRCodeInfo. Otherwise it
 * passes the group id and the name to EMClient's asynchronous group join, whose callback notifies
 * the view and records an event through YouMengUtils.
 */
package com.altemex.karrobot.presenter.qrcode;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.karrobot.model.chat.QRCodeInfo;
import com.altemex.karrobot.util.UserInfoUtils;
import com.altemex.karrobot.util.YouMengUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.HashMap;
import java.util.Map;

public class ChatScanQrCodePresenter extends ChatScanQrCodeContract.IChatScanQrCodePresenter {
  public ChatScanQrCodePresenter(PausedHandler pausedHandler) {
    super(pausedHandler);
  }

  @Override
  public void applyJoinGroup(final QRCodeInfo qrCodeInfo) {

    UserInfo userInfo = UserInfoUtils.getUserInfo();
    // KAR User is used both when there is no user info and when the user info has no nickname.
    String name = "KAR User";
    if (userInfo != null) {
      if (userInfo.getNickName() == null) {
        name = "KAR User";
      } else {
        name = userInfo.getNickName();
      }
    }
    // A null QR payload is reported as a failure without contacting the server.
    if (qrCodeInfo == null) {
      if (isViewEmpty()) {
        return;
      }
      mView.onApplyFailed();
      return;
    }
    applyByServer(qrCodeInfo, name);
  }

  private void applyByServer(final QRCodeInfo qrCodeInfo, final String name) {
    EMClient.getInstance().groupManager().asyncApplyJoinToGroup(qrCodeInfo.getData().getGroupId(), name, new EMCallBack() {
      @Override
      public void onSuccess() {
        // When mView is null the callback returns before youmengCount, so no event is recorded for
        // that outcome.
        if (isViewEmpty()) {
          return;
        }
        mView.onApplySuccess();
        // The event value joins the group id and the name, e.g. group g1 and name KAR User give
        // g1KAR User, while the error path records only the name.
        youmengCount(0, qrCodeInfo.getData().getGroupId() + name);
      }

      @Override
      public void onError(int code, String error) {
        if (isViewEmpty()) {
          return;
        }
        mView.onApplyFailed();
        youmengCount(1, name);
      }

      // Progress updates are ignored; only the final success or error reaches the view.
      @Override
      public void onProgress(int progress, String status) {

      }
    });
  }

  /**
   * status is 0 from the success callback and 1 from the error callback.
   */
  private void youmengCount(int status, String name) {
    Map<String, Object> mapValue = new HashMap<>();
    mapValue.put("status", status);
    mapValue.put("groupIdName", name);
    YouMengUtils.onEvent("Click_Enter_FamilyChat_ScanAdd_End", mapValue);
  }

  private boolean isViewEmpty() {
    return (mView == null);
  }
}
