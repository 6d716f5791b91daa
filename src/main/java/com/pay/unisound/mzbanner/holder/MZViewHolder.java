/*
 * The banner calls createView and then onBind with the page's index and item.
 */
package com.pay.unisound.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 一页banner：createView建页面，onBind填这一页的数据
 */
public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
