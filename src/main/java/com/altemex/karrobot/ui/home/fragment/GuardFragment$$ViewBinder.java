package com.altemex.karrobot.ui.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;
import com.fenlator.karrobot.R;

public class GuardFragment$$ViewBinder<T extends com.altemex.karrobot.ui.home.fragment
        .GuardFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the inflated layout; the description
        // string names the field in that error.
        view = finder.findRequiredView(source, R.id.iv_pop_devices, "field 'mIvPopDevices'");
        target.mIvPopDevices = finder.castView(view, R.id.iv_pop_devices, "field 'mIvPopDevices'");
        view = finder.findRequiredView(source, R.id.iv_messages, "field 'mIvMessages' and method " +
                "'onClick'");
        target.mIvMessages = finder.castView(view, R.id.iv_messages, "field 'mIvMessages'");
        // DebouncingOnClickListener drops repeat clicks arriving before its current click is
        // handled. All three targets call the same onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_title_container, "field 'mRlContainer'");
        target.mRlContainer = finder.castView(view, R.id.rl_title_container, "field " +
                "'mRlContainer'");
        view = finder.findRequiredView(source, R.id.tv_guard_title, "field 'mTvGuardTitle'");
        target.mTvGuardTitle = finder.castView(view, R.id.tv_guard_title, "field " +
                "'mTvGuardTitle'");
        view = finder.findRequiredView(source, R.id.ll_no_device, "field 'mLlNoDevice'");
        target.mLlNoDevice = finder.castView(view, R.id.ll_no_device, "field 'mLlNoDevice'");
        view = finder.findRequiredView(source, R.id.ll_no_interact, "field 'mLlNoInteract'");
        target.mLlNoInteract = finder.castView(view, R.id.ll_no_interact, "field 'mLlNoInteract'");
        view = finder.findRequiredView(source, R.id.rl_devices_list, "field 'mRlDevicesList' and " +
                "method 'onClick'");
        target.mRlDevicesList = finder.castView(view, R.id.rl_devices_list, "field " +
                "'mRlDevicesList'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rv_interact_list, "field 'mRvInteractList'");
        target.mRvInteractList = finder.castView(view, R.id.rv_interact_list, "field " +
                "'mRvInteractList'");
        view = finder.findRequiredView(source, R.id.xrv_refresh, "field 'mXrvRefresh'");
        target.mXrvRefresh = finder.castView(view, R.id.xrv_refresh, "field 'mXrvRefresh'");
        view = finder.findRequiredView(source, R.id.iv_messages_layout, "field " +
                "'iv_messages_layout'");
        target.iv_messages_layout = finder.castView(view, R.id.iv_messages_layout, "field " +
                "'iv_messages_layout'");
        // This view has a click handler but no field.
        view = finder.findRequiredView(source, R.id.iv_manage_device, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only field references are cleared; the click listeners set in bind stay on the views.
        target.mIvPopDevices = null;
        target.mIvMessages = null;
        target.mRlContainer = null;
        target.mTvGuardTitle = null;
        target.mLlNoDevice = null;
        target.mLlNoInteract = null;
        target.mRlDevicesList = null;
        target.mRvInteractList = null;
        target.mXrvRefresh = null;
        target.iv_messages_layout = null;
    }
}
