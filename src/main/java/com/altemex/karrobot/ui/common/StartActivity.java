/*
 * Entry screen that offers login, registration or device network setup. onCreate inflates the
 * layout and binds the three buttons with ButterKnife. Only after that does it make this activity
 * their click listener, since the fields are null before binding. Each resume runs an update
 * check.
 */
package com.altemex.karrobot.ui.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.ui.device.AddDeviceFragment;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.StatusBarUtil;
import com.altemex.karrobot.util.Update;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

public class StartActivity extends Activity implements View.OnClickListener {

    /**
     * Request code passed with the register and login launches.
     */
    protected static final int INTENT_CODE = 100;
    public static final int LOGIN_CODE = 101;
    private static final String TAG = "StartActivity";
    @Bind(R.id.btn_login) Button btn_login;
    @Bind(R.id.btn_new_user_register) Button btn_new_user_register;
    @Bind(R.id.btn_device_distribution_network)
    Button btn_device_distribution_network;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);
        StatusBarUtil.transparencyBar(this);
        initView();
    }

    private void initView() {
        btn_login.setOnClickListener(this);
        btn_new_user_register.setOnClickListener(this);
        btn_device_distribution_network.setOnClickListener(this);

    }

    @Override public void onClick(View v) {
        // Register and login close this screen after starting the next one, so back does not
        // return here; the network setup path leaves it open.
        switch (v.getId()) {

            case R.id.btn_new_user_register:
                //注册
                ActivityJumpUtils.toRegister(this, INTENT_CODE);
                finish();
                break;
            case R.id.btn_login:
                //登录
                ActivityJumpUtils.toLogin(this, INTENT_CODE);
                finish();
                break;
            case R.id.btn_device_distribution_network:
                //去配网
                Bundle args = new Bundle();
                // Setup is opened as AddDeviceFragment through ActivityUtils with request code
                // 667, and 667 and 670 also go along in the arguments under the keys shown.
                args.putInt("REQUEST_CODE", 667);
                args.putInt("REQUEST_CODE_LOGINSTATUS", 670);
                ActivityUtils.startActivity(this, AddDeviceFragment.class, args, 667);
        }
    }


    @Override protected void onResume() {
        super.onResume();
        //检查更新
        Update.checkUpdate(this, false);
    }


    @Override public void onDestroy() {
        super.onDestroy();
    }


}
