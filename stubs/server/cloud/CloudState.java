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
import java.util.UUID;

public class CloudState {
    static final long ACCESS_SECONDS = 7 * 24 * 3600L, FLUSH_SECONDS = 30 * 24 * 3600L;

    public static class Account {
        public int karAccount;
        public String phone, password, flushToken, accessToken;
        /** the profile getui shows; no avatar is an empty URL */
        public String nickName, avatarURL = "";
        /** expiry times in ms since the epoch */
        public long flushExpiry, accessExpiry;
    }

    public static class Robot {
        public String udid, appkey, code, name;
        /** what showDeviceInfo reports (online, battery, versions, ...), under the names it sends */
        public JsonObject status = new JsonObject();
        /** the child's profile on the robot: bbName, gender, birthday, avatarURL */
        public JsonObject profile = new JsonObject();
        /** bound kar accounts; the first is the administrator */
        public List<Integer> users = new ArrayList<>();
    }

    public final Map<Integer, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Robot> robots = new LinkedHashMap<>();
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
        for (Account a : accounts.values()) if (a.phone.equals(phone)) return null;
        Account a = new Account();
        a.karAccount = nextKarAccount++;
        a.phone = phone;
        a.password = password;
        a.flushToken = token();
        a.flushExpiry = System.currentTimeMillis() + FLUSH_SECONDS * 1000;
        accounts.put(a.karAccount, a);
        return issueAccessToken(a);
    }

    /** The account holding this unexpired access token, with a new one, or null. */
    public synchronized Account refresh(String accessToken) {
        for (Account a : accounts.values())
            if (a.accessToken.equals(accessToken) && a.accessExpiry > System.currentTimeMillis()) return issueAccessToken(a);
        return null;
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
