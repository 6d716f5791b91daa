/*
 * Shows the outcome of paying an order whose number arrives in the PAY_ORDER intent extra.
 * onCreate binds the views, registers on the default EventBus and asks the pay client for the
 * order's result. A querypayresult response in success stores the amount, pay type and status,
 * then fills the labels through initView. Status 2 counts as paid: the complete button and back
 * then return RESULT_OK, and otherwise the button starts a new prepay with the stored pay type.
 * Any PayResult event posted on the bus closes the screen, and onDestroy unregisters from the bus.
 */
package com.altemex.karrobot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.pay.altemex.Bean.AltemexPayResponse;
import com.pay.altemex.AltemexPayClient;
import com.pay.altemex.Utils;
import com.altemex.karrobot.ui.content.PayResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayResultActivity extends AppCompatActivity implements AltemexPayClient.AltemexPayListener {

    /**
     * Intent extra key under which callers pass the order number.
     */
    public static final String PAY_ORDER = "order";
    private String orderNum;


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_album_title)
    TextView tvAlbumTitle;
    @Bind(R.id.rl_title_container)
    RelativeLayout rlTitleContainer;
    @Bind(R.id.pay_result_img)
    ImageView payResultImg;
    @Bind(R.id.pay_result)
    TextView payResult;
    @Bind(R.id.pay_result_num)
    TextView payResultNum;
    @Bind(R.id.pay_result_paytype)
    TextView payResultPaytype;
    @Bind(R.id.pay_result_complete)
    TextView payResultComplete;
    private String payNum;
    private String payType;
    /**
     * Status code from the query response, where 2 means paid; it stays 0 until a response
     * arrives, so the screen acts as unpaid.
     */
    private int status;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        orderNum = intent.getStringExtra(PAY_ORDER);
        EventBus.getDefault().register(this);
        getData();
    }

    private void initView() {
        // Runs only after success has filled payNum, payType and status; payType must hold a
        // numeric string for Integer.valueOf below.
        payResult.setText(status == 2 ? R.string.order_pay_success : R.string.order_pay_fail);
        payResultNum.setText("" + payNum);
        // Any pay type other than Utils.WEIXIN is labelled zhifubao.
        payResultPaytype.setText(Utils.WEIXIN == Integer.valueOf(payType) ? R.string.weixin : R.string.zhifubao);
        payResultComplete.setText(status == 2 ? R.string.alarm_clock_nomal_complete : R.string.re_pay_order);
        tvAlbumTitle.setText(status == 2 ? R.string.pay_success : R.string.pay_fail);

    }

    @OnClick({R.id.iv_back, R.id.pay_result_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.pay_result_complete:
                complete();
                break;
        }
    }

    private void complete() {
        if (status == 2) {
            setResult(RESULT_OK);
            finish();

        } else {
            // Retries payment for the same order; a precreate reply is ignored in success, and the
            // screen closes when a PayResult event arrives.
            AltemexPayClient.getInstance().prePay(com.altemex.karrobot.util.Utils.getPayHead(), orderNum,
                    Integer.valueOf(payType), this);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving by back also reports RESULT_OK when paid, so the caller sees success either way.
        if (status == 2) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Pay client errors are ignored, and the labels keep their layout contents.
     */
    @Override
    public void error(String error) {

    }

    @Override
    public void success(AltemexPayResponse response) {
        switch (response.getMethod()) {
            case "altemex.pay.order.querypayresult":
                // A response without a result changes nothing, and the complete button keeps its
                // layout visibility.
                if (response.getResult()==null){
                    return;
                }
                payNum = response.getResult().getPayAmount();
                payType = response.getResult().getPayType();
                // The status arrives as text, so "2" parses to paid.
                status = Integer.valueOf(response.getResult().getStatus());
                payResultComplete.setVisibility(View.VISIBLE);
                initView();
                break;
            case "altemex.pay.trade.precreate":
                break;
        }
    }

    /**
     * Any PayResult event finishes the screen, whatever its content.
     */
    @Subscribe
    public void onEvent(PayResult payResult) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    private void getData() {
        // The answer comes back later through success or fail on this listener.
        AltemexPayClient.getInstance().queryPayResult(com.altemex.karrobot.util.Utils.getPayHead(), orderNum, this);
    }

    @Override
    public void fail(AltemexPayResponse payResponse) {

    }
}
