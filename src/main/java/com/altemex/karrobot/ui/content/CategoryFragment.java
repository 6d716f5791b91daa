/*
 * Shows a grid of categories handed in through the fragment arguments, and opens the album named
 * by a cell when it is tapped. Each cell draws its name, a circle-cropped cover loaded by Glide
 * and a divider that depends on position. A toolbar image mirrors the device's playback state: on
 * every resume a DeviceStatusPresenter is created and reports back through the
 * IDeviceStatusListener callbacks, which swap the icon or start its animation. Tapping that image
 * opens the music player only when the device reports that it is playing. MQTT messages are passed
 * on together with the current animation drawable.
 */
package com.altemex.karrobot.ui.content;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.bean.album.MainCategoryBean;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.mqtt.MusicMqttMessageHandler;
import com.altemex.karrobot.presenter.IDeviceStatusListener;
import com.altemex.karrobot.presenter.device.DeviceStatusPresenter;
import com.altemex.karrobot.ui.easeui.utils.UiUtils;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.GlideCircleTransform;
import com.altemex.karrobot.util.Toaster;
import com.altemex.vui.lib.basics.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/*
 * 更多内容页
 */

public class CategoryFragment extends AppBaseFragment implements View.OnClickListener, IDeviceStatusListener {

    @Bind(R.id.gvMoreContent)
    GridView gvMoreContent;

    /**
     * The adapter and the item click handler both index this list by grid position; initData
     * replaces the empty starting list with the list from the arguments.
     */
    private List<MainCategoryBean> mTagContentDBS = new ArrayList<>();
    /**
     * Stays null until playing() has run, and in that state it is also what onMqttMessgeCallBack
     * passes to the message handler.
     */
    private AnimationDrawable mAnimationDrawable;
    private ImageView img_right;
    private DeviceStatusPresenter mDeviceStatusPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_more_content;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.more_content);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The argument under "storyBeans" is expected to hold a serializable list of
        // MainCategoryBean; the cast is unchecked.
        mTagContentDBS = (List<MainCategoryBean>) getArguments().getSerializable("storyBeans");
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        img_right = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.drawable_music_palystate, 5);
        // Giving the toolbar image this id is what lets the switch in onClick send its taps to
        // toMusicPlayer.
        img_right.setId(R.id.btn_title_right);
        img_right.setOnClickListener(this);
        MoreContentAdapter adapter = new MoreContentAdapter();
        gvMoreContent.setAdapter(adapter);
        gvMoreContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Log.d(TAG, "position = " + position);
                // Position indexes the same list that getView draws from, so the album opened
                // matches the name shown in the tapped cell.
                ActivityJumpUtils.toAlbum(CategoryFragment.this, mTagContentDBS.get(position).getName());
            }
        });

    }

    @Override
    public BasePresenter initPresenter() {
        // The base class gets no presenter; device status comes from a DeviceStatusPresenter that
        // getDeviceStatus creates instead.
        return null;
    }


    public class MoreContentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // An empty category list gives an empty grid.
            return mTagContentDBS.size();
        }

        @Override
        public Object getItem(int position) {
            return mTagContentDBS.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new cell view is inflated only when there is none to recycle, and its holder is
            // kept in the tag so a recycled view is bound without another lookup.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_more_content, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvMoreContentItem.setText(mTagContentDBS.get(position).getName());

            showImage(position, holder);

            // Even positions show the divider and odd positions hide it, so positions 0 and 2 get
            // a line while 1 and 3 do not; both branches are needed because recycled views keep
            // their last visibility.
            if (position % 2 == 0) {
                holder.view_line.setVisibility(View.VISIBLE);
            } else {
                holder.view_line.setVisibility(View.GONE);
            }

            return convertView;
        }

    }

    /**
     * 显示圆形封面图
     *
     * @param position
     * @param holder
     */
    private void showImage(int position, ViewHolder holder) {
        // The cover is center-cropped and then turned into a circle, with default_im shown while
        // it loads and also when it fails.
        RequestOptions options = new RequestOptions();
        options.centerCrop().transform(new GlideCircleTransform(getContext()))
                .skipMemoryCache(false)
                .placeholder(R.drawable.default_im)
                .error(R.drawable.default_im);
        // The request is tied to the application's base context rather than to this fragment.
        Glide.with(KarApplication.getInstance().getBaseContext()).load(mTagContentDBS.get(position).getUri())
                .apply(options)
                .into(holder.ivMoreContentItem);
    }

    class ViewHolder {
        @Bind(R.id.ivMoreContentItem)
        ImageView ivMoreContentItem;
        @Bind(R.id.tvMoreContentItem)
        TextView tvMoreContentItem;
        @Bind(R.id.view_line)
        View view_line;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new presenter is created on every resume and replaces the field, so only the latest
        // one receives onDestroyView.
        getDeviceStatus();
    }

    @Override
    public void onDestroyView() {
        // The presenter is null if onResume never ran before the view is destroyed.
        if (mDeviceStatusPresenter != null) {
            mDeviceStatusPresenter.onDestroyView();
        }
        super.onDestroyView();
    }

    @Override
    public void offline() {
        // offline, stop and pause all show the same still icon.
        img_right.setImageResource(R.drawable.icon_music_playing1);
    }

    @Override
    public void playing() {
        img_right.setImageResource(R.drawable.drawable_music_palystate);
        // The cast needs drawable_music_palystate to be an animation drawable; it is kept in a
        // field so MQTT messages can control it later.
        mAnimationDrawable = (AnimationDrawable) img_right.getDrawable();
        mAnimationDrawable.start();
    }


    @Override
    public void stop() {
        img_right.setImageResource(R.drawable.icon_music_playing1);
    }

    @Override
    public void pause() {
        img_right.setImageResource(R.drawable.icon_music_playing1);
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar image is handled; clicks from any other id are ignored.
        switch (v.getId()) {
            case R.id.btn_title_right:
                toMusicPlayer();
                break;
        }
    }

    /**
     * 设备正在播放时进入音乐播放页，否则提示
     */
    private void toMusicPlayer() {
        // This check reads the playing state from DeviceMgrUtils, not from the presenter
        // callbacks.
        if (DeviceMgrUtils.getDevicePlayingStatus()) {
            ActivityJumpUtils.toMusicPlayer(getActivity());
        } else {
            Toaster.showShortToast(getActivity(), R.string.device_not_play);
        }
    }


    @Override
    protected void onMqttMessgeCallBack(String message) {
        super.onMqttMessgeCallBack(message);
        MusicMqttMessageHandler.handleMttMessage(message, mAnimationDrawable);
    }

    private void getDeviceStatus() {
        mDeviceStatusPresenter = new DeviceStatusPresenter();
        mDeviceStatusPresenter.setDeviceStatusListener(this);
        mDeviceStatusPresenter.getDeviceStatus();
    }

    /**
     * Left empty, so these callbacks leave the toolbar icon as it is.
     */
    @Override
    public void onGetStatusComplete() {
    }

    @Override
    public void online() {
    }

}
