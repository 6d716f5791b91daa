/*
 * Shows album search results for a keyword as a paged list and opens an album page when a row is
 * tapped. initData and update request page 1, and each load-more gesture requests mPageIndex
 * through SearchAlbumPresenter. Results come back through showAlbumList, which appends them to
 * mAlbumList, advances the page only when a full page arrived, and switches between the list and
 * the empty-text view. The adapter, click listener and refresh settings are set up in initView, so
 * they need the bound views.
 */
package com.altemex.karrobot.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.karrobot.adapter.MoreContentItemAdapter;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.interfaces.SearchMainInterface;
import com.altemex.karrobot.presenter.search.SearchAlbumContract;
import com.altemex.karrobot.presenter.search.SearchAlbumPresenter;
import com.altemex.karrobot.util.ActivityJumpUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAlbumResultFragment extends AppBaseFragment<SearchAlbumContract.SearchAlbumView,
    SearchAlbumContract.ISearchAlbumPresenter> implements SearchAlbumContract.SearchAlbumView {

  public SearchMainInterface mSearchMainInterface;
  private List<Audio> mAlbumList = new ArrayList<>();
  private MoreContentItemAdapter mMoreContentItemAdapter;
  private String mKeyword;

  /**
   * Both the requested page size and the threshold that decides whether another page may exist.
   */
  private int mPageSize = 30;
  /**
   * Next page for load-more; a full first page moves it from 1 to 2.
   */
  private int mPageIndex = 1;
  @Bind(R.id.lv_alarm_content)
  ListView mLvAlarmContent;
  @Bind(R.id.xrv_view)
  XRefreshView mXrvView;
  @Bind(R.id.tv_empty_content)
  TextView nodata;

  /**
   * Sets no arguments, so mKeyword stays null until update stores one, and initData searches with
   * whatever is stored then.
   */
  public static SearchAlbumResultFragment instance() {
    SearchAlbumResultFragment frag = new SearchAlbumResultFragment();
    return frag;
  }

  @Override protected int getContentView() {
    return R.layout.fragment_album_search_result;
  }

  @Override protected String getPageTitle() {
    return null;
  }

  @Override public SearchAlbumContract.ISearchAlbumPresenter initPresenter() {
    return new SearchAlbumPresenter(getMainHandler());
  }

  @Override protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    // Always asks for page 1, whatever mPageIndex holds.
    mPresenter.searchAlbum(this, mKeyword, mPageSize, 1);
  }

  @Override protected void initView(Bundle savedInstanceState, View view) {
    super.initView(savedInstanceState, view);
    // Hides the base toolbar because this list is embedded in another search screen.
    getToolBarContainer().setVisibility(View.GONE);
    mMoreContentItemAdapter = new MoreContentItemAdapter(getActivity());
    mLvAlarmContent.setAdapter(mMoreContentItemAdapter);
    initItemClick();
    initRefreshView();
  }

  private void initItemClick() {
    mLvAlarmContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        actionClickItem(position);
      }
    });
  }

  /**
   * position indexes mAlbumList, which is the same list handed to the adapter. Paid albums
   * (getPaidContent() == 1) open the album content page with the id as given; others open album
   * detail with the title and the id passed through Long.valueOf.
   */
  private void actionClickItem(int position) {
    if (null != mAlbumList) {
      String albumName = mAlbumList.get(position).getTitle();
      if (mAlbumList.get(position).getPaidContent() == 1) {
        //跳转付费专辑的一级页面
        ActivityJumpUtils.toAlbumContent(getActivity(), mAlbumList.get(position).getAudioId(),
            mAlbumList.get(position).getImgUrl());
      } else {
        ActivityJumpUtils.toAlbumDetail(getActivity(), albumName,
            Long.valueOf(mAlbumList.get(position).getAudioId()),
            mAlbumList.get(position).getImgUrl());
      }
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Kept only when the host implements SearchMainInterface; otherwise the field stays null.
    if (context instanceof SearchMainInterface) {
      mSearchMainInterface = (SearchMainInterface) context;
    }
  }

  @Override public void showAlbumList(List<Audio> albumList) {
    if (null != mAlbumList && null != albumList) {
      mAlbumList.addAll(albumList);
    }
    // With mPageSize 30, a batch of 30 moves mPageIndex from 1 to 2 and keeps load-more on; a
    // batch of 12, or a null batch, marks the last page.
    if (null != albumList && albumList.size() >= mPageSize) {
      mPageIndex++;
    } else {
      // Pull-to-load stays off until initRefreshView or update turns it on again.
      mXrvView.setPullLoadEnable(false);
    }
    // The adapter always gets the whole accumulated list together with the keyword.
    if (mMoreContentItemAdapter != null) mMoreContentItemAdapter.setAlbumList(mAlbumList, mKeyword);
    // Judged on the accumulated list, so an empty later page does not hide earlier results.
    if (mAlbumList.size() == 0) {
      mXrvView.setVisibility(View.GONE);
      nodata.setVisibility(View.VISIBLE);
    } else {
      mXrvView.setVisibility(View.VISIBLE);
      nodata.setVisibility(View.GONE);
    }
  }

  private void initRefreshView() {
    // Only pull-up loading is enabled; pull-down refresh callbacks are left empty.
    mXrvView.setPullRefreshEnable(false);
    mXrvView.setPullLoadEnable(true);
    mXrvView.setMoveHeadWhenDisablePullRefresh(true);
    mXrvView.setAutoRefresh(false);
    mXrvView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
      @Override public void onRefresh() {
      }

      @Override public void onRefresh(boolean isPullDown) {
      }

      @Override public void onLoadMore(boolean isSilence) {
        // Uses mPageIndex as showAlbumList last advanced it.
        mPresenter.searchAlbum(SearchAlbumResultFragment.this, mKeyword, mPageSize, mPageIndex);
      }

      @Override public void onRelease(float direction) {
      }

      @Override public void onHeaderMove(double headerMovePercent, int offsetY) {
      }
    });
  }

  /**
   * Resets keyword, page and list for a new search. The null checks let it run before the views or
   * presenter exist; then only the keyword is kept for the later page-1 search in initData.
   */
  public void update(String newKeyword) {
    this.mKeyword = newKeyword;
    mPageIndex = 1;
    if (mXrvView != null) {
      mXrvView.setPullLoadEnable(true);
    }
    if (mAlbumList != null) {
      mAlbumList.clear();
    }
    if (mPresenter != null) {
      mPresenter.searchAlbum(this, newKeyword, mPageSize, 1);
    }
  }
}
