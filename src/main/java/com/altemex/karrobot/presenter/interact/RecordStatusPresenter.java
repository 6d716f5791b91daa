/*
 * Sets one message's read status on a device by calling the report manager's setMessageStatus
 * inside ThreadUtils.execute; nothing is returned or reported back to the caller.
 */
package com.altemex.karrobot.presenter.interact;

import android.content.Context;

import com.altemex.kar.report.manager.KarReportManager;
import com.altemex.vui.lib.utils.ThreadUtils;

public class RecordStatusPresenter {
    private final KarReportManager mKarReportManager;

    public RecordStatusPresenter(Context context) {
        mKarReportManager = new KarReportManager(context);
    }

    public void setRecordStatus(final String deviceUdid, final String deviceAppkey, final String id, final boolean isRead) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                mKarReportManager.setMessageStatus(deviceUdid, deviceAppkey, id, isRead);
            }
        });
    }
}
