/*
 * Runs an overseas phone-number registration screen where the user enters a number, a verification
 * code and a password. Text watchers on the three inputs decide whether the register button is
 * enabled, and the account field also gates the get-code button. Every request goes through one
 * account manager created in initData, and its callback moves each event, result and error onto
 * the main handler. Asking for a code first checks whether the number exists, and the code is
 * requested only when that check returns the "user does not exist" error. Results for code and
 * registration requests show the server's message, and a registration result also returns to the
 * login screen.
 */
package com.altemex.karrobot.ui.user;

import android.os.Bundle;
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
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.UniKarCallback;
import com.altemex.kar.client.account.UniKarAccountManager;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.constants.Constant;
import com.altemex.karrobot.model.CommonMessageHeadBean;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.HandleErrorCodeUtils;
import com.altemex.karrobot.util.PopupWindowUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.view.TimeButton;
import com.altemex.vui.lib.basics.base.BasePresenter;

public class OverseaRegisterFragment extends AppBaseFragment implements View.OnClickListener {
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
    @Bind(R.id.tv_zone)
    TextView tv_zone;
    /**
     * Set from the account field on each get-code or register click, and read again by
     * showUserExistToast when the existence check answers, so it must be set before
     * checkAccountExist runs.
     */
    private String phoneNum;
    /**
     * Built in initData with this fragment's callback, so initData must run before any click
     * handler sends a request through it.
     */
    private UniKarAccountManager manager;

    @Override
    protected int getContentView() {
        return R.layout.activity_abroad_regist;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.abroad_account_regist_title);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        // Every code and register request reads this zone text back, so the value set here is what
        // the server receives.
        tv_zone.setText("886");
        btn_get_code.setOnClickListener(this);
        // Both action buttons start disabled, and the text watchers below enable them once the
        // input qualifies.
        btn_get_code.setEnabled(false);
        btn_regist.setOnClickListener(this);
        btn_regist.setEnabled(false);
        text_login.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_show_passwd.setOnClickListener(this);
        edit_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs before the branch so the register button matches the new text. After that,
                // any non-empty number, even one digit, enables get-code, while checkInputState
                // still needs 11 characters before register is enabled.
                checkInputState();
                if (s.length() > 0) {
                    btn_delete.setVisibility(View.VISIBLE);
                    btn_get_code.setEnabled(true);
                } else {
                    btn_delete.setVisibility(View.GONE);
                    btn_get_code.setEnabled(false);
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
                // The show-password icon appears only while there is text to reveal.
                if (s.length() > 0) {
                    btn_show_passwd.setVisibility(View.VISIBLE);
                } else {
                    btn_show_passwd.setVisibility(View.GONE);
                }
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

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        manager = new UniKarAccountManager(getContext());
        // The callback field is initialised when the fragment is constructed, so it is already
        // non-null here.
        manager.setKarCallback(callback);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_login:
                // The host activity is finished before login opens, so pressing back from login
                // does not return to this screen.
                getActivity().finish();
                ActivityJumpUtils.toLogin(this);
                break;
            case R.id.btn_regist:
                // Values are trimmed here, but checkInputState measures untrimmed length. For
                // example, 10 digits plus a trailing space count as 11 there, yet only the 10
                // digits are sent.
                phoneNum = edit_account.getText().toString().trim();
                String code = edit_code.getText().toString().trim();
                String password = edit_password.getText().toString().trim();
                registAccount(phoneNum, code, password);
                break;
            case R.id.btn_get_code:
                phoneNum = edit_account.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    Toaster.showShortToast(getActivity(), R.string.phone_num_empty);
                    return;
                }
                // This call does not request a code. Its answer comes through onError:
                // USER_NOEXSIT leads to getVeriCode, and USER_EXSIT shows the server's message.
                manager.checkAccountExist(phoneNum);
                break;
            case R.id.btn_delete:
                // Clearing the field fires its watcher, which hides this icon and disables
                // get-code.
                edit_account.setText("");
                break;
            case R.id.btn_show_passwd:
                hideOrShowPassword();
                break;
            default:
                break;
        }
    }

    /**
     * 密码显示或隐藏
     */
    private void hideOrShowPassword() {
        // Comparing by identity works because both transformation methods come from getInstance
        // singletons. Any state other than the plain-text singleton is treated as hidden, so the
        // tap reveals the password.
        if (edit_password.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            btn_show_passwd.setSelected(false);
            edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            btn_show_passwd.setSelected(true);
            edit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Moves the cursor back to the end of the text after the transformation change.
        edit_password.setSelection(edit_password.getText().toString().length());
    }

    private void registAccount(String phone, String code, String password) {
        // The manager takes the password before the code, followed by the current zone text.
        manager.registerAccount(phone, password, code, tv_zone.getText().toString(), 123);
    }

    private void getVeriCode(String phone) {
        btn_get_code.startCountdown();
        manager.getVeriCode(phone, tv_zone.getText().toString(), 123);
    }

    /**
     * Enables register only when the account has at least 11 characters, the code at least 4 and
     * the password at least 6, and each is non-blank after trimming. Length counts the raw text.
     * For example, a 10-digit number keeps register disabled whatever the other fields hold.
     */
    private void checkInputState() {
        boolean alpha = false;
        if (!TextUtils.isEmpty(edit_account.getText().toString().trim()) && edit_account.getText().length() >= 11) {
            alpha = true;
        } else {
            alpha = false;
        }
        if (!TextUtils.isEmpty(edit_code.getText().toString().trim()) && edit_code.getText().length() >= 4) {
            alpha = alpha && true;
        } else {
            alpha = false;
        }
        if (!TextUtils.isEmpty(edit_password.getText().toString().trim()) && edit_password.getText().length() >= 6) {
            alpha = alpha && true;
        } else {
            alpha = false;
        }
        if (alpha) {
            btn_regist.setEnabled(true);
        } else {
            btn_regist.setEnabled(false);
        }
    }

    /**
     * The existence check answers through errors, so those answers are separated here from other
     * failures. The loading dialog is dismissed in both cases.
     */
    private void showErrorToast(KarError karError) {
        if (isCheckUser(karError)) {
            showUserExistToast(karError);
        } else {
            HandleErrorCodeUtils.showSeverErrorView(karError);
        }
        PopupWindowUtils.getInstance().dismissDialog();
    }

    private void showUserExistToast(KarError karError) {
        // Only the two codes accepted by isCheckUser reach this method, so one of these branches
        // always runs.
        if (karError.getUcerrorCode().equals(Constant.USER_EXSIT)) {
            Toaster.showShortToast(getActivity(), karError.getErrorMsg());
        } else if (karError.getUcerrorCode().equals(Constant.USER_NOEXSIT)) {
            getVeriCode(phoneNum);
        }
    }

    /**
     * 检查该手机号是否存在
     */
    private boolean isCheckUser(KarError karError) {
        // An empty or null code returns false before equals is called, so errors without one of
        // the two codes go to the generic handler.
        return !TextUtils.isEmpty(karError.getUcerrorCode()) && (karError.getUcerrorCode().equals(Constant.USER_NOEXSIT) || karError.getUcerrorCode().equals(Constant.USER_EXSIT));
    }

    /**
     * Each callback posts its work to the main handler, so views, toasts and the loading dialog
     * are only touched there.
     */
    UniKarCallback callback = new UniKarCallback() {
        @Override
        public void onEvent(final KarEvent event) {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (event != null) {
                        // 1004: loading started, 1005: loading finished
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
        public void onResult(final KarResult karResult) {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    aftergetData(karResult);
                }
            });
        }

        @Override
        public void onError(final KarError e) {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    showErrorToast(e);
                }
            });

        }
    };

    private void aftergetData(KarResult karResult) {
        if (karResult == null) {
            return;
        }
        // The code's answer is shown; a registration's answer is shown and the login screen opens.
        if ("getVeriCode".equals(karResult.getTag().getDescribe())) {
            pareseData(karResult);
        } else if (karResult.getTag() == TAGEnum.REGIST) {
            pareseData(karResult);
            getActivity().finish();
            ActivityJumpUtils.toLogin(this);
        }
    }

    /**
     * 解析返回数据
     */
    private void pareseData(KarResult karResult) {
        String json = karResult.getOrigResult();
        // If the response fails to parse, headBean is null and no toast is shown.
        CommonMessageHeadBean headBean = JsonParseUtil.json2Object(json, CommonMessageHeadBean.class);
        if (headBean != null) {
            Toaster.showShortToast(getContext(), headBean.getMessage());
        }
    }
}
