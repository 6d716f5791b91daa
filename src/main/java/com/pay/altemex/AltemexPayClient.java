/*
 * Gives the app one shared entry point to the payment gateway. Each public method wraps its
 * arguments in an order-info object, places it in a request body and passes it, with a gateway
 * method name, to the HttpsRequestClient made by init. init must run before any request method,
 * because the client field is null until then. Prepay and channel queries go through dedicated
 * client methods, and every other call goes through sendRequest. Outcomes arrive later through the
 * AltemexPayListener given to each call.
 */
package com.pay.altemex;

import android.content.Context;

import com.pay.altemex.Bean.CreateOrderInfo;
import com.pay.altemex.Bean.OrderInfo;
import com.pay.altemex.Bean.PrepayOrderInfo;
import com.pay.altemex.Bean.QueryOrderListInfo;
import com.pay.altemex.Bean.AltemexPayResponse;
import com.pay.altemex.Bean.AltemexRequestBody;
import com.pay.altemex.Bean.AltemexRequestHead;

public class AltemexPayClient {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static AltemexPayClient instance;
    /**
     * Null until init runs; every request method dereferences it, so calling one first throws
     * NullPointerException.
     */
    private HttpsRequestClient httpsRequestClient;

    public static AltemexPayClient getInstance() {
        if (instance == null) {
            synchronized (AltemexPayClient.class) {
                // Checked again under the class lock so that two threads passing the outer check
                // together do not both construct an instance.
                if (instance == null) {
                    instance = new AltemexPayClient();
                }
            }
        }

        return instance;
    }

    /***
     * @Function init
     * @Description 初始化，请在base类中调用
     */
    public void init(Context context) {
        // A later call replaces the client, and with it the Retrofit setup and the WeixinPay tied
        // to the given context.
        httpsRequestClient = new HttpsRequestClient(context);
    }

    /***
     * @Function createOrder
     * @param head
     * @param orderBody
     * @param listener
     * @Description 创建订单
     */
    public void createOrder(AltemexRequestHead head, CreateOrderInfo orderBody, final AltemexPayListener listener) {
        // The head is not set here; sendRequest adds the head, version and method before signing.
        AltemexRequestBody body = new AltemexRequestBody();
        body.setBody(orderBody);
        httpsRequestClient.sendRequest(head, body, "altemex.pay.order.singlecreate", listener);
    }

    /***
     * @Function prePay
     * @param orderNo
     * @param payType payType:微信  Utils.WEIXIN 支付宝 Utils.ZHIFUBAO
     * @param listener
     * @Description 商户下支付预订单，根据支付预订单从而调起支付方获取支付凭证完成支付
     */
    public void prePay(final AltemexRequestHead head, final String orderNo, final int payType, final AltemexPayListener listener) {
        PrepayOrderInfo prepayOrderInfo = new PrepayOrderInfo();
        prepayOrderInfo.setOrderNo(orderNo);
        prepayOrderInfo.setPayType(payType);
        // The trade type comes from Utils rather than from the caller.
        prepayOrderInfo.setTradeType(Utils.tradeType);

        // A successful prepay answer is handed to gotoPay in HttpsRequestClient to start the
        // payment for payType, not passed straight to listener.success.
        httpsRequestClient.prePayOrder(head, prepayOrderInfo, listener);

    }

    /***
     * @Function queryPayResult
     * @param head
     * @param orderNo
     * @param listener
     * @Description 查询订单支付状态,此接口用于客户端主动查询订单支付结果
     */
    public void queryPayResult(final AltemexRequestHead head, final String orderNo, final AltemexPayListener listener) {
        final AltemexRequestBody body = new AltemexRequestBody();
        final OrderInfo orderInfo = new OrderInfo();
        orderInfo.setOrderNo(orderNo);
        body.setBody(orderInfo);
        httpsRequestClient.sendRequest(head, body, "altemex.pay.order.querypayresult", listener);
    }

    /***
     * @Function queryOrderList
     * @param head
     * @param status
     * @param pageSize
     * @param pageNum
     * @param listener
     * @Description 支付订单列表
     */
    public void queryOrderList(AltemexRequestHead head, int status, int pageSize, int pageNum, final AltemexPayListener listener) {
        final AltemexRequestBody body = new AltemexRequestBody();
        final QueryOrderListInfo orderInfo = new QueryOrderListInfo();
        // Status, page size and page number are sent as given; there is no range check here, so
        // zero or negative values reach the gateway unchanged.
        orderInfo.setStatus(status);
        orderInfo.setPageNum(pageNum);
        orderInfo.setPageSize(pageSize);
        body.setBody(orderInfo);
        httpsRequestClient.sendRequest(head, body, "altemex.pay.order.querylist", listener);
    }

    /***
     * @Function queryOrder
     * @param head
     * @param orderNo
     * @param listener
     * @Description 查询订单
     */
    public void queryOrder(AltemexRequestHead head, String orderNo, final AltemexPayListener listener) {
        final AltemexRequestBody body = new AltemexRequestBody();
        final OrderInfo orderInfo = new OrderInfo();
        orderInfo.setOrderNo(orderNo);
        body.setBody(orderInfo);
        httpsRequestClient.sendRequest(head, body, "altemex.pay.order.querysingle", listener);
    }

    /***
     * @Function orderCancel
     * @param head
     * @param orderNo
     * @param listener
     * @Description 取消订单
     */
    public void orderCancel(AltemexRequestHead head, String orderNo, final AltemexPayListener listener) {
        final AltemexRequestBody body = new AltemexRequestBody();
        final OrderInfo orderInfo = new OrderInfo();
        orderInfo.setOrderNo(orderNo);
        body.setBody(orderInfo);
        httpsRequestClient.sendRequest(head, body, "altemex.pay.order.cancel", listener);
    }

    /***
     * @Function tradeCancel
     * @param head
     * @param orderNo
     * @param listener
     * @Description 取消订单的支付预交易
     */
    public void tradeCancel(AltemexRequestHead head, String orderNo, final AltemexPayListener listener) {
        final AltemexRequestBody body = new AltemexRequestBody();
        final OrderInfo orderInfo = new OrderInfo();
        orderInfo.setOrderNo(orderNo);
        body.setBody(orderInfo);
        httpsRequestClient.sendRequest(head, body, "altemex.pay.trade.cancel", listener);
    }

    /***
     * @Function payChannel
     * @param head
     * @param listener
     * @Description 获取商户开通的支付渠道
     */
    public void payChannel(AltemexRequestHead head, final AltemexPayListener listener) {
        // No inner info is built here; payChanel sends an empty OrderInfo and converts the channel
        // answer into an AltemexPayResponse.
        httpsRequestClient.payChanel(head, "altemex.pay.paychannel.query", listener);
    }


    /**
     * Each call ends in one of three ways: success when the gateway error code passes
     * Utils.isSuccess, fail with the decoded answer otherwise, or error with a message when no
     * answer body was decoded or the request itself failed.
     */
    public interface AltemexPayListener {
        void success(AltemexPayResponse response);

        void fail(AltemexPayResponse response);

        void error(String errorMsg);
    }
}
