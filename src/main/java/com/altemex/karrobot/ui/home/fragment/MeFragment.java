/*
 * "Me" page showing the user's avatar, name and masked phone number, plus menu rows that each open
 * another screen. The presenter loads user and device data on every resume and returns the user
 * through showUserInfo. Resume also refreshes the TTS "new" tag from a cached flag and shows the
 * bought row only when the controlled device's role is 2. onViewClicked maps each row id to a
 * screen and clears the TTS flag when that row is opened. Views are filled by the generated binder
 * and released in onDestroyView.
 */
package com.altemex.karrobot.ui.home.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.model.DeviceInfo;
import com.altemex.karrobot.presenter.me.MeMainContract;
import com.altemex.karrobot.presenter.me.MeMainPresenter;
import com.altemex.karrobot.ui.device.mgr.DeviceMgrFragment;
import com.altemex.karrobot.ui.me.AlreadyBuyActivity;
import com.altemex.karrobot.ui.me.MeAboutFragment;
import com.altemex.karrobot.ui.me.MeCollectFragment;
import com.altemex.karrobot.ui.me.MeEditUserInfoFragment;
import com.altemex.karrobot.ui.me.MeFeedBackFragment;
import com.altemex.karrobot.ui.me.MeHelpFragment;
import com.altemex.karrobot.ui.me.MeRecentFragment;
import com.altemex.karrobot.ui.tts.TTSPlayerListFragment;
import com.altemex.karrobot.util.GlideCircleTransform;
import com.altemex.karrobot.util.SharedPreferencesUtils;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

/**
 * 我的主界面
 */

public class MeFragment extends AppBaseFragment<MeMainContract.MeMainView, MeMainContract.IMeMainPresenter> implements View.OnClickListener, MeMainContract.MeMainView {


    /**
     * Filled by MeFragment$$ViewBinder when the fragment is bound, and set back to null in
     * onDestroyView through ButterKnife.unbind.
     */
    @Bind(R.id.rl_me_setting) RelativeLayout mRlMeSetting;
    @Bind(R.id.rl_me_collect) RelativeLayout mRlMeCollect;
    @Bind(R.id.rl_me_recent) RelativeLayout mRlMeRecent;
    @Bind(R.id.rl_me_help) RelativeLayout mRlMeHelp;
    @Bind(R.id.rl_me_about) RelativeLayout mRlMeAbout;
    @Bind(R.id.iv_me_collect) ImageView mIvMeCollect;
    @Bind(R.id.iv_me_recent) ImageView mIvMeRecent;
    @Bind(R.id.iv_me_help) ImageView mIvMeHelp;
    @Bind(R.id.iv_me_about) ImageView mIvMeAbout;
    @Bind(R.id.civ_me_head) ImageView mCivMeHead;
    @Bind(R.id.tv_me_name) TextView mTvMeName;
    @Bind(R.id.tv_me_account) TextView mTvMeAccount;
    @Bind(R.id.rl_user_info) RelativeLayout mRlUserInfo;
    @Bind(R.id.iv_me_setting) ImageView mIvMeSetting;
    @Bind(R.id.iv_me_tts) ImageView mIvMeTts;
    @Bind(R.id.rl_me_tts) RelativeLayout mRlMeTts;
    @Bind(R.id.rl_me_already_by)
    RelativeLayout malready;
    @Bind(R.id.tv_tts_tag) TextView mTvTtsTag;
    @Bind(R.id.tv_tts_new) TextView mTvTtsNew;
    @Bind(R.id.imageView) ImageView mImageView;
    @Bind(R.id.iv_me_already_buy)
    ImageView mIvMeAlreadyBuy;
    @Bind(R.id.iv_me_feedback)
    ImageView mIvMeFeedback;
    @Bind(R.id.rl_me_feedback)
    RelativeLayout mRlMeFeedback;
    /**
     * Stays true when no "tts_new" entry is cached, so the TTS row shows as new until its screen
     * is opened once.
     */
    private boolean isNew = true;

    @Override
    public MeMainContract.IMeMainPresenter initPresenter() {
        // Built on the fragment's main handler; this fragment is passed in as the view in onResume
        // and receives the data through showUserInfo.
        return new MeMainPresenter(getMainHandler());
    }

    @Override protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        // Hides the shared toolbar, which fits getPageTitle returning null.
        getToolBarContainer().setVisibility(View.GONE);
    }

    @Override public void onResume() {
        super.onResume();
        // The new tag is refreshed first, then user and device data are requested, then the bought
        // row is shown or hidden from the controlled device held by the application.
        newTagStatus();
        mPresenter.getUserInfo(this); //获取用户数据
        mPresenter.getDeviceInfo(this, getActivity()); //获取设备数据
        isManager();
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so the role check runs again here only
        // when the page becomes visible.
        if (hidden) {
            return;
        }
        isManager();
    }

    /**
     * 是否是设备管理员
     * */
    private void isManager(){
        DeviceInfo info = KarApplication.getInstance().getControlledDevice();
        // Only role 2 shows the bought row; a null device or any other role hides it.
        if (info != null && info.getRole() == 2) {
            malready.setVisibility(View.VISIBLE);
        } else {
            malready.setVisibility(View.GONE);
        }
    }
    /**
     * 是否是新
     */
    private void newTagStatus() {
        // A cached value replaces the current flag; once the TTS row is tapped, onViewClicked
        // stores false, so later resumes hide the marker.
        if (UnisCacheUtils.getResult("tts_new") != null) {
            isNew = (Boolean) UnisCacheUtils.getResult("tts_new");
        }
        if (isNew) { //是新
            // Bold is derived from the current typeface, and setTypeface(null) at the else branch
            // goes back to the default typeface.
            mTvTtsTag.setTypeface(mTvTtsTag.getTypeface(), Typeface.BOLD);
            mTvTtsNew.setVisibility(View.VISIBLE);
        } else {
            mTvTtsTag.setTypeface(null);
            mTvTtsNew.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_me_main;
    }

    @Override protected String getPageTitle() {
        return null;
    }

    @Override public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView and releases the bound view fields through the generated
        // binder.
        ButterKnife.unbind(this);
    }

    @OnClick({ R.id.rl_me_setting, R.id.rl_me_collect, R.id.rl_me_recent, R.id.rl_me_help, R.id.rl_me_about, R.id.rl_user_info, R.id.rl_me_tts, R.id.rl_me_already_by, R.id.rl_me_feedback })
    public void onViewClicked(View view) {
        Class fragmentClass = null;
        // Each row id maps to a screen class; the bought row starts an activity directly and
        // returns, and any other id returns, so the launch below never gets a null class.
        switch (view.getId()) {
            case R.id.rl_me_setting: //我的设备
                fragmentClass = DeviceMgrFragment.class;
                break;
            case R.id.rl_me_collect: //我的收藏
                fragmentClass = MeCollectFragment.class;
                break;
            case R.id.rl_me_recent: //最近播放
                fragmentClass = MeRecentFragment.class;
                break;
            case R.id.rl_me_help: //帮助
                fragmentClass = MeHelpFragment.class;
                break;
            case R.id.rl_me_feedback:
                fragmentClass = MeFeedBackFragment.class;
                break;
            case R.id.rl_me_about: //关于咔萝宝
                fragmentClass = MeAboutFragment.class;
                break;
            case R.id.rl_user_info: //用户详情
                fragmentClass = MeEditUserInfoFragment.class;
                break;
            case R.id.rl_me_tts: //我的定制
                // Clears the flag before opening the TTS list, so on returning newTagStatus shows
                // the tag as plain with no marker.
                UnisCacheUtils.put("tts_new", false);
                fragmentClass = TTSPlayerListFragment.class;
                break;
            case R.id.rl_me_already_by:
                Intent intent = new Intent(getActivity(), AlreadyBuyActivity.class);
                startActivity(intent);
                return;
            default:
                return;
        }
        ActivityUtils.startActivity(this, fragmentClass);
    }

    @Override public void showUserInfo(UserInfo usersNorm) {
        RequestOptions options = new RequestOptions();
        options.centerCrop().transform(new GlideCircleTransform(getActivity())).placeholder(R.drawable.icon_default_user_head).error(R.drawable.icon_default_user_head);
        // Glide is given the application's base context, so the load follows the application
        // lifecycle and not this fragment's; the default head image shows while loading and when
        // the load fails.
        Glide.with(KarApplication.getInstance().getBaseContext()).load(usersNorm.getAvatarURL()).apply(options).into(mCivMeHead);
        mTvMeName.setText(usersNorm.getNickName());
        // Adding "" makes the stored number a String, so mixPhoneNum always gets non-null input;
        // for example, "13800001234" is shown as "账号：138*****234".
        mTvMeAccount.setText(mixPhoneNum(SharedPreferencesUtils.getUserPhoneNumber(getActivity()) + ""));
        Log.e("getKarAccount",""+usersNorm.getKarAccount());
    }

    /**
     * Keeps the first 3 and the last 3 characters with five stars between them. For example,
     * "13800001234" becomes "账号：138*****234". Input shorter than 3 characters, such as the "0"
     * stored when there is no number, is shown as it is.
     */
    private String mixPhoneNum(String phoneNum){
        String result = "账号：";
        if (phoneNum.length() < 3) {
            return result + phoneNum;
        }
        return result +  phoneNum.substring(0,3)+"*****" + phoneNum.substring(phoneNum.length()-3);
    }

}
