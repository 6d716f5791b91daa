/*
 * Lets the user name a new chat group and submit it. A text watcher enables the create button and
 * shows the clear icon only while the field has text. Create either sends the trimmed name to the
 * presenter or, for a name over the limit, shows a limit dialog. The presenter answers with
 * onCreateOk, which closes the screen, or with onCreateFaild, which toasts the reason.
 */
package com.altemex.karrobot.ui.chat;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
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
import com.altemex.karrobot.presenter.chat.group.ChatCreatGroupContract;
import com.altemex.karrobot.presenter.chat.group.ChatGroupCreatePresenter;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.view.dialog.ChatCreateGroupMaxLengthDialog;

public class ChatCreateGroupFragment extends AppBaseFragment<ChatCreatGroupContract.ChatCreateGroupView, ChatCreatGroupContract.IChatCreateGroupPresenter> implements ChatCreatGroupContract.ChatCreateGroupView {

    @Bind(R.id.et_group_name)
    EditText mEtGroupName;
    @Bind(R.id.iv_delete)
    ImageView mIvDelete;
    @Bind(R.id.btn_create)
    Button mBtnCreate;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    @Override
    public ChatCreatGroupContract.IChatCreateGroupPresenter initPresenter() {
        return new ChatGroupCreatePresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.chat_create_group_name);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // The watcher is attached once per view creation; until the first edit, the icon and the
        // button keep the state the layout gives them.
        editeName();
    }

    private void editeName() {
        mEtGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setViewState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setViewState() {
        // The length is taken from the untrimmed text, so a name of spaces alone still enables the
        // button.
        if (mEtGroupName.getText().toString().length() > 0) {
            mIvDelete.setVisibility(View.VISIBLE);
            mBtnCreate.setEnabled(true);
            mBtnCreate.setTextColor(Color.parseColor("#ff202020"));
        } else {
            mIvDelete.setVisibility(View.GONE);
            mBtnCreate.setEnabled(false);
            mBtnCreate.setTextColor(Color.parseColor("#ffb0b0b0"));
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_create_group;
    }

    @OnClick({R.id.iv_delete, R.id.btn_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Clearing the text fires the watcher, which hides this icon and disables the
                // button again.
                mEtGroupName.setText("");
                break;
            case R.id.btn_create:
                createGroup();
                break;
        }
    }

    private void createGroup() {
        // The 16-character limit is checked on the trimmed name. A longer name shows the limit
        // dialog instead of sending.
        if (mEtGroupName.getText().toString().trim().length() > 16) {
            ChatCreateGroupMaxLengthDialog dialog = new ChatCreateGroupMaxLengthDialog();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // show commits the transaction itself, adding the dialog under the tag "df".
            dialog.show(ft, "df");
        } else {
            // The same trimmed text that passed the length check is what gets sent.
            mPresenter.createGroup(this, mEtGroupName.getText().toString().trim());

        }
    }


    @Override
    public void onCreateOk() {
        // Success closes the hosting activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onCreateFaild(String reason) {
        Toaster.showShortToast(getActivity(), reason);
    }


}
