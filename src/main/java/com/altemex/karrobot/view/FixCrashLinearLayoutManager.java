/*
 * A LinearLayoutManager whose layout pass catches IndexOutOfBoundsException and prints it instead
 * of letting it reach the caller.
 */
package com.altemex.karrobot.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 数据刷新与布局不同步时RecyclerView抛出的IndexOutOfBoundsException在这里吞掉
 */
public class FixCrashLinearLayoutManager extends LinearLayoutManager {

    public FixCrashLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // When this throws, the layout pass ends early and nothing is rethrown; only the stack
            // trace is printed.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
