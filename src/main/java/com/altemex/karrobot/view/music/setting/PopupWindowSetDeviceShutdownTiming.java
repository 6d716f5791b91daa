/*
 * Shows a full-screen popup offering four shutdown times, 15, 30, 45 and 60, and returns the
 * chosen one. The constructor inflates the layout and binds the eight icon and label fields. It
 * then calls initTiming to highlight the row that matches the passed value. Each row click
 * highlights its row and records its value in mCloseTime. Confirm dismisses and passes mCloseTime
 * to the listener; cancel dismisses and calls onCancel. The bind call must come before initTiming,
 * because updateView reads the bound fields.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.view.music.OnBtnClickListener;

/**
 * 关机
 */

public class PopupWindowSetDeviceShutdownTiming extends PopupWindow implements View.OnClickListener{

    private OnBtnClickListener<Integer> mBtnClickListener;
    /**
     * Value reported on confirm. It starts as the constructor argument even when that matches no
     * row, so the caller gets that value back unchanged.
     */
    private int  mCloseTime = 15;
    /**
     * Kept so that updateView can look up the gray and blue colour resources.
     */
    private Context mContext;
    public PopupWindowSetDeviceShutdownTiming(Context context, OnBtnClickListener<Integer> onBtnClickListener, int closeTime) {
        super();
        mContext = context;
        mCloseTime = closeTime;
        this.mBtnClickListener = onBtnClickListener;
        //初始化视图
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.dialog_set_device_shutdown_time, null);
        this.setContentView(popupView);
        // Fills iv_15 to tv_60. Moving this after initTiming would make updateView dereference
        // null fields.
        ButterKnife.bind(this, popupView);

        // A touch that reaches the root is consumed and closes the popup without calling onCancel.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        initTiming(closeTime);
        popupView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        popupView.findViewById(R.id.tv_sure).setOnClickListener(this);

        // Each row updates both the highlight and mCloseTime, so the highlighted row and the
        // reported value stay in step.
        popupView.findViewById(R.id.rl_15).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateView(iv_15, tv_15);
                mCloseTime = 15;
            }
        });
        popupView.findViewById(R.id.rl_30).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateView(iv_30, tv_30);
                mCloseTime = 30;
            }
        });
        popupView.findViewById(R.id.rl_45).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateView(iv_45, tv_45);
                mCloseTime = 45;
            }
        });
        popupView.findViewById(R.id.rl_60).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateView(iv_60, tv_60);
                mCloseTime = 60;
            }
        });
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
    /**
     * Highlights the row for 15, 30, 45 or 60. Any other value matches no case, so no row is
     * highlighted and mCloseTime keeps the constructor value. For example, 20 leaves every row in
     * its layout look, and confirm sends 20.
     */
    private void initTiming(int closeTime){
        switch (closeTime){
            case 15:
                mCloseTime = 15;
                updateView(iv_15,tv_15);
                break;
            case 30:
                mCloseTime = 30;
                updateView(iv_30,tv_30);
                break;
            case 45:
                mCloseTime = 45;
                updateView(iv_45,tv_45);
                break;
            case 60:
                mCloseTime = 60;
                updateView(iv_60,tv_60);
                break;
        }
    }
    @Override
    public void onClick(View v) {
        // Only the two button ids are handled. Row clicks go to their own listeners.
        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                mBtnClickListener.onCancel();
                break;
            case R.id.tv_sure:
                dismiss();
                mBtnClickListener.onConfirm(mCloseTime);
                break;
        }
    }
    /**
     * Package-private so that the generated binder can assign them.
     */
    @Bind(R.id.iv_15)
    ImageView iv_15;
    @Bind(R.id.tv_15)
    TextView tv_15;
    @Bind(R.id.iv_30)
    ImageView iv_30;
    @Bind(R.id.tv_30)
    TextView tv_30;
    @Bind(R.id.iv_45)
    ImageView iv_45;
    @Bind(R.id.tv_45)
    TextView tv_45;
    @Bind(R.id.iv_60)
    ImageView iv_60;
    @Bind(R.id.tv_60)
    TextView tv_60;
    /**
     * First resets all four rows to the unselected icon and gray text, then marks the given pair
     * with the selected icon and blue text. As a result, exactly one row is highlighted after each
     * call.
     */
    private void updateView(ImageView iv, TextView tv_time){
        iv_15.setImageResource(R.drawable.music_shutdown_uselect);
        iv_30.setImageResource(R.drawable.music_shutdown_uselect);
        iv_45.setImageResource(R.drawable.music_shutdown_uselect);
        iv_60.setImageResource(R.drawable.music_shutdown_uselect);

        tv_15.setTextColor(mContext.getResources().getColor(R.color.color_gary));
        tv_30.setTextColor(mContext.getResources().getColor(R.color.color_gary));
        tv_45.setTextColor(mContext.getResources().getColor(R.color.color_gary));
        tv_60.setTextColor(mContext.getResources().getColor(R.color.color_gary));

        iv.setImageResource(R.drawable.music_shutdown_select);
        tv_time.setTextColor(mContext.getResources().getColor(R.color.color_blue));
    }
}
