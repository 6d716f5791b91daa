/*
 * Shows a full-screen, transparent popup where the user toggles a child-lock choice and reports it
 * to the caller. The constructor inflates the layout, sets the tip text and icon from the passed
 * type, and wires the listeners. Tapping the icon flips mLockType between 0 and 1 and swaps the
 * text and icon to match. Confirm dismisses and passes the current mLockType to the listener;
 * cancel dismisses and calls onCancel.
 */
package com.altemex.karrobot.view.music.setting;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.view.music.OnBtnClickListener;

/**
 * 儿童锁设置
 */

public class PopupWindowSetDeviceKidLock extends PopupWindow implements View.OnClickListener{

    private OnBtnClickListener<Integer> mBtnClickListener;
    /**
     * Lock choice shown and reported on confirm. 1 gives the "open" tips with the lock-off icon,
     * and any other value gives the other tips with the lock-on icon.
     */
    private int  mLockType = 1;
    public PopupWindowSetDeviceKidLock(Context context, OnBtnClickListener<Integer> onBtnClickListener,int type) {
        super();
        mLockType = type;
        this.mBtnClickListener = onBtnClickListener;
        //初始化视图
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.dialog_set_kid_lock, null);
        this.setContentView(popupView);
        ButterKnife.bind(this, popupView);

        // A touch that reaches the root view is consumed (true) and closes the popup without
        // calling either listener method.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        popupView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        popupView.findViewById(R.id.tv_sure).setOnClickListener(this);
        final TextView tv_tips = (TextView) popupView.findViewById(R.id.tv_tips);
        final ImageView iv_device_head = (ImageView) popupView.findViewById(R.id.iv_device_head);
        // Sets the starting display from the passed type. For example, type 2 takes the else
        // branch, the same as 0.
        if(mLockType == 1){
            tv_tips.setText(R.string.music_set_kid_lock_tips_open);
            iv_device_head.setImageResource(R.drawable.ic_child_lock_off);
        }else{
            tv_tips.setText(R.string.music_set_kid_lock_tips);
            iv_device_head.setImageResource(R.drawable.ic_child_lock_on);
        }
        iv_device_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only 0 turns into 1. Any other value, including 1 or an unexpected 2, turns into
                // 0, so the first tap after a type of 2 reports 0.
                if(mLockType == 0) {
                    mLockType = 1;
                    tv_tips.setText(R.string.music_set_kid_lock_tips_open);
                    iv_device_head.setImageResource(R.drawable.ic_child_lock_off);
                }else{
                    mLockType = 0;
                    tv_tips.setText(R.string.music_set_kid_lock_tips);
                    iv_device_head.setImageResource(R.drawable.ic_child_lock_on);
                }
            }
        });
        // Fills the parent so that the root touch listener covers the whole screen. The fully
        // transparent background still gives PopupWindow a drawable for handling outside touches
        // and dismissal.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void onClick(View v) {
        // Dismisses before notifying, so the listener runs with the popup already closing.
        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                mBtnClickListener.onCancel();
                break;
            case R.id.tv_sure:
                dismiss();
                // Reports whatever mLockType holds at tap time, after any icon toggles.
                mBtnClickListener.onConfirm(mLockType);
                break;
        }
    }
}
