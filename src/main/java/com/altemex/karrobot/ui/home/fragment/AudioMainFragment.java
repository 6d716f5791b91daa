/*
 * Home screen for the controlled device. It shows the device header (name, avatar, online dot,
 * play animation), a search bar whose hint comes from the server, a banner carousel, a category
 * grid and an album list. The presenter fetches the data and calls back into the view methods
 * here. On resume the fragment asks for device status and info; showDeviceInfo then either opens
 * the device-list popup, if the device row was just tapped, or records the controlled device and
 * loads the keyword, banner, categories and albums. isShowPop, deviceUdid and headAvaurl carry
 * state between these callbacks. EventBus is registered in initData and unregistered in onDestroy
 * so that device-change posts, including this fragment's own, reach onEvent.
 */
package com.altemex.karrobot.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.pay.unisound.mzbanner.MZBannerView;
import com.pay.unisound.mzbanner.holder.MZHolderCreator;
import com.pay.unisound.mzbanner.holder.MZViewHolder;
import com.altemex.kar.audio.bean.Section;
import com.altemex.kar.bean.album.FavoriteBean;
import com.altemex.kar.bean.album.MainCategoryBean;
import com.altemex.kar.client.skill.ContentTypeEnum;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.adapter.AlbumAdapter;
import com.altemex.karrobot.adapter.CategoryAdapter;
import com.altemex.karrobot.adapter.FavoriteMainAdapter;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.model.device.DeviceAllInfo;
import com.altemex.karrobot.mqtt.MusicMqttMessageHandler;
import com.altemex.karrobot.presenter.NotificationMessageDispatcher;
import com.altemex.karrobot.presenter.main.MainPageContract;
import com.altemex.karrobot.presenter.main.MainPagePresenter;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.ComparatorSection;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.GlideCircleTransform;
import com.altemex.karrobot.util.ImageLoaderUtils;
import com.altemex.karrobot.util.MobileUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.util.Utils;
import com.altemex.karrobot.util.YouMengUtils;
import com.altemex.karrobot.view.ExpandGridView;
import com.altemex.karrobot.view.dialog.BaByTipsDialogFragment;
import com.altemex.karrobot.view.dialog.LoadingDialog;
import com.altemex.karrobot.view.popup.PopupWindowAddDevice;
import com.altemex.karrobot.view.popup.PopupWindowManageDevice;
import com.altemex.karrobot.view.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：主页
 */
public class AudioMainFragment extends AppBaseFragment<MainPageContract.MainPageView, MainPageContract.IMainPagePresenter>
        implements View.OnClickListener, MainPageContract.MainPageView,
        PopupWindowManageDevice.OnDeviceSelectedListener, BaByTipsDialogFragment.OnDialogClickListener {

    @Bind(R.id.iv_device_status)
    ImageView mIvDeviceStatus;
    @Bind(R.id.iv_device_head)
    ImageView mIvDeviceHead;
    @Bind(R.id.tv_device_name)
    TextView mTvDeviceName;
    @Bind(R.id.gv_category)
    ExpandGridView gv_category;
    @Bind(R.id.lv_album)
    RecyclerView lv_album;
    @Bind(R.id.iv_manage_device)
    ImageView mIvManageDevice;
    @Bind(R.id.rl_search_bar)
    RelativeLayout mRlSearchBar;
    @Bind(R.id.rl_device_status)
    RelativeLayout mRlDeviceStatus;
    @Bind(R.id.rl_device_battery)
    RelativeLayout mRlDeviceBattery;
    @Bind(R.id.rl_device_name)
    RelativeLayout mRlDeviceName;
    @Bind(R.id.tv_add_device)
    TextView mTvAddDevice;
    @Bind(R.id.rl_device)
    RelativeLayout mRlDevice;
    @Bind(R.id.iv_manage)
    ImageView mIvManage;
    @Bind(R.id.fl_head_img)
    FrameLayout mFlHeadImg;
    @Bind(R.id.iv_device_status_point)
    ImageView mIvDeviceStatusPoint;
    @Bind(R.id.rl_device_nobind)
    TextView rl_device_nobind;
    @Bind(R.id.mz_banner)
    MZBannerView<MainCategoryBean> bannerView;
    @Bind(R.id.rl_add_device)
    RelativeLayout mRlAddDevice;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.hsv_scroll)
    HorizontalScrollView hsvScroll;
    @Bind(R.id.sv_story)
    NestedScrollView svStory;
    @Bind(R.id.tv_baby_tips)
    TextView mTvBabyTips;
    /**
     * Created on the first updateCategory call and reused afterwards, so later calls only swap its
     * data and notify.
     */
    private CategoryAdapter mCategoryAdapter;
    /**
     * Holds either the udid read in initLocalData or the marker "123" written by onEvent.
     * onHiddenChanged compares against that marker to decide whether to reload content when the
     * fragment is shown again.
     */
    private String deviceUdid;
    private FavoriteMainAdapter favoriteMainAdapter;
    /**
     * The same list instance is handed to the banner and read by its click listener.
     * showBannerData refills it in place so that position lookups see the current pages.
     */
    private List<MainCategoryBean> bannerBeans = new ArrayList<>();
    /**
     * Set only in playing() from the status image's drawable and passed to the MQTT message
     * handler. It stays null until the device has been reported as playing once.
     */
    private AnimationDrawable mAnimationDrawable;


    /**
     * Screen width measured once in initData and passed to every AlbumAdapter built in
     * updateAlbum.
     */
    private int device_width;
    private LoadingDialog mLoadingDialog;
    /**
     * Set by a tap on the device row and read when device info arrives. While true,
     * afterGetDeviceData opens the device-list popup instead of reloading the page, and
     * showChildDialog is suppressed.
     */
    private boolean isShowPop = false;
    /**
     * The avatar URL last handed to Glide. showHeadImg compares against it so that repeated calls
     * with the same URL do not start a new image request.
     */
    private String headAvaurl = "";

    @Override
    public MainPageContract.IMainPagePresenter initPresenter() {
        return new MainPagePresenter(getMainHandler());
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_story;
    }

    @Override
    protected String getPageTitle() {
        // No title is needed because initView hides the toolbar container.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        super.initData(savedInstance);
        // Measured here so the value is ready before any updateAlbum callback.
        device_width = MobileUtils.getDeviceWidth(getActivity());
        isShowPop = false;
        // Registration must happen before onSelected posts, because that post is delivered back to
        // this fragment's onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(Bundle savedInstance, View root) {
        super.initView(savedInstance, root);
        getToolBarContainer().setVisibility(View.GONE);
        initEditText();
        // Runs once per view creation with the host activity.
        NotificationMessageDispatcher.parseMiMessage(getActivity());
    }

    private void initEditText() {
        // With both focus flags off, the field never shows a keyboard. Taps reach the search bar's
        // click handler, which opens the search screen with the current hint.
        mEtSearch.setFocusable(false);
        mEtSearch.setFocusableInTouchMode(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status is requested first, then the loading dialog is shown, then device info is
        // requested; showDeviceInfo later dismisses the dialog.
        mPresenter.getDeviceStatus();
        showLoading();
        mPresenter.getDeviceInfo();
        // Clears any pending popup request and re-enables the device row, which showDevicePop
        // disables, so a row left disabled before the fragment paused becomes tappable again.
        isShowPop = false;
        mRlDevice.setEnabled(true);
        // Shows the cached avatar at once, before the device info callback arrives. showHeadImg
        // skips the load if the URL has not changed.
        if(KarApplication.getInstance().getControlledDevice()!=null){
            showHeadImg(KarApplication.getInstance().getControlledDevice().getAvatarURL());
        }
    }

    @Override
    public void onGetStatusComplete() {
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to visible is handled.
        if (hidden) return;
        //设备发生变化
        if (deviceUdid != null && deviceUdid.equals("123")) {
            initLocalData();
        }
    }

    @OnClick({R.id.iv_device_status, R.id.rl_device_status, R.id.rl_device,
            R.id.rl_add_device, R.id.iv_manage_device})
    @Override
    public void onClick(View v) {
        // The status row is bound to this method but has no case here, so its clicks take no
        // action in this switch.
        switch (v.getId()) {
            case R.id.iv_device_status:
                toMusicFragment();
                break;
            case R.id.rl_device://身份令牌
                showDevicePop();
                break;
            case R.id.rl_add_device:
            // The manage icon also reaches onViewClicked, where its case does nothing, so the
            // popup opened here is its only effect.
            case R.id.iv_manage_device:
                showDeviceMgrPop(v);
                break;
        }
    }


    //显示管理和添加设备弹窗
    private void showDeviceMgrPop(View view) {

        // The window alpha drops to 0.7 while the popup shows and returns to 1 on dismiss. Both
        // the dimming and its reversal depend on the activity window, so they must run while the
        // fragment is attached.
        PopupWindowAddDevice popManageDevice = new PopupWindowAddDevice(this);

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);
        popManageDevice.setFocusable(true);
        popManageDevice.showAsDropDown(view, 0, 0);
        popManageDevice.update();
        popManageDevice.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);

            }
        });
    }

    private void showDevicePop() {
        // Disabling the row blocks repeated taps until the popup is dismissed, the device list
        // comes back empty, or onResume. isShowPop makes the next showDeviceInfo open the list
        // popup instead of reloading content.
        mRlDevice.setEnabled(false);
        isShowPop = true;
        mPresenter.getDeviceInfo();
        if(KarApplication.getInstance().getControlledDevice()!=null){
            showHeadImg(KarApplication.getInstance().getControlledDevice().getAvatarURL());
        }
    }

    private void toMusicFragment() {
        // The player screen opens only if the device is reported as playing; otherwise a short
        // toast is shown.
        if (DeviceMgrUtils.getDevicePlayingStatus()) {
            jumpToMusicActivity();
        } else {
            Toaster.showShortToast(getActivity(), R.string.device_not_play);
        }
    }

    //设备在线
    @Override
    public void online() {
        mIvDeviceStatusPoint.setImageResource(R.drawable.icon_device_online_point);
    }

    //设备不在线
    @Override
    public void offline() {
        showOfflineView();
    }

    @Override
    public void playing() {
        mIvDeviceStatus.setImageResource(R.drawable.drawable_music_palystate);
        // The cast needs drawable_music_palystate to resolve to an animation list; any other
        // drawable type makes this line throw.
        mAnimationDrawable = (AnimationDrawable) mIvDeviceStatus.getDrawable();
        mAnimationDrawable.start();
    }

    @Override
    public void stop() {
        mIvDeviceStatus.setImageResource(R.drawable.icon_music_playing1);
    }

    @Override
    public void pause() {
        mIvDeviceStatus.setImageResource(R.drawable.icon_music_playing1);
    }

    @Override
    public void showRecommendKeyword(String content) {
        // The hint doubles as the default query: the search bar handler passes it to the search
        // screen.
        mEtSearch.setHint(content);
        mEtSearch.setSelection(0);
    }

    private void showOfflineView() {
        mIvDeviceStatusPoint.setImageResource(R.drawable.icon_device_offline_point);
        mIvDeviceStatus.setImageResource(R.drawable.icon_music_playing1);
    }

    @Override
    public void onSelected(DeviceUniqueInfo uniqueInfo, DeviceBaseInfo baseInfo, DeviceDetailInfo detailInfo) {
        // The choice is persisted first so that the presenter calls and initLocalData below read
        // the new device. The EventBus post then comes back to onEvent, which requests device info
        // again.
        DeviceMgrUtils.saveControlledDevice(uniqueInfo, baseInfo, detailInfo);
        showControlledDevice(baseInfo, detailInfo);
        mPresenter.showChildView(uniqueInfo);
        mPresenter.getDeviceStatus();
        initLocalData();
        EventBus.getDefault().post(uniqueInfo);
    }

    private void showControlledDevice(DeviceBaseInfo baseInfo, DeviceDetailInfo detailInfo) {
        showDeviceName(baseInfo, detailInfo);
        showHeadImg(detailInfo.getAvatarURL());
    }

    private void showDeviceName(DeviceBaseInfo deviceBaseInfo, DeviceDetailInfo deviceDetailInfo) {
        // A null base info leaves the no-bind text and the name row untouched. A device with
        // online value 1 shows the green dot and makes the name row visible; any other value only
        // sets the name and the offline dot.
        if (deviceBaseInfo != null) {
            rl_device_nobind.setVisibility(View.GONE);//显示设备名字，隐藏绑定设备
        }
        String deviceName = DeviceMgrUtils.createDeviceName(deviceDetailInfo, getActivity());
        if (deviceBaseInfo != null) {
            if (deviceBaseInfo.getOnline() == 1) {
                mTvDeviceName.setText(deviceName);
                mIvDeviceStatusPoint.setImageResource(R.drawable.icon_device_online_point);
                mRlDeviceName.setVisibility(View.VISIBLE);
            } else {
                mTvDeviceName.setText(deviceName);
                mIvDeviceStatusPoint.setImageResource(R.drawable.icon_device_offline_point);
            }
        }
    }

    private void showHeadImg(String headImgURL) {
        // Example: onResume and showDevicePop both pass the controlled device's avatar URL. The
        // second call finds it equal to headAvaurl and returns without a new Glide request.
        if(headAvaurl!=null&&headAvaurl.equals(headImgURL)){
            return;
        }
        headAvaurl = headImgURL;
        RequestOptions options = new RequestOptions();
        options.centerCrop().transform(new GlideCircleTransform(getActivity())).placeholder(R.drawable.icon_chat_group_defaule_device).error(R.drawable.icon_chat_group_defaule_device);
        // Loading through the application's context ties the request to the application rather
        // than to this fragment. The placeholder and error drawables cover the wait and any
        // failure, and the circle transform crops the result round.
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(headImgURL)
                .apply(options)
                .into(mIvDeviceHead);
    }

    private void jumpToMusicActivity() {
        ActivityJumpUtils.toMusicPlayer(getActivity());
    }

    private void showDeviceListPop(DeviceAllInfo deviceInfo) {

        // The popup anchors under the device row. Its selection comes back through onSelected
        // because this fragment is passed as the listener.
        PopupWindowManageDevice popManageDevice = new PopupWindowManageDevice(getActivity(), deviceInfo, this);

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);
        popManageDevice.setFocusable(true);
        popManageDevice.showAsDropDown(mRlDevice, 0, 0);
        popManageDevice.update();
        popManageDevice.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal re-enables the row disabled in showDevicePop and removes the window
                // dimming.
                mRlDevice.setEnabled(true);
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);

            }
        });
        // Cleared right after showing, so the device info fetched from onSelected or onEvent takes
        // the normal reload path instead of opening another popup.
        isShowPop = false;
    }

    /**
     * 加载分区和Banner
     */
    private void initLocalData() {
        // Reading the stored udid here also replaces the "123" marker, so onHiddenChanged stops
        // reloading until the next onEvent.
        deviceUdid = SharedPreferencesHelper
                .getDeviceUdid(getActivity());
        getBanner();
        getCategory();
        mPresenter.getAblum();
    }

    private void getBanner() {
        mPresenter.getBannerData(ContentTypeEnum.BANNER.getName(), "");
    }

    public void updateBanner() {
        // The listener looks up the clicked page in bannerBeans by position, which works because
        // setPages receives the same list.
        bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                ActivityJumpUtils.toBannerDetail(AudioMainFragment.this, bannerBeans.get(position));
            }
        });
        // The holder creator builds one BannerViewHolder per page, and start() begins the carousel
        // after the pages are set.
        bannerView.setPages(bannerBeans, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        bannerView.start();
    }


    /**
     * Static, so a holder keeps no reference to the fragment. createView inflates banner_item and
     * keeps its image view, and onBind loads the page's URI into that view with banner_im as the
     * fallback image.
     */
    public static class BannerViewHolder implements MZViewHolder<MainCategoryBean> {
        private RoundedImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (RoundedImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, MainCategoryBean data) {
            // 数据绑定
            ImageLoaderUtils.getInstance().getImgFromNetByUrl(data.getUri(), mImageView, R.drawable.banner_im);
        }
    }


    /**
     * 加载故事和热点分区
     */
    private void getCategory() {
        // Albums, categories and the default favorite list are all requested here. Their results
        // come back through updateAlbum, showTwoLineCategory or showOneLineCategory, and
        // showDefaultFavoriteList.
        mPresenter.getAblum();
        mPresenter.getCategoryData(ContentTypeEnum.CATEGORY.getName(), "");
        mPresenter.getDefaultFavoriteList();
    }


    /**
     * @param category 全部分区数据集合
     * @param tags     热点分区数据集合
     */
    public void updateCategory(List<MainCategoryBean> category, List<MainCategoryBean> tags) {
        // The first call creates the adapter and attaches it to the grid. Later calls replace the
        // tag and full lists on the same adapter and refresh it.
        if (mCategoryAdapter == null) {
            mCategoryAdapter = new CategoryAdapter(getActivity(), tags, category);
            gv_category.setAdapter(mCategoryAdapter);
        } else {
            mCategoryAdapter.setTagContents(tags);
            mCategoryAdapter.setAllData(category);
            mCategoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @param list
     * 精品专家
     */
    @Override
    public void updateAlbum(List<Section> list) {
        // Sorts the caller's list in place with ComparatorSection, then builds a new layout
        // manager and adapter, so each call replaces the whole album list.
        Collections.sort(list,new ComparatorSection());
        lv_album.setLayoutManager(new LinearLayoutManager(getActivity()));
        AlbumAdapter adapter = new AlbumAdapter(getActivity(),list,device_width);
        lv_album.setAdapter(adapter);
    }


    /*显示儿童模式弹窗*/
    @Override
    public void showChildDialog() {
        Logger.d("showManagerView");
        // Skipped while isShowPop is set, so the child-mode dialog does not appear during the
        // device-list popup flow.
        if (!isShowPop) {
            showBabyTipsPop();
        }
    }

    private BaByTipsDialogFragment mBaByTipsDialogFragment;

    private void showBabyTipsPop() {
        // A hidden fragment shows no dialog. The dialog is added through the child fragment
        // manager with a fade transition and the tag "df".
        if (!isHidden()) {
            mBaByTipsDialogFragment = new BaByTipsDialogFragment();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            mBaByTipsDialogFragment.setOnDialogClickListener(this);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mBaByTipsDialogFragment.show(transaction, "df");
        }
    }

    @Override
    public void onConfirmClick() {
        ActivityJumpUtils.toBabyList(this);
    }

    @Override
    public void onCancelClick() {
        // Cancelling keeps the prompt reachable by showing the baby-tips text.
        mTvBabyTips.setVisibility(View.VISIBLE);
    }
    /*显示儿童模式弹窗*/

    @Override
    public void showChildTips() {
        //显示，添加儿童模式提示
        mTvBabyTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHasChildView() {
        //隐藏，添加儿童模式提示
        mTvBabyTips.setVisibility(View.GONE);
    }

    @Override
    public void showDefaultFavoriteList(List<FavoriteBean> list) {

    }

    /**
     * @param listAll  全部分区数据集合
     * @param tagList  热点分区数据集合
     */
    @Override
    public void showTwoLineCategory(List<MainCategoryBean> listAll, List<MainCategoryBean> tagList) {
        // 初始化热点分区样式
        initCategoryGridView(tagList);
        // Five columns are set after the grid is sized for the tag count. The touch listener
        // returns true, which consumes touches on the horizontal scroller so it cannot be dragged.
        gv_category.setNumColumns(5);
        setScrollTounch(true);
        updateCategory(listAll,tagList);
    }

    @Override
    public void showOneLineCategory(List<MainCategoryBean> tagList) {
        // One row: the column count equals the tag count, and the listener returns false so the
        // scroller handles touches normally. Both adapter lists get the tag list.
        int size = initCategoryGridView(tagList);
        gv_category.setNumColumns(size);
        setScrollTounch(false);
        updateCategory(tagList,tagList);
    }

    private void setScrollTounch(final boolean value) {
        hsvScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return value;
            }
        });
    }

    @OnClick({R.id.rl_search_bar, R.id.iv_manage_device, R.id.tv_baby_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_search_bar:
                // Passes the current hint, set by showRecommendKeyword, as the starting query for
                // the search screen.
                ActivityJumpUtils.toSearchMainFragment(this, mEtSearch.getHint().toString());
                break;
            case R.id.tv_baby_tips:
                youmengCountBaby();
                ActivityJumpUtils.toBabyList(this);
                break;
            case R.id.iv_manage_device:
                break;
        }
    }

    /**
     * @param mainContents  填充Item的数据集合
     * @return  填充Item的个数
     * @effect GridView展示形式
     */
    private int initCategoryGridView(List<MainCategoryBean> mainContents) {
        // Sizes the grid for its item count. Example: density 3 and 5 items give itemWidth 144,
        // interval 60 and width 144*5+4*60 = 960 px, with a left margin of 48 px. NO_STRETCH keeps
        // columns at 144 px so the computed width holds.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int size = mainContents.size();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gv_category.getLayoutParams();
        params.rightMargin = Utils.dip2px(getActivity(), 15);
        int itemWidth = (int) (48 * density);
        int intervalWidth = (int) (20 * density);
        int allWidth = (int) (itemWidth * size + (size - 1) * intervalWidth);
        params.width = allWidth;
        params.leftMargin = (int) (density * 16);
        gv_category.setLayoutParams(params);
        gv_category.setColumnWidth(itemWidth);
        gv_category.setHorizontalSpacing(intervalWidth);
        gv_category.setStretchMode(GridView.NO_STRETCH);
        return size;
    }

    @Override
    public void showCategoryFailed(String errorMsg) {
        Toaster.showShortToast(getActivity(), errorMsg);
    }

    @Override
    public void showBannerData(List<MainCategoryBean> list) {
        // Refills the shared list in place, then rebuilds the banner so its pages match the new
        // data.
        bannerBeans.clear();
        bannerBeans.addAll(list);
        updateBanner();
    }

    /**
     * 获取设备信息和位置信息
     *
     * @param data
     */
    @Override
    public void showDeviceInfo(DeviceAllInfo data) {
        // Closes the dialog opened by showLoading in onResume before the data is processed.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        Logger.d("showDeviceInfo");
        afterGetDeviceData(data);
    }

    /**
     * 获取设备列表后数据处理
     *
     * @param deviceInfo
     */
    private void afterGetDeviceData(DeviceAllInfo deviceInfo) {
        // When any list is null, or the base or detail list is empty, the device name row and
        // status dot are hidden. The device row is re-enabled so a pending popup request does not
        // leave it disabled, and content loading is skipped.
        if (deviceInfo.getBaseInfos() == null || deviceInfo.getUniqueInfoList() == null || deviceInfo.getDetailInfos() == null
                || deviceInfo.getBaseInfos().size() == 0 || deviceInfo.getDetailInfos().size() == 0) {
            mRlDeviceName.setVisibility(View.GONE);
            mIvDeviceStatusPoint.setVisibility(View.GONE);
            mRlDevice.setEnabled(true);
            return;
        }
        DeviceUniqueInfo uniqueInfo = handleDeviceData(deviceInfo);
        // The controlled device is recorded and shown before this branch, so the header updates
        // even when the popup opens instead of the content reload.
        if (isShowPop) {
            showDeviceListPop(deviceInfo);
            return;
        }
        mPresenter.queryUnreadMessageCount();
        // Stores the app key of the device picked in handleDeviceData.
        SharedPreferencesHelper.setDeviceAppkey(getActivity(), uniqueInfo.getdAppkey());
        //获取占位词(搜索框)
        mPresenter.queryRecommendKeyword();

        initLocalData();
    }

    @NonNull
    private DeviceUniqueInfo handleDeviceData(DeviceAllInfo deviceInfo) {
        // Chooses the controlled device from the list using the udid saved in shared preferences.
        // It then looks up its base and detail info by that device's udid, persists all three and
        // updates the header.
        mIvDeviceStatusPoint.setVisibility(View.VISIBLE);
        mRlDeviceName.setVisibility(View.VISIBLE);
        DeviceUniqueInfo uniqueInfo = DeviceMgrUtils.getControlledDeviceUnique(SharedPreferencesHelper
                .getDeviceUdid(getActivity()), deviceInfo);
        String deviceUdid = uniqueInfo.getUdid();
        DeviceBaseInfo baseInfo = DeviceMgrUtils.getControlledDeviceSimple(deviceUdid, deviceInfo);
        DeviceDetailInfo detailInfo = DeviceMgrUtils.getControlledDeviceDetail(deviceUdid, deviceInfo);
        DeviceMgrUtils.saveControlledDevice(uniqueInfo, baseInfo, detailInfo);
        showControlledDevice(baseInfo, detailInfo);
        return uniqueInfo;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code 666 triggers a new device info request.
        if (resultCode == 666) {
            mPresenter.getDeviceInfo();
        }
    }

    @Subscribe
    public void onEvent(DeviceUniqueInfo deviceInfo) {
        // Runs for every posted DeviceUniqueInfo, including this fragment's own post from
        // onSelected. It clears any popup request, sets the marker read by onHiddenChanged, and
        // fetches device info again.
        isShowPop = false;
        deviceUdid = "123";
        mPresenter.getDeviceInfo();
    }

    @Override
    public void showLoading() {
        // The dialog is built once, lazily, as cancelable; later calls only show it again if it is
        // not already showing.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(getActivity()).setCancelable(true).create();
            mLoadingDialog.show();
        } else if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * MQTT消息回调
     *
     * @param msg
     */
    @Override
    protected void onMqttMessgeCallBack(String msg) {
        super.onMqttMessgeCallBack(msg);

        // Online status is read from DeviceMgrUtils, not parsed from msg: 1 shows the online dot,
        // and any other value shows the offline dot and the idle music icon.
        int onLineStatus = DeviceMgrUtils.getOnlineStatus();
        Logger.d("onMqttMessgeCallBack:" + onLineStatus);
        if (onLineStatus == 1) {
            mIvDeviceStatusPoint.setImageResource(R.drawable.icon_device_online_point);
        } else {
            showOfflineView();
        }
        // The handler receives the animation set in playing(), which is null if the device has not
        // been reported as playing.
        MusicMqttMessageHandler.handleMttMessage(msg, mAnimationDrawable);
    }

    //埋点，点击小孩模式的统计
    private void youmengCountBaby() {
        // Sends the baby-list click event with path 1 before the baby list screen opens.
        HashMap map = new HashMap();
        map.put("path", 1);
        YouMengUtils.onEvent("Click_Enter_BabyDataList", map);
    }

}
