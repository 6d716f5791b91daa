/*
 * Shows a chat group's QR code and its name. initData reads "groupId" from the arguments and asks
 * the presenter for the code. The presenter answers through showQrCodeBitmap and showGroupName,
 * which put the results into the two bound views.
 */
package com.altemex.karrobot.ui.chat;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.presenter.qrcode.ChatGroupShowQrcodeContract;
import com.altemex.karrobot.presenter.qrcode.ChatGroupShowQrcodePresenter;

public class ChatGroupShowQrcodeFragment
		extends AppBaseFragment<ChatGroupShowQrcodeContract.ChatGroupShowQrcodeView, ChatGroupShowQrcodeContract.IChatGroupShowQrcodePresenter>
		implements ChatGroupShowQrcodeContract.ChatGroupShowQrcodeView {

	@Bind(R.id.iv_chat_group_show_code)
	ImageView mIvChatGroupShowCode;
	@Bind(R.id.tv_chat_group_name)
	TextView mTvChatGroupName;

	@Override
	public ChatGroupShowQrcodeContract.IChatGroupShowQrcodePresenter initPresenter() {
		return new ChatGroupShowQrcodePresenter(getMainHandler());
	}

	@Override
	protected String getPageTitle() {
		return getString(R.string.titlt_qrcode_chat_group);
	}

	@Override
	protected int getContentView() {
		return R.layout.fragment_chat_group_show_qecode;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		String groupId = getArguments().getString("groupId");
		// The id goes to the presenter as read, so a missing "groupId" argument passes null.
		mPresenter.getQrCodeBitmap(groupId);
	}

	@Override
	public void showQrCodeBitmap(final Bitmap bitmap) {
		// The bitmap is set through runOnUiThread because the callback may arrive on another
		// thread. showGroupName sets its text directly, so it has to be called on the main thread.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mIvChatGroupShowCode.setImageBitmap(bitmap);
			}
		});
	}

	@Override
	public void showGroupName(String groupName) {
		mTvChatGroupName.setText(groupName);
	}

}
