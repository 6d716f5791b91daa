/*
 * Connects the views of an AlreadyBuyActivity layout to the activity's fields, and sends clicks on
 * the back view to its onClick method. Each lookup is required, so binding fails if the inflated
 * layout lacks any of these ids. unbind clears the three view fields.
 */
package com.altemex.karrobot.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;
import com.fenlator.karrobot.R;

public class AlreadyBuyActivity$$ViewBinder<T extends AlreadyBuyActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_empty_content, "field 'tvEmptyContent'");
        target.tvEmptyContent = finder.castView(view, R.id.tv_empty_content, "field 'tvEmptyContent'");
        view = (View) finder.findRequiredView(source, R.id.already_buy_list, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.already_buy_list, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.xrv_refresh_alreadybuy, "field 'refreshView'");
        target.refreshView = finder.castView(view, R.id.xrv_refresh_alreadybuy, "field 'refreshView'");
        view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        // ButterKnife's debouncing listener drops a click that comes right after another, so a
        // fast double tap on back calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the view fields are cleared here. The listener set on the back view stays attached to
     * that view.
     */
    @Override
    public void unbind(T target) {
        target.tvEmptyContent = null;
        target.recyclerView = null;
        target.refreshView = null;
    }
}
