/*
 * Keeps one RadioButton checked among buttons nested at any depth inside this layout. After
 * inflation it sets itself as the checked-change listener of every RadioButton it finds. When one
 * is checked, it unchecks all the others and tells its own listener the id of the checked button.
 * Buttons added after inflation are not tracked.
 */
package com.altemex.karrobot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：和RadioGroup一样，但其中的RadioButton可以嵌套在任意层的子布局里
 */
public class NestRadioGroup extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    private OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * True while other buttons are being unchecked, so callbacks fired during that pass are
     * ignored.
     */
    private boolean mChanging;

    public NestRadioGroup(Context context) {
        super(context);
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once, after the XML children exist; only buttons present at that point get the
        // listener.
        listen(this);
    }

    private void listen(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // This replaces any checked-change listener the button already had.
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(this);
            } else if (child instanceof ViewGroup) {
                listen((ViewGroup) child);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking events and events fired during uncheckOthers are ignored; only a button
        // becoming checked starts a pass.
        if (!isChecked || mChanging) {
            return;
        }
        mChanging = true;
        uncheckOthers(this, buttonView);
        mChanging = false;
        if (mOnCheckedChangeListener != null) {
            // Reports the button's own id; a button with no id reports View.NO_ID.
            mOnCheckedChangeListener.onCheckedChanged(this, buttonView.getId());
        }
    }

    private void uncheckOthers(ViewGroup group, CompoundButton checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The checked button fails the first test and is not a ViewGroup, so it is skipped and
            // stays checked.
            if (child instanceof RadioButton && child != checked) {
                ((RadioButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, checked);
            }
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }
}
