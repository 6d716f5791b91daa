/*
 * Lists group members with a checkbox so one member can be picked for removal. The picked row
 * index is kept in `selected`, and setSelected redraws the list so only that row shows checked.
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
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.util.GlideCircleTransform;

import java.util.List;

/**
 * 删除成员
 */

public class ChatGroupPersonDeleteAdapter extends BaseQuickAdapter<UserInfo,BaseViewHolder> {

    /**
     * A static map shared by every instance: each new adapter replaces it with one false entry per
     * item it starts with.
     */
    public static SparseBooleanArray isSelected;

    /**
     * 选中的position
     */
    private int selected=-1;

    /**
     * `selected` starts at -1, so no row is checked until setSelected is called.
     */
    public ChatGroupPersonDeleteAdapter(int layoutResId, @Nullable List<UserInfo> data) {
        super(layoutResId, data);
        init();
    }

    /**
     * 选中
     */
    public void setSelected(int selected){
        // notifyDataSetChanged rebinds every row, so the old selection is cleared and the new one
        // is checked in one pass.
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void init(){
        isSelected = new SparseBooleanArray();
        // Entries are made only for the data present at construction; SparseBooleanArray.get
        // returns false for keys that were never added.
        for (int i = 0; i < getData().size(); i++) {
            isSelected.put(i, false);
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, UserInfo item) {

        helper.setText(R.id.tv_device_name,item.getNickName());
        helper.setChecked(R.id.cb_device_check_state, isSelected.get(helper.getPosition()));
        // This second call sets the checkbox last, so its shown state comes from `selected` alone:
        // with selected = 2, only row 2 is checked.
        helper.setChecked(R.id.cb_device_check_state, (selected==helper.getPosition()));

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop()
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.drawable.icon_chat_group_default_face).error(R.drawable.icon_chat_group_default_face);
        Glide.with(KarApplication.getInstance().getBaseContext()).load(item.getAvatarURL()).apply(requestOptions).into((ImageView) helper.getView(R.id.civ_device_pic));

    }
}
