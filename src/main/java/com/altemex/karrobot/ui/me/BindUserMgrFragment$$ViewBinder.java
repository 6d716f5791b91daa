/*
 * Connects seven views of a BindUserMgrFragment layout to its fields. It sends clicks on three of
 * them (back, the add-count label and the edit icon) to onViewClicked, which tells them apart by
 * view id. Every lookup is required. unbind clears all seven fields.
 */
package com.altemex.karrobot.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class BindUserMgrFragment$$ViewBinder<T extends BindUserMgrFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so a missing id produces an error
        // that covers both uses.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // The listener must be set before view is reassigned by the next lookup; otherwise it
        // would be attached to the wrong view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_add_count, "field 'mTvAddCount' and method 'onViewClicked'");
        target.mTvAddCount = finder.castView(view, R.id.tv_add_count, "field 'mTvAddCount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // The two lists and the two header layouts are fields only and get no click binding.
        view = (View) finder.findRequiredView(source, R.id.lv_mgr_user, "field 'mLvMgrUser'");
        target.mLvMgrUser = finder.castView(view, R.id.lv_mgr_user, "field 'mLvMgrUser'");
        view = (View) finder.findRequiredView(source, R.id.lv_mgr_manager, "field 'mLvMgrManager'");
        target.mLvMgrManager = finder.castView(view, R.id.lv_mgr_manager, "field 'mLvMgrManager'");
        view = (View) finder.findRequiredView(source, R.id.iv_edite, "field 'mIvEdite' and method 'onViewClicked'");
        target.mIvEdite = finder.castView(view, R.id.iv_edite, "field 'mIvEdite'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_title_member, "field 'memberLayout'");
        target.memberLayout = finder.castView(view, R.id.rl_title_member, "field 'memberLayout'");
        view = (View) finder.findRequiredView(source, R.id.rl_title, "field 'managerLayout'");
        target.managerLayout = finder.castView(view, R.id.rl_title, "field 'managerLayout'");
    }

    /**
     * All seven fields are nulled, but the click listeners stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.mIvBack = null;
        target.mTvAddCount = null;
        target.mLvMgrUser = null;
        target.mLvMgrManager = null;
        target.mIvEdite = null;
        target.memberLayout = null;
        target.managerLayout = null;
    }
}
