/*
 * Helpers for the currently controlled device. They pick one device's unique, base and detail
 * records out of a DeviceAllInfo by udid, merge them into a DeviceInfo that is handed to
 * KarApplication, and keep small values in UnisCacheUtils under string keys. saveControlledDevice
 * writes the online value under "online_status" plus the udid. getOnlineStatus reads it back using
 * the udid stored in SharedPreferencesHelper, so the two meet only when those udids are the same.
 * The remaining methods build a display name from a nickname or the udid's last four characters,
 * and fill a battery icon and text from the online, charging and percentage values.
 */
package com.altemex.karrobot.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlator.karrobot.R;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.model.DeviceInfo;
import com.altemex.karrobot.model.device.DeviceAllInfo;
import com.altemex.util.UnisCacheUtils;

public class DeviceMgrUtils {

    /**
     * Linear search by udid. When nothing matches, the first element is returned instead of null,
     * so the list must be non-empty or get(0) throws. The two methods below follow the same rule
     * for the base and detail lists.
     */
    public static DeviceUniqueInfo getControlledDeviceUnique(String udid, DeviceAllInfo deviceAllInfo) {
        for (DeviceUniqueInfo deviceUniqueInfo : deviceAllInfo.getUniqueInfoList()) {
            if (deviceUniqueInfo.getUdid().equals(udid)) {
                return deviceUniqueInfo;
            }
        }
        return deviceAllInfo.getUniqueInfoList().get(0);
    }

    public static DeviceBaseInfo getControlledDeviceSimple(String udid, DeviceAllInfo deviceAllInfo) {
        for (DeviceBaseInfo deviceBaseInfo : deviceAllInfo.getBaseInfos()) {
            if (deviceBaseInfo.getUdid().equals(udid)) {
                return deviceBaseInfo;
            }
        }
        return deviceAllInfo.getBaseInfos().get(0);
    }

    public static DeviceDetailInfo getControlledDeviceDetail(String udid, DeviceAllInfo deviceAllInfo) {
        for (DeviceDetailInfo deviceDetailInfo : deviceAllInfo.getDetailInfos()) {
            if (deviceDetailInfo.getUdid().equals(udid)) {
                return deviceDetailInfo;
            }
        }
        return deviceAllInfo.getDetailInfos().get(0);
    }

    /**
     * Copies fields from the three records into one new DeviceInfo and installs it as the app's
     * controlled device. The caller decides that the three records describe the same device,
     * because nothing here compares their udids.
     */
    public static void saveControlledDevice(DeviceUniqueInfo deviceUniqueInfo, DeviceBaseInfo deviceBaseInfo, DeviceDetailInfo deviceDetailInfo) {
        DeviceInfo deviceInfo = new DeviceInfo();
        //DeviceUniqueInfo
        deviceInfo.setUdid(deviceUniqueInfo.getUdid());
        deviceInfo.setdAppkey(deviceUniqueInfo.getdAppkey());
        deviceInfo.setRole(deviceUniqueInfo.getRole());
        deviceInfo.setAdminKarAccount(deviceUniqueInfo.getAdminKarAccount());
        //DeviceBaseInfo
        deviceInfo.setOnline(deviceBaseInfo.getOnline());
        deviceInfo.setBatPer(deviceBaseInfo.getBatPer());
        deviceInfo.setImgVer(deviceBaseInfo.getImgVer());
        deviceInfo.setAppVer(deviceBaseInfo.getAppVer());
        deviceInfo.setSdCard(deviceBaseInfo.getSdCard());
        deviceInfo.setSn(deviceBaseInfo.getSn());
        deviceInfo.setSleepIdleTime(Integer.valueOf(deviceBaseInfo.getSleepIdleTime()));
        deviceInfo.setTtsPronouncePersonId(deviceBaseInfo.getTtsPronouncePersonId());
        deviceInfo.setTtsPronouncePersonName(deviceBaseInfo.getTtsPronouncePersonName());
        deviceInfo.setPlayMode(deviceBaseInfo.getPlayMode());
        //DeviceDetailInfo
        deviceInfo.setNickName(deviceDetailInfo.getNickName());
        deviceInfo.setBbName(deviceDetailInfo.getBbName());
        deviceInfo.setGender(deviceDetailInfo.getGender());
        deviceInfo.setBirthday(deviceDetailInfo.getBirthday());
        deviceInfo.setAvatarURL(deviceDetailInfo.getAvatarURL());
        // The USB status is read from the base record, not the detail record.
        deviceInfo.setUsbStatus(deviceBaseInfo.getUsbStatus());
        //Child
        deviceInfo.setChildId(deviceUniqueInfo.getChildID());
        // The key is "online_status" followed by the udid, the same key getOnlineStatus builds.
        UnisCacheUtils.put("online_status" + deviceBaseInfo.getUdid(), deviceBaseInfo.getOnline());

        KarApplication.getInstance().setControlledDevice(deviceInfo);

    }

    /**
     * 获取设备的在线情况
     */
    public static int getOnlineStatus() {
        String deviceUdid = SharedPreferencesHelper.getDeviceUdid(KarApplication.getInstance().getBaseContext());
        // 2 is the fallback when no value is cached for this udid. It is also the result when the
        // cached object does not unbox to an int, because the cast then throws into the catch
        // below.
        int isOnline = 2;
        try {
            if (UnisCacheUtils.getResult("online_status" + deviceUdid) != null) {
                isOnline = (int) UnisCacheUtils.getResult("online_status" + deviceUdid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOnline;
    }

    /**
     * 获取设备是不是在播放
     */
    public static boolean getDevicePlayingStatus() {
        boolean isPlay = false;
        try {
            // Both 1 and 2 count as playing. Any other number, a missing key, or a value that
            // fails the int cast gives false.
            if (UnisCacheUtils.getResult("playing_status") != null) {
                int playingStatus = (int) UnisCacheUtils.getResult("playing_status");
                if (playingStatus == 1) {
                    isPlay = true;
                } else if (playingStatus == 2) {
                    isPlay = true;
                } else {
                    isPlay = false;
                }
            }
        } catch (Exception e) {
            isPlay = false;
            e.printStackTrace();
        }

        return isPlay;
    }

    public static String createDeviceName(DeviceDetailInfo deviceDetailInfo, Context context) {

        String deviceName;
        // Example: udid "AB12CD34" with an empty nickname, or with a nickname equal to the udid,
        // gives the device_string text followed by "CD34". A different non-empty nickname is
        // returned as is. Unlike the String overloads, a null udid is not checked here.
        if (isUdidNotMatch(deviceDetailInfo.getNickName(), deviceDetailInfo.getUdid())) {
            deviceName = deviceDetailInfo.getNickName();
        } else {
            deviceName = context.getString(R.string.device_string) + deviceDetailInfo.getUdid().substring(deviceDetailInfo.getUdid().length() - 4);
        }
        return deviceName;
    }

    /**
     * 显示设备名
     */
    public static String createDeviceName(DeviceInfo deviceInfo, Context context) {
        String deviceName;
        if (isUdidNotMatch(deviceInfo.getNickName(), deviceInfo.getUdid())) {
            deviceName = deviceInfo.getNickName();
        } else {
            deviceName = context.getString(R.string.device_string) + deviceInfo.getUdid().substring(deviceInfo.getUdid().length() - 4);
        }
        return deviceName;
    }

    /**
     * 对外传nickName  udid
     */
    public static String createDeviceName(String nickName, String udid, Context context) {
        // An empty or null udid returns null rather than a name, so callers must handle null.
        // createGroupDeviceName below applies the identical rules.
        if (!TextUtils.isEmpty(udid)) {
            String deviceName;
            if (isUdidNotMatch(nickName, udid)) {
                deviceName = nickName;
            } else {
                deviceName = context.getString(R.string.device_string) + udid.substring(udid.length() - 4);
            }
            return deviceName;
        }

        return null;

    }

    /**
     * 创建群名称
     */
    public static String createGroupDeviceName(String nickName, String udid, Context context) {
        if (!TextUtils.isEmpty(udid)) {
            String deviceName;
            if (isUdidNotMatch(nickName, udid)) {
                deviceName = nickName;
            } else {
                deviceName = context.getString(R.string.device_string) + udid.substring(udid.length() - 4);
            }
            return deviceName;
        }
        return null;
    }

    private static boolean isUdidNotMatch(String NickName, String udid) {
        // True when the nickname should be shown. The length test also sends udids shorter than
        // four characters down the nickname branch, which keeps substring(length - 4) from getting
        // a negative start. Such a udid yields the nickname even if it is empty.
        return isUdidNull(NickName, udid) || udid.length() < 4;
    }

    /**
     * nickName不为空，并且nickName不等于udid
     */
    private static boolean isUdidNull(String nickName, String udid) {
        return !TextUtils.isEmpty(nickName) && !nickName.equals(udid);
    }

    /**
     * 统一设备的电量显示
     */
    public static void showDeviceBatteryView(int status, int isCharging, String batPer, ImageView img, TextView tv) {
        // Only status 1 counts as online. Any other value shows the unknown-battery text with the
        // outline icon, ignoring the charging flag and percentage.
        if (status == 1) {
            showOnlineBatteryView(isCharging, batPer, img, tv);
        } else {
            showOfflineChargeView(img, tv);
        }
    }

    // 设备离线状态
    private static void showOfflineChargeView(ImageView img, TextView tv) {
        tv.setText(R.string.unknow_battery);
        img.setImageResource(R.drawable.battery_outline2);
    }

    // 设备在线状态
    private static void showOnlineBatteryView(int isCharging, String batPer
            , ImageView img, TextView tv) {
        // Only isCharging 1 counts as charging. Both branches put the same battery_num text,
        // formatted with batPer, into the TextView; they differ only in the icon.
        if (isCharging == 1) {
            showChargeView(batPer, img);
            tv.setText(String.format(KarApplication.getInstance().getBaseContext().getResources().getString(R.string.battery_num), batPer));
        } else {
            showUnChargeView(batPer, img, tv);
        }
    }

    // 未充电
    private static void showUnChargeView(String batPer, ImageView img, TextView tv) {
        String format = KarApplication.getInstance().getBaseContext().getResources().getString(R.string.battery_num);
        String battery = String.format(format, batPer);
        // Utils.getBattery maps the percentage string to an icon resource id.
        int batteryImageId = Utils.getBattery(batPer);
        img.setImageResource(batteryImageId);
        tv.setText(battery);
    }

    // 已经充电
    private static void showChargeView(String batPer, ImageView img) {
        // This is an exact string match: only "100%" shows the static full icon. Anything else
        // starts the charging animation, so batter_animation must inflate to an AnimationDrawable
        // or the cast below throws.
        if (batPer.equals("100%")) {
            img.setImageResource(R.drawable.battery102);
        } else {
            img.setImageResource(R.drawable.batter_animation);
            AnimationDrawable drawable = (AnimationDrawable) img.getDrawable();
            drawable.start();
        }
    }

    /**
     * 把角色缓存到本地
     */
    public static void cacheDeviceRole(int roleType) {
        Context baseContext = KarApplication.getInstance().getBaseContext();
        // Uses the udid saved in SharedPreferencesHelper, so the cached role belongs to whatever
        // device was last stored there.
        cacheDeviceRole(SharedPreferencesHelper.getDeviceUdid(baseContext), roleType);
    }

    /**
     * 把这台设备的角色缓存到本地
     */
    public static void cacheDeviceRole(String udid, int roleType) {
        // The key is the udid followed by "user_role_info", the reverse order of the online_status
        // key.
        UnisCacheUtils.put(udid + "user_role_info", roleType);
    }
}
