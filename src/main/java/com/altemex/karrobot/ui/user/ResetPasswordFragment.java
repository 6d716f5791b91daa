/*
 * Drives a phone-number password reset screen. The user enters an account, asks for a verification
 * code, types a new password and submits. A successful reset then leads to a login, a user-info
 * lookup, a device lookup and navigation onward. initData links the UniKarAccountManager to the
 * callback field through intentImpl, so the manager's replies are handled in callback's onEvent,
 * onError and onResult. Three text watchers call checkInputState to enable or disable the submit
 * button. The phoneNum field carries the number from getVeriCode or registerAction into the later
 * login and caching steps.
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fenlator.karrobot.R;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.account.AccountResult;
import com.altemex.kar.client.account.UniKarAccountManager;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.interfaces.IntentCallback;
import com.altemex.karrobot.interfaces.impl.IntentImpl;
import com.altemex.karrobot.model.CommonMessageHeadBean;
import com.altemex.karrobot.model.ZoneDescriptionModel;
import com.altemex.karrobot.model.device.DeviceAllInfo;
import com.altemex.karrobot.ui.device.AddDeviceFragment;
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
import com.altemex.karrobot.view.popup.PopupWindowSelectZone;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class ResetPasswordFragment extends AppBaseFragment implements View.OnClickListener {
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
    @Bind(R.id.rl_zone)
    RelativeLayout rl_zone;
    @Bind(R.id.btn_down)
    ImageView btn_down;
    @Bind(R.id.tv_zone)
    TextView tv_zone;
    /**
     * Forwards the manager's callbacks to the callback field once initData has attached it.
     * onDestroyView detaches it.
     */
    private IntentImpl intentImpl = new IntentImpl();
    private KarUserManager mKarUserManager;
    /**
     * Zero (TYPE_REGISTOR) picks the reset-password title and button text. Any other value from
     * the "type" argument picks the modify-password texts instead.
     */
    private int type = TYPE_REGISTOR;
    private static final int TYPE_REGISTOR = 0;

    @Override
    protected String getPageTitle() {
        return getString(type == TYPE_REGISTOR ? R.string.reset_password_title : R.string.modify_password_title);
    }

    /**
     * Optional number from the "phone_num" argument; when it is not empty, initView puts it in the
     * account field.
     */
    private String mPhoneNumber;


    @Override
    protected int getContentView() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getArguments() is used without a null check, so the fragment needs an arguments bundle.
        // A bundle without a "type" key falls back to reset mode.
        type = getArguments().getInt("type", TYPE_REGISTOR);
        mPhoneNumber = getArguments().getString("phone_num");
        manager = new UniKarAccountManager(getContext());
        // The manager reports to intentImpl.uniKarCallback, and intentImpl is given callback, so
        // results of requests sent through manager end up in the callback field below.
        intentImpl.attachView(getActivity());
        intentImpl.setIntentCallback(callback);
        manager.setKarCallback(intentImpl.uniKarCallback);
        mKarUserManager = new KarUserManager(getActivity());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        initZoneDescription();
        btn_get_code.setOnClickListener(this);
        btn_regist.setOnClickListener(this);
        rl_zone.setOnClickListener(this);
        // Stays disabled until checkInputState finds all three fields long enough.
        btn_regist.setEnabled(false);
        text_login.setOnClickListener(this);
        text_login.setVisibility(View.GONE);
        btn_delete.setOnClickListener(this);
        btn_show_passwd.setOnClickListener(this);
        btn_regist.setText(type == TYPE_REGISTOR ? getString(R.string.reset_password) : getString(R.string.modify_password));

        // setText runs before the account watcher is added below. It therefore neither calls
        // checkInputState nor shows btn_delete, so the get-code button is enabled here directly.
        if (!TextUtils.isEmpty(mPhoneNumber)) {
            btn_get_code.setEnabled(true);
            edit_account.setText(mPhoneNumber);
        }

        edit_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkInputState();
                btn_delete.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
                // Enables code requests at 10 or 11 characters but does not disable the button for
                // other lengths. getVeriCode checks the number again with Utils.checkPhoneNum
                // before any request goes out.
                if (editable.length() == 11 || editable.length() == 10) {
                    btn_get_code.setEnabled(true);
                }
            }
        });

        edit_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkInputState();
                // The show/hide toggle only appears while the password field has text.
                btn_show_passwd.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkInputState();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_login:
                ActivityJumpUtils.toLogin(this);
                getActivity().finish();
                break;
            case R.id.btn_get_code:
                getVeriCode();
                break;
            case R.id.btn_delete:
                edit_account.setText("");
                break;
            case R.id.btn_show_passwd:
                showOrHidePassword();
                break;
            case R.id.btn_regist:
                registerAction();
                break;
            case R.id.rl_zone:
                showZoneDescription(v);
                break;
        }
    }

    /**
     * Switches between plain and masked display by comparing against the shared
     * HideReturnsTransformationMethod instance. Any other current method, including the one the
     * layout sets, counts as masked, so that tap reveals the text. The selected state of
     * btn_show_passwd follows the visible state.
     */
    private void showOrHidePassword() {
        if (edit_password.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            btn_show_passwd.setSelected(false);
            edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            btn_show_passwd.setSelected(true);
            edit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the display change.
        edit_password.setSelection(edit_password.getText().toString().length());
    }

    /**
     * 重置密码
     */
    private void registerAction() {


        // Kept in the phoneNum field because callback.onError logs in with it after a reset and
        // afterGetUserInfo saves it. Nothing here validates the input: checkInputState only
        // enables the button once the minimum lengths are met.
        phoneNum = edit_account.getText().toString().trim();
        String verCode = edit_code.getText().toString().trim();
        String password = edit_password.getText().toString().trim();

        registAccount(phoneNum, verCode, password);
    }

    private void getVeriCode() {
        // For an empty field, or a number that Utils.checkPhoneNum rejects, only a toast is shown
        // and no countdown or request starts.
        phoneNum = edit_account.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            Toaster.showShortToast(getContext(), R.string.phone_num_empty);
            return;
        }
        if (!Utils.checkPhoneNum(phoneNum)) {
            Toaster.showShortToast(getContext(), R.string.phone_num_wrong);
            return;
        }
        getVeriCode(phoneNum);
    }


    private String phoneNum;
    private UniKarAccountManager manager;

    private void registAccount(String phoneNum, String verCode, String password) {
        // The password is passed before verCode here, which is the reverse of this method's
        // parameter order.
        manager.resetPassword(phoneNum, password, verCode, "", 123);
    }

    private void getVeriCode(String phoneNum) {
        // The countdown starts before the request is sent, so it runs whatever the request's
        // outcome.
        btn_get_code.startCountdown();
        manager.getVeriCode(phoneNum, "", 123);
    }

    /**
     * Handles a successful login. It caches the tokens and account, then looks up user info for a
     * one-element list holding the account id as a string. A null result does nothing.
     */
    private void handleResult(AccountResult result) {
        FragmentActivity activity = getActivity();
        if (result != null) {
            cacheData(activity, result);
            List<String> accountList = new ArrayList<>();
            accountList.add(result.getKarAccount() + "");
            getUserInfo(accountList);
            Log.d("Login", "LOGIN_CODE");
        }
    }

    /**
     * Shows the server's message from the raw JSON of a verification-code reply. If parsing
     * returns null, no toast appears.
     */
    private void parseVericodeResult(KarResult result) {
        String origResult = result.getOrigResult();
        CommonMessageHeadBean bean = JsonParseUtil.json2Object(origResult, CommonMessageHeadBean.class);
        if (bean != null) {
            Toaster.showShortToast(getContext(), bean.getMessage());
        }
    }

    private void cacheData(FragmentActivity activity, AccountResult result) {
        SharedPreferencesUtils.setflushToken(activity, result.getFlushToken());
        // Stores an absolute expiry in milliseconds. A valid time of 7200 seconds gives now +
        // 7,200,000 ms. Multiplying by 1000L does the arithmetic in long.
        SharedPreferencesUtils.setflushTokenTime(activity, System.currentTimeMillis() + result.getAccessTKValidTime() * 1000L);
        SharedPreferencesUtils.setAccountId(activity, String.valueOf(result.getKarAccount()));
        //登录成功注册环信账号
        EasemobHelper.getInstance().registEasemobAccount(getActivity(), String.valueOf(result.getKarAccount()));
        UserInfoUtils.setAccountResult(getActivity(), result);
    }

    /**
     * Receives every reply of manager. After a reset, onError calls login. The login's LOGIN_KAR
     * result then reaches handleResult, which starts the user-info and device lookups.
     */
    IntentCallback callback = new IntentCallback() {
        @Override
        public void onEvent(KarEvent event) {
            // 1006 shows the progress dialog and 1007 dismisses it; other event types are ignored.
            if (event.getEventType() == 1006) {
                PopupWindowUtils.getInstance().showDialog(getString(R.string.reseting_password), getActivity());
            } else if (event.getEventType() == 1007) {
                PopupWindowUtils.getInstance().dismissDialog();
            }
        }

        @Override
        public void onError(KarError error) {
            // Code "0000" (the v1 reset's success, which the SDK reports as an error) triggers a
            // login with the trimmed password field text. The error view and dialog dismissal
            // below still run for it.
            if ("0000".equals(error.getUcerrorCode())) {
                // Logs in with phoneNum as last stored by registerAction or getVeriCode. The
                // password is read from the field again at this point, not taken from the value
                // that was submitted.
                manager.login(phoneNum, edit_password.getText().toString().trim());
            }

            HandleErrorCodeUtils.showSeverErrorView(error);
            PopupWindowUtils.getInstance().dismissDialog();
        }

        @Override
        public void onResult(KarResult result) {
            // RESET_PASS and LOGIN_KAR tags are compared with equals, while verification-code
            // results are matched by their describe string. Results with other tags are ignored.
            if (result.getTag().equals(TAGEnum.RESET_PASS)) {
                Toaster.showShortToast(getContext(), result.getMessage());
            } else if (result.getTag().equals(TAGEnum.LOGIN_KAR)) {
                handleResult((AccountResult) result);
            } else if (result.getTag().getDescribe().equals(TAGEnum.VERICODE.getDescribe())) {
                parseVericodeResult(result);
            }
        }
    };
    private PopupWindowSelectZone mPopupWindowSelectZone;

    /**
     * Shows the dialing code of the chosen list entry and closes the popup. Position 1 shows
     * "+886". Nothing in this class reads tv_zone, so the code sent with requests is the number
     * alone.
     */
    public void setArea(int position) {
        btn_down.setImageResource(R.drawable.pfeil);
        String code = zoneDescriptionModelList.get(position).getCode();
        tv_zone.setText("+" + code);
        if (mPopupWindowSelectZone != null) {
            mPopupWindowSelectZone.dismiss();
        }
    }

    /**
     * Builds a new popup on each tap over zoneDescriptionModelList and shows it centred at the
     * bottom of the window. The arrow points up while it is open, and the dismiss listener turns
     * it back. setArea also resets the arrow in case a selection closes the popup.
     */
    private void showZoneDescription(View view) {
        mPopupWindowSelectZone = new PopupWindowSelectZone(getActivity(), new PopupWindowSelectZone.OnSelectListener() {
            @Override
            public void onSelected(int position) {
                setArea(position);
            }
        }, zoneDescriptionModelList);
        mPopupWindowSelectZone.setFocusable(true);
        mPopupWindowSelectZone.setAnimationStyle(R.style.Animations_GrowFromBottom);
        mPopupWindowSelectZone.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mPopupWindowSelectZone.update();
        btn_down.setImageResource(R.drawable.pfeil_up);
        mPopupWindowSelectZone.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                btn_down.setImageResource(R.drawable.pfeil);
            }
        });
    }

    private List<ZoneDescriptionModel> zoneDescriptionModelList = new ArrayList<>();

    /**
     * Appends the two zone entries to the field list; setArea's positions 0 and 1 refer to them in
     * this order.
     */
    private void initZoneDescription() {
        ZoneDescriptionModel zoneDescriptionModel = new ZoneDescriptionModel();
        zoneDescriptionModel.setCode("86");
        zoneDescriptionModel.setName("中国大陆");
        zoneDescriptionModelList.add(zoneDescriptionModel);

        zoneDescriptionModel = new ZoneDescriptionModel();
        zoneDescriptionModel.setCode("886");
        zoneDescriptionModel.setName("中国台湾");
        zoneDescriptionModelList.add(zoneDescriptionModel);
    }

    /**
     * The button is enabled only if every test passes. Example: 11 account characters, a
     * 4-character code and a 6-character password enable it. With a 10-digit account, code
     * requests work but the button stays disabled.
     */
    private void checkInputState() {
        boolean isEnable = false;
        // The length test uses the untrimmed text. The trimmed check only rejects an account made
        // entirely of blanks.
        if (!TextUtils.isEmpty(edit_account.getText().toString().trim()) && edit_account.getText().length() >= 11) {
            isEnable = true;
        }

        if (TextUtils.isEmpty(edit_code.getText().toString().trim()) || edit_code.getText().length() < 4) {
            isEnable = false;
        }

        if (TextUtils.isEmpty(edit_password.getText().toString().trim()) || edit_password.getText().length() < 6) {
            isEnable = false;
        }

        if (isEnable) {
            btn_regist.setEnabled(true);
        } else {
            btn_regist.setEnabled(false);
        }
    }

    private void getUserInfo(final List<String> accountList) {
        // The subscribe block fetches user info through mKarUserManager. The RxCallBack receives
        // the list, and Success hands it on to afterGetUserInfo.
        Utils.sendRequest(this, new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> e) throws Exception {
                        List<UserInfo> userInfo = mKarUserManager.getUserInfo(accountList);
                        // A null reply becomes an empty list, so afterGetUserInfo always receives
                        // a list and only skips the caching step.
                        if (userInfo == null) {
                            userInfo = new ArrayList<>();
                        }
                        e.onNext(userInfo);
                    }
                }
                , new Utils.RxCallBack<List<UserInfo>>() {
                    @Override
                    public void Success(List<UserInfo> data) {
                        afterGetUserInfo(data);
                    }

                    @Override
                    public void Fail(String e) {
                    }

                    @Override
                    public void error(String error) {
                    }
                });

    }

    /**
     * Fetches the bound devices and picks the next screen from the result. At least one device
     * opens MainActivity and finishes this activity. A null or empty list opens AddDeviceFragment
     * for a result instead.
     */
    private void getDeviceInfo() {
        final UniKarDeviceManager mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        Utils.sendRequest(this, new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> e) throws Exception {
                        DeviceAllInfo deviceAllInfo = new DeviceAllInfo();
                        deviceAllInfo.setUniqueInfoList(mUniKarDeviceManager.getBindDeviceInfoList());
                        e.onNext(deviceAllInfo);
                    }
                }
                , new Utils.RxCallBack<DeviceAllInfo>() {
                    @Override
                    public void Success(DeviceAllInfo data) {
                        if (data.getUniqueInfoList() != null && data.getUniqueInfoList().size() > 0) {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            Bundle bundle = new Bundle();
                            // The same 669 goes into the bundle as "REQUEST_CODE" and is used as
                            // the request code of the started activity.
                            bundle.putInt("REQUEST_CODE", 669);
                            ActivityUtils.startActivity(getActivity(), AddDeviceFragment.class,bundle,669);
                        }
                    }

                    @Override
                    public void Fail(String e) {
                    }

                    @Override
                    public void error(String error) {
                    }
                });
    }

    /**
     * Last step before the device lookup. It caches the user, sets result 101 on the host activity
     * and saves the number in phoneNum for later use.
     */
    private void afterGetUserInfo(List<UserInfo> data) {
        // Caches the first element of the list from getUserInfo, if any.
        if (!data.isEmpty()) {
            UserInfoUtils.setUserInfo(data.get(0));
        }
        getActivity().setResult(101);
        SharedPreferencesUtils.setUserPhoneNumber(getActivity(), phoneNum);
        getDeviceInfo();
    }


    @Override
    public void onDestroyView() {
        // Detaches intentImpl from the activity before the parent class tears down the view.
        intentImpl.detachView();
        super.onDestroyView();
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen uses no presenter; all work runs through manager and callback.
        return null;
    }
}
