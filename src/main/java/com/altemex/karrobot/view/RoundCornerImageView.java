/*
 * An image view from RoundedImageView whose corners are rounded to 8dp.
 */
package com.altemex.karrobot.view;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 圆角图片，圆角半径 8dp
 */
public class RoundCornerImageView extends RoundedImageView {

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted from dp to pixels: at density 2 the radius is 16 px.
        setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
    }
}
