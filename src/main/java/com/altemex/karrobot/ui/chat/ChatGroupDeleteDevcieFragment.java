/*
 * Shows a chat group's devices as a tappable list and removes the ones the user picks. initData
 * hands the group id and the device list from the arguments to the presenter, and the rows to
 * display arrive through showDeviceList. Each tap toggles that position in the adapter's static
 * isSelected map and keeps selectUdidList in step, and the label shows the count. Tapping the
 * label opens a confirmation dialog whose onDeleted callback asks the presenter to remove the
 * selected UDIDs, and onSucceed or onFailed then closes the screen or reports the failure.
 */
package com.altemex.karrobot.ui.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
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
import com.altemex.karrobot.adapter.ChatGroupDeleteAdapter;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.presenter.manager.ChatGroupManagerDeviceContract.ChatGroupManagerDeviceView;
import com.altemex.karrobot.presenter.manager.ChatGroupManagerDeviceContract.IChatGroupManagerDevicePresenter;
import com.altemex.karrobot.presenter.manager.ChatGroupManagerDevicePresenter;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.view.dialog.ChatGroupDeleteDeviceDialog;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupDeleteDevcieFragment extends AppBaseFragment<ChatGroupManagerDeviceView,IChatGroupManagerDevicePresenter> implements ChatGroupManagerDeviceView,ChatGroupDeleteDeviceDialog.DeleteDeviceListener {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_add_count)
    TextView mTvAddCount;
    @Bind(R.id.rv_add_device)
    RecyclerView mRvAddDevice;
    private ChatGroupDeleteAdapter mChatGroupDeleteAdapter;
    private List<DeviceDetailInfo> mDeviceInfoList = new ArrayList<>();
    private String mGroupId;
    private static final int RESULT_CODE = 1003;
    private static final int MANAGER_DEL = 1;
    /**
     * UDIDs of the checked rows, kept in step with isSelected so its size is the count shown on
     * the label.
     */
    private List<String> selectUdidList = new ArrayList<>();

    @Override
    public IChatGroupManagerDevicePresenter initPresenter() {
        return new ChatGroupManagerDevicePresenter(getMainHandler());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // The layout supplies its own back icon, so the shared toolbar is hidden and getPageTitle
        // can return null.
        getToolBarContainer().setVisibility(View.GONE);
        // Must run before initListener, which attaches the click listener to the adapter created
        // here.
        initDeviceRecyclerView();
        initListener();
    }

    private void initListener() {
        mChatGroupDeleteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                deleteAndChooseDevice(position);
                showView();
            }
        });
    }

    private void deleteAndChooseDevice(int position) {
        // Toggles the row: an unchecked row becomes checked and its UDID is appended, and a
        // checked row is unchecked and its UDID removed by value. Tapping the same row twice
        // leaves the list as it was. notifyItemChanged redraws only that row.
        if (!ChatGroupDeleteAdapter.isSelected.get(position)) {
            ChatGroupDeleteAdapter.isSelected.put(position, true);
            mChatGroupDeleteAdapter.notifyItemChanged(position);
            selectUdidList.add(mDeviceInfoList.get(position).getUdid());
        } else {
            ChatGroupDeleteAdapter.isSelected.put(position, false);
            mChatGroupDeleteAdapter.notifyItemChanged(position);
            selectUdidList.remove(mDeviceInfoList.get(position).getUdid());
        }
    }

    /**
     * With three rows checked the label reads 移除(3). With none it is hidden, so the dialog cannot
     * be opened with an empty selection.
     */
    private void showView() {
        if (selectUdidList.size() > 0) {
            mTvAddCount.setVisibility(View.VISIBLE);
            mTvAddCount.setText("移除(" + selectUdidList.size() + ")");
        } else {
            mTvAddCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Both keys must be present in the arguments. This raw list only goes to the presenter,
        // and the rows shown come in later through showDeviceList.
        List<com.altemex.kar.chat.bean.DeviceInfo> list = (List<com.altemex.kar.chat.bean.DeviceInfo>) getArguments().getSerializable("deviceList");
        mGroupId = getArguments().getString("groupId");
        mPresenter.queryDevice(mGroupId,list, MANAGER_DEL);
    }

    private void initDeviceRecyclerView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // Positions from item clicks index into mDeviceInfoList, so the adapter's rows and this
        // field must refer to the same data, which showDeviceList keeps true.
        mChatGroupDeleteAdapter = new ChatGroupDeleteAdapter(R.layout.item_group_add_device, mDeviceInfoList);
        mRvAddDevice.setLayoutManager(mLinearLayoutManager);
        mRvAddDevice.setAdapter(mChatGroupDeleteAdapter);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_delete_device;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.tv_add_count})
    public void onViewClicked(View view) {
        // Back finishes without setResult, so the caller does not receive RESULT_CODE.
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_add_count:
                showDeleteDialog();
                break;
        }
    }

    private void showDeleteDialog() {
        ChatGroupDeleteDeviceDialog chatGroupDeleteDeviceDialog = new ChatGroupDeleteDeviceDialog();
        chatGroupDeleteDeviceDialog.setDeleteDeviceListener(this);
        // The dialog reports confirmation through the DeleteDeviceListener set above, which calls
        // onDeleted.
        chatGroupDeleteDeviceDialog.setTargetFragment(this, 0);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        chatGroupDeleteDeviceDialog.show(fragmentTransaction, "df");
    }

    @Override
    public void onSucceed() {
        // The result is set before finish so the opening activity receives RESULT_CODE when this
        // screen closes.
        getActivity().setResult(RESULT_CODE);
        getActivity().finish();
        Toaster.showShortToast(getActivity(),R.string.remove_device_success);
    }

    @Override
    public void onFailed() {
        Toaster.showShortToast(getActivity(),R.string.remove_device_failed);
    }

    @Override
    public void showDeviceList(List<DeviceDetailInfo> deviceInfoList) {
        // Replacing both the field and the adapter's data keeps click positions aligned with the
        // UDIDs read in deleteAndChooseDevice.
        mDeviceInfoList = deviceInfoList;
        if (mChatGroupDeleteAdapter != null && deviceInfoList != null) {
            mChatGroupDeleteAdapter.replaceData(deviceInfoList);
            mChatGroupDeleteAdapter.init();
        }
    }

    @Override
    public void onDeleted() {
        // Sends the whole current selection together with the group id read in initData.
        mPresenter.removeDevice(mGroupId, selectUdidList);
    }
}
