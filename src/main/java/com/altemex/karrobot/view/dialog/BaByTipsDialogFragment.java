/*
 * Two-button dialog that reports the user's choice to an OnDialogClickListener. tv_baby_to_set
 * calls onConfirmClick and sends an event; tv_baby_no_set calls onCancelClick, and both then
 * dismiss. The listener comes from setOnDialogClickListener or, after the system recreates the
 * dialog, from the fragment that opened it. A flag set by the buttons and read in onDismiss makes
 * sure each dismissal reports at most one choice.
 */
package com.altemex.karrobot.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.util.YouMengUtils;

import java.util.HashMap;

public class BaByTipsDialogFragment extends BaseDialogFragment {
    @Bind(R.id.tv_baby_to_set)
    TextView tvBabyToSet;
    @Bind(R.id.tv_baby_no_set)
    TextView tvBabyNoSet;
    private OnDialogClickListener mOnDialogClickListener;
    /**
     * Set by onViewClicked before it dismisses, then read and cleared by onDismiss; it is false
     * while the dialog is open and no button has been tapped.
     */
    private boolean mButtonClicked;

    /**
     * A dismissal not caused by either button reports onCancelClick to the listener.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!mButtonClicked && mOnDialogClickListener != null) {
            mOnDialogClickListener.onCancelClick();
        }
        // Reset so that a later dismissal of the same instance is judged afresh. Trace: tapping
        // tv_baby_no_set sets the flag, calls onCancelClick and dismisses; when onDismiss runs,
        // the flag is true, so onCancelClick is not called a second time.
        mButtonClicked = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog that the system recreates has lost the listener given by
        // setOnDialogClickListener.
        if (mOnDialogClickListener == null) {
            mOnDialogClickListener = opener(this, OnDialogClickListener.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_baby_tips, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void setOnDialogClickListener(OnDialogClickListener mOnDialogClickListener) {
        this.mOnDialogClickListener = mOnDialogClickListener;
    }

    @OnClick({R.id.tv_baby_no_set, R.id.tv_baby_to_set})
    public void onViewClicked(View view) {
        // Set before either branch dismisses, so that onDismiss, which reads it, does not report a
        // cancel on top of the button's own callback.
        mButtonClicked = true;
        switch (view.getId()) {
            case R.id.tv_baby_no_set:
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onCancelClick();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.tv_baby_to_set:
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onConfirmClick();
                }
                youmengCountBaby();
                dismissAllowingStateLoss();
                break;
        }
    }

    public interface OnDialogClickListener {
        void onCancelClick();

        void onConfirmClick();
    }

    private void youmengCountBaby() {
        // Sends the event Click_Enter_BabyDataList with path set to 0 through YouMengUtils; it is
        // reached only from the tv_baby_to_set branch.
        HashMap hashMap = new HashMap();
        hashMap.put("path", 0);
        YouMengUtils.onEvent("Click_Enter_BabyDataList", hashMap);
    }
}
