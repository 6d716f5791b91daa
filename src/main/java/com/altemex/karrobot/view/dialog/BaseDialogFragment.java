package com.altemex.karrobot.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.fenlator.karrobot.R;

public class BaseDialogFragment extends DialogFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is built, so it is set in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
    }
}
