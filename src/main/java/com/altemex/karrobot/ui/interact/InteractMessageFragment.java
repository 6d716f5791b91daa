/*
 * Shows a paged list of message records in a RecyclerView inside an XRefreshView that loads more
 * pages. initView builds the adapter over the shared mRecordList and requests page mPageNo from
 * the presenter. The response arrives at showMessageData, which sets the load-more state and next
 * page number and then appends the records. Tapping an item marks it read and remembers its
 * position, so that a later result with request code 669 can rewrite that record's summary status.
 */
package com.altemex.karrobot.ui.interact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.fenlator.karrobot.R;
import com.google.gson.Gson;
import com.altemex.kar.report.bean.MessagePageInfo;
import com.altemex.kar.report.bean.MessageRecord;
import com.altemex.kar.report.bean.Summary;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.adapter.InteractMessageAdapter;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.presenter.interact.InteractMessagePresenter;
import com.altemex.karrobot.presenter.messge.InteractMessageContract;

import java.util.ArrayList;
import java.util.List;

public class InteractMessageFragment extends AppBaseFragment<InteractMessageContract.IInteractMessageView, InteractMessageContract.IInteractMessagePresenter>
        implements InteractMessageContract.IInteractMessageView {

    @Bind(R.id.custom_view)
    XRefreshView mCustomView;
    @Bind(R.id.tv_empty_content)
    TextView tvEmptyContent;
    @Bind(R.id.ll_message_list)
    RecyclerView mLlMessageList;

    /**
     * Shares mRecordList with this fragment, so any change to the list is shown only after
     * notifyDataSetChanged.
     */
    private InteractMessageAdapter mInteractAdapter;
    private int mPageSize = 20;//每页条数
    /**
     * Page requested by the next load-more; handleReshView overwrites it with currentPage + 1
     * after each non-final page.
     */
    private int mPageNo = 1;//第一页

    private List<MessageRecord> mRecordList = new ArrayList<>();
    /**
     * Position of the last tapped record; stays -1 until a tap, and onActivityResult indexes
     * mRecordList with it.
     */
    private int localPosition = -1;


    @Override
    protected int getContentView() {
        return R.layout.fragment_interact_message;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.guard_message_center);
    }


    @Override
    public InteractMessageContract.IInteractMessagePresenter initPresenter() {
        return new InteractMessagePresenter(getMainHandler());
    }

    @Override
    public void showGetMessageFailed() {

    }

    @Override
    public void showMessageData(MessagePageInfo info) {
        // Runs before notifyData so the load-more spinner stops even when info is null and nothing
        // is appended.
        handleReshView(info);
        notifyData(info);
    }

    private void handleReshView(MessagePageInfo info) {
        mCustomView.stopLoadMore();
        if(info == null){
            return;
        }
        // On the last page further loading is turned off and mPageNo is left unchanged. For
        // example, page 3 of 3 disables load-more, while page 1 of 3 sets mPageNo to 2 and keeps
        // load-more on.
        if(info.getCurrentPage() == info.getPageCount()){
            mCustomView.setPullLoadEnable(false);
            return;
        }
        mPageNo = info.getCurrentPage() + 1;
        mCustomView.setPullLoadEnable(true);
    }

    private void notifyData(MessagePageInfo info) {
        if(info == null || info.getRecords()==null){
            return;
        }
        // Appends rather than replaces; a refresh empties the list before asking for page 1, so
        // pages are not duplicated.
        mRecordList.addAll(info.getRecords());

        // The adapter exists only after initView, so a response arriving earlier updates the list
        // without redrawing.
        if (mInteractAdapter != null)
            mInteractAdapter.notifyDataSetChanged();

        // Checked after appending, so the empty text appears only when the whole list is empty,
        // not when a later page has no records.
        if (mRecordList.size() == 0) {
            tvEmptyContent.setVisibility(View.VISIBLE);
            mCustomView.setVisibility(View.GONE);
        } else {
            tvEmptyContent.setVisibility(View.GONE);
            mCustomView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        mLlMessageList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the device udid and appkey from SharedPreferencesHelper together
        // with the same list instance that notifyData fills.
        mInteractAdapter = new InteractMessageAdapter(InteractMessageFragment.this,
                SharedPreferencesHelper.getDeviceUdid(getActivity()), SharedPreferencesHelper.getDeviceAppkey(getActivity()), mRecordList);
        mLlMessageList.setAdapter(mInteractAdapter);
        initXrefreshView();
        mInteractAdapter.setOnItemClickListener(new InteractMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Kept so onActivityResult knows which record to update when request 669 returns.
                localPosition = position;
                MessageRecord record = mRecordList.get(position);
                record.setRead("1");
                mInteractAdapter.notifyDataSetChanged();
            }
        });
        // The first request uses mPageNo, which is still 1 at this point.
        mPresenter.queryMessagePage(this, SharedPreferencesHelper.getDeviceUdid(getActivity()), SharedPreferencesHelper.getDeviceAppkey(getActivity()), mPageSize, mPageNo);
    }


    private void initXrefreshView() {
        // Pull-down refresh is switched off; only the pull-up load-more gesture starts requests.
        mCustomView.setPullRefreshEnable(false);
        mCustomView.setPullLoadEnable(true);
        mCustomView.setMoveHeadWhenDisablePullRefresh(true);
        mCustomView.setAutoRefresh(false);
        mCustomView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                // Clears the list before requesting page 1, so the appended result replaces the
                // old contents.
                mRecordList.clear();
                mInteractAdapter.notifyDataSetChanged();
                mPresenter.queryMessagePage(InteractMessageFragment.this, SharedPreferencesHelper.getDeviceUdid(getActivity()),
                        SharedPreferencesHelper.getDeviceAppkey(getActivity()), mPageSize, 1);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // mPageNo was set by the last handleReshView, so this requests the page after the
                // last one shown.
                mPresenter.queryMessagePage(InteractMessageFragment.this, SharedPreferencesHelper.getDeviceUdid(getActivity()),
                        SharedPreferencesHelper.getDeviceAppkey(getActivity()), mPageSize, mPageNo);
            }

            @Override
            public void onRelease(float v) {
                super.onRelease(v);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Requires an earlier item tap so that localPosition indexes a record. The
                // record's summary JSON is parsed into a Summary, its status is set to 2, and it
                // is serialized back into the same record.
                case 669:
                    Gson gson = new Gson();
                    MessageRecord record = mRecordList.get(localPosition);
                    Summary summary = gson.fromJson(record.getSummary(), Summary.class);
                    summary.setStatus(2);
                    record.setSummary(gson.toJson(summary, Summary.class));
                    // set stores the same object that was already changed; notifyDataSetChanged is
                    // what redraws the row.
                    mRecordList.set(localPosition, record);
                    mInteractAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
