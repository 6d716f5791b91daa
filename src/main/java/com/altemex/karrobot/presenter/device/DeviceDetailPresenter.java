/*
 * Edits the default device's profile and avatar on worker threads and reports back through
 * mBaseHandler, whose callBack switches on the action code. Unbinding and callback registration go
 * straight to UniKarDeviceManagerImpl. Only the avatar result reaches the view: 0 shows success,
 * and any other code shows the update-failed string.
 */
package com.altemex.karrobot.presenter.device;

import android.os.Message;

import com.fenlator.karrobot.R;
import com.altemex.kar.client.UniKarCallback;
import com.altemex.kar.device.UniKarDeviceManagerImpl;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.BaseHandler;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

public class DeviceDetailPresenter extends DeviceDetailContract.IDeviceDetailPresenter implements BaseHandler.BaseHandlerCallBack {
    private static final String TAG = "DeviceDetailPresenter";
    /**
     * Message codes that tell the two worker results apart in callBack.
     */
    private static final int ACTION_UPLOAD_AVATAR = 193;
    private static final int ACTION_UPDATE_DEVICE_INFO = 199;
    private UniKarDeviceManagerImpl mUniKarDeviceManager;
    private BaseHandler mBaseHandler;

    public DeviceDetailPresenter(PausedHandler mPausedHandler) {
        super(mPausedHandler);
        mUniKarDeviceManager = new UniKarDeviceManagerImpl(KarApplication.getInstance().getBaseContext());
        mBaseHandler = new BaseHandler<>(this);
    }

    @Override
    public void setCallback(UniKarCallback callback) {
        mUniKarDeviceManager.setKarCallback(callback);
    }

    @Override
    public void unBindDevice() {
        mUniKarDeviceManager.unBindDevice();
    }

    @Override
    public void updateDeviceInfo(final String nickname, final String avatarObjectId, final String birthday) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The second argument is always passed as an empty string, and the status code is
                // posted unchanged.
                int statusCode = mUniKarDeviceManager.updateDefaultDeviceInfo(nickname, "", avatarObjectId, birthday);
                mBaseHandler.sendMessage(statusCode, ACTION_UPDATE_DEVICE_INFO);
            }
        });

    }

    @Override
    public void upLoadAvatar(final String avatarPath) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int result = mUniKarDeviceManager.updateDeviceAvatar(avatarPath);
                mBaseHandler.sendMessage(result, ACTION_UPLOAD_AVATAR);
            }
        });
    }

    @Override
    public void callBack(Message message) {
        switch (message.what) {
            case ACTION_UPLOAD_AVATAR:
                afterUploadAvatar(message);
                break;
            case ACTION_UPDATE_DEVICE_INFO:
                // obj arrives as a boxed Integer built from a primitive int, so the unboxing cast
                // cannot see null.
                int statusCode = (int) message.obj;
                break;
        }
    }

    private void afterUploadAvatar(Message message) {
        // Only 0 counts as success; for example, a result of 1 or -1 shows the update_failed
        // string.
        if ((int) message.obj == 0) {
            mView.upLoadAvatarOk();
        } else {
            mView.upLoadAvatarFailed(KarApplication.getInstance().getBaseContext().getString(R.string.update_failed));
        }
    }
}
