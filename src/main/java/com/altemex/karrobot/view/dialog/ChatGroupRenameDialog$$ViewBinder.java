/*
 * Connects the rename dialog's views to ChatGroupRenameDialog. bind stores the text field and the
 * two buttons in their fields and sends only the buttons' clicks to onViewClicked. unbind nulls
 * all three fields.
 */
package com.altemex.karrobot.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class ChatGroupRenameDialog$$ViewBinder<T extends ChatGroupRenameDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The text field is looked up and cast without a click listener, unlike the two buttons,
        // so taps on it only edit the text. A missing id or a wrong view type fails here with the
        // quoted description.
        target.mEtGroupRename = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_group_rename, "field 'mEtGroupRename'"), R.id.et_group_rename, "field 'mEtGroupRename'");
        view = (View) finder.findRequiredView(source, R.id.tv_group_rename_cancel, "field 'mTvGroupRenameCancel' and method 'onViewClicked'");
        target.mTvGroupRenameCancel = (TextView) finder.castView(view, R.id.tv_group_rename_cancel, "field 'mTvGroupRenameCancel'");
        // Debounced: clicks on bound views that arrive before the main thread's next posted task
        // are ignored.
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
