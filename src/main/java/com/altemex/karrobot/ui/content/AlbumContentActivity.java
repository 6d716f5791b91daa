/*
 * Shows an album's summary screen. It reads the album ID and cover URL from the launching Intent
 * and asks AlbumContentPresenter for the album detail. When showDetail is called back, it fills
 * the header views and sets up a two-page ViewPager with the introduction and episode-list
 * fragments. The presenter then drives the screen through the view interface: hiding the pay bar,
 * dimming the window, showing the purchase popup and toasts. Payment outcomes arrive as EventBus
 * PayResult events, so the activity registers in onCreate and unregisters in onDestroy.
 */
package com.altemex.karrobot.ui.content;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pay.altemex.AltemexPayClient;
import com.altemex.kar.audio.bean.AlbumDetail;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.karrobot.presenter.album.AlbumContentPresenter;
import com.altemex.karrobot.presenter.album.AlbumContentView;
import com.altemex.karrobot.ui.content.Adapter.AlbumContentAdapter;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.GlidImageUitle;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.view.AltemexTabLayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description:内容专辑的简介页
 */
public class AlbumContentActivity extends AppCompatActivity implements AlbumContentView, LifecycleOwner {
    @Bind(R.id.fragment_content_head)
    ImageView Head;
    @Bind(R.id.fragment_content_title)
    SlidingTabLayout tab;
    @Bind(R.id.fragment_content_viewpager)
    ViewPager Viewpager;
    @Bind(R.id.fragment_content_buy_rn)
    TextView BuyRn;
    @Bind(R.id.tv_album_title)
    TextView title; //专辑名称
    @Bind(R.id.album_count)
    TextView albumCount; //专辑集数
    @Bind(R.id.fragment_content_paypayout)
    RelativeLayout Paypayout;
    @Bind(R.id.fragment_content_cover)
    RoundedImageView cover; //专辑的封面
    @Bind(R.id.fragment_content_price)
    TextView price; //专辑的价格
    @Bind(R.id.fragment_content_albumname)
    TextView Albumname; //专辑的名称
    @Bind(R.id.fragment_content_description)
    TextView description; //专辑的描述
    List<Fragment> fragments = new ArrayList<>(); //切换加载的Fragment
    /**
     * Both page fragments are created with the activity but only receive their arguments in
     * showDetail, before they are handed to the adapter.
     */
    AlbumDetailListFragment detailFragment = new AlbumDetailListFragment(); //获取专辑的Fragment
    AlbumDescripFragment descripFragment = new AlbumDescripFragment(); //获取专辑简介的Fragment
    long albumId; // 专辑id
    private AlbumDetail albumDetail; // 专辑整体信息
    /**
     * Cover URL passed by the caller; when present it is drawn at once and initView skips
     * reloading the cover from the detail.
     */
    private String imgCoverUrl;

    AlbumContentPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // Binding must follow setContentView so the IDs resolve, and getData runs last because it
        // needs both the bound views and the presenter.
        ButterKnife.bind(this);
        AltemexPayClient.getInstance().init(this);
        EventBus.getDefault().register(this);
        presenter = new AlbumContentPresenter(this, this);
        getData();
    }

    /** 显示专辑详情*/
    @Override
    public void showDetail(AlbumDetail albumDetail) {
        // With a null detail the screen keeps only the cover from the Intent, and the ViewPager
        // gets no pages.
        if (albumDetail == null){
            return;
        }
        this.albumDetail = albumDetail;
        //设置分集集数详情Fragment
        Bundle dataBundle = new Bundle();
        // The episode page gets the album ID as a long from the Intent (0 if missing), while the
        // introduction page gets the detail's own ID as a String.
        dataBundle.putString("album", getIntent().getStringExtra("album"));
        dataBundle.putLong("albumId", getIntent().getLongExtra("albumId",0));
        dataBundle.putString("url", albumDetail.getImgUrl());
        dataBundle.putInt("counts", albumDetail.getTotalCount());
        detailFragment.setArguments(dataBundle);
        //设置内容简介Fragment
        dataBundle = new Bundle();
        dataBundle.putString("albumId", albumDetail.getAlbumId());
        descripFragment.setArguments(dataBundle);
        initView(albumDetail);
    }

    /** 显示View信息*/
    public void initView(AlbumDetail albumDetail) {
        //是否是收费专辑
        if (albumDetail.getPaidContent() == 1) {
            Paypayout.setVisibility(View.VISIBLE);
        }
        // Falls back to the detail's image only when the Intent carried no cover, i.e. a null or
        // empty "url" extra.
        if (imgCoverUrl == null || imgCoverUrl.equals("")) {
            GlidImageUitle.getInstance().intoBlur(this, albumDetail.getImgUrl(), Head);
            GlidImageUitle.getInstance().roundImage(this, albumDetail.getImgUrl(), cover);
        }
        //设置专辑标签
        albumCount.setText(albumDetail.getPaidCount() + getString(R.string.album_count));
        description.setText(albumDetail.getBriefIntroduction());
        price.setText(albumDetail.getPriceDisplay());
        Albumname.setText(albumDetail.getAlbumName());
        title.setText(albumDetail.getAlbumName());
        //初始化Fragment页面
        fragments.add(descripFragment);
        fragments.add(detailFragment);
        AlbumContentAdapter mAdapter = new AlbumContentAdapter(getSupportFragmentManager(), fragments, albumDetail.getTotalCount());
        Viewpager.setAdapter(mAdapter);
        tab.setViewPager(Viewpager);

        // Purchase status is checked only after the views are filled, so a later setPayLayout call
        // can hide the pay bar shown above.
        presenter.isPayd();
    }

    /** 获取传递过来的数据*/
    private void getData() {
        if (getIntent() != null) {
            // 获取专辑ID
            albumId = getIntent().getLongExtra("albumId", -1);
            imgCoverUrl = getIntent().getStringExtra("url");
            // Drawn before the detail query so the header shows the caller's cover without waiting
            // for the result.
            GlidImageUitle.getInstance().intoBlur(this, imgCoverUrl, Head);
            GlidImageUitle.getInstance().roundImage(this, imgCoverUrl, cover);
            presenter.queryAlbumDetail(this, albumId);
        }
    }

    @OnClick({R.id.fragment_content_buy_rn, R.id.iv_back, R.id.iv_messages})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_content_buy_rn:
                // The buy button hands the purchase flow to the presenter.
                presenter.isManager();
                break;
            case R.id.iv_back:
                // RESULT_OK is set only when the pay bar is hidden; otherwise the default result
                // is left, the same rule onBackPressed applies.
                if (Paypayout.getVisibility() == View.GONE){
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.iv_messages:
                // Opens the player only while the device reports it is playing; otherwise a short
                // toast says why nothing opened.
                if (DeviceMgrUtils.getDevicePlayingStatus()) {
                    ActivityJumpUtils.toMusicPlayer(this);
                } else {
                    Toaster.showShortToast(this, getString(R.string.device_not_play));
                }
                break;
        }
    }

    /** 设置成透明色*/
    @Override
    public void backgroundAlpha(float bgAlpha) {
        // A change to the attributes takes effect only once they are set back on the window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void setPayLayout() {
        Paypayout.setVisibility(View.GONE);
    }

    @Override
    public void showPopWindow(PopupWindow popupWindow) {
        // Anchored to the buy button's window at the bottom centre with no offset; update then
        // applies any pending changes to the popup.
        popupWindow.showAtLocation(BuyRn, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.update();
    }

    @Override
    public void showToast(KarResponseInfo info) {
        // A null response is ignored rather than shown as an empty toast.
        if (info != null) {
            Toaster.showShortToast(AlbumContentActivity.this, info.getMessage());
        }
    }

    // 刷新数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // For this request code a successful return hides the pay bar and shows one more
                // paid episode than the cached detail holds, without querying again.
                case 669:
                    Paypayout.setVisibility(View.GONE);
                    // Evaluated left to right, so getPaidCount() + 1 is an int sum before the
                    // suffix is appended: a paid count of 5 shows as 6.
                    albumCount.setText(albumDetail.getPaidCount() + 1 + getString(R.string.album_count));
                    break;
            }
        }
    }

    /**支付结果的回调*/
    @Subscribe
    public void onEvent(PayResult event) {
        // Receives each PayResult posted to the default bus while this activity is registered.
        presenter.toPayResult(event);
    }

    /** 主要是完成事件的销毁*/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to, and keeping a reference to, a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Repeats the back-icon rule so the hardware back key returns the same result.
        if (Paypayout.getVisibility() == View.GONE){
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
