/*
 * Screen for inviting a person into a chat group by phone number. initData reads the group id from
 * the arguments, and initView wires a watcher that enables the create button only while the field
 * holds text. A tap on create hands the trimmed number and the group id to the group-manager
 * presenter. The presenter answers through the view callbacks below, which either close the screen
 * on success or show a short toast for each failure case.
 */
package com.altemex.karrobot.ui.chat;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.presenter.manager.ChatGroupManagerContract;
import com.altemex.karrobot.presenter.manager.ChatGroupManagerPresenter;
import com.altemex.karrobot.util.Toaster;

public class ChatGroupAddPersonFragment extends AppBaseFragment<ChatGroupManagerContract.ChatGroupManagerView, ChatGroupManagerContract.IChatGroupManagerPresenter> implements ChatGroupManagerContract.ChatGroupManagerView {

    @Bind(R.id.et_person_num)
    EditText mEtPersonNum;
    @Bind(R.id.iv_delete)
    ImageView mIvDelete;
    @Bind(R.id.btn_create)
    Button mBtnCreate;
    /**
     * Group id from the "groupId" argument; it is passed unchanged with every addPerson call.
     */
    private String mGroupId;

    @Override
    public ChatGroupManagerContract.IChatGroupManagerPresenter initPresenter() {
        return new ChatGroupManagerPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.chat_group_add_person_title);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mGroupId = getArguments().getString("groupId");
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        initListener();
    }

    private void initListener() {
        mEtPersonNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                if (length > 0) {
                    mBtnCreate.setEnabled(true);
                    mBtnCreate.setTextColor(Color.parseColor("#ff202020"));
                } else {
                    mBtnCreate.setEnabled(false);
                    mBtnCreate.setTextColor(Color.parseColor("#ffb0b0b0"));
                }
            }
        });
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_group_add_person;
    }

    @Override
    public void onSucceed() {
        // Finishes the hosting activity before showing the invite-success toast, using that same
        // activity as the toast's context.
        getActivity().finish();
        Toaster.showShortToast(getActivity(), R.string.invite_success);
    }

    @Override
    public void onFailed() {
        String invite_fail_text = getResources().getString(R.string.Add_group_members_fail);
        // The message is always the localized failure prefix plus one fixed suffix, since the
        // callback receives no reason from the presenter.
        Toaster.showShortToast(getActivity(), invite_fail_text + ":你不是群主");
    }

    @Override
    public void onNumberSame() {
        Toaster.showShortToast(getActivity(), "不能邀请自己");
    }

    @Override
    public void onSearchUserFailed() {
        Toaster.showShortToast(getActivity(), "查找用户失败");
    }

    @Override
    public void onNumberEmpty() {
        Toaster.showShortToast(getActivity(), "手机号不能为空");
    }

    @OnClick({R.id.iv_delete, R.id.btn_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                break;
            case R.id.btn_create:
                // Trims surrounding whitespace before handing the number over, so " 138 " arrives
                // as "138".
                mPresenter.addPerson(mEtPersonNum.getText().toString().trim(), mGroupId);
                break;
        }
    }
}
