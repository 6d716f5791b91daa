/*
 * Shows one built-in FAQ entry whose question, answer, id and bound flag come from the fragment
 * arguments. The add button is hidden when the entry is already bound. Tapping the button asks the
 * presenter to create a custom entry from the id, and success closes the host activity.
 */
package com.altemex.karrobot.ui.faq;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.presenter.faq.FaqRecommendContentContract;
import com.altemex.karrobot.presenter.faq.FaqRecommendContentPresenter;

/**
 * 内置常见问题
 */

public class FaqRecommendContentFragment extends AppBaseFragment<FaqRecommendContentContract.IFaqRecommendContentView, FaqRecommendContentContract.IFaqRecommendContentPresenter> implements FaqRecommendContentContract.IFaqRecommendContentView {


    @Bind(R.id.tv_faq_question)
    TextView tvFaqQuestion;
    @Bind(R.id.rl_faq_question)
    RelativeLayout rlFaqQuestion;
    @Bind(R.id.tv_faq_answer)
    TextView tvFaqAnswer;
    @Bind(R.id.rl_faq_answer)
    RelativeLayout rlFaqAnswer;
    private String mQuestion;
    private String mAnswer;
    @Bind(R.id.btn_add_question)
    Button mBtnAddQuestion;
    private long mFaqId;
    /**
     * Read from the arguments. True means the entry is already bound, which hides the add button.
     */
    private boolean isBound;

    @Override
    public FaqRecommendContentContract.IFaqRecommendContentPresenter initPresenter() {
        return new FaqRecommendContentPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.title_recommend_faq);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View root) {
        super.initView(savedInstanceState, root);
        initView();
    }

    private void initView() {
        // Displays whatever the fields hold at this point, so it relies on initData having read
        // the arguments first.
        mBtnAddQuestion.setVisibility(isBound ? View.GONE : View.VISIBLE);
        tvFaqQuestion.setText(mQuestion);
        tvFaqAnswer.setText(mAnswer);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments the fields keep their defaults: null texts, id 0 and isBound false.
        // That leaves the add button visible.
        if (getArguments() != null) {
            mQuestion = getArguments().getString("faq_question");
            mAnswer = getArguments().getString("faq_answer");
            mFaqId = getArguments().getLong("faqId");
            isBound = getArguments().getBoolean("faq_isbound");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_faq_recommend_content;
    }

    @OnClick(R.id.btn_add_question)
    public void onViewClicked() {
        mPresenter.createMode(mFaqId);
    }

    @Override
    public void showCreateSucceed() {
        // Success ends the whole host activity, not just this fragment.
        getActivity().finish();

    }

    @Override
    public void showCreateFailed() {

    }
}
