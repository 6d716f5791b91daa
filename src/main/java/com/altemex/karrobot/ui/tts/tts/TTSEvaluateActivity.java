/*
 * Fragment where the user rates the TTS voice with stars, picks tags and submits feedback. A
 * rating change truncates the star count to an integer, updates the visible sections and the
 * commit button, swaps the tag list for that level and gives the tag layout a new adapter.
 * Selecting tags rewrites the advice box from the chosen labels. The commit button sends the box
 * text and the star count to the presenter. The presenter answers through onEvaluteSuccess, which
 * swaps to the completion layout, or through onEvaluateFailed, which shows a toast.
 */
package com.altemex.karrobot.ui.tts.tts;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.ui.tts.tts.presenter.evaluate.TTSEvaluateContract;
import com.altemex.karrobot.ui.tts.tts.presenter.evaluate.TTSEvaluatePresenterImpl;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.view.RatingBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * TTS评价
 */
public class TTSEvaluateActivity extends AppBaseFragment<TTSEvaluateContract.TTSEvaluateView, TTSEvaluateContract.ITTSEvaluatePresenter> implements TTSEvaluateContract.TTSEvaluateView {
    @Bind(R.id.rb_evaluate)
    RatingBar mRbEvaluate;
    @Bind(R.id.tv_commit_advice)
    TextView mTvCommitAdvice;/** 一星*/
    /**
     * Star levels compared with ratingNum; levels 1 to 3 share one tag list and differ only in the
     * summary text.
     */
    private static final int EVALUTE_1 = 1;
    /** 二星*/
    private static final int EVALUTE_2 = 2;
    /** 三星*/
    private static final int EVALUTE_3 = 3;
    /** 四星*/
    private static final int EVALUTE_4 = 4;
    /** 五星**/
    private static final int EVALUTE_5 = 5;
    @Bind(R.id.et_advice)
    EditText mEtAdvice;
    @Bind(R.id.btn_commit_advice)
    Button mBtnCommitAdvice;
    @Bind(R.id.ll_main_layout)
    LinearLayout mLlMainLayout;
    @Bind(R.id.tv_evaluate_content)
    TextView mTvEvaluateContent;
    @Bind(R.id.rl_evaluate)
    RelativeLayout mRlEvaluate;
    @Bind(R.id.ll_evaluate_complete)
    LinearLayout mLlEvaluateComplete;
    @Bind(R.id.tfl_evaluate)
    TagFlowLayout mTflEvaluate;
    @Bind(R.id.tv_evaluate_tips)
    TextView mTvEvaluateTips;
    /***
     * 评价数量
     */
    private int ratingNum = 0;

    /** 集合**/
    private List<String> mStringList;
    /**
     * 评价适配器
     */
    private TagAdapter mTagAdapter;
    /**
     * 字符串拼接
     */
    private StringBuffer mStringBuffer = new StringBuffer();

    @Override
    protected int getContentView() {
        return R.layout.activity_tts_evaluate;
    }

    @Override
    public TTSEvaluateContract.ITTSEvaluatePresenter initPresenter() {
        return new TTSEvaluatePresenterImpl(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_title_advice_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // The tag layout is filled before the rating listener is set, so the five-star labels show
        // until the user rates.
        initTabLayout();
        initRatingBarListener();
    }

    /**
     * 监听星级变化
     */
    private void initRatingBarListener() {
        mRbEvaluate.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // The cast truncates, so a rating of 3.5 counts as 3 stars and gets the three-star
                // text.
                ratingNum = (int) ratingCount;
                showStarView();
                // A new adapter is built over the list that showStarView just replaced, because
                // the old adapter still refers to the previous list.
                mTagAdapter = new TagAdapter(mStringList) {
                    @Override
                    public View getView(FlowLayout parent, int position,
                                        Object t) {
                        TextView tv = (TextView) getLayoutInflater()
                                .inflate(R.layout.item_text, parent, false);
                        tv.setText(t.toString());
                        return tv;
                    }
                };
                mTflEvaluate.setAdapter(mTagAdapter);
                if (mTagAdapter != null)
                    mTagAdapter.notifyDataChanged();
            }
        });
    }

    private void showStarView() {
        showRateView();
        // Counts of 5 and 4 each have their own labels; any other count, including 0, gets the
        // low-rating labels.
        if (ratingNum == EVALUTE_5) {
            showFiveStarView();
        } else if (ratingNum == EVALUTE_4) {
            showFourthStarView();

        } else {
            showOtherStarView();
        }
        // Sets the summary only for 1 to 3 stars; the 4- and 5-star texts were already set by
        // their own methods.
        showEvaluateContent();
    }

    private void showEvaluateContent() {
        if (ratingNum == EVALUTE_3) {
            mTvEvaluateContent.setText(R.string.ev_just_so_so);
        } else if (ratingNum == EVALUTE_2) {
            mTvEvaluateContent.setText(R.string.ev_little_poor);
        } else if (ratingNum == EVALUTE_1) {
            mTvEvaluateContent.setText(R.string.ev_poor);

        }
    }

    /**
     * Labels for 0 to 3 stars; these are fixed strings rather than string resources, and no
     * summary is set here.
     */
    private void showOtherStarView() {
        mStringList = new ArrayList<>();
        mStringList.add("不像我的声音");
        mStringList.add("噪声太大");
        mStringList.add("听不清楚");
        mStringList.add("听不懂在说什么");
        mStringList.add("像个机器人在说话");

    }

    private void showFourthStarView() {
        mTvEvaluateContent.setText("满意，有改善空间");
        mStringList = new ArrayList<>();
        mStringList.add("有点杂音");
        mStringList.add("音质不太好");
        mStringList.add("等待时间长");
        mStringList.add(getString(R.string.ev_process_failed));
        mStringList.add(getString(R.string.ev_sound_not_like));
    }

    private void showFiveStarView() {
        mTvEvaluateContent.setText(R.string.ev_very_good);
        mStringList = new ArrayList<>();
        initCommonEvaluateData();

    }

    /**
     * At 0 stars the tips text replaces the summary, the tag area is hidden but keeps its space,
     * and the commit button is disabled and given the disabled background.
     */
    private void showRateView() {
        if (ratingNum > 0) {
            mTvEvaluateContent.setVisibility(View.VISIBLE);
            mTvEvaluateTips.setVisibility(View.GONE);
            mRlEvaluate.setVisibility(View.VISIBLE);
            mBtnCommitAdvice.setEnabled(true);
            mBtnCommitAdvice.setBackgroundResource(R.drawable.orange_normal_bg);
        } else {
            mTvEvaluateTips.setVisibility(View.VISIBLE);
            mTvEvaluateContent.setVisibility(View.GONE);
            mRlEvaluate.setVisibility(View.INVISIBLE);
            mBtnCommitAdvice.setEnabled(false);
            mBtnCommitAdvice.setBackgroundResource(R.drawable.btn_blue_unable);
        }
    }


    /***
     * 评价标签
     */
    private void initTabLayout() {
        initTagLayout();
        mTflEvaluate.setAdapter(mTagAdapter);
        initTagLayoutListener();

    }

    private void initTagLayout() {
        mStringList = new ArrayList<>();
        mStringList = new ArrayList<>();
        initCommonEvaluateData();
        mTagAdapter = new TagAdapter(mStringList) {
            @Override
            public View getView(FlowLayout parent, int position,
                                Object t) {
                TextView tv = (TextView) getLayoutInflater()
                        .inflate(R.layout.item_text, parent, false);
                tv.setText(t.toString());
                return tv;
            }
        };
    }

    /**
     * Adds the five-star labels to the current list; both callers create a fresh list first so the
     * labels are not added twice.
     */
    private void initCommonEvaluateData() {
        mStringList.add(getString(R.string.ev_same_me));
        mStringList.add(getString(R.string.ev_sound_good));
        mStringList.add(getString(R.string.ev_good_idea));
        mStringList.add(getString(R.string.ev_tips_good));
        mStringList.add(getString(R.string.ev_baby_like));
    }

    private void initTagLayoutListener() {
        mTflEvaluate.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes the list behind the current adapter, since each rating
                // change replaces list and adapter together.
                mStringBuffer.append(mStringList.get(position));
                return true;
            }
        });
        mTflEvaluate.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The box is cleared and rebuilt from every selected tag, each label followed by a
                // space; selecting positions 0 and 2 gives the first and third labels with a
                // trailing space. Text typed by hand is lost on each selection change.
                mEtAdvice.setText("");
                for (int pos : selectPosSet) {
                    if (mStringList != null) {
                        mEtAdvice.append(mStringList.get(pos) + " ");
                    }
                }
            }
        });
    }


    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onEvaluteSuccess() {
        // Posted with runOnUiThread so the view changes run on the UI thread whichever thread
        // calls this.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLlMainLayout.setVisibility(View.GONE);
                mLlEvaluateComplete.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onEvaluateFailed(String msg) {
        Toaster.showShortToast(getActivity(), msg);
    }

    @OnClick(R.id.btn_commit_advice)
    public void onViewClicked() {
        // Sends the advice box text, typed or assembled from tags, with the integer star count.
        mPresenter.userFeedback(mEtAdvice.getText().toString(), ratingNum);
    }
}
