/*
 * Adds devices to or removes them from a chat group, and builds the bound-device list a group
 * screen shows. Each public call does its manager work inside ThreadUtils.execute and sends the
 * result to mBaseHandler tagged with an action code, which callBack dispatches while the view and
 * paused handler are still set. Device lists reach the view through the paused handler; add and
 * remove outcomes call the view directly, with 0 meaning success.
 */
package com.altemex.karrobot.presenter.manager;

import android.os.Message;

import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.chat.manager.KarChatManager;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.BaseHandler;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupManagerDevicePresenter extends ChatGroupManagerDeviceContract.IChatGroupManagerDevicePresenter implements BaseHandler.BaseHandlerCallBack{
    /**
     * callBack tells results apart only by these codes, 179, 0xB4 (180) and 0xB5 (181), so they
     * must stay distinct.
     */
    private static final int ACTION_GET_DEVICE_INFO = 179;
    private BaseHandler mBaseHandler = new BaseHandler(this) ;
    private KarChatManager mKarChatManager = new KarChatManager(KarApplication.getInstance().getBaseContext());
    private UniKarDeviceManager mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
    private static final int ACTION_ADD_PERSON = 0xB4;
    private static final int ACTION_ADD_DEL = 0xB5;
    public ChatGroupManagerDevicePresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    /**
     * Sends the bound devices, filtered against deviceInfos by manageType, to the view with
     * ACTION_GET_DEVICE_INFO.
     */
    @Override
    public void queryDevice(final String type,final List<DeviceInfo> deviceInfos,final int manageType) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<DeviceUniqueInfo> bindDeviceInfoList = mUniKarDeviceManager.getBindDeviceInfoList();
                // A null bound list becomes empty, so the filtering below always has a list to
                // walk.
                if (bindDeviceInfoList == null) {
                    bindDeviceInfoList = new ArrayList<>();
                }
                List<DeviceUniqueInfo> newResultList = new ArrayList<>();
                List<String> udids = new ArrayList<>();
                newResultList = handleDeviceList(bindDeviceInfoList,newResultList, udids,deviceInfos,manageType);
                List<DeviceDetailInfo> deviceDetailInfos = mUniKarDeviceManager.getDeviceDetailInfoList(newResultList);
                mBaseHandler.sendMessage(deviceDetailInfos,ACTION_GET_DEVICE_INFO);
            }
        });
    }


    /**
     * Takes the bound list first and an empty output list second. With null or empty deviceInfos
     * nothing is filtered and the bound list is returned as is. Example: bound A, B, C with
     * deviceInfos holding B gives A and C for type 0 and only B otherwise.
     */
    private List<DeviceUniqueInfo> handleDeviceList(List<DeviceUniqueInfo> newResultList,List<DeviceUniqueInfo> newResultList1, List<String> udids,List<DeviceInfo> deviceInfos, int type) {
        if(deviceInfos!=null&&deviceInfos.size()>0){
            getDeviceUdidList(udids,deviceInfos);
            // type 0 keeps bound devices not in the given list, otherwise only those in it
            if (type==0){
                getDifferenceDevice(newResultList, newResultList1, udids);
            }else {
                getSameDevice(newResultList, newResultList1, udids);
            }
            newResultList = newResultList1;
        }
        return newResultList;
    }

    /**
     * Appends to newResultList1 a fresh copy of each bound device whose udid is in udids, in
     * bound-list order; only appkey and udid carry over.
     */
    private void getSameDevice(List<DeviceUniqueInfo> newResultList, List<DeviceUniqueInfo> newResultList1, List<String> udids) {
        for (DeviceUniqueInfo deviceUniqueInfo : newResultList) {
            if (udids.contains(deviceUniqueInfo.getUdid())){
                DeviceUniqueInfo u = new DeviceUniqueInfo(",","");
                u.setdAppkey(deviceUniqueInfo.getdAppkey());
                u.setUdid(deviceUniqueInfo.getUdid());
                newResultList1.add(u);
            }
        }
    }

    /**
     * The inverse of getSameDevice: copies only bound devices whose udid is absent from udids.
     */
    private void getDifferenceDevice(List<DeviceUniqueInfo> newResultList, List<DeviceUniqueInfo> newResultList1, List<String> udids) {
        for (DeviceUniqueInfo deviceUniqueInfo : newResultList) {
            if (!udids.contains(deviceUniqueInfo.getUdid())){
                DeviceUniqueInfo u = new DeviceUniqueInfo(",","");
                u.setdAppkey(deviceUniqueInfo.getdAppkey());
                u.setUdid(deviceUniqueInfo.getUdid());
                newResultList1.add(u);
            }
        }
    }

    private void getDeviceUdidList(List<String> udids, List<DeviceInfo> deviceInfos) {
        for (int i = 0; i < deviceInfos.size(); i++) {
            udids.add(deviceInfos.get(i).getUdid());
        }
    }



    /**
     * The manager's integer result travels with ACTION_ADD_PERSON to afterGetResult.
     */
    @Override
    public void addDevice(final String groupId, final List<String> deviceUdid) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int i = mKarChatManager.addDevice(groupId, deviceUdid);
                mBaseHandler.sendMessage(i,ACTION_ADD_PERSON);
            }
        });
    }

    /**
     * Same flow as addDevice, tagged ACTION_ADD_DEL.
     */
    @Override
    public void removeDevice(final String groupId, final List<String> deviceUdids) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int code = mKarChatManager.deleteDevice(groupId, deviceUdids);
                mBaseHandler.sendMessage(code,ACTION_ADD_DEL);
            }
        });

    }

    @Override
    public void callBack(Message msg) {
        // Results arriving after the view or paused handler is cleared are dropped.
        if (mView==null||mPausedHandler==null){
            return;
        }
        switch (msg.what) {
            case ACTION_GET_DEVICE_INFO:
                handleDeviceDetailData(msg);
                break;
            case ACTION_ADD_PERSON:
                afterGetResult(msg);
                break;
            // Add and remove share one outcome handler, so the view cannot tell them apart.
            case ACTION_ADD_DEL:
                afterGetResult(msg);
                break;

        }
    }

    private void handleDeviceDetailData(Message msg) {
        final List <DeviceDetailInfo> deviceDetailInfos = (List<DeviceDetailInfo>) msg.obj;
        // The list is shown through the paused handler rather than straight from callBack.
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showDeviceList(deviceDetailInfos);
            }
        });
    }

    private void afterGetResult(Message msg) {
        int code = (int) msg.obj;
        // Only 0 counts as success; every other code reports failure.
        if (code==0){
            mView.onSucceed();
        }else {
            mView.onFailed();
        }
    }
}
