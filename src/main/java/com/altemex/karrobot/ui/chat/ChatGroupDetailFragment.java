/*
 * Shows one group's details for the groupId in the arguments. The presenter loads the group and
 * pushes the name, counts, member and device lists, and the exit or dissolve mode back through the
 * view methods here. Tile taps are handed to the presenter, which answers through the jump
 * methods. Taps on the name, QR code, more links and exit button are handled in onClick, and the
 * rename and exit dialogs report back through onRenameCompleted and onConfirm.
 */
package com.altemex.karrobot.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenlator.karrobot.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.karrobot.adapter.ChatGroupDeviceAdapter;
import com.altemex.karrobot.adapter.ChatGroupPersonAdapter;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.presenter.chat.group.ChatGroupDetailContract;
import com.altemex.karrobot.presenter.chat.group.ChatGroupDetailPresenter;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.view.dialog.ChatGroupRenameDialog;
import com.altemex.karrobot.view.dialog.CommonContentDialog;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊信息: 成员和设备 (各最多7个, 后接"+", 群主还有"-"), 群名称, 群二维码, 退出或解散群组.
 * 退出成功返回 1001, 聊天页随之关闭; 成员或设备删改后 (1001 / 1003) 重新加载.
 */
public class ChatGroupDetailFragment extends AppBaseFragment<ChatGroupDetailContract.ChatGroupDetailView, ChatGroupDetailContract.ChatGroupDetailPresenter>
        implements ChatGroupDetailContract.ChatGroupDetailView, ChatGroupRenameDialog.ChatNameWatcher,
        CommonContentDialog.OnClickBtnListener, View.OnClickListener {

    /**
     * Request code for the member-removal and device pages; onActivityResult reloads the group
     * only for results under this code.
     */
    private static final int REQUEST_CODE = 1002;
    private TextView mTvPersonCount;
    private TextView mTvPersonMore;
    private TextView mTvDeviceCount;
    private TextView mTvDeviceMore;
    private TextView mTvGroupName;
    private Button mBtnExitGroup;
    private ChatGroupPersonAdapter mPersonAdapter;
    private ChatGroupDeviceAdapter mDeviceAdapter;
    /**
     * Full member list from showPersonMoreView, sent to the all-members page.
     */
    private List<UserInfo> mAllUserList;
    private String mGroupId;
    private String mGroupName;
    /**
     * Name sent in the last rename request, shown by showRenameSucceed because that callback
     * carries no name.
     */
    private String mNewName;
    /**
     * Confirmation text for the exit dialog, set by showExitGroupView or showDissolutionView.
     */
    private String mExitTips;

    @Override
    public ChatGroupDetailContract.ChatGroupDetailPresenter initPresenter() {
        return new ChatGroupDetailPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.chat_group_detail_title);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_group_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // groupId must be in the arguments; it keys the load, rename and exit calls and is put in
        // every page bundle opened from here.
        mGroupId = getArguments().getString("groupId");
        mPresenter.getGroupInfo(mGroupId);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        mTvPersonCount = (TextView) contentView.findViewById(R.id.tv_group_person_count);
        mTvPersonMore = (TextView) contentView.findViewById(R.id.tv_group_person_more);
        mTvDeviceCount = (TextView) contentView.findViewById(R.id.tv_group_device_count);
        mTvDeviceMore = (TextView) contentView.findViewById(R.id.tv_group_device_more);
        mTvGroupName = (TextView) contentView.findViewById(R.id.tv_group_name);
        mBtnExitGroup = (Button) contentView.findViewById(R.id.btn_exit_group);
        mTvPersonMore.setOnClickListener(this);
        mTvDeviceMore.setOnClickListener(this);
        mBtnExitGroup.setOnClickListener(this);
        contentView.findViewById(R.id.ll_group_name).setOnClickListener(this);
        contentView.findViewById(R.id.tv_group_qrcode).setOnClickListener(this);

        RecyclerView rvPerson = (RecyclerView) contentView.findViewById(R.id.rv_group_person);
        // Members and devices are both shown five per row with the same tile layout.
        rvPerson.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        mPersonAdapter = new ChatGroupPersonAdapter(R.layout.item_chat_group_person, new ArrayList<UserInfo>());
        rvPerson.setAdapter(mPersonAdapter);
        mPersonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The presenter gets the position and the adapter's current list, so a tap is
                // judged against what is shown.
                mPresenter.onPersonItemClick(position, mPersonAdapter.getData());
            }
        });

        RecyclerView rvDevice = (RecyclerView) contentView.findViewById(R.id.rv_group_device);
        rvDevice.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        mDeviceAdapter = new ChatGroupDeviceAdapter(R.layout.item_chat_group_person, new ArrayList<DeviceInfo>());
        rvDevice.setAdapter(mDeviceAdapter);
        mDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPresenter.onDeviceItemClick(position, mDeviceAdapter.getData());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each page opened here gets groupId from this shared bundle; the dialog cases ignore it.
        Bundle bundle = new Bundle();
        bundle.putString("groupId", mGroupId);
        switch (v.getId()) {
            case R.id.tv_group_person_more:
                // ChatGroupAllPersonFragment appends its tiles to the list it gets
                bundle.putSerializable("allUser", new ArrayList<>(mAllUserList));
                // The list is copied into an ArrayList because putSerializable needs a
                // Serializable type. mAllUserList comes from showPersonMoreView, which also makes
                // this link visible.
                ActivityUtils.startActivity(this, ChatGroupAllPersonFragment.class, bundle);
                break;
            case R.id.tv_group_device_more:
                // The device and QR pages get only groupId.
                ActivityUtils.startActivity(this, ChatGroupAllDevicesFragment.class, bundle);
                break;
            case R.id.tv_group_qrcode:
                ActivityUtils.startActivity(this, ChatGroupShowQrcodeFragment.class, bundle);
                break;
            case R.id.ll_group_name:
                ChatGroupRenameDialog renameDialog = ChatGroupRenameDialog.newInstance(mGroupName, mGroupId);
                renameDialog.setChatNameWatcher(this);
                // setTargetFragment ties each dialog to this fragment; the rename dialog answers
                // through setChatNameWatcher and the exit dialog through setClickConfirm.
                renameDialog.setTargetFragment(this, 0);
                renameDialog.show(getFragmentManager().beginTransaction(), "rename");
                break;
            case R.id.btn_exit_group:
                // mExitTips is set once the presenter has chosen exit or dissolve mode.
                CommonContentDialog exitDialog = CommonContentDialog.newInstance(mExitTips, 0);
                exitDialog.setClickConfirm(this);
                exitDialog.setTargetFragment(this, 0);
                exitDialog.show(getFragmentManager().beginTransaction(), "exit");
                break;
        }
    }

    @Override
    public void onRenameCompleted(String name) {
        mNewName = name;
        mPresenter.editGroupName(this, name, mGroupId);
    }

    @Override
    public void onConfirm(int tag) {
        // The tag is ignored; the exit dialog is the only one that reports here, and both exit and
        // dissolve go through exitGoup.
        mPresenter.exitGoup(mGroupId);
    }

    @Override
    public void showDevcieCount(String count) {
        // e.g. count "5" shows as (5台).
        mTvDeviceCount.setText("(" + count + "台)");
    }

    @Override
    public void showDeviceListview(List<DeviceInfo> list) {
        // setNewData replaces the adapter's list with the presenter's list.
        mDeviceAdapter.setNewData(list);
    }

    @Override
    public void showPersonCount(String count) {
        mTvPersonCount.setText("(" + count + "人)");
    }

    @Override
    public void showPersonListView(List<UserInfo> list) {
        mPersonAdapter.setNewData(list);
    }

    @Override
    public void showGroupName(String groupName) {
        // Stored so the rename dialog opens with the current name.
        mGroupName = groupName;
        mTvGroupName.setText(groupName);
    }

    @Override
    public void showPersonMoreView(List<UserInfo> list) {
        mAllUserList = list;
        mTvPersonMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDeviceMoreView(List<DeviceInfo> list) {
        // The device list is not kept; the all-devices page gets only groupId.
        mTvDeviceMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void showExitGroupView() {
        // Both modes share one button and dialog; only the texts differ, and confirming calls
        // exitGoup either way.
        mExitTips = getString(R.string.chat_dialog_exit_group);
        mBtnExitGroup.setText(R.string.chat_exit_group);
    }

    @Override
    public void showDissolutionView() {
        mExitTips = getString(R.string.chat_dialog_dissolve_group);
        mBtnExitGroup.setText(R.string.chat_dissolve_group);
    }

    @Override
    public void jumpPersonAdd(List<UserInfo> list) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", mGroupId);
        // The list argument is not forwarded, and no request code is given, so returning from this
        // page does not trigger the reload in onActivityResult.
        ActivityUtils.startActivity(this, ChatGroupAddPersonFragment.class, bundle);
    }

    @Override
    public void jumpPersonRemove(List<UserInfo> list) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", mGroupId);
        bundle.putSerializable("userList", new ArrayList<>(list));
        // Started for a result, so a completed removal can trigger a reload.
        ActivityUtils.startActivity(this, ChatGroupPersonDeleteFragment.class, bundle, REQUEST_CODE);
    }

    @Override
    public void jumpDeviceAdd(List<DeviceInfo> list) {
        jumpDevice(ChatGroupAddDevcieFragment.class, list);
    }

    @Override
    public void jumpDeviceRemove(List<DeviceInfo> list) {
        jumpDevice(ChatGroupDeleteDevcieFragment.class, list);
    }

    private void jumpDevice(Class<?> to, List<DeviceInfo> list) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", mGroupId);
        // Copied into an ArrayList because putSerializable needs a Serializable type.
        bundle.putSerializable("deviceList", new ArrayList<>(list));
        ActivityUtils.startActivity(this, to, bundle, REQUEST_CODE);
    }

    @Override
    public void showRenameSucceed() {
        // Goes through showGroupName, so mGroupName also holds the new name for the next rename
        // dialog.
        showGroupName(mNewName);
        Toaster.showShortToast(getActivity(), R.string.modify_userinfo_ok);
    }

    @Override
    public void showRenameFailed() {
        Toaster.showShortToast(getActivity(), R.string.chat_rename_only_owner);
    }

    @Override
    public void showRenameNetFailed() {
        Toaster.showShortToast(getActivity(), R.string.net_error);
    }

    @Override
    public void onExitGroupSuccess() {
        getActivity().setResult(1001);
        getActivity().finish();
    }

    @Override
    public void onExitGroupFailed() {
        Toaster.showShortToast(getActivity(), R.string.chat_exit_group_failed);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001: 成员已移除, 1003: 设备已添加或移除
        if (requestCode == REQUEST_CODE && (resultCode == 1001 || resultCode == 1003)) {
            // Reloads the group the same way initData does.
            mPresenter.getGroupInfo(mGroupId);
        }
    }
}
