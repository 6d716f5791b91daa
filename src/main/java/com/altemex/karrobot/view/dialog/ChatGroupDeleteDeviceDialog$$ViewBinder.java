/*
 * Connects the three views of the dialog_group_rename layout to ChatGroupDeleteDeviceDialog. bind
 * looks each view up by id, stores it in the matching field, and sends its clicks to
 * onViewClicked, including clicks on the text field. unbind nulls the fields, so the dialog holds
 * no views after its view is destroyed.
 */
package com.altemex.karrobot.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class ChatGroupDeleteDeviceDialog$$ViewBinder<T extends ChatGroupDeleteDeviceDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted text if the id is absent, and castView fails if
        // the view found is not an EditText.
        view = (View) finder.findRequiredView(source, R.id.et_group_rename, "field 'mEtGroupRename' and method 'onViewClicked'");
        target.mEtGroupRename = (EditText) finder.castView(view, R.id.et_group_rename, "field 'mEtGroupRename'");
        // DebouncingOnClickListener ignores further clicks on any bound view until the main thread
        // has run its next posted task, which filters out near-simultaneous double taps.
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
