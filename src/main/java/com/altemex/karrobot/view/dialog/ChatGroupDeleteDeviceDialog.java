/*
 * Confirmation dialog that reuses the group-rename layout to show the chat_dialog_remove_device
 * text. The text field is turned into a fixed message that cannot be edited. Cancel only
 * dismisses; confirm calls DeleteDeviceListener.onDeleted and then dismisses. The listener comes
 * from setDeleteDeviceListener or, after the system recreates the dialog, from the fragment that
 * opened it.
 */
package com.altemex.karrobot.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlator.karrobot.R;

public class ChatGroupDeleteDeviceDialog extends BaseDialogFragment {
    @Bind(R.id.et_group_rename)
    EditText mEtGroupRename;
    @Bind(R.id.tv_group_rename_cancel)
    TextView mTvGroupRenameCancel;
    @Bind(R.id.tv_group_rename_confirm)
    TextView mTvGroupRenameConfirm;
    private DeleteDeviceListener mDeleteDeviceListener;

    public void setDeleteDeviceListener(DeleteDeviceListener deleteDeviceListener) {
        mDeleteDeviceListener = deleteDeviceListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog that the system recreates has lost the listener given by
        // setDeleteDeviceListener.
        if (mDeleteDeviceListener == null) {
            mDeleteDeviceListener = opener(this, DeleteDeviceListener.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_group_rename, container, false);
        ButterKnife.bind(this, view);
        // Removes the field's background and focus, so the reused EditText reads as plain text and
        // cannot be edited or take keyboard focus.
        mEtGroupRename.setBackgroundDrawable(null);
        mEtGroupRename.setFocusable(false);
        mEtGroupRename.setFocusableInTouchMode(false);
        mEtGroupRename.setText(R.string.chat_dialog_remove_device);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_group_rename_cancel, R.id.tv_group_rename_confirm, R.id.et_group_rename})
    public void onViewClicked(View view) {
        // Clicks on the text field are bound as well, but they match no case here, so they do
        // nothing.
        switch (view.getId()) {
            case R.id.tv_group_rename_cancel:
                dismiss();
                break;
            case R.id.tv_group_rename_confirm:
                // Without a listener, confirm only dismisses the dialog and nothing is reported.
                if (mDeleteDeviceListener != null) {
                    mDeleteDeviceListener.onDeleted();
                }
                dismiss();
                break;
        }
    }

    public interface DeleteDeviceListener {
        void onDeleted();
    }
}
