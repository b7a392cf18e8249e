/*
 * Checks MvpRefundAfterListActivity and MvpRefundDetailActivity after two refunds are requested
 * straight from the server, one finished and one still waiting. The list shows each refund's
 * state, offers the dustbin only on the finished refund, and drops it after the confirm dialog.
 * The detail shows the refund number, amount, reason and where the money went. With no refunds,
 * the list shows its empty view.
 */
package com.lannenex.shop.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpRefundAfterListActivity;
import com.lannenex.shop.activity.MvpRefundDetailActivity;

import org.junit.Before;
import org.junit.Test;

/** The refund list and a refund's detail. */
public class RefundTest extends OrdersTestBase {

    /**
     * Sets main so open can click the refund entry on the mine tab.
     */
    @Before
    public void logInOnTheMineTab() {
        mine();
    }

    private MvpRefundAfterListActivity refunds() {
        return open(R.id.ll_stayrefund, MvpRefundAfterListActivity.class).get();
    }

    /** The delivered order paid from the balance is refunded at once; the one paid by Alipay waits. */
    private void refundTwoOrders() throws Exception {
        // SN2024010110001 goes through blcRefund and PN2024010210004 through aliRefund; the list
        // later shows 已退款 for 有机西红柿 and 退款中 for 土鸡蛋.
        postAsMemberExpectingSuccess("/home/apitest/blcRefund", "order_sn", "SN2024010110001", "order_state", "3", "reason", "少了一份");
        postAsMemberExpectingSuccess("/home/apitest/aliRefund", "order_sn", "PN2024010210004", "order_state", "2", "reason", "不想要了");
    }

    @Test
    public void refundListDeletingInTheStatesThatOfferIt() throws Exception {
        refundTwoOrders();
        MvpRefundAfterListActivity a = refunds();
        View waiting = row(content(a), R.id.rv_list, "土鸡蛋");
        assertTrue(visibleTexts(waiting).contains("退款中"));
        // A refund still in progress hides its dustbin.
        assertEquals(View.GONE, waiting.findViewById(R.id.iv_dustbin).getVisibility());
        View refunded = row(content(a), R.id.rv_list, "有机西红柿");
        assertTrue(visibleTexts(refunded).containsAll(java.util.Arrays.asList("已退款", "共2件商品", "￥31.60")));
        tap(refunded, R.id.iv_dustbin);
        assertEquals("您是否确认删除订单?", text(latestDialogContent(), R.id.tv_update));
        tap(latestDialogContent(), R.id.bt_queding);
        waitUntil(() -> "订单删除成功".equals(lastToast()));
        settle(200);
        // Two refunds less the deleted one leaves 1.
        assertEquals(1, rows(content(a), R.id.rv_list));
    }

    @Test
    public void aRefundsDetail() throws Exception {
        refundTwoOrders();
        MvpRefundAfterListActivity a = refunds();
        tap(row(content(a), R.id.rv_list, "有机西红柿"), R.id.bt_detail);
        Intent start = nextStarted(a);
        // The detail is keyed by order_id 101, the same id the order detail uses.
        assertEquals("101", start.getStringExtra("order_id"));
        MvpRefundDetailActivity d = follow(start);
        idleFor(600);
        waitUntil(() -> shows(d, "已退款"));
        for (String t : new String[]{"退款编号 : SN2024010110001", "退款金额 : ￥31.60", "订单备注 : 少了一份",
                "有机西红柿", "退款已退回余额", "王师傅", "配送员姓名", "配送员电话"}) {
            assertTrue(t, shows(d, t));
        }
    }

    @Test
    public void withNoRefundsTheListSaysSo() {
        MvpRefundAfterListActivity a = refunds();
        // With no refunds requested, the list's empty view ll_noting shows, reading 暂无订单.
        waitUntil(() -> content(a).findViewById(R.id.ll_noting).getVisibility() == View.VISIBLE);
        assertTrue(shows(a, "暂无订单"));
    }
}
