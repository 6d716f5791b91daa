/*
 * Lets the user choose how the selected Wi-Fi reaches a device: a sound-wave page, or a connection
 * started here through SCconnectClient followed by a bind step. initData reads the network, the
 * password and two codes from the arguments, and onClick acts on them. When none was passed, the
 * request code defaults to 667 on the first click. Result code 666 passes upward: whether it is
 * set here or comes back from a started page, the host activity gets result 666 and has its
 * onBackPressed called. onDestroy releases the client if one was made.
 */
package com.altemex.karrobot.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenlator.karrobot.R;
import com.orhanobut.logger.Logger;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.presenter.connectnet.SCconnectClient;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

/**
 * 选择配网方式：声波（SoundWaveFragment读取ssidAndPassword）或一键配网（SCconnectClient）。
 */
public class NetworkModeFragment extends AppBaseFragment implements View.OnClickListener {

    private TextView mTvModeDesc;
    private Button mBtnToBind;
    private SCconnectClient mSCconnectClient;
    private String mSelectedWifi;
    private String mSelectedPassword;
    /**
     * 0 means no code was passed; onClick replaces it with 667 before any page is started.
     */
    private int requestCode = 0;
    /**
     * When this is 670, the bind page is skipped and 666 is reported straight back.
     */
    private int looginstatus = 0;

    @Override
    protected int getContentView() {
        return R.layout.fragment_network_mode;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.device_network_mode_title);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            mSelectedWifi = getArguments().getString("selectedWifi");
            mSelectedPassword = getArguments().getString("selectedPassword");
            // Bundle.getInt gives 0 for a missing key, so an absent REQUEST_CODE leaves the 0 that
            // onClick turns into 667.
            requestCode = getArguments().getInt("REQUEST_CODE");
            looginstatus = getArguments().getInt("REQUEST_CODE_LOGINSTATUS");
            Logger.d("mode requestCode:" + requestCode);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        mTvModeDesc = (TextView) view.findViewById(R.id.tv_network_mode_desc);
        mBtnToBind = (Button) view.findViewById(R.id.btn_to_bind_device);
        view.findViewById(R.id.btn_sound_wave).setOnClickListener(this);
        view.findViewById(R.id.btn_smart_config).setOnClickListener(this);
        mBtnToBind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // For example, with no REQUEST_CODE argument, every page started from here uses 667.
        if (requestCode == 0)
            requestCode = 667;
        switch (v.getId()) {
            case R.id.btn_sound_wave:
                // 参数原样转交：SoundWaveFragment从宿主的intent extras读取ssidAndPassword
                ActivityUtils.startActivity(this, SoundWaveFragment.class, getArguments(), requestCode);
                break;
            case R.id.btn_smart_config:
                // The client is made on the first press and kept, so later presses and onDestroy
                // use the same one.
                if (mSCconnectClient == null) {
                    mSCconnectClient = new SCconnectClient(getActivity());
                }
                mSCconnectClient.unConnect();
                mSCconnectClient.connect(mSelectedWifi, mSelectedPassword);
                mTvModeDesc.setText(R.string.device_network_connecting);
                // The bind button appears only after a connection has been started here.
                mBtnToBind.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_to_bind_device:
                // With any login status but 670, the bind page opens. With 670, the caller gets
                // 666 at once.
                if (looginstatus != 670) {
                    ActivityUtils.startActivity(this, DeviceBindFragment.class, null, requestCode);
                } else {
                    getActivity().setResult(666);
                    getActivity().onBackPressed();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 666 is passed up. Any other result code leaves this page open.
        if (resultCode == 666) {
            getActivity().setResult(666);
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The client is null unless the smart-config button was pressed.
        if (mSCconnectClient != null) {
            mSCconnectClient.unConnect();
        }
        super.onDestroy();
    }
}
