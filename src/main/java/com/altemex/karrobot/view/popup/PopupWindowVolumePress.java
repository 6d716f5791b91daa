/*
 * Shows a small wrap-content popup with decrease and increase volume buttons, animated with the
 * AnimDialog style. Both buttons share onClick, which maps the clicked view's id to onDecrease or
 * onIncrease on the listener given at construction.
 */
package com.altemex.karrobot.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.fenlator.karrobot.R;

/**
 * 音量加减调节的弹窗
 */

public class PopupWindowVolumePress extends PopupWindow implements View.OnClickListener{
    private ImageView mIvDecreaseVolume;
    private ImageView mIvIncreaseVolume;
    private OnPressBtnListener mOnPressBtnListener;

    public PopupWindowVolumePress(Context context, OnPressBtnListener onPressBtnListener) {
        mOnPressBtnListener = onPressBtnListener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_volume, null);
        mIvDecreaseVolume = (ImageView) view.findViewById(R.id.iv_decrease_volume);
        mIvIncreaseVolume = (ImageView) view.findViewById(R.id.iv_increase_volume);
        mIvDecreaseVolume.setOnClickListener(this);
        mIvIncreaseVolume.setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimDialog);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void onClick(View v) {
        // With a null listener every click is ignored. Ids other than the two buttons fall to
        // default and do nothing.
        if(mOnPressBtnListener == null) return;
        switch (v.getId()) {
            case R.id.iv_decrease_volume:
                mOnPressBtnListener.onDecrease();
                break;
            case R.id.iv_increase_volume:
                mOnPressBtnListener.onIncrease();
                break;
            default:
                break;
        }
    }

    /**
     * Each button press makes exactly one call. The popup keeps no volume level of its own, so the
     * receiver does the adjusting.
     */
    public interface OnPressBtnListener{
        void onIncrease();
        void onDecrease();
    }
}
