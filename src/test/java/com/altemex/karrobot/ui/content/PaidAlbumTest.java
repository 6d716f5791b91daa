/*
 * Drives the paid-album flows against the test cloud state: the album page with locked tracks,
 * ordering and then cancelling payment with either channel, a member's purchase request to the
 * manager, and the purchased list. Most tests reach the album through openPaidAlbum, which taps
 * the second cell of the home page's first album grid. Tests that need another role or a finished
 * purchase change cloud.state before the app screens are opened. Popups and rows are read by id,
 * and app.settle is called after each tap that changes the screen, before the asserts.
 */
package com.altemex.karrobot.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.altemex.kar.util.CommonUtils;
import com.altemex.karrobot.AppTest;
import com.altemex.karrobot.ui.PayResultActivity;
import com.altemex.karrobot.ui.me.AlreadyBuyActivity;
import com.fenlator.karrobot.R;

import cloud.CloudState;
import cloud.ReportApi;

import org.junit.Test;

/** C1 to C4: a paid album's page, paying for it (unpaid), a member's buy request, the purchased albums. */
public class PaidAlbumTest extends AppTest {
    /**
     * Content id of the paid album: c3 expects it as the contentId in the manager request, and c4
     * adds it to the robot's paid albums.
     */
    private static final long ANDERSEN = 1004;

    private CloudState.Robot robot() {
        // The seed robot by its id; its messages and paidAlbums are the cloud side these tests
        // read and change.
        return cloud.state.robots.get("KR7C1E52A0B3D9");
    }

    @Test
    public void c1AManagerOpensAPaidAlbumWhoseLockedTracksCannotBeTried() {
        openPaidAlbum();
        assertEquals("安徒生童话", app.text(R.id.fragment_content_albumname));
        assertEquals("9.90", app.text(R.id.fragment_content_price));
        assertEquals("2集", app.text(R.id.album_count));
        assertEquals(View.VISIBLE, app.view(R.id.fragment_content_paypayout).getVisibility());
        assertEquals(1, ((RecyclerView) app.view(R.id.album_description_list)).getAdapter().getItemCount());

        RecyclerView tracks = app.view(R.id.album_detail_irecylerlist);
        // Three adapter items, against the 2集 count shown in the header.
        assertEquals(3, tracks.getAdapter().getItemCount());
        assertEquals("丑小鸭", title(tracks, 0));
        // Row 0 has the lock layout hidden and row 1 shows it. Clicking row 1 must give the
        // no-trial toast and leave the album page on top.
        assertEquals(View.GONE, tracks.getChildAt(0).findViewById(R.id.llItemMoreContentItemenable).getVisibility());
        assertEquals(View.VISIBLE, tracks.getChildAt(1).findViewById(R.id.llItemMoreContentItemenable).getVisibility());
        tracks.getChildAt(1).performClick();
        app.settle();
        assertEquals("该节目不支持试听", app.toast());
        assertTrue(app.top() instanceof AlbumContentActivity);
    }

    @Test
    public void c2AManagerOrdersPicksWeChatAndTheResultScreenShowsItUnpaid() {
        openPaidAlbum();
        app.click(R.id.fragment_content_buy_rn);
        assertEquals("本专辑售价为：9.90 元，确认购买吗？", ((TextView) popup(R.id.pop_order_content)).getText().toString());
        popup(R.id.pop_order_makesure).performClick();
        app.settle();
        RecyclerView channels = popup(R.id.pop_pay_recylerlist);
        assertEquals("微信支付", ((TextView) channels.getChildAt(0).findViewById(R.id.pay_channel_name)).getText().toString());
        channels.getChildAt(0).performClick();
        // Cancelling the pay popup after picking a channel leads to the result screen in its
        // failed state, showing the price and the channel that was picked.
        popup(R.id.pop_pay_cancel).performClick();
        app.settle();

        assertTrue(app.top() instanceof PayResultActivity);
        assertEquals("订单支付失败", app.text(R.id.pay_result));
        assertEquals("9.90", app.text(R.id.pay_result_num));
        assertEquals("微信支付", app.text(R.id.pay_result_paytype));
        assertEquals("重新支付", app.text(R.id.pay_result_complete));
        // Back from the result screen returns to the album, whose pay layout is still visible
        // because nothing was paid.
        app.click(R.id.iv_back);
        assertTrue(app.top() instanceof AlbumContentActivity);
        assertEquals(View.VISIBLE, app.view(R.id.fragment_content_paypayout).getVisibility());
    }

    @Test
    public void theAlipayStepAnswersUnpaidToo() {
        openPaidAlbum();
        app.click(R.id.fragment_content_buy_rn);
        popup(R.id.pop_order_makesure).performClick();
        app.settle();
        ((RecyclerView) popup(R.id.pop_pay_recylerlist)).getChildAt(1).performClick();
        popup(R.id.pop_pay_cancel).performClick();
        app.settle();
        assertTrue(app.top() instanceof PayResultActivity);
        assertEquals("订单支付失败", app.text(R.id.pay_result));
        assertEquals("支付宝", app.text(R.id.pay_result_paytype));
    }

    @Test
    public void c3AMemberAsksTheManagerToBuy() {
        // An extra account bound to the robot by ROBOT_CODE. The order popup names it as the
        // manager to contact, so the signed-in user is treated as a member.
        CloudState.Account manager = cloud.state.createAccount("13800000009", CommonUtils.string2md5("abc123"));
        cloud.state.bind(manager.karAccount, ROBOT_CODE);
        openPaidAlbum();
        app.click(R.id.fragment_content_buy_rn);
        assertEquals("你不是管理员，需向管理员申请购买，请联系用户" + manager.karAccount,
                ((TextView) popup(R.id.pop_order_content)).getText().toString());
        popup(R.id.pop_order_makesure).performClick();
        app.settle();
        assertEquals("已向管理员发送购买申请", app.toast());
        // The request is the robot's newest message, and its summary is JSON text that carries the
        // album id.
        ReportApi.Message request = robot().messages.get(robot().messages.size() - 1);
        assertEquals("PayNotifyToDeviceAdmin", request.type);
        assertTrue(request.summary.contains("\"contentId\":\"1004\""));
    }

    @Test
    public void c4TheManagerFindsWhatWasBoughtForTheRobot() {
        // Marks the album as bought on the cloud before the app opens, so the purchased list has
        // one entry and the album page hides the pay layout.
        robot().paidAlbums.add(ANDERSEN);
        openMainScreen();
        app.click(R.id.tv_tab_me);
        app.click(R.id.rl_me_already_by);
        assertTrue(app.top() instanceof AlreadyBuyActivity);
        RecyclerView list = app.view(R.id.already_buy_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("安徒生童话", ((TextView) list.getChildAt(0).findViewById(R.id.tvItemMoreContentItemCenterTop)).getText().toString());
        list.getChildAt(0).findViewById(R.id.album_list_item_layout).performClick();
        app.settle();
        assertTrue(app.top() instanceof AlbumContentActivity);
        assertEquals(View.GONE, app.view(R.id.fragment_content_paypayout).getVisibility());
    }

    /** From the start to the home page's recommended paid album. */
    private void openPaidAlbum() {
        openMainScreen();
        // The first row of lv_album holds a grid, and its cell 1 is the paid album these tests
        // use.
        GridView albums = ((RecyclerView) app.view(R.id.lv_album)).getChildAt(0).findViewById(R.id.gv_album);
        albums.getChildAt(1).findViewById(R.id.rl_info).performClick();
        app.settle();
        assertTrue(app.top() instanceof AlbumContentActivity);
    }

    private static String title(RecyclerView tracks, int row) {
        // Reads the title of a laid-out track row; row is a child index, not an adapter position.
        return ((TextView) tracks.getChildAt(row).findViewById(R.id.tvItemMoreItemTwoCenterTopName)).getText().toString();
    }
}
