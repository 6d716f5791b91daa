/*
 * Edits one FAQ entry made of a question text and an answer text, either new (mFaqId of -1) or
 * existing (id, question and answer read from the arguments). The add rows open input dialogs, and
 * their onConfirm callback (type 9 for the question, 10 for the answer) fills in and shows the
 * matching row. A long press on a row opens a delete popup that clears that row. The toolbar text
 * is enabled only while both rows are visible; a tap on it sends create or update to the
 * presenter. The delete button leads through a confirm dialog to deleteFaqContent. The presenter
 * answers through showSucceed, which sets result 289 and finishes the activity, or showFailed,
 * which shows a toast.
 */
package com.altemex.karrobot.ui.faq;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.presenter.faq.FaqUserDefineContentContract;
import com.altemex.karrobot.presenter.faq.FaqUserDefineContentPresenter;
import com.altemex.karrobot.ui.easeui.utils.UiUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.util.YouMengUtils;
import com.altemex.karrobot.view.dialog.CommonContentDialog;
import com.altemex.karrobot.view.dialog.FaqQuestionDailogFragment;
import com.altemex.karrobot.view.popup.CommonDeletePop;

public class FaqEditContentFragment extends
		AppBaseFragment<FaqUserDefineContentContract.IFaqUserDefineContentView, FaqUserDefineContentContract.IFaqUserDefineContentPresenter> implements
		FaqQuestionDailogFragment.FaqEditDialogConfirm, View.OnClickListener, View.OnLongClickListener,
		CommonContentDialog.OnClickBtnListener, CommonDeletePop.OnDeleteClickListener,
		FaqUserDefineContentContract.IFaqUserDefineContentView {

	@Bind(R.id.tv_faq_question)
	TextView tvFaqQuestion;
	@Bind(R.id.rl_faq_question)
	RelativeLayout rlFaqQuestion;
	@Bind(R.id.tv_faq_answer)
	TextView tvFaqAnswer;
	@Bind(R.id.rl_faq_answer)
	RelativeLayout rlFaqAnswer;
	@Bind(R.id.rl_add_question)
	RelativeLayout rlAddQuestion;
	@Bind(R.id.rl_add_answer)
	RelativeLayout rlAddAnswer;
	@Bind(R.id.btn_faq_delete_question)
	Button btnFaqDeleteQuestion;

	/**
	 * Each dialog is built on first use and kept, so later openings reuse the same instance with
	 * the text and type it was first given.
	 */
	private FaqQuestionDailogFragment mFaqQuestionDailogFragment;
	private FaqQuestionDailogFragment mFaqAnswerDailogFragment;
	private String mAnswer;
	private String mQuestion;
	/**
	 * -1 marks a new entry; it decides create versus update on save, whether the delete button
	 * shows, and which analytics key is sent.
	 */
	private long mFaqId;
	private CommonContentDialog mCommonContentDialog;
	private TextView textView;// 标题栏保存按钮

	@Override
	public FaqUserDefineContentContract.IFaqUserDefineContentPresenter initPresenter() {
		// The presenter gets the main-thread handler from the base class, presumably so it can
		// post results back to this view.
		return new FaqUserDefineContentPresenter(getMainHandler());
	}

	@Override
	protected String getPageTitle() {
		return getString(R.string.title_add_faq);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		if (getArguments() != null) {
			mQuestion = getArguments().getString("faq_question");
			mAnswer = getArguments().getString("faq_answer");
			// When faqId is absent the -1 default puts the screen in new-entry mode.
			mFaqId = getArguments().getLong("faqId", -1);

		}
	}

	@Override
	protected void initView(Bundle savedInstanceState, View fragView) {
		super.initView(savedInstanceState, fragView);
		initRightBtn();
		initView();
		initLongPressClick();
	}

	private void initView() {
		// A new entry has nothing to delete, so the delete button is hidden. An existing entry
		// already has both parts, so both rows are shown.
		if (mFaqId == -1) {
			btnFaqDeleteQuestion.setVisibility(View.GONE);
		} else {
			btnFaqDeleteQuestion.setVisibility(View.VISIBLE);
			rlFaqQuestion.setVisibility(View.VISIBLE);
			rlFaqAnswer.setVisibility(View.VISIBLE);
		}
		tvFaqQuestion.setText(mQuestion);
		tvFaqAnswer.setText(mAnswer);

	}

	private void initLongPressClick() {
		rlFaqQuestion.setOnLongClickListener(this);
		rlFaqAnswer.setOnLongClickListener(this);
	}

	private void initRightBtn() {
		// 在标题栏右上角添加保存btn
		textView = UiUtils.addText2Toolbar(getToolBar(), "保存", Gravity.END);
		// 默认保存按钮不能点击
		textView.setEnabled(false);
		textView.setTextColor(getResources().getColor(R.color.color_gray_lite));
		// This id is what onClick is bound to, and it is the only view that registers this
		// fragment as a plain click listener.
		textView.setId(R.id.btn_title_right);
		textView.setOnClickListener(this);
	}

	@Override
	protected int getContentView() {
		return R.layout.fragment_faq_edit_content;
	}

	/**
	 * 添加答案
	 * 
	 * @param mEditSpeakContent
	 * @param typeAnswer
	 */

	@SuppressWarnings("ResourceType")
	private void showAnswerPop(String mEditSpeakContent, int typeAnswer) {
		if (mFaqAnswerDailogFragment == null) {
			mFaqAnswerDailogFragment = FaqQuestionDailogFragment.newInstance(mEditSpeakContent,
					getString(R.string.title_faq_device_answer), typeAnswer);
			// 设置点击事件回调
			mFaqAnswerDailogFragment.setDialogConfirmListener(this);
			mFaqAnswerDailogFragment.setTargetFragment(this, 0);

		}
		// Adding a fragment that is already added makes the fragment manager throw, so a second
		// tap while the dialog is open returns here. commitNowAllowingStateLoss adds it at once,
		// even after state has been saved.
		if (mFaqAnswerDailogFragment.isAdded()) {
			return;
		}
		getActivity().getSupportFragmentManager()
				.beginTransaction()
				.add(mFaqAnswerDailogFragment, mFaqAnswerDailogFragment.getClass().getSimpleName())
				.commitNowAllowingStateLoss();

	}

	/**
	 * 添加对话实现
	 */
	@SuppressWarnings("ResourceType")
	public void showQuestionPop(String mEditSpeakContent, int questionType) {
		if (mFaqQuestionDailogFragment == null) {
			mFaqQuestionDailogFragment = FaqQuestionDailogFragment.newInstance(mEditSpeakContent,
					getString(R.string.title_faq_speak_to_device), questionType);
			// 设置点击事件回调
			mFaqQuestionDailogFragment.setDialogConfirmListener(this);
			mFaqQuestionDailogFragment.setTargetFragment(this, 0);

		}
		if (mFaqQuestionDailogFragment.isAdded()) {
			return;
		}
		getActivity()
				.getSupportFragmentManager()
				.beginTransaction()
				.add(mFaqQuestionDailogFragment,
						mFaqQuestionDailogFragment.getClass().getSimpleName())
				.commitNowAllowingStateLoss();

	}

	/**
	 * 删除编辑的内容
	 * 
	 * @param content
	 * @param typeDeleteQ
	 */
	private void showDeletePop(String content, int typeDeleteQ) {

		if (mCommonContentDialog == null) {
			mCommonContentDialog = CommonContentDialog.newInstance(content, typeDeleteQ);
		}
		if (mCommonContentDialog.isAdded()) {
			return;
		}
		getActivity()
				.getSupportFragmentManager()
				.beginTransaction()
				.add(mCommonContentDialog, mCommonContentDialog.getClass().getSimpleName())
				.commitNowAllowingStateLoss();
		// 设置点击事件回调
		mCommonContentDialog.setClickConfirm(this);
		// The callback and target are set after the commit; the dialog's confirm goes to
		// onConfirm(int).
		mCommonContentDialog.setTargetFragment(this, 0);

	}

	@OnClick({ R.id.btn_faq_delete_question, R.id.rl_faq_question, R.id.rl_faq_answer,
			R.id.rl_add_question, R.id.rl_add_answer })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_faq_delete_question:
			String string = getString(R.string.faq_delete_question_tips);
			// The type value is passed through to the dialog; onConfirm(int) ignores it and always
			// deletes by mFaqId.
			int typeDeleteQ = 0;
			showDeletePop(string, typeDeleteQ);

			break;
		case R.id.rl_faq_question:
			break;
		case R.id.rl_faq_answer:
			break;
		case R.id.rl_add_question:
			afterClickAddQuestion();
			break;
		case R.id.rl_add_answer:
			afterClickAddAnswer();
			break;
		}
	}

	private void afterClickAddAnswer() {
		// Only one answer is allowed: a visible answer row means one exists, so the user is told
		// about the limit instead. It must be removed by a long press first.
		if (rlFaqAnswer.getVisibility() == View.VISIBLE) {
			Toaster.showShortToast(getActivity(), R.string.string_faq_question_limit);
			return;
		}
		addAnswerEvent();
		// Type 10 comes back in onConfirm and routes the text to the answer row.
		this.showAnswerPop(tvFaqAnswer.getText().toString(), 10);
	}

	private void afterClickAddQuestion() {
		if (rlFaqQuestion.getVisibility() == View.VISIBLE) {
			Toaster.showShortToast(getActivity(), R.string.string_faq_question_limit);
			return;
		}
		addQuestionEvent();
		this.showQuestionPop(tvFaqQuestion.getText().toString(), 9);
	}

	private void addQuestionEvent() {
		// The analytics key tells adding to a new entry (-1) apart from editing an existing one.
		YouMengUtils.onEvent(mFaqId == -1 ? "Click_CustomQa_Add_AddQ"
				: "Click_CustomQa_Main_Md_AddQ");
	}

	private void addAnswerEvent() {
		YouMengUtils.onEvent(mFaqId == -1 ? "Click_CustomQa_Add_AddA"
				: "Click_CustomQa_Main_Md_AddA");
	}

	@Override
	public void onConfirm(String answer, int typeAnswer) {
		switch (typeAnswer) {
		// 问题
		case 9:
			rlFaqQuestion.setVisibility(View.VISIBLE);
			tvFaqQuestion.setText(answer);
			break;
		// 答案
		case 10:
			rlFaqAnswer.setVisibility(View.VISIBLE);
			tvFaqAnswer.setText(answer);
			break;
		}
		// Saving is enabled only once both rows are visible. For example, confirming a question
		// alone leaves the button gray, and confirming the answer afterwards turns it on.
		if (rlFaqQuestion.getVisibility() == View.VISIBLE
				&& rlFaqAnswer.getVisibility() == View.VISIBLE) {
			textView.setTextColor(getResources().getColor(R.color.color_alarm_time));
			// 控制编辑状态
			textView.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		// 拿到question和answer去保存
		if (mFaqId == -1) {
			// The saved values are read from the text views, not from mQuestion and mAnswer, so
			// dialog edits and deletions are included.
			mPresenter.createFaqContent(tvFaqQuestion.getText().toString(), tvFaqAnswer.getText()
					.toString());
		} else {
			mPresenter.updateFaqContent(mFaqId, tvFaqQuestion.getText().toString(), tvFaqAnswer
					.getText().toString());
		}
	}

	@Override
	public boolean onLongClick(View view) {
		switch (view.getId()) {
		case R.id.rl_faq_question:
			showDialog(rlFaqQuestion);
			break;

		case R.id.rl_faq_answer:
			showDialog(rlFaqAnswer);
			break;
		}
		// Returning false leaves the long press unconsumed, so the following click can still reach
		// onViewClicked, whose cases for these two rows do nothing.
		return false;
	}

	@Override
	public void onConfirm(int selectId) {
		// Deletes the whole entry by id, whichever dialog type was shown.
		mPresenter.deleteFaqContent(mFaqId);
	}

	private void showDialog(View relFaqQuestion) {
		// The row is both the anchor for placing the popup and the view handed back to
		// onViewClick, whose id decides which part is cleared.
		CommonDeletePop commonDeletePop = new CommonDeletePop(getActivity(), relFaqQuestion, 0);
		commonDeletePop.setOnDeleteClickListener(this);
		commonDeletePop.showAtLoaction(relFaqQuestion);
		commonDeletePop.update();

	}

	@Override
	public void showSucceed() {
		getActivity().setResult(289);
		getActivity().finish();
	}

	@Override
	public void showFailed(String msg) {
		Toaster.showShortToast(getActivity(), msg);
	}

	@Override
	public void onViewClick(View anchorView, int selectId) {
		switch (anchorView.getId()) {
		case R.id.rl_faq_question:
			tvFaqQuestion.setText("");
			rlFaqQuestion.setVisibility(View.GONE);
			break;

		case R.id.rl_faq_answer:
			tvFaqAnswer.setText("");
			rlFaqAnswer.setVisibility(View.GONE);
			break;
		}
		// Losing either part disables saving again. This undoes the enabling done in onConfirm.
		if (rlFaqQuestion.getVisibility() == View.GONE || rlFaqAnswer.getVisibility() == View.GONE) {
			// 控制编辑状态
			textView.setTextColor(getResources().getColor(R.color.color_gray_lite));
			// 控制编辑状态
			textView.setEnabled(false);
		}
	}

}
