/*
 * Shows a camera QR scanner in a child fragment, parses each scanned text as a group code and lets
 * the user apply to join that group. On start it asks for camera permission and, after a short
 * delay, places a scanner in fl_zxing_container; a later grant places it again. A scan whose parse
 * has data is kept in mQRCodeInfo and swaps the scanner for the join panel, while any other
 * outcome rebuilds the scanner. The join button hands mQRCodeInfo to the presenter, which answers
 * through onApplySuccess or onApplyFailed.
 */
package com.altemex.karrobot.ui.chat;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.orhanobut.logger.Logger;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.model.chat.QRCodeInfo;
import com.altemex.karrobot.presenter.qrcode.ChatScanQrCodeContract;
import com.altemex.karrobot.presenter.qrcode.ChatScanQrCodePresenter;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.util.Utils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class ChatScanQrCodeFragment
    extends AppBaseFragment<ChatScanQrCodeContract.ChatScanQrCodeView, ChatScanQrCodeContract.IChatScanQrCodePresenter>
    implements ChatScanQrCodeContract.ChatScanQrCodeView {

    @Bind(R.id.fl_zxing_container) FrameLayout mFlZxingContainer;

    @Bind(R.id.iv_group_image) ImageView mIvGroupImage;

    @Bind(R.id.iv_group_name) TextView mIvGroupName;

    @Bind(R.id.btn_create) Button mBtnCreate;

    @Bind(R.id.ll_add_group) LinearLayout mLlAddGroup;
    @Bind(R.id.rl_user_info) RelativeLayout mRlUserInfo;
    /**
     * Set only by analyzeCallback: it holds a parsed code with data, and is null before the first
     * good scan and after any scan without data.
     */
    private QRCodeInfo mQRCodeInfo;

    @Bind(R.id.iv_loading_view) ImageView mIvLoadingView;
    @Bind(R.id.tv_loading_text) TextView mTvLoadingText;
    @Bind(R.id.rl_loading_view) RelativeLayout mRlLoadingView;

    @Override public ChatScanQrCodeContract.IChatScanQrCodePresenter initPresenter() {
        return new ChatScanQrCodePresenter(getMainHandler());
    }

    @Override protected int getContentView() {
        return R.layout.fragment_chat_qrcode;
    }

    @Override protected String getPageTitle() {
        return getString(R.string.chat_scan_qrcode);
    }

    @Override protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // The permission request is not awaited: goCapture still runs, and if the camera is
        // granted later onRequestPermissionsResult builds the scanner again.
        requestPermission();
        goCapture();
    }

    private void goCapture() {
        // The Handler belongs to the thread running initView, and the 100 ms delay builds the
        // scanner only after initView has returned.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                goCaptureViw();
            }
        }, 100);
    }

    private void goCaptureViw() {
        // Each call makes a new CaptureFragment and replace removes any earlier one, so repeated
        // calls leave one scanner in the container; commitAllowingStateLoss keeps the commit from
        // throwing if it runs after the fragment's state was saved.
        CaptureFragment captureFragment = new CaptureFragment();//创建对象
        CodeUtils.setFragmentArgs(captureFragment,
            R.layout.fragment_camera_scan);//设置样式
        captureFragment.setAnalyzeCallback(analyzeCallback);//设置返回数据的事件

        //替换我们的扫描控件
        getChildFragmentManager().beginTransaction()
            .replace(R.id.fl_zxing_container, captureFragment)
            .commitAllowingStateLoss();
    }

    private void requestPermission() {
        if (!Utils.selfPermissionGranted(getActivity(), Manifest.permission.CAMERA)) {
            Toaster.showShortToast(getActivity(), "请打开相机权限");
            // Request code 1 is the value onRequestPermissionsResult matches to know the reply
            // belongs to this camera request.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only a reply whose first result is granted and whose first permission is CAMERA
                // rebuilds the scanner; a denial or empty arrays do nothing further.
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && permissions.length > 0) {
                    if (permissions[0].equals(Manifest.permission.CAMERA)) {
                        goCaptureViw();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @OnClick({R.id.ll_add_group, R.id.btn_create}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_group:
                // Tapping the join panel has no action; only the button sends the request.
                break;
            case R.id.btn_create:
                mPresenter.applyJoinGroup(mQRCodeInfo);
                break;
        }
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Logger.d("onAnalyzeSuccess："+result);
            // A null parse means the text is not a group code. A non-null result is kept for
            // btn_create; a result without data is treated as not a group code.
            mQRCodeInfo = JsonParseUtil.json2Object(result, QRCodeInfo.class);
            if (mQRCodeInfo != null && mQRCodeInfo.getData() == null) {
                mQRCodeInfo = null;
            }
            if (mQRCodeInfo != null) {
                // The button is enabled and recoloured only once a usable code is held, and the
                // scanner is hidden so the join panel shows the code's content text.
                mBtnCreate.setEnabled(true);
                mBtnCreate.setTextColor(
                    getResources().getColor(R.color.color_light_gary));
                mIvGroupName.setText(mQRCodeInfo.getData().getContent());
                mFlZxingContainer.setVisibility(View.GONE);
                mLlAddGroup.setVisibility(View.VISIBLE);
            } else {
                mFlZxingContainer.setVisibility(View.VISIBLE);
                mLlAddGroup.setVisibility(View.GONE);
                Toaster.showShortToast(getActivity(), "请扫描正确的群组二维码");
                goCaptureViw();
            }
        }

        // A code the scanner cannot decode is handled like one that is not a group code: the
        // scanner is shown, the panel hidden, a toast shown and a fresh scan started.
        @Override public void onAnalyzeFailed() {
            mFlZxingContainer.setVisibility(View.VISIBLE);
            mLlAddGroup.setVisibility(View.GONE);
            Toaster.showShortToast(getActivity(), "请扫描正确的群组二维码");
                goCaptureViw();
        }
    };

    @Override public void onApplySuccess() {
        Toaster.showShortToast(getActivity(), "申请成功");
        // A successful application closes the host activity, ending this screen.
        getActivity().finish();
    }

    @Override public void onApplyFailed() {
        Toaster.showShortToast(getActivity(), "申请失败");
    }
}
