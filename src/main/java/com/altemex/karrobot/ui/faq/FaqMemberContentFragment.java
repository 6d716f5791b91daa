/*
 * Shows the user's own FAQ entries in a list loaded through the presenter, twenty per page. Each
 * resume reinstalls the load-more listener and reloads from page 1, and each pause empties the
 * list, so results never pile up across visits. Presenter callbacks append pages and switch
 * between the list and an empty placeholder. They also step the page back on failure and remove
 * deleted rows.
 */
package com.altemex.karrobot.ui.faq;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.fenlator.karrobot.R;
import com.altemex.kar.bean.faq.FAQBean;
import com.altemex.karrobot.adapter.FaqUserDefineAdapter;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.presenter.faq.FaqUserDefineContract;
import com.altemex.karrobot.presenter.faq.FaqUserDefinePresenter;
import com.altemex.karrobot.util.Toaster;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义常见问题用户界面
 */

public class FaqMemberContentFragment extends AppBaseFragment<FaqUserDefineContract.IFaqUserDefineView, FaqUserDefineContract.IFaqUserDefinePresenter> implements FaqUserDefineContract.IFaqUserDefineView {


    @Bind(R.id.ll_none_faq)
    LinearLayout llNoneFaq;
    @Bind(R.id.rv_faq_user_define)
    RecyclerView rvFaqUserDefine;
    private List<FAQBean> mRecommendBeanList = new ArrayList<>();
    private FaqUserDefineAdapter mFaqUserDefineAdapter;
    /**
     * Holds the one-based number of the last page requested; load-more raises it before asking.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    @Bind(R.id.xrv_refresh)
    XRefreshView mXrvRefresh;


    @Override
    public FaqUserDefineContract.IFaqUserDefinePresenter initPresenter() {
        return new FaqUserDefinePresenter(getMainHandler());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View root) {
        super.initView(savedInstanceState, root);
    }


    @Override
    protected String getPageTitle() {
        return getString(R.string.title_member_faq);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_faq_member_content;
    }

    private void initRefresh() {
        // Pull-down refresh is off, so new data arrives only through pull-up load-more or a
        // resume.
        mXrvRefresh.setPullRefreshEnable(false);
        mXrvRefresh.setPullLoadEnable(true);
        mXrvRefresh.setMoveHeadWhenDisablePullRefresh(true);
        mXrvRefresh.setAutoRefresh(false);
        mXrvRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
            }

            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The counter is raised before the request, so the first load-more asks for page 2
                // after the initial page 1.
                pageIndex++;
                mPresenter.queryUserFaq(pageIndex, pageSize);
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
    public void onResume() {
        super.onResume();
        initRefresh();
        // The page is reset before querying because showUserFaq appends, and the list was emptied
        // in onPause.
        pageIndex = 1;
        mPresenter.queryUserFaq(pageIndex, pageSize);
    }

    @Override
    public void onPause() {
        super.onPause();
        resetView();


    }

    private void resetView() {
        // The adapter exists only once a non-empty page has arrived, hence the null check.
        if (mRecommendBeanList != null && mFaqUserDefineAdapter != null) {
            mRecommendBeanList.clear();
            mFaqUserDefineAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showUserFaq(List<FAQBean> faqBeans) {
        mXrvRefresh.stopLoadMore();
        // Pages are appended. An empty first page leaves the list empty and shows the placeholder
        // instead.
        mRecommendBeanList.addAll(faqBeans);
        if (mRecommendBeanList.size() > 0) {
            llNoneFaq.setVisibility(View.GONE);
            rvFaqUserDefine.setVisibility(View.VISIBLE);
            refreshAdapter();
        } else {
            llNoneFaq.setVisibility(View.VISIBLE);
            rvFaqUserDefine.setVisibility(View.GONE);
        }

    }

    private void refreshAdapter() {
        if (mFaqUserDefineAdapter == null) {
            // The adapter wraps this same list object, so later adds and removes need only
            // notifyDataSetChanged.
            mFaqUserDefineAdapter = new FaqUserDefineAdapter(R.layout.item_faq_user_define, mRecommendBeanList);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            rvFaqUserDefine.setLayoutManager(mLayoutManager);
            rvFaqUserDefine.setAdapter(mFaqUserDefineAdapter);

        } else {
            mFaqUserDefineAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showUserFaqError(String errorMsg) {
        mXrvRefresh.stopLoadMore();
        // Undoes the load-more increment so the failed page is asked for again. For example, a
        // failure on page 3 sets the counter back to 2, and the next load-more requests 3. Page 1
        // is never lowered.
        if (pageIndex > 1) {
            pageIndex--;
        }
        Toaster.showShortToast(getActivity(), errorMsg);
    }

    @Override
    public void showDeleteSucceed(int pos) {
        // pos indexes mRecommendBeanList, which the adapter displays directly.
        mRecommendBeanList.remove(pos);
        mFaqUserDefineAdapter.notifyDataSetChanged();
        // When the last row is deleted, the list restarts from page 1 so that the next entries or
        // the empty placeholder appear.
        if (mRecommendBeanList.size() == 0) {
            pageIndex = 1;
            mPresenter.queryUserFaq(pageIndex, pageSize);
        }
    }

    @Override
    public void showDeleteFailed(String errorMsg) {
        Toaster.showShortToast(getActivity(), errorMsg);

    }

    @Override
    public void setPullLoadEnable() {
        // Turns off load-more until the next onResume turns it back on through initRefresh.
        mXrvRefresh.setPullLoadEnable(false);
    }
}
