/*
 * Lets the user pick devices to add to a chat group. initData passes the group id and the device
 * list from the arguments to the presenter, which answers through showDeviceList. Tapping a row
 * toggles that row's selection flag in the adapter and its udid in the selected list, and the add
 * label shows the selected count. Tapping the label sends the selected udids to the presenter. On
 * onSucceed the screen returns a result to its caller and closes; on onFailed it enables the label
 * again.
 */
package com.altemex.karrobot.ui.chat;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.karrobot.adapter.ChatGroupAddDeviceAdapter;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.presenter.manager.ChatGroupManagerDeviceContract;
import com.altemex.karrobot.presenter.manager.ChatGroupManagerDevicePresenter;
import com.altemex.karrobot.util.Toaster;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupAddDevcieFragment extends AppBaseFragment<ChatGroupManagerDeviceContract.ChatGroupManagerDeviceView, ChatGroupManagerDeviceContract.IChatGroupManagerDevicePresenter> implements ChatGroupManagerDeviceContract.ChatGroupManagerDeviceView {

    private static final int MANAGER_ADD = 0;
    private static final int RESULT_CODE = 1003;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_add_count)
    TextView mTvAddCount;
    @Bind(R.id.rv_add_device)
    RecyclerView mRvAddDevice;
    private ChatGroupAddDeviceAdapter mChatGroupDeviceAdapter;
    /**
     * Rows currently shown; showDeviceList replaces this reference, so row positions index into
     * it.
     */
    private List<DeviceDetailInfo> mDeviceInfoList = new ArrayList<>();
    /**
     * Udids chosen so far, in tap order; kept in step with the adapter's per-position selection
     * flags.
     */
    private List<String> mSelectUdidList = new ArrayList<>();
    private String mGroupId;

    @Override
    public ChatGroupManagerDeviceContract.IChatGroupManagerDevicePresenter initPresenter() {
        return new ChatGroupManagerDevicePresenter(getMainHandler());
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_add_device;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.chat_add_device_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // The shared toolbar is hidden, since this layout provides its own back icon.
        getToolBarContainer().setVisibility(View.GONE);
        initDeviceRecyclerView();
        initListener();
    }

    private void initDeviceRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Starts on the empty list; rows appear only after showDeviceList replaces the data.
        mChatGroupDeviceAdapter = new ChatGroupAddDeviceAdapter(R.layout.item_group_add_device, mDeviceInfoList);
        mRvAddDevice.setLayoutManager(layoutManager);
        mRvAddDevice.setAdapter(mChatGroupDeviceAdapter);
    }

    private void initListener() {
        mChatGroupDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                chooseAndDeleteDevice(position);
                showAddView();
            }
        });
    }

    private void chooseAndDeleteDevice(int position) {//添加设备或者删除设备
        // Selection flags live in a static field on the adapter class, keyed by row position, so
        // every instance of that adapter shares them.
        if (!ChatGroupAddDeviceAdapter.isSelected.get(position)) {
            ChatGroupAddDeviceAdapter.isSelected.put(position, true);
            mChatGroupDeviceAdapter.notifyItemChanged(position);
            // Tapping a row twice adds its udid and then removes it, so the list and the flag stay
            // paired; for example, tapping rows 0, 2, then 0 leaves only row 2's udid.
            mSelectUdidList.add(mDeviceInfoList.get(position).getUdid());
        } else {
            ChatGroupAddDeviceAdapter.isSelected.put(position, false);
            mChatGroupDeviceAdapter.notifyItemChanged(position);
            mSelectUdidList.remove(mDeviceInfoList.get(position).getUdid());
        }
    }

    private void showAddView() {
        if (mSelectUdidList.size() > 0) {
            mTvAddCount.setVisibility(View.VISIBLE);
            // The label text is a prefix followed by the count in parentheses; for example, two
            // selected devices give "(2)" after the prefix.
            mTvAddCount.setText("添加(" + mSelectUdidList.size() + ")");
        } else {
            mTvAddCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The bundle must be present and hold both keys; the device list is cast unchecked to the
        // chat DeviceInfo list type.
        List<com.altemex.kar.chat.bean.DeviceInfo> mDeviceList = (List<com.altemex.kar.chat.bean.DeviceInfo>) getArguments().getSerializable("deviceList");
        mGroupId = getArguments().getString("groupId");
        // The query is sent with MANAGER_ADD, and its answer arrives through showDeviceList.
        mPresenter.queryDevice(mGroupId, mDeviceList, MANAGER_ADD);
    }

    @OnClick({R.id.iv_back, R.id.tv_add_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_add_count:
                // The label is disabled while the request runs so repeat taps send nothing more;
                // onSucceed and onFailed both enable it again.
                mTvAddCount.setEnabled(false);
                mPresenter.addDevice(mGroupId, mSelectUdidList);
                break;
        }
    }

    @Override
    public void onSucceed() {
        mTvAddCount.setEnabled(true);
        // The result is set before finish so the calling activity receives RESULT_CODE.
        getActivity().setResult(RESULT_CODE);
        getActivity().finish();
        Toaster.showShortToast(getActivity(), R.string.add_device_success);
    }

    @Override
    public void onFailed() {
        mTvAddCount.setEnabled(true);
        Toaster.showShortToast(getActivity(), R.string.add_device_failed);
    }

    @Override
    public void showDeviceList(List<DeviceDetailInfo> deviceDetailInfoList) {
        // The field is repointed before the adapter update, so the positions used in
        // chooseAndDeleteDevice index the list now on screen.
        mDeviceInfoList = deviceDetailInfoList;
        if (mChatGroupDeviceAdapter != null && deviceDetailInfoList != null) {
            mChatGroupDeviceAdapter.replaceData(deviceDetailInfoList);
            mChatGroupDeviceAdapter.init();
        }
    }
}
