/*
 * Lets the user enter a tag for an alarm and hands it back to the calling activity. A TextWatcher
 * shows the delete icon only while the trimmed text is non-empty, and the delete icon clears the
 * field. Complete returns the text under "alarm_tag" with result code 1003; back finishes without
 * a result. No presenter is used, since initPresenter returns null.
 */
package com.altemex.karrobot.ui.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.vui.lib.basics.base.BasePresenter;

public class AlarmTagFragment extends AppBaseFragment {

    /**
     * These fields are package-visible so that the generated AlarmTagFragment$$ViewBinder can
     * assign them.
     */
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_complete)
    TextView mTvComplete;
    @Bind(R.id.et_tag_name)
    EditText mEtTagName;
    @Bind(R.id.iv_delete)
    ImageView mIvDelete;

    @Override
    protected int getContentView() {
        return R.layout.fragment_alarm_tag;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        getToolBarContainer().setVisibility(View.GONE);
        initEditTextWatcher();
    }

    private void initEditTextWatcher() {
        mEtTagName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trim makes text of spaces alone count as empty, so the icon hides for "   ".
                if(mEtTagName.getText().toString().trim().length()>0){
                    mIvDelete.setVisibility(View.VISIBLE);
                }else{
                    mIvDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_complete,R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_complete:
                finishActivity();
                break;
            case R.id.iv_delete:
                mEtTagName.setText("");
                break;
        }
    }

    private void finishActivity() {
        // This check does not trim, so text of spaces alone, e.g. "  ", is still returned even
        // though the delete icon is hidden.
        if (!TextUtils.isEmpty(mEtTagName.getText().toString())) {
            Intent data = new Intent();
            data.putExtra("alarm_tag", mEtTagName.getText().toString());
            getActivity().setResult(1003, data);
        }
        // Runs with or without a result, so empty text just closes the screen.
        getActivity().finish();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
