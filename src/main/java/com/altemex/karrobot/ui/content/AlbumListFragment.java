/*
 * Lists the albums of one section, opens a tapped album, and mirrors the device's playback state
 * on a toolbar icon. initData reads the section name and type from the arguments, with the type
 * defaulting to SUBCATEGORY. getData then queries KarAlbumManager through Utils.sendRequest and
 * fills the ListView with a new MoreContentItemAdapter. Each onResume asks a fresh
 * DeviceStatusPresenter for the status, and its callbacks swap the icon between a static image and
 * a running animation. MQTT messages go to MusicMqttMessageHandler together with the current
 * animation, which stays null until playing() has run.
 */
package com.altemex.karrobot.ui.content;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.Album;
import com.altemex.kar.audio.manager.KarAlbumManager;
import com.altemex.kar.client.skill.ContentTypeEnum;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.mqtt.MusicMqttMessageHandler;
import com.altemex.karrobot.presenter.IDeviceStatusListener;
import com.altemex.karrobot.presenter.device.DeviceStatusPresenter;
import com.altemex.karrobot.ui.easeui.utils.UiUtils;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.ImageLoaderUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.util.Utils;
import com.altemex.karrobot.view.roundedimageview.RoundedImageView;
import com.altemex.vui.lib.basics.base.BasePresenter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class AlbumListFragment extends AppBaseFragment implements View.OnClickListener, IDeviceStatusListener {

    @Bind(R.id.lvMoreContentItem)
    ListView lvMoreContentItem;
    @Bind(R.id.tv_empty_content)
    TextView mTvEmptyContent;

    /**
     * Toolbar icon whose image the device status callbacks change.
     */
    private ImageView img_right;

    private String album;
    private String type;
    /**
     * Set only by playing().
     */
    private AnimationDrawable mAnimationDrawable;
    private Context mContext;
    private KarAlbumManager mAlbumManager;

    @Override
    protected String getPageTitle() {
        // An absent album name gives an empty title instead of null.
        if (TextUtils.isEmpty(album)) {
            return "";
        }
        return album;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        album = getArguments().getString("album");
        type = getArguments().getString("type");
        // An absent or empty type falls back to the SUBCATEGORY name before the query uses it.
        if (TextUtils.isEmpty(type)) {
            type = ContentTypeEnum.SUBCATEGORY.getName();
        }
        // Kept for the adapter, which inflates its rows with it.
        mContext = getContext();
        mAlbumManager = new KarAlbumManager(getActivity());
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_more_content_item;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        // The toolbar icon and the click listener are set up before getData runs, and the query in
        // getData needs the album manager created in initData.
        super.initView(savedInstanceState, view);
        initView();
        initListener();
        getData();
    }


    private void initListener() {
        lvMoreContentItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "position = " + position);
                toDetailAlbum(parent, position);
            }
        });
    }

    private void initView() {
        // The returned ImageView gets the btn_title_right id so that the switch in onClick matches
        // it.
        img_right = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.home_normal2, 5);
        img_right.setId(R.id.btn_title_right);
        img_right.setOnClickListener(this);
    }

    private void toDetailAlbum(AdapterView<?> parent, int position) {
        // The row's album is taken from the adapter set on the list. An album with paidContent 1
        // opens the content screen with its id and cover; any other value opens the detail screen,
        // which also gets the name.
        Album album = (Album) ((MoreContentItemAdapter) parent.getAdapter()).getItem(position);
        if (album.getPaidContent() == 1) {
            ActivityJumpUtils.toAlbumContent(getActivity(), album.getAlbumId(), album.getImgUrl());
        } else {
            ActivityJumpUtils.toAlbumDetail(getActivity(), album.getAlbumName(), album.getAlbumId(), album
                    .getImgUrl());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A new status presenter is created on each resume, so the icon is refreshed every time
        // the fragment returns to the foreground.
        getDeviceStatus();
    }

    @Override
    protected void onMqttMessgeCallBack(String s) {
        super.onMqttMessgeCallBack(s);
        MusicMqttMessageHandler.handleMttMessage(s, mAnimationDrawable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_right:
                if (DeviceMgrUtils.getDevicePlayingStatus()) {
                    ActivityJumpUtils.toMusicPlayer(this);
                } else {
                    Toaster.showShortToast(getActivity(), R.string.device_not_play);
                }
                break;
        }
    }

    @Override
    public void online() {

    }

    @Override
    public void offline() {
        img_right.setImageResource(R.drawable.icon_music_playing1);
    }

    @Override
    public void playing() {
        // The playing drawable must be an AnimationDrawable for this cast; the animation is
        // started and kept so that stop, pause and MQTT messages can reach it.
        img_right.setImageResource(R.drawable.drawable_music_palystate);
        mAnimationDrawable = (AnimationDrawable) img_right.getDrawable();
        mAnimationDrawable.start();
    }

    @Override
    public void stop() {
        // Stop and pause restore the static icon only if playing() has started an animation at
        // some point; otherwise the icon is left as it is.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            img_right.setImageResource(R.drawable.icon_music_playing1);
        }
    }

    @Override
    public void pause() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            img_right.setImageResource(R.drawable.icon_music_playing1);
        }
    }


    @Override
    public void onGetStatusComplete() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getDeviceStatus() {
        DeviceStatusPresenter presenter = new DeviceStatusPresenter();
        presenter.setDeviceStatusListener(this);
        presenter.getDeviceStatus();
    }

    private void getData() {
        Utils.sendRequest(this, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // A null result becomes an empty list, so Success always gets a list; an empty
                // list shows the empty label.
                List<Album> albumList = mAlbumManager.queryAlbumListBySectionInfo(album, type);
                if (albumList == null) {
                    albumList = new ArrayList<Album>();
                }
                e.onNext(albumList);
            }
        }, new Utils.RxCallBack<List<Album>>() {
            @Override
            public void Success(List<Album> album) {
                // Each result gets a fresh adapter, which replaces any earlier list rather than
                // adding to it.
                MoreContentItemAdapter moreContentItemAdapter = new MoreContentItemAdapter(album);
                lvMoreContentItem.setAdapter(moreContentItemAdapter);
                mTvEmptyContent.setVisibility(album.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void Fail(String error) {
                // Fail shows the empty label; error leaves the screen as it is.
                mTvEmptyContent.setVisibility(View.VISIBLE);
            }

            @Override
            public void error(String errorMsg) {

            }

        });
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; the data comes straight from KarAlbumManager in getData.
        return null;
    }

    /**
     * Holds the six views of one row. They are bound by ButterKnife in the constructor, and the
     * holder is stored as the row view's tag so that recycled rows skip the lookups.
     */
    class ViewHolder {
        @Bind(R.id.ivItemMoreContentItemLeft)
        RoundedImageView ivItemMoreContentItemLeft;
        @Bind(R.id.ivItemMoreContentItemLeft_pay)
        RoundedImageView ivItemMoreContentItemLeft_pay;
        @Bind(R.id.tvItemMoreContentItemCenterTop)
        TextView tvItemMoreContentItemCenterTop;
        @Bind(R.id.tvItemMoreContentItemCenterLeft)
        TextView tvItemMoreContentItemCenterLeft;
        @Bind(R.id.tvItemMoreContentItemCenterRight)
        TextView tvItemMoreContentItemCenterRight;
        @Bind(R.id.ivItemMoreContentItemBack)
        ImageView ivItemMoreContentItemBack;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Adapter over the album list given to its constructor, which it keeps as passed; positions
     * double as item ids.
     */
    private class MoreContentItemAdapter extends BaseAdapter {

        private List<Album> mAlbumList;

        public MoreContentItemAdapter(List<Album> albumByAlbumId) {
            mAlbumList = albumByAlbumId;
        }

        public List<Album> getAlbumList() {
            return mAlbumList;
        }

        @Override
        public int getCount() {
            return mAlbumList.size();
        }

        @Override
        public Object getItem(int position) {
            return mAlbumList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and given a holder only when no recycled view is offered;
            // otherwise the holder comes back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_more_content_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Album album = mAlbumList.get(position);
            // 优先显示 displayName，为空时显示专辑名
            if (TextUtils.isEmpty(album.getDisplayName())) {
                holder.tvItemMoreContentItemCenterTop.setText(album.getAlbumName());
            } else {
                holder.tvItemMoreContentItemCenterTop.setText(album.getDisplayName());
            }
            // The badge is hidden first because a recycled row may still show the badge of an
            // earlier paid album; it is shown again only for paidContent 1.
            holder.ivItemMoreContentItemLeft_pay.setVisibility(View.GONE);
            // The cover is loaded by URL into the left image, with default_im passed as the
            // default image.
            ImageLoaderUtils.getInstance().getImgFromNetByUrl(album.getImgUrl(), holder.ivItemMoreContentItemLeft,
                    R.drawable.default_im);
            if (album.getPaidContent() == 1) {
                holder.ivItemMoreContentItemLeft_pay.setVisibility(View.VISIBLE);
            }
            // Tapping the back image scrolls the list to this row; position is final so that the
            // listener can capture it.
            holder.ivItemMoreContentItemBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lvMoreContentItem.setSelection(position);
                }
            });
            return convertView;
        }
    }
}
