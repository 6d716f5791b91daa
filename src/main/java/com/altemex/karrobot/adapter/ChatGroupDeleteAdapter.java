/*
 * Shows a chat group's devices so the user can choose which to remove. Each row gets a name from
 * DeviceMgrUtils, a round avatar through Glide and a checkbox whose state comes from the static
 * isSelected array. init is called by the constructor and puts one false entry for each row in the
 * data present at that moment.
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

public class ChatGroupDeleteAdapter extends BaseQuickAdapter<DeviceDetailInfo,BaseViewHolder> {
    /**
     * Public and static, shared across instances and replaced by each init call. Keys are row
     * positions.
     */
    public static SparseBooleanArray isSelected;

    public ChatGroupDeleteAdapter(int layoutResId, @Nullable List<DeviceDetailInfo> data) {
        super(layoutResId, data);
        init();
    }

    public void init() {
        isSelected = new SparseBooleanArray();
        for (int i = 0; i < getData().size(); i++) {
            isSelected.put(i, false);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceDetailInfo item) {
        helper.setText(R.id.tv_device_name,DeviceMgrUtils.createDeviceName(item,KarApplication.getInstance().getBaseContext()));
        // The checkbox is set only when isSelected has more entries than this position. Example:
        // after init with 2 rows the size is 2, so position 2 skips the call and its checkbox
        // keeps the state the view already had.
        if(isSelected.size()>helper.getPosition()){
            helper.setChecked(R.id.cb_device_check_state,isSelected.get(helper.getPosition()));
        }
        RequestOptions requestOptions= new RequestOptions();
        // The default device icon is used both as placeholder and as error image, so a row without
        // a usable avatar URL still shows an icon.
        requestOptions.centerCrop()
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.drawable.icon_chat_group_defaule_device)
                .error(R.drawable.icon_chat_group_defaule_device);
        // Glide is bound to the application context, so requests are not tied to the lifecycle of
        // the screen that hosts the list.
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(item.getAvatarURL())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.civ_device_pic));
    }
}
