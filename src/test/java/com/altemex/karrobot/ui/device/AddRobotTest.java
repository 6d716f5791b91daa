/*
 * Walks the add-robot flows for a signed-in user with no robot. The Wi-Fi comes from the scan
 * list, the phone's hotspot or the connected network, and it is sent by sound wave or
 * smart-config; the robot is then bound by its four-digit code. The @Before method fakes two scan
 * results, gives each media guide a fixed duration and collects all audio the app plays into
 * heard. heard() decodes that audio back to the text the robot would receive. Smart-config
 * outcomes are read from the app's log tag, and binding is checked on the cloud robot's user list.
 */
package com.altemex.karrobot.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.altemex.karrobot.AppTest;
import com.altemex.karrobot.ui.home.MainActivity;
import com.example.pcmcodedemo.WordsHandle;
import com.fenlator.karrobot.R;

import cloud.CloudState;
import robot.KarRobot;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.List;

/** D1 to D4: a robot's Wi-Fi from the scan list or the hotspot, sent by sound wave or smart-config; binding by code. */
public class AddRobotTest extends AppTest {

    /**
     * The shadowed system Wi-Fi service. Tests set its scan results, connection info, hotspot
     * config and saved networks before the app reads them.
     */
    private final WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    /**
     * Collects every PCM byte written to any AudioTrack. JUnit builds a new test instance for each
     * test, so the buffer starts empty every time.
     */
    private final ByteArrayOutputStream heard = new ByteArrayOutputStream();

    @Before
    public void phone() {
        // the phone plays the guides (src/main/assets) for half a second each, and the robot hears the sound wave
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowAudioTrack.addAudioDataListener((track, audio, format) -> heard.write(audio, 0, audio.length));
        // "Home" is secured (WPA2) and "Cafe" is open. The tests rely on this order: list position
        // 0 is Home and position 1 is Cafe.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -40, 2437),
                ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:66", "[ESS]", -60, 2412)));
    }

    @Test
    public void d1_aNewUserPicksTheWifiSendsItBySoundWaveAndBindsTheRobot() {
        CloudState.Account account = openNetworkSetup();
        app.click(R.id.iv_wifi_expand);
        ListView list = app.view(R.id.lv_wifi_list);
        // Picks Home at position 0, which needs a password.
        list.performItemClick(list.getChildAt(0), 0, 0);
        app.type(R.id.et_password, "secret88");
        app.click(R.id.btn_configure_next);
        app.click(R.id.btn_sound_wave);
        app.click(R.id.iv_user_command);
        // A secured network comes out as its name, the #!# separator and its password; an open
        // network is its name alone.
        assertEquals("Home#!#secret88", heard());
        app.click(R.id.btn_to_bind_device);
        bind(ROBOT_CODE);
        assertEquals(MainActivity.class, app.top().getClass());
        assertTrue(cloud.state.robots.get("KR7C1E52A0B3D9").users.contains(account.karAccount));
    }

    @Test
    public void anOpenWifisNameIsSentToTheEndOfItsSoundWave() {
        openNetworkSetup();
        app.click(R.id.iv_wifi_expand);
        ListView list = app.view(R.id.lv_wifi_list);
        // Picks Cafe, the open network, so no password is typed before tapping next.
        list.performItemClick(list.getChildAt(1), 1, 0);
        app.click(R.id.btn_configure_next);
        app.click(R.id.btn_sound_wave);
        app.click(R.id.iv_user_command);
        assertEquals("Cafe", heard());
        // The number of bytes heard equals the length of encode.pcm in the cache directory, which
        // ties the played sound wave to that file's full size.
        assertEquals(new File(RuntimeEnvironment.getApplication().getCacheDir(), "encode.pcm").length(), heard.size());
    }

    @Test
    public void d2_theHotspotPathReachesTheSameSendStepAndAnEmptyPasswordGetsTheMessage() {
        WifiConfiguration hotspot = new WifiConfiguration();
        hotspot.SSID = "KarPhone";
        hotspot.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        // The hotspot config is set before launch, so the hotspot page can prefill its name from
        // it.
        wifi.setWifiApConfiguration(hotspot);
        app.launch();
        app.waitFor(7000);
        app.click(R.id.btn_device_distribution_network);
        app.click(R.id.rl_fragment_add_device);
        app.click(R.id.btn_start_configure_network);
        app.click(R.id.rb_use_ap);
        assertEquals("KarPhone", ((EditText) hotspotPage(R.id.et_wifi_name)).getText().toString());
        // Tapping next with the name prefilled but the password empty shows the toast asserted
        // below, and the page stays open for the password.
        hotspotPage(R.id.btn_configure_next).performClick();
        assertEquals("请先选择WiFi", app.toast());
        ((EditText) hotspotPage(R.id.et_password)).setText("hotspot1");
        app.settle();
        hotspotPage(R.id.btn_configure_next).performClick();
        app.settle();
        app.click(R.id.btn_sound_wave);
        app.click(R.id.iv_user_command);
        assertEquals("KarPhone#!#hotspot1", heard());
    }

    @Test
    public void d3_theConnectedWifiGoesBySmartConfigOrBySoundWave() throws Exception {
        WifiInfo connected = ShadowWifiInfo.newInstance();
        shadowOf(connected).setSSID("Cafe");
        shadowOf(connected).setBSSID("00:11:22:33:44:66");
        shadowOf(connected).setSupplicantState(SupplicantState.COMPLETED);
        // The connection info and a saved config make Cafe the connected network, so the test
        // types only the password and picks nothing from the list.
        shadowOf(wifi).setConnectionInfo(connected);
        WifiConfiguration saved = new WifiConfiguration();
        // Saved configs keep the SSID wrapped in double quotes, as Android stores them.
        saved.SSID = "\"Cafe\"";
        wifi.addNetwork(saved);
        openNetworkSetup();
        app.type(R.id.et_password, "latte");
        app.click(R.id.btn_configure_next);
        app.click(R.id.btn_smart_config);
        assertEquals("设备正在联网，请稍候…", app.text(R.id.tv_network_mode_desc));
        assertEquals(View.VISIBLE, app.view(R.id.btn_to_bind_device).getVisibility());
        // With no robot listening, the first smart-config run ends in the logged failure by the
        // end of this wait.
        app.waitFor(40000);
        assertEquals("failed", smartConfigOutcome());

        // A listening robot with this MAC. The retry reaches it, and it records the SSID, the
        // access point's BSSID and the password it received.
        KarRobot robot = KarRobot.start("7c:1e:52:a0:b3:d9");
        app.click(R.id.btn_smart_config);
        app.waitFor(1000);
        robot.stop();
        assertEquals(Arrays.asList("Cafe", "00:11:22:33:44:66", "latte"), Arrays.asList(robot.ssid, robot.apBssid, robot.password));
        // The newest log line now reports success, with the robot's MAC as the bssid.
        assertEquals("sb:Rdatouch success, bssid = 7c:1e:52:a0:b3:d9,InetAddress = 127.0.0.1\n", smartConfigOutcome());

        app.click(R.id.btn_sound_wave);
        app.click(R.id.iv_user_command);
        assertEquals("Cafe#!#latte", heard());
        // Sending by sound wave after smart-config still decodes to the same name and password,
        // and the page then shows the asserted resend prompt.
        assertEquals("设备没有回应？请重新发送声波", app.text(R.id.tv_sound_wave_desc));
        app.click(R.id.btn_to_bind_device);
        assertEquals(DeviceBindFragment.class, app.fragment().getClass());
    }

    @Test
    public void d4_aWrongCodeGetsTheRefusalAndTheRobotsCodeBindsIt() {
        CloudState.Account account = signIn(false);
        app.launch();
        app.waitFor(7000);
        app.click(R.id.btn_title_right);
        // The code "0000" is refused with the wrong-code toast and the bind page stays open, so
        // the real code is typed on the same page.
        bind("0000");
        assertEquals("绑定码错误，请核对设备上显示的绑定码", app.toast());
        assertEquals(DeviceBindFragment.class, app.fragment().getClass());
        bind(ROBOT_CODE);
        assertEquals(MainActivity.class, app.top().getClass());
        assertTrue(cloud.state.robots.get("KR7C1E52A0B3D9").users.contains(account.karAccount));
    }

    @Test
    public void refusingTheLocationPermissionClosesTheWifiSetupWithTheAppsMessage() {
        // With permissions denied, the Wi-Fi setup closes on the location toast and the app
        // returns to DeviceStartFragment.
        app.allowPermissions = false;
        openNetworkSetup();
        assertEquals("请打开定位权限", app.toast());
        assertEquals(DeviceStartFragment.class, app.fragment().getClass());
    }

    /** A new user with no robot: log-in leads to adding one; its network setup opens. */
    private CloudState.Account openNetworkSetup() {
        CloudState.Account account = signIn(false);
        app.launch();
        app.waitFor(7000);
        app.click(R.id.rl_fragment_add_device);
        app.click(R.id.btn_start_configure_network);
        return account;
    }

    private View hotspotPage(int id) {
        // Searches the child fragments of the current fragment, because the hotspot page is a
        // child page; if none matches, the test ends with an AssertionError.
        for (Fragment page : app.fragment().getChildFragmentManager().getFragments()) {
            if (page instanceof ConfigureApFragment) {
                return page.getView().findViewById(id);
            }
        }
        throw new AssertionError("no hotspot page");
    }

    private void bind(String code) {
        int[] boxes = {R.id.et_number_first, R.id.et_number_second, R.id.et_number_third, R.id.et_number_fourth};
        for (int i = 0; i < boxes.length; i++) {
            // Types one character per box, so the code needs at least four characters or substring
            // throws.
            app.type(boxes[i], code.substring(i, i + 1));
        }
        app.click(R.id.btn_bind_device);
    }

    /** What the app's smart-config client made of its latest run. */
    private static String smartConfigOutcome() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ConnectNetworkFourth");
        // Reads the newest entry for the tag; with no entries, get(-1) throws
        // IndexOutOfBoundsException.
        return logs.get(logs.size() - 1).msg;
    }

    /** What the robot makes of the sound the phone played. */
    private String heard() {
        byte[] pcm = heard.toByteArray();
        // Decodes the whole buffer in one JNIdecodePcm call, and the tests compare the result with
        // the expected Wi-Fi text.
        return new WordsHandle(RuntimeEnvironment.getApplication()).JNIdecodePcm(pcm, pcm.length, 0, 16000);
    }
}
