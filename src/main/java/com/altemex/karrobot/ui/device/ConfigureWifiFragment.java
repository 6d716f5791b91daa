/*
 * Lets the user pick or type a Wi-Fi network and password, then passes them in a Bundle to
 * NetworkModeFragment. The current connection comes from WifiListPresenter, and a warning dialog
 * points to system Wi-Fi settings when there is no connection or its frequency falls in the
 * checked range. Scan results arrive through a broadcast receiver that asks the presenter for
 * them, and the presenter pushes the list back through the public showWifiList. The next button
 * starts enabled only after a step sound finishes or fails. A result code of 666 from the next
 * screen is handed up to the host activity.
 */
package com.altemex.karrobot.ui.device;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.orhanobut.logger.Logger;
import com.altemex.karrobot.adapter.WifiListAdapter;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.model.device.WifiItemInfo;
import com.altemex.karrobot.presenter.WifiListPresenter;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.util.Utils;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.util.List;

/**
 * View fields are filled by ButterKnife when the view is bound and nulled by unbind in
 * onDestroyView.
 */
public class ConfigureWifiFragment extends AppBaseFragment implements View.OnClickListener {
    @Bind(R.id.et_wifi_name)
    EditText mEtWifiName;
    @Bind(R.id.et_password)
    EditText mEtPassword;
    @Bind(R.id.lv_wifi_list)
    ListView mLvWifiList;
    @Bind(R.id.tv_wifi_input_expand)
    TextView mTvWifiInput;
    @Bind(R.id.ll_input)
    LinearLayout mLlInput;
    @Bind(R.id.btn_configure_next)
    Button mBtnNext;
    @Bind(R.id.rl_configure_ssid_expand)
    RelativeLayout mRlExpand;
    @Bind(R.id.tv_wifi_name)
    TextView mTvWifiName;
    @Bind(R.id.iv_wifi_expand)
    ImageView mIvWifiExpand;
    @Bind(R.id.rl_configure_ssid)
    RelativeLayout mRlConfigureSsid;
    @Bind(R.id.tv_password)
    TextView mTvPassword;
    @Bind(R.id.btn_show_passwd)
    ImageView mBtnShowPasswd;
    @Bind(R.id.rl_configure_password)
    RelativeLayout mRlConfigurePassword;
    @Bind(R.id.tv_wifi_name_expand)
    TextView mTvWifiNameExpand;
    @Bind(R.id.iv_wifi_fold)
    ImageView mIvWifiFold;
    @Bind(R.id.tv_wifi_input_choose)
    TextView mTvWifiInputChoose;
    /**
     * Holds the list last pushed by the presenter; item clicks index into it, so positions must
     * match the adapter's data.
     */
    private List<WifiItemInfo> mWifiNameList;
    private WifiListPresenter mWifiListPresenter;
    /**
     * Network chosen for configuration; toSoundWave does nothing while it is null, and its cipher
     * type picks the separator in setBundle.
     */
    private WifiItemInfo mCurrentWifiItem;
    private WifiListAdapter mWifiListAdapter;
    private AlertDialog mDialog;
    /**
     * Copied from arguments and forwarded only when it equals 670.
     */
    private int looginstatus = 0;
    /**
     * Zero means no caller value; setBundle then replaces it with 667 and keeps it for later
     * calls.
     */
    private int requestCode = 0;
    private MediaPlayer mMediaPlayer;

    private IntentFilter mFilter;

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        getToolBarContainer().setVisibility(View.GONE);
        initEditText();
        initTextWatch();
        // Reads mWifiListPresenter, so initData must already have created the presenter.
        showNetStatusDialog();
        if (getArguments() != null) {
            requestCode = getArguments().getInt("REQUEST_CODE");
            looginstatus = getArguments().getInt("REQUEST_CODE_LOGINSTATUS");
            Logger.d("wifi requestCode:" + requestCode);
        }
    }

    private void initEditText() {
        // The network name box cannot be focused or typed in; it is filled only from the current
        // connection or a list pick.
        mEtWifiName.setCursorVisible(false);
        mEtWifiName.setFocusable(false);
        mEtWifiName.setFocusableInTouchMode(false);
    }

    private void initTextWatch() {
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The show-password toggle is visible only while the password has text, e.g.
                // clearing the last character hides it.
                if (editable.length() > 0) {
                    mBtnShowPasswd.setVisibility(View.VISIBLE);
                } else {
                    mBtnShowPasswd.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_configure_network;
    }

    @Override
    @OnClick({R.id.btn_configure_next, R.id.iv_wifi_expand, R.id.iv_wifi_fold, R.id.btn_show_passwd})
    public void onClick(View v) {
        // Dispatches the four bound click ids; any other id is ignored.
        switch (v.getId()) {
            case R.id.btn_show_passwd:
                hideAndShowPassword();
                break;
            case R.id.iv_wifi_fold:
                closeListview();
                break;
            case R.id.iv_wifi_expand:
                showWifiList();
                break;
            case R.id.btn_configure_next:
                toSoundWave();
                break;

            default:
                break;
        }
    }

    private void closeListview() {
        mRlExpand.setVisibility(View.GONE);
        mLlInput.setVisibility(View.VISIBLE);
    }

    @Override
    public WifiListPresenter initPresenter() {
        // Returns null; the presenter this fragment uses is built in initData.
        return null;
    }

    private void toSoundWave() {
        // Without a chosen network there is no cipher type, so the click is silently ignored.
        if (mCurrentWifiItem == null) {
            return;
        }
        Bundle bundle = new Bundle();
        String ssid = mEtWifiName.getText().toString();
        String password = mEtPassword.getText().toString();
        // Even with a chosen network, an empty name box shows a toast and stops before navigating.
        if (TextUtils.isEmpty(ssid)) {
            Toaster.showShortToast(getActivity(), R.string.device_selected_empty);
            return;
        }
        setBundle(bundle, ssid, password);
        if (looginstatus == 670) {
            bundle.putInt("REQUEST_CODE_LOGINSTATUS", 670);
        }

        // Starts NetworkModeFragment for a result with requestCode, which setBundle has made
        // non-zero.
        ActivityUtils.startActivity(this, NetworkModeFragment.class, bundle, requestCode);
    }

    /**
     * Joins SSID and password with a separator picked by cipher type: "Home" and "abc" give
     * "Home#!#abc" for type 0, "Home#$#abc" for type 1, and "Homeabc" for any other type.
     */
    private void setBundle(Bundle bundle, String ssid, String password) {
        String ssidAndpwd = "";
        if (mCurrentWifiItem.getCipherType() == 0) {
            ssidAndpwd = ssid + "#!#" + password;
        } else if (mCurrentWifiItem.getCipherType() == 1) {
            ssidAndpwd = ssid + "#$#" + password;
        } else {
            ssidAndpwd = ssid + "" + password;
        }
        bundle.putString("ssidAndPassword", ssidAndpwd);
        bundle.putString("selectedWifi", ssid);
        bundle.putString("selectedPassword", password);
        // Writing 667 into the field means later calls and the result request reuse it.
        if (requestCode == 0) {
            requestCode = 667;
        }
        bundle.putInt("REQUEST_CODE", requestCode);
    }

    private void hideAndShowPassword() {
        // Compares against the shared singleton instance, so any other transformation counts as
        // hidden and the next tap reveals the text.
        if (mEtPassword.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            mBtnShowPasswd.setSelected(false);
            mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mBtnShowPasswd.setSelected(true);
            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Changing the transformation moves the cursor, so it is put back at the end of the text.
        mEtPassword.setSelection(mEtPassword.getText().toString().length());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mWifiListPresenter = new WifiListPresenter(getMainHandler(), this);

        mFilter = new IntentFilter();
        // Each SCAN_RESULTS broadcast makes the presenter fetch results, which reach
        // showWifiList(List).
        mFilter.addAction("android.net.wifi.SCAN_RESULTS");
        getActivity().registerReceiver(mBroadcastReceiver, mFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new player is built on every resume, and onPause releases it.
        playAudio();
        // Permission is requested only when both fine and coarse location are missing; with either
        // one granted, scanning starts right away.
        if (!Utils.selfPermissionGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                && !Utils.selfPermissionGranted(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            requestPermissions(new String[]
                    {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            mWifiListPresenter.startScan();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-checks the connection each time the fragment is shown again.
        if (!hidden) {
            showNetStatusDialog();
        }
    }

    private void showNetStatusDialog() {
        mCurrentWifiItem = mWifiListPresenter.getConnectWifi();
        // A missing Wi-Fi connection and an unknown current network both lead to the same "not
        // connected" dialog.
        if (!Utils.getWifiState(getActivity()) || mCurrentWifiItem == null) {
            showSettingDialog(getString(R.string.device_not_connected_title)
                    , getString(R.string.device_not_connected_message));
        }
        if (mCurrentWifiItem != null) {
            // Frequencies from 5000 to 5999 inclusive trigger the second dialog; 4999 or 6000 do
            // not.
            if (mCurrentWifiItem.getFrequency() > 4999 && mCurrentWifiItem.getFrequency() < 6000) {
                showSettingDialog(getString(R.string.device_freq_not_corrected_title)
                        , getString(R.string.device_freq_not_corrected_message));
            }
            mEtWifiName.setText(mCurrentWifiItem.getSsid());
        }
    }

    /**
     * Receives scan broadcasts from the registration in initData until onDestroy unregisters it.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mWifiListPresenter.getScanResult();
            }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * 展开wifi列表
     */
    private void showWifiList() {
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                mLvWifiList.getWindowToken(), 0);

        // Hides the input row and shows the list panel; closeListview reverses this.
        mLlInput.setVisibility(View.GONE);
        mRlExpand.setVisibility(View.VISIBLE);
        // A new adapter is created on each expand, so it stays empty until the presenter pushes a
        // list through showWifiList(List).
        mWifiListAdapter = new WifiListAdapter(getActivity());
        mLvWifiList.setAdapter(mWifiListAdapter);
        mLvWifiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking an item replaces the chosen network, fills both name views, closes the
                // list and marks the pick in the adapter.
                mCurrentWifiItem = mWifiNameList.get(position);
                String clickItemName = mWifiNameList.get(position).getSsid();
                mEtWifiName.setText(clickItemName);
                mTvWifiInput.setText(clickItemName);
                mTvWifiInputChoose.setVisibility(View.VISIBLE);
                mRlExpand.setVisibility(View.GONE);
                mLlInput.setVisibility(View.VISIBLE);
                mWifiListAdapter.setCurrentSSID(mTvWifiInput.getText().toString().trim());
            }
        });
        //显示连接的热点
        WifiItemInfo connectedWifiItem = mWifiListPresenter.getConnectWifi();
        // The connected SSID is shown only when the name box is empty.
        if (connectedWifiItem != null && TextUtils.isEmpty(mEtWifiName.getText().toString())) {
            mTvWifiInput.setText(connectedWifiItem.getSsid());
            mTvWifiInputChoose.setVisibility(View.VISIBLE);
        }
        // startScan requests a fresh scan, and getScanResult fills the list at once with results
        // already available.
        mWifiListPresenter.startScan();
        mWifiListPresenter.getScanResult();
        // This overwrites the text set just above with the name box content, which may be empty.
        mTvWifiInput.setText(mEtWifiName.getText().toString());
        if (TextUtils.isEmpty(mEtWifiName.getText().toString())) {
            mTvWifiInputChoose.setVisibility(View.GONE);
        } else {
            if (mWifiListAdapter != null)
            mWifiListAdapter.setCurrentSSID(mEtWifiName.getText().toString());
            mTvWifiInputChoose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新wifi列表
     */
    public void showWifiList(List<WifiItemInfo> wifiItems){
        // Stores the list even when no adapter exists yet, so a later expand can still resolve
        // clicks by position.
        mWifiNameList = wifiItems;
        if (mWifiListAdapter != null) {
            mWifiListAdapter.setData(wifiItems);
            mWifiListAdapter.setCurrentSSID(mTvWifiInput.getText().toString().trim());
        }
    }

    /**
     * Both buttons dismiss the dialog; go-setting opens the system Wi-Fi settings first.
     */
    private void showSettingDialog(String title, String message) {
        Logger.d("confignet:showSettingDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View confirmView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_configure_network, null);
        TextView dialogTitle = (TextView) confirmView.findViewById(R.id.tv_title);
        TextView dialogMessage = (TextView) confirmView.findViewById(R.id.tv_message);
        dialogTitle.setText(title);
        dialogMessage.setText(message);
        confirmView.findViewById(R.id.tv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        confirmView.findViewById(R.id.tv_go_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                mDialog.dismiss();
            }
        });
        builder.setView(confirmView);
        // The dialog is built once and kept in mDialog; later calls show that same dialog again
        // only when it is not already showing.
        if (mDialog == null) {
            mDialog = builder.create();
            mDialog.show();
        } else if (mDialog == null || !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 matches the request made in onResume.
        switch (requestCode) {
            case 1:
                if (grantResults == null || grantResults.length == 0) {
                    return;
                } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED
                        && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    // Only when both permissions are denied does it show a toast and close the
                    // host activity; otherwise scanning starts.
                    Toaster.showShortToast(getActivity(), "请打开定位权限");
                    getActivity().finish();
                } else {
                    mWifiListPresenter.startScan();
                }
                break;
        }
    }

    public void playAudio() {

        // The player is prepared synchronously from an asset file descriptor, which is closed once
        // the data source is set.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(false);
        try {
            AssetFileDescriptor fileDescriptor = getActivity().getAssets().openFd("sound_step2.wav");
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            mMediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            // A loading failure enables Next at once, so the user is not blocked by the missing
            // sound.
            mBtnNext.setEnabled(true);
        }
        mMediaPlayer.start();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mBtnNext.setEnabled(true);
            }
        });
        // Returning false makes MediaPlayer also call the completion listener, so Next is enabled
        // either way.
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mBtnNext.setEnabled(true);
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 666 from the next screen is set on the host activity, which is then closed
        // through back navigation.
        if (resultCode == 666) {
            getActivity().setResult(666);
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; code that runs later must not touch them.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        // Stops and frees the player before the fragment pauses, so the sound does not keep
        // playing in the background.
        releaseMediaPlayer();
        super.onPause();
    }

    /**
     * The null check covers a pause that happens before playAudio has ever run.
     */
    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }
}
