/*
 * Shows a full-screen help popup with a question, a scrollable answer and a cancel label, sliding
 * in from the bottom. The constructor fills in the texts and wires the dismissal paths. `showPop`
 * then anchors the popup to any view's window at the bottom centre.
 */
package com.altemex.karrobot.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlator.karrobot.R;

public class CustomPopupWindow extends PopupWindow {

    /**
     * The answer and question strings are shown exactly as passed; no translation or trimming is
     * done here.
     */
    public CustomPopupWindow(Context context, String anwser, String question) {
        super();
        LayoutInflater inflater = LayoutInflater.from(context);
        // 引入窗口配置文件
        View conentView = inflater.inflate(R.layout.dialog_connect_wifi_help, null);
        TextView tvCancel = (TextView) conentView.findViewById(R.id.tvCancel);
        TextView tv_anwser = (TextView) conentView.findViewById(R.id.tv_anwser);
        TextView tv_question = (TextView) conentView.findViewById(R.id.tv_question);
        tv_anwser.setText(anwser);
        // Lets a long answer scroll inside its TextView instead of being cut off.
        tv_anwser.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_question.setText(question);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomPopupWindow.this.dismiss();
            }
        });
        // 点击空白处时，隐藏掉pop窗口
        conentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                CustomPopupWindow.this.dismiss();
                return true;
            }
        });

        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体可点击
        this.setTouchable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Uses the grow-from-bottom animation for showing and hiding.
        this.setAnimationStyle(R.style.Animations_GrowFromBottom);
    }

    public void showPop(View view) {
        // The offsets are zero; because the size is MATCH_PARENT, the popup covers the anchor's
        // whole window.
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }


}
