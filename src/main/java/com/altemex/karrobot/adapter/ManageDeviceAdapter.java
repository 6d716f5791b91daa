/*
 * Fills a list of device rows from a DeviceAllInfo. getCount uses the size of its unique-info
 * list. getView takes the udid at each position, scans the base-info and detail-info lists for the
 * first entry with that udid, and fills the row from both entries. BindViewHolder inflates the row
 * layout and tags it with a ViewHolder on first use, or reads that tag back from a recycled view,
 * so child views are looked up once per row view. The row whose udid equals the one stored in
 * shared preferences is shown as selected.
 */
package com.altemex.karrobot.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlator.karrobot.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.model.device.DeviceAllInfo;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.GlideCircleTransform;
import com.altemex.karrobot.util.Utils;

public class ManageDeviceAdapter extends BaseAdapter {

    /**
     * Read again on every getView call, which takes the unique, base and detail lists from this
     * object; getCount returns 0 when the unique-info list is null.
     */
    public DeviceAllInfo mDeviceAllInfo;
    private Context mActivity;

    public ManageDeviceAdapter(Context activity, DeviceAllInfo deviceAllInfo) {
        mActivity = activity;
        mDeviceAllInfo = deviceAllInfo;
    }

    @Override
    public int getCount() {
        return mDeviceAllInfo.getUniqueInfoList() != null ? mDeviceAllInfo.getUniqueInfoList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a device entry; a caller that needs the device has to
        // index the unique-info list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // invoke must run before the getters: it decides between inflating a fresh row and reusing
        // the holder tagged on convertView.
        BindViewHolder bindViewHolder = new BindViewHolder(convertView).invoke();
        ViewHolder viewHolder = bindViewHolder.getViewHolder();
        convertView = bindViewHolder.getConvertView();
        // The position is expected to be below getCount, which is the size of this same list.
        String udid = ((DeviceUniqueInfo) mDeviceAllInfo.getUniqueInfoList().get(position)).getUdid();
        DeviceBaseInfo baseInfo = null;
        DeviceDetailInfo detailInfo = null;
        // Linear scan where the first matching entry wins, so later duplicates are ignored; for
        // udid A and base entries B, A, A, the second entry is used.
        for (DeviceBaseInfo info : mDeviceAllInfo.getBaseInfos()) {
            if (udid.equals(info.getUdid())) {
                baseInfo = info;
                break;
            }
        }
        for (DeviceDetailInfo info : mDeviceAllInfo.getDetailInfos()) {
            if (udid.equals(info.getUdid())) {
                detailInfo = info;
                break;
            }
        }
        // With either entry missing, the row's fields are cleared and the row is returned without
        // device data.
        if (baseInfo == null || detailInfo == null) {
            viewHolder.iv_device_select.setSelected(false);
            // Clearing cancels any avatar load still pending for this recycled view, so an earlier
            // device's image cannot arrive after the row is reset.
            Glide.with(KarApplication.getInstance().getBaseContext()).clear(viewHolder.iv_device_head);
            viewHolder.iv_device_head.setImageResource(R.drawable.icon_chat_group_defaule_device);
            viewHolder.tv_device_name.setText("");
            viewHolder.tv_device_status.setText("");
            viewHolder.iv_device_battery.setImageDrawable(null);
            viewHolder.tv_device_battery.setText("");
            return convertView;
        }
        // Selected only when this device's udid equals the udid saved in shared preferences;
        // otherwise the flag is set to false, which resets a recycled row.
        viewHolder.iv_device_select.setSelected(baseInfo.getUdid().equals(SharedPreferencesHelper.getDeviceUdid(mActivity.getApplicationContext())));
        showDeviceImg(viewHolder, detailInfo);
        String deviceName = DeviceMgrUtils.createGroupDeviceName(detailInfo.getNickName(), detailInfo.getUdid(), mActivity);
        viewHolder.tv_device_name.setText(deviceName);
        // The battery icon and text are chosen from the online flag, USB status and percentage
        // together, inside DeviceMgrUtils.
        DeviceMgrUtils.showDeviceBatteryView(baseInfo.getOnline(), baseInfo.getUsbStatus(), baseInfo.getBatPer(), viewHolder.iv_device_battery, viewHolder.tv_device_battery);
        // Only an online value of exactly 1 counts as online; any other value shows the offline
        // text.
        if (baseInfo.getOnline() == 1) {
            showOnlineView(viewHolder);
        } else {
            viewHolder.tv_device_status.setText(R.string.music_device_status_offline);
        }
        return convertView;
    }

    private void showDeviceImg(ViewHolder viewholder, DeviceDetailInfo detailInfo) {
        RequestOptions options = new RequestOptions();
        // The avatar is cropped to a circle, and the default device icon shows both while loading
        // and when the load fails.
        options.centerCrop().transform(new GlideCircleTransform(mActivity)).placeholder(R.drawable
                .icon_chat_group_defaule_device).error(R.drawable.icon_chat_group_defaule_device);
        // Glide gets the application's base context rather than the activity, so the request
        // follows the application's lifecycle.
        Glide.with(KarApplication.getInstance().getBaseContext()).load(detailInfo.getAvatarURL()).apply(options).into(viewholder.iv_device_head);
    }

    private void showOnlineView(ViewHolder viewHolder) {
        viewHolder.tv_device_status.setText(R.string.music_device_status_online);
    }

    private void showUnChargeView(ViewHolder viewHolder, DeviceBaseInfo model) {
        // The icon comes from Utils.getBattery, and the text is the label followed by the raw
        // percentage; for a percentage of 80, "80" is appended to the label.
        viewHolder.iv_device_battery.setImageResource(Utils.getBattery(model.getBatPer()));
        viewHolder.tv_device_battery.setText(mActivity.getString(R.string.music_device_battery) + model.getBatPer());
    }

    private void showChargeView(ViewHolder viewHolder) {
        viewHolder.tv_device_battery.setText(R.string.battery_charging);
        // The cast that follows holds only if batter_animation resolves to an AnimationDrawable;
        // the animation must be started explicitly to play.
        viewHolder.iv_device_battery.setImageResource(R.drawable.batter_animation);
        ((AnimationDrawable) viewHolder.iv_device_battery.getDrawable()).start();
    }

    private boolean isCharge(DeviceBaseInfo model) {
        // A USB status of 1 means charging, and any other value means not charging.
        return model.getUsbStatus() == 1;
    }

    /**
     * Caches a row's child views so that a recycled row skips the findViewById calls.
     */
    private static class ViewHolder {
        LinearLayout ll_info;
        ImageView iv_device_head;
        ImageView iv_device_select;
        ImageView iv_device_battery;
        TextView tv_device_name;
        TextView tv_device_battery;
        TextView tv_device_status;
    }

    private class BindViewHolder {
        private View mConvertView;
        private ViewHolder mViewHolder;

        public BindViewHolder(View convertView) {
            mConvertView = convertView;
        }

        public View getConvertView() {
            return mConvertView;
        }

        public ViewHolder getViewHolder() {
            return mViewHolder;
        }

        /**
         * Returns this so that the getters can be chained right after the call.
         */
        public BindViewHolder invoke() {
            if (mConvertView == null) {
                mViewHolder = new ViewHolder();
                // Inflated without a parent, so layout_ attributes on the root of the XML are not
                // applied.
                mConvertView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_story_device_select_item, null);
                mViewHolder.ll_info = mConvertView.findViewById(R.id.ll_info);
                mViewHolder.iv_device_head = mConvertView.findViewById(R.id.iv_device_head);
                mViewHolder.iv_device_select = mConvertView.findViewById(R.id.iv_device_select);
                mViewHolder.iv_device_battery = mConvertView.findViewById(R.id.iv_device_battery);
                mViewHolder.tv_device_name = mConvertView.findViewById(R.id.tv_device_name);
                mViewHolder.tv_device_battery = mConvertView.findViewById(R.id.tv_device_battery);
                mViewHolder.tv_device_status = mConvertView.findViewById(R.id.tv_device_status);
                // The tag must be set on every inflated row, because the reuse branch reads the
                // holder back from it.
                mConvertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) mConvertView.getTag();
            }
            return this;
        }
    }
}
