/*
 * Shows group members as rows of nickname and circular avatar, with the first row's name drawn in
 * a special colour and every other row kept at or restored to the layout's own text colour.
 */
package com.altemex.karrobot.adapter;

import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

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
 * 添加群聊成员
 */

public class ChatGroupPersonAdapter extends BaseQuickAdapter<UserInfo,BaseViewHolder> {


    public ChatGroupPersonAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {

        helper.setText(R.id.tv_chat_group_person_name,item.getNickName());

        ImageView ivGroupImg = helper.getView(R.id.iv_chat_group_person_img);
        TextView tvName = helper.getView(R.id.tv_chat_group_person_name);
        // On first use of a name view, its original ColorStateList is saved in a tag keyed by the
        // view id. A recycled view that once held row 0 can then go back to the default colour.
        if (tvName.getTag(R.id.tv_chat_group_person_name) == null) {
            tvName.setTag(R.id.tv_chat_group_person_name, tvName.getTextColors());
        }
        // Row 0 gets the highlight colour and all other rows get the saved colours, so the colour
        // never depends on which row the view showed before.
        if(helper.getPosition()==0) {
            helper.setTextColor(R.id.tv_chat_group_person_name, mContext.getResources().getColor(R.color.color_chat_group_first));
        } else {
            tvName.setTextColor((ColorStateList) tvName.getTag(R.id.tv_chat_group_person_name));
        }
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop()
                .transform(new GlideCircleTransform(mContext))
                .skipMemoryCache(false).dontAnimate()
                .placeholder(R.drawable.icon_chat_group_default_face).error(R.drawable.icon_chat_group_default_face);
        // The memory cache stays on and animation is off, so rebinding a row shows its cached
        // avatar at once without a fade.
        Glide.with(KarApplication.getInstance().getBaseContext()).load(item.getAvatarURL()).apply(requestOptions).into(ivGroupImg);

    }

}
