/*
 * A lazily created singleton with no state, offering three Glide loaders. The blurred one applies
 * a private transformation that shrinks and re-enlarges the bitmap, and feeds a fixed id into
 * Glide's cache keys.
 */
package com.altemex.karrobot.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fenlator.karrobot.R;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide加载图片：默认、圆角、模糊（作背景）
 */
public class GlidImageUitle {
    private static GlidImageUitle instance;

    /**
     * synchronized so that two threads making the first call don't create two instances.
     */
    public static synchronized GlidImageUitle getInstance() {
        if (instance == null) {
            instance = new GlidImageUitle();
        }
        return instance;
    }

    public void intoDefault(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.default_im).error(R.drawable.default_im))
                .into(imageView);
    }

    public void roundImage(Context context, String url, ImageView imageView) {
        // 8 dip converted with rounding; for example, density 3.0 gives 24 px.
        int radius = Utils.dip2px(context, 8);
        Glide.with(context).load(url)
                .apply(new RequestOptions().transform(new RoundedCorners(radius)).placeholder(R.drawable.default_im).error(R.drawable.default_im))
                .into(imageView);
    }

    public void intoBlur(Context context, String url, ImageView imageView) {
        // No placeholder or error image here, unlike the other two loaders.
        Glide.with(context).load(url).apply(new RequestOptions().transform(new BlurTransformation())).into(imageView);
    }

    /**
     * 缩小到1/10再放大回原尺寸（双线性插值），得到模糊图
     */
    private static class BlurTransformation extends BitmapTransformation {
        /**
         * Written into the disk cache key so that cached blurred images are kept apart from
         * untransformed ones.
         */
        private static final byte[] ID = "com.altemex.karrobot.util.GlidImageUitle.BlurTransformation".getBytes(Charset.forName("UTF-8"));

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Math.max keeps each side at least 1 px for images under 10 px. For example, 1080×720
            // shrinks to 108×72 and is scaled back to 1080×720, the source size rather than
            // outWidth and outHeight.
            Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, toTransform.getWidth() / 10), Math.max(1, toTransform.getHeight() / 10), true);
            return Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(ID);
        }

        @Override
        public boolean equals(Object o) {
            // The transformation has no parameters, so all instances are equal and share one
            // hashCode, which Glide's memory cache keys rely on.
            return o instanceof BlurTransformation;
        }

        @Override
        public int hashCode() {
            return BlurTransformation.class.hashCode();
        }
    }
}
