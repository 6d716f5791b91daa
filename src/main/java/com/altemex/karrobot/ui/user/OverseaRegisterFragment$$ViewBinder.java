/*
 * Connects each of the registration fragment's nine widget fields to the view with the matching
 * layout id when the fragment's layout is bound, and clears those fields again on unbind. Each
 * lookup goes through the finder, which finds the id in the source and casts the view to the
 * field's declared type. The text passed with each call names the field in the error raised when a
 * view is missing or has the wrong type.
 */
package com.altemex.karrobot.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class OverseaRegisterFragment$$ViewBinder<T extends OverseaRegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view here is required, so a layout lacking any of these ids fails during bind instead
    // of leaving a field null.
    view = finder.findRequiredView(source, R.id.edit_account, "field 'edit_account'");
    target.edit_account = finder.castView(view, R.id.edit_account, "field 'edit_account'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'edit_code'");
    target.edit_code = finder.castView(view, R.id.edit_code, "field 'edit_code'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code'");
    target.btn_get_code = finder.castView(view, R.id.btn_get_code, "field 'btn_get_code'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
    target.edit_password = finder.castView(view, R.id.edit_password, "field 'edit_password'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete'");
    target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    view = finder.findRequiredView(source, R.id.btn_show_passwd, "field 'btn_show_passwd'");
    target.btn_show_passwd = finder.castView(view, R.id.btn_show_passwd, "field 'btn_show_passwd'");
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btn_regist'");
    target.btn_regist = finder.castView(view, R.id.btn_regist, "field 'btn_regist'");
    view = finder.findRequiredView(source, R.id.text_login, "field 'text_login'");
    target.text_login = finder.castView(view, R.id.text_login, "field 'text_login'");
    view = finder.findRequiredView(source, R.id.tv_zone, "field 'tv_zone'");
    target.tv_zone = finder.castView(view, R.id.tv_zone, "field 'tv_zone'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field that bind set drops the fragment's view references, so none of these
    // fields may be used again until bind runs.
    target.edit_account = null;
    target.edit_code = null;
    target.btn_get_code = null;
    target.edit_password = null;
    target.btn_delete = null;
    target.btn_show_passwd = null;
    target.btn_regist = null;
    target.text_login = null;
    target.tv_zone = null;
  }
}
