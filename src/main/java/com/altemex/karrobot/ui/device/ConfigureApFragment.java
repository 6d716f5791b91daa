/*
 * Collects a hotspot name and password and passes them to NetworkModeFragment. onResume builds a
 * WifiAPUtils and fills the name field from the hotspot SSID, and initData reads a request code
 * and login status from the arguments. The next button runs toNetWorkMode, where setBundle checks
 * the password, joins SSID and password with a separator picked by the hotspot security type and
 * defaults the request code, before the next screen is started for a result. A result of 666 is
 * handed to the host activity, which is then backed out of, and a link in mStvAp opens the system
 * tethering settings.
 */
package com.altemex.karrobot.ui.device;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.orhanobut.logger.Logger;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.util.WifiAPUtils;
import com.altemex.karrobot.view.SpanTextView;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

public class ConfigureApFragment extends AppBaseFragment {

    @Bind(R.id.tv_wifi_name)
    TextView mTvWifiName;
    @Bind(R.id.et_wifi_name)
    EditText mEtWifiName;
    @Bind(R.id.rl_configure_ssid)
    RelativeLayout mRlConfigureSsid;
    @Bind(R.id.tv_password)
    TextView mTvPassword;
    @Bind(R.id.et_password)
    EditText mEtPassword;
    @Bind(R.id.btn_show_passwd)
    ImageView mBtnShowPasswd;
    @Bind(R.id.rl_configure_password)
    RelativeLayout mRlConfigurePassword;
    @Bind(R.id.ll_input)
    LinearLayout mLlInput;
    @Bind(R.id.btn_configure_next)
    Button mBtnConfigureNext;
    @Bind(R.id.stv_ap)
    SpanTextView mStvAp;
    private WifiAPUtils mWifiAPUtils;
    /**
     * Request code passed on to NetworkModeFragment; a value of 0, whether from the arguments or
     * left unset, is replaced with 667 by setBundle.
     */
    private int requestCode = 0;
    /**
     * Tag of the span link; being a compile-time constant, it can serve as the case label in the
     * link listener's switch.
     */
    private final String SIGN_ONE = "ap";
    /**
     * Login status read from the arguments; only the value 670 is forwarded to the next screen.
     */
    private int looginstatus = 0;

    @Override
    protected int getContentView() {
        return R.layout.fragment_configure_ap;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        getToolBarContainer().setVisibility(View.GONE);
        initSpanText();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume so the SSID reflects the hotspot as it is now, for example after
        // returning from tethering settings; setSsidAndPassword also reads its configuration.
        mWifiAPUtils = new WifiAPUtils(getActivity());
        Logger.d("hotspotSSID:" + mWifiAPUtils.getApSSID());
        if (TextUtils.isEmpty(mWifiAPUtils.getApSSID())) {//当获取不到wifi名字的时候，提示用户手动输入
            Toaster.showShortToast(getActivity(), getString(R.string.input_ap_name));
        }
        // Overwrites whatever was typed in the name field on each resume; when no SSID is found
        // the field is left empty for manual entry.
        mEtWifiName.setText(mWifiAPUtils.getApSSID());
    }

    private void initSpanText() {
        mStvAp.setSpanTextLink(getString(R.string.open_ap), SIGN_ONE, true, getResources().getColor(R.color.color_blue));
        mStvAp.setOnTextLinkClickListener(new SpanTextView.onTextLinkClickListener() {
            @Override
            public void onTextLinkClick(View textView, String clickText, int position, String linkText) {
                // Only the SIGN_ONE link does anything; any other link text falls through the
                // switch.
                switch (linkText) {
                    case SIGN_ONE://跳转至热点设置
                        openAp();
                        break;
                }
            }
        });
    }

    private void openAp() {
        try {
            openAPUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openAPUI() {
        Intent intent = new Intent();
        // NEW_TASK lets the settings screen start in a task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.TetherSettings");
        intent.setComponent(componentName);
        startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 for a missing key, so absent entries leave both values at 0.
            requestCode = getArguments().getInt("REQUEST_CODE");
            looginstatus = getArguments().getInt("REQUEST_CODE_LOGINSTATUS");
            Logger.d("wifi requestCode:" + requestCode);
        }
    }

    @OnClick({R.id.btn_configure_next, R.id.btn_show_passwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_configure_next:
                toNetWorkMode();
                break;
            case R.id.btn_show_passwd:
                hideAndShowPassword();
                break;
        }
    }

    private void toNetWorkMode() {
        Bundle bundle = setBundle();
        if (bundle == null) {
            return;
        }
        if (looginstatus == 670) {//判断是否已经登陆
            bundle.putInt("REQUEST_CODE_LOGINSTATUS", 670);
        }
        // The requestCode used here, possibly defaulted by setBundle, is the code the result comes
        // back under in onActivityResult.
        ActivityUtils.startActivity(this, NetworkModeFragment.class, bundle, requestCode);
    }

    @Nullable
    private Bundle setBundle() {
        Bundle bundle = new Bundle();
        String selectedWifi = mEtWifiName.getText().toString();
        String selectedPassword = mEtPassword.getText().toString();
        // Only the password is checked; an empty SSID still passes, giving a joined value such as
        // "#!#pw123".
        if (TextUtils.isEmpty(selectedPassword)) {//密码为空提示
            Toaster.showShortToast(getActivity(), R.string.device_selected_empty);
            return null;
        }
        setSsidAndPassword(bundle, selectedWifi, selectedPassword);
        // The default is written into the field itself, so later presses of next keep using 667.
        if (requestCode == 0) {
            requestCode = 667;
        }
        bundle.putInt("REQUEST_CODE", requestCode);
        return bundle;
    }

    private void setSsidAndPassword(Bundle bundle, String selectedWifi, String selectedPassword) {
        // The separator follows the security type: for SSID "home" and password "pw123", type 1
        // gives "home#$#pw123", while 0 or any other value gives "home#!#pw123".
        int security = WifiAPUtils.getSecurity(mWifiAPUtils.getWifiConfiguration());
        // 分隔符取决于热点的加密方式
        if (security == 0) {
            bundle.putString("ssidAndPassword", selectedWifi

                    + "#!#" + selectedPassword);
        } else if (security == 1) {
            bundle.putString("ssidAndPassword", selectedWifi
                    + "#$#" + selectedPassword);
        } else {
            bundle.putString("ssidAndPassword", selectedWifi

                    + "#!#" + selectedPassword);
        }
        bundle.putString("selectedWifi", selectedWifi);//选中的wifi名字
        bundle.putString("selectedPassword", selectedPassword);//选中的wifi密码
    }

    /**
     * 隐藏显示密码
     */
    private void hideAndShowPassword() {
        // Identity comparison works because both transformation methods are shared singletons; any
        // other state, including the initial one from the layout, takes the else branch and
        // reveals the password.
        if (mEtPassword.getTransformationMethod() == HideReturnsTransformationMethod
                .getInstance()) {
            // The image's selected state tracks whether the password is visible, selected meaning
            // shown.
            mBtnShowPasswd.setSelected(false);
            mEtPassword.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        } else {
            mBtnShowPasswd.setSelected(true);
            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        }
        // Moves the cursor back to the end of the text after the transformation change.
        mEtPassword.setSelection(mEtPassword.getText().toString().length());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("BIND_SCUESS:" + resultCode);
        // A result code of 666 is passed up as the host activity's own result, and the back press
        // then closes this screen.
        if (resultCode == 666) {//选取的wifi热点接受设备网络连接成功信号
            getActivity().setResult(666);
            getActivity().onBackPressed();//销毁连接路由器界面
        }
    }

}
