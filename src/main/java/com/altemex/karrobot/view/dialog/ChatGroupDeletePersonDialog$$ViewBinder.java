/*
 * Connects the three views of the dialog_group_rename layout to ChatGroupDeletePersonDialog. bind
 * finds each view by id, casts it to its field's type and stores it there, then routes its clicks
 * to onViewClicked, including clicks on the text field. unbind sets all three fields back to null
 * after the dialog's view is torn down.
 */
package com.altemex.karrobot.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class ChatGroupDeletePersonDialog$$ViewBinder<T extends ChatGroupDeletePersonDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the id is missing, findRequiredView fails with the quoted description; if the view
        // found is not an EditText, castView fails.
        view = (View) finder.findRequiredView(source, R.id.et_group_rename, "field 'mEtGroupRename' and method 'onViewClicked'");
        target.mEtGroupRename = (EditText) finder.castView(view, R.id.et_group_rename, "field 'mEtGroupRename'");
        // The debouncing listener drops clicks on any bound view that arrive before the main
        // thread runs its next posted task, so a double tap yields one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_group_rename_cancel, "field 'mTvGroupRenameCancel' and method 'onViewClicked'");
        target.mTvGroupRenameCancel = (TextView) finder.castView(view, R.id.tv_group_rename_cancel, "field 'mTvGroupRenameCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_group_rename_confirm, "field 'mTvGroupRenameConfirm' and method 'onViewClicked'");
        target.mTvGroupRenameConfirm = (TextView) finder.castView(view, R.id.tv_group_rename_confirm, "field 'mTvGroupRenameConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mEtGroupRename = null;
        target.mTvGroupRenameCancel = null;
        target.mTvGroupRenameConfirm = null;
    }
}
