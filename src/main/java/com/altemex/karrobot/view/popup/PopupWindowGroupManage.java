/*
 * Shows a full-screen menu for the family chat, opened from a Fragment, with a create row and a
 * scan row. A shared click listener logs an analytics event for the chosen row, then asks
 * ActivityJumpUtils to open the matching screen, then dismisses. A spacer view is hidden or shown
 * depending on the platform level, and touches on the content that the rows don't take close the
 * popup.
 */
package com.altemex.karrobot.view.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.YouMengUtils;

public class PopupWindowGroupManage extends PopupWindow {
    /**
     * The fragment used for the inflater and as the source of navigation.
     */
    private Fragment mFragment;



    public PopupWindowGroupManage(Fragment ct) {
        this.mFragment = ct;

        // Needs an attached fragment, because getActivity() supplies the inflater service.
        LayoutInflater inflater = (LayoutInflater) mFragment.getActivity().getSystemService(ct.getActivity().LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_chat_manager, null);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PopupWindowGroupManage.this.dismiss();
                return true;
            }
        });

        RelativeLayout rlAdd = (RelativeLayout) view.findViewById(R.id.rl_create);
        RelativeLayout rlManage = (RelativeLayout) view.findViewById(R.id.rl_scan);
        View nothingView = view.findViewById(R.id.view_nothing);

        //version > 5.0.0
        if (Build.VERSION.SDK_INT > 21) {
            nothingView.setVisibility(View.GONE);
        } else {
            nothingView.setVisibility(View.VISIBLE);
        }
        // mOnClickListener is a field initializer, so it is already set before the constructor
        // body runs this line.
        rlAdd.setOnClickListener(mOnClickListener);
        rlManage.setOnClickListener(mOnClickListener);

        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);

        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(colorDrawable);
    }

    /**
     * Handles both menu rows; an unknown id leaves the popup open and logs nothing.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_create:
                    //友盟统计，家庭聊天（+）
                    YouMengUtils.onEvent("Click_Enter_FamilyChat_Add");
                    // The event is logged before navigating, so the click is counted even if the
                    // jump fails.
                    ActivityJumpUtils.toCreateGroup(mFragment);
                    dismiss();
                    break;
                case R.id.rl_scan:
                    //友盟统计，扫一扫(scan)
                    YouMengUtils.onEvent("Click_Enter_FamilyChat_ScanAdd");
                    ActivityJumpUtils.toQrcodeScan(mFragment);
                    dismiss();
                    break;
            }
        }
    };

}
