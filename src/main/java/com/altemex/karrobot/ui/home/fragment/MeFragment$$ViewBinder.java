/*
 * Binds MeFragment's @Bind fields and @OnClick method to views of its layout, as ButterKnife
 * expects. bind looks up each of the 23 views by id, casts it into the matching target field, and
 * gives the nine clickable rows a debouncing listener that forwards to onViewClicked. unbind sets
 * those 23 fields back to null. ButterKnife.unbind in MeFragment.onDestroyView reaches unbind, so
 * the fragment stops holding the views once they are destroyed.
 */
package com.altemex.karrobot.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

/**
 * Generic over subclasses of MeFragment, so the same binder can fill the fields of any subclass.
 */
public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * The finder searches the source for each id; findRequiredView fails with the quoted description
   * if a view is absent, so every id here must exist in fragment_me_main.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // Setup members.
    View view;
    // field 'mRlMeSetting' and method 'onViewClicked'
    view = finder.findRequiredView(source, R.id.rl_me_setting, "field 'mRlMeSetting' and method 'onViewClicked'");
    // castView puts the found view into the field's declared type, here RelativeLayout, and
    // reports the field description if the cast fails.
    target.mRlMeSetting = finder.castView(view, R.id.rl_me_setting, "field 'mRlMeSetting'");
    // DebouncingOnClickListener drops any further debounced click until a re-enable posted to the
    // clicked view runs, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on so onViewClicked can choose its target by the view's id.
        target.onViewClicked(clickedView);
      }
    });
    // field 'mRlMeCollect' and method 'onViewClicked'
    view = finder.findRequiredView(source, R.id.rl_me_collect, "field 'mRlMeCollect' and method 'onViewClicked'");
    target.mRlMeCollect = finder.castView(view, R.id.rl_me_collect, "field 'mRlMeCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // field 'mRlMeRecent' and method 'onViewClicked'
    view = finder.findRequiredView(source, R.id.rl_me_recent, "field 'mRlMeRecent' and method 'onViewClicked'");
    target.mRlMeRecent = finder.castView(view, R.id.rl_me_recent, "field 'mRlMeRecent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // field 'mRlMeHelp' and method 'onViewClicked'
    view = finder.findRequiredView(source, R.id.rl_me_help, "field 'mRlMeHelp' and method 'onViewClicked'");
    target.mRlMeHelp = finder.castView(view, R.id.rl_me_help, "field 'mRlMeHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // field 'mRlMeAbout' and method 'onViewClicked'
    view = finder.findRequiredView(source, R.id.rl_me_about, "field 'mRlMeAbout' and method 'onViewClicked'");
    target.mRlMeAbout = finder.castView(view, R.id.rl_me_about, "field 'mRlMeAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // field 'mRlUserInfo' and method 'onViewClicked'
    view = finder.findRequiredView(source, R.id.rl_user_info, "field 'mRlUserInfo' and method 'onViewClicked'");
    target.mRlUserInfo = finder.castView(view, R.id.rl_user_info, "field 'mRlUserInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These views are bound as fields only and get no click listener; MeFragment changes their
    // state in code, for example the TTS tag and new marker.
    view = finder.findRequiredView(source, R.id.iv_me_collect, "field 'mIvMeCollect'");
    target.mIvMeCollect = finder.castView(view, R.id.iv_me_collect, "field 'mIvMeCollect'");
    view = finder.findRequiredView(source, R.id.iv_me_recent, "field 'mIvMeRecent'");
    target.mIvMeRecent = finder.castView(view, R.id.iv_me_recent, "field 'mIvMeRecent'");
    view = finder.findRequiredView(source, R.id.iv_me_help, "field 'mIvMeHelp'");
    target.mIvMeHelp = finder.castView(view, R.id.iv_me_help, "field 'mIvMeHelp'");
    view = finder.findRequiredView(source, R.id.iv_me_about, "field 'mIvMeAbout'");
    target.mIvMeAbout = finder.castView(view, R.id.iv_me_about, "field 'mIvMeAbout'");
    view = finder.findRequiredView(source, R.id.civ_me_head, "field 'mCivMeHead'");
    target.mCivMeHead = finder.castView(view, R.id.civ_me_head, "field 'mCivMeHead'");
    view = finder.findRequiredView(source, R.id.tv_me_name, "field 'mTvMeName'");
    target.mTvMeName = finder.castView(view, R.id.tv_me_name, "field 'mTvMeName'");
    view = finder.findRequiredView(source, R.id.tv_me_account, "field 'mTvMeAccount'");
    target.mTvMeAccount = finder.castView(view, R.id.tv_me_account, "field 'mTvMeAccount'");
    view = finder.findRequiredView(source, R.id.iv_me_setting, "field 'mIvMeSetting'");
    target.mIvMeSetting = finder.castView(view, R.id.iv_me_setting, "field 'mIvMeSetting'");
    view = finder.findRequiredView(source, R.id.iv_me_tts, "field 'mIvMeTts'");
    target.mIvMeTts = finder.castView(view, R.id.iv_me_tts, "field 'mIvMeTts'");
    view = finder.findRequiredView(source, R.id.tv_tts_tag, "field 'mTvTtsTag'");
    target.mTvTtsTag = finder.castView(view, R.id.tv_tts_tag, "field 'mTvTtsTag'");
    view = finder.findRequiredView(source, R.id.tv_tts_new, "field 'mTvTtsNew'");
    target.mTvTtsNew = finder.castView(view, R.id.tv_tts_new, "field 'mTvTtsNew'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.imageView, "field 'mImageView'");
    // field 'mRlMeTts' and method 'onViewClicked'
    view = finder.findRequiredView(source, R.id.rl_me_tts, "field 'mRlMeTts' and method 'onViewClicked'");
    target.mRlMeTts = finder.castView(view, R.id.rl_me_tts, "field 'mRlMeTts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // field 'malready' and method 'onViewClicked'
    view = finder.findRequiredView(source, R.id.rl_me_already_by, "field 'malready' and method 'onViewClicked'");
    target.malready = finder.castView(view, R.id.rl_me_already_by, "field 'malready'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Icon fields for the bought and feedback rows, bound without listeners.
    view = finder.findRequiredView(source, R.id.iv_me_already_buy, "field 'mIvMeAlreadyBuy'");
    target.mIvMeAlreadyBuy = finder.castView(view, R.id.iv_me_already_buy, "field 'mIvMeAlreadyBuy'");
    view = finder.findRequiredView(source, R.id.iv_me_feedback, "field 'mIvMeFeedback'");
    target.mIvMeFeedback = finder.castView(view, R.id.iv_me_feedback, "field 'mIvMeFeedback'");
    // field 'mRlMeFeedback' and method 'onViewClicked'
    view = finder.findRequiredView(source, R.id.rl_me_feedback, "field 'mRlMeFeedback' and method 'onViewClicked'");
    target.mRlMeFeedback = finder.castView(view, R.id.rl_me_feedback, "field 'mRlMeFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clears only the field references; the listeners set in bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {

    // Release all members.
    target.mRlMeSetting = null;
    target.mRlMeCollect = null;
    target.mRlMeRecent = null;
    target.mRlMeHelp = null;
    target.mRlMeAbout = null;
    target.mRlUserInfo = null;
    target.mIvMeCollect = null;
    target.mIvMeRecent = null;
    target.mIvMeHelp = null;
    target.mIvMeAbout = null;
    target.mCivMeHead = null;
    target.mTvMeName = null;
    target.mTvMeAccount = null;
    target.mIvMeSetting = null;
    target.mIvMeTts = null;
    target.mTvTtsTag = null;
    target.mTvTtsNew = null;
    target.mImageView = null;
    target.mRlMeTts = null;
    target.malready = null;
    target.mIvMeAlreadyBuy = null;
    target.mIvMeFeedback = null;
    target.mRlMeFeedback = null;

  }
}
