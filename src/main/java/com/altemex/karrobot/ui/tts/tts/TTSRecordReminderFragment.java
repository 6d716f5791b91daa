/*
 * Shows the reminder screen before voice recording and sends the user either to the environment
 * test or straight to story recording, once audio and storage permissions are held. Each button
 * stores the chosen path in clickTag and calls audioTask. If all permissions are granted,
 * audioTask navigates at once; otherwise EasyPermissions asks for them and reruns audioTask when
 * they are granted, through its @AfterPermissionGranted annotation. That rerun depends on
 * onRequestPermissionsResult passing results on to EasyPermissions.
 */
package com.altemex.karrobot.ui.tts.tts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.orhanobut.logger.Logger;
import com.altemex.base.AppBasePresenter;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.BitmapUtils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TTSRecordReminderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TTSRecordReminderFragment extends BaseTTSFragment implements EasyPermissions.PermissionCallbacks {

  private static final String TAG = "TTSRecord";
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  @Bind(R.id.btn_test_enviroment)
  Button mBtnTestEnviroment;
  @Bind(R.id.btn_skip_start)
  Button mBtnSkipStart;
  @Bind(R.id.ll_tips)
  LinearLayout mLlTips;
  @Bind(R.id.ll_main_reminder)
  LinearLayout mLlMainReminder;
  private static final int RC_AUDIO_AND_WRITE = 124;
  //需要声明的权限
  private static final String[] AUDIO_AND_WRITE =
      new String[]{RECORD_AUDIO, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
  private static final int CLICK_SKIP = 0;
  private static final int CLICK_NORMAL = 1;
  /**
   * Keeps the last button pressed. jumpToView reads it, possibly only after the permission dialog,
   * so it must be set before audioTask is called.
   */
  private int clickTag = CLICK_NORMAL;


  public TTSRecordReminderFragment() {
    // Required empty public constructor
  }


  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param param1 Parameter 1.
   * @param param2 Parameter 2.
   * @return A new instance of fragment TTSRecordReminderFragment.
   */
  public static TTSRecordReminderFragment newInstance(String param1, String param2) {
    TTSRecordReminderFragment fragment = new TTSRecordReminderFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public AppBasePresenter initPresenter() {
    return super.initPresenter();
  }

  @Override
  protected String getPageTitle() {
    return getString(R.string.tts_create_voice);
  }

  @Override
  protected void initView(Bundle savedInstanceState, View view) {
    super.initView(savedInstanceState, view);
    initView();
  }

  private void initView() {
    setBackground(R.drawable.icon_tts_none_blue_bg, mLlMainReminder);
  }

  /**
   * If the bitmap cannot be read, the view keeps its existing background.
   */
  private void setBackground(int resId, View view) {
    Bitmap bitmap = BitmapUtils.readBitMap(getActivity(), resId);
    if (bitmap != null) {
      BitmapDrawable drawable = new BitmapDrawable(bitmap);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        view.setBackground(drawable);
      } else {
        view.setBackgroundDrawable(drawable);
      }
    }
  }

  @Override
  protected int getContentView() {
    return R.layout.fragment_ttsrecord_reminder;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  @OnClick({R.id.btn_test_enviroment, R.id.btn_skip_start})
  public void onViewClicked(View view) {
    // Both buttons end in audioTask; they differ only in the clickTag set first.
    switch (view.getId()) {
      case R.id.btn_test_enviroment:
        clickTag = CLICK_NORMAL;
        audioTask();
        break;
      case R.id.btn_skip_start:
        clickTag = CLICK_SKIP;
        audioTask();
        break;
      default:
        break;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    //把结果转交给EasyPermission解析
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @AfterPermissionGranted(RC_AUDIO_AND_WRITE)
  private void audioTask() {
    // Passes only if all three permissions in AUDIO_AND_WRITE are granted.
    if (EasyPermissions.hasPermissions(getContext(), AUDIO_AND_WRITE)) {
      //sdcard读写,录音权限
      jumpToView();
    } else {
      // The string resource is the rationale EasyPermissions can show before the system prompt.
      EasyPermissions.requestPermissions(this, getString(R.string.string_apply_audio_permission),
          RC_AUDIO_AND_WRITE, AUDIO_AND_WRITE);
    }
  }

  @Override
  public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    Logger.d("onPermissionsGranted:requestCode" + requestCode + ";;;perms:" + perms);
  }

  private void jumpToView() {
    // Skip goes straight to story recording; the normal path goes through recording preparation.
    // The host activity is finished in both cases.
    if (clickTag == CLICK_SKIP) {
      ActivityJumpUtils.toTTSStoryRecord(this);
    } else {
      ActivityJumpUtils.toTTSRecordPrepare(this);
    }
    getActivity().finish();
  }

  @Override
  public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
  }
}
