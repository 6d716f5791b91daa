/*
 * Drives the app through its account screens against a simulated cloud: a test seeds the cloud's
 * state where it needs an existing account, starts from the start screen, types into and taps
 * views by id, then checks the screen on top, the toast shown, what the app stored and what the
 * cloud recorded. Registration and password reset read the SMS code the cloud kept for the phone,
 * so the code request must come before fillIn. The error cases check that the app's own strings
 * and the server's messages reach the user as toasts, and that a rejected number makes the cloud
 * store no code.
 */
package com.altemex.karrobot.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.altemex.kar.util.CommonUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.AppTest;
import com.altemex.karrobot.ui.device.AddDeviceFragment;
import com.altemex.karrobot.ui.faq.FaqEditContentFragment;
import com.altemex.karrobot.ui.home.MainActivity;
import com.altemex.karrobot.ui.me.MeBabyInfoFragment;
import com.altemex.karrobot.ui.me.MeEditUserInfoFragment;
import com.altemex.karrobot.util.SharedPreferencesUtils;
import com.altemex.karrobot.util.UserInfoUtils;
import com.fenlator.karrobot.R;
import com.tencent.smtt.sdk.WebView;

import cloud.CloudState;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A2 to A7: log in, register, overseas register, reset password, privacy, log out. */
public class AccountTest extends AppTest {

    /**
     * One phone and password serve every test but the overseas one, so each test that needs an
     * existing account seeds it with registered().
     */
    private static final String PHONE = "13800000002", PASSWORD = "abc123";

    /** Starts the app with no one signed in and taps this button of the start screen. */
    private void fromStart(int button) {
        app.launch();
        // The start screen's buttons are only tapped after this wait.
        app.waitFor(7000);
        app.click(button);
    }

    /** An account made earlier, bound to the seed robot. */
    private CloudState.Account registered(String password) {
        // The cloud gets the MD5 of the password, the same form registerWithTheSmsCode finds it
        // holding after the app registers.
        CloudState.Account account = cloud.state.createAccount(PHONE, CommonUtils.string2md5(password));
        // Binding the robot decides where login lands: this bound account reaches MainActivity,
        // while the unbound overseas account in registerAnOverseasAccountThenLogIn lands on
        // AddDeviceFragment.
        cloud.state.bind(account.karAccount, ROBOT_CODE);
        return account;
    }

    /**
     * Second step shared by registration and reset: the SMS code and the new password, sent with
     * btn_regist; the 1000 ms wait comes before the caller's asserts.
     */
    private void fillIn(String code, String password) {
        app.type(R.id.edit_code, code);
        app.type(R.id.edit_password, password);
        app.click(R.id.btn_regist);
        app.waitFor(1000);
    }

    @Test
    public void logInWithPhoneAndPassword() {
        CloudState.Account account = registered(PASSWORD);
        fromStart(R.id.btn_login);
        app.type(R.id.edit_account, PHONE);
        app.type(R.id.edit_password, PASSWORD);
        app.click(R.id.btn_login);
        app.waitFor(1000);
        // The stored user info carries the cloud's numeric account number as a string.
        assertEquals(MainActivity.class, app.top().getClass());
        assertEquals(String.valueOf(account.karAccount), UserInfoUtils.getUserInfo().getKarAccount());
        // no robot was stored before: the child-mode tip and the Q&A know the manager's role at once
        childModeDialog().findViewById(R.id.tv_baby_no_set).performClick();
        app.settle();
        app.click(R.id.tv_baby_tips);
        assertEquals(MeBabyInfoFragment.class, app.fragment().getClass());
        // Back leaves the baby-info screen so the "me" tab can be tapped.
        back();
        app.click(R.id.tv_tab_me);
        app.click(R.id.rl_me_setting);
        app.click(R.id.rl_define_faq);
        app.click(R.id.btn_title_right);
        assertEquals(FaqEditContentFragment.class, app.fragment().getClass());
    }

    @Test
    public void registerWithTheSmsCode() {
        fromStart(R.id.btn_new_user_register);
        app.type(R.id.edit_account, PHONE);
        app.click(R.id.btn_get_code);
        // The toast reads "code sent"; the cloud now holds the code under PHONE, which fillIn
        // types back.
        assertEquals("验证码已发送", app.toast());
        fillIn(cloud.state.sms.get(PHONE), PASSWORD);
        CloudState.Account account = cloud.state.byPhone(PHONE);
        // After registering, the cloud holds the MD5 of the password, the app has stored the new
        // account's id, and with no robot bound the app asks to add a device.
        assertEquals(CommonUtils.string2md5(PASSWORD), account.password);
        assertEquals(String.valueOf(account.karAccount), SharedPreferencesUtils.getAccountId(app.top()));
        assertEquals(AddDeviceFragment.class, app.fragment().getClass());
    }

    @Test
    public void registerAnOverseasAccountThenLogIn() {
        String phone = "09123456789";
        fromStart(R.id.btn_new_user_register);
        app.click(R.id.text_abroad_account_regist);
        assertEquals("886", app.text(R.id.tv_zone));
        app.type(R.id.edit_account, phone);
        app.click(R.id.btn_get_code);
        fillIn(cloud.state.sms.get(phone), PASSWORD);
        // Unlike the mainland flow, the overseas registration toasts "registered successfully" and
        // returns to the login screen rather than signing in.
        assertEquals("注册成功", app.toast());
        assertEquals(LoginFragment.class, app.fragment().getClass());
        app.type(R.id.edit_account, phone);
        app.type(R.id.edit_password, PASSWORD);
        app.click(R.id.btn_login);
        app.waitFor(1000);
        assertEquals(AddDeviceFragment.class, app.fragment().getClass());
    }

    @Test
    public void resetThePasswordAndLogInWithTheNewOne() {
        registered("old123");
        fromStart(R.id.btn_login);
        app.type(R.id.edit_account, PHONE);
        app.click(R.id.text_reset_password);
        // The number typed on the login screen carries over to the reset form.
        assertEquals(PHONE, app.text(R.id.edit_account));
        app.click(R.id.btn_get_code);
        fillIn(cloud.state.sms.get(PHONE), "new456");
        // The cloud now holds the MD5 of the new password, and the reset ends on the main screen
        // for this account bound to the seed robot.
        assertEquals(CommonUtils.string2md5("new456"), cloud.state.byPhone(PHONE).password);
        assertEquals(MainActivity.class, app.top().getClass());
    }

    @Test
    public void readThePrivacyPolicy() throws Exception {
        fromStart(R.id.btn_login);
        app.click(R.id.tvPrivacy);
        assertEquals(PrivacyActivity.class, app.top().getClass());
        WebView page = app.view(R.id.webView);
        // The policy is a page bundled as an asset; the size check proves the file the URL names
        // exists and is not empty.
        assertEquals("file:////android_asset/Privacy.html", page.getUrl());
        assertTrue(app.top().getAssets().open("Privacy.html").available() > 0);
        app.click(R.id.iv_back);
        // Back closes the privacy activity and returns to the login screen it was opened from.
        assertEquals(LoginFragment.class, app.fragment().getClass());
    }

    @Test
    public void logOutFromTheProfileScreen() {
        openMainScreen();
        app.click(R.id.tv_tab_me);
        app.click(R.id.rl_user_info);
        assertEquals(MeEditUserInfoFragment.class, app.fragment().getClass());
        app.click(R.id.tv_logout);
        // The logout confirmation is found as the latest dialog, and its confirm button has the id
        // tv_group_rename_confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_group_rename_confirm).performClick();
        app.settle();
        assertEquals(LoginActivityProxy.class, app.top().getClass());
        assertEquals(LoginFragment.class, app.fragment().getClass());
        // Logging out leaves both stored tokens as empty strings, not null.
        assertEquals("", SharedPreferencesHelper.getAccessToken(app.top()));
        assertEquals("", SharedPreferencesUtils.getflushToken(app.top()));
    }

    @Test
    public void anEmptyOrWrongPhoneNumberGetsTheAppsMessage() {
        fromStart(R.id.btn_login);
        String wrong = app.top().getString(R.string.phone_num_wrong);
        // A 7-digit login number and then a 10-digit reset number are both rejected in the app
        // with phone_num_wrong; btn_delete then clears the field, so the next request gives
        // phone_num_empty.
        app.type(R.id.edit_account, "1380000");
        app.type(R.id.edit_password, PASSWORD);
        app.click(R.id.btn_login);
        assertEquals(wrong, app.toast());
        app.click(R.id.text_reset_password);
        app.type(R.id.edit_account, "1380000000");
        app.click(R.id.btn_get_code);
        assertEquals(wrong, app.toast());
        app.click(R.id.btn_delete);
        app.click(R.id.btn_get_code);
        assertEquals(app.top().getString(R.string.phone_num_empty), app.toast());
        // None of the rejected code requests made the cloud store an SMS code.
        assertTrue(cloud.state.sms.isEmpty());
    }

    @Test
    public void theAccountServersAnswersReachTheUser() {
        registered(PASSWORD);
        fromStart(R.id.btn_new_user_register);
        app.type(R.id.edit_account, PHONE);
        app.click(R.id.btn_get_code);
        // The cloud's messages appear as toasts: "this number is already registered" for the
        // seeded phone, then "wrong code" for a code not taken from cloud.state.sms, after which
        // no account exists for 13800000003.
        assertEquals("该手机号已注册", app.toast());
        app.type(R.id.edit_account, "13800000003");
        app.click(R.id.btn_get_code);
        fillIn("1234", PASSWORD);
        assertEquals("验证码不正确", app.toast());
        assertNull(cloud.state.byPhone("13800000003"));
        // On the login screen, typing an unregistered number alone brings "this number is not
        // registered", with no tap on login.
        app.click(R.id.text_login);
        app.type(R.id.edit_account, "13800000003");
        assertEquals("该手机号未注册", app.toast());
        app.type(R.id.edit_account, PHONE);
        app.type(R.id.edit_password, "wrong1");
        app.click(R.id.btn_login);
        // The seeded account with another password gets "wrong password".
        assertEquals("密码不正确", app.toast());
    }
}
