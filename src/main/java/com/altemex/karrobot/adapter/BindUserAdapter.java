/*
 * Lists the users bound to a device, showing each one's round avatar, nickname and, in remove
 * mode, a checkbox for choosing who to remove. The hosting Fragment supplies the context for
 * inflation, resources and the account id lookup. Selection state lives in the static isSelected
 * map. init must fill this map for the row count before remove mode is turned on, because
 * onBindViewHolder reads it by position. Taps on a row's info area are passed to the listener set
 * with setOnItemClickListener, if there is one.
 */
package com.altemex.karrobot.adapter;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.util.GlideCircleTransform;
import com.altemex.karrobot.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BindUserAdapter extends RecyclerView.Adapter<BindUserAdapter.DeviceUserHolder> {
    private Fragment context;
    private List<UserInfo> bindUserInfoList;
    private boolean isManager;

    //标记是否是删除
    private boolean isRemove = false;

    /**
     * Static, so it is shared by every instance of the adapter, and each call to init replaces it.
     * Keys are row positions.
     */
    public static HashMap<Integer, Boolean> isSelected;

    /**
     * The adapter itself never adds to this list. It only hands it out through getRemove_list and
     * empties it in setRemove_list.
     */
    private List<String> remove_list = new ArrayList<>();

    public BindUserAdapter(Fragment context, List<UserInfo> bindUserInfoList, boolean isManager) {
        this.isManager = isManager;
        this.context = context;
        this.bindUserInfoList = bindUserInfoList;
    }

    //单项被点击后的回调函数
    private OnItemClickListener mOnItemClickListener = null;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    //初始化isSelected的数据
    public void init(int num) {
        // Example: init(3) gives {0=false, 1=false, 2=false}. For a position with no entry,
        // isSelected.get returns null, so num must be at least the row count whenever remove mode
        // is on.
        isSelected=new HashMap<Integer, Boolean>();
        for(int i=0;i< num;i++){
            isSelected.put(i, false);
        }
    }


    @Override
    public DeviceUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the fragment's context rather than the parent view's.
        View v = LayoutInflater.from(context.getContext()).inflate(R.layout.item_bind_user, parent, false);
        return new DeviceUserHolder(v);
    }

    @Override
    public void onBindViewHolder(final DeviceUserHolder holder, final int position) {
        UserInfo userInfo = bindUserInfoList.get(position);
        // 绑定用户列表最后一条现实竖线
        if (position == bindUserInfoList.size()-1)
            holder.viewBottom.setVisibility(View.VISIBLE);
        else
            holder.viewBottom.setVisibility(View.GONE);
        setUserAvatar(userInfo.getAvatarURL(), holder.avatar);

        //编辑模式才显示
        if(isRemove && (position > 0
                || (position == 0 && bindUserInfoList.get(position).getAuthType() != 0))){
            holder.ivSelect.setVisibility(View.VISIBLE);
            // setChecked takes a primitive boolean, so the Boolean from the map is unboxed and
            // isSelected must hold an entry for this position.
            holder.ivSelect.setChecked(isSelected.get(position));
        }else{
            holder.ivSelect.setVisibility(View.GONE);
        }
        // Setting an empty string when the nickname is null keeps a recycled holder from showing
        // the previous user's name.
        if (userInfo.getNickName() != null) {
            holder.name.setText(userInfo.getNickName());
        } else {
            holder.name.setText("");
        }
        // The current account's name gets its own color. Other rows go back to the color the
        // layout first gave the TextView, saved in defaultNameColors, so a recycled row does not
        // keep the highlight.
        if (SharedPreferencesUtils.getAccountId(context.getActivity()).equals(userInfo.getKarAccount())) {
            holder.name.setTextColor(context.getResources().getColor(R.color.color_current_user_name));
        } else {
            holder.name.setTextColor(holder.defaultNameColors);
        }

        // This runs last, so when the adapter was built for a manager every name uses this color,
        // overriding both cases above.
        if (isManager)
            holder.name.setTextColor(context.getResources().getColor(R.color.color_ff11bbff));

        // The listener captures the position given to this bind call and passes it to the item
        // click callback.
        holder.rlInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return bindUserInfoList.size();
    }

    @SuppressLint("CheckResult")
    public void setUserAvatar(String url, ImageView imageView) {
        // The same default group face is shown while the image loads and when loading fails.
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .transform(new GlideCircleTransform(context.getContext()))
                .placeholder(R.drawable.icon_chat_group_default_face)
                .error(R.drawable.icon_chat_group_default_face);
        // Glide is given the application's base context rather than the fragment, so requests
        // follow the application lifecycle and are not paused or cleared with the fragment.
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    class DeviceUserHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.avatar)
        ImageView avatar;
        @Bind(R.id.iv_select)
        CheckBox ivSelect;
        @Bind(com.altemex.kar.R.id.name)
        TextView name;
        @Bind(R.id.rl_info)
        RelativeLayout rlInfo;
        @Bind(R.id.view_bottom)
        View viewBottom;
        final ColorStateList defaultNameColors;
        public DeviceUserHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Captured right after binding and before any bind recolors the name, so it holds the
            // layout's original text colors.
            defaultNameColors = name.getTextColors();
        }
    }

    public boolean isRemove() {
        return isRemove;
    }

    public void setRemove(boolean remove) {
        isRemove = remove;
    }

    public List<String> getRemove_list() {
        return remove_list;
    }

    /**
     * Takes no value. It empties remove_list, or creates a new empty list if remove_list is null.
     */
    public void setRemove_list() {
        if(remove_list!=null){
            remove_list.clear();
        }else{
            remove_list = new ArrayList<>();
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
