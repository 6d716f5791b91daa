/*
 * Dialog for editing a chat group's name. newInstance puts the current name and the group id into
 * the arguments, and onCreate reads them back. onCreateView fills the field, puts the cursor at
 * the end, attaches a watcher that caps the name at 16 characters, and opens the keyboard. Confirm
 * passes the trimmed text to ChatNameWatcher.onRenameCompleted and then dismisses; cancel only
 * dismisses. Both buttons close the keyboard first.
 */
package com.altemex.karrobot.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.hyphenate.chat.EMClient;
import com.altemex.karrobot.util.SoftInputUtil;
import com.altemex.karrobot.util.Toaster;

public class ChatGroupRenameDialog extends BaseDialogFragment {
    /**
     * newInstance writes and onCreate reads under these same keys, so the two must stay in step.
     */
    private static final String ARG_PARAM1 = "mName";
    private static final String ARG_PARAM2 = "mGroupId";
    @Bind(R.id.et_group_rename)
    EditText mEtGroupRename;
    @Bind(R.id.tv_group_rename_cancel)
    TextView mTvGroupRenameCancel;
    @Bind(R.id.tv_group_rename_confirm)
    TextView mTvGroupRenameConfirm;
    private ChatNameWatcher mChatNameWatcher;
    private String mName;
    private String mGroupId;
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // At 16 or more characters the keyboard closes. The tip is shown and longer text is cut
            // in afterTextChanged.
            if (mEtGroupRename.getText().toString().length() >= 16) {
                SoftInputUtil.closeKeybord(mEtGroupRename, getActivity());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The delete edits the Editable, which runs afterTextChanged again. On that pass the
            // length is 16, so the tip and keyboard close happen then. Example: pasting up to 20
            // characters deletes positions 16 to 20, and the second pass sees 16.
            if (editable.length() > 16) {
                editable.delete(16, editable.length());
                return;
            }
            // Exactly 16 characters, whether typed or left by the cut above, closes the keyboard
            // and shows the length tip.
            if (editable.toString().length() >= 16) {
                SoftInputUtil.closeKeybord(mEtGroupRename, getActivity());
                Toaster.showShortToast(getActivity(), getString(R.string.chat_rename_text_length_tips));
            }
        }
    };

    public void setChatNameWatcher(ChatNameWatcher chatNameWatcher) {
        mChatNameWatcher = chatNameWatcher;
    }

    public static ChatGroupRenameDialog newInstance(String name, String groupId) {
        ChatGroupRenameDialog fragment = new ChatGroupRenameDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, name);
        args.putString(ARG_PARAM2, groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mName = getArguments().getString(ARG_PARAM1);
            // Read only when arguments exist; a dialog built without newInstance keeps mName and
            // mGroupId null.
            mGroupId = getArguments().getString(ARG_PARAM2);
        }
        // A dialog that the system recreates has lost the watcher given by setChatNameWatcher.
        if (mChatNameWatcher == null) {
            mChatNameWatcher = opener(this, ChatNameWatcher.class);
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Runs for every fragment attached to this dialog's child manager. A child that is not a
        // ChatNameWatcher raises a RuntimeException; one that is replaces the current watcher.
        if (!(childFragment instanceof ChatNameWatcher)) {
            throw new RuntimeException(childFragment.toString() + " must implement FaqEditDialogConfirm");
        }
        mChatNameWatcher = (ChatNameWatcher) childFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_group_rename, container, false);
        ButterKnife.bind(this, view);
        mEtGroupRename.setText(mName);
        // Puts the cursor after the preset name, so typing appends to it.
        mEtGroupRename.setSelection(mEtGroupRename.getText().length());
        // The watcher is added after setText, so filling in the preset name runs no length check.
        // A preset longer than 16 characters is cut only when the text next changes.
        mEtGroupRename.addTextChangedListener(mTextWatcher);
        EMClient.getInstance().groupManager().getGroup(mGroupId);
        SoftInputUtil.openKeybord(mEtGroupRename, getActivity());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

    }

    @OnClick({R.id.tv_group_rename_cancel, R.id.tv_group_rename_confirm})
    public void onViewClicked(View view) {
        // Runs for both buttons before either branch dismisses the dialog.
        SoftInputUtil.closeKeybord(mEtGroupRename, getActivity());
        switch (view.getId()) {
            case R.id.tv_group_rename_cancel:
                dismiss();
                break;
            case R.id.tv_group_rename_confirm:
                // The trimmed name is passed as is, even when empty.
                String newName = mEtGroupRename.getText().toString().trim();
                mChatNameWatcher.onRenameCompleted(newName);
                dismiss();
                break;
        }
    }

    public interface ChatNameWatcher {
        void onRenameCompleted(String name);//群名变化
    }
}
