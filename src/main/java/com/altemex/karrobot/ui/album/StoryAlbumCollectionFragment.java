/*
 * Shows a two-pane album browser: a left list of album categories, a right list of the albums in
 * the selected category, and a toolbar icon whose animation follows the device's playback state.
 * When the view is set up, the presenter is asked for the categories. showCategory fills the left
 * list and at once requests the first category's detail list, which showDetailAlbum renders.
 * Tapping a left row moves the divider line beside that row and requests its detail list. A device
 * status query on each resume, MQTT messages, and the presenter's playing, pause, stop and offline
 * callbacks all start or stop the one shared toolbar animation.
 */
package com.altemex.karrobot.ui.album;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.Album;
import com.altemex.kar.bean.album.MainCategoryBean;
import com.altemex.kar.client.skill.ContentTypeEnum;
import com.altemex.karrobot.adapter.StoryAlbumAdapter;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.base.BaseViewHolderAdapter;
import com.altemex.karrobot.mqtt.MusicMqttMessageHandler;
import com.altemex.karrobot.presenter.album.AlbumCollectionContract;
import com.altemex.karrobot.presenter.album.AlbumCollectionPresenter;
import com.altemex.karrobot.ui.easeui.utils.UiUtils;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.ImageLoaderUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.view.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

public class StoryAlbumCollectionFragment extends AppBaseFragment<AlbumCollectionContract.AlbumCollectionView, AlbumCollectionContract.IAlbumCollectionPresenter> implements AlbumCollectionContract.AlbumCollectionView, View.OnClickListener {

    @Bind(R.id.lv_album)
    ListView mLvAlbum;
    @Bind(R.id.view_line)
    View mViewLine;
    @Bind(R.id.lv_album_content)
    ListView mLvAlbumContent;
    private StoryAlbumAdapter adapter;
    /**
     * Name of the category whose detail list is shown. It starts from the arguments, then follows
     * the first loaded category or the tapped row.
     */
    private String album;
    /**
     * Content type sent with presenter queries. It defaults to the subcategory name when the
     * arguments give none, and each detail query resets it to that name first.
     */
    private String type;
    /**
     * Toolbar play-state animation, null until initView assigns it; the state callbacks check for
     * null before touching it.
     */
    private AnimationDrawable mAnimationDrawable;

    @Override
    public AlbumCollectionContract.IAlbumCollectionPresenter initPresenter() {
        return new AlbumCollectionPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return super.getPageTitle();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_album_collection;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getArguments() must return a bundle here, though the album key itself may be absent.
        album = getArguments().getString("album");
        type = getArguments().getString("type");
        if (type == null || type.equals("")) {
            type = ContentTypeEnum.SUBCATEGORY.getName();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queried again on every resume so the toolbar animation matches the current playback
        // state.
        queryDeviceStatus();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // Starts the chain: the presenter answers through showCategory, which then asks for the
        // first category's details.
        mPresenter.getAlbumCategory(this, type, album);
        initView();
    }

    public void queryDeviceStatus(){
        mPresenter.getDeviceStatus(this);
    }

    @Override
    protected void onMqttMessgeCallBack(String topic) {
        super.onMqttMessgeCallBack(topic);
        //刷新播放状态
        MusicMqttMessageHandler.handleMttMessage(topic, mAnimationDrawable);
    }

    private void initView() {

        // The title falls back to the generic collection string when no album name was passed.
        mTvTitle = UiUtils.setCenterTitle(getActivity(), getToolBar(), TextUtils.isEmpty(album) ? getString(R.string.album_collect) : album);
        ImageView ivPlayState = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.drawable_music_palystate, 5);
        // This id is what lets onClick route taps on the icon to toMusicPlayer.
        ivPlayState.setId(R.id.btn_title_right);
        ivPlayState.setOnClickListener(this);
        initListviewListener();
        ivPlayState.setImageResource(R.drawable.drawable_music_palystate);
        // The cast requires the drawable resource to be an AnimationDrawable; any other drawable
        // type throws ClassCastException here.
        mAnimationDrawable = (AnimationDrawable) ivPlayState.getDrawable();
        // Stopped at once so the icon stays still until a playing callback starts it.
        mAnimationDrawable.stop();
    }

    /**
     * listview单击事件
     */
    private void initListviewListener() {
        mLvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedIndex(position);

                // Copies only the width and height of the divider's current params; the margins
                // are rebuilt below from the tapped row's position.
                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(mViewLine.getLayoutParams());

                int y = (int) view.getY();
                // The top margin is the row's y within the list, so the line lines up with the
                // tapped row; for example, a row at y = 240 with a line height of 2 gives top 240
                // and bottom 242.
                margin.setMargins(margin.leftMargin, y, margin.rightMargin, y + margin.height);
                // The divider's parent must be a RelativeLayout for these params to take effect.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
                mViewLine.setLayoutParams(layoutParams);

                // The tapped category's name becomes the current album, so later reads of album
                // reflect the selection.
                album = adapter.list.get(position).getAlbumName();
                type = ContentTypeEnum.SUBCATEGORY.getName();
                // Each tap sends a fresh detail request; the right list is replaced when
                // showDetailAlbum answers.
                mPresenter.getDetailAlbumList(StoryAlbumCollectionFragment.this, type, album);


            }
        });
    }

    /**
     * Bubble-sorts the given list in place by ascending position and returns that same list, or a
     * new empty list for null. Equal positions are never swapped, so their order is kept; for
     * example, positions 3, 1, 2 become 1, 2, 3 after the first pass.
     */
    private List<MainCategoryBean> sortContentList(List<MainCategoryBean> content) {
        List<MainCategoryBean> listContent = content;
        if (content != null) {
            for (int i = 0; i < content.size(); i++) {
                for (int j = 0; j < content.size() - i - 1; j++) {
                    if (content.get(j).getPosition() > content.get(j + 1).getPosition()) {
                        MainCategoryBean temp = content.get(j);
                        content.set(j, content.get(j + 1));
                        content.set(j + 1, temp);
                    }
                }
            }
        } else {
            listContent = new ArrayList<>();
        }
        return listContent;
    }


    @Override
    public void showCategory(List<Album> list) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new StoryAlbumAdapter(getActivity(), list);
            mLvAlbum.setAdapter(adapter);
        }
        // With an empty category list, album keeps its previous value, so the detail request below
        // uses the name from the arguments or from the last selection.
        if (adapter.list.size() > 0) {
            album = adapter.list.get(0).getAlbumName();
        }
        type = ContentTypeEnum.SUBCATEGORY.getName();
        mPresenter.getDetailAlbumList(this, type, album);


    }

    @Override
    public void showDetailAlbum(List<Album> list) {
        // A new adapter is built for every answer, so the right list's contents are replaced
        // wholesale.
        StorySortAdapter sortAdapter = new StorySortAdapter(getActivity(), list, R.layout.activity_story_sort_item);
        mLvAlbumContent.setAdapter(sortAdapter);
    }

    @Override
    public void offline() {
        // Offline, stop and pause all freeze the animation; only playing starts it.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
    }

    @Override
    public void online() {
    }

    @Override
    public void playing() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.start();
        }
    }

    @Override
    public void stop() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
    }

    @Override
    public void pause() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
    }

    @Override
    public void onGetStatusComplete() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the three bound views, so nothing may touch them after the view is
        // destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_right:
                toMusicPlayer();
                break;
            default:
                break;
        }
    }


    /**
     * 设备在线时跳转到音乐播放，否则提示设备离线
     */
    private void toMusicPlayer() {
        // A status of 1 counts as online and opens the player; any other value shows the offline
        // toast instead.
        if (DeviceMgrUtils.getOnlineStatus() == 1) {
            ActivityJumpUtils.toMusicPlayer(getActivity());
        } else {
            Toaster.showShortToast(getActivity(), R.string.device_off_line);
        }
    }

    /**
     * Adapter for the right-hand list: each row shows one album of the selected category and opens
     * that album's detail page when tapped.
     */
    class StorySortAdapter extends BaseViewHolderAdapter<Album> {

        public StorySortAdapter(Context context, List<Album> list, int layoutId) {
            super(context, list, layoutId);
        }

        /**
         * The row name prefers a non-empty display name and otherwise uses the album name. The
         * count is the counter followed by a unit suffix, and the arrow is hidden in this list.
         */
        @Override
        protected void bindData(int position, final Album data) {
            ((TextView) getViewFromHolder(R.id.tvName))
                    .setText((data.getDisplayName() != null && !data
                            .getDisplayName().equals("")) ? data.getDisplayName()
                            : data.getAlbumName());
            ((TextView) getViewFromHolder(R.id.tv_num)).setText(String
                    .valueOf(data.getCounter()) + "首");
            ((ImageView) getViewFromHolder(R.id.img_arrow1)).setVisibility(View.GONE);
            RoundCornerImageView img = (RoundCornerImageView) getViewFromHolder(R.id.iv_avatar);
            // The square image URL is preferred, and the plain image URL is used only when it is
            // empty; a placeholder drawable is passed along with either one.
            if (TextUtils.isEmpty(data.getSquareImgUrl())){
                ImageLoaderUtils.getInstance().getImgFromNetByUrl(data.getImgUrl(), img, R.drawable.icon_test);

            }else {
                ImageLoaderUtils.getInstance().getImgFromNetByUrl(data.getSquareImgUrl(), img, R.drawable.icon_test);
            }
            ((RelativeLayout) getViewFromHolder(R.id.groups)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same image preference as the row, so the detail page gets the
                    // picture shown here; the album id is converted to a Long for the call.
                    String albumImg = TextUtils.isEmpty(data.getSquareImgUrl()) ? data.getImgUrl() : data.getSquareImgUrl();
                    ActivityJumpUtils.toAlbumDetail(StoryAlbumCollectionFragment.this, data.getAlbumName(), Long.valueOf(data.getAlbumId()), albumImg);
                }
            });
        }

    }


}
