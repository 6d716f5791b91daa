/*
 * Lets the user pick one member of a chat group and remove them after a confirmation dialog. Rows
 * come from the "userList" argument minus its first entry, and a row tap stores that row's account
 * in mUserName. The remove button opens ChatGroupDeletePersonDialog, whose confirmation reaches
 * onDeleted, which asks the presenter to remove mUserName from the "groupId" group. The outcome
 * returns through onSucceed (result 1001, activity closed) or onFailed (toast). In parallel,
 * initData fetches the group from the Hyphenate server on a worker thread and hands its member
 * names, via BaseHandler with code 177, to callBack.
 */
package com.altemex.karrobot.ui.chat;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.karrobot.adapter.ChatGroupPersonDeleteAdapter;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.base.BaseHandler;
import com.altemex.karrobot.presenter.manager.ChatGroupManagerContract;
import com.altemex.karrobot.presenter.manager.ChatGroupManagerPresenter;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.view.dialog.ChatGroupDeletePersonDialog;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupPersonDeleteFragment extends
		AppBaseFragment<ChatGroupManagerContract.ChatGroupManagerView, ChatGroupManagerContract.IChatGroupManagerPresenter>
		implements ChatGroupManagerContract.ChatGroupManagerView, ChatGroupDeletePersonDialog.DeletePersonListener,
		BaseHandler.BaseHandlerCallBack {

	@Bind(R.id.iv_back)
	ImageView mIvBack;
	@Bind(R.id.tv_add_count)
	TextView mTvAddCount;
	@Bind(R.id.rv_add_device)
	RecyclerView mRvAddDevice;
	/**
	 * The rows shown and read on tap. getData replaces this initial empty list with the list from
	 * the arguments.
	 */
	private List<UserInfo> mDeviceInfoList = new ArrayList<>();
	private ChatGroupPersonDeleteAdapter mChatGroupPersonDeleteAdapter;
	private String mGroupId;
	/**
	 * The selected account. It stays null until a row is tapped, and onDeleted ignores it while
	 * empty.
	 */
	private String mUserName;
	private BaseHandler mBaseHandler;
	private EMGroup emGroup;
	/**
	 * The server's member names minus the owner. Only callBack writes it, and it stays null if the
	 * fetch failed.
	 */
	private List<String> userNameList;

	@Override
	public ChatGroupManagerContract.IChatGroupManagerPresenter initPresenter() {
		return new ChatGroupManagerPresenter(getMainHandler());
	}

	@Override
	protected void initView(Bundle savedInstanceState, View contentView) {
		super.initView(savedInstanceState, contentView);
		// The base toolbar is hidden because this layout carries its own back arrow and action
		// button.
		getToolBarContainer().setVisibility(View.GONE);
		initDeviceRecyclerView();
		initListener();
	}

	private void initDeviceRecyclerView() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		mChatGroupPersonDeleteAdapter = new ChatGroupPersonDeleteAdapter(R.layout.item_group_add_device,
				mDeviceInfoList);
		mRvAddDevice.setLayoutManager(linearLayoutManager);
		mRvAddDevice.setAdapter(mChatGroupPersonDeleteAdapter);
	}

	private void initListener() {
		mChatGroupPersonDeleteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				mChatGroupPersonDeleteAdapter.setSelected(position);
				// The row's own account: userNameList (the server's members) may be in another
				// order or have changed since the rows were listed. An empty one clears the earlier
				// selection.
				mUserName = mDeviceInfoList.get(position).getKarAccount();
				// Once a row is chosen, the action button's text becomes the remove label.
				mTvAddCount.setText(R.string.string_remove);
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// The handler must exist before the worker starts, since the runnable posts its result
		// through it.
		mBaseHandler = new BaseHandler(this);
		getData();
		// getGroupFromServer is a blocking network call, so it runs off the main thread. On a
		// HyphenateException only the stack trace is printed, and no message is sent.
		ThreadUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					emGroup = EMClient.getInstance().groupManager().getGroupFromServer
							(mGroupId);
					emGroup.getMembers();
					// emGroup is assigned before this send, so callBack can read the owner from
					// it.
					mBaseHandler.sendMessage(emGroup.getMembers(), 177);
				} catch (HyphenateException e) {
					e.printStackTrace();
				}
			}
		});

	}

	private void getData() {
		// The arguments must carry "groupId" and a serializable "userList", or the size check
		// below meets a null list. Example: a list [A, B, C] leaves rows B and C.
		mGroupId = getArguments().getString("groupId");
		mDeviceInfoList = (List<UserInfo>) getArguments().getSerializable("userList");
		// The guard keeps an empty list from failing on remove(0).
		if(mDeviceInfoList.size()>0){
			mDeviceInfoList.remove(0);
		}
	}

	@Override
	protected String getPageTitle() {
		// No title is given, as the toolbar is hidden in initView.
		return null;
	}

	@Override
	protected int getContentView() {
		return R.layout.fragment_chat_delete_device;
	}

	@OnClick({R.id.iv_back, R.id.tv_add_count})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				// Back closes the whole activity without setting a result.
				getActivity().finish();
				break;
			case R.id.tv_add_count:
				// The dialog opens even when no row is chosen. Its confirmation then does nothing
				// in onDeleted.
				showConfirmDialog();
				break;
		}
	}

	private void showConfirmDialog() {
		ChatGroupDeletePersonDialog editNameDialog = new ChatGroupDeletePersonDialog();
		editNameDialog.setDeletePersonListener(this);
		// The dialog is tied to this fragment both as target fragment and as direct listener. It
		// is shown under the tag "df" in a faded transaction.
		editNameDialog.setTargetFragment(this, 0);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		editNameDialog.show(transaction, "df");
	}

	/**
	 * These contract callbacks need no handling on this screen, so they are left empty.
	 */
	@Override
	public void onSearchUserFailed() {

	}

	@Override
	public void onSucceed() {
		// Result code 1001 tells the launching screen that a member was removed, before this
		// activity closes.
		getActivity().setResult(1001);
		getActivity().finish();
	}

	@Override
	public void onFailed() {
		Toaster.showShortToast(getActivity(), R.string.remove_device_failed);
	}

	@Override
	public void onNumberSame() {

	}

	@Override
	public void onNumberEmpty() {

	}

	@Override
	public void onDeleted() {
		// Called when the dialog is confirmed. It removes mUserName, and does nothing if no row
		// with an account was picked.
		if (TextUtils.isEmpty(mUserName)) {
			return;
		}
		// The result comes back asynchronously through onSucceed or onFailed.
		mPresenter.removePerson(mGroupId, mUserName);
	}

	@Override
	public void callBack(Message message) {
		switch (message.what){
			case 177:
				// group members loaded; the owner cannot be removed
				userNameList = (List<String>) message.obj;
				if(userNameList!=null){
					// remove(Object) drops the first entry equal to the owner. If the owner is not
					// listed, the list is left unchanged.
					userNameList.remove(emGroup.getOwner());
				}
				break;
		}
	}
}
