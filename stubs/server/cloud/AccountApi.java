// Stand-in for the account server (account check, SMS code, register, log in, access token, reset
// password) and the main server's account paths (getka, getui), over CloudState's accounts.
package cloud;

import static cloud.KarCloud.kar;
import static cloud.KarCloud.map;
import static cloud.KarCloud.secondsLeft;
import static cloud.KarCloud.uc;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

class AccountApi {
    private final CloudState state;
    /** the codes sent and not used yet: "area code, code" by phone number */
    private final Map<String, String> sent = new ConcurrentHashMap<>();
    private final Random random = new Random();

    AccountApi(KarCloud cloud) {
        state = cloud.state;
        String account = KarCloud.ACCOUNT, csc = KarCloud.CSC;
        cloud.route(account + "/rest/v2/user/is_user_exist", p -> state.byPhone(p.get("account")) == null
                ? uc("uc_0102", "该手机号未注册", null) : uc("uc_0101", "该手机号已注册", null));
        cloud.route(account + "/rest/v2/phone/send_phone_code", p -> {
            String code = String.format("%06d", random.nextInt(1000000));
            sent.put(p.get("userCell"), area(p) + "," + code);
            state.sms.put(p.get("userCell"), code);
            return uc("uc_0000", "验证码已发送", null);
        });
        cloud.route(account + "/rest/v2/phone/register_user", p -> {
            if (!useCode(p)) return uc("uc_0106", "验证码不正确", null);
            CloudState.Account a = state.createAccount(p.get("userCell"), p.get("password"));
            return a == null ? uc("uc_0101", "该手机号已注册", null)
                    : uc("uc_0000", "注册成功", map("userName", a.phone, "passportId", String.valueOf(a.karAccount)));
        });
        // the callback SDK posts the v1 form, whose codes have no "uc_"; the Rx one the v2 form
        cloud.route(account + "/rest/v1/phone/reset_pwd", p -> resetPassword(p, ""));
        cloud.route(account + "/rest/v2/phone/reset_pwd", p -> resetPassword(p, "uc_"));
        cloud.route(account + "/rest/v2/user/login", p -> {
            CloudState.Account a = state.byPhone(p.get("account"));
            if (a == null) return uc("uc_0102", "该手机号未注册", null);
            if (!a.password.equals(p.get("password"))) return uc("uc_0104", "密码不正确", null);
            state.newFlushToken(a);
            return uc("uc_0000", "登录成功", map("flushToken", a.flushToken, "validTime", secondsLeft(a.flushExpiry)));
        });
        cloud.route(account + "/rest/v2/token/get_access_token", p -> {
            CloudState.Account a = state.accessFor(p.get("flushToken"));
            return a == null ? uc("uc_0105", "flushToken无效", null)
                    : uc("uc_0000", "成功", map("accessToken", a.accessToken, "validTime", secondsLeft(a.accessExpiry)));
        });
        cloud.route(csc + "/user/login/getka", p -> {
            CloudState.Account a = state.byAccessToken(p.get("accessTk"));
            return a == null ? KarCloud.signedOut()
                    : map("errorCode", 0, "message", "成功", "result", null, "account", a.karAccount);
        });
        cloud.route(csc + "/user/login/getui", p -> {
            if (state.byAccessToken(p.get("tk")) == null) return KarCloud.signedOut();
            List<JsonObject> list = new ArrayList<>();
            for (String ka : p.get("karAccount").split(",")) {
                CloudState.Account a = state.accounts.get(KarCloud.number(ka));
                if (a != null) list.add(KarCloud.with(a.profile, "karAccount", ka));
            }
            return kar(0, "成功", map("list", list));
        });
    }

    private Object resetPassword(Map<String, String> p, String uc) {
        CloudState.Account a = state.byPhone(p.get("userCell"));
        if (a == null) return uc(uc + "0102", "该手机号未注册", null);
        if (!useCode(p)) return uc(uc + "0106", "验证码不正确", null);
        a.password = p.get("password");
        return uc(uc + "0000", "密码重置成功", null);
    }

    /** Whether the code is the one last sent to the number for this area code; it is used up. */
    private boolean useCode(Map<String, String> p) {
        return sent.remove(p.get("userCell"), area(p) + "," + p.get("phoneCode"));
    }

    private static String area(Map<String, String> p) {
        return p.getOrDefault("phoneAreaCode", "");
    }
}
