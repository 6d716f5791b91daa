/*
 * A TextView styled as a red rounded badge that sits in a FrameLayout corner set by its own layout
 * params. setTargetView puts it next to a target; if the target's parent is some other ViewGroup,
 * the target is first wrapped in a new FrameLayout at the same position. setText decides
 * visibility each time, and the gravity and margin setters rely on the FrameLayout.LayoutParams
 * that the constructor installs.
 */
package com.altemex.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：贴在目标View的一角显示数字，文字为空或"0"时隐藏
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        // FrameLayout params are set from the start so later casts succeed; a plain addView keeps
        // these params.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        setTextColor(0xffffffff);
        setGravity(Gravity.CENTER);
        // 5 dp at density 2.0 gives (int)(10 + 0.5) = 10 px.
        int padding = dip2Px(5);
        setPadding(padding, 0, padding, 0);
        // Default 9 dp corner radius with an opaque red fill.
        setBackground(9, 0xffff3638);
    }

    /**
     * @param dipRadius 圆角半径(dp)
     */
    public void setBackground(int dipRadius, int badgeColor) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dip2Px(dipRadius));
        background.setColor(badgeColor);
        setBackground(background);
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /**
     * 边距单位为dp
     */
    public void setBadgeMargin(int leftDipMargin, int topDipMargin, int rightDipMargin, int bottomDipMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(dip2Px(leftDipMargin), dip2Px(topDipMargin), dip2Px(rightDipMargin), dip2Px(bottomDipMargin));
        setLayoutParams(params);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Runs for setText(CharSequence) calls too, because TextView routes them here. "" and "0"
        // hide the badge, while "00" and "12" show it.
        setVisibility(text == null || text.length() == 0 || "0".equals(text.toString()) ? View.GONE : View.VISIBLE);
        super.setText(text, type);
    }

    /**
     * 目标View的父布局不是FrameLayout时，用一个FrameLayout在原位置包住目标View，角标加在这个FrameLayout里
     */
    public void setTargetView(View target) {
        // Detaching from any previous parent first lets repeated calls move the badge instead of
        // failing because the child already has a parent.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A null target only detaches the badge.
        if (target == null) {
            return;
        }
        // The badge is added as the last child, so it draws on top of the target. A target with no
        // parent matches neither branch, and the badge stays detached.
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            // The index and params are taken before removal so the wrapper takes the target's
            // exact slot and size.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            // The target fills the wrapper, whose own size comes from the target's old params.
            target.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(target);
            // Added after the target so the badge draws above it.
            container.addView(this);
            parent.addView(container, index, params);
        }
    }

    private int dip2Px(float dip) {
        // Rounds to the nearest pixel; for example, 5 dp at density 1.5 gives (int)(7.5 + 0.5) =
        // 8.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }
}
