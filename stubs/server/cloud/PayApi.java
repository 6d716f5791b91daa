// Stand-in for the paid content of the robot's cloud ("csc" server: a paid album's page, a member's
// buy request to the robot's administrator, the albums bought for a robot) and for the pay gateway
// (orders, pay channels, pre-pay, the order's pay result). Billing: no request here ever makes an
// order or an album paid; only a test may, through the robot's paidAlbums.
package cloud;

import static cloud.KarCloud.kar;
import static cloud.KarCloud.map;
import static cloud.KarCloud.number;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pay.altemex.Utils;

import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PayApi {
    private static final Gson GSON = new Gson();
    /** an order's status as the gateway sends it: 1 waits for payment, 2 paid, 3 cancelled */
    private static final String UNPAID = "1", CANCELLED = "3";

    static class Order {
        String orderNo, payAmount, payType = "", status = UNPAID;
        long albumId;
        String udid;
    }

    private final CloudState state;
    private final ContentApi.Content content = ContentApi.catalogue();
    private final Map<String, Order> orders = new HashMap<>();
    /** ContentApi's page of an album's tracks */
    private KarCloud.Handler page;

    PayApi(KarCloud cloud) {
        state = cloud.state;
        String csc = KarCloud.CSC;
        cloud.route(csc + "/album/albumDetail", p -> caller(p, (r, ka) -> {
            ContentApi.Album a = album(p.get("albumId"));
            return a == null ? kar(4004, "没有这个专辑", null) : kar(0, "成功", detail(r, ka, a));
        }));
        cloud.route(csc + "/contentPay/buyAsMember", p -> caller(p, (r, ka) -> {
            ContentApi.Album a = album(p.get("contentId"));
            if (a == null || a.paidContent != 1) return kar(4004, "没有这个付费专辑", null);
            if (r.users.get(0) == ka) return kar(4011, "管理员可以直接购买", null);
            CloudState.Account member = state.accounts.get(ka);
            String name = member.profile.has("nickName") ? member.profile.get("nickName").getAsString() : member.phone;
            ReportApi.addMessage(r, "PayNotifyToDeviceAdmin", "购买申请", GSON.toJson(map("memberName", name,
                    "avatarUrl", "", "contentId", String.valueOf(a.albumId), "contentName", a.albumName,
                    "status", r.paidAlbums.contains(a.albumId) ? 2 : 1)));
            return kar(0, "已向管理员发送购买申请", null);
        }));
        cloud.route(csc + "/contentPay/paidAlbumList", p -> caller(p, (r, ka) -> {
            List<Object> list = new ArrayList<>();
            for (ContentApi.Album a : content.albums) if (r.paidAlbums.contains(a.albumId)) list.add(detail(r, ka, a));
            int size = number(p.get("pageSize")), from = (number(p.get("pageIndex")) - 1) * size;
            return kar(0, "成功", map("albumList", list.subList(Math.min(Math.max(from, 0), list.size()), Math.min(from + size, list.size()))));
        }));
        // a paid album's tracks say whether the robot has bought it
        page = cloud.route(csc + "/v3/content/queryAlbumContent", p -> {
            Object answer = page.answer(p);
            CloudState.Robot r = state.robots.get(p.get("udid"));
            if (r != null && answer instanceof Map && ((Map<?, ?>) answer).get("list") != null) {
                for (Object audio : (List<?>) ((Map<?, ?>) answer).get("list")) {
                    @SuppressWarnings("unchecked") Map<String, Object> item = (Map<String, Object>) audio;
                    item.put("alreadyPaid", r.paidAlbums.contains((Long) item.get("albumId")) ? 1 : 2);
                }
            }
            return answer;
        });
        cloud.route(URI.create(Utils.baseUrlRelease).getPath() + "gateway", this::gateway);
    }

    interface Answer {
        Object answer(CloudState.Robot r, int ka);
    }

    /** the answer for the robot of the form's udid, if the form's kar account is bound to it */
    private Object caller(Map<String, String> p, Answer answer) {
        int ka = number(p.get("karAccount"));
        CloudState.Robot r = state.robotOf(ka, p.get("udid"));
        return r == null ? kar(4007, "该登陆用户没有操作设备权限", null) : answer.answer(r, ka);
    }

    private ContentApi.Album album(String albumId) {
        for (ContentApi.Album a : content.albums) if (String.valueOf(a.albumId).equals(albumId)) return a;
        return null;
    }

    /** an album's page for one user of a robot; paidCount is how many of its tracks need paying */
    private Object detail(CloudState.Robot r, int ka, ContentApi.Album a) {
        int paid = 0;
        for (ContentApi.Audio audio : a.audios) if (audio.audition == 2) paid++;
        return map("albumId", String.valueOf(a.albumId), "albumName", a.albumName, "imgUrl", a.imgUrl,
                "briefIntroduction", a.briefIntroduction, "priceDisplay", a.priceDisplay, "totalCount", a.audios.size(),
                "paidCount", paid, "paidContent", a.paidContent, "alreadyPaid", r.paidAlbums.contains(a.albumId) ? 1 : 2,
                "role", r.users.get(0) == ka ? 2 : 1,
                "introductionSegmentList", Collections.singletonList(map("title", a.albumName, "content", a.briefIntroduction)));
    }

    /** {head, body, version, method}: the head's account must be bound to the head's robot */
    private synchronized Object gateway(Map<String, String> p) {
        JsonObject request = GSON.fromJson(p.get("body"), JsonObject.class), head = request.getAsJsonObject("head"),
                body = request.getAsJsonObject("body");
        String method = request.get("method").getAsString();
        CloudState.Robot r = state.robotOf(number(head.get("karAccount").getAsString()), head.get("udid").getAsString());
        if (r == null) return gate(4007, "该登陆用户没有操作设备权限", null);
        if (method.equals("altemex.pay.paychannel.query")) {
            return gate(0, "成功", Arrays.asList(map("channelId", String.valueOf(Utils.WEIXIN), "channelName", "微信支付", "icon", ""),
                    map("channelId", String.valueOf(Utils.ZHIFUBAO), "channelName", "支付宝", "icon", "")));
        }
        if (method.equals("altemex.pay.order.singlecreate")) {
            ContentApi.Album a = album(body.get("productNo").getAsString());
            if (a == null || a.paidContent != 1) return gate(4004, "没有这个付费专辑", null);
            if (r.paidAlbums.contains(a.albumId)) return gate(4012, "已购买", null);
            Order o = new Order();
            o.orderNo = "KO" + (100000 + orders.size() + 1);
            o.albumId = a.albumId;
            o.udid = r.udid;
            o.payAmount = new BigDecimal(a.priceDisplay).multiply(new BigDecimal(body.get("number").getAsInt())).toPlainString();
            orders.put(o.orderNo, o);
            return gate(0, "成功", order(o));
        }
        Order o = body.has("orderNo") ? orders.get(body.get("orderNo").getAsString()) : null;
        if (o == null || !o.udid.equals(r.udid)) return gate(4004, "没有这个订单", null);
        switch (method) {
            case "altemex.pay.trade.precreate":
                if (!o.status.equals(UNPAID)) return gate(4013, "订单不能支付", order(o));
                o.payType = body.get("payType").getAsString();
                return gate(0, "成功", order(o));
            case "altemex.pay.order.querypayresult":
                return gate(0, "成功", order(o));
            case "altemex.pay.order.cancel":
            case "altemex.pay.trade.cancel":
                if (o.status.equals(UNPAID)) o.status = CANCELLED;
                return gate(0, "成功", order(o));
        }
        return gate(4000, "不支持的方法", null);
    }

    /** an order as the gateway sends it; orderInfo is what the Alipay step would be handed */
    private static Object order(Order o) {
        return map("orderNo", o.orderNo, "payAmount", o.payAmount, "payType", o.payType, "status", o.status,
                "orderInfo", "out_trade_no=" + o.orderNo + "&total_amount=" + o.payAmount);
    }

    private static Object gate(int errorCode, String errorMsg, Object result) {
        return map("errorCode", errorCode, "errorMsg", errorMsg, "result", result);
    }
}
