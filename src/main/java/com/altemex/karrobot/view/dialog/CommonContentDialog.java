/*
 * A DialogFragment showing a message with cancel and confirm buttons. The content and an int tag
 * live in the fragment's arguments, so they are kept when the system recreates the dialog. The
 * listener is a plain field: if it is null in onCreate, it is filled from
 * BaseDialogFragment.opener.
 */
package com.altemex.karrobot.view.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlator.karrobot.R;

/**
 * A message with 取消 and 确定. Confirming tells the listener the tag the dialog was made with.
 */
public class CommonContentDialog extends DialogFragment {

    private OnClickBtnListener mListener;

    public static CommonContentDialog newInstance(String content, int tag) {
        CommonContentDialog dialog = new CommonContentDialog();
        // The arguments must exist before updateBundleData, which writes into them and does not
        // create them.
        dialog.setArguments(new Bundle());
        dialog.updateBundleData(content, tag);
        return dialog;
    }

    /**
     * New text and tag for the next time the dialog is shown.
     */
    public void updateBundleData(String content, int tag) {
        // The values are read only when the view is created, so a change affects the next showing,
        // not a view already on screen.
        getArguments().putString("content", content);
        getArguments().putInt("tag", tag);
    }

    public void setClickConfirm(OnClickBtnListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title area, so only the inflated layout shows.
        setStyle(STYLE_NO_TITLE, 0);
        // A dialog that the system recreates has lost the listener given by setClickConfirm.
        if (mListener == null) {
            // BaseDialogFragment.opener is asked for an OnClickBtnListener; whatever it gives
            // becomes the listener.
            mListener = BaseDialogFragment.opener(this, OnClickBtnListener.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common_content, container, false);
        ((TextView) view.findViewById(R.id.tv_common_dialog_content)).setText(getArguments().getString("content"));
        view.findViewById(R.id.tv_common_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_common_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the listener gets the tag from the
                // arguments, if a listener is set.
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(getArguments().getInt("tag"));
                }
            }
        });
        return view;
    }

    public interface OnClickBtnListener {
        void onConfirm(int tag);
    }
}
