/*
 * Shows a full-screen bottom sheet for picking a picture, with two source rows and a dismiss
 * label. Each source row hands the given TakePhoto to `PhotoUtils.click` with a different mode
 * number and then dismisses. Touches on the content that the rows don't take also dismiss it. The
 * found views are public fields so callers can adjust them after construction.
 */
package com.altemex.karrobot.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.util.PhotoUtils;

import org.devio.takephoto.app.TakePhoto;

public class PopupWindowChoosePic extends PopupWindow {
    /**
     * Exposed so that callers can change the text or visibility after construction.
     */
    public TextView textView1, textView2, tvOk;
    /**
     * The root container from the layout, exposed for the same reason.
     */
    public RelativeLayout mLinearLayout;


    public PopupWindowChoosePic(Context context, final TakePhoto takePhoto) {
        super();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_window_from_bottom, null);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PopupWindowChoosePic.this.dismiss();
                return true;
            }
        });
        mLinearLayout = (RelativeLayout) view.findViewById(R.id.rl_popupwindow);
        textView1 = (TextView) view.findViewById(R.id.tv_take_photo);
        textView2 = (TextView) view.findViewById(R.id.tv_from_album);

        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.click(takePhoto, 1);
                PopupWindowChoosePic.this.dismiss();
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.click(takePhoto, 0);
                PopupWindowChoosePic.this.dismiss();
            }
        });
        // Only dismisses the popup; it starts no photo action.
        tvOk = (TextView) view.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowChoosePic.this.dismiss();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);

        // Slides in and out using the bottom-bar menu animation.
        this.setAnimationStyle(R.style.anim_menu_bottombar);
    }
}
