/*
 * Screen where the user names a voice. A text watcher enables the confirm button only while the
 * field has text and shows a character count out of 16. Confirming copies the name, plus the mode
 * code held statically in TTSchangePresenterImpl, into a PronunciationPersonInfo and hands it to
 * the presenter. The presenter answers through onSuccess or onFailed. Success caches the name,
 * closes the keyboard, opens the merge screen and finishes the host activity; failure only shows
 * the error text.
 */
package com.altemex.karrobot.ui.tts.tts;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.ui.tts.tts.presenter.name.TTSNameContract;
import com.altemex.karrobot.ui.tts.tts.presenter.name.TTSNamePresenterImpl;
import com.altemex.karrobot.ui.tts.tts.presenter.playerlist.TTSchangePresenterImpl;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.SoftInputUtil;
import com.altemex.karrobot.util.Toaster;
import com.altemex.util.UnisCacheUtils;

public class TTSNameFragment extends AppBaseFragment<TTSNameContract.TTSNameView, TTSNameContract.ITTSNamePresnter> implements TTSNameContract.TTSNameView {

    @Bind(R.id.et_tts_name)
    EditText mEtTtsName;
    @Bind(R.id.btn_confirm)
    Button mBtnConfirm;
    @Bind(R.id.tv_num)
    TextView mTvNum;

    /**
     * Built once with the fragment and refilled on each confirm tap, so repeated taps send the
     * same object carrying the latest name.
     */
    private PronunciationPersonInfo mPronunciationPersonInfo = new PronunciationPersonInfo();

    @Override
    public TTSNameContract.ITTSNamePresnter initPresenter() {
        return new TTSNamePresenterImpl(getMainHandler());
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_ttsname;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        initView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_name_title);
    }

    private void initView() {
        // Until the first edit the watcher has not run, so the button's enabled state and the
        // counter keep whatever the layout sets.
        mEtTtsName.addTextChangedListener(mTextWatcher);
        SoftInputUtil.openKeybord(mEtTtsName, getActivity());
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: typing "a" enables the button, and deleting it again disables it.
            if (mEtTtsName.getText().toString().length() > 0) {
                mBtnConfirm.setEnabled(true);
            } else {
                mBtnConfirm.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The limit of 16 is written into the text here, not read from the field; after five
            // characters the counter reads "5/16".
            mTvNum.setText(s.length() + "/16");
        }
    };
    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {

        // Checked again on tap rather than relying only on the button's state; an empty field
        // shows the hint toast instead of calling the presenter.
        if (!TextUtils.isEmpty(mEtTtsName.getText().toString())) {
            if (mPronunciationPersonInfo != null) {
                mPronunciationPersonInfo.setName(mEtTtsName.getText().toString());
                // Reads a static field of TTSchangePresenterImpl, so it carries whatever value was
                // last stored there.
                mPronunciationPersonInfo.setModeCode(TTSchangePresenterImpl.modeCode);
                mPresenter.updatePronunciationPerson(mPronunciationPersonInfo);
            }
        } else {
            Toaster.showShortToast(getActivity(), getString(R.string.tts_input_tts_name));
        }

    }

    @Override
    public void onSuccess() {
        jumpToMerge();
    }

    private void jumpToMerge() {
        // The cached name is read back from the field rather than from the info object, under the
        // key "tts_player_name".
        UnisCacheUtils.put("tts_player_name",mEtTtsName.getText().toString());
        SoftInputUtil.closeKeybord(mEtTtsName, getActivity());
        ActivityJumpUtils.toMergeIng(this, "merge_start");
        getActivity().finish();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    break;
            }
        }
    };


    @Override
    public void onFailed(String error) {
        // The presenter's error string is shown as given.
        Toaster.showShortToast(getActivity(), error);
    }
}
