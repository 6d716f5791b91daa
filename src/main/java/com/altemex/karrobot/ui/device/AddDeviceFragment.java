/*
 * Starts the flow for adding a device. initData reads a request code and a login-status code from
 * the arguments. initView uses them to choose the title, the back icon and whether a right toolbar
 * image is added. A tap on the layout opens DeviceStartFragment and the toolbar image opens
 * DeviceBindFragment, each passing the request code. A result of 666 is either forwarded to the
 * host activity or, for request 669, leads to MainActivity. With request codes 0 and 669, back
 * asks for confirmation in a dialog whose confirm logs the user out.
 */
package com.altemex.karrobot.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.orhanobut.logger.Logger;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.ui.easeui.utils.UiUtils;
import com.altemex.karrobot.ui.home.MainActivity;
import com.altemex.karrobot.util.UserInfoUtils;
import com.altemex.karrobot.view.dialog.CommonContentDialog;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

public class AddDeviceFragment extends AppBaseFragment
    implements View.OnClickListener, CommonContentDialog.OnClickBtnListener {

  /**
   * A value of 0 means no code was passed in. The layout click and toDeviceBind overwrite 0 with
   * 667 before launching, which changes later back behaviour.
   */
  private int requestCode = 0x000;
  /**
   * Only the value 670 is acted on: it suppresses the right toolbar image and is forwarded to
   * DeviceStartFragment.
   */
  private int  looginstatus=0;

  @Override protected void initData(Bundle bundle) {
    super.initData(bundle);
    isFinish = false;
    // Bundle.getInt returns 0 for a missing key, so an absent key leaves the field at 0.
    if (getArguments() != null) {
      requestCode = getArguments().getInt("REQUEST_CODE");
      looginstatus = getArguments().getInt("REQUEST_CODE_LOGINSTATUS");
    }
  }

  @Override protected void initView(Bundle savedInstanceState, View view) {
    super.initView(savedInstanceState, view);
    backPressed();
    initTitleBar();
  }

  @Override protected int getContentView() {
    return R.layout.fragment_add_device;
  }

  @Override public BasePresenter initPresenter() {
    return null;
  }

  private void initTitleBar() {
    // Example: requestCode 0 or 669 gets the add_first_robot title and icon_net_back, while 667 or
    // any other value gets title_add_device and icon_back.
    if (requestCode ==   669||requestCode ==0x000) {
      //添加第一个机器人
      mTvTitle =
          UiUtils.setCenterTitle(getActivity(), getToolBar(), getString(R.string.add_first_robot));
      mBtnBack.setImageResource(R.drawable.icon_net_back);
    } else {
      mTvTitle = UiUtils.setCenterTitle(getActivity(), getToolBar(), getString(R.string.title_add_device));
      mBtnBack.setImageResource(R.drawable.icon_back);
    }
    // With login status 670 the image is never added, so the btn_title_right case in onClick
    // cannot be reached.
    if(looginstatus!=670){
    ImageView imgRight =
        UiUtils.addImage2Toolbar(getToolBar(), R.drawable.dialog_add_device, Gravity.RIGHT);
    // The id lets onClick tell this image apart from the layout view.
    imgRight.setId(R.id.btn_title_right);
    imgRight.setOnClickListener(  this);
    }
    initListener();
  }

  /**
   * 初始化监听器
   **/
  private void initListener() {
    // Uses the same rule as the hardware back key in backPressed: codes 0 and 669 ask for
    // confirmation, and any other code just closes the activity.
    mBtnBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (requestCode  ==   669||requestCode ==0x000) {
          showMergeCompletePop();
        } else {
          getActivity().finish();
        }
      }
    });
  }

  private void showMergeCompletePop() {
    CommonContentDialog dialogfragment =
            CommonContentDialog.newInstance(getString( R.string.is_exit), -1);

    FragmentTransaction ft = getChildFragmentManager().beginTransaction();

    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

    // Shown through the child fragment manager under tag df. The confirm listener is attached
    // after show.
    dialogfragment.show(ft, "df");

   dialogfragment.setClickConfirm(this);
   }

  /**
   * Reached both from the bound layout view and from the right toolbar image, and the switch tells
   * them apart by view id.
   */
  @OnClick(R.id.rl_fragment_add_device) @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_title_right:
        toDeviceBind( );
        break;
      case R.id.rl_fragment_add_device:
        // The rewritten 667 stays in the field, so after this tap the back key and back button
        // close the activity instead of showing the exit dialog.
        if (requestCode == 0X000) {
          requestCode = 667;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("REQUEST_CODE", requestCode);
        if(looginstatus == 670 ){
          bundle.putInt("REQUEST_CODE_LOGINSTATUS", 670);
        }
        // The same code goes into the bundle and is used as the request code that onActivityResult
        // later compares.
        ActivityUtils.startActivity(AddDeviceFragment.this, DeviceStartFragment.class, bundle,
            requestCode);
        break;
    }
  }

  private void toDeviceBind( ) {
    // Unlike the layout path, this path does not forward the login status.
    if(requestCode==0x000) requestCode=667;
    Bundle bundle = new Bundle();
    bundle.putInt("REQUEST_CODE", requestCode);
    ActivityUtils.startActivity(AddDeviceFragment.this, DeviceBindFragment.class, bundle,
        requestCode);
  }

  /**
   * The requestCode parameter hides the field. Example: for request 669 with result 666,
   * MainActivity is started and this activity finishes. For any other request with result 666, the
   * host gets result 666 and finishes. Other result codes are only logged.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    Logger.d("resultCode:" + resultCode);

    if (requestCode == 669 ) {
      if ( resultCode == 666) {

        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
      }
    } else  if (resultCode  == 666) {
      getActivity().setResult(666);
      getActivity().finish();
    }
  }


  @Override
  public void onConfirm(int index) {
    // The dialog index is ignored, and any confirm logs out.
    UserInfoUtils.logout(getActivity());
  }

  private void backPressed() {
    // The view must be focusable and focused to receive key events, or the back key would bypass
    // this listener.
    getView().setFocusableInTouchMode(true);
    getView().requestFocus();
    getView().setOnKeyListener(new View.OnKeyListener() {
      @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
          if (requestCode == 0x000 ||
              requestCode  == 669) {
            showMergeCompletePop();
          } else {
            getActivity().finish();
          }
          // Returning true consumes the back key-down event so the default handling does not run
          // for it.
          return true;
        }
        return false;
      }
    });
  }

}
