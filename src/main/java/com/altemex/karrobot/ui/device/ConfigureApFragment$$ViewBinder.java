/*
 * Binds the views of ConfigureApFragment's layout to its fields and routes its clicks. bind looks
 * up each required view by id in the source, casts it to the field's type and stores it on the
 * target, and unbind clears those same ten fields. The show-password image and the next button
 * both get a DebouncingOnClickListener that calls the target's single onViewClicked, which tells
 * them apart by view id.
 */
package com.altemex.karrobot.ui.device;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.view.SpanTextView;

public class ConfigureApFragment$$ViewBinder<T extends ConfigureApFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is not found in the source, and the quoted text names
        // the field in that failure message, so every id listed here must exist in the layout.
        view = finder.findRequiredView(source, R.id.tv_wifi_name, "field 'mTvWifiName'");
        target.mTvWifiName = finder.castView(view, R.id.tv_wifi_name, "field 'mTvWifiName'");
        view = finder.findRequiredView(source, R.id.et_wifi_name, "field 'mEtWifiName'");
        target.mEtWifiName = finder.castView(view, R.id.et_wifi_name, "field 'mEtWifiName'");
        view = finder.findRequiredView(source, R.id.rl_configure_ssid, "field 'mRlConfigureSsid'");
        target.mRlConfigureSsid = finder.castView(view, R.id.rl_configure_ssid, "field 'mRlConfigureSsid'");
        view = finder.findRequiredView(source, R.id.tv_password, "field 'mTvPassword'");
        target.mTvPassword = finder.castView(view, R.id.tv_password, "field 'mTvPassword'");
        view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
        target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
        view = finder.findRequiredView(source, R.id.btn_show_passwd, "field 'mBtnShowPasswd' and method 'onViewClicked'");
        target.mBtnShowPasswd = finder.castView(view, R.id.btn_show_passwd, "field 'mBtnShowPasswd'");
        // The debouncing listener ignores clicks that arrive before it re-enables itself after a
        // first click, so a quick double tap on next does not start the next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_configure_password, "field 'mRlConfigurePassword'");
        target.mRlConfigurePassword = finder.castView(view, R.id.rl_configure_password, "field 'mRlConfigurePassword'");
        view = finder.findRequiredView(source, R.id.ll_input, "field 'mLlInput'");
        target.mLlInput = finder.castView(view, R.id.ll_input, "field 'mLlInput'");
        view = finder.findRequiredView(source, R.id.btn_configure_next, "field 'mBtnConfigureNext' and method 'onViewClicked'");
        target.mBtnConfigureNext = finder.castView(view, R.id.btn_configure_next, "field 'mBtnConfigureNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.stv_ap, "field 'mStvAp'");
        target.mStvAp = finder.castView(view, R.id.stv_ap, "field 'mStvAp'");
    }

    @Override
    public void unbind(T target) {
        // Clears every bound field but leaves the click listeners on the views, so the fragment
        // must not use these fields after unbind until bind runs again.
        target.mTvWifiName = null;
        target.mEtWifiName = null;
        target.mRlConfigureSsid = null;
        target.mTvPassword = null;
        target.mEtPassword = null;
        target.mBtnShowPasswd = null;
        target.mRlConfigurePassword = null;
        target.mLlInput = null;
        target.mBtnConfigureNext = null;
        target.mStvAp = null;
    }
}
