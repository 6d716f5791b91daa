/*
 * A GridLayoutManager that adds nothing beyond a constructor taking a context and a span count.
 */
package com.altemex.karrobot.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 高度随内容的网格布局：RecyclerView为wrap_content时，support 28的GridLayoutManager自身按全部行测量
 */
public class WrappableGridLayoutManager extends GridLayoutManager {

    public WrappableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
