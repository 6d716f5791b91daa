/*
 * Lists the devices of one chat group in a five-column grid and leads to screens that add or
 * remove devices. initData reads the group id and asks the device presenter for the group's
 * devices. The presenter replies through showAllDevice and showDeviceCount, and decides on item
 * taps whether to call jumpDeviceAdd or jumpDeviceRemove. Both jumps start a screen for a result,
 * and a matching result triggers a fresh fetch so the grid reflects the change.
 */
package com.altemex.karrobot.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fenlator.karrobot.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.karrobot.adapter.ChatGroupDeviceAdapter;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.presenter.device.AllDeviceContract;
import com.altemex.karrobot.presenter.device.AllDevicePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatGroupAllDevicesFragment extends AppBaseFragment<AllDeviceContract.AllDeviceView, AllDeviceContract.IAllDevicePresenter> implements AllDeviceContract.AllDeviceView {

    /**
     * Request code used for both the add and remove screens; onActivityResult reloads only when it
     * comes back paired with RESULT_CODE.
     */
    private static final int REQUEST_CODE = 1002;
    private static final int RESULT_CODE = 1003;

    @Bind(R.id.tv_group_device_count)
    TextView mTvGroupDeviceCount;
    @Bind(R.id.rv_group_device)
    RecyclerView mRvGroupDevice;
    @Bind(R.id.ll_chat_group_device)
    LinearLayout mLlChatGroupDevice;
    private ChatGroupDeviceAdapter mChatGroupDeviceAdapter;
    private String groupId;
    /**
     * Backs the adapter. It starts empty so the grid can be built before the presenter replies,
     * and showAllDevice replaces it wholesale.
     */
    private List<DeviceInfo> mDeviceInfoList =new ArrayList<>();
    /**
     * Copy of the last device list received, passed as the "deviceList" argument to the add and
     * remove screens.
     */
    private List<DeviceInfo> mOrignlist;

    @Override
    public AllDeviceContract.IAllDevicePresenter initPresenter() {
        return new AllDevicePresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.chat_all_device_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        initDeviceRecyclerView();
        initListener();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        groupId = getArguments().getString("groupId");
        mPresenter.getAllDevice(groupId);
    }

    //设备展示
    private void initDeviceRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        mChatGroupDeviceAdapter = new ChatGroupDeviceAdapter(R.layout.item_chat_group_person, mDeviceInfoList);
        mRvGroupDevice.setLayoutManager(layoutManager);
        mRvGroupDevice.setAdapter(mChatGroupDeviceAdapter);
    }


    private void initListener() {
        mChatGroupDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hands the tapped position and the current list to the presenter, which chooses
                // the action.
                mPresenter.onDeviceItemClick(position, mDeviceInfoList);
            }
        });
    }

    @Override
    public void showAllDevice(List<DeviceInfo> deviceInfoList) {
        mDeviceInfoList = deviceInfoList;
        // mOrignlist gets its own ArrayList holding the same devices, separate from the list
        // handed to the adapter.
        mOrignlist = new ArrayList<>(mDeviceInfoList);

        // The adapter check covers a reply arriving before initDeviceRecyclerView has created it.
        if (mDeviceInfoList != null && mChatGroupDeviceAdapter != null) {
            mChatGroupDeviceAdapter.setNewData(mDeviceInfoList);
        }

    }

    @Override
    public void showDeviceCount(String count) {
        // Wraps the presenter's count in brackets with a unit suffix, e.g. "7" becomes "(7台)".
        mTvGroupDeviceCount.setText("("+count+"台)");
    }

    @Override
    public void jumpDeviceAdd() {

        Bundle bundle = new Bundle();
        bundle.putString("groupId",groupId);
        bundle.putSerializable("deviceList", (Serializable) mOrignlist);
        ActivityUtils.startActivity(this, ChatGroupAddDevcieFragment.class,bundle,REQUEST_CODE);
    }

    @Override
    public void jumpDeviceRemove() {
        Bundle bundle = new Bundle();
        bundle.putString("groupId",groupId);
        bundle.putSerializable("deviceList", (Serializable) mOrignlist);
        ActivityUtils.startActivity(this, ChatGroupDeleteDevcieFragment.class,bundle,REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: returning with request 1002 and result 1003 refetches the group's devices. Any
        // other result code, such as a plain back press, leaves the grid as it is.
        if (requestCode==REQUEST_CODE&&RESULT_CODE==resultCode){
            mPresenter.getAllDevice(groupId);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_all_device;
    }
}
