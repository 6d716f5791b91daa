/*
 * Guide page with one button that opens ConfigNetMainFragment for a result, forwarding the request
 * code and login status it was started with. It closes itself with result 666 when that flow
 * reports 666.
 */
package com.altemex.karrobot.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenlator.karrobot.R;
import com.orhanobut.logger.Logger;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

/**
 * 配网引导页：打开设备进入配网模式后，进入ConfigNetMainFragment。
 */
public class DeviceStartFragment extends AppBaseFragment implements View.OnClickListener {

    /**
     * 0 means no request code was passed; onClick then uses 667.
     */
    private int requestCode = 0x000;
    private int looginstatus = 0x000;

    @Override
    protected int getContentView() {
        return R.layout.fragment_device_start;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.device_configure_network_title);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 for a missing key, the same as the field default.
            requestCode = getArguments().getInt("REQUEST_CODE");
            looginstatus = getArguments().getInt("REQUEST_CODE_LOGINSTATUS");
            Logger.d("start requestCode:" + requestCode);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        view.findViewById(R.id.btn_start_configure_network).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (requestCode == 0x000) {
            // e.g. opened without REQUEST_CODE: 0 becomes 667, used both in the bundle and as this
            // launch's request code.
            requestCode = 667;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("REQUEST_CODE", requestCode);
        // Only the value 670 is forwarded; any other login status is dropped.
        if (looginstatus == 670) {
            bundle.putInt("REQUEST_CODE_LOGINSTATUS", 670);
        }
        ActivityUtils.startActivity(this, ConfigNetMainFragment.class, bundle, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts; 666 is passed up to this activity's caller and the page is
        // closed via onBackPressed.
        if (resultCode == 666) {
            getActivity().setResult(666);
            getActivity().onBackPressed();
        }
    }
}
