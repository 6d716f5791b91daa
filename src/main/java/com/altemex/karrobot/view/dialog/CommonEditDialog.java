/*
 * A rename dialog built on BaseDialogFragment. The old name travels in the arguments and fills the
 * input. The keyboard opens with the view and closes on either button. Confirm passes the trimmed
 * text to ChatNameWatcher. The watcher is a plain field: if it is null in onCreate, it is filled
 * from opener.
 */
package com.altemex.karrobot.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.altemex.karrobot.util.SoftInputUtil;
import com.fenlator.karrobot.R;

/**
 * 改名对话框（昵称、宝宝名字、设备名字）：输入框预填原名，确定后把去掉首尾空格的新名字交给ChatNameWatcher
 */
public class CommonEditDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * The key under which newInstance stores the name and onCreateView reads it back.
     */
    private static final String ARG_NAME = "mName";
    private EditText mEtName;
    private ChatNameWatcher mChatNameWatcher;

    /**
     * groupId: 与群改名对话框同一签名，这里不用
     */
    public static CommonEditDialog newInstance(String name, String groupId) {
        CommonEditDialog fragment = new CommonEditDialog();
        Bundle args = new Bundle();
        args.putString(ARG_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    public void setChatNameWatcher(ChatNameWatcher chatNameWatcher) {
        mChatNameWatcher = chatNameWatcher;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog that the system recreates has lost the watcher given by setChatNameWatcher.
        if (mChatNameWatcher == null) {
            mChatNameWatcher = opener(this, ChatNameWatcher.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_group_rename, container, false);
        mEtName = (EditText) view.findViewById(R.id.et_group_rename);
        mEtName.setText(getArguments().getString(ARG_NAME));
        // The cursor goes to the end of the prefilled name.
        mEtName.setSelection(mEtName.getText().length());
        view.findViewById(R.id.tv_group_rename_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_group_rename_confirm).setOnClickListener(this);
        // The keyboard is opened for the input as soon as the view is built.
        SoftInputUtil.openKeybord(mEtName, getActivity());
        return view;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is closed for both buttons, before the dialog goes away.
        SoftInputUtil.closeKeybord(mEtName, getActivity());
        if (view.getId() == R.id.tv_group_rename_confirm) {
            // The text is trimmed, so "  Bob " becomes "Bob" and an input of only spaces gives "".
            mChatNameWatcher.onRenameCompleted(mEtName.getText().toString().trim());
        }
        // Both buttons dismiss the dialog; only confirm reports a name.
        dismiss();
    }

    public interface ChatNameWatcher {
        void onRenameCompleted(String name);
    }
}
