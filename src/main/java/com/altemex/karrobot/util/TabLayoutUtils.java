/*
 * Resets the padding and layout params of every tab view held in a TabLayout's private
 * "slidingTabIndicator" field, which is read by reflection.
 */
package com.altemex.karrobot.util;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class TabLayoutUtils {
    
    /**
     * 通过反射取得TabLayout的slidingTabIndicator，设置每个tab的左右外边距(dip)，以调整指示器宽度。
     */
	public static void setUpIndicatorWidth(TabLayout tabLayout, int leftDip, int rightDip, Context context){
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        Object start = leftDip;
        Object rightDips = rightDip;
        try {
            // getDeclaredField looks only at the runtime class, so the field is found only when
            // tabLayout's own class declares "slidingTabIndicator".
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        LinearLayout layout = null;
        try {
            if (tabStrip != null) {
                layout = (LinearLayout) tabStrip.get(tabLayout);
            }
			for (int i = 0; i < layout.getChildCount(); i++) {
				View tabView = layout.getChildAt(i);
				tabView.setPadding(0,0,0,0);
				// Width 0 with weight 1 makes all tabs share the strip equally; the dip margins
				// are converted to pixels and set only on API 17 and up, where setMarginStart and
				// setMarginEnd exist.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					params.setMarginStart(Utils.dip2px(context,(int)start));
					params.setMarginEnd(Utils.dip2px(context,(int)rightDips));
				}
				tabView.setLayoutParams(params);
				tabView.invalidate();
			}

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
