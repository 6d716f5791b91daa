/*
 * Shows one album, with its cover and name taken from the fragment arguments, and pages its audios
 * from the presenter into a list that grows by one page per pull-up load. Every loaded page is
 * appended to mListBeans, and the adapter holds that same list instance, so a notifyDataSetChanged
 * call is enough to show new rows. Rows highlight the audio whose id matches the saved play id.
 * Tapping a row while the device is online saves that id and opens the player with the whole list.
 * The toolbar icon follows the device status callbacks, and MQTT messages either redraw the rows
 * or stop the icon animation.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.fenlator.karrobot.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.makeramen.roundedimageview.RoundedImageView;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.bean.album.FavoriteBean;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.constants.Constant;
import com.altemex.karrobot.model.PlayListEnum;
import com.altemex.karrobot.presenter.IDeviceStatusListener;
import com.altemex.karrobot.presenter.album.AlbumDetailContract;
import com.altemex.karrobot.presenter.album.AlbumDetailPresenter;
import com.altemex.karrobot.presenter.device.DeviceStatusPresenter;
import com.altemex.karrobot.ui.easeui.utils.UiUtils;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.AudioUtils;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.ImageLoaderUtils;
import com.altemex.karrobot.util.SharedPreferencesUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.view.music.PopupWindowMusicFromBottom;
import com.altemex.karrobot.view.music.PopupWindowMusicSelectFavFloder;
import com.altemex.util.UnisCacheUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetailFragment extends AppBaseFragment<AlbumDetailContract.AlbumDetailView,
    AlbumDetailContract.IAlbumDetailPresenter>
    implements View.OnClickListener, IDeviceStatusListener,
    AlbumDetailContract.AlbumDetailView {

  /**
   * The bound views below are filled by AlbumDetailFragment$$ViewBinder and nulled again in
   * onDestroyView.
   */
  @Bind(R.id.iv_album_img)
  RoundedImageView mIvAlbumImg;
  @Bind(R.id.llMoreContentItemHeardLeft)
  LinearLayout mLlMoreContentItemHeardLeft;
  @Bind(R.id.tv_album_name)
  TextView mTvAlbumName;
  @Bind(R.id.llMoreContentItemHeardCenter)
  LinearLayout mLlMoreContentItemHeardCenter;
  @Bind(R.id.tv_empty_content)
  TextView mTvEmptyContent;
  @Bind(R.id.lvMoreContentItemTwoCenterBootom)
  ListView mLvMoreContentItemTwoCenterBootom;
  @Bind(R.id.custom_view)
  XRefreshView mCustomView;
  /**
   * Null until the first non-empty page arrives, so every notify call outside updateAudioList
   * checks it first.
   */
  private MoreContentItemTwoAdapter mMoreContentItemTwoAdapter;
  private String mAlbumName;
  private String mAlbumCoverUrl;
  private Context mContext;
  /**
   * Defaults to -1 when the arguments carry no albumId, and it is still passed to the presenter
   * and player as is.
   */
  private long mAlbumId;
  /**
   * Next page to request, starting at 1; it only advances when a non-empty page comes back, so an
   * empty or failed load asks for the same page again on the next load-more.
   */
  private int pageIndex = 1;
  /**
   * A returned page shorter than this is taken as the last one and turns load-more off.
   */
  private int pageSize = 20;
  /**
   * Shared by reference with the adapter; pages are only ever appended, never replaced or cleared.
   */
  private ArrayList<Audio> mListBeans = new ArrayList<>();
  private ImageView img_right;
  /**
   * Assigned only in playing(), so it stays null until a playing status has been reported;
   * handleMttMessage checks for that.
   */
  private AnimationDrawable animationDrawable;

  @Override protected int getContentView() {
    return R.layout.activity_more_content_item_two;
  }

  @Override protected String getPageTitle() {
    return null;
  }

  @Override public AlbumDetailContract.IAlbumDetailPresenter initPresenter() {
    return new AlbumDetailPresenter(getMainHandler());
  }

  /**
   * getArguments() must be non-null here or this throws; missing "album" or "url" keys leave the
   * name and cover URL null.
   */
  @Override protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    mContext = AlbumDetailFragment.this.getContext();
    Bundle bundle = getArguments();
    mAlbumName = bundle.getString("album");
    mAlbumCoverUrl = bundle.getString("url");
    mAlbumId = bundle.getLong("albumId", -1);
  }

  /**
   * The first page (pageIndex 1) is requested before the refresh view is configured, and the
   * adapter is only attached once that page returns.
   */
  @Override protected void initView(Bundle savedInstanceState, View self) {
    super.initView(savedInstanceState, self);

    getToolbarDivider().setVisibility(View.GONE);
    img_right = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.home_normal2, 5);
    img_right.setId(R.id.btn_title_right);
    img_right.setOnClickListener(AlbumDetailFragment.this);

    mLvMoreContentItemTwoCenterBootom.setOnItemClickListener(
        new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.d(TAG, "position = " + position);
            // Online status 1 is the only state that allows playback. The position indexes
            // mListBeans directly, because no header views are added to this list.
            if (DeviceMgrUtils.getOnlineStatus() == 1) {
              // The redraw requested here is carried out later on the main thread, by which point
              // savePlayFid has stored the new id, so the tapped row is the one highlighted.
              notifyListview(position);
              jumpToMusicPlay(position);
              SharedPreferencesUtils.savePlayFid(mListBeans.get(position).getAudioId());
            } else {
              Toaster.showShortToast(AlbumDetailFragment.this.getContext(),
                  getString(R.string.device_off_line));
            }
          }
        });
    // Uses the album cover from the arguments, with banner_im as the placeholder.
    ImageLoaderUtils.getInstance().getImgFromNetByUrl(mAlbumCoverUrl, mIvAlbumImg, R.drawable.banner_im);
    mTvAlbumName.setText(mAlbumName);
    getAudioList(pageIndex, pageSize);
    initRefreshView();
  }

  /**
   * Pull-down refresh is off and pull-up load is on. Only onLoadMore does any work: it requests
   * pageIndex, which showAudioList has already moved past the last page that loaded.
   */
  private void initRefreshView() {
    mCustomView.setPullRefreshEnable(false);
    mCustomView.setPullLoadEnable(true);
    mCustomView.setMoveHeadWhenDisablePullRefresh(true);
    mCustomView.setAutoRefresh(false);
    mCustomView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
      @Override public void onRefresh() {

      }

      @Override public void onRefresh(boolean isPullDown) {

      }

      @Override public void onLoadMore(boolean isSilence) {
        getAudioList(pageIndex, pageSize);
      }

      @Override public void onRelease(float direction) {

      }

      @Override public void onHeaderMove(double headerMovePercent, int offsetY) {

      }
    });
  }

  /**
   * Re-queries the device status on every resume and redraws the rows, so the highlight picks up a
   * play id saved while the fragment was hidden.
   */
  @Override public void onResume() {
    super.onResume();
    getDeviceStatus();
    if (mMoreContentItemTwoAdapter != null) {
      mMoreContentItemTwoAdapter.notifyDataSetChanged();
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_title_right:
        // The player screen opens only when the device reports it is playing; otherwise a toast
        // explains why nothing happens.
        if (DeviceMgrUtils.getDevicePlayingStatus()) {
          ActivityJumpUtils.toMusicPlayer(AlbumDetailFragment.this);
        }else {
          Toaster.showShortToast(getContext(), getString(R.string.device_not_play));
        }
        break;
    }
  }

  /**
   * The presenter takes pageSize before page, the reverse of this method's own parameter order.
   */
  private void getAudioList(int page, int pageSize) {
    mPresenter.queryAudioList(AlbumDetailFragment.this, mAlbumId, pageSize, page);
  }

  /**
   * The position argument is not used; all visible rows are redrawn, and each one re-reads the
   * saved play id.
   */
  private void notifyListview(int position) {
    mMoreContentItemTwoAdapter.notifyDataSetChanged();
  }

  /**
   * Stamps the tapped Audio, which is the same object held in mListBeans, with the album cover and
   * id. It then hands the whole list and the index to the player as an ALBUM playlist, so later
   * redraws of that row see a non-empty image URL.
   */
  private void jumpToMusicPlay(int position) {
    Audio audio = mListBeans.get(position);
    audio.setImgUrl(mAlbumCoverUrl);
    audio.setAlbumId(mAlbumId);
    ActivityJumpUtils.toMusicPlayer(AlbumDetailFragment.this, mListBeans, audio, position,
        PlayListEnum.ALBUM.getType(), Constant.OTHER);
  }

  /**
   * A new presenter is created on each call, with this fragment as its listener; its results
   * arrive through offline, playing, stop, pause and onGetStatusComplete.
   */
  private void getDeviceStatus() {
    DeviceStatusPresenter deviceStatusPresenter = new DeviceStatusPresenter();
    deviceStatusPresenter.setDeviceStatusListener(AlbumDetailFragment.this);
    deviceStatusPresenter.getDeviceStatus();
  }

  /**
   * The first call creates the adapter around mListBeans itself; later calls only append and
   * notify.
   */
  private void updateAudioList(List<Audio> audioList) {
    mListBeans.addAll(audioList);
    if (mMoreContentItemTwoAdapter == null) {
      mMoreContentItemTwoAdapter = new MoreContentItemTwoAdapter(mListBeans);
      mLvMoreContentItemTwoCenterBootom.setAdapter(mMoreContentItemTwoAdapter);
    } else {
      mMoreContentItemTwoAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Offline, stop and pause all set the static icon. Replacing the drawable removes the animation
   * from view even though animationDrawable is left as it is.
   */
  @Override public void offline() {
    img_right.setImageResource(R.drawable.icon_music_playing1);
  }

  @Override public void online() {

  }

  /**
   * drawable_music_palystate must be an AnimationDrawable, or the cast here fails; the started
   * animation is kept so an MQTT message can stop it later.
   */
  @Override public void playing() {
    img_right.setImageResource(R.drawable.drawable_music_palystate);
    animationDrawable = (AnimationDrawable) img_right.getDrawable();
    animationDrawable.start();
  }

  @Override public void stop() {
    img_right.setImageResource(R.drawable.icon_music_playing1);
  }

  @Override public void pause() {
    img_right.setImageResource(R.drawable.icon_music_playing1);
  }

  @Override public void onGetStatusComplete() {
    if (mMoreContentItemTwoAdapter != null) {
      mMoreContentItemTwoAdapter.notifyDataSetChanged();
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(AlbumDetailFragment.this);
  }

  /**
   * Reads directly from the fragment's shared list, so it never holds a separate copy of the data.
   */
  private class MoreContentItemTwoAdapter extends BaseAdapter {
    private List<Audio> mListBeans;

    public List<Audio> getListBeans() {
      return mListBeans;
    }

    public MoreContentItemTwoAdapter(List<Audio> listBeans) {
      mListBeans = listBeans;
    }

    @Override public int getCount() {
      // A null list reports 0 rows.
      return mListBeans != null ? mListBeans.size() : 0;
    }

    @Override public Object getItem(int position) {
      return mListBeans.get(position);
    }

    /**
     * The row position is used as its id, so ids are only stable while rows are appended.
     */
    @Override public long getItemId(int position) {
      return position;
    }

    /**
     * A row view is inflated once and carries its ViewHolder as its tag. Every highlight marker
     * and the title colour are reset first, because a recycled view may still show the previous
     * row's highlight.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder mHoder;
      if (convertView == null) {
        convertView = LayoutInflater.from(AlbumDetailFragment.this.getActivity())
            .inflate(R.layout.item_more_content_item_two, parent, false);
        mHoder = new ViewHolder(convertView);
        convertView.setTag(mHoder);
      } else {
        mHoder = (ViewHolder) convertView.getTag();
      }
      mHoder.civItemMoreItemTwoSelect.setVisibility(View.GONE);
      mHoder.mIvPlayState.setVisibility(View.GONE);
      mHoder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.GONE);
      mHoder.tvItemMoreItemTwoCenterTopName.setTextColor(
          mContext.getResources().getColor(R.color.vui_basics_color_text_L2));
      //歌曲名字
      final Audio audio = mListBeans.get(position);
      mHoder.tvItemMoreItemTwoCenterTopName.setText(audio.getTitle());
      //歌曲播放次数
      mHoder.tvItemMoreItemTwoCenterBottomNumber.setText(
          String.valueOf(AudioUtils.getPlayCount(audio.getPlayTimes())));
      //专辑封面图
      if (TextUtils.isEmpty(audio.getImgUrl())) {
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(mAlbumCoverUrl,
            mHoder.civItemMoreItemTwoNormal, R.drawable.default_im);
      } else {
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(audio.getImgUrl(),
            mHoder.civItemMoreItemTwoNormal, R.drawable.default_im);
      }
      //点击右侧区域弹出底部菜单
      mHoder.llItemMoreContentItemTwoRight.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          final PopupWindowMusicFromBottom bottomWindow =
              new PopupWindowMusicFromBottom(mContext, audio, true);
          bottomWindow.setFocusable(false);
          bottomWindow.showPopupView(v);
          bottomWindow.setOnFavFloderSelectedListener(
              new PopupWindowMusicSelectFavFloder.OnFavFloderSelectedListener() {
                @Override public void onSelected(FavoriteBean favoriteBean) {
                  // Any exception while dismissing the popup after a favourite folder is picked is
                  // swallowed.
                  try {
                    bottomWindow.dismiss();
                  } catch (Exception e) {
                  }
                }
              });
          bottomWindow.setBottomMusicPopupListener(
              new PopupWindowMusicFromBottom.BottomMusicPopupListener() {
                @Override public void clickEventCollect() {

                }

                @Override public void clickEventDelCollect() {

                }
              });
        }
      });
      //高亮当前播放的歌曲
      if (audio.getAudioId() == SharedPreferencesUtils.getPlayFid()) {
        mHoder.mIvPlayState.setVisibility(View.VISIBLE);
        mHoder.civItemMoreItemTwoSelect.setVisibility(View.VISIBLE);
        mHoder.mIvPlayState.setImageResource(R.drawable.drawable_music_playstate_blue);
        mHoder.tvItemMoreItemTwoCenterTopName.setTextColor(
            mContext.getResources().getColor(R.color.color_blue));
        int playingstatus = (int) UnisCacheUtils.getResult("playing_status");
        if (playingstatus == 1) {
          AnimationDrawable animationDrawable = (AnimationDrawable) mHoder.mIvPlayState.getDrawable();
          animationDrawable.start();
        }
        mHoder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.VISIBLE);
      }
      // When the audio has a data source, Glide loads it into the icon. Otherwise the pending
      // request is cleared and the drawable is nulled, so a recycled row does not keep the
      // previous row's icon.
      if (!TextUtils.isEmpty(audio.getDateSource())) {
        RequestOptions options = new RequestOptions();
        options.centerCrop().dontAnimate();
        // Glide 加载图片简单用法
        Glide.with(KarApplication.getInstance().getBaseContext())
            .load(audio.getDateSource())
            .apply(options)
            .into(mHoder.ivItemMoreItemTwoCenterTopIcon);
      } else {
        Glide.with(KarApplication.getInstance().getBaseContext())
            .clear(mHoder.ivItemMoreItemTwoCenterTopIcon);
        mHoder.ivItemMoreItemTwoCenterTopIcon.setImageDrawable(null);
      }
      return convertView;
    }
  }

  @Override protected void onMqttMessgeCallBack(String msg) {
    super.onMqttMessgeCallBack(msg);
    handleMttMessage(msg);
  }

  /**
   * The message is expected to be a JSON object with an integer "id".
   */
  private void handleMttMessage(String msg) {
    Log.d(TAG, "music message :" + msg);
    int id = -1;
    try {
      JsonParser parser = new JsonParser();
      JsonObject asJsonObject = (JsonObject) parser.parse(msg);
      // If the message is not a JSON object, lacks an id, or has a non-numeric id, the exception
      // is caught and id stays -1, which matches neither branch below.
      id = asJsonObject.get("id").getAsInt();
    } catch (Exception e) {
    }
    // Id 1003 redraws the rows. Id 1006 stops the toolbar animation when a playing status is
    // cached and it is not 1.
    if (id == 1003) {
      if (mMoreContentItemTwoAdapter != null) {
        mMoreContentItemTwoAdapter.notifyDataSetChanged();
      }
    } else if (id == 1006) {
      Object playingstatus = UnisCacheUtils.getResult("playing_status");
      if (playingstatus != null && (int) playingstatus != 1 && animationDrawable != null) {
        animationDrawable.stop();
      }
    }
  }

  @Override public void showAudioList(List<Audio> listBeans) {
    // A null or empty result hides the list and shows the empty text instead, unless audios are
    // already shown; then only the load-more spinner is stopped.
    if (listBeans != null && listBeans.size() > 0) {
      // For example, with pageSize 20, a page of 20 moves pageIndex from 1 to 2 and leaves
      // load-more on; a page of 7 also advances pageIndex but switches load-more off.
      mCustomView.stopLoadMore();
      pageIndex++;
      if (pageSize > listBeans.size()) {
        mCustomView.setPullLoadEnable(false);
      }
      updateAudioList(listBeans);
    } else if (!mListBeans.isEmpty()) {
      mCustomView.stopLoadMore();
    } else {
      mCustomView.setVisibility(View.GONE);
      mTvEmptyContent.setVisibility(View.VISIBLE);
    }
  }

  /**
   * One holder per inflated row view; the constructor binds its fields through
   * AlbumDetailFragment$ViewHolder$$ViewBinder.
   */
  class ViewHolder {
    @Bind(R.id.llItemMoreContentItemTwoLeftSelect) View llItemMoreContentItemTwoLeftSelect;
    @Bind(R.id.civItemMoreItemTwoNormal) ImageView civItemMoreItemTwoNormal;
    @Bind(R.id.civItemMoreItemTwoSelect) ImageView civItemMoreItemTwoSelect;
    @Bind(R.id.tvItemMoreItemTwoCenterTopName) TextView tvItemMoreItemTwoCenterTopName;
    @Bind(R.id.ivItemMoreItemTwoCenterTopIcon) ImageView ivItemMoreItemTwoCenterTopIcon;
    @Bind(R.id.tvItemMoreItemTwoCenterBottomNumber) TextView tvItemMoreItemTwoCenterBottomNumber;
    @Bind(R.id.llItemMoreContentItemTwoRight) LinearLayout llItemMoreContentItemTwoRight;
    @Bind(R.id.iv_play_state) ImageView mIvPlayState;

    public ViewHolder(View convertView) {
      ButterKnife.bind(this, convertView);
    }
  }
}
