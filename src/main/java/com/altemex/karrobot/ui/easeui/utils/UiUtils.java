/*
 * Creates a view, styles it and adds it to a Toolbar through add. add gives every view 12dp side
 * padding, a wrap-content size, and vertical centring combined with the requested gravity. Each
 * method returns the added view so the caller can attach listeners or change it later.
 */
package com.altemex.karrobot.ui.easeui.utils;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adds views to a page's Toolbar: a centred title, and images or texts at the given side
 * (Gravity.LEFT/RIGHT, START/END).
 */
public class UiUtils {

    public static TextView setCenterTitle(Activity activity, Toolbar toolbar, String title) {
        TextView textView = new TextView(activity);
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // The title is 18sp on a single line with a trailing ellipsis, placed with Gravity.CENTER.
        return add(toolbar, textView, Gravity.CENTER);
    }

    public static ImageView addImage2Toolbar(Toolbar toolbar, int drawableRes, int gravity) {
        ImageView imageView = new ImageView(toolbar.getContext());
        imageView.setImageResource(drawableRes);
        return add(toolbar, imageView, gravity);
    }

    public static TextView addText2Toolbar(Toolbar toolbar, String text, int gravity) {
        TextView textView = new TextView(toolbar.getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return add(toolbar, textView, gravity);
    }

    private static <V extends View> V add(Toolbar toolbar, V view, int gravity) {
        // 12dp is converted to pixels for the screen density; at density 2.0 it becomes 24px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                toolbar.getResources().getDisplayMetrics());
        view.setPadding(padding, 0, padding, 0);
        // The gravity is ORed with CENTER_VERTICAL, so Gravity.RIGHT places the view at the right
        // and vertically centred.
        toolbar.addView(view, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_VERTICAL));
        return view;
    }
}
