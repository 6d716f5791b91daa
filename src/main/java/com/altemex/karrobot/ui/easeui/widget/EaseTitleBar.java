/*
 * Inflates its own layout into itself and keeps references to the left part, the right part, the
 * right image and the title. Each setter only forwards to one of those views. Because the
 * inflation happens in the constructor, the children exist as soon as the view is built from XML,
 * and the setters work right after findViewById.
 */
package com.altemex.karrobot.ui.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlator.karrobot.R;

/**
 * 聊天页标题栏: left part (back image, text), title, right part (text, image)
 */
public class EaseTitleBar extends RelativeLayout {

    private View leftLayout;
    private View rightLayout;
    private ImageView rightImage;
    private TextView titleView;

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated children directly to this RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.ease_widget_title_bar, this);
        leftLayout = findViewById(R.id.left_layout);
        rightLayout = findViewById(R.id.right_layout);
        rightImage = (ImageView) findViewById(R.id.right_image);
        titleView = (TextView) findViewById(R.id.title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftLayoutVisibility(int visibility) {
        leftLayout.setVisibility(visibility);
    }

    /**
     * Only the enabled state changes. The click listener stays attached.
     */
    public void setLeftEnabled(boolean enabled) {
        leftLayout.setEnabled(enabled);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
    }

    /**
     * Only the image is shown or hidden; the right layout keeps its own visibility.
     */
    public void setRightImageVisibility(int visibility) {
        rightImage.setVisibility(visibility);
    }

    /**
     * The listener goes on the right layout, not on rightImage.
     */
    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }
}
