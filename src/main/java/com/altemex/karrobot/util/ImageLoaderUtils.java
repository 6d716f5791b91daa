/*
 * A lazily created singleton whose one method loads a URL with Glide into an ImageView, using the
 * given drawable for both loading and failure.
 */
package com.altemex.karrobot.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 网络图片加载（Glide），加载中和失败都显示占位图
 */
public class ImageLoaderUtils {
    private static ImageLoaderUtils instance;

    public static synchronized ImageLoaderUtils getInstance() {
        if (instance == null) {
            instance = new ImageLoaderUtils();
        }
        return instance;
    }

    public void getImgFromNetByUrl(String url, ImageView imageView, int placeholder) {
        // Glide is tied to the view's own context, so the request follows the page holding the
        // view.
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}
