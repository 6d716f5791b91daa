/*
 * Shows audio search results for a keyword as a paged list and starts the player on a tapped item
 * when the device reports online. The keyword comes from the fragment arguments, from update, or
 * from a SearchBean event, and each path leads to a page-1 search through SearchAudioPresenter;
 * load-more gestures request mPageIndex. Results arrive in showAudioList, which appends them to
 * mAudioList, advances the page on a full page, refreshes the adapter and posts a SearchFinish
 * event. Views are unbound in onDestroyView.
 */
package com.altemex.karrobot.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.fenlator.karrobot.R;
import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.karrobot.adapter.MoreContentItemTwoAdapter;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.constants.Constant;
import com.altemex.karrobot.interfaces.SearchMainInterface;
import com.altemex.karrobot.model.PlayListEnum;
import com.altemex.karrobot.presenter.search.SearchAudioContentContract;
import com.altemex.karrobot.presenter.search.SearchAudioPresenter;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.SharedPreferencesUtils;
import com.altemex.karrobot.util.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchContentResultFragment
    extends AppBaseFragment<SearchAudioContentContract.SearchAudioView, SearchAudioContentContract.ISearchAudioPresenter>
    implements SearchAudioContentContract.SearchAudioView {
  /**
   * Argument key that initData reads for the starting keyword.
   */
  private static final String KEYWORD = "keyword";
  private static final String PAGEINDEX = "pageIndex";
  @Bind(R.id.lv_content_list)
  ListView mLvContentList;
  public SearchMainInterface mSearchMainInterface;
  private int mPageIndex = 1; // 默认从第一页
  private int mPageSize = 30; // 默认每页拉取30条数据
  private ArrayList<Audio> mAudioList = new ArrayList<>();
  private String mKeyWord; // 关键字
  private MoreContentItemTwoAdapter mMoreContentItemTwoAdapter;
  @Bind(R.id.xrv_view)
  XRefreshView mXrvView;

  /**
   * Stores the keyword and page index in the fragment arguments.
   */
  public static SearchContentResultFragment newInstance(int pageIndex, String keyword) {
    SearchContentResultFragment fragment = new SearchContentResultFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(PAGEINDEX, pageIndex);
    bundle.putString(KEYWORD, keyword);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    Logger.d("onAttach");
    // Kept only when the host implements SearchMainInterface.
    if (context instanceof SearchMainInterface) {
      this.mSearchMainInterface = (SearchMainInterface) context;
    }
  }

  @Override
  public void onAttachFragment(Fragment childFragment) {
    super.onAttachFragment(childFragment);
    Logger.d("onAttachFragment");
    // A child fragment that implements the interface replaces the reference taken from the host in
    // onAttach.
    if (childFragment instanceof SearchMainInterface) {
      this.mSearchMainInterface = (SearchMainInterface) childFragment;
    }
  }

  @Override
  public SearchAudioContentContract.ISearchAudioPresenter initPresenter() {
    return new SearchAudioPresenter(getMainHandler());
  }

  @Override
  protected int getContentView() {
    return R.layout.fragment_search_content_result;
  }

  @Override
  protected String getPageTitle() {
    return null;
  }

  @Override
  protected void initView(Bundle savedInstanceState, View view) {
    super.initView(savedInstanceState, view);
    Logger.d("initView");
    getToolBarContainer().setVisibility(View.GONE);
    mMoreContentItemTwoAdapter = new MoreContentItemTwoAdapter(getActivity());
    mLvContentList.setAdapter(mMoreContentItemTwoAdapter);
    initListener();
    initRefreshView();
  }

  private void initListener() {
    mLvContentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Plays only when the online status is 1; the whole result list and the position go to the
        // player, so the queue is the search list. Otherwise a short offline toast is shown.
        if (DeviceMgrUtils.getOnlineStatus() == 1) {
          ActivityJumpUtils.toMusicPlayer(SearchContentResultFragment.this, mAudioList,
              mAudioList.get(position), position, PlayListEnum.SEARCH.getType(), Constant.OTHER);
          //保存当前播放资源id
          SharedPreferencesUtils.savePlayFid(mAudioList.get(position).getAudioId());
        } else {
          Toaster.showShortToast(getActivity(), getString(R.string.device_off_line));
        }
      }
    });
  }

  private void initRefreshView() {
    mXrvView.setPullRefreshEnable(false);
    mXrvView.setPullLoadEnable(true);
    mXrvView.setMoveHeadWhenDisablePullRefresh(true);
    mXrvView.setAutoRefresh(false);
    mXrvView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
      @Override
      public void onRefresh() {

      }

      @Override
      public void onRefresh(boolean isPullDown) {

      }

      @Override
      public void onLoadMore(boolean isSilence) {
        // Requests the page that showAudioList last advanced to.
        mPresenter.searchAudio(SearchContentResultFragment.this, mKeyWord, mPageSize, mPageIndex);
      }

      @Override
      public void onRelease(float direction) {

      }

      @Override
      public void onHeaderMove(double headerMovePercent, int offsetY) {

      }
    });
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    // Arguments are read only when no keyword was set yet, so a keyword from an earlier update
    // wins over the one from newInstance.
    if (mKeyWord == null && getArguments() != null) {
      mKeyWord = getArguments().getString(KEYWORD);
    }
    mPresenter.searchAudio(this, mKeyWord, mPageSize, 1);
  }

  /**
   * Only events typed "event_audio_key_word" trigger a search, which replaces the current results
   * as update does.
   */
  @Subscribe
  public void onEvent(SearchBean bean) {
    if (bean.getType().equals("event_audio_key_word")) {
      update(bean.getKeyword());
    }
  }

  /**
   * Clears the list and pushes the empty list to the adapter at once, so old results disappear
   * before the page-1 request for the new keyword is answered.
   */
  public void update(String keyWord) {
    this.mKeyWord = keyWord;
    mPageIndex = 1;
    if (mAudioList != null) {
      mAudioList.clear();
    }
    if (mMoreContentItemTwoAdapter != null) {
      mMoreContentItemTwoAdapter.setDatas(mAudioList, mKeyWord);
    }
    if (mXrvView != null) {
      mXrvView.setPullLoadEnable(true);
    }
    if (mPresenter != null) {
      mPresenter.searchAudio(this, keyWord, mPageSize, 1);
    }
    Logger.d("keyWord:" + keyWord);
  }

  @Override
  public void showAudioList(List<Audio> audioList) {
    Logger.d(JsonParseUtil.object2Json(audioList));
    // Ends the footer's loading state before deciding whether more pages remain.
    mXrvView.stopLoadMore();
    // With mPageSize 30, a batch of 30 moves mPageIndex to the next page; a batch of 20 turns
    // load-more off until update turns it on again.
    if (audioList.size() >= mPageSize) {
      mPageIndex++;
    } else {
      mXrvView.setPullLoadEnable(false);
    }
    mAudioList.addAll(audioList);
    // Posted after every batch, empty ones included, so listeners learn that the search answered.
    EventBus.getDefault().post(new SearchFinish());
    if (audioList != null && mMoreContentItemTwoAdapter != null) {
      mMoreContentItemTwoAdapter.setDatas(mAudioList, mKeyWord);
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // After this the @Bind fields are null, so later callbacks must not touch the views.
    ButterKnife.unbind(this);
  }
}
