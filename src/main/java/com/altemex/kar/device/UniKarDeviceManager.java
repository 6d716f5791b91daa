/*
 * Declares the client's device operations. These cover binding and unbinding by bind code or ids,
 * with older parameter-object forms kept as deprecated, and lookups of base, detail and status
 * info for a device list or the default device. It also has update calls that return an int and
 * interaction history queries that take a last id. Threading and the meaning of the int results
 * are left to implementations.
 */
package com.altemex.kar.device;

import com.altemex.kar.client.device.DeviceParams;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceBindInfoBean;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceStatusInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.device.bean.InteractHistory;

import java.util.List;

public interface UniKarDeviceManager {


    /**
     * 绑定设备
     */
    @Deprecated
    void bindDevice(DeviceParams deviceParams);

    /**
     * 绑定设备
     */
    void bindDevice(String bindCode);

    /**
     * 同步绑定设备
     */
    DeviceBindInfoBean bindDeviceSyn(String bindCode);

    /**
     * 解除绑定
     */
    @Deprecated
    void unBindDevice(DeviceParams deviceParams);

    /**
     * 取消绑定
     */
    void unBindDevice(String deviceId,String userId);

    /**
     * Takes no arguments, so which device and user are unbound rests entirely with the
     * implementation.
     */
    void unBindDevice();

    String transferOrder(String type, String content, String opinion, String adviceUrl);

    /**
     * 查询用户音频文件信息
     */
    String queryUserAudioBySessionId(String sessionId);

    /**
     * 获取设备基本信息列表
     */
    List<DeviceBaseInfo> getDeviceBaseInfoList(List<DeviceUniqueInfo> deviceList);

    /**
     * 获取设备扩展信息列表
     */
    List<DeviceDetailInfo> getDeviceDetailInfoList(List<DeviceUniqueInfo> deviceList);

    /**
     * 获取设备状态信息列表
     */
    List<DeviceStatusInfo> getDeviceStatusInfoList(List<DeviceUniqueInfo> deviceList);


    /**
     * These three return info for the default device, with no device list, unlike the list-based
     * lookups above.
     */
    DeviceBaseInfo getDefaultDeviceBaseInfo();

    DeviceDetailInfo getDefaultDeviceDetailInfo();

    DeviceStatusInfo getDefaultDeviceStatusInfo();

    List<DeviceUniqueInfo> getBindDeviceInfoList();

    /**
     * Updates the default device, while updateDeviceInfo below picks a device by vendor and
     * product id.
     */
    int updateDefaultDeviceInfo(String deviceName, String wifiName, String wifiPassword, String deviceLocation);

    int updateDeviceAvatar(String avatar);

    int updateDeviceInfo(String vendor, String productId, String deviceName, String wifiName, String wifiPassword, String deviceLocation);

    /**
     * One overload takes a list of devices with a count, the other a single device with an int
     * vendor. Both take last_id.
     */
    InteractHistory getDeviceInteractHistory(List<DeviceUniqueInfo> ids, int count, String last_id);

    InteractHistory getDeviceInteractHistory(DeviceUniqueInfo uniqueInfo, int vendor, String last_id);
}
