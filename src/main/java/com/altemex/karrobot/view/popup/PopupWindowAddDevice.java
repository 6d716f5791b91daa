/*
 * Shows a menu of two rows for devices, reached from a Fragment. The "add" row opens
 * AddDeviceFragment with request code 667, and the "manage" row opens DeviceMgrFragment. The class
 * is its own click listener for both rows, and each row dismisses the popup after starting the
 * screen. A touch on the content outside the rows also dismisses it.
 */
package com.altemex.karrobot.view.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.ui.device.AddDeviceFragment;
import com.altemex.karrobot.ui.device.mgr.DeviceMgrFragment;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

public class PopupWindowAddDevice extends PopupWindow implements View.OnClickListener {
    /**
     * Holds a Fragment despite its name; it serves both for the inflater and as the source of
     * launches.
     */
    private Fragment mContext;



    public PopupWindowAddDevice(Fragment ct ) {
        this.mContext = ct;

        // The fragment must be attached, because getActivity() is used to get the inflater
        // service.
        LayoutInflater inflater = (LayoutInflater) mContext.getActivity().getSystemService(ct.getActivity().LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_device_add, null);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PopupWindowAddDevice.this.dismiss();
                return true;
            }
        });

        RelativeLayout rlAdd = (RelativeLayout) view.findViewById(R.id.rl_add);
        RelativeLayout rlManage = (RelativeLayout) view.findViewById(R.id.rl_manage);

        // Both rows go to onClick, which tells them apart by view id.
        rlAdd.setOnClickListener(this);
        rlManage.setOnClickListener(this);

        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);

        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);

        // 设置弹出窗体的动画和背景
        this.setAnimationStyle(R.style.AnimDialog);
        this.setBackgroundDrawable(colorDrawable);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = null;
        // An id that matches neither case does nothing and leaves the popup open.
        switch (v.getId()) {
            case R.id.rl_add:
                bundle = new Bundle();
                // The value 667 is both stored in the bundle under REQUEST_CODE and passed as the
                // request code, so changing one without the other makes the two disagree.
                bundle.putInt("REQUEST_CODE", 667);
                ActivityUtils.startActivity(mContext, AddDeviceFragment.class,bundle,667);
                dismiss();
                break;
            case R.id.rl_manage:
                // The manage screen is started with no bundle and no request code.
                ActivityUtils.startActivity(mContext, DeviceMgrFragment.class);
                dismiss();
                break;
        }
    }
}
