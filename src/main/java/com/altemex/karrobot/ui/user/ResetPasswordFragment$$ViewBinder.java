/*
 * Binds the eleven widget fields of ResetPasswordFragment to the views in its layout and clears
 * them again. bind looks up each view by its resource id in the given source and casts it to the
 * field's declared type, such as TimeButton for btn_get_code or RelativeLayout for rl_zone. unbind
 * sets the same fields back to null. The fragment's listeners and watchers use these fields, so
 * they can only work between a bind and the matching unbind.
 */
package com.altemex.karrobot.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.view.TimeButton;

public class ResetPasswordFragment$$ViewBinder<T extends ResetPasswordFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled with two steps: findRequiredView fails with the quoted field description
   * if the id is not in source, and castView does the same if the view has another type. A layout
   * missing any of these ids therefore stops binding at that field. The fields bound before it
   * stay assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.edit_account, "field 'edit_account'");
    target.edit_account = (EditText) finder.castView(view, R.id.edit_account, "field 'edit_account'");
    view = (View) finder.findRequiredView(source, R.id.edit_code, "field 'edit_code'");
    target.edit_code = (EditText) finder.castView(view, R.id.edit_code, "field 'edit_code'");
    view = (View) finder.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code'");
    target.btn_get_code = (TimeButton) finder.castView(view, R.id.btn_get_code, "field 'btn_get_code'");
    view = (View) finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
    target.edit_password = (EditText) finder.castView(view, R.id.edit_password, "field 'edit_password'");
    view = (View) finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete'");
    target.btn_delete = (ImageView) finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    view = (View) finder.findRequiredView(source, R.id.btn_show_passwd, "field 'btn_show_passwd'");
    target.btn_show_passwd = (ImageView) finder.castView(view, R.id.btn_show_passwd, "field 'btn_show_passwd'");
    view = (View) finder.findRequiredView(source, R.id.btn_regist, "field 'btn_regist'");
    target.btn_regist = (Button) finder.castView(view, R.id.btn_regist, "field 'btn_regist'");
    view = (View) finder.findRequiredView(source, R.id.text_login, "field 'text_login'");
    target.text_login = (TextView) finder.castView(view, R.id.text_login, "field 'text_login'");
    view = (View) finder.findRequiredView(source, R.id.rl_zone, "field 'rl_zone'");
    target.rl_zone = (RelativeLayout) finder.castView(view, R.id.rl_zone, "field 'rl_zone'");
    view = (View) finder.findRequiredView(source, R.id.btn_down, "field 'btn_down'");
    target.btn_down = (ImageView) finder.castView(view, R.id.btn_down, "field 'btn_down'");
    view = (View) finder.findRequiredView(source, R.id.tv_zone, "field 'tv_zone'");
    target.tv_zone = (TextView) finder.castView(view, R.id.tv_zone, "field 'tv_zone'");
  }

  /**
   * Sets to null exactly the fields that bind assigns, so the fragment keeps no reference to its
   * old views. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.edit_account = null;
    target.edit_code = null;
    target.btn_get_code = null;
    target.edit_password = null;
    target.btn_delete = null;
    target.btn_show_passwd = null;
    target.btn_regist = null;
    target.text_login = null;
    target.rl_zone = null;
    target.btn_down = null;
    target.tv_zone = null;
  }
}
