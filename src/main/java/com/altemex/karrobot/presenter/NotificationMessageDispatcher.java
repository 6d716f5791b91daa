/*
 * Routes a notification payload saved in shared preferences: when CommonUtils.checkBrand() returns
 * 1 it parses the JSON and opens the page or fragment that the id picks, then clears the saved
 * payload.
 */
package com.altemex.karrobot.presenter;

import android.support.v4.app.FragmentActivity;

import com.altemex.kar.util.CommonUtils;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.model.NotificationMessageBean;
import com.altemex.karrobot.ui.interact.InteractMessageFragment;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

public class NotificationMessageDispatcher {
    public static void parseMiMessage(FragmentActivity fragmentActivity) {
        try {
            String miMessage = SharedPreferencesHelper.getMiNotificationMessage(KarApplication.getInstance().getBaseContext());
            if(null==miMessage)return;
            if (CommonUtils.checkBrand() == 1) {
                NotificationMessageBean messageBean = JsonParseUtil.json2Object(miMessage, NotificationMessageBean.class);
                // Only ids "1013" and "1014" open anything, and for "1013" the status must parse
                // as an int.
                if (messageBean.getId().equals("1013")) {
                    ActivityJumpUtils.toTTSAboutPage(Integer.parseInt(messageBean.getStatus()), fragmentActivity);
                } else if (messageBean.getId().equals("1014")) {
                    ActivityUtils.startActivity(fragmentActivity, InteractMessageFragment.class);
                }
            }
            // This runs whatever the brand, so payloads on other brands are discarded unopened; if
            // anything above throws, this step is skipped and the payload stays saved.
            SharedPreferencesHelper.setMiNotificationMessage(fragmentActivity, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
