/*
 * Glide's CircleCrop under this class's name, built with a Context.
 */
package com.altemex.karrobot.util;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Glide圆形裁剪
 */
public class GlideCircleTransform extends CircleCrop {

    public GlideCircleTransform(Context context) {
    }
}
