/*
 * Shows one full-screen loading popup with a rotating icon and a message, and removes it again.
 * The single PopupWindow lives in a static field shared by both methods. showDialog first
 * dismisses and drops any earlier popup, so at most one is held, and dismissDialog clears it.
 * Errors in either method are caught and ignored.
 */
package com.altemex.karrobot.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlator.karrobot.R;

/**
 * 加载中提示dialog
 */
public class DialogUtils {

    private static PopupWindow dialog;

    public static void showDialog(final Context mContext,String content) {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
            View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
            dialog = new PopupWindow(mView);
            LinearLayout layout_loading = (LinearLayout) mView.findViewById(R.id.layout_loading);
            ImageView img_loading = (ImageView) mView.findViewById(R.id.img_loading);
            TextView tv_loading = (TextView) mView.findViewById(R.id.text_loading);
            TextView text_result = (TextView) mView.findViewById(R.id.text_result);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_360_anim);
            img_loading.startAnimation(animation);
            tv_loading.setText(content);
            // Consuming every touch on the full-screen view blocks input to the screen underneath
            // while the popup is up.
            mView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            dialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setTouchable(true);
            dialog.setFocusable(true);
            dialog.setOutsideTouchable(false);
            // 设置透明背景
            ColorDrawable dw = new ColorDrawable(0);
            dialog.setBackgroundDrawable(dw);
            // The popup is anchored to an Activity's decor view, so mContext has to be an
            // Activity. Any other context makes the cast throw, and the empty catch then leaves no
            // popup showing.
            dialog.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } catch (Exception e) {
        }
    }

    public static void dismissDialog() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
        } catch (Exception e) {
        }
    }

}
