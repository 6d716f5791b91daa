/*
 * Renders a device's interaction history, one DeviceInteractInfo per row, through
 * BaseQuickAdapter's convert callback. Each row may show an hour header, followed by either an
 * online or offline status line with the device image, or the request and response text. Which one
 * is chosen by matching fixed substrings in the request and response. Tapping a response of three
 * or more lines opens a bottom popup with the full exchange and dims the host window until the
 * popup is dismissed. The adapter's context is cast to Activity for the popup, so it has to be an
 * Activity.
 */
package com.altemex.karrobot.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlator.karrobot.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.altemex.kar.device.bean.DeviceInteractInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.util.GlideCircleTransform;
import com.altemex.karrobot.util.UnikarTimeUtils;
import com.altemex.karrobot.util.Utils;

import java.util.List;

public class InteractMessagesAdapter extends BaseQuickAdapter<DeviceInteractInfo, BaseViewHolder> {

    /**
     * Starts with no data list; rows come from whatever list is later given to the base adapter.
     */
    public InteractMessagesAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DeviceInteractInfo item) {
        // Marks the holder as not recyclable, so its views, with the visibility changes made for
        // this item, are not handed to another item.
        helper.setIsRecyclable(false);
        // Serializes the entire data list to JSON and logs it on every row bind.
        Logger.d("getData:" + JsonParseUtil.object2Json(getData()));
        showDateView(helper, item);
        // Online is tested before offline; a row matching neither shows the request and response
        // text.
        if (isShowDeviceOnline(item)) {
            showDeviceOnlineView(helper, item);
        } else if (isShowDeviceOffline(item)) {
            showDeviceOfflineView(helper, item);
        } else {
            showContentView(helper, item);
        }

        // Taps on the request container are reported through the base adapter's child click
        // listener rather than handled here.
        helper.addOnClickListener(R.id.rl_request_container);

        final TextView textView = helper.getView(R.id.tv_device_response);
        helper.setText(R.id.tv_device_name, item.getNickname());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLineCount is read at tap time, after layout, so only responses laid out in
                // three or more lines open the popup.
                boolean isMore = textView.getLineCount() >= 3;
                if (isMore) {
                    showDetailPopupWindow(textView, item);
                }
            }
        });
    }

    private void showDateView(BaseViewHolder helper, DeviceInteractInfo item) {
        // The layout position is used to find the previous item in the data list for the header
        // comparison.
        boolean isShowDay = isShowDay(getData(), helper.getLayoutPosition());
        if (isShowDay) {
            helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_time, UnikarTimeUtils.getInteractShowTime(UnikarTimeUtils.getDateByLong(item.getTime())));
        } else {
            helper.getView(R.id.tv_time).setVisibility(View.GONE);
        }
    }

    private void showContentView(BaseViewHolder helper, final DeviceInteractInfo item) {
        helper.getView(R.id.view_line).setVisibility(View.GONE);
        helper.setText(R.id.tv_device_response, item.getResponse());
        helper.getView(R.id.iv_device_img).setVisibility(View.GONE);
        helper.setText(R.id.tv_user_request, item.getRequest());
        helper.getView(R.id.tv_device_status).setVisibility(View.GONE);
    }

    private void showDeviceOnlineView(BaseViewHolder helper, DeviceInteractInfo item) {
        helper.getView(R.id.iv_device_img).setVisibility(View.VISIBLE);
        showImage(item.getUri(), (ImageView) helper.getView(R.id.iv_device_img));
        helper.getView(R.id.ll_response_container).setVisibility(View.GONE);
        helper.getView(R.id.rl_request_container).setVisibility(View.GONE);
        helper.getView(R.id.tv_device_status).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_device_status, "设备" + item.getNickname() + "上线了");
        helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
    }

    private void showDeviceOfflineView(BaseViewHolder helper, DeviceInteractInfo item) {
        helper.getView(R.id.ll_response_container).setVisibility(View.GONE);
        helper.getView(R.id.iv_device_img).setVisibility(View.VISIBLE);
        showImage(item.getUri(), (ImageView) helper.getView(R.id.iv_device_img));
        helper.getView(R.id.rl_request_container).setVisibility(View.GONE);
        helper.getView(R.id.tv_device_status).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_device_status, "设备" + item.getNickname() + "下线了");
        helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
    }

    private boolean isShowDeviceOffline(DeviceInteractInfo item) {
        // Both checks must pass; a matching request with a non-matching response falls through to
        // the plain text view.
        boolean offline = item.getRequest().contains("设备下线") && item.getResponse().contains("下线成功");
        return offline;

    }

    private boolean isShowDeviceOnline(DeviceInteractInfo item) {
        boolean online = item.getRequest().contains("设备上线") && item.getResponse().contains("上线成功");
        return online;
    }

    /**
     * Example: if longToHourStr gives A, A, B for positions 0, 1 and 2, the header shows at 0, is
     * hidden at 1 and shows again at 2. Position 0 always shows it.
     */
    private boolean isShowDay(List<DeviceInteractInfo> data, int layoutPosition) {
        if (layoutPosition == 0) {
            return true;
        } else {
            if (Utils.longToHourStr(data.get(layoutPosition - 1).getTime()).equals(Utils.longToHourStr(data.get(layoutPosition).getTime()))) {
                return false;
            }
        }
        return true;
    }

    private void showDetailPopupWindow(View tvDeviceResponse, DeviceInteractInfo info) {
        //加载布局
        String nickName = KarApplication.getInstance().getControlledDevice().getNickName();
        // The name and avatar come from the controlled device held by the application, not from
        // the item, while the request and response text come from info.
        String avatarURL = KarApplication.getInstance().getControlledDevice().getAvatarURL();
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_interact_detail, null);
        TextView tvRequest = (TextView) view.findViewById(R.id.tv_request);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvDetail = (TextView) view.findViewById(R.id.tv_detail);
        tvRequest.setText(info.getRequest());
        showImage(avatarURL, ivIcon);
        tvName.setText(nickName + ":");
        tvDetail.setText(info.getResponse());
        //设备屏幕的分辨率
        DisplayMetrics display = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(display);
        //popupwindow 部分
        final PopupWindow popupWindow = new PopupWindow(view);
        //设置宽度为填充父布局
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //高度为屏幕的2/3
        popupWindow.setHeight(display.heightPixels * 2 / 3);
        //设置透明度为0.7
        WindowManager.LayoutParams windowLayoutParams = ((Activity) mContext).getWindow().getAttributes();
        // Example: on a display 1920 pixels high the popup is 1280 pixels high, and the host
        // window is dimmed to 0.7 alpha while it shows.
        windowLayoutParams.alpha = 0.7f;
        ((Activity) mContext).getWindow().setAttributes(windowLayoutParams);
        //设置pop关闭监听，用于改变背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Restoring alpha to 1 in the dismiss listener covers every dismissal path, both the
            // icon tap and an outside touch.
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams windowLayoutParams = ((Activity) mContext).getWindow().getAttributes();
                windowLayoutParams.alpha = 1f;
                ((Activity) mContext).getWindow().setAttributes(windowLayoutParams);
            }
        });
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //背景颜色
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // Outside touches dismiss the popup because it is outside-touchable and has a background
        // drawable; the fully transparent color keeps the layout's own look.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
        // The tapped view only supplies the window; the popup sits at the bottom centre of that
        // window.
        popupWindow.showAtLocation(tvDeviceResponse, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Loads the image center-cropped and circular, with the same drawable as placeholder and
     * error. It uses the application's base context, so the request follows the application's
     * lifecycle rather than the activity's.
     */
    private void showImage(String uri, ImageView iv) {
        RequestOptions options = new RequestOptions();
        options.centerCrop().transform(new GlideCircleTransform(mContext))
                .placeholder(R.drawable.center1_babyface2)
                .error(R.drawable.center1_babyface2);

        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(uri)
                .apply(options)
                .into(iv);
    }
}
