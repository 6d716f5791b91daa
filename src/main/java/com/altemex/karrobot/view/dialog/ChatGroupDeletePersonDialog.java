/*
 * Confirmation dialog that reuses the group-rename layout to show the chat_dialog_delete_person
 * text. The text field becomes a fixed message that cannot be edited. Cancel only dismisses;
 * confirm calls DeletePersonListener.onDeleted and then dismisses. The listener is set through
 * setDeletePersonListener or, if the system recreates the dialog, taken from the fragment that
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

public class ChatGroupDeletePersonDialog extends BaseDialogFragment {
    @Bind(R.id.et_group_rename)
    EditText mEtGroupRename;
    @Bind(R.id.tv_group_rename_cancel)
    TextView mTvGroupRenameCancel;
    @Bind(R.id.tv_group_rename_confirm)
    TextView mTvGroupRenameConfirm;
    private DeletePersonListener mDeletePersonListener;

    public void setDeletePersonListener(DeletePersonListener deletePersonListener) {
        mDeletePersonListener = deletePersonListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog that the system recreates has lost the listener given by
        // setDeletePersonListener.
        if (mDeletePersonListener == null) {
            mDeletePersonListener = opener(this, DeletePersonListener.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_group_rename, container, false);
        ButterKnife.bind(this, view);
        // Clearing the background and focus makes the reused EditText look like plain text and
        // keeps it from being edited or focused.
        mEtGroupRename.setBackgroundDrawable(null);
        mEtGroupRename.setFocusable(false);
        mEtGroupRename.setFocusableInTouchMode(false);
        mEtGroupRename.setText(R.string.chat_dialog_delete_person);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_group_rename_cancel, R.id.tv_group_rename_confirm, R.id.et_group_rename})
    public void onViewClicked(View view) {
        // The text field is click-bound too, but it has no case here, so clicking it has no
        // effect.
        switch (view.getId()) {
            case R.id.tv_group_rename_cancel:
                dismiss();
                break;
            case R.id.tv_group_rename_confirm:
                // When no listener is set, confirm just closes the dialog without reporting.
                if (mDeletePersonListener != null) {
                    mDeletePersonListener.onDeleted();
                }
                dismiss();
                break;
        }
    }

    public interface DeletePersonListener {
        void onDeleted();
    }
}
