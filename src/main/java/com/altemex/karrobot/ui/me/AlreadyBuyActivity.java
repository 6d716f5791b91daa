/*
 * Shows a paged list of already-bought albums, with pull-to-refresh and load-more. getData runs
 * the KarAlbumManager query for the current pageIndex and pageSize through the io_main schedulers
 * composer. The subscriber then hands the result to refreshData, which fills the list the adapter
 * displays. pageIndex is state shared by these steps: a refresh resets it to 1, a load-more raises
 * it, and a failed fetch steps it back.
 */
package com.altemex.karrobot.ui.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.AlbumAlreadyBuy;
import com.altemex.kar.audio.bean.AlbumDetail;
import com.altemex.kar.audio.manager.KarAlbumManager;
import com.altemex.karrobot.adapter.AlreadyBuyAdapter;
import com.altemex.rx.RxSchedulersHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class AlreadyBuyActivity extends AppCompatActivity {

    @Bind(R.id.tv_empty_content)
    TextView tvEmptyContent;
    @Bind(R.id.already_buy_list)
    RecyclerView recyclerView;
    @Bind(R.id.xrv_refresh_alreadybuy)
    XRefreshView refreshView;
    private AlreadyBuyAdapter adapter;
    /**
     * One-based page number sent with each query; it is only ever stepped back when it is above 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * The adapter holds this same list, so refreshData changes it in place and then notifies the
     * adapter.
     */
    List<AlbumDetail> list = new ArrayList<>();
    private KarAlbumManager mAlbumManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_buy);
        ButterKnife.bind(this);
        mAlbumManager = new KarAlbumManager(this);
        getData();
        // initView creates the adapter over the list that refreshData fills and hooks up the
        // refresh gestures.
        initView();

    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AlreadyBuyAdapter(list, AlreadyBuyActivity.this);
        recyclerView.setAdapter(adapter);

        // A pull-down starts again from page 1, while a load-more asks for the next page. Both go
        // through getData, so they share the same result handling.
        refreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onRefresh(boolean isPullDown) {
                //加载首页数据
                pageIndex = 1;
                getData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                //加载更多数据
                pageIndex++;
                getData();
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
    }

    private void getData() {
        Observable.create(new Observable.OnSubscribe<AlbumAlreadyBuy>() {
            @Override
            public void call(Subscriber<? super AlbumAlreadyBuy> subscriber) {
                // The query reads pageIndex when the observable is subscribed. The observable
                // emits exactly one value, which may be null, and then completes.
                subscriber.onNext(mAlbumManager.queryAlbumContentAlreadyBuy(pageIndex, pageSize));
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<AlbumAlreadyBuy>io_main()).subscribe(new Subscriber<AlbumAlreadyBuy>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // This undoes the load-more step, so the same page is asked for again. For
                // example, if loading page 3 fails, pageIndex goes back to 2 and the next
                // load-more requests page 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                if (list.isEmpty()) {
                    tvEmptyContent.setVisibility(View.VISIBLE);
                }
                // Both indicators are stopped because either gesture may have started this load.
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
            }

            @Override
            public void onNext(AlbumAlreadyBuy listAlbumBeanReturn) {
                // A non-null response passes on its album list, and that list may itself be null.
                if (listAlbumBeanReturn != null) {
                    refreshData(listAlbumBeanReturn.getAlbumList());
                } else {
                    // A null response means the query failed: the page is asked for again on the
                    // next load, and the empty text shows only when no items are held.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    tvEmptyContent.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                }
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
            }
        });
    }


    private void refreshData(List<AlbumDetail> listAlbumBeans) {
        // A null page leaves the items already shown as they are and only updates the empty text.
        if (listAlbumBeans == null) {
            tvEmptyContent.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            return;
        }
        // Page 1 replaces what is shown, and later pages are appended. For example, after three
        // pages of 10, a refresh clears all 30 items before adding the new first page.
        if (pageIndex == 1 && adapter != null) {
            list.clear();
        }
        list.addAll(listAlbumBeans);
        adapter.notifyDataSetChanged();
        tvEmptyContent.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);

    }


    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        // Only the back view is routed here; it closes the activity.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
