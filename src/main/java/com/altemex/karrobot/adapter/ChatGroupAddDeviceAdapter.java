/*
 * Shows devices that can be added to a chat group, each with a name built by DeviceMgrUtils, a
 * round avatar loaded by Glide and a checkbox. Check state lives in the static isSelected array,
 * keyed by row position. The constructor calls init, which marks every current row unchecked, and
 * convert reads the entry for the row being bound.
 */
package com.altemex.karrobot.adapter;

import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.widget.ImageView;

import com.fenlator.karrobot.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.GlideCircleTransform;

import java.util.List;

public class ChatGroupAddDeviceAdapter extends BaseQuickAdapter<DeviceDetailInfo,BaseViewHolder> {

    /**
     * Public and static, so it can be read and set from outside the adapter, and each call to init
     * replaces it.
     */
    public static SparseBooleanArray isSelected;

    public ChatGroupAddDeviceAdapter(int layoutResId, @Nullable List<DeviceDetailInfo> data) {
        super(layoutResId, data);
        init();
    }

    public void init() {
        // Example: with three devices the array holds keys 0, 1 and 2, all false.
        // SparseBooleanArray.get returns false for keys never put, so rows added later still bind
        // as unchecked.
        isSelected = new SparseBooleanArray();
            for (int i = 0; i < getData().size(); i++) {
                isSelected.put(i, false);
            }
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceDetailInfo item) {
        helper.setText(R.id.tv_device_name,DeviceMgrUtils.createDeviceName(item, KarApplication.getInstance().getBaseContext()))
                .setChecked(R.id.cb_device_check_state,isSelected.get(helper.getPosition()));
        RequestOptions requestOptions= new RequestOptions();
        requestOptions.centerCrop()
                .transform(new GlideCircleTransform(mContext))
                .skipMemoryCache(false)
                .placeholder(R.drawable.icon_chat_group_defaule_device)
                .error(R.drawable.icon_chat_group_defaule_device);
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(item.getAvatarURL())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.civ_device_pic));
    }
}
