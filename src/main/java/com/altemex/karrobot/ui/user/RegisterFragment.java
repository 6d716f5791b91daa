/*
 * Runs phone-number sign-up: the user enters a phone number, requests an SMS code, types a
 * password and registers, and the screen then logs in with the same credentials and moves on. All
 * account calls go through one UniKarAccountManager whose single callback posts each event, error
 * and result to the main handler. Requesting a code first calls checkAccountExist, and the "user
 * does not exist" answer arrives as an error that triggers the real code request. A register
 * result leads to manager.login, and the login result is cached before the presenter fetches user
 * info and then devices, ending in toMain or toAddDevice. phoneNum is the shared state carrying
 * the number through these steps.
 */
package com.altemex.karrobot.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenlator.karrobot.R;
import com.orhanobut.logger.Logger;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.UniKarCallback;
import com.altemex.kar.client.account.AccountResult;
import com.altemex.kar.client.account.UniKarAccountManager;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.constants.Constant;
import com.altemex.karrobot.model.CommonMessageHeadBean;
import com.altemex.karrobot.presenter.register.RegisterContract;
import com.altemex.karrobot.presenter.register.RegisterPresenter;
import com.altemex.karrobot.ui.device.AddDeviceFragment;
import com.altemex.karrobot.ui.easeui.utils.UiUtils;
import com.altemex.karrobot.ui.home.MainActivity;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.EasemobHelper;
import com.altemex.karrobot.util.HandleErrorCodeUtils;
import com.altemex.karrobot.util.PopupWindowUtils;
import com.altemex.karrobot.util.SharedPreferencesUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.util.UserInfoUtils;
import com.altemex.karrobot.util.Utils;
import com.altemex.karrobot.view.TimeButton;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册页面
 */

public class RegisterFragment extends AppBaseFragment<RegisterContract.IRegisterView,RegisterContract.IRegisterPresenter> implements RegisterContract.IRegisterView, View.OnClickListener {

    @Bind(R.id.edit_account)
    EditText edit_account;
    @Bind(R.id.edit_code)
    EditText edit_code;
    @Bind(R.id.btn_get_code)
    TimeButton btn_get_code;
    @Bind(R.id.edit_password)
    EditText edit_password;
    @Bind(R.id.btn_delete)
    ImageView btn_delete;
    @Bind(R.id.btn_show_passwd)
    ImageView btn_show_passwd;
    @Bind(R.id.btn_regist)
    Button btn_regist;
    @Bind(R.id.text_login)
    TextView text_login;
    @Bind(R.id.text_abroad_account_regist)
    TextView text_abroad_account_regist;
    @Bind(R.id.tvPrivacy)
    TextView tvPrivacy;
    private UniKarAccountManager manager;
    /**
     * Trimmed account text captured when the code or register button is clicked; later steps
     * (sending the code, login, caching the phone) read this value, not the current field text.
     */
    private String phoneNum;
    private KarUserManager mKarUserManager;
    /**
     * Every branch posts to the main handler, so dialogs, toasts and field reads run on the UI
     * thread. Event type 1004 shows the loading dialog and 1005 dismisses it; other types are
     * ignored.
     */
    UniKarCallback callback = new UniKarCallback() {
        @Override
        public void onEvent(KarEvent event) {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (event != null) {
                        if (event.getEventType() == 1004) {
                            PopupWindowUtils.getInstance().showDialog(getString(R.string.loading), getActivity());
                        } else if (event.getEventType() == 1005) {
                            PopupWindowUtils.getInstance().dismissDialog();
                        }
                    }
                }
            });
        }

        @Override
        public void onError(final KarError error) {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Every error, including the account-existence replies, is routed through
                    // showErrorToast.
                    showErrorToast(error);
                }
            });
        }

        @Override
        public void onResult(final KarResult result) {
            Logger.e("result:" + JsonParseUtil.object2Json(result));
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {
                        // Results are told apart by comparing tag description strings, not the tag
                        // objects.
                        if (result.getTag().getDescribe().equals(TAGEnum.VERICODE.getDescribe())) {
                            parseVericodeResult(result);
                        } else if (result.getTag().getDescribe().equals(TAGEnum.LOGIN_KAR.getDescribe())) {
                            handleResult(getActivity(), (AccountResult) result);
                        } else {
                            // Any result that is neither a code reply nor a login reply, such as
                            // the reply to registerAccount, starts a login with phoneNum from the
                            // click and the password as it reads now.
                            manager.login(phoneNum, edit_password.getText().toString().trim());
                        }
                    }
                }
            });
        }
    };

    @Override
    public RegisterContract.IRegisterPresenter initPresenter() {
        // The presenter shares the fragment's main handler.
        return new RegisterPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.regist_title);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_regist;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        manager = new UniKarAccountManager(getContext());
        // The callback must be set before any button can trigger a manager call, or results would
        // not reach this screen.
        manager.setKarCallback(callback);
        mKarUserManager = new KarUserManager(getActivity());
    }

    @Override
    protected void initView(Bundle bundle, View view) {
        super.initView(bundle, view);
        // The toolbar icon gets the id btn_title_right so onClick's switch can route its clicks.
        ImageView addChildView = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.ic_setup_network, 5);
        addChildView.setId(R.id.btn_title_right);
        addChildView.setOnClickListener(this);
        btn_get_code.setOnClickListener(this);
        // Both action buttons start disabled; the text watchers below are the only code that
        // enables them.
        btn_get_code.setEnabled(false);
        btn_regist.setOnClickListener(this);
        btn_regist.setEnabled(false);
        text_login.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_show_passwd.setOnClickListener(this);
        text_abroad_account_regist.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);

        edit_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputState();
                // The delete icon shows whenever there is text, but the code button is enabled
                // only at exactly 11 characters, so 10 or 12 characters disable it.
                btn_delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                btn_get_code.setEnabled(s.length() == 11);
            }
        });

        edit_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The eye icon is hidden while the password field is empty.
                checkInputState();
                btn_show_passwd.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputState();
            }
        });
    }

    /**
     * 点击事件，包含：删除当前输入手机号、获取验证码按钮、立即注册按钮、跳转登录界面按钮、显示/隐藏密码，跳转海外注册界面
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                edit_account.setText("");
                break;
            case R.id.btn_get_code:
                getVeriCode();
                break;
            case R.id.btn_regist:
                registerAction();
                break;
            case R.id.text_login:
                // The hosting activity is finished before the login screen is opened, so going
                // back does not return here.
                getActivity().finish();
                ActivityJumpUtils.toLogin(this);
                break;
            case R.id.btn_show_passwd:
                showAndHidePassword();
                break;
            case R.id.btn_title_right:
                // Request code 667 is passed with the network-setup jump.
                ActivityJumpUtils.toSetupNetwork(this, 667);
                break;
            case R.id.text_abroad_account_regist:
                ActivityJumpUtils.toOverseaRegister(this);
                getActivity().finish();
                break;
            case R.id.tvPrivacy:
                startActivity(new Intent(getContext(), PrivacyActivity.class));
                break;
        }
    }

    /**
     * 显示/隐藏密码
     */
    private void showAndHidePassword() {
        // The current method is compared by identity with the shared singleton: if the password is
        // shown it is masked again, otherwise it is revealed, and the selected state of the icon
        // follows.
        if (edit_password.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            btn_show_passwd.setSelected(false);
            edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // Moves the cursor to the end of the text after the switch.
            edit_password.setSelection(edit_password.getText().toString().length());
        } else {
            btn_show_passwd.setSelected(true);
            edit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            edit_password.setSelection(edit_password.getText().toString().length());
        }
    }

    /**
     * 注册一个账号
     */
    private void registerAction() {
        // No validation happens here; registration relies on btn_regist being enabled only when
        // checkInputState passes.
        phoneNum = edit_account.getText().toString().trim();
        String code = edit_code.getText().toString().trim();
        String password = edit_password.getText().toString().trim();
        registAccount(phoneNum, code, password);
    }

    /**
     * 获取验证码
     */
    private void getVeriCode() {
        phoneNum = edit_account.getText().toString().trim();
        // An empty or malformed number stops with a toast before any network call; a valid one
        // only checks whether the account exists, and the code is sent later from
        // showUserExistToast.
        if (TextUtils.isEmpty(phoneNum)) {
            Toaster.showShortToast(getContext(), R.string.phone_num_empty);
            return;
        }
        if (!Utils.checkPhoneNum(phoneNum)) {
            Toaster.showShortToast(getContext(), R.string.phone_num_wrong);
            return;
        }
        manager.checkAccountExist(edit_account.getText().toString());
    }

    private void registAccount(String phone, String veriCode, String password) {
        // The manager takes the password before the verification code, unlike this method's
        // parameter order.
        manager.registerAccount(phone, password, veriCode, "", 123);
    }

    private void getVeriCode(String phone) {
        // The countdown starts before the request is sent, so it runs whether or not the code
        // request succeeds.
        btn_get_code.startCountdown();
        manager.getVeriCode(phone, "", 123);
    }

    /**
     * 检查输入是否为空，并改变注册按钮颜色
     */
    private void checkInputState() {
        // Emptiness is tested on trimmed text but length on the raw text, so a password of six
        // spaces then "a" (7 characters) passes the six-character minimum. Register is enabled
        // only when all three pass: phone at least 11, code at least 4, password at least 6.
        boolean phoneInput = !TextUtils.isEmpty(edit_account.getText().toString().trim()) && edit_account.getText().length() >= 11;
        boolean codeInput = !TextUtils.isEmpty(edit_code.getText().toString().trim()) && edit_code.getText().length() >= 4;
        boolean passwordInput = !TextUtils.isEmpty(edit_password.getText().toString().trim()) && edit_password.getText().length() >= 6;
        if (phoneInput && codeInput && passwordInput) {
            btn_regist.setEnabled(true);
        } else {
            btn_regist.setEnabled(false);
        }
    }

    /**
     * 错误提示
     * @param error
     */
    private void showErrorToast(KarError error) {
        // The loading dialog is dismissed after every error, whichever branch handled it.
        if (isCheckUser(error)) {
            showUserExistToast(error);
        } else {
            HandleErrorCodeUtils.showSeverErrorView(error);
        }
        PopupWindowUtils.getInstance().dismissDialog();
    }

    /**
     * 账户已存在提示等操作
     * @param error
     */
    private void showUserExistToast(KarError error) {
        // isCheckUser guarantees the code is one of these two values. An existing account shows
        // the server's message; a missing one goes on to send the verification code to phoneNum.
        if (error.getUcerrorCode().equals(Constant.USER_EXSIT)) {
            Toaster.showShortToast(getActivity(), error.getErrorMsg());
        } else if (error.getUcerrorCode().equals(Constant.USER_NOEXSIT)) {
            //手机号不存在，可以注册，发送验证码。
            getVeriCode(phoneNum);
        }
    }

    private boolean isCheckUser(KarError error) {
        // TextUtils.isEmpty also covers a null code, which then falls through to the general
        // server-error view.
        return !TextUtils.isEmpty(error.getUcerrorCode()) && (error.getUcerrorCode().equals(Constant.USER_NOEXSIT) || error.getUcerrorCode().equals(Constant.USER_EXSIT));
    }

    /**
     * 请求用户信息
     * @param activity
     * @param endpoint_login
     */
    private void handleResult(FragmentActivity activity, AccountResult endpoint_login) {
        // A null login result is ignored, leaving the user on this screen.
        if (endpoint_login != null) {
            //缓存注册时调用登录接口返回的数据
            cacheData(activity, endpoint_login);
            //get user info by kar accountId
            List<String> list = new ArrayList();
            // The presenter takes a list of account ids; here it holds only the new account's id
            // as a string.
            list.add(endpoint_login.getKarAccount()+"");
            mPresenter.getUserInfo(this, list);
        }
    }

    /**
     * 缓存注册信息
     * @param activity
     * @param endpoint_login
     */
    private void cacheData(FragmentActivity activity, AccountResult endpoint_login) {
        SharedPreferencesUtils.setflushToken(activity, endpoint_login.getFlushToken());
        // The stored expiry is an absolute time: now plus the valid time in seconds times 1000,
        // e.g. 7200 gives now + 7,200,000 ms. The 1000L keeps the product in long arithmetic.
        SharedPreferencesUtils.setflushTokenTime(activity, System.currentTimeMillis() + endpoint_login.getAccessTKValidTime() * 1000L);
        SharedPreferencesUtils.setAccountId(activity, String.valueOf(endpoint_login.getKarAccount()));
        // The same account id is used for the Easemob account and the cached account id.
        EasemobHelper.getInstance().registEasemobAccount(getActivity(), String.valueOf(endpoint_login.getKarAccount()));
        UserInfoUtils.setAccountResult(getActivity(), endpoint_login);
    }

    private void parseVericodeResult(KarResult result) {
        // The raw server JSON is parsed for its message and shown as a toast; if parsing yields
        // null, nothing is shown.
        CommonMessageHeadBean data = JsonParseUtil.json2Object(((KarResult) result).getOrigResult(), CommonMessageHeadBean.class);
        if (data != null) {
            String desc = data.getMessage();
            Toaster.showShortToast(getContext(), desc);
        }
    }

    @Override
    public void showUserInfoView() {
        // Result code 101 is set on the hosting activity before the device check starts.
        getActivity().setResult(101);
        //缓存用户手机号
        SharedPreferencesUtils.setUserPhoneNumber(getActivity(), phoneNum);
        //请求设备列表，如果用户设备不为空则进入主页，为空则进入注册设备页面
        mPresenter.getDeviceInfo(this);
    }

    @Override
    public void toMain() {
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
    }

    @Override
    public void toAddDevice() {
        Bundle bundle = new Bundle();
        // 669 is used both as the REQUEST_CODE extra and as the request code of the launch.
        bundle.putInt("REQUEST_CODE", 669);
        ActivityUtils.startActivity(getActivity(), AddDeviceFragment.class, bundle, 669);
    }
}
