package com.altemex.karrobot.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.fenlator.karrobot.R;

public class BaseDialogFragment extends DialogFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is built, so it is set in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
    }

    /**
     * The fragment that opened the dialog, when it is a T, or null: its target, or its parent when
     * the dialog was shown in that fragment's child manager. A dialog that the system recreates
     * takes back from here the listener that its setter gave.
     */
    public static <T> T opener(Fragment dialog, Class<T> type) {
        if (type.isInstance(dialog.getTargetFragment())) {
            return type.cast(dialog.getTargetFragment());
        }
        return type.isInstance(dialog.getParentFragment()) ? type.cast(dialog.getParentFragment()) : null;
    }
}
