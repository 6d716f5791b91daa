/*
 * Runs a device-binding screen where a four-character code is typed one character per box. Text
 * and key listeners on the four boxes move focus forward after a character is entered and back on
 * delete in an empty box. They also enable the bind button only while every box holds exactly one
 * character. Clicking the button sends the joined code to the presenter, which reports back
 * through the view callbacks. On success a group is created for the device, and either group
 * outcome shows the success toast and leaves the page.
 */
package com.altemex.karrobot.ui.device;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.orhanobut.logger.Logger;
import com.altemex.kar.device.bean.DeviceBindInfoBean;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.presenter.device.DeviceBindContract;
import com.altemex.karrobot.presenter.device.DeviceBindPresenter;
import com.altemex.karrobot.util.Toaster;

public class DeviceBindFragment extends AppBaseFragment<DeviceBindContract.DeviceBindView, DeviceBindContract.IDeviceBindPresenter>
        implements View.OnClickListener, TextWatcher, View.OnKeyListener, DeviceBindContract.DeviceBindView {


    @Override
    public DeviceBindContract.IDeviceBindPresenter initPresenter() {
        // The main handler from the base class is passed to the presenter.
        return new DeviceBindPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.device_bind_title);
    }

    @OnClick(R.id.btn_bind_device)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind_device:
                // Joins the boxes in order, so "1", "2", "3", "4" gives "1234".
                String mPinNumber = mEtFirst.getText().toString() + mEtSecond.getText().toString()
                        + mEtThird.getText().toString() + mEtFourth.getText().toString();
                mPresenter.bindDevice(this,mPinNumber);
                // Stays disabled while the request is pending; showBindDeviceOk and
                // showBindDeviceFailed enable it again.
                setBtnEnable(false);
                break;
        }
    }

    @Bind(R.id.et_number_first)
    EditText mEtFirst;
    @Bind(R.id.et_number_second)
    EditText mEtSecond;
    @Bind(R.id.et_number_third)
    EditText mEtThird;
    @Bind(R.id.et_number_fourth)
    EditText mEtFourth;

    @Bind(R.id.btn_bind_device)
    Button mBtnBindDevice;
    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        mEtFirst.addTextChangedListener(this);
        mEtSecond.addTextChangedListener(this);
        mEtThird.addTextChangedListener(this);
        mEtFourth.addTextChangedListener(this);

        // The key listener handles backspace navigation, which text changes alone cannot detect
        // when a box is already empty.
        mEtFirst.setOnKeyListener(this);
        mEtSecond.setOnKeyListener(this);
        mEtThird.setOnKeyListener(this);
        mEtFourth.setOnKeyListener(this);

        // Starts disabled because all four boxes are empty.
        mBtnBindDevice.setEnabled(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected int getContentView() {

        return R.layout.fragment_device_bind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Focus advances only when a box reaches exactly one character; the fourth box has no next
        // box, so focus stays there.
        if (editable != null && editable.length() == 1) {
            EditText current = getFocusedEditText();
            EditText next = getNextEditText(current);
            if (current != null && next != null) {
                current.clearFocus();
                next.requestFocus();
            }
        }
        // Recomputed on every edit, so clearing any box disables the button again.
        if (mEtFirst.length() == 1 && mEtSecond.length() == 1
                && mEtThird.length() == 1 && mEtFourth.length() == 1) {
            setBtnEnable(true);
        } else {
            setBtnEnable(false);
        }
    }

    private void setBtnEnable(boolean isEnable) {
        if (isEnable) {
            mBtnBindDevice.setTextColor(getResources().getColor(R.color.color_alarm_time));
            mBtnBindDevice.setEnabled(true);
        } else {
            mBtnBindDevice.setTextColor(getResources().getColor(R.color.color_gray_lite));
            mBtnBindDevice.setEnabled(false);
        }
    }

    /**
     * Returns null when none of the four boxes has focus.
     */
    private EditText getFocusedEditText() {
        EditText editText = null;
        if (mEtFirst.hasFocus()) {
            editText = mEtFirst;
        } else if (mEtSecond.hasFocus()) {
            editText = mEtSecond;
        } else if (mEtThird.hasFocus()) {
            editText = mEtThird;
        } else if (mEtFourth.hasFocus()) {
            editText = mEtFourth;
        }
        return editText;
    }

    private EditText getNextEditText(EditText current) {
        EditText editText = null;
        if (current == mEtFirst) {
            editText = mEtSecond;
        } else if (current == mEtSecond) {
            editText = mEtThird;
        } else if (current == mEtThird) {
            editText = mEtFourth;
        }
        return editText;
    }

    private EditText getPreEditText(EditText current) {
        EditText editText = null;
        if (current == mEtSecond) {
            editText = mEtFirst;
        } else if (current == mEtThird) {
            editText = mEtSecond;
        } else if (current == mEtFourth) {
            editText = mEtThird;
        }
        return editText;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        EditText c = getFocusedEditText();
        // Focus moves back only on a DEL key-down in an empty box; the first box has no previous
        // box and keeps focus.
        if (TextUtils.isEmpty(c.getText())) {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                EditText pre = getPreEditText(c);
                if (pre != null) {
                    c.clearFocus();
                    pre.requestFocus();
                }
            }
        }
        // Returning false lets the key event continue to the box's normal handling, so the delete
        // still acts on the text.
        return false;
    }

    @Override
    public void showBindDeviceOk(DeviceBindInfoBean bean) {
        // The bind succeeded, so the presenter is asked to create a group named by
        // R.string.my_group for the device's udid. The result arrives in showCreateGroupOk or
        // showCreateGroupFailed.
        Logger.d("showBindDeviceOk");
        //创建分组
        mPresenter.createGroup(this,getString(R.string.my_group),bean.getUdid());
        setBtnEnable(true);
    }

    @Override
    public void showBindDeviceFailed(String errorMsg) {
        Toaster.showLongToast(getActivity(),errorMsg);
        // Enables the button again so the user can retry after the error toast.
        setBtnEnable(true);
    }

    @Override
    public void showCreateGroupOk() {
        Logger.d("showCreateGroupOk");
        bindOkToast(getString(R.string.bind_device_ok));
    }

    @Override
    public void showCreateGroupFailed() {
        Logger.d("showCreateGroupFailed");
        // Shows the same bind-success message and leaves the page in the same way as
        // showCreateGroupOk.
        bindOkToast(getString(R.string.bind_device_ok));
    }

    private void bindOkToast(String toastMsg) {
        Toaster.showLongToast(getActivity(),toastMsg);
        // Hands result code 666 to the host activity, then goes back to close this page.
        getActivity().setResult(666);
        getActivity().onBackPressed();
    }

}
