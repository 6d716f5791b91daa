/*
 * Starts an oral evaluation as soon as data loads. The presenter gets the two poem strings joined
 * as the reference text, the recording path from the "test_noise" argument, a timeout and the
 * noise-check URL. The presenter answers through onTestSuccess or onTestFailed, and both hide the
 * progress view and show a tip and the button. The button opens story recording after a pass or
 * the poem reading page after a failure, then closes this activity.
 */
package com.altemex.karrobot.ui.tts.tts;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altemex.kar.base.RetrofitUrls;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.ui.tts.tts.presenter.testnoise.TTSTestNoiseContract;
import com.altemex.karrobot.ui.tts.tts.presenter.testnoise.TTSTestNoisePresenterImpl;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.fenlator.karrobot.R;

/**
 * 环境检测：把读诗的录音（"test_noise"）和诗句交给口语评测；通过后去录故事，不通过则显示原因、回去重读
 */
public class TTSTestNoiseFragment extends AppBaseFragment<TTSTestNoiseContract.TTSTestNoiseView, TTSTestNoiseContract.ITTSTestNoisePresenter>
        implements TTSTestNoiseContract.TTSTestNoiseView, View.OnClickListener {

    /**
     * 10 * 1000 = 10000, given to the presenter as the evaluation timeout.
     */
    private static final long EVALUATE_TIMEOUT = 10 * 1000L;
    private View mPbTestNoise;
    private TextView mTvTestNoiseTips;
    private Button mBtnTestNoiseNext;
    /**
     * Set by the last evaluation result and read by onClick to pick the next page.
     */
    private boolean mTestPassed;

    @Override
    public TTSTestNoiseContract.ITTSTestNoisePresenter initPresenter() {
        return new TTSTestNoisePresenterImpl(getMainHandler());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Both halves of the poem are joined with no separator, to match what the user read aloud.
        String sample = getString(R.string.tts_poem_content_first) + getString(R.string.tts_poem_content_two);
        mPresenter.oralEvaluate(sample, getArguments().getString("test_noise"), EVALUATE_TIMEOUT,
                RetrofitUrls.SERVER_VOICE_URL + RetrofitUrls.SERVER_NOICE_CHECK);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        mPbTestNoise = contentView.findViewById(R.id.pb_test_noise);
        mTvTestNoiseTips = (TextView) contentView.findViewById(R.id.tv_test_noise_tips);
        mBtnTestNoiseNext = (Button) contentView.findViewById(R.id.btn_test_noise_next);
        mBtnTestNoiseNext.setOnClickListener(this);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_test_voice_title);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_tts_test_noise;
    }

    @Override
    public void onTestSuccess() {
        mTestPassed = true;
        showResult("录音环境很好，开始录制吧", "开始录制");
    }

    @Override
    public void onTestFailed(String message) {
        mTestPassed = false;
        showResult(message, "重新试音");
    }

    private void showResult(String tips, String button) {
        // Uses the views found in initView, so results must arrive after the view is built.
        mPbTestNoise.setVisibility(View.GONE);
        mTvTestNoiseTips.setText(tips);
        mBtnTestNoiseNext.setText(button);
        mBtnTestNoiseNext.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (mTestPassed) {
            ActivityJumpUtils.toTTSStoryRecord(this);
        } else {
            ActivityJumpUtils.toTTSReadingPoem(this);
        }
        // Closes the hosting activity after starting the next page, so going back doesn't return
        // to this result.
        getActivity().finish();
    }
}
