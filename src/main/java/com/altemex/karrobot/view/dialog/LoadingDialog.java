/*
 * Builds a title-less dialog with a transparent window whose content is the dialog_loading layout,
 * with its img_loading view spinning by rotate_360_anim. The private constructor means dialogs
 * come only from Builder: set cancelable on the builder, then call create(). Touching outside the
 * dialog never dismisses it.
 */
package com.altemex.karrobot.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;

import com.fenlator.karrobot.R;

/**
 * 加载中对话框：转圈图标和"加载中"
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Defaults to true, so the back key cancels the dialog unless setCancelable(false) is
         * called before create().
         */
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(mContext);
            // Must come before setContentView, because Android rejects window feature requests
            // once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
            view.findViewById(R.id.img_loading).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotate_360_anim));
            dialog.setContentView(view);
            // A ColorDrawable of 0 is fully transparent, so only the inflated layout shows, with
            // no default dialog frame around it.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
