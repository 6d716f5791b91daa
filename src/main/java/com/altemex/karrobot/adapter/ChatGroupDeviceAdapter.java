/*
 * Shows the devices in a chat group, one row each with a display name and a round avatar.
 * BaseQuickAdapter calls convert for each row, which builds the name from the device's nickname
 * and udid with DeviceMgrUtils and loads the icon URL through Glide into the row's image view.
 * Unlike the add and delete adapters, it keeps no selection state.
 */
package com.altemex.karrobot.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.fenlator.karrobot.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.GlideCircleTransform;

import java.util.List;

public class ChatGroupDeviceAdapter extends BaseQuickAdapter<DeviceInfo,BaseViewHolder> {
    /**
     * Starts with no rows until data is given to the base adapter.
     */
    public ChatGroupDeviceAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ChatGroupDeviceAdapter(int layoutResId, @Nullable List<DeviceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceInfo item) {
        //设置设备名字
        String deviceName = DeviceMgrUtils.createDeviceName(item.getNickname(), item.getUdid(), KarApplication.getInstance().getBaseContext());
        ImageView imageView= (ImageView) helper.getView(R.id.iv_chat_group_person_img);
        helper.setText(R.id.tv_chat_group_person_name, deviceName);
        RequestOptions requestOptions= new RequestOptions();
        requestOptions.centerCrop()
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.drawable.icon_chat_group_defaule_device)
                .error(R.drawable.icon_chat_group_defaule_device);
        // Loads through the application's base context and shows the default device icon while
        // loading and if loading fails.
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(item.getIcon())
                .apply(requestOptions)
                .into(imageView);
    }
}
