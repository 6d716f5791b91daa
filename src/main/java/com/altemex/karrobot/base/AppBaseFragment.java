package com.altemex.karrobot.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.mqtt.MessageCallback;
import com.altemex.karrobot.ui.easeui.utils.UiUtils;
import com.altemex.vui.lib.basics.base.BaseFragment;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.base.BaseView;

/**
 * Base of the app's screens: binds the ButterKnife fields of the content view and gives the
 * toolbar a centred title (getPageTitle) and a back button.
 */
public abstract class AppBaseFragment<V extends BaseView, T extends BasePresenter<V>> extends BaseFragment<V, T> {

    protected String TAG = getClass().getSimpleName();
    /**
     * True: the back button closes the activity. A screen that handles the button itself sets it
     * false.
     */
    protected boolean isFinish = true;
    protected Context mAppContext;
    protected ImageView mBtnBack;
    protected TextView mTvTitle;
    private final MessageCallback mMqttCallback = new MessageCallback() {
        @Override
        public void onCallback(String s) {
            onMqttMessgeCallBack(s);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAppContext = context.getApplicationContext();
    }

    /**
     * The screen hears the MQTT messages while it has its views.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        KarApplication.getInstance().getMqttListenerManager().setMessageCallback(mMqttCallback);
    }

    @Override
    public void onDestroyView() {
        KarApplication.getInstance().getMqttListenerManager().removeMessageCallback(mMqttCallback);
        super.onDestroyView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        Toolbar toolbar = getToolBar();
        mTvTitle = UiUtils.setCenterTitle(getActivity(), toolbar, getPageTitle());
        showBackBtn(toolbar);
    }

    protected void showBackBtn(Toolbar toolbar) {
        mBtnBack = UiUtils.addImage2Toolbar(toolbar, R.drawable.icon_back, Gravity.LEFT);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinish) {
                    getActivity().finish();
                }
            }
        });
    }

    protected void hideBackBtn() {
        mBtnBack.setVisibility(View.GONE);
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    /**
     * Every screen with a view names its layout; only the unused FmFragment relies on this.
     */
    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected Status getCurrentStatus() {
        return null;
    }

    @Override
    protected void handleMessage(Message message) {
    }

    /**
     * Each MQTT message (MqttListenerManager's NONE type), after the listener has cached its
     * status; the screens that show the robot's status override it.
     */
    protected void onMqttMessgeCallBack(String message) {
    }
}
