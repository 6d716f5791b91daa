/*
 * Lets the user create or edit a child's profile: name, gender, birthday, tag and avatar. The
 * arguments set the mode: a "data" ChildInfo pre-fills the form, and "isEdit" chooses update over
 * add; with no data a blank ChildInfo is used. Each picker, dialog and child screen writes into
 * mMeBabyInfo and its label together. Confirm checks the four text fields, then either updates on
 * a worker thread with the result posted to the main handler, or adds through the presenter.
 * Avatars upload separately, at once when a child id exists or after the add supplies one, and a
 * successful save finishes the activity with the child id.
 */
package com.altemex.karrobot.ui.me;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.bean.userinfo.ChildInfo;
import com.altemex.kar.child.manager.KarChildManager;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.presenter.child.ChildCrudContract;
import com.altemex.karrobot.presenter.child.ChildPresenter;
import com.altemex.karrobot.util.GlideCircleTransform;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.util.UnikarTimeUtils;
import com.altemex.karrobot.util.YouMengUtils;
import com.altemex.karrobot.view.NestRadioGroup;
import com.altemex.karrobot.view.dialog.CommonEditDialog;
import com.altemex.karrobot.view.popup.PopupWindowChoosePic;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.StringUtils;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * Acts as its own presenter view, TakePhoto permission bridge and result listener, and name-dialog
 * watcher, so callbacks from all of these update the same mMeBabyInfo.
 */
public class MeBabyInfoEditFragment extends AppBaseFragment<ChildCrudContract.IChildView, ChildCrudContract.IChildPresenter> implements CommonEditDialog.ChatNameWatcher, InvokeListener, TakePhoto.TakeResultListener, ChildCrudContract.IChildView {


    /**
     * The bound fields are set by MeBabyInfoEditFragment$$ViewBinder and set to null in
     * onDestroyView, so they are usable only while the view exists.
     */
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.rb_boy)
    RadioButton mRbBoy;
    @Bind(R.id.rb_girl)
    RadioButton mRbGirl;
    @Bind(R.id.nrgMeBabyEditChooseSex)
    NestRadioGroup nrgMeBabyEditChooseSex;
    @Bind(R.id.rlMeBabyAge)
    RelativeLayout rlMeBabyAge;
    @Bind(R.id.tvMeBabyBirthday)
    TextView tvMeBabyBirthday;
    @Bind(R.id.tvMeBabyName)
    TextView tvMeBabyName;
    @Bind(R.id.rlMeBabyName)
    RelativeLayout rlMeBabyName;
    @Bind(R.id.tvMeBabyFlag)
    TextView tvMeBabyFlag;
    @Bind(R.id.rlMeBabyFlag)
    RelativeLayout rlMeBabyFlag;
    @Bind(R.id.rlMeBabyHeart_head)
    ImageView rlMeBabyHeart_head;
    @Bind(R.id.rlMeBabyTitle)
    RelativeLayout mRlMeBabyTitle;
    @Bind(R.id.imgMeBabyEditBack1)
    ImageView mImgMeBabyEditBack1;
    @Bind(R.id.rlMeBabyHeart)
    RelativeLayout mRlMeBabyHeart;
    @Bind(R.id.imgMeBabyEditBack2)
    ImageView mImgMeBabyEditBack2;
    @Bind(R.id.rlMeBabySex)
    RelativeLayout mRlMeBabySex;
    @Bind(R.id.imgMeBabyEditBack4)
    ImageView mImgMeBabyEditBack4;
    @Bind(R.id.imgMeBabyEditBack5)
    ImageView mImgMeBabyEditBack5;
    @Bind(R.id.rlMeBaby_layout)
    FrameLayout mRlMeBabyLayout;
    private KarChildManager mKarChildManager;
    /**
     * Built once in initCustomTimePicker; onViewClicked checks it for null before showing it.
     */
    private MyTimePickerView mTimePickerView;
    /**
     * Working copy that every edit writes into. It is non-null after updateViews, which
     * substitutes a blank ChildInfo when no argument was given.
     */
    private ChildInfo mMeBabyInfo;
    /**
     * Chooses the save path: true updates an existing child on a worker thread, false adds one
     * through the presenter.
     */
    private boolean isEdit = false;
    /**
     * Message code that carries the update result from the worker thread to handleMessage.
     */
    private static final int MAG_WHAT_UPDATE_CHILD = 10008;
    /**
     * Set only while a permission request is pending, so onRequestPermissionsResult can resume the
     * TakePhoto action that waited for it.
     */
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    /**
     * Request code for the tag screen; onActivityResult reads its "flag" extra when that screen
     * returns result 1004.
     */
    private static final int REQUEST_CODE = 1003;
    /**
     * Id handed back to the caller: taken from the argument for an edit, or from a successful add.
     */
    private String childId;
    /**
     * Avatar picked before the child has an id; it is uploaded once the add succeeds.
     */
    private String pendingAvatarPath;

    /**
     * Both gender icons get bounds 45..135 by 0..90, a 90x90 px image set 45 px in from the left,
     * because setCompoundDrawables draws with the drawable's bounds exactly as given.
     */
    private void initRadioButton() {
        Drawable drawableMan = getResources().getDrawable(R.drawable.icon_user_boy);
        drawableMan.setBounds(45, 0, 135, 90);
        mRbBoy.setCompoundDrawables(drawableMan, null, null, null);
        Drawable drawableFMan = getResources().getDrawable(R.drawable.icon_user_girl);
        drawableFMan.setBounds(45, 0, 135, 90);
        mRbGirl.setCompoundDrawables(drawableFMan, null, null, null);
        // Each checked change writes the gender string tied to that button into mMeBabyInfo. The
        // listener reads that field, which updateViews fills in right after this method in
        // initView.
        nrgMeBabyEditChooseSex.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_boy:
                        mMeBabyInfo.setGender("男");
                        break;
                    case R.id.rb_girl:
                        mMeBabyInfo.setGender("女");
                        break;
                    default:
                        break;
                }
            }
        });

    }
    @Override
    protected int getContentView() {
        return R.layout.fragment_me_baby_edit;
    }


    /**
     * 创建Presenter
     *
     * @return Presenter对象。
     */
    @Override
    public ChildCrudContract.IChildPresenter initPresenter() {
        return new ChildPresenter(getMainHandler());
    }

    /**
     * updateViews needs the bound views and the radio listener set up before it. initEnable runs
     * last and only disables controls, so read-only users still see the filled-in values.
     */
    @Override
    protected void initView(Bundle view, View rootView) {
        super.initView(view, rootView);
        getToolBarContainer().setVisibility(View.GONE);
        initRadioButton();
        initCustomTimePicker();
        updateViews();
        initEnable();
    }

    private void initEnable() {
        String udid = SharedPreferencesHelper.getDeviceUdid(getActivity());
        int roleInfo = (Integer) UnisCacheUtils.getResult(udid + "user_role_info");
        // The role is cached per device under the udid followed by "user_role_info". Any value
        // other than 2 makes the form read-only: every editor row and both gender buttons are
        // disabled and confirm is hidden.
        if (roleInfo != 2) {
            mRlMeBabyHeart.setEnabled(false);
            rlMeBabyName.setEnabled(false);
            rlMeBabyAge.setEnabled(false);
            rlMeBabyFlag.setEnabled(false);
            nrgMeBabyEditChooseSex.setEnabled(false);
            mRbBoy.setEnabled(false);
            mRbGirl.setEnabled(false);
            tv_confirm.setVisibility(View.GONE);
        }
    }



    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getBundlleData();
        mKarChildManager = new KarChildManager(mAppContext);
    }

    /**
     * With no arguments or no "data" entry, mMeBabyInfo and childId stay null and isEdit stays
     * false, which means add mode with a blank form.
     */
    private void getBundlleData() {
        if (getArguments() != null) {
            mMeBabyInfo = (ChildInfo) getArguments().getSerializable("data");
            isEdit = getArguments().getBoolean("isEdit");
        }
        if (mMeBabyInfo != null) {
            childId = mMeBabyInfo.getChildID();
        }

    }

    private void updateViews() {
        if (mMeBabyInfo != null) {
            tvMeBabyName.setText(mMeBabyInfo.getName());
            tvMeBabyBirthday.setText(mMeBabyInfo.getBirthday());
            tvMeBabyFlag.setText(mMeBabyInfo.getTag());
            showHeadImg(mMeBabyInfo.getAvatarURL());
            // Any gender other than the boy value checks the girl button, for example an empty
            // string.
            if (mMeBabyInfo.getGender().equals("男")) {
                mRbBoy.setChecked(true);
                mRbGirl.setChecked(false);
            } else {
                mRbBoy.setChecked(false);
                mRbGirl.setChecked(true);
            }
        } else {
            // A blank ChildInfo gives later setters an object to fill. Its empty fields make
            // confirm ask for each value in turn.
            mMeBabyInfo = new ChildInfo();
        }

    }

    /**
     * The bundle is empty, so a fragment made here has neither "data" nor "isEdit" and opens as a
     * blank add form.
     */
    public static MeBabyInfoEditFragment newInstance(String param1, String param2) {
        MeBabyInfoEditFragment fragment = new MeBabyInfoEditFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected String getPageTitle() {
        return null;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onDestroyView() {
        // The bound view fields are released when the view is destroyed, since the fragment
        // instance can outlive its view.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    /**
     * One handler serves all six clickable views and dispatches on the id; the ViewBinder wires
     * the same ids.
     */
    @OnClick({R.id.rlMeBabyAge, R.id.iv_back, R.id.tv_confirm, R.id.rlMeBabyFlag, R.id.rlMeBabyHeart, R.id.rlMeBabyName})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlMeBabyAge:
                if (mTimePickerView != null) {
                    mTimePickerView.show();
                }
                break;
            case R.id.iv_back:
                // Back finishes the activity without setting a result, so the caller gets no child
                // id.
                getActivity().finish();
                break;
            case R.id.tv_confirm:
                afterClickConfirm();
                break;
            case R.id.rlMeBabyFlag:
                // The tag screen opens for a result under REQUEST_CODE, and the chosen tag arrives
                // in onActivityResult.
                ActivityUtils.startActivity(this, MeBabyInfoFlagFragment.class, null, REQUEST_CODE);
                break;
            case R.id.rlMeBabyHeart:
                showSelectePicPop();
                break;
            case R.id.rlMeBabyName:
                showSetNameDialog();
                break;
        }
    }

    /**
     * Checks name, gender, birthday and tag in that order and toasts only the first empty one;
     * saving happens only when all four are set. The avatar is not required.
     */
    private void afterClickConfirm() {
        if (TextUtils.isEmpty(mMeBabyInfo.getName())) {
            Toaster.showLongToast(getActivity(), R.string.baby_tips_name);
        } else if (TextUtils.isEmpty(mMeBabyInfo.getGender())) {
            Toaster.showLongToast(getActivity(), R.string.baby_tips_gender);

        } else if (TextUtils.isEmpty(mMeBabyInfo.getBirthday())) {
            Toaster.showLongToast(getActivity(), R.string.baby_tips_birthday);

        } else if (TextUtils.isEmpty(mMeBabyInfo.getTag())) {
            Toaster.showLongToast(getActivity(), R.string.baby_tips_tag);


        } else {
            commitChildDataFix(mMeBabyInfo);
        }


    }

    private void showSelectePicPop() {
        // For showAtLocation the anchor only supplies the window; the popup is placed at the
        // bottom centre of that window.
        View showPopView = rlMeBabyAge;
        PopupWindowChoosePic window =
                new PopupWindowChoosePic(getActivity(), getTakePhoto());
        window.setFocusable(true);
        window.setAnimationStyle(R.style.Animations_GrowFromBottom);
        window.showAtLocation(showPopView,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        window.update();
    }

    public TakePhoto getTakePhoto() {
        // Created lazily and then kept, so onActivityResult forwards to the same instance that
        // started a capture. The invocation-handler wrapper sends its calls through invoke for
        // permission checks.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }

        return takePhoto;
    }

    /**
     * Builds the analytics map: status is the outcome code passed in, and each field flag is 1
     * when that value in mMeBabyInfo is empty, otherwise 0. Example: a child with every field
     * except the avatar URL gives status 0, avatar 1 and all others 0.
     */
    private void youmengCount(String observer, int status) {
        HashMap map = new HashMap();
        map.put("status", status);
        map.put("avatar", 0);
        map.put("name", 0);
        map.put("gender", 0);
        map.put("birthday", 0);
        map.put("label", 0);
        // The avatar flag reads getAvatarURL as loaded into mMeBabyInfo; picking a photo on this
        // screen does not change it.
        if (StringUtils.isEmpty(mMeBabyInfo.getAvatarURL())) {
            map.put("avatar", 1);
        }
        if (StringUtils.isEmpty(mMeBabyInfo.getBirthday())) {
            map.put("birthday", 1);

        }
        if (StringUtils.isEmpty(mMeBabyInfo.getGender())) {
            map.put("gender", 1);

        }
        if (StringUtils.isEmpty(mMeBabyInfo.getName())) {
            map.put("name", 1);

        }
        if (StringUtils.isEmpty(mMeBabyInfo.getTag())) {
            map.put("label", 1);

        }
        YouMengUtils.onEvent(observer, map);
    }

    /**
     * ****************************
     * <p>
     * 以下为回调方法
     * </p>
     * ****************************
     **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so TakePhoto can finish a camera or gallery request before the switch
        // handles the tag screen.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                // Only result code 1004 with non-null data carries a tag; any other code, or null
                // data, leaves the tag as it was.
                if (resultCode == 1004) {
                    if (data == null) {
                        return;
                    }
                    String flag = data.getStringExtra("flag");
                    tvMeBabyFlag.setText(flag);
                    mMeBabyInfo.setTag(flag);
                }
                break;
        }
    }

    /**
     * ****************************
     * <p>
     * 回调方法结束
     * </p>
     * ****************************
     **/

    private void backToInfoFragment() {
        Intent intent = new Intent();
        // childId is the argument's id after an edit, or the id from showAddChildSucceed after an
        // add.
        intent.putExtra("child_id", childId);
        getActivity().setResult(1002, intent);
        getActivity().finish();
    }

    private void handleUpdateBabyResult(Message msg) {
        // msg.obj holds the boxed int from updateChildInfo. Example: 0 logs status 0 and closes
        // the screen, while any other value logs status 1 and leaves the form open with no
        // message.
        int result = (Integer) msg.obj;
        if (result == 0) {
            youmengCount("Click_Enter_BabyDataList_Md_Save", 0);
            backToInfoFragment();
        } else {
            youmengCount("Click_Enter_BabyDataList_Md_Save", 1);
        }
    }

    /**
     * 编辑时远程修改服务器数据，否则新增宝宝信息
     *
     * @param info
     */
    private void commitChildDataFix(final ChildInfo info) {
        // The avatar is not part of either call; it is uploaded separately in takeSuccess, or after
        // the add succeeds for a new child.
        if (isEdit) {
            // The update call runs off the main thread, and its result is posted back so
            // handleUpdateBabyResult runs on the main handler.
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    int result = mKarChildManager.updateChildInfo(info.getChildID(), info.getName(), info.getGender(),
                            info.getBirthday(), info.getTag());
                    Message msg = Message.obtain();
                    msg.what = MAG_WHAT_UPDATE_CHILD;
                    msg.obj = result;
                    getMainHandler().sendMessage(msg);
                }

            });
        } else {
            // Adding goes through the presenter, and its outcome arrives through
            // showAddChildSucceed or showAddChildFaild.
            mPresenter.addChildInfo(info.getName(), info.getGender(), info.getBirthday(), info.getTag());
        }

    }

    @Override
    protected void handleMessage(Message msg) {
        // Only the update result is handled here; other message codes are ignored.
        switch (msg.what) {
            case MAG_WHAT_UPDATE_CHILD:
                handleUpdateBabyResult(msg);
                break;
        }
    }


    private void initCustomTimePicker() {
        /*
         * Calendar的月份是从0-11的，调用Calendar的set方法设置时间时，月份的范围也是0-11。
         * setRangDate方法控制起始终止时间。
         */
        Calendar selectedDate = Calendar.getInstance();
        // selectedDate is the current time, so the wheels open on today within the range set
        // below.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        // setType enables only the year, month and day columns, and setDecorView places the picker
        // inside mRlMeBabyLayout.
        mTimePickerView = new MyTimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The same formatted string goes to the label and to mMeBabyInfo, so what is shown
                // is what gets saved.
                tvMeBabyBirthday.setText(UnikarTimeUtils.getTime(date));
                mMeBabyInfo.setBirthday(UnikarTimeUtils.getTime(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.layout_birthday_selecte, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // These buttons can only be clicked after build has returned, so
                        // mTimePickerView is assigned by then.
                        TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData runs before dismiss so the current wheel position
                                // reaches onTimeSelect. Cancel only dismisses, which leaves the
                                // birthday unchanged.
                                mTimePickerView.returnData();
                                mTimePickerView.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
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
                .setLineSpacingMultiplier(0f)
                .setDecorView(mRlMeBabyLayout)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(true)
                .setDividerColor(Color.TRANSPARENT)
                .build();
    }


    private void showSetNameDialog() {
        // The dialog opens pre-filled with the name currently shown. The new name comes back
        // through onRenameCompleted, since this fragment is set as the watcher.
        CommonEditDialog dialog = CommonEditDialog.newInstance(tvMeBabyName.getText().toString(), "");
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(ft, "df");
        dialog.setChatNameWatcher(this);
        dialog.setTargetFragment(this, 0);
    }

    @Override
    public void onRenameCompleted(String name) {
        tvMeBabyName.setText(name);
        // Label and model are updated together, as for birthday and tag, so confirm checks what is
        // displayed.
        mMeBabyInfo.setName(name);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the saved invokeParam lets TakePhoto retry the action that was waiting for this
        // permission.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // The param is saved only when the check must wait for the user's answer; the returned
        // type tells TakePhoto whether to go ahead now.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(final TResult result) {
        // The log shows the compressed path, but the original path is the one uploaded and
        // displayed.
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // With a child id the avatar uploads now. A new child has no id yet, so the path
                // is kept in pendingAvatarPath for showAddChildSucceed to upload.
                if (!TextUtils.isEmpty(mMeBabyInfo.getChildID())) {
                    mKarChildManager.updateChildAvatar(result.getImage().getOriginalPath(), mMeBabyInfo.getChildID());
                } else {
                    pendingAvatarPath = result.getImage().getOriginalPath();
                }
            }
        });
        // The picked image is shown at once, without waiting for the upload.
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

    private void showHeadImg(String data) {
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .transform(new GlideCircleTransform(getActivity()))
                .placeholder(R.drawable.center1_babyface2)
                .error(R.drawable.center1_babyface2);
        // Glide is given the application's base context rather than the fragment. Every load gets
        // the centre crop and circle transform, and the baby-face drawable serves as both
        // placeholder and error image.
        Glide.with(KarApplication.getInstance().getBaseContext()).load(data).apply(options).into(rlMeBabyHeart_head);

    }

    @Override
    public void showHandleSucceed() {
    }

    @Override
    public void showHandleFailed(String msg) {
        Toaster.showShortToast(getActivity(), msg);
    }

    @Override
    public void showChildInfo(List<ChildInfo> childInfos) {
    }

    @Override
    public void showChildInfoFailed(String errorMessage) {

    }

    /**
     * The new id replaces childId so backToInfoFragment returns it. A pending avatar is uploaded
     * for the new id.
     */
    @Override
    public void showAddChildSucceed(final String childID) {
        // Set before backToInfoFragment so the caller receives the new id.
        this.childId = childID;
        // The path is copied and the field cleared before the upload is queued, so a repeated
        // success does not upload the same image twice.
        final String avatarPath = pendingAvatarPath;
        if (!TextUtils.isEmpty(avatarPath) && !TextUtils.isEmpty(childID)) {
            pendingAvatarPath = null;
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    mKarChildManager.updateChildAvatar(avatarPath, childID);
                }
            });
        }
        youmengCount("Click_Enter_BabyDataList_Add_Save", 0);
        backToInfoFragment();
    }

    @Override
    public void showAddChildFaild(String errorMessage) {
        // A failed add logs status 1 and stays on the form, so the user can try again.
        youmengCount("Click_Enter_BabyDataList_Add_Save", 1);
        Toaster.showShortToast(getActivity(), errorMessage);
    }
}
