/*
 * Keeps at most one full-screen PopupWindow in a singleton. showDialog dismisses any earlier one
 * and shows the loading layout with a spinning image over the activity's decor view. showResult
 * swaps the loading part for the result text and runs the callback 1.5 seconds later. The window
 * stays until dismissDialog or the next showDialog, since showResult does not close it.
 */
package com.altemex.karrobot.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlator.karrobot.R;

/**
 * 全屏遮罩的加载提示：showDialog显示转圈和文字，showResult改为显示结果文字，1.5秒后执行回调
 */
public class PopupWindowUtils {
    private static PopupWindowUtils instance;
    /**
     * Bound to the main looper, so the callback from showResult always runs on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PopupWindow mDialog;

    public static synchronized PopupWindowUtils getInstance() {
        if (instance == null) {
            instance = new PopupWindowUtils();
        }
        return instance;
    }

    public void showDialog(String content, Activity activity) {
        dismissDialog();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
        view.findViewById(R.id.img_loading).startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_360_anim));
        ((TextView) view.findViewById(R.id.text_loading)).setText(content);
        // MATCH_PARENT and focusable, so the popup covers the page and takes its touches while
        // shown.
        mDialog = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mDialog.setOutsideTouchable(false);
        // A fully transparent background, so only the inflated layout is visible.
        mDialog.setBackgroundDrawable(new ColorDrawable(0));
        mDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void showResult(String result, Runnable runnable) {
        if (mDialog != null) {
            View view = mDialog.getContentView();
            view.findViewById(R.id.layout_loading).setVisibility(View.GONE);
            TextView textResult = (TextView) view.findViewById(R.id.text_result);
            textResult.setText(result);
            textResult.setVisibility(View.VISIBLE);
        }
        // Posted even when no window is showing, so the callback always runs after 1500 ms.
        mHandler.postDelayed(runnable, 1500);
    }

    public void dismissDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // Cleared so that a later showResult finds no window and only posts the callback.
            mDialog = null;
        }
    }
}
