/*
 * Binds six views from the album-track layout into the target's fields and attaches debounced
 * click listeners. A back-button click calls onClick first and then onViewClicked. The
 * device-status row calls only onClick and has no field. unbind nulls the six fields but leaves
 * the listeners on the views.
 */
package com.altemex.karrobot.ui.geling;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class GelingSoundListFragment$$ViewBinder<T extends GelingSoundListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.rlvXiMaLaYaAudioShowMain = finder.castView(finder.findRequiredView(source, R.id.rlvXiMaLaYaAudioShowMain, "field 'rlvXiMaLaYaAudioShowMain'"), R.id.rlvXiMaLaYaAudioShowMain, "field 'rlvXiMaLaYaAudioShowMain'");
        target.imgAlbumImg = finder.castView(finder.findRequiredView(source, R.id.imgAlbumImg, "field 'imgAlbumImg'"), R.id.imgAlbumImg, "field 'imgAlbumImg'");
        target.tvAlbumName = finder.castView(finder.findRequiredView(source, R.id.tvAlbumName, "field 'tvAlbumName'"), R.id.tvAlbumName, "field 'tvAlbumName'");
        View view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back', method 'onClick', and method 'onViewClicked'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        // ButterKnife's debouncing listener ignores repeat clicks until it re-enables itself on
        // the main thread, so a quick double tap reaches the handlers only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
                target.onViewClicked(v);
            }
        });
        target.xRefreshView = finder.castView(finder.findRequiredView(source, R.id.geling_list_refresh, "field 'xRefreshView'"), R.id.geling_list_refresh, "field 'xRefreshView'");
        target.nodata = finder.castView(finder.findRequiredView(source, R.id.tv_empty_content, "field 'nodata'"), R.id.tv_empty_content, "field 'nodata'");
        // view is reused for the second lookup. Only a listener is attached, because the target
        // keeps no field for this id.
        view = finder.findRequiredView(source, R.id.rl_device_status, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rlvXiMaLaYaAudioShowMain = null;
        target.imgAlbumImg = null;
        target.tvAlbumName = null;
        target.iv_back = null;
        target.xRefreshView = null;
        target.nodata = null;
    }
}
