/*
 * Drives an album's detail page and its purchase flow through the pay client. queryAlbumDetail
 * stores the AlbumDetail that isPayd, isManager, getChannelId and requestToManager read, so it
 * must succeed before any of them runs. Purchase is a chain of callbacks: isManager shows the
 * order popup, OrderInfoCheck asks for pay channels, the channel reply opens the channel popup,
 * getChannelId creates the order, the order reply pre-pays, and the pre-pay reply opens
 * PayResultActivity. This class listens to the pay client and to both popups, so every pay reply
 * lands in success or fail, chosen by method name.
 */
package com.altemex.karrobot.presenter.album;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.widget.PopupWindow;

import com.fenlator.karrobot.R;
import com.pay.altemex.Bean.CreateOrderInfo;
import com.pay.altemex.Bean.AltemexPayResponse;
import com.pay.altemex.AltemexPayClient;
import com.altemex.kar.audio.bean.AlbumDetail;
import com.altemex.kar.audio.manager.KarAlbumManager;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.ui.PayResultActivity;
import com.altemex.karrobot.ui.content.PayResult;
import com.altemex.karrobot.ui.content.PopOrderInfo;
import com.altemex.karrobot.ui.content.PopPayWindow;
import com.altemex.karrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class AlbumContentPresenter implements AltemexPayClient.AltemexPayListener, PopOrderInfo.PayOrderInfoCheckListener, PopPayWindow.PopPayChannelListener {

    AlbumContentView mView;
    AlbumDetail albumDetail;
    Activity context;
    KarAlbumManager manager;
    CreateOrderInfo orderInfo = new CreateOrderInfo();
    /**
     * Stays null until order creation succeeds; pre-pay, the result screen and both cancels read
     * it.
     */
    String orderNum;
    /**
     * Channel id kept as a string between getChannelId and the order-creation reply, where it must
     * parse as an int.
     */
    private String payChannel;

    public AlbumContentPresenter(AlbumContentView mView, Activity context) {
        this.mView = mView;
        manager = new KarAlbumManager(KarApplication.getInstance().getBaseContext());
        this.context= context;
    }

    /**
     * The id goes to the manager as its decimal string, so 42 becomes "42". Success also stores
     * the detail for the purchase steps.
     */
    public void queryAlbumDetail(LifecycleOwner owner, final long albumId){



        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                AlbumDetail albumDetail = manager.queryAlbumContent(albumId + "");
                e.onNext(albumDetail);
            }
        }, new Utils.RxCallBack<AlbumDetail>() {
            @Override
            public void Success(AlbumDetail data) {
                albumDetail = data;
                mView.showDetail(data);
            }

            @Override
            public void Fail(String e) {

            }

            @Override
            public void error(String e) {

            }
        });
    }

    @Override
    public void success(AltemexPayResponse response) {

        // Replies are told apart by pay method name, and the two cancel replies lead to no further
        // step.
        switch (response.getMethod()){
            case "altemex.pay.order.singlecreate":
                orderNum = response.getResult().getOrderNo();
                // Goes straight on to pre-pay with the channel saved in getChannelId.
                // Integer.valueOf throws NumberFormatException if that id is not numeric.
                AltemexPayClient.getInstance().prePay(Utils.getPayHead(),orderNum, Integer.valueOf(payChannel) ,AlbumContentPresenter.this);
                break;

            case "altemex.pay.paychannel.query":
                // Dims the page to half opacity while the channel popup is up, and the dismiss
                // listener below restores full opacity.
                mView.backgroundAlpha(0.5f);
                PopPayWindow popPayWindow = new PopPayWindow(context, response.getPayChannels(), this);
                popPayWindow.setFocusable(true);
                popPayWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
                mView.showPopWindow(popPayWindow);
                popPayWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mView.backgroundAlpha(1.0f);
                    }
                });
                break;

            case "altemex.pay.trade.precreate":
                toPayResult(null);
                break;

            case "altemex.pay.order.cancel":
                break;

            case "altemex.pay.trade.cancel":
                break;
        }
    }

    @Override
    public void fail(AltemexPayResponse response) {

        switch (response.getMethod()){
            case "altemex.pay.order.singlecreate":
                break;

            case "altemex.pay.paychannel.query":
                break;

            // A failed pre-pay also opens the result screen, just as a successful one does.
            case "altemex.pay.trade.precreate":
                toPayResult(null);
                break;

            case "altemex.pay.order.cancel":
                break;

            case "altemex.pay.trade.cancel":
                break;

        }
    }

    @Override
    public void error(String e) {

    }

    @Override
    public void OrderInfoCheck() {
        AltemexPayClient.getInstance().payChannel(Utils.getPayHead(),this);
    }

    /**
     * Asks the album manager, not the pay client, to buy the album and shows its reply as a toast.
     * This request passes no LifecycleOwner.
     */
    @Override
    public void requestToManager() {
        Utils.sendRequest(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                KarResponseInfo karResponseInfoKarResponse = manager.requestBuyAlbum(albumDetail.getAlbumId(), "1");
                e.onNext(karResponseInfoKarResponse);
            }
        }, new Utils.RxCallBack<KarResponseInfo>() {
            @Override
            public void Success(KarResponseInfo data) {
                mView.showToast(data);
            }

            @Override
            public void Fail(String e) {

            }

            @Override
            public void error(String e) {

            }
        });
    }

    /**
     * Uses the current orderNum, so it refers to the order created last, or null if none was
     * created.
     */
    @Override
    public void cancelOrdel() {
        AltemexPayClient.getInstance().orderCancel(Utils.getPayHead(),orderNum,this);
    }

    @Override
    public void cancelTrade() {
        AltemexPayClient.getInstance().tradeCancel(Utils.getPayHead(),orderNum,this);
    }

    @Override
    public void getChannelId(String channelId) {
        payChannel = channelId;
        // The same orderInfo instance is reused for every order, and each call overwrites quantity
        // 1, the album id and the album product type.
        orderInfo.setNumber(1);
        orderInfo.setProductNo(albumDetail.getAlbumId());
        orderInfo.setProductType(com.pay.altemex.Utils.PRODUCT_TYPE_ALBUM);
        AltemexPayClient.getInstance().createOrder(Utils.getPayHead(),orderInfo,this);
    }

    /**
     * setPayLayout runs when the album is already paid, or when its content is not marked as paid
     * content.
     */
    public void isPayd(){
        if (albumDetail.getAlreadyPaid() == 1) {
            mView.setPayLayout();
        }

        if (albumDetail.getPaidContent() != 1) {
            mView.setPayLayout();
        }

    }

    public void isManager(){

        // The order popup reports back to this presenter through OrderInfoCheck or
        // requestToManager, and the page stays dimmed until the popup is dismissed.
        PopOrderInfo popOrderInfo = new PopOrderInfo(context, this);
        mView.backgroundAlpha(0.5f);
        // Role 2 shows the price. Any other role shows the admin account of the controlled
        // device after a fixed label.
        if (albumDetail.getRole() == 2) {
            popOrderInfo.setPopTyype(1,albumDetail.getPriceDisplay());
        }else {
            popOrderInfo.setPopTyype(2, "用户" + KarApplication.getInstance().getControlledDevice().getAdminKarAccount());
        }

        popOrderInfo.setFocusable(true);
        popOrderInfo.setAnimationStyle(R.style.Animations_GrowFromBottom);

        popOrderInfo.setOnDismissListener(new PopupWindow.OnDismissListener(){

            @Override
            public void onDismiss()
            {
                mView.backgroundAlpha(1.0f);
            }

        });
        mView.showPopWindow(popOrderInfo);
    }

    public void toPayResult(PayResult payResult){
        // Passes orderNum as the "order" extra, and the reply reaches the activity's
        // onActivityResult with request code 669.
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("order",orderNum);
        context.startActivityForResult(intent, 669);
    }
}
