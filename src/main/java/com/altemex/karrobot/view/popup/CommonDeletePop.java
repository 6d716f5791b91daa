/*
 * Builds a small popup with a single delete label and places it centred just above an anchor view.
 * The constructor inflates the content view and stores it in the view field, and `showAtLoaction`
 * later measures that same view to work out the screen position, so construction must come first.
 * Tapping the label passes the constructor's tag and position to the registered listener and then
 * dismisses the popup. Any other touch on the content dismisses it without a callback.
 */
package com.altemex.karrobot.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlator.karrobot.R;
import com.orhanobut.logger.Logger;

public class CommonDeletePop extends PopupWindow {
    /**
     * Optional callback; when it is null, tapping delete only dismisses the popup.
     */
    private OnDeleteClickListener mOnDeleteClickListener;
    /**
     * The inflated content view, kept so `showAtLoaction` can measure it before showing.
     */
    private View view;

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.mOnDeleteClickListener = onDeleteClickListener;
    }

    public interface OnDeleteClickListener{
        /**
         * Receives the tag view and position that were given to the constructor, not the clicked
         * label.
         */
        void onViewClick(View tag,int position);
    }

    public  void showAtLoaction(View v) {
        int[] location = calculatePopWindowPos(v, view);
        // The gravity is TOP|LEFT, so the computed offsets act as absolute screen x and y.
        showAtLocation(v, Gravity.TOP | Gravity.LEFT, location[0], location[1]);
    }

    // 弹窗显示在锚点View的正上方
    private static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        // Example: the anchor is at screen (100, 500) and is 200 wide, and the content measures
        // 120 by 80. Then x = 100 + (200 - 120) / 2 = 140 and y = 500 - 80 = 420. A content view
        // wider than the anchor gives a negative offset to the left.
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        // The view is not attached yet, so it is measured unconstrained to get its natural size.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int windowHeight = contentView.getMeasuredHeight();
        windowPos[0] = anchorLoc[0] + (anchorView.getWidth() - contentView.getMeasuredWidth()) / 2;
        windowPos[1] = anchorLoc[1] - windowHeight;
        return windowPos;
    }

    public CommonDeletePop(Context context,final View tag,final int position) {
        super();

        // Logs the position to help with debugging.
        Logger.d("CommonDeletePop:"+position);
        view = LayoutInflater.from(context).inflate(R.layout.pop_delete_coversation, null);

        TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete);

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set at any point after
                // construction.
                if (mOnDeleteClickListener != null) {
                    mOnDeleteClickListener.onViewClick(tag, position);
                }

                dismiss();
            }
        });

        // Touches that the delete label consumes do not reach here; any other touch on the
        // content, including the first down event, closes the popup.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                dismiss();

                return true;
            }
        });


        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体可点击
        this.setTouchable(true);
        // Together with the transparent background set below, these let a tap outside the popup or
        // the back key close it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

}
