/*
 * Dialog with no callbacks or bound fields. It inflates the dialog_chat_max_text_length layout and
 * shows it in the no-title style that BaseDialogFragment sets.
 */
package com.altemex.karrobot.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class ChatCreateGroupMaxLengthDialog extends BaseDialogFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_chat_max_text_length, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
