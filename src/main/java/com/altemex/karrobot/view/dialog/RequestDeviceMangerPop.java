/*
 * Popup offering one action on a device member, chosen by type. DELETE_MEMBER shows the delete
 * text and calls deleteMember on click. Any other value shows the request text and calls
 * toBeManager. Both the action view and cancel dismiss the popup.
 */
package com.altemex.karrobot.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlator.karrobot.R;

public class RequestDeviceMangerPop extends PopupWindow{
    private DeviceManagerListener mlistener;
    /**
     * Compared with == against the constructor's type, so every value other than 1 takes the
     * request branch.
     */
    public static int DELETE_MEMBER =1;
    public static int REQUEST_MEMBER =2;

    public RequestDeviceMangerPop(Context context, final int type, DeviceManagerListener listener){
        mlistener = listener;
        View v = LayoutInflater.from(context).inflate(R.layout.
                pop_request_device_manager,null,false);
        setContentView(v);
        // -1 is the value of MATCH_PARENT; the width is set again to the same value below.
        setWidth(-1);
        TextView cancel = (TextView)v.findViewById(R.id.request_device_manager_cancel);
        TextView manager = (TextView)v.findViewById(R.id.request_device_manager);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestDeviceMangerPop.this.dismiss();
            }
        });
        if (type == DELETE_MEMBER){
            manager.setText(R.string.delete_member);
        }else {
            manager.setText(R.string.request_member);
        }
        manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == DELETE_MEMBER){
                    // mlistener is called without a null check, so a listener must be passed for
                    // the action view to work.
                    mlistener.deleteMember();
                }else {
                    mlistener.toBeManager();
                }
                RequestDeviceMangerPop.this.dismiss();
            }
        });
        // Full-screen size. Focusable lets the popup take key events such as back, and
        // outside-touchable allows touches outside its window to dismiss it.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
    }
    public interface DeviceManagerListener {
         void toBeManager();
         void deleteMember();
    }
}
