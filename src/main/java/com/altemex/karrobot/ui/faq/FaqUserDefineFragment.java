/*
 * Shows the user's own FAQ entries in a paged list, with a placeholder layout when there are none,
 * and lets users whose cached role is 2 edit or delete them. Each resume re-applies the pull-up
 * settings, starts at page 1 and calls queryUserFaq with pages of 20. Results arrive through
 * showUserFaq or showUserFaqError, and onPause empties the list. Deleting takes three steps: a
 * long press opens a CommonDeletePop, its click reaches onViewClick, which shows a
 * CommonContentDialog, and that dialog's onConfirm asks the presenter to delete the entry. A
 * successful delete posts faq_recommend_refresh, and a faq_user_define_refresh event clears and
 * reloads this list.
 */
package com.altemex.karrobot.ui.faq;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.fenlator.karrobot.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.altemex.kar.bean.faq.FAQBean;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.adapter.FaqUserDefineAdapter;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.presenter.faq.FaqUserDefineContract;
import com.altemex.karrobot.presenter.faq.FaqUserDefinePresenter;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.MessageEventUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.util.YouMengUtils;
import com.altemex.karrobot.view.dialog.CommonContentDialog;
import com.altemex.karrobot.view.popup.CommonDeletePop;
import com.altemex.util.UnisCacheUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FaqUserDefineFragment extends AppBaseFragment<FaqUserDefineContract.IFaqUserDefineView, FaqUserDefineContract.IFaqUserDefinePresenter> implements FaqUserDefineContract.IFaqUserDefineView, CommonDeletePop.OnDeleteClickListener,CommonContentDialog.OnClickBtnListener {

    @Bind(R.id.rv_faq_user_define)
    RecyclerView rvFaqUserDefine;
    private FaqUserDefineAdapter mFaqUserDefineAdapter;
    /**
     * Backing list shared with the adapter. Rows are added, removed and cleared here, and then the
     * adapter is notified.
     */
    private List<FAQBean> mRecommendBeanList = new ArrayList<>();
    @Bind(R.id.xrv_refresh)
    XRefreshView mXrvRefresh;
    /**
     * Page to request. It is raised on load-more, set back to 1 on resume and on a refresh event,
     * and lowered again after a failed load.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    @Bind(R.id.ll_none_faq)
    LinearLayout llNoneFaq;
    /**
     * Confirmation dialog kept across deletions: it is created once and afterwards only given new
     * text and a new position.
     */
    private CommonContentDialog mCommonContentDialog;


    public static FaqUserDefineFragment instance() {
        return new FaqUserDefineFragment();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_faq_user_define;
    }

    @Override
    public FaqUserDefineContract.IFaqUserDefinePresenter initPresenter() {
        return new FaqUserDefinePresenter(getMainHandler());
    }

    @Override
    protected void initView(Bundle iSavedInstanceState, View iRootView) {
        super.initView(iSavedInstanceState, iRootView);
        // Registered here and unregistered in onDestroyView, so refresh events reach this fragment
        // only while its view exists.
        EventBus.getDefault().register(this);
        getToolBarContainer().setVisibility(View.GONE);
    }

    private void initRefresh() {
        mXrvRefresh.setPullRefreshEnable(false);
        mXrvRefresh.setPullLoadEnable(true);
        // Pull-to-refresh is off, but the header still moves when the user pulls down.
        mXrvRefresh.setMoveHeadWhenDisablePullRefresh(true);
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
                // Asks for the following page, so 1 becomes 2. showUserFaqError turns it back to 1
                // if that request fails.
                pageIndex++;
                mPresenter.queryUserFaq(pageIndex, pageSize);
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
        // Called on every resume rather than once, so pull-up loading is switched back on after
        // setPullLoadEnable turned it off.
        initRefresh();
        pageIndex = 1;
        mPresenter.queryUserFaq(pageIndex, pageSize);
    }

    @Override
    public void onPause() {
        super.onPause();
        resetView();
    }

    private void resetView() {
        if (mRecommendBeanList != null && mFaqUserDefineAdapter != null) {
            mRecommendBeanList.clear();
            mFaqUserDefineAdapter.notifyDataSetChanged();
        }
    }

    private void initRecyclerViewListener() {
        if (mFaqUserDefineAdapter != null) {
            //item长按删除
            final int role = (Integer) UnisCacheUtils.getResult(SharedPreferencesHelper.getDeviceUdid(getActivity()) + "user_role_info");
            mFaqUserDefineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (role == 2) {
                        Bundle bundle = initBundle(position);
                        ActivityJumpUtils.toFaqEditContent(FaqUserDefineFragment.this, bundle);
                    } else {
                        Toaster.showShortToast(getActivity(),R.string.faq_contact_manager);
                    }
                    // The Click_CustomQa_Main_Md event is sent on every item click, whether or not
                    // the edit screen opened.
                    youmentEvent();
                }
            });
            mFaqUserDefineAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    if (role == 2) {
                        showDialog(view, position);
                    } else {
                        Toaster.showShortToast(getActivity(),R.string.faq_contact_manager);
                    }

                    // Returning true consumes the long press, so the item click does not fire.
                    return true;
                }
            });
        }
    }

    @NonNull
    private Bundle initBundle(int position) {
        Bundle bundle = new Bundle();
        // Unlike the recommend screen, no bound flag is passed. The position must be valid in the
        // current list.
        bundle.putLong("faqId", mRecommendBeanList.get(position).getId());
        bundle.putString("faq_answer", mRecommendBeanList.get(position).getAnswer());
        bundle.putString("faq_question", mRecommendBeanList.get(position).getQuestion());
        return bundle;
    }

    private void youmentEvent() {
        YouMengUtils.onEvent("Click_CustomQa_Main_Md");
    }

    private void showDialog(View iAnchor, int iPosition) {
        // The popup carries the row position and hands it back through onViewClick.
        CommonDeletePop pop = new CommonDeletePop(getActivity(), iAnchor, iPosition);
        pop.setOnDeleteClickListener(this);
        pop.showAtLoaction(iAnchor);
        pop.update();
    }
    private void showDeletePop(String data, int position) {
        if (mCommonContentDialog == null) {
            mCommonContentDialog = CommonContentDialog.newInstance(data, position);
        } else {
            mCommonContentDialog.updateBundleData(data, position);
        }
        // If the dialog is already added, only its data has been updated, and it is not added a
        // second time.
        if (mCommonContentDialog.isAdded()) {
            return;
        }
        // Adds the dialog at once, even after state has been saved, and only then sets this
        // fragment as the handler for its confirm button.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(mCommonContentDialog, mCommonContentDialog.getClass().getSimpleName())
                .commitNowAllowingStateLoss();
        mCommonContentDialog.setClickConfirm(this);
    }
    @Override
    public void showUserFaq(List<FAQBean> iUserFAQList) {
        mXrvRefresh.stopLoadMore();
        mRecommendBeanList.addAll(iUserFAQList);
        // Checks the whole list, not just the new page. An empty later page keeps the rows already
        // shown, while an empty first page shows the placeholder instead.
        if (mRecommendBeanList.size() > 0) {
            llNoneFaq.setVisibility(View.GONE);
            rvFaqUserDefine.setVisibility(View.VISIBLE);
            initRecycleview();
        } else {
            llNoneFaq.setVisibility(View.VISIBLE);
            rvFaqUserDefine.setVisibility(View.GONE);
        }
    }

    private void initRecycleview() {
        // The adapter and its listeners are created only on the first non-empty result; later
        // results just notify the adapter.
        if (mFaqUserDefineAdapter == null) {
            mFaqUserDefineAdapter = new FaqUserDefineAdapter(R.layout.item_faq_user_define, mRecommendBeanList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rvFaqUserDefine.setLayoutManager(linearLayoutManager);
            rvFaqUserDefine.setAdapter(mFaqUserDefineAdapter);
            initRecyclerViewListener();
        } else {
            mFaqUserDefineAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showUserFaqError(String iErrorMsg) {
        mXrvRefresh.stopLoadMore();
        // Example: a failed load of page 3 sets pageIndex back to 2, so the next pull-up tries
        // page 3 again. Page 1 is never lowered.
        if (pageIndex > 1) {
            pageIndex--;
        }
        Toaster.showShortToast(getActivity(), iErrorMsg);
    }

    @Override
    public void showDeleteSucceed(int position) {
        // Tells the recommend screen to reload its list.
        EventBus.getDefault().post(new MessageEventUtils("faq_recommend_refresh"));
        // Removes the row by the position captured when the delete began, so that position must
        // still match the row.
        mRecommendBeanList.remove(position);
        mFaqUserDefineAdapter.notifyDataSetChanged();
        int size = mRecommendBeanList.size();
        // When the last row is removed, page 1 is requested again, and showUserFaq shows the
        // placeholder if nothing comes back.
        if (size == 0) {
            mPresenter.queryUserFaq(1, pageSize);
        }
    }

    @Override
    public void showDeleteFailed(String iErrorMsg) {
        Toaster.showShortToast(getActivity(), iErrorMsg);
    }

    @Override
    public void setPullLoadEnable() {
        // Turns pull-up loading off; initRefresh turns it on again at the next resume.
        mXrvRefresh.setPullLoadEnable(false);
    }

    @Override
    public void onViewClick(View iView, int iPosition) {
        Logger.d("ommonDeletePop->onViewClick:" + iPosition);
        showDeletePop(getString(R.string.faq_delete_question_tips),iPosition);
    }

    @Override
    public void onConfirm(int position) {
        // Looks up the id by position at confirm time and sends it together with that position to
        // the presenter.
        long faq_id = mRecommendBeanList.get(position).getId();
        mPresenter.deleteFaqContent(faq_id, position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEventUtils iMessageEventUtils) {
        // After clearing, it reloads from page 1.
        if (iMessageEventUtils.getMessage().equals("faq_user_define_refresh")) {
            Logger.d("MessageEventUtils:" + iMessageEventUtils.getMessage());
            // Clears first so the page-1 results added by showUserFaq are not appended after the
            // old rows.
            resetView();
            pageIndex = 1;
            mPresenter.queryUserFaq(pageIndex, pageSize);
        }
    }
}
