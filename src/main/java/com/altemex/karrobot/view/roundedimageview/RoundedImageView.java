/*
 * A subclass of makeramen's RoundedImageView that adds no behaviour; it only passes its three
 * constructors through so the view can be used under this package name.
 */
package com.altemex.karrobot.view.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片，即 makeramen 的 RoundedImageView（setCornerRadius 以像素为单位，默认不圆角）
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
