/*
 * Logout confirmation dialog reusing a rename layout. The text field is made unfocusable and shows
 * the logout tip as plain text. Cancel dismisses, and confirm calls ConfirmListener.onConfirm and
 * then dismisses. The listener comes from setConfirmListener or, when still null at onCreate, from
 * opener.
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

public class LogoutDialog extends BaseDialogFragment {

    @Bind(R.id.et_group_rename)
    EditText mEtGroupRename;
    @Bind(R.id.tv_group_rename_cancel)
    TextView mTvGroupRenameCancel;
    @Bind(R.id.tv_group_rename_confirm)
    TextView mTvGroupRenameConfirm;
    private LogoutDialog.ConfirmListener mConfirmListener;

    public void setConfirmListener(LogoutDialog.ConfirmListener confirmListener) {
        mConfirmListener = confirmListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog that the system recreates has lost the listener given by setConfirmListener.
        if (mConfirmListener == null) {
            mConfirmListener = opener(this, ConfirmListener.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_group_rename, container, false);
        ButterKnife.bind(this, view);
        // With no background and no focus, the EditText reads as static text that cannot take
        // input or raise the keyboard.
        mEtGroupRename.setBackgroundDrawable(null);
        mEtGroupRename.setFocusable(false);
        mEtGroupRename.setFocusableInTouchMode(false);
        mEtGroupRename.setText(R.string.tips_logout);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.et_group_rename, R.id.tv_group_rename_cancel, R.id.tv_group_rename_confirm})
    public void onViewClicked(View view) {
        // Clicks on et_group_rename also arrive here but match no case.
        switch (view.getId()) {
            case R.id.tv_group_rename_cancel:
                dismiss();
                break;
            case R.id.tv_group_rename_confirm:
                // The null check lets confirm still dismiss when no listener was found.
                if (mConfirmListener != null) mConfirmListener.onConfirm();
                dismiss();
                break;
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
