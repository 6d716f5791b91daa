/*
 * Shows a full-screen popup that lists the sleep times 10, 20, 30, 60 and 90 in a ListView and
 * returns the chosen one. The adapter receives the options together with the current sleepTime.
 * Confirm reads the selection back through getCurrentSleepTime, so the selection state lives in
 * the adapter. Confirm then dismisses and passes that value; cancel dismisses and calls onCancel.
 */
package com.altemex.karrobot.view.music.setting;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.adapter.SetDeviceSleepTimeAdapter;
import com.altemex.karrobot.view.music.OnBtnClickListener;

/**
 * 休眠
 */

public class PopupWindowSetDeviceSleepTime extends PopupWindow implements View.OnClickListener{

    private OnBtnClickListener<Integer> mBtnClickListener;

    /**
     * The only holder of the selection. It is read once, when confirm is tapped.
     */
    private SetDeviceSleepTimeAdapter mAdapter;

    public PopupWindowSetDeviceSleepTime(Context context, OnBtnClickListener<Integer> onBtnClickListener, int sleepTime) {
        super();
        this.mBtnClickListener = onBtnClickListener;
        //初始化视图
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.dialog_set_device_sleep_time, null);

        // A touch that reaches the root is consumed and dismisses the popup without notifying the
        // listener.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        ListView lv_time = (ListView) popupView.findViewById(R.id.lv_time);
        ((TextView) popupView.findViewById(R.id.tv_cancel)).setOnClickListener(this);
        ((TextView) popupView.findViewById(R.id.tv_sure)).setOnClickListener(this);

        // Options appear in this order. The starting sleepTime is passed alongside them so the
        // adapter can work out the initial choice.
        int [] sleepArray = {10,20,30,60,90};
        mAdapter = new SetDeviceSleepTimeAdapter(context,sleepArray,sleepTime);
        lv_time.setAdapter(mAdapter);

        // The content view is set only after the list and buttons are wired. Nothing before this
        // point needs the popup itself.
        this.setContentView(popupView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                mBtnClickListener.onCancel();
                break;
            case R.id.tv_sure:
                dismiss();
                // Dismisses first, then reports the adapter's current value rather than a field of
                // this class.
                mBtnClickListener.onConfirm(mAdapter.getCurrentSleepTime());
                break;
        }
    }
}
