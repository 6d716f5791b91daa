/*
 * Connects the music player screen's layout views to fields of MusicPlayerFragment and routes
 * their taps back into it. bind looks up each view by resource id in the inflated layout, casts it
 * to the field's type and stores it on the target. Views that take taps also get a debounced
 * listener that forwards to the target's single onClick, which switches on the view id. unbind
 * clears the same fields so the fragment stops holding the views after its layout is gone; bind
 * must run before any of these fields is read, and unbind pairs with it on teardown.
 */
package com.altemex.karrobot.ui.music;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

/**
 * The bound on T lets this binder serve MusicPlayerFragment or a subclass of it; the fields it
 * writes have package access on MusicPlayerFragment, so the binder works only from this package.
 */
public class MusicPlayerFragment$$ViewBinder<T extends MusicPlayerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks any of these ids fails
   * right here with an exception quoting the description string, instead of leaving a null field
   * that would fail later at first use.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch holder reused for each clickable view, because that same view object is needed
    // twice: once to store in the field and once to attach the click listener.
    View view;
    // For views that take taps, the description names both the field and onClick, so a failure
    // message points at both uses of the id.
    view = finder.findRequiredView(source, R.id.rl_select_device, "field 'mRlSelectDevice' and method 'onClick'");
    // castView checks the found view against the field's declared type, here RelativeLayout, and
    // fails with the description if the layout uses another widget class for this id.
    target.mRlSelectDevice = finder.castView(view, R.id.rl_select_device, "field 'mRlSelectDevice'");
    // DebouncingOnClickListener drops a tap that arrives before the previous tap on any debounced
    // view has been handled, so a quick double tap on next or play sends one request rather than
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All clickable views call the same target.onClick, which tells them apart by view id;
        // adding a button means attaching a listener here and adding a case there.
        target.onClick(clicked);
      }
    });
    // Display-only views are found and cast in one expression and get no listener.
    target.mTvMusicTitle = finder.castView(finder.findRequiredView(source, R.id.tv_music_title, "field 'mTvMusicTitle'"), R.id.tv_music_title, "field 'mTvMusicTitle'");
    view = finder.findRequiredView(source, R.id.iv_mode, "field 'mIvMode' and method 'onClick'");
    target.mIvMode = finder.castView(view, R.id.iv_mode, "field 'mIvMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mIvMusicCover = finder.castView(finder.findRequiredView(source, R.id.iv_music_cover, "field 'mIvMusicCover'"), R.id.iv_music_cover, "field 'mIvMusicCover'");
    view = finder.findRequiredView(source, R.id.tv_music_player_collection, "field 'mTvMusicPlayerCollection' and method 'onClick'");
    target.mTvMusicPlayerCollection = finder.castView(view, R.id.tv_music_player_collection, "field 'mTvMusicPlayerCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_music_player_lock, "field 'mTvMusicPlayerLock' and method 'onClick'");
    target.mTvMusicPlayerLock = finder.castView(view, R.id.tv_music_player_lock, "field 'mTvMusicPlayerLock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_music_player_sleeping, "field 'mTvMusicPlayerSleeping' and method 'onClick'");
    target.mTvMusicPlayerSleeping = finder.castView(view, R.id.tv_music_player_sleeping, "field 'mTvMusicPlayerSleeping'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_music_player_volume, "field 'mTvMusicPlayerVolume' and method 'onClick'");
    target.mTvMusicPlayerVolume = finder.castView(view, R.id.tv_music_player_volume, "field 'mTvMusicPlayerVolume'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvSurplusTime = finder.castView(finder.findRequiredView(source, R.id.tv_surplus_time, "field 'mTvSurplusTime'"), R.id.tv_surplus_time, "field 'mTvSurplusTime'");
    // The quoted names in the descriptions must match the real field names, which is why these two
    // keep their underscore spelling.
    view = finder.findRequiredView(source, R.id.iv_list, "field 'iv_list' and method 'onClick'");
    target.iv_list = finder.castView(view, R.id.iv_list, "field 'iv_list'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
    target.iv_play = finder.castView(view, R.id.iv_play, "field 'iv_play'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mIvMusicCoverIn = finder.castView(finder.findRequiredView(source, R.id.iv_music_cover_in, "field 'mIvMusicCoverIn'"), R.id.iv_music_cover_in, "field 'mIvMusicCoverIn'");
    target.mIvMusicCoverCenter = finder.castView(finder.findRequiredView(source, R.id.iv_music_cover_center, "field 'mIvMusicCoverCenter'"), R.id.iv_music_cover_center, "field 'mIvMusicCoverCenter'");
    target.mTvAllTime = finder.castView(finder.findRequiredView(source, R.id.tv_all_time, "field 'mTvAllTime'"), R.id.tv_all_time, "field 'mTvAllTime'");
    view = finder.findRequiredView(source, R.id.tv_music_player_timing, "field 'mTvMusicPlayerTiming' and method 'onClick'");
    target.mTvMusicPlayerTiming = finder.castView(view, R.id.tv_music_player_timing, "field 'mTvMusicPlayerTiming'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The fragment shows or hides this progress row depending on the features the device reports,
    // but it is bound like any other required view, so the layout must always contain it.
    target.mRlMusicProgress = finder.castView(finder.findRequiredView(source, R.id.rl_music_progress, "field 'mRlMusicProgress'"), R.id.rl_music_progress, "field 'mRlMusicProgress'");
    target.mAlvWave = finder.castView(finder.findRequiredView(source, R.id.alv_wave, "field 'mAlvWave'"), R.id.alv_wave, "field 'mAlvWave'");
    view = finder.findRequiredView(source, R.id.tv_music_player_uncollect, "field 'mTvMusicPlayerUncollect' and method 'onClick'");
    target.mTvMusicPlayerUncollect = finder.castView(view, R.id.tv_music_player_uncollect, "field 'mTvMusicPlayerUncollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pause, "field 'mIvPause' and method 'onClick'");
    target.mIvPause = finder.castView(view, R.id.iv_pause, "field 'mIvPause'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivMusicBack = finder.castView(finder.findRequiredView(source, R.id.iv_music_back, "field 'ivMusicBack'"), R.id.iv_music_back, "field 'ivMusicBack'");
    view = finder.findRequiredView(source, R.id.ll_music_back, "field 'llMusicBack' and method 'onClick'");
    target.llMusicBack = finder.castView(view, R.id.ll_music_back, "field 'llMusicBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivSelectDevice = finder.castView(finder.findRequiredView(source, R.id.iv_select_device, "field 'ivSelectDevice'"), R.id.iv_select_device, "field 'ivSelectDevice'");
    target.rlHead = finder.castView(finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'"), R.id.rl_head, "field 'rlHead'");
    target.ivMusicIcon = finder.castView(finder.findRequiredView(source, R.id.iv_music_icon, "field 'ivMusicIcon'"), R.id.iv_music_icon, "field 'ivMusicIcon'");
    // Stored without castView because the field is declared as plain View, so no narrowing check
    // is needed.
    target.viewProgressBg = finder.findRequiredView(source, R.id.view_progress_bg, "field 'viewProgressBg'");
    target.llCoverLayout = finder.castView(finder.findRequiredView(source, R.id.ll_cover_layout, "field 'llCoverLayout'"), R.id.ll_cover_layout, "field 'llCoverLayout'");
    view = finder.findRequiredView(source, R.id.ll_volume, "field 'llVolume' and method 'onClick'");
    target.llVolume = finder.castView(view, R.id.ll_volume, "field 'llVolume'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llBottom = finder.castView(finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'"), R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.iv_pre, "field 'ivPre' and method 'onClick'");
    target.ivPre = finder.castView(view, R.id.iv_pre, "field 'ivPre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onClick'");
    target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // rlControl is a LinearLayout despite its prefix; castView enforces the declared field type,
    // so the layout must use that class.
    target.rlControl = finder.castView(finder.findRequiredView(source, R.id.rl_control, "field 'rlControl'"), R.id.rl_control, "field 'rlControl'");
  }

  /**
   * Only the fields are cleared; click listeners stay attached to the views and still hold the
   * target. After this call any fragment code that reads one of these fields gets null, so it must
   * not run after teardown.
   */
  @Override
  public void unbind(T target) {
    target.mRlSelectDevice = null;
    target.mTvMusicTitle = null;
    target.mIvMode = null;
    target.mIvMusicCover = null;
    target.mTvMusicPlayerCollection = null;
    target.mTvMusicPlayerLock = null;
    target.mTvMusicPlayerSleeping = null;
    target.mTvMusicPlayerVolume = null;
    target.mTvSurplusTime = null;
    target.iv_list = null;
    target.iv_play = null;
    target.mIvMusicCoverIn = null;
    target.mIvMusicCoverCenter = null;
    target.mTvAllTime = null;
    target.mTvMusicPlayerTiming = null;
    target.mRlMusicProgress = null;
    target.mAlvWave = null;
    target.mTvMusicPlayerUncollect = null;
    target.mIvPause = null;
    target.ivMusicBack = null;
    target.llMusicBack = null;
    target.ivSelectDevice = null;
    target.rlHead = null;
    target.ivMusicIcon = null;
    target.viewProgressBg = null;
    target.llCoverLayout = null;
    target.llVolume = null;
    target.llBottom = null;
    target.ivPre = null;
    target.ivNext = null;
    target.rlControl = null;
  }
}
