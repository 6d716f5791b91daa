/*
 * Binds the fragment's layout views to its fields and sends clicks on four views to its one
 * onViewClicked handler. unbind clears those fields again. bind looks up each id in the source
 * with findRequiredView, which throws if the view is absent, and casts the view to the field's
 * type. For clickable views it also installs a DebouncingOnClickListener. unbind must run once the
 * fragment's views are gone, so the fragment keeps no stale view references.
 */
package com.altemex.karrobot.ui.tts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class TTSPlayerListFragment$$ViewBinder<T extends com.altemex.karrobot.ui.tts.TTSPlayerListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The text passed with each lookup names the field or method that needs the id, and the library
   * puts it into the exception message when the view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_record_tag, "field 'mTvRecordTag'");
    target.mTvRecordTag = finder.castView(view, R.id.tv_record_tag, "field 'mTvRecordTag'");
    view = finder.findRequiredView(source, R.id.rb_girl, "field 'mRbGirl'");
    target.mRbGirl = finder.castView(view, R.id.rb_girl, "field 'mRbGirl'");
    view = finder.findRequiredView(source, R.id.rb_boy, "field 'mRbBoy'");
    target.mRbBoy = finder.castView(view, R.id.rb_boy, "field 'mRbBoy'");
    view = finder.findRequiredView(source, R.id.nrg_info, "field 'mNrgInfo'");
    target.mNrgInfo = finder.castView(view, R.id.nrg_info, "field 'mNrgInfo'");
    view = finder.findRequiredView(source, R.id.lvTtsModelList, "field 'mLvTtsModelList'");
    target.mLvTtsModelList = finder.castView(view, R.id.lvTtsModelList, "field 'mLvTtsModelList'");
    view = finder.findRequiredView(source, R.id.tv_create_already, "field 'mTvCreateAlready'");
    target.mTvCreateAlready = finder.castView(view, R.id.tv_create_already, "field 'mTvCreateAlready'");
    // One view serves both as a field and as a click target, so the description names both uses in
    // case the id is missing.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener drops clicks that follow the first one before it is handled, so a
    // double tap on back, edit or complete acts only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onViewClicked'");
    target.mIvEdit = finder.castView(view, R.id.iv_edit, "field 'mIvEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = finder.castView(view, R.id.tv_complete, "field 'mTvComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_tts_tag has no field, only a click handler, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_tts_tag, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the nine fields set in bind; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mTvRecordTag = null;
    target.mRbGirl = null;
    target.mRbBoy = null;
    target.mNrgInfo = null;
    target.mLvTtsModelList = null;
    target.mTvCreateAlready = null;
    target.mIvBack = null;
    target.mIvEdit = null;
    target.mTvComplete = null;
  }
}
