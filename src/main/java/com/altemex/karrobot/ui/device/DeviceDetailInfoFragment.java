/*
 * Shows the controlled device's details (avatar, name, battery, app key, id, firmware, app and
 * serial numbers) and lets the user change its avatar, rename it or unbind it. initView reads the
 * device without a null check, so initData must have taken it from the application first. Clicks
 * go through onViewClicked to a photo popup or one of two dialogs, whose callbacks call the
 * presenter. The presenter's replies come back through intentImpl into mIntentCallback, which on a
 * successful unbind finishes the activity with result code 668. TakePhoto's lifecycle,
 * activity-result and permission calls are forwarded to it, so picked images arrive in
 * takeSuccess.
 */
package com.altemex.karrobot.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.interfaces.IntentCallback;
import com.altemex.karrobot.interfaces.impl.IntentImpl;
import com.altemex.karrobot.model.DeviceInfo;
import com.altemex.karrobot.model.device.UnbindDeviceBean;
import com.altemex.karrobot.presenter.device.DeviceDetailContract;
import com.altemex.karrobot.presenter.device.DeviceDetailPresenter;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.GlideCircleTransform;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.view.dialog.ChatGroupDeleteDeviceDialog;
import com.altemex.karrobot.view.dialog.CommonEditDialog;
import com.altemex.karrobot.view.popup.PopupWindowChoosePic;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * Listens for the rename and delete dialogs, serves as the presenter's view and handles
 * TakePhoto's permission and result callbacks, so all of these flows end up back in this fragment.
 */
public class DeviceDetailInfoFragment extends AppBaseFragment<DeviceDetailContract.DeviceDetailView, DeviceDetailContract.IDeviceDetailPresenter>
        implements CommonEditDialog.ChatNameWatcher, ChatGroupDeleteDeviceDialog.DeleteDeviceListener, DeviceDetailContract.DeviceDetailView, InvokeListener, TakePhoto.TakeResultListener {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;
    @Bind(R.id.civ_me_edit_head)
    ImageView mCivMeEditHead;
    @Bind(R.id.iv_choose_pic)
    ImageView mIvChoosePic;
    @Bind(R.id.fl_head_img)
    FrameLayout mFlHeadImg;
    @Bind(R.id.tv_device_name)
    TextView mTvDeviceName;
    @Bind(R.id.tv_device_battery)
    TextView mTvDeviceBattery;
    @Bind(R.id.iv_device_battery)
    ImageView iv_device_battery;
    @Bind(R.id.view_line)
    View mViewLine;
    @Bind(R.id.civ_group_pic)
    ImageView mCivGroupPic;
    @Bind(R.id.iv_group_pic)
    ImageView mIvGroupPic;
    @Bind(R.id.rl_group_pic)
    RelativeLayout mRlGroupPic;
    @Bind(R.id.tv_product)
    TextView mTvProduct;
    @Bind(R.id.rl_product_tag)
    RelativeLayout mRlProductTag;
    @Bind(R.id.tv_device)
    TextView mTvDevice;
    @Bind(R.id.rl_device_tag)
    RelativeLayout mRlDeviceTag;
    @Bind(R.id.tv_firmware_version)
    TextView mTvFirmwareVersion;
    @Bind(R.id.rl_firmware_version)
    RelativeLayout mRlFirmwareVersion;
    @Bind(R.id.tv_app_version)
    TextView mTvAppVersion;
    @Bind(R.id.rl_app_version)
    RelativeLayout mRlAppVersion;
    @Bind(R.id.tv_sn_version)
    TextView mTvSnVersion;
    @Bind(R.id.rl_sn_version)
    RelativeLayout mRlSnVersion;
    @Bind(R.id.iv_edit_name)
    ImageView mIvEditName;
    @Bind(R.id.tv_unbind_device)
    TextView mTvUnbindDevice;

    /**
     * Argument keys, used only by newInstance.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set in initData from the application's controlled device. A rename reuses its gender and
     * birthday, so it must be non-null by the time any view callback runs.
     */
    private DeviceInfo deviceinfo;
    private TakePhoto takePhoto;
    /**
     * Holds the capture call that was paused while a permission was pending, so
     * onRequestPermissionsResult can resume it.
     */
    private InvokeParam invokeParam;

    /**
     * 处理Intent通信的方法
     */
    private IntentImpl intentImpl = new IntentImpl();

    @Override
    public DeviceDetailContract.IDeviceDetailPresenter initPresenter() {
        return new DeviceDetailPresenter(getMainHandler());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        // TakePhoto restores any state it saved in onSaveInstanceState, which matters when the
        // fragment is recreated during a camera or gallery trip.
        getTakePhoto().onCreate(savedInstanceState);
        super.initView(savedInstanceState, rootView);
        // The base toolbar is hidden. The layout's own back and confirm views, both wired to
        // finish the activity, are used instead.
        getToolBarContainer().setVisibility(View.GONE);
        initView();
    }

    private void initView() {
        // A null or failing avatar URL falls back to the default device icon set in showHeadImg.
        showHeadImg(deviceinfo.getAvatarURL());
        String deviceName = DeviceMgrUtils.createDeviceName(deviceinfo, getActivity());
        mTvDeviceName.setText(deviceName);
        // The product label shows the app key stored in shared preferences, not a field of
        // deviceinfo. onBindDeviceSucceed blanks that stored key.
        mTvProduct.setText(SharedPreferencesHelper.getDeviceAppkey(getActivity()));
        mTvDevice.setText(deviceinfo.getUdid());
        mTvFirmwareVersion.setText(deviceinfo.getImgVer());
        mTvAppVersion.setText(deviceinfo.getAppVer());
        mTvSnVersion.setText(deviceinfo.getSn());
        //Intent返回处理
        intentImpl.attachView(getActivity());
        intentImpl.setIntentCallback(mIntentCallback);
        // Routes presenter results into intentImpl, which has mIntentCallback below registered as
        // its callback.
        mPresenter.setCallback(intentImpl.uniKarCallback);
        // The battery icon and text are set together from the online state, USB state and battery
        // percentage.
        DeviceMgrUtils.showDeviceBatteryView(deviceinfo.getOnline(),deviceinfo.getUsbStatus(),deviceinfo.getBatPer(),iv_device_battery,mTvDeviceBattery);
    }

    private void showHeadImg(String avatarUrl) {
        // Center-crops, then clips to a circle. The same default device icon shows while loading
        // and when the load fails.
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .transform(new GlideCircleTransform(getActivity()))
                .placeholder(R.drawable.icon_chat_group_defaule_device)
                .error(R.drawable.icon_chat_group_defaule_device);
        // Loading through the application context ties the request to the app rather than to this
        // fragment's lifecycle, so it is not cancelled when the fragment stops.
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(avatarUrl).apply(options)
                .into(mCivMeEditHead);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        deviceinfo = KarApplication.getInstance().getControlledDevice();
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_device_detail_info;
    }

    /**
     * Created lazily and kept for the fragment's life. The invocation-handler proxy calls invoke
     * on this fragment for a permission check before TakePhoto runs a capture.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    public static DeviceDetailInfoFragment newInstance(String param1, String param2) {
        DeviceDetailInfoFragment fragment = new DeviceDetailInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.iv_choose_pic, R.id.iv_edit_name, R.id.tv_unbind_device})
    public void onViewClicked(View view) {
        // Back and confirm both just finish the activity. Nothing is saved here, because renames
        // and avatars are sent as soon as they are made.
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_confirm:
                getActivity().finish();
                break;
            case R.id.iv_choose_pic:
                showSelectePicPop();
                break;
            case R.id.iv_edit_name:
                showSetNameDialog();
                break;
            case R.id.tv_unbind_device:
                showDeleteDialog();
                break;
        }
    }

    private void showSelectePicPop() {
        // The popup receives the shared TakePhoto instance, so a picked or captured image is
        // delivered to takeSuccess here.
        PopupWindowChoosePic pop = new PopupWindowChoosePic(getActivity(),getTakePhoto());
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.Animations_GrowFromBottom);
        // mRlGroupPic only supplies the window token. The popup is placed at the bottom centre of
        // the window with no offset.
        pop.showAtLocation(mRlGroupPic, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        pop.update();
    }

    private void showSetNameDialog() {
        // The edit dialog is prefilled with the name now on screen, which may already be an
        // earlier local rename.
        CommonEditDialog dialog = CommonEditDialog.newInstance(mTvDeviceName.getText().toString(), "");
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // show commits the transaction asynchronously, so the watcher and target set just after it
        // are in place before the user can confirm a rename.
        dialog.show(fragmentTransaction, "df");
        dialog.setChatNameWatcher(this);
        dialog.setTargetFragment(this, 0);
    }

    /**
     * Only asks for confirmation; the actual unbind starts in onDeleted.
     */
    private void showDeleteDialog() {
        ChatGroupDeleteDeviceDialog dialog = new ChatGroupDeleteDeviceDialog();
        dialog.setDeleteDeviceListener(this);
        dialog.setTargetFragment(this, 0);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(fragmentTransaction, "df");
    }

    @Override
    public void onRenameCompleted(String name) {
        // The label changes at once. Gender and birthday are passed unchanged from deviceinfo, so
        // only the name differs in the update.
        mTvDeviceName.setText(name);
        mPresenter.updateDeviceInfo(name,deviceinfo.getGender(),deviceinfo.getBirthday());
    }

    @Override
    public void onDeleted() {
        mPresenter.unBindDevice();
    }

    IntentCallback mIntentCallback = new IntentCallback() {
        @Override
        public void onEvent(KarEvent event) {
            android.util.Log.d(TAG, "" + event);
        }

        @Override
        public void onError(KarError kerror) {
            // Any error reported through this callback shows the unbind-failed message, whatever
            // call produced it.
            Toaster.showShortToast(getActivity(), getString(R.string.unbind_fail));
        }

        @Override
        public void onResult(KarResult result) {
            Logger.d(TAG + JsonTool.toJson(result));
            // Only unbind replies are acted on; other tags are logged above and otherwise ignored.
            // For example, err 0 calls unBind, err 3 shows the server's message, and a reply that
            // does not parse shows the generic failure.
            if (result.getTag().equals(TAGEnum.UNBIND_DEVICE)) {
                UnbindDeviceBean unbindDevice = JsonParseUtil.json2Object(result.getOrigResult(), UnbindDeviceBean.class);
                if (unbindDevice != null) {
                    if (unbindDevice.getErr() == 0) {
                        unBind();
                    } else {
                        Toaster.showShortToast(getActivity(), unbindDevice.getMessage());
                    }
                } else {
                    Toaster.showShortToast(getActivity(), getString(R.string.unbind_fail));
                }

            }
        }
    };

    @Override
    public void onBindDeviceSucceed() {
        // Reports a successful unbind: it shows a toast, overwrites the stored app key with an
        // empty string and closes the screen.
        Toaster.showShortToast(getActivity(), R.string.unbind_scueess);
        SharedPreferencesHelper.setDeviceAppkey(getActivity(), "");
        getActivity().finish();
    }

    @Override
    public void onBindDeviceFailed() {
        Toaster.showShortToast(getActivity(), R.string.unbind_fail);
    }

    @Override
    public void unBind() {
        // 668 is set before finishing, so the activity that started this screen can tell an unbind
        // apart from a plain back press.
        getActivity().setResult(668);
        onBindDeviceSucceed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its pending state before the base class writes the bundle.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results go to TakePhoto first, which then calls takeSuccess, takeFail
        // or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void takeSuccess(TResult result) {
        // The compressed path is only logged. The original image is the one uploaded, shown and
        // stored.
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
        //upload img
        mPresenter.upLoadAvatar(result.getImage().getOriginalPath());
        showHeadImg(result.getImage().getOriginalPath());
        // The application's shared device object now holds a local file path as its avatar URL, so
        // a later read of the controlled device loads that file.
        KarApplication.getInstance().getControlledDevice().setAvatarURL(result.getImage().getOriginalPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is in flight, so the param is kept for
        // onRequestPermissionsResult. Other outcomes are returned for TakePhoto to act on
        // directly.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The stored invokeParam lets handlePermissionsResult continue the paused capture once the
        // user answers.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    public void onDestroyView() {
        // Detaching intentImpl drops its link to the activity that initView attached.
        super.onDestroyView();
        if (intentImpl != null) {
            intentImpl.detachView();
        }
    }

    @Override
    public void upLoadAvatarOk() {
    }

    @Override
    public void upLoadAvatarFailed(String message) {

    }
}
