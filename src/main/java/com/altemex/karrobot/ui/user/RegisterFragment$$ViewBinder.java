/*
 * Binds each of the ten widget fields of a RegisterFragment to its view in the layout, and clears
 * them again on unbind. bind looks up every id as a required view through the given Finder, so a
 * missing id makes ButterKnife throw at bind time instead of leaving a null field. castView then
 * converts the view to the field's declared type. The ids and field names here must match the
 * @Bind annotations in the fragment.
 */
package com.altemex.karrobot.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.view.TimeButton;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * The quoted description passed with each id is only used in the message the Finder raises
     * when a lookup or cast fails. One local view variable is reused for every lookup.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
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
        view = finder.findRequiredView(source, R.id.text_abroad_account_regist, "field 'text_abroad_account_regist'");
        target.text_abroad_account_regist = finder.castView(view, R.id.text_abroad_account_regist, "field 'text_abroad_account_regist'");
        view = finder.findRequiredView(source, R.id.tvPrivacy, "field 'tvPrivacy'");
        target.tvPrivacy = finder.castView(view, R.id.tvPrivacy, "field 'tvPrivacy'");
    }

    /**
     * Nulls exactly the fields set in bind, so the fragment keeps no view references after
     * unbinding; a field added to bind needs a matching line here.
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
        target.text_abroad_account_regist = null;
        target.tvPrivacy = null;
    }
}
