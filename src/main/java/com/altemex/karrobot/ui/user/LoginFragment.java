/*
 * Drives a phone-and-password login screen. Text watchers gate the login button and trigger an
 * account-existence check, and clicks are routed through one onClick switch. A login sends the
 * trimmed number and password to the account manager, which reports back through callback; a
 * LOGIN_KAR result stores tokens and the account id, registers the chat account and asks the
 * presenter for user info. showUserInfoView then requests device info, and toMain or toAddDevice
 * open the next screen and finish this one. The manager and intentImpl are wired in initData, and
 * intentImpl is detached in onDestroyView.
 */
package com.altemex.karrobot.ui.user;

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
import com.altemex.kar.client.account.AccountResult;
import com.altemex.kar.client.account.UniKarAccountManager;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.constants.Constant;
import com.altemex.karrobot.interfaces.IntentCallback;
import com.altemex.karrobot.interfaces.impl.IntentImpl;
import com.altemex.karrobot.presenter.login.LoginContract;
import com.altemex.karrobot.presenter.login.LoginPresenter;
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
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户登陆界面
 */
public class LoginFragment extends AppBaseFragment<LoginContract.ILoginView, LoginContract.ILoginPresenter> implements LoginContract.ILoginView, View.OnClickListener {


    /**
     * Left package-private so the generated binder in the same package can assign them; each is
     * filled in bind and nulled in unbind.
     */
    @Bind(R.id.edit_account)
    EditText               edit_account;
    @Bind(R.id.edit_password)
    EditText               edit_password;
    @Bind(R.id.btn_delete)
    ImageView              btn_delete;
    @Bind(R.id.btn_show_passwd)
    ImageView              btn_show_passwd;
    @Bind(R.id.btn_login)
    Button                 btn_login;
    @Bind(R.id.text_regist_account)
    TextView               text_regist_account;
    @Bind(R.id.text_reset_password)
    TextView               text_reset_password;
    @Bind(R.id.tvPrivacy)
    TextView               tvPrivacy;


    /**
     * Adapts manager callbacks to the IntentCallback below; it is attached to the activity in
     * initData and detached in onDestroyView.
     */
    private IntentImpl               intentImpl = new IntentImpl();
    /**
     * Created in initData; the account text watcher and login both call it, so it must exist
     * before either runs.
     */
    private UniKarAccountManager     manager;
    /**
     * Number of the last login attempt, written to preferences again once user info arrives in
     * showUserInfoView.
     */
    private String                   phone_num;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    public LoginContract.ILoginPresenter initPresenter() {
        // The presenter is given the main handler from the base class.
        return new LoginPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return "登录";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        intentImpl.attachView(getActivity());
        intentImpl.setIntentCallback(callback);
        // Built on the application context, and its callback is the intentImpl adapter, which was
        // just given callback.
        manager = new UniKarAccountManager(
                getActivity().getApplicationContext());
        manager.setKarCallback(intentImpl.uniKarCallback);

    }

    @Override
    protected void initView(Bundle rootView, View contentView) {
        super.initView(rootView, contentView);
        ImageView imageView = UiUtils.addImage2Toolbar(getToolBar(),
                R.drawable.ic_setup_network, 5);
        // The id lets onClick route this toolbar image through its btn_title_right case.
        imageView.setId(R.id.btn_title_right);
        imageView.setOnClickListener(this);
        hideBackBtn();
        // A stored number of "0" skips the prefill; any other stored value is put in the account
        // field and the clear button is shown.
        if(!SharedPreferencesUtils.getUserPhoneNumber(getActivity()).equals("0")){
            btn_delete.setVisibility(View.VISIBLE);
            edit_account.setText(SharedPreferencesUtils.getUserPhoneNumber(getActivity()));
        }
        btn_delete.setOnClickListener(this);
        btn_show_passwd.setOnClickListener(this);
        text_regist_account.setOnClickListener(this);
        text_reset_password.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        // Starts disabled; only checkInputState enables it, once both fields are long enough.
        btn_login.setEnabled(false);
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
                btn_delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);

                // When the text reaches exactly 11 characters, for example on typing the eleventh
                // digit, the account's existence is checked; the manager reports back through its
                // callback.
                if (s.length() == 11) {
                    manager.checkAccountExist(edit_account.getText()
                                                  .toString());
                }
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
                checkInputState();
                // The show-password button is visible only while the password field has text.
                btn_show_passwd.setVisibility(
                        s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_reset_password:
                toResetPassword();
                break;
            case R.id.btn_delete:
                edit_account.setText("");
                break;
            case R.id.btn_show_passwd:
                showAndHidePassword();
                break;
            case R.id.btn_login:
                // Passes the clicked view so actionLogin can hide the keyboard from it.
                actionLogin(v);
                break;
            case R.id.text_regist_account:
                // Opening registration also finishes the hosting activity, so back does not return
                // to this screen.
                ActivityJumpUtils.toRegister(this);
                getActivity().finish();
                break;
            case R.id.btn_title_right:
                // Opens device setup for a result with request code 667; the bundle carries that
                // code, plus 670 under REQUEST_CODE_LOGINSTATUS.
                Bundle bundle = new Bundle();
                bundle.putInt("REQUEST_CODE", 667);
                bundle.putInt("REQUEST_CODE_LOGINSTATUS", 670);
                ActivityUtils.startActivity(getActivity(),
                        AddDeviceFragment.class,
                        bundle,
                        667);
               break;
            case R.id.tvPrivacy:
                startActivity(new Intent(getContext(), PrivacyActivity.class));
                break;
            default:

                break;
        }
    }


    /**
     * Hides the keyboard, trims both fields, and logs in only when Utils.checkPhoneNum accepts the
     * account; otherwise a wrong-number toast is shown and nothing is sent. The password is
     * trimmed too, so surrounding spaces never reach the server.
     */
    private void actionLogin(View v) {
        ScreenUtils.hideKeyboard(getContext(), v);
        String account = edit_account.getText().toString().trim();
        String password = edit_password.getText().toString().trim();
        boolean isPhoneNum = Utils.checkPhoneNum(account);
        if (isPhoneNum) {
            login(account, password);
        } else {
            Toaster.showShortToast(getContext(), R.string.phone_num_wrong);
        }
    }

    private void showAndHidePassword() {
        // Compares by identity against the HideReturnsTransformationMethod singleton: when plain
        // text is showing, the password is masked and the button deselected; otherwise it is
        // revealed and the button selected.
        if (edit_password.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            btn_show_passwd.setSelected(false);
            edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            btn_show_passwd.setSelected(true);
            edit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Puts the cursor after the last character after the switch, for example at 8 for an
        // eight-character password.
        edit_password.setSelection(edit_password.getText()
                                           .toString().length());
    }

    /**
     * Opens password reset with request code 1000 and type 0, adding the account as phone_num only
     * when it passes checkPhoneNum, so an invalid entry reaches the reset screen without a number.
     */
    private void toResetPassword() {
        String phoneNum = edit_account.getText()
                .toString()
                .trim();
        Bundle extra = new Bundle();
        extra.putInt("type", 0);
        if (Utils.checkPhoneNum(phoneNum)) {
            extra.putString("phone_num", phoneNum);
        }
        ActivityJumpUtils.toResetPassword(this, extra,
                                          1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the password after any returning activity, whatever the request or result code.
        edit_password.setText("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        intentImpl.detachView();
    }

    /**
     * 登录到卡耳服务器
     */
    private void login(final String phone_num, String pwd) {
        // The number is stored before the server answers, so it is kept even when the login fails,
        // and it is also remembered for showUserInfoView; the outcome arrives through callback,
        // not as a return value.
        SharedPreferencesUtils.setUserPhoneNumber(getActivity(), phone_num);
        Logger.d("login:" + phone_num);
        this.phone_num=phone_num;
        manager.login(phone_num, pwd);
    }

    public void checkInputState() {
        // Requires at least 6 untrimmed characters in both fields. For example, account "12345"
        // keeps the button disabled with any password, while "123456" with "abcdef" enables it.
        // Both text watchers run this on every change.
        boolean isCanLogin = !TextUtils.isEmpty(edit_account.getText()
                                                        .toString()) && edit_account.getText().length() >= 6;
        isCanLogin = isCanLogin && !TextUtils.isEmpty(edit_password.getText()
                                                              .toString()) && edit_password.getText().length() >= 6;
        if (isCanLogin) {
            btn_login.setEnabled(true);
        } else {
            btn_login.setEnabled(false);
        }
    }


    /**
     * The field initializer runs at construction, so callback exists before initData hands it to
     * intentImpl.
     */
    IntentCallback callback = new IntentCallback() {

        @Override
        public void onResult(KarResult karResult) {
            Logger.d("login onResult："+karResult.getTag());
            // Only LOGIN_KAR results are handled; results with any other tag are logged and
            // ignored.
            if (karResult.getTag().equals(TAGEnum.LOGIN_KAR)) {
                FragmentActivity activity = getActivity();
                AccountResult result = (AccountResult) karResult;
                if (null != result) {
                    // Tokens and the account id are saved first. Then the chat account is
                    // registered under the account number, the result is stored through
                    // UserInfoUtils, and user info is requested for a one-element list holding
                    // that account.
                    saveData(activity, result);
                    // 卡耳注册登录成功后对环信也做注册
                    EasemobHelper.getInstance().registEasemobAccount(
                            getActivity(), String.valueOf(result.getKarAccount()));
                    UserInfoUtils.setAccountResult(getActivity(), result);
                    List<String> karAccountList = new ArrayList<String>();
                    karAccountList.add("" + result.getKarAccount());
                    mPresenter.getUserInfo(LoginFragment.this, karAccountList);
                }
            }
        }

        @Override
        public void onEvent(KarEvent event) {
            // Event type 1000 shows the logging-in dialog and 1001 dismisses it; other types are
            // ignored.
            if (event.getEventType() == 1000) {
                PopupWindowUtils.getInstance().showDialog(getString(R.string.logining), getActivity());
            } else if (event.getEventType() == 1001) {
                PopupWindowUtils.getInstance().dismissDialog();
            }
        }

        @Override
        public void onError(KarError e) {
            showErrorToast(e);
        }

    };


    /**
     * Account-existence errors go to showUserNoExistToast and all others to the server error view;
     * the login dialog is dismissed in either case.
     */
    private void showErrorToast(KarError error) {
        if (isCheckUser(error)) {
            showUserNoExistToast(error);
        } else {
            HandleErrorCodeUtils.showSeverErrorView(error);
        }
        PopupWindowUtils.getInstance().dismissDialog();


    }

    /**
     * Toast用户不存在提示
     */
    private void showUserNoExistToast(KarError error) {
        // Only the not-exist code is toasted, with the server's message; the exists code passes
        // isCheckUser but shows nothing here.
        if (error.getUcerrorCode()
                .equals(Constant.USER_NOEXSIT)) {
            Toaster.showShortToast(getActivity(), error.getErrorMsg());
        }
    }

    /**
     * 是否为用户存在或不存在的错误
     */
    private boolean isCheckUser(KarError error) {
        // A null or empty code gives false; only the exist or not-exist constants give true.
        if (!TextUtils.isEmpty(error.getUcerrorCode()) && (error.getUcerrorCode()
                .equals(Constant.USER_NOEXSIT) || error.getUcerrorCode()
                .equals(Constant.USER_EXSIT))) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * The expiry is the current time plus the valid time multiplied by 1000L. For example, a valid
     * time of 7200 saved at 1,000,000 stores 8,200,000, and the L keeps the product in long
     * arithmetic.
     */
    private void saveData(FragmentActivity activity, AccountResult result) {
        //设置传递token
        SharedPreferencesUtils.setflushToken(activity,
                                             result.getFlushToken());
        //设置传递的AccessToken过期时间
        SharedPreferencesUtils.setflushTokenTime(activity,
                                                 System.currentTimeMillis() +
                                                         result.getAccessTKValidTime()*1000L);
        SharedPreferencesUtils.setAccountId(activity,
                                            String.valueOf(result.getKarAccount()));
    }

    @Override
    public void showUserInfoView() {
        // Result code 101 is set on the hosting activity, and phone_num from login is saved again
        // before device info is requested.
        getActivity().setResult(101);
        SharedPreferencesUtils.setUserPhoneNumber(getActivity(),phone_num);
        mPresenter.getDeviceInfo(LoginFragment.this);
    }

    @Override
    public void toMain() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
        // Finishing removes the login activity, so back from the main screen does not return here.
        getActivity().finish();
    }

    @Override
    public void toAddDevice() {
        Bundle bundle = new Bundle();
        // Unlike the toolbar button, this launch uses 669 with no login-status code, and the login
        // activity finishes right after.
        bundle.putInt("REQUEST_CODE", 669);
        ActivityUtils.startActivity(getActivity(),
                AddDeviceFragment.class,
                bundle,
                669);
        getActivity().finish();
    }
}
