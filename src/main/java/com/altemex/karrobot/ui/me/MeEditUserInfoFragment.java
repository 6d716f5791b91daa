/*
 * Shows and edits the current user's profile: avatar, nickname, gender and birthday, with entry
 * points to password reset and logout. initData asks mPresenter for the user info, and the
 * presenter answers through the MeEditView callbacks, where showUserInfo fills the fields. Edits
 * stay in the views and in mGender until the confirm button, when updateUserData copies them into
 * a new UserInfo for saveUserInfo; saveOk and saveFailed both finish the activity. Avatar changes
 * go through one lazily created TakePhoto instance, which this fragment must feed with its saved
 * state, activity results and permission results.
 */
package com.altemex.karrobot.ui.me;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.presenter.me.MeEditContract;
import com.altemex.karrobot.presenter.me.MeEditPresenter;
import com.altemex.karrobot.ui.user.ResetPasswordFragment;
import com.altemex.karrobot.util.EmojiUtils;
import com.altemex.karrobot.util.GlideCircleTransform;
import com.altemex.karrobot.util.SharedPreferencesUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.util.UnikarTimeUtils;
import com.altemex.karrobot.util.UserInfoUtils;
import com.altemex.karrobot.view.NestRadioGroup;
import com.altemex.karrobot.view.dialog.CommonEditDialog;
import com.altemex.karrobot.view.dialog.LogoutDialog;
import com.altemex.karrobot.view.popup.PopupWindowChoosePic;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.util.Calendar;
import java.util.Date;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * Acts as its own listener for the rename dialog, the logout dialog, TakePhoto results and
 * TakePhoto permission checks, so each of those components calls back into methods of this class.
 */
public class MeEditUserInfoFragment extends AppBaseFragment<MeEditContract.MeEditView
        , MeEditContract.IMeEditPresenter>
        implements CommonEditDialog.ChatNameWatcher, MeEditContract.MeEditView
        , LogoutDialog.ConfirmListener, TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Keys under which newInstance stores its two string arguments in the fragment's Bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Bind(R.id.civ_me_edit_head)
    ImageView mCivMeEditHead;
    @Bind(R.id.fl_head_img)
    FrameLayout mFlHeadImg;
    @Bind(R.id.tv_me_edit_account)
    TextView mTvMeEditAccount;
    @Bind(R.id.view_line)
    View mViewLine;
    @Bind(R.id.civ_group_pic)
    ImageView mCivGroupPic;
    @Bind(R.id.iv_group_pic)
    ImageView mIvGroupPic;
    @Bind(R.id.rl_group_pic)
    RelativeLayout mRlGroupPic;
    @Bind(R.id.tv_user_name)
    TextView mTvUserName;
    @Bind(R.id.iv_name_right)
    ImageView mIvNameRight;
    @Bind(R.id.rl_user_name)
    RelativeLayout mRlUserName;
    @Bind(R.id.rl_gender)
    RelativeLayout mRlGender;
    @Bind(R.id.tv_birthday)
    TextView mTvBirthday;
    @Bind(R.id.iv_birthday_right)
    ImageView mIvBirthdayRight;
    @Bind(R.id.rl_birthday)
    RelativeLayout mRlBirthday;
    @Bind(R.id.rl_pass_word)
    RelativeLayout mRlPassWord;
    @Bind(R.id.tv_logout)
    TextView mTvLogout;
    @Bind(R.id.iv_choose_pic)
    ImageView mIvChoosePic;
    @Bind(R.id.rb_boy)
    RadioButton mRbBoy;
    @Bind(R.id.rb_girl)
    RadioButton mRbGirl;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;
    @Bind(R.id.nrg_info)
    NestRadioGroup mNrgInfo;
    @Bind(R.id.fl_root_layout)
    FrameLayout mFlRootLayout;
    @Bind(R.id.tv_user_account)
    TextView mTvUserAccount;
    @Bind(R.id.rl_user_account)
    RelativeLayout mRlUserAccount;

    /**
     * Gender sent on save; it starts as the rb_boy value and is changed only by the nrg_info
     * listener, so it always holds one of the two values written there.
     */
    private String mGender = "男";

    @Override
    public MeEditContract.IMeEditPresenter initPresenter() {
        return new MeEditPresenter(getMainHandler());
    }

    /**
     * Created on first use by getTakePhoto and reused afterwards, so the popup and every lifecycle
     * forward share one instance.
     */
    private TakePhoto takePhoto;
    /**
     * Pending TakePhoto call recorded by invoke while a permission request is outstanding, so
     * onRequestPermissionsResult can hand it back; it stays null until invoke sees WAIT.
     */
    private InvokeParam invokeParam;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Starts the profile load; the result arrives later through showUserInfo or
        // showUserInfoFailed.
        mPresenter.getUserInfo(0);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View mRootView) {
        // Forwards savedInstanceState to TakePhoto first, which also creates it through
        // getTakePhoto, so state saved in onSaveInstanceState is restored before the rest of the
        // view setup.
        getTakePhoto().onCreate(savedInstanceState);
        super.initView(savedInstanceState, mRootView);
        // Hides the base toolbar; back and confirm are handled instead by iv_back and tv_confirm
        // in this layout.
        getToolBarContainer().setVisibility(View.GONE);
        initRadioButton();
        initCustomTimePicker();
    }

    private void initRadioButton() {
        Drawable boy = getResources().getDrawable(R.drawable.icon_user_boy);
        // Bounds left 45, top 0, right 135, bottom 90 give a 90 by 90 pixel icon shifted 45 pixels
        // right; setCompoundDrawables uses these bounds as given, unlike the WithIntrinsicBounds
        // variant.
        boy.setBounds(45, 0, 135, 90);
        mRbBoy.setCompoundDrawables(boy, null, null, null);

        Drawable girl = getResources().getDrawable(R.drawable.icon_user_girl);
        girl.setBounds(45, 0, 135, 90);
        mRbGirl.setCompoundDrawables(girl, null, null, null);

        // Maps the checked id to the gender value sent on save; any other id leaves mGender as it
        // was.
        mNrgInfo.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_boy:
                    mGender = "男";
                    break;
                case R.id.rb_girl:
                    mGender = "女";
                    break;
            }
        });
    }

    /**
     * Stores param1 and param2 in the arguments Bundle under ARG_PARAM1 and ARG_PARAM2.
     */
    public static MeEditUserInfoFragment newInstance(String param1, String param2) {
        MeEditUserInfoFragment fragment = new MeEditUserInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Single handler for all nine clickable views wired in the binder; it dispatches on the
     * clicked view's id.
     */
    @OnClick({R.id.iv_choose_pic, R.id.rl_user_name, R.id.rl_gender, R.id.rl_birthday,
            R.id.rl_pass_word, R.id.tv_logout, R.id.rl_group_pic, R.id.iv_back
            , R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_confirm:
                updateUserData();
                break;
            case R.id.rl_user_name:
                showSetNameDialog();
                break;
            // rl_gender and rl_group_pic clicks are accepted but do nothing here; gender is chosen
            // through the radio buttons and the avatar through iv_choose_pic.
            case R.id.rl_gender:
            case R.id.rl_group_pic:
                break;
            case R.id.rl_birthday:
                // The picker is built in initView, so this check only matters for a click that
                // arrives before that.
                if (mTimePickerView != null) {
                    mTimePickerView.show();
                }
                break;
            case R.id.rl_pass_word:
                ActivityUtils.startActivity(this,ResetPasswordFragment.class);
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
            case R.id.iv_choose_pic:
                showSelectePicPop();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the values straight from the views, so whatever showUserInfo, the rename dialog or the
     * date picker last wrote is what gets saved.
     */
    private void updateUserData() {
        String userName = mTvUserName.getText().toString();
        // When EmojiUtils.isEmoji flags the name, a toast is shown and nothing is saved; the
        // screen stays open.
        if (EmojiUtils.isEmoji(userName)) {
            Toaster.showShortToast(getActivity(), getString(R.string.unsupport_special_word));
            return;
        }
        String userBirthday = mTvBirthday.getText().toString();

        // When the birthday text and mGender are both empty, it shows the success toast and closes
        // the screen without calling the presenter.
        if (TextUtils.isEmpty(userBirthday) && TextUtils.isEmpty(userBirthday) && TextUtils.isEmpty(mGender)) {
            Toaster.showShortToast(getActivity(), getString(R.string.modify_userinfo_ok));
            getActivity().finish();
            return;
        }
        // A fresh UserInfo carries only these four fields; the outcome comes back through saveOk
        // or saveFailed.
        UserInfo userInfo = new UserInfo();
        userInfo.setNickName(userName);
        userInfo.setBirthday(userBirthday);
        userInfo.setGender(mGender);
        // The account comes from SharedPreferences, not from the UserInfo loaded in showUserInfo.
        userInfo.setKarAccount(SharedPreferencesUtils.getAccountId(getActivity()));

        mPresenter.saveUserInfo(userInfo);
    }

    private void showSetNameDialog() {
        // Opens the rename dialog prefilled with the current name; the chosen name comes back
        // through onRenameCompleted.
        CommonEditDialog mDialog = CommonEditDialog.newInstance(mTvUserName.getText().toString(),
                "");
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        mDialog.show(ft, "df");
        mDialog.setChatNameWatcher(this);
        mDialog.setTargetFragment(this, 0);
    }

    private void showLogoutDialog() {
        // The dialog calls onConfirm on this fragment when the user confirms; like the rename
        // dialog it is shown under the tag df.
        LogoutDialog logoutDialog = new LogoutDialog();
        logoutDialog.setConfirmListener(this);
        logoutDialog.setTargetFragment(this, 0);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        logoutDialog.show(ft, "df");
    }

    private void showSelectePicPop() {
        // The popup gets the shared TakePhoto instance, so a pick started there reports back to
        // takeSuccess, takeFail or takeCancel in this fragment.
        PopupWindowChoosePic popupWindow = new PopupWindowChoosePic(getActivity(), getTakePhoto());
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
        // mRlGroupPic only supplies the window to show in; with showAtLocation, the gravity and
        // zero offsets place the popup at the bottom centre of that window.
        popupWindow.showAtLocation(mRlGroupPic, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.update();
    }

    /**
     * Built once by initCustomTimePicker; onViewClicked shows it, and its finish and cancel
     * buttons close it.
     */
    private MyTimePickerView mTimePickerView;

    private void initCustomTimePicker() {

        // Opens the wheels at the current date; startDate and endDate bound the selectable range.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month argument 1 is the second month and 2 in endDate
        // is the third; the time-of-day fields keep the current time from getInstance.
        startDate.set(2000, 1, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        // A chosen date is formatted by UnikarTimeUtils.getTime into mTvBirthday, where
        // updateUserData later reads it. The builder's six-slot arrays for type, label and text
        // offset line up column by column, with only the first three columns switched on by
        // setType.
        mTimePickerView = new MyTimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mTvBirthday.setText(UnikarTimeUtils.getTime(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.layout_birthday_selecte, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // tv_cancel is also looked up as a TextView and gets the cancel action
                        // below.
                        TextView textView = (TextView) v.findViewById(R.id.tv_finish);
                        TextView imageView = (TextView) v.findViewById(R.id.tv_cancel);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the current wheel choice back before the picker
                                // closes; cancel below only dismisses.
                                mTimePickerView.returnData();
                                mTimePickerView.dismiss();
                            }

                        });
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTimePickerView.dismiss();
                            }
                        });
                    }
                })
                .setGravity(Gravity.CENTER)
                .setContentTextSize(14)
                .setTextColorCenter(Color.parseColor("#11BBFF"))
                .setTextColorOut(Color.parseColor("#B0B0B0"))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "时", "分", "秒")
                .setLineSpacingMultiplier(0.0f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(true)
                .setDividerColor(Color.parseColor("#00000000"))
                .setDecorView(mFlRootLayout)
                .build();

    }

    /**
     * Callback from CommonEditDialog; the new name is only shown here and is saved with the rest
     * on confirm.
     */
    @Override
    public void onRenameCompleted(String newName) {
        mTvUserName.setText(newName);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_me_edit_user_info;
    }

    /**
     * No title is needed because initView hides the base toolbar.
     */
    @Override
    protected String getPageTitle() {
        return null;
    }

    /**
     * Fills every field from the loaded info; the header line shows the phone number kept in
     * SharedPreferences, while the account row shows the info's own account. A gender equal to the
     * rb_boy value checks rb_boy, and any other value checks rb_girl.
     */
    @Override
    public void showUserInfo(UserInfo mUserInfo) {
        showHeadImg(mUserInfo.getAvatarURL());
        mTvMeEditAccount.setText("账号：" + SharedPreferencesUtils.getUserPhoneNumber(getActivity()));
        mTvUserAccount.setText(mUserInfo.getKarAccount());
        mTvUserName.setText(mUserInfo.getNickName());
        mTvBirthday.setText(mUserInfo.getBirthday());
        (mUserInfo.getGender().equals("男") ? mRbBoy : mRbGirl).setChecked(true);
    }

    /**
     * Takes either a remote URL or, after a pick, a local file path; the image is cropped to a
     * circle, and the default head icon shows while loading and on error.
     */
    private void showHeadImg(String url) {
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .transform(new GlideCircleTransform(getActivity()))
                .placeholder(R.drawable.icon_default_user_head).error(R.drawable.icon_default_user_head);
        // Glide is given the application's base context, so the request follows the application's
        // lifetime instead of this fragment's.
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(url).apply(options).into(mCivMeEditHead);
    }

    @Override
    public void showUserInfoFailed() {
        Toaster.showShortToast(getActivity(), "获取用户信息失败");
    }

    /**
     * A successful save closes the screen with no toast.
     */
    @Override
    public void saveOk() {
        getActivity().finish();
    }

    /**
     * On failure the message is shown and the screen closes anyway, so edits made here are not
     * kept.
     */
    @Override
    public void saveFailed(String msg) {
        Toaster.showShortToast(getActivity(), msg);
        getActivity().finish();
    }

    /**
     * Reports a finished avatar upload; the new picture is already on screen from takeSuccess.
     */
    @Override
    public void upLoadAvatarOk() {
        Toaster.showShortToast(getActivity(), "修改用户信息成功");
    }

    @Override
    public void upLoadAvatarFailed(String msg) {
        Toaster.showShortToast(getActivity(), msg);

    }

    /**
     * Logout outcomes are not handled here; logout() works through UserInfoUtils, not the
     * presenter.
     */
    @Override
    public void logoutOk() {

    }

    @Override
    public void logoutFailed(String msg) {

    }

    /**
     * Confirmation from LogoutDialog goes straight to logout().
     */
    @Override
    public void onConfirm() {
        logout();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its own state alongside the fragment's, for restore in initView.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results arrive at this fragment, so they are passed to TakePhoto,
        // whose outcome reaches takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant result into a permission type and passes it, with the invokeParam saved
        // by invoke, to PermissionManager.handlePermissionsResult; if invoke never saw WAIT,
        // invokeParam is null.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // TakePhotoImpl gets this fragment as both host and result listener, and
            // TakePhotoInvocationHandler wraps it so that calls are checked through invoke() on
            // this fragment.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }


    @Override
    public void takeSuccess(TResult result) {
        // Only this log line uses the compressed path; the upload and the preview both use the
        // original file.
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
        // The local file is shown right away without waiting for the upload, whose result comes
        // back through upLoadAvatarOk or upLoadAvatarFailed.
        mPresenter.upLoadAvatar(result.getImage().getOriginalPath());
        showHeadImg(result.getImage().getOriginalPath());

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
        // Checks the permissions needed by the requested method; on WAIT a request is pending, so
        // the call is kept for onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    private void logout() {
        // Ends the analytics profile session before handing the rest of the logout to
        // UserInfoUtils.logout.
        MobclickAgent.onProfileSignOff();
        UserInfoUtils.logout(getActivity());
    }

}
