/*
 * Generated Butter Knife binder that fills LoginFragment's eight view fields from a source by
 * resource id and clears them again. bind looks up each id as a required view and casts it to the
 * field's type, using the quoted field name in the failure message. unbind sets every field back
 * to null, so the fragment must not touch these views after unbinding until bind runs again.
 */
package com.altemex.karrobot.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

/**
 * Butter knife Generated code.
 */
public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a layout missing any of these ids makes binding fail instead of
     * leaving a null field; the cast also fails if the found view has a different type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {


        target.edit_account = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_account, "field 'edit_account'"), R.id.edit_account, "field 'edit_account'");

        target.edit_password = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'"), R.id.edit_password, "field 'edit_password'");

        target.btn_delete = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete'"), R.id.btn_delete, "field 'btn_delete'");

        target.btn_show_passwd = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.btn_show_passwd, "field 'btn_show_passwd'"), R.id.btn_show_passwd, "field 'btn_show_passwd'");

        target.btn_login = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'"), R.id.btn_login, "field 'btn_login'");

        target.text_regist_account = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_regist_account, "field 'text_regist_account'"), R.id.text_regist_account, "field 'text_regist_account'");

        target.text_reset_password = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_reset_password, "field 'text_reset_password'"), R.id.text_reset_password, "field 'text_reset_password'");

        target.tvPrivacy = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvPrivacy, "field 'tvPrivacy'"), R.id.tvPrivacy, "field 'tvPrivacy'");
    }

    /**
     * Drops the references to the eight views in the same order they were bound, so the target no
     * longer holds the old view hierarchy.
     */
    @Override
    public void unbind(T target) {


        target.edit_account = null;

        target.edit_password = null;

        target.btn_delete = null;

        target.btn_show_passwd = null;

        target.btn_login = null;

        target.text_regist_account = null;

        target.text_reset_password = null;

        target.tvPrivacy = null;
    }
}
