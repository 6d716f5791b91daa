/*
 * Hosts network configuration for a device, using a radio group to switch one frame between a
 * Wi-Fi child fragment and an AP child fragment. initData reads a request code and a login status
 * from the arguments. initView calls GPSPermission.initGPS, checks the Wi-Fi radio button and
 * shows the Wi-Fi child. Each child is created on its first selection with the request code, plus
 * login status 670 when set, as arguments; after that it is only hidden or shown. A help text
 * opens a full-screen popup. A result of 666 is handed to the host activity, which then goes back.
 */
package com.altemex.karrobot.ui.device;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.orhanobut.logger.Logger;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.util.GPSPermission;
import com.altemex.vui.lib.basics.base.BasePresenter;

public class ConfigNetMainFragment extends AppBaseFragment {

    @Bind(R.id.rb_use_wifi) RadioButton mRbUseWifi;
    @Bind(R.id.rb_use_ap) RadioButton mRbUseAp;
    @Bind(R.id.fl_config_net) FrameLayout mFlConfigNet;
    @Bind(R.id.rg_switch_mode) RadioGroup mRgSwitchMode;

    @Bind(R.id.tv_configure_wifi) TextView mTvConfigureWifi;
    @Bind(R.id.tv_configure_network_help) TextView mTvConfigureNetworkHelp;

    /**
     * Each child is created on first selection and then reused, so null means that mode has not
     * been shown yet.
     */
    private ConfigureWifiFragment mConfigureWifiFragment;
    private ConfigureApFragment mConfigureApFragment;

    /**
     * Copied into each child's arguments when that child is created.
     */
    private int requestCode = 0x000;

    /**
     * Only the value 670 is forwarded to the children.
     */
    private int looginstatus =0x000;

    @Override
    protected int getContentView() {
        return R.layout.fragment_main_config_net;
    }

    @Override
    protected String getPageTitle() {
        return getString( R.string.device_configure_network_title );
    }


    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        GPSPermission.initGPS( getActivity() );
        initRgListener();
        selectFragment( 0 );
    }

    private void initRgListener() {

        // Checking the button before the listener is attached fires no selection callback, so only
        // the explicit selectFragment(0) in initView shows the Wi-Fi child.
        mRbUseWifi.setChecked( true );

        mRgSwitchMode.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_use_wifi:
                        selectFragment( 0 );

                        break;
                    case R.id.rb_use_ap:
                        selectFragment( 1 );

                        break;
                }
            }
        } );
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData( savedInstanceState );
        if (getArguments() != null) {
            requestCode = getArguments().getInt( "REQUEST_CODE" );
            // Bundle.getInt returns 0 for missing keys, leaving both fields at 0.
            looginstatus = getArguments().getInt("REQUEST_CODE_LOGINSTATUS"    );
            Logger.d("main requestCode:"+requestCode);
        }
    }

    private void selectFragment(int position) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Both existing children are hidden first, so at most the selected one is visible once the
        // transaction runs.
        hidtFragment( transaction );
        switch (position) {
            case 0:
                // The bundle is built on every selection but only applied when the child is first
                // created, so later values never reach an existing child.
                Bundle bundle=new Bundle();
                bundle.putInt( "REQUEST_CODE",requestCode );
                if(looginstatus==670){
                    bundle.putInt("REQUEST_CODE_LOGINSTATUS", 670);
                }
                if (mConfigureWifiFragment == null) {
                    mConfigureWifiFragment = new ConfigureWifiFragment();
                    mConfigureWifiFragment.setArguments( bundle );
                    // Later selections take the show branch, so each child is added to
                    // fl_config_net at most once while its field is set.
                    transaction.add( R.id.fl_config_net, mConfigureWifiFragment );

                } else {
                    transaction.show( mConfigureWifiFragment );
                }
                break;
            case 1:
                Bundle bundle2=new Bundle();
                bundle2.putInt( "REQUEST_CODE",requestCode );
                if(looginstatus == 670 ){
                    bundle2.putInt("REQUEST_CODE_LOGINSTATUS",670);
                }

                if (mConfigureApFragment == null) {
                    mConfigureApFragment = new ConfigureApFragment();
                    mConfigureApFragment.setArguments( bundle2 );
                    transaction.add( R.id.fl_config_net, mConfigureApFragment );

                } else {
                    transaction.show( mConfigureApFragment );
                }
                break;
            default:
                break;
        }
        // commit schedules the transaction, so the hide and show happen when it runs rather than
        // immediately.
        transaction.commit();
    }

    private void hidtFragment(FragmentTransaction transaction) {
        if (mConfigureWifiFragment != null) {
            transaction.hide( mConfigureWifiFragment );
        }

        if (mConfigureApFragment != null) {
            transaction.hide( mConfigureApFragment );
        }

    }


    private void showHelpPopupWindow(View view) {

        // The layout is inflated without a parent, so the width and height set on the popup below
        // decide its size.
        View mView = LayoutInflater.from( getActivity() ).inflate( R.layout.popup_configure_network_help, null );
        final PopupWindow popupWindow = new PopupWindow( mView );
        ImageView vCancelView = (ImageView) mView.findViewById( R.id.iv_cancel_popup );
        View outSideView = mView.findViewById( R.id.view_start_outside );
        vCancelView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        } );
        // The popup fills the screen, so the outside area is a view inside its own layout. Tapping
        // either that view or the cancel icon dismisses it.
        outSideView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        } );

        popupWindow.setWidth( WindowManager.LayoutParams.MATCH_PARENT );
        popupWindow.setHeight( WindowManager.LayoutParams.MATCH_PARENT );
        popupWindow.setTouchable( true );
        popupWindow.setFocusable( true );
        popupWindow.setOutsideTouchable( true );
        // A fully transparent background means only the inflated layout is drawn.
        popupWindow.setBackgroundDrawable( new ColorDrawable( 0x00000000 ) );
        popupWindow.setAnimationStyle( R.style.Animations_GrowFromBottom );
        // Placed at the bottom centre of the clicked view's window with no offset, and animated
        // with the grow-from-bottom style.
        popupWindow.showAtLocation( view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0 );

    }

    /**
     * Click target for both bound text views, dispatched by view id. Only the help text has an
     * action.
     */
    @OnClick({R.id.tv_configure_wifi, R.id.tv_configure_network_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_configure_wifi:


                break;
            case R.id.tv_configure_network_help:
                showHelpPopupWindow( view );
                break;
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("BIND_SCUESS:"+resultCode);

        // Example: when a result of 666 arrives, the host activity's result is set to 666 and it
        // goes back. Any other result code is only logged.
        if (resultCode  ==666) {
            getActivity().setResult( 666);
            getActivity().onBackPressed();
        }
    }

}
