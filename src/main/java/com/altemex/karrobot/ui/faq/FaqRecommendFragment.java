/*
 * Shows a paged list of recommended FAQ entries that the user can add to their own FAQ set or open
 * for viewing. Each resume starts at page 1 and asks the presenter for FAQ type 1 in pages of 20.
 * Results arrive through showFAQList, which appends to the shared list behind the adapter, or
 * through showFaqListFailed, which rolls the page back. Pull-up loading requests further pages
 * until stopLoadMoreView is called, and onPause empties the list, so every resume rebuilds it. A
 * successful add posts a faq_user_define_refresh event, and a faq_recommend_refresh event clears
 * and reloads this list.
 */
package com.altemex.karrobot.ui.faq;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.fenlator.karrobot.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.altemex.kar.bean.faq.FAQBean;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.adapter.FaqRecommendAdapter;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.presenter.faq.FaqRecommendContract;
import com.altemex.karrobot.presenter.faq.FaqRecommendPresenter;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.MessageEventUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.util.UnisCacheUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FaqRecommendFragment extends AppBaseFragment<FaqRecommendContract.IFaqRecommendView,FaqRecommendContract.IFaqRecommendPrensenter> implements FaqRecommendContract.IFaqRecommendView {

    /**
     * FAQ type passed to every getFaq request made from this screen.
     */
    private static final int FAQ_RECOMMEND = 1;
    @Bind(R.id.rv_faq_recommend)
    RecyclerView rvFaqRecommend;
    private FaqRecommendAdapter mFaqRecommendAdapter;
    @Bind(R.id.xrv_refresh)
    XRefreshView mXrvRefresh;
    /**
     * Page number, starting at 1. It is raised on load-more, reset to 1 on resume and on a refresh
     * event, and lowered again after a failed load.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Backing list handed to the adapter when the adapter is created, so the screen updates by
     * adding to or clearing this list and then notifying the adapter.
     */
    private List<FAQBean> mRecommendBeanList = new ArrayList<>();

    public static FaqRecommendFragment instance() {
        return new FaqRecommendFragment();
    }

    @Override
    public FaqRecommendContract.IFaqRecommendPrensenter initPresenter() {
        return new FaqRecommendPresenter(getMainHandler());
    }

    @Override
    protected void initView(Bundle iSavedInstanceState, View iRootView) {
        super.initView(iSavedInstanceState, iRootView);
        EventBus.getDefault().register(this);
        getToolBarContainer().setVisibility(View.GONE);
        initRefresh();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_recommend_faq;
    }

    private void initRefresh() {
        // Only pull-up loading is enabled: pulling down neither refreshes nor moves the header,
        // and nothing refreshes automatically.
        mXrvRefresh.setPullRefreshEnable(false);
        mXrvRefresh.setPullLoadEnable(true);
        mXrvRefresh.setMoveHeadWhenDisablePullRefresh(false);
        mXrvRefresh.setAutoRefresh(false);
        mXrvRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The index is raised before the request so the call fetches the next page.
                // showFaqListFailed lowers it again, so the next load-more asks for the same page.
                pageIndex++;
                mPresenter.getFaq(FAQ_RECOMMEND,pageIndex, pageSize);
            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        pageIndex = 1;
        // Switches loading-more back on in case stopLoadMoreView turned it off during an earlier
        // visit.
        mXrvRefresh.setPullLoadEnable(true);
        mPresenter.getFaq(FAQ_RECOMMEND,pageIndex, pageSize);
    }

    @Override
    public void onPause() {
        super.onPause();
        resetView();
    }

    private void resetView() {
        // Does nothing until the adapter exists, that is, before the first successful load.
        if (mRecommendBeanList != null && mFaqRecommendAdapter != null) {
            mRecommendBeanList.clear();
            mFaqRecommendAdapter.notifyDataSetChanged();
        }
    }

    private void initRecycleview() {
        // The first result creates the adapter over the shared list. Later results only notify it,
        // because the appended rows are already in that list.
        if (mFaqRecommendAdapter == null) {
            mFaqRecommendAdapter = new FaqRecommendAdapter(R.layout.item_recommend_faq, mRecommendBeanList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rvFaqRecommend.setLayoutManager(linearLayoutManager);
            rvFaqRecommend.setAdapter(mFaqRecommendAdapter);
        } else {
            mFaqRecommendAdapter.notifyDataSetChanged();
        }
        // Runs on every result, so both click listeners are set again each time rather than only
        // once.
        initRecyclerViewListener();
    }

    private void initRecyclerViewListener() {
        if (mFaqRecommendAdapter != null) {
            mFaqRecommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only a click on the view with id tv_faq_status reacts; clicks on other child
                    // views are ignored.
                    switch (view.getId()) {
                        case R.id.tv_faq_status:
                            addFaq(position);
                            break;
                        default:
                            break;
                    }
                }
            });

            mFaqRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    toFaqRecommend(position);
                }
            });
        }
    }

    private void toFaqRecommend(int position) {
        Bundle bundle = initBundle(position);
        // Reads the role cached under the device id plus user_role_info. Only a value of 2 may
        // open the entry; any other value shows a toast asking the user to contact a manager.
        int result = (Integer) UnisCacheUtils.getResult(SharedPreferencesHelper.getDeviceUdid(getActivity()) + "user_role_info");
        if (result == 2) {
            ActivityJumpUtils.toFaqRecommendContent(this, bundle);
        } else {
            Toaster.showShortToast(getActivity(),R.string.faq_contact_manager);
        }
    }

    private void addFaq(int position) {
        int result = (Integer) UnisCacheUtils.getResult(SharedPreferencesHelper.getDeviceUdid(getActivity()) + "user_role_info");

        if (result == 2) {
            // The position is sent along with the id so that showCreateSucceed can mark that same
            // row as bound.
            mPresenter.addFaq(mRecommendBeanList.get(position).getId(), position);
        } else {
            Toaster.showShortToast(getActivity(),R.string.faq_contact_manager);
        }
    }

    @NonNull
    private Bundle initBundle(int position) {
        Bundle bundle = new Bundle();
        // Copies the id, answer, question and bound flag of the entry at this position, so the
        // position must be within the current list.
        bundle.putLong("faqId", mRecommendBeanList.get(position).getId());
        bundle.putString("faq_answer", mRecommendBeanList.get(position).getAnswer());
        bundle.putString("faq_question", mRecommendBeanList.get(position).getQuestion());
        bundle.putBoolean("faq_isbound",mRecommendBeanList.get(position).isBound());
        return bundle;
    }

    @Override
    public void showFAQList(List<FAQBean> iFAQList) {
        mXrvRefresh.stopLoadMore();
        // Appends rather than replaces, so page 2 lands after page 1. A fresh start relies on
        // resetView or onPause having cleared the list first.
        mRecommendBeanList.addAll(iFAQList);
        initRecycleview();
    }

    @Override
    public void showFaqListFailed(String iErrorMsg) {
        mXrvRefresh.stopLoadMore();
        // Example: a load-more raised pageIndex from 1 to 2 and then failed, so it drops back to
        // 1. A failed first page stays at 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        Toaster.showShortToast(getActivity(), iErrorMsg);
    }

    @Override
    public void showCreateSucceed(int position) {
        // Tells the user-defined FAQ screen to reload, then flips this row to bound and redraws
        // the list.
        EventBus.getDefault().post(new MessageEventUtils("faq_user_define_refresh"));
        mFaqRecommendAdapter.getData().get(position).setBound(true);
        mFaqRecommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCreateFailed(String iErrorMsg) {
        Toaster.showShortToast(getActivity(), iErrorMsg);

    }

    /**
     * Turns pull-up loading off. onResume turns it on again when it restarts from page 1.
     */
    @Override
    public void stopLoadMoreView() {
        mXrvRefresh.setPullLoadEnable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so events stop reaching this fragment once its
        // view is gone.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEvent(MessageEventUtils iMessageEventUtils) {
        // After clearing, it reloads from page 1.
        if (iMessageEventUtils.getMessage().equals("faq_recommend_refresh")) {
            Logger.d("MessageEventUtils1:" + iMessageEventUtils.getMessage());
            resetView();
            pageIndex = 1;
            mPresenter.getFaq(FAQ_RECOMMEND,pageIndex, pageSize);
        }
    }


}
