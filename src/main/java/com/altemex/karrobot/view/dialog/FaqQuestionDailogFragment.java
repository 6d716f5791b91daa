/*
 * Bottom-anchored dialog for editing a FAQ question or answer, filled from arguments built by
 * newInstance: prefilled text, a title and a type int. onCreateView binds the views, fills them,
 * opens the keyboard and watches edits to keep a "count/limit" label and its colour current (20
 * for TYPE_QUESTION, 120 for TYPE_ANSWER). Confirm runs the Chinese-word check and then the length
 * rules. Only when both pass are the text and mType handed to the FaqEditDialogConfirm listener
 * and the dialog dismissed. The listener is set with setDialogConfirmListener, or looked up
 * through opener in onCreate when still null.
 */
package com.altemex.karrobot.view.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.util.RegUtils;
import com.altemex.karrobot.util.SoftInputUtil;
import com.altemex.karrobot.util.Toaster;

public class FaqQuestionDailogFragment extends BaseDialogFragment {

    /**
     * Values of mType that choose the upper limit. Any other value keeps only the 3-character
     * minimum and leaves tvLimit unset.
     */
    public static final int TYPE_QUESTION = 9;
    public static final int TYPE_ANSWER = 10;
    private static final String ARG_PARAM1 = "mName";
    private static final String ARG_PARAM2 = "mGroupId";
    @Bind(R.id.et_answer)
    EditText etAnswer;

    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    @Bind(R.id.tv_limit)
    TextView tvLimit;

    private String mName;
    /**
     * Stays -1 only when getArguments() is null in onCreate.
     */
    private int mType = -1;

    private FaqEditDialogConfirm mDialogConfirm;
    @Bind(R.id.tv_faq_dialog_title)
    TextView mTvFaqDialogTitle;
    private String mTitle;
    private static final String TITLE = "title";

    public void setDialogConfirmListener(FaqEditDialogConfirm dialogConfirm) {
        mDialogConfirm = dialogConfirm;
    }


    /**
     * Cancel closes the keyboard before dismissing. dismissAllowingStateLoss lets either path
     * dismiss even after the host has saved its state.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                SoftInputUtil.closeKeybord(etAnswer, getActivity());
                dismissAllowingStateLoss();
                break;
            case R.id.tv_confirm:
                afterConfirmAction();
                break;
        }
    }

    /**
     * confirm之后
     */
    private void afterConfirmAction() {
        // A true result means a check failed and a toast is already shown, so confirm stops here
        // and the dialog stays open with the text intact.
        if (isMatchWordLimit()) return;
        // The listener comes from setDialogConfirmListener, or from the target fragment once the
        // system has recreated the dialog; there is no null check here.
        mDialogConfirm.onConfirm(etAnswer.getText().toString(), mType);
        SoftInputUtil.closeKeybord(etAnswer, getActivity());
        dismissAllowingStateLoss();
    }

    /**
     * 满足字数限制
     */
    private boolean isMatchWordLimit() {
        // 允许中文
        if (!RegUtils.isChineseWord(etAnswer.getText().toString())) {
            Toaster.showShortToast(getActivity(), R.string.string_faq_chinese_word);
        } else {
            // The text passed RegUtils.isChineseWord, so the length rules alone decide the result.
            return isOverWordLimit();
        }
        // Reached only when the word check failed; true tells afterConfirmAction to stop.
        return true;
    }

    /**
     * 超出字数限制
     */
    private boolean isOverWordLimit() {
        // The 3-character minimum holds for every type; for example "ab" (length 2) shows the
        // limit-3 toast and returns true.
        if (etAnswer.getText().toString().length() < 3) {
            Toaster.showShortToast(getActivity(), R.string.string_faq_limit_3);
            return true;
        } else if (mType == TYPE_QUESTION) {
            // A 21-character question fails here, while exactly 20 passes.
            if (etAnswer.getText().toString().length() > 20) {
                Toaster.showLongToast(getActivity(), R.string.string_word_limit_20);
                return true;
            }
        } else if (mType == TYPE_ANSWER) {
            if (etAnswer.getText().toString().length() > 120) {
                Toaster.showLongToast(getActivity(), R.string.string_word_limit_120);
                return true;
            }
        }
        // Also reached for a type other than 9 or 10 once the minimum is met.
        return false;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * The int passed as groupId is stored under ARG_PARAM2 and read back into mType in onCreate,
     * so it chooses the 20 or 120 limit. Arguments, unlike fields, survive recreation.
     */
    public static FaqQuestionDailogFragment newInstance(String name, String title, int groupId) {
        FaqQuestionDailogFragment fragment = new FaqQuestionDailogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, name);
        args.putInt(ARG_PARAM2, groupId);
        args.putString(TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mName = getArguments().getString(ARG_PARAM1);
            mType = getArguments().getInt(ARG_PARAM2);
            mTitle = getArguments().getString(TITLE);
        }
        // A dialog that the system recreates has lost the listener given by
        // setDialogConfirmListener.
        if (mDialogConfirm == null) {
            mDialogConfirm = opener(this, FaqEditDialogConfirm.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_faq_question_edit, container, false);
        // Binding must come before initTextView and the watcher, which both use the bound views.
        ButterKnife.bind(this, view);
        //自定义dialog外边距
        initTextView();
        initDialogWindow();
        //自动弹起软件盘
        SoftInputUtil.openKeybord(etAnswer, getActivity());
        initEditTextWatcher();
        // Back and outside taps dismiss the dialog without running the confirm checks or calling
        // the listener.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        initSoftInputListener();
        return view;
    }

    /**
     * 初始化
     */
    private void initTextView() {
        mTvFaqDialogTitle.setText(mTitle);
        etAnswer.setText(mName);
        // Puts the cursor after the prefilled text; with a null mName the field is empty and the
        // selection is 0.
        etAnswer.setSelection(etAnswer.getText().length());
        // Here only prefilled text enables confirm; otherwise the watcher enables it on the first
        // edit.
        if (mName != null) {
            tvConfirm.setEnabled(true);
        }
        if (mType == TYPE_QUESTION) {
            // For example, 5 prefilled characters give "5/20" for a question.
            tvLimit.setText(etAnswer.getText().toString().length() + "/" + "20");
        } else if (mType == TYPE_ANSWER) {
            tvLimit.setText(etAnswer.getText().toString().length() + "/" + "120");
        }
    }

    /**
     * 初始化dialog window
     */
    private void initDialogWindow() {
        Window window = getDialog().getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        // onStart, which runs after this, replaces these with full width and WRAP_CONTENT height
        // at the bottom.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    private void initEditTextWatcher() {
        etAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Confirm is enabled for any non-empty text, even below the minimum of 3; the
                // minimum is checked only on click.
                tvConfirm.setEnabled(etAnswer.getText().toString().length() > 0);
                if (mType == TYPE_QUESTION) {
                    tvLimit.setText(etAnswer.getText().toString().length() + "/" + "20");
                } else if (mType == TYPE_ANSWER) {
                    //字数限制
                    tvLimit.setText(etAnswer.getText().toString().length() + "/" + "120");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter switches to color_ff3638 once the text exceeds the limit, for
                // example 21 characters for a question. Typing itself is not cut off.
                if (mType == TYPE_QUESTION) {
                    setTextLimitColor(s, 20);
                } else if (mType == TYPE_ANSWER) {
                    setTextLimitColor(s, 120);
                }
            }
        });
    }

    private void setTextLimitColor(Editable s, int lenght) {
        if (s.toString().length() > lenght) {
            tvLimit.setTextColor(getResources().getColor(R.color.color_ff3638));
        } else {
            tvLimit.setTextColor(getResources().getColor(R.color.color_hint));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // A ColorDrawable of 0 makes the window background fully transparent, so only the
            // layout's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Final placement is full width, height of its content, pinned to the screen bottom.
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    private void initSoftInputListener() {
        // A touch-down reaching the decor view's listener closes the keyboard. Returning false
        // leaves the event unconsumed.
        getDialog().getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    SoftInputUtil.closeKeybord(etAnswer, getActivity());
                }
                return false;
            }
        });
    }

    /**
     * Receives the entered text and mType, only after both checks pass.
     */
    public interface FaqEditDialogConfirm {
        void onConfirm(String content, int type);
    }
}
