/*
 * Wires the views of MeEditUserInfoFragment's layout into the fragment's fields and routes its
 * clicks back to the fragment. bind looks up each required view id in the source, casts it to the
 * field's type and stores it on the target. For the nine clickable ids it also installs a
 * debouncing listener that calls the fragment's single onViewClicked(View), which then switches on
 * the view id. unbind reverses only the field part, setting each of the 25 fields back to null.
 */
package com.altemex.karrobot.ui.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

/**
 * Typed on the fragment or a subclass, so it can write the fragment's package-private fields
 * directly; for that to compile it must sit in the same package as the fragment.
 */
public class MeEditUserInfoFragment$$ViewBinder<T extends com.altemex.karrobot.ui.me.MeEditUserInfoFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is whatever the Finder searches. Each findRequiredView fails with the quoted
     * description when an id is absent, so a layout missing any of these 25 ids fails here at bind
     * time instead of leaving a null field to surface later.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every id; each block reads it and assigns it before the next
        // lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.civ_me_edit_head, "field 'mCivMeEditHead'");
        target.mCivMeEditHead = finder.castView(view, R.id.civ_me_edit_head, "field 'mCivMeEditHead'");

        view = finder.findRequiredView(source, R.id.fl_head_img, "field 'mFlHeadImg'");
        target.mFlHeadImg = finder.castView(view, R.id.fl_head_img, "field 'mFlHeadImg'");

        view = finder.findRequiredView(source, R.id.tv_me_edit_account, "field 'mTvMeEditAccount'");
        target.mTvMeEditAccount = finder.castView(view, R.id.tv_me_edit_account, "field 'mTvMeEditAccount'");

        // view_line's field is a plain View, so the found view is stored without a castView step.
        view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mViewLine = view;

        view = finder.findRequiredView(source, R.id.civ_group_pic, "field 'mCivGroupPic'");
        target.mCivGroupPic = finder.castView(view, R.id.civ_group_pic, "field 'mCivGroupPic'");

        view = finder.findRequiredView(source, R.id.iv_group_pic, "field 'mIvGroupPic'");
        target.mIvGroupPic = finder.castView(view, R.id.iv_group_pic, "field 'mIvGroupPic'");

        // For clickable ids the description names both the field and the method, so the error for
        // a missing view covers both bindings.
        view = finder.findRequiredView(source, R.id.rl_group_pic, "field 'mRlGroupPic' and method 'onViewClicked'");
        target.mRlGroupPic = finder.castView(view, R.id.rl_group_pic, "field 'mRlGroupPic'");
        // DebouncingOnClickListener ignores clicks that follow too closely on an earlier one, so a
        // rapid double tap reaches onViewClicked once; p0 is the clicked view, whose id the
        // fragment switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
        target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");

        view = finder.findRequiredView(source, R.id.iv_name_right, "field 'mIvNameRight'");
        target.mIvNameRight = finder.castView(view, R.id.iv_name_right, "field 'mIvNameRight'");

        view = finder.findRequiredView(source, R.id.rl_user_name, "field 'mRlUserName' and method 'onViewClicked'");
        target.mRlUserName = finder.castView(view, R.id.rl_user_name, "field 'mRlUserName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.rl_gender, "field 'mRlGender' and method 'onViewClicked'");
        target.mRlGender = finder.castView(view, R.id.rl_gender, "field 'mRlGender'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday'");
        target.mTvBirthday = finder.castView(view, R.id.tv_birthday, "field 'mTvBirthday'");

        view = finder.findRequiredView(source, R.id.iv_birthday_right, "field 'mIvBirthdayRight'");
        target.mIvBirthdayRight = finder.castView(view, R.id.iv_birthday_right, "field 'mIvBirthdayRight'");

        view = finder.findRequiredView(source, R.id.rl_birthday, "field 'mRlBirthday' and method 'onViewClicked'");
        target.mRlBirthday = finder.castView(view, R.id.rl_birthday, "field 'mRlBirthday'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.rl_pass_word, "field 'mRlPassWord' and method 'onViewClicked'");
        target.mRlPassWord = finder.castView(view, R.id.rl_pass_word, "field 'mRlPassWord'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'onViewClicked'");
        target.mTvLogout = finder.castView(view, R.id.tv_logout, "field 'mTvLogout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.iv_choose_pic, "field 'mIvChoosePic' and method 'onViewClicked'");
        target.mIvChoosePic = finder.castView(view, R.id.iv_choose_pic, "field 'mIvChoosePic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // rb_boy and rb_girl are bound only as fields; their selection is handled by the
        // fragment's listener on nrg_info, not here.
        view = finder.findRequiredView(source, R.id.rb_boy, "field 'mRbBoy'");
        target.mRbBoy = finder.castView(view, R.id.rb_boy, "field 'mRbBoy'");

        view = finder.findRequiredView(source, R.id.rb_girl, "field 'mRbGirl'");
        target.mRbGirl = finder.castView(view, R.id.rb_girl, "field 'mRbGirl'");

        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // nrg_info gets no listener here; the fragment sets its checked-change listener, which
        // maps the rb_boy and rb_girl ids to a gender value.
        view = finder.findRequiredView(source, R.id.nrg_info, "field 'mNrgInfo'");
        target.mNrgInfo = finder.castView(view, R.id.nrg_info, "field 'mNrgInfo'");

        // fl_root_layout has no click binding; the fragment passes it to the date picker builder
        // as the decor view.
        view = finder.findRequiredView(source, R.id.fl_root_layout, "field 'mFlRootLayout'");
        target.mFlRootLayout = finder.castView(view, R.id.fl_root_layout, "field 'mFlRootLayout'");

        view = finder.findRequiredView(source, R.id.tv_user_account, "field 'mTvUserAccount'");
        target.mTvUserAccount = finder.castView(view, R.id.tv_user_account, "field 'mTvUserAccount'");

        view = finder.findRequiredView(source, R.id.rl_user_account, "field 'mRlUserAccount'");
        target.mRlUserAccount = finder.castView(view, R.id.rl_user_account, "field 'mRlUserAccount'");
    }

    /**
     * Clears the field references only; the click listeners set in bind stay on the views. After
     * this call every one of these fields reads null in the fragment, so fragment code that may
     * run afterwards must not assume they are set.
     */
    @Override
    public void unbind(T target) {
        target.mCivMeEditHead = null;
        target.mFlHeadImg = null;
        target.mTvMeEditAccount = null;
        target.mViewLine = null;
        target.mCivGroupPic = null;
        target.mIvGroupPic = null;
        target.mRlGroupPic = null;
        target.mTvUserName = null;
        target.mIvNameRight = null;
        target.mRlUserName = null;
        target.mRlGender = null;
        target.mTvBirthday = null;
        target.mIvBirthdayRight = null;
        target.mRlBirthday = null;
        target.mRlPassWord = null;
        target.mTvLogout = null;
        target.mIvChoosePic = null;
        target.mRbBoy = null;
        target.mRbGirl = null;
        target.mIvBack = null;
        target.mTvConfirm = null;
        target.mNrgInfo = null;
        target.mFlRootLayout = null;
        target.mTvUserAccount = null;
        target.mRlUserAccount = null;
    }
}
