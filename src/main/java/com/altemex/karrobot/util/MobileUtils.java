/*
 * Screen helpers: the width in pixels from the activity's default display metrics, and dip to px
 * passed on to Utils.dip2px.
 */
package com.altemex.karrobot.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class MobileUtils {

    /**
     * 屏幕宽度(px)
     */
    public static int getDeviceWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        return Utils.dip2px(context, dpValue);
    }
}
