/*
 * Builds a QR code for a chat group and shows it on the screen. getQrCodeBitmap first looks up the
 * group with EMClient on the calling thread and posts its name to the view. It then hands a
 * Runnable to ThreadUtils, which encodes the group's name and id as JSON into a bitmap and posts
 * the bitmap back through mPausedHandler. Each view update is dropped if mView is null when it
 * runs.
 */
package com.altemex.karrobot.presenter.qrcode;

import android.graphics.Bitmap;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.model.chat.QRCodeInfo;
import com.altemex.karrobot.util.QRCodeUtil;
import com.altemex.karrobot.util.Utils;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

public class ChatGroupShowQrcodePresenter extends ChatGroupShowQrcodeContract.IChatGroupShowQrcodePresenter {
  public ChatGroupShowQrcodePresenter(PausedHandler pausedHandler) {
    super(pausedHandler);
  }

  @Override
  public void getQrCodeBitmap(final String groupId) {
    // The lookup runs before the worker starts, so the name post is queued ahead of the bitmap
    // post, and the worker reuses the same EMGroup instead of querying again.
    final EMGroup emGroup = getEMGroupInfo(groupId);
    ThreadUtils.execute(new Runnable() {
      @Override
      public void run() {
        Bitmap localBitmap = handleQrCodeInfo(emGroup, groupId);
        handBitmap(localBitmap);
      }
    });
  }

  private EMGroup getEMGroupInfo(final String groupId) {
    final EMGroup emGroup = EMClient.getInstance().groupManager().getGroup(groupId);
    mPausedHandler.post(new Runnable() {
      @Override
      public void run() {
        if (mView == null) {
          return;
        }
        if (emGroup != null) {
          mView.showGroupName(emGroup.getGroupName());
        }
      }
    });
    return emGroup;
  }

  private Bitmap handleQrCodeInfo(EMGroup emGroup, String groupId) {
    // An unknown group id gives no bitmap, so handBitmap posts nothing and the view receives
    // neither a name nor a code.
    if (emGroup == null) {
      return null;
    }
    QRCodeInfo qrCodeInfo = new QRCodeInfo();
    qrCodeInfo.setVersion("1.0.0");
    qrCodeInfo.setDataType("groupInfo");
    QRCodeInfo.QRCodeData data = new QRCodeInfo.QRCodeData();
    data.setContent(emGroup.getGroupName());
    data.setGroupId(groupId);
    qrCodeInfo.setData(data);
    // The payload is the JSON of a QRCodeInfo with version 1.0.0, data type groupInfo, the group
    // name as content and the group id. It is drawn square, 400 dp converted to pixels on each
    // side.
    return QRCodeUtil.createQRImage(JsonParseUtil.object2Json(qrCodeInfo),
        Utils.dip2px(KarApplication.getInstance().getBaseContext(), 400),
        Utils.dip2px(KarApplication.getInstance().getBaseContext(), 400), null);
  }

  private void handBitmap(final Bitmap bitmap) {
    if (bitmap == null || mPausedHandler == null) {
      return;
    }
    // mView is read again inside the posted Runnable because the post runs later, and the view may
    // be gone by then.
    if (mView == null) {
      return;
    }
    mPausedHandler.post(new Runnable() {
      @Override
      public void run() {
        if (mView == null) {
          return;
        }
        mView.showQrCodeBitmap(bitmap);
      }
    });
  }
}
