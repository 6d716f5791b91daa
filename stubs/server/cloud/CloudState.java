// Stand-in for the robot's cloud servers: their state (accounts, tokens, robots), kept in memory and
// seeded from cloud/seed.json. KarCloud's handlers and the tests set it up through these methods.
package cloud;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CloudState {
    static final long ACCESS_SECONDS = 7 * 24 * 3600L, FLUSH_SECONDS = 30 * 24 * 3600L;

    public static class Account {
        public int karAccount;
        public String phone, password, flushToken, accessToken;
        /** expiry times in ms since the epoch */
        public long flushExpiry, accessExpiry;
        /** the user's profile as getui sends it: nickName, gender, birthday, eduBackground, avatarURL */
        public JsonObject profile = new JsonObject();
        /** the user's ratings of a new voice (VoiceApi): advise, starNum */
        public final List<JsonObject> ratings = new ArrayList<>();
    }

    public static class Robot {
        /** code: the bind code the robot shows; checkCode: the one that makes a bound user its administrator */
        public String udid, appkey, code, checkCode, name;
        /** what showDeviceInfo reports (online, battery, versions, ...), under the names it sends */
        public JsonObject status = new JsonObject();
        /** the child's profile on the robot: bbName, gender, birthday, avatarURL */
        public JsonObject profile = new JsonObject();
        /** the child logged in on the robot (MeApi), or null */
        public String childID;
        /** bound kar accounts; the first is the administrator */
        public List<Integer> users = new ArrayList<>();
        /** the message centre's messages, oldest first (ReportApi.addMessage) */
        public final List<ReportApi.Message> messages = new ArrayList<>();
        /** the albums bought for the robot (PayApi): the stand-in never adds one, only a test */
        public final Set<Long> paidAlbums = ConcurrentHashMap.newKeySet();
    }

    public final Map<Integer, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Robot> robots = new LinkedHashMap<>();
    /** the last verification code texted to each phone number, as its owner reads it */
    public final Map<String, String> sms = new ConcurrentHashMap<>();
    private int nextKarAccount = 100001;

    public static CloudState seeded() {
        Seed seed = new Gson().fromJson(new InputStreamReader(
                CloudState.class.getResourceAsStream("/cloud/seed.json"), StandardCharsets.UTF_8), Seed.class);
        CloudState state = new CloudState();
        for (Robot robot : seed.robots) state.robots.put(robot.udid, robot);
        return state;
    }

    private static class Seed {
        List<Robot> robots;
    }

    /** A new account for a phone number not yet registered (null otherwise), with fresh tokens. */
    public synchronized Account createAccount(String phone, String password) {
        if (byPhone(phone) != null) return null;
        Account a = new Account();
        a.karAccount = nextKarAccount++;
        a.phone = phone;
        a.password = password;
        a.profile.addProperty("avatarURL", "");
        accounts.put(a.karAccount, a);
        return issueAccessToken(newFlushToken(a));
    }

    /** The account registered with this phone number, or null. */
    public synchronized Account byPhone(String phone) {
        for (Account a : accounts.values()) if (a.phone.equals(phone)) return a;
        return null;
    }

    /** The account holding this unexpired access token, or null. */
    synchronized Account byAccessToken(String accessToken) {
        for (Account a : accounts.values())
            if (a.accessToken.equals(accessToken) && a.accessExpiry > System.currentTimeMillis()) return a;
        return null;
    }

    /** A log-in: the account gets a new flush token. */
    synchronized Account newFlushToken(Account a) {
        a.flushToken = token();
        a.flushExpiry = System.currentTimeMillis() + FLUSH_SECONDS * 1000;
        return a;
    }

    /** The account holding this unexpired flush token, with a new access token, or null. */
    synchronized Account accessFor(String flushToken) {
        for (Account a : accounts.values())
            if (a.flushToken.equals(flushToken) && a.flushExpiry > System.currentTimeMillis()) return issueAccessToken(a);
        return null;
    }

    /** The account holding this unexpired access token, with a new one, or null. */
    public synchronized Account refresh(String accessToken) {
        Account a = byAccessToken(accessToken);
        return a == null ? null : issueAccessToken(a);
    }

    /** Binds the robot showing this code to the account (the first account becomes its administrator). */
    public synchronized Robot bind(int karAccount, String code) {
        if (!accounts.containsKey(karAccount)) return null;
        for (Robot r : robots.values()) {
            if (r.code.equals(code)) {
                if (!r.users.contains(karAccount)) r.users.add(karAccount);
                return r;
            }
        }
        return null;
    }

    /** The robot with this udid if the account is bound to it, else null. */
    synchronized Robot robotOf(int karAccount, String udid) {
        Robot r = robots.get(udid);
        return r != null && r.users.contains(karAccount) ? r : null;
    }

    /** The robots bound to the account, or null when there is no such account. */
    synchronized List<Robot> robotsOf(int karAccount) {
        if (!accounts.containsKey(karAccount)) return null;
        List<Robot> list = new ArrayList<>();
        for (Robot r : robots.values()) if (r.users.contains(karAccount)) list.add(r);
        return list;
    }

    private Account issueAccessToken(Account a) {
        a.accessToken = token();
        a.accessExpiry = System.currentTimeMillis() + ACCESS_SECONDS * 1000;
        return a;
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
