/*
 * Shows search-history strings in a BaseQuickAdapter list, one per row. Taps on each row's delete
 * icon are routed to the adapter's item-child click listener.
 */
package com.altemex.karrobot.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.fenlator.karrobot.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchHistoryAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        helper.setText(R.id.tv_history_content,item);
        helper.addOnClickListener(R.id.iv_delete_history);
    }
}
