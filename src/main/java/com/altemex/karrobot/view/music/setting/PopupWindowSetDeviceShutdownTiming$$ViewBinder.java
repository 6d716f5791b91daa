/*
 * Attaches the eight icon and label views of the shutdown-timing popup to its package-private
 * fields, and clears them again. The bind method looks up each id in the source through the Finder
 * and casts the view to its field type. The unbind method nulls the same eight fields. It runs
 * when ButterKnife.bind is called with the popup and its inflated view, so the fields are set
 * before the constructor uses them.
 */
package com.altemex.karrobot.view.music.setting;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenlator.karrobot.R;

public class PopupWindowSetDeviceShutdownTiming$$ViewBinder<T extends PopupWindowSetDeviceShutdownTiming> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        // Required lookup: the description string names the field in the error raised when the id
        // is missing from the layout.
        view = finder.findRequiredView(source, R.id.iv_15, "field 'iv_15'");
        target.iv_15 = finder.castView(view, R.id.iv_15, "field 'iv_15'");
        view = finder.findRequiredView(source, R.id.tv_15, "field 'tv_15'");
        target.tv_15 = finder.castView(view, R.id.tv_15, "field 'tv_15'");
        view = finder.findRequiredView(source, R.id.iv_30, "field 'iv_30'");
        target.iv_30 = finder.castView(view, R.id.iv_30, "field 'iv_30'");
        view = finder.findRequiredView(source, R.id.tv_30, "field 'tv_30'");
        target.tv_30 = finder.castView(view, R.id.tv_30, "field 'tv_30'");
        view = finder.findRequiredView(source, R.id.iv_45, "field 'iv_45'");
        target.iv_45 = finder.castView(view, R.id.iv_45, "field 'iv_45'");
        view = finder.findRequiredView(source, R.id.tv_45, "field 'tv_45'");
        target.tv_45 = finder.castView(view, R.id.tv_45, "field 'tv_45'");
        view = finder.findRequiredView(source, R.id.iv_60, "field 'iv_60'");
        target.iv_60 = finder.castView(view, R.id.iv_60, "field 'iv_60'");
        view = finder.findRequiredView(source, R.id.tv_60, "field 'tv_60'");
        target.tv_60 = finder.castView(view, R.id.tv_60, "field 'tv_60'");
    }

    @Override public void unbind(T target) {
        // After unbind, updateView on the popup would hit null fields, so no row click may follow
        // it.
        target.iv_15 = null;
        target.tv_15 = null;
        target.iv_30 = null;
        target.tv_30 = null;
        target.iv_45 = null;
        target.tv_45 = null;
        target.iv_60 = null;
        target.tv_60 = null;
    }
}
