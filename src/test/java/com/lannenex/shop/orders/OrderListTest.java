/*
 * Drives MvpOrderActivity from each mine-tab entry after logging in. It checks which tab each
 * entry opens, what each order state's row shows and offers, paging of the all-orders list, and
 * the flows behind the row buttons: continue paying, cancel, confirm receipt, delete, refund and
 * evaluate. Each action goes through a confirm dialog; the test then waits for the toast and for
 * the row to leave its tab before switching to tab 0 to read the new state. The last test shows an
 * expired token clearing the session and sending the member to log in.
 */
package com.lannenex.shop.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpPublishCommentActivity;
import com.lannenex.shop.activity.PaySuccessActivity;
import com.lannenex.shop.base_order_list.ui.activity.MvpOrderActivity;
import com.lannenex.shop.base_order_pay.ui.activity.MvpPaymentActivity;
import com.lannenex.shop.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** My orders: the tabs, paging and what each order state offers. */
public class OrderListTest extends OrdersTestBase {

    /**
     * Sets main, which open clicks on, so every test starts logged in on the mine tab.
     */
    @Before
    public void logInOnTheMineTab() {
        mine();
    }

    /**
     * Keeps only the activity, for tests that never need to pause or resume it.
     */
    private MvpOrderActivity orders(int entry) {
        return open(entry, MvpOrderActivity.class).get();
    }

    /**
     * The TabLayout's first child holds the tab views, so position picks the tab.
     */
    private static void tab(MvpOrderActivity a, int position) {
        TabLayout tabs = a.findViewById(R.id.tablayout);
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(position));
        settle(100);
    }

    private static View list(MvpOrderActivity a) {
        return page(a).findViewById(R.id.rv_list);
    }

    @Test
    public void ordersByState() {
        MvpOrderActivity a = orders(R.id.ll_staypayment);
        // The to-pay entry opens the pager at index 1; later steps show index 0 as all orders, 2
        // as to ship and 3 as to receive.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        View unpaid = row(page(a), R.id.rv_list, "红富士苹果");
        assertTrue(visibleTexts(unpaid).containsAll(java.util.Arrays.asList("待付款", "继续支付", "取消订单", "¥29.90")));
        assertEquals(1, rows(page(a), R.id.rv_list));
        tab(a, 3);
        View coming = row(page(a), R.id.rv_list, "有机西红柿");
        assertTrue(visibleTexts(coming).containsAll(java.util.Arrays.asList("待收货", "退款", "确认收货", "共2件商品")));
        assertEquals(1, rows(page(a), R.id.rv_list));
        tab(a, 0);
        row(page(a), R.id.rv_list, "猕猴桃");
        // With 4 orders on the all tab, the paging test below starts from this count.
        assertEquals(4, rows(page(a), R.id.rv_list));
    }

    @Test
    public void allOrdersComePageByPage() throws Exception {
        // Seven more orders of goods 5 lift the total from 4 to 11, one more than the first page
        // of 10.
        for (int i = 0; i < 7; i++) {
            postAsMemberExpectingSuccess("/home/api/detail_commit_order", "goods_id", "5", "goods_num", "1", "address_id", "1");
        }
        MvpOrderActivity a = orders(R.id.rl_checkallorders);
        RecyclerView list = (RecyclerView) list(a);
        waitUntil(() -> rows(page(a), R.id.rv_list) == 10);
        // Reaching the bottom loads the second page, which holds only the 11th order.
        list.scrollBy(0, 100000);
        waitUntil(() -> rows(page(a), R.id.rv_list) == 11);
        settle(200);
        // Scrolling up and back down again must not add rows: the count stays 11 and the last row
        // still shows 猕猴桃.
        list.scrollBy(0, -300);
        list.scrollBy(0, 100000);
        settle(300);
        assertEquals(11, rows(page(a), R.id.rv_list));
        assertEquals("猕猴桃", visibleTexts(list.getChildAt(list.getChildCount() - 1)).get(2));
    }

    @Test
    public void continuePayingAnUnpaidOrder() throws Exception {
        // The controller is kept so the list can be paused and resumed after paying.
        ActivityController<MvpOrderActivity> c = open(R.id.ll_staypayment, MvpOrderActivity.class);
        MvpOrderActivity a = c.get();
        tap(row(page(a), R.id.rv_list, "红富士苹果"), R.id.bt_left);
        MvpPaymentActivity pay = follow(nextStarted(a));
        assertEquals("29.90", text(pay.getWindow().getDecorView(), R.id.tv_money));
        // Choosing the balance makes commit open a key dialog, whose keys are found by tag and
        // tapped digit by digit.
        click(pay, R.id.rel_balance);
        click(pay, R.id.bt_commit);
        View keys = latestDialogContent();
        for (char digit : MEMBER_PASSWORD.toCharArray()) {
            tap(keys.findViewWithTag(String.valueOf(digit)));
        }
        waitUntil(pay::isFinishing);
        assertEquals(PaySuccessActivity.class.getName(), nextStarted(pay).getComponent().getClassName());
        // Pausing and resuming brings the list back to the front; the to-pay tab then reloads
        // empty, and the order shows on tab 2 as 待发货.
        c.pause().resume();
        waitUntil(() -> rows(page(a), R.id.rv_list) == 0);
        tab(a, 2);
        assertTrue(visibleTexts(row(page(a), R.id.rv_list, "红富士苹果")).contains("待发货"));
    }

    @Test
    public void cancelAnUnpaidOrderAfterTheConfirmDialog() {
        MvpOrderActivity a = orders(R.id.ll_staypayment);
        tap(row(page(a), R.id.rv_list, "红富士苹果"), R.id.bt_right);
        assertEquals("您是否确认取消订单?", text(latestDialogContent(), R.id.tv_update));
        // bt_cancel closes the dialog without cancelling, so the row stays.
        tap(latestDialogContent(), R.id.bt_cancel);
        settle(300);
        assertEquals(1, rows(page(a), R.id.rv_list));
        tap(row(page(a), R.id.rv_list, "红富士苹果"), R.id.bt_right);
        tap(latestDialogContent(), R.id.bt_queding);
        waitUntil(() -> "订单取消成功".equals(lastToast()));
        // Once the only unpaid order is cancelled, the to-pay tab shows its empty view ll_noting.
        waitUntil(() -> page(a).findViewById(R.id.ll_noting).getVisibility() == View.VISIBLE);
        tab(a, 0);
        View cancelled = row(page(a), R.id.rv_list, "红富士苹果");
        assertTrue(visibleTexts(cancelled).contains("已取消"));
        // A cancelled order gains the dustbin that other states hide.
        assertEquals(View.VISIBLE, cancelled.findViewById(R.id.iv_dustbin).getVisibility());
    }

    @Test
    public void confirmReceipt() {
        MvpOrderActivity a = orders(R.id.ll_stayget);
        tap(row(page(a), R.id.rv_list, "有机西红柿"), R.id.bt_right);
        assertEquals("您是否确认确认收货?", text(latestDialogContent(), R.id.tv_update));
        tap(latestDialogContent(), R.id.bt_queding);
        waitUntil(() -> "订单收货成功".equals(lastToast()));
        waitUntil(() -> rows(page(a), R.id.rv_list) == 0);
        tab(a, 0);
        View received = row(page(a), R.id.rv_list, "有机西红柿");
        assertTrue(visibleTexts(received).contains("已完成"));
    }

    @Test
    public void deleteAnOrder() throws Exception {
        // Cancelling PN2024010310003 first makes 红富士苹果 deletable; the completed 猕猴桃 keeps its
        // dustbin hidden.
        postAsMemberExpectingSuccess("/home/api/cancel_order", "payment_num", "PN2024010310003");
        MvpOrderActivity a = orders(R.id.rl_checkallorders);
        View cancelled = row(page(a), R.id.rv_list, "红富士苹果");
        assertEquals(View.GONE, row(page(a), R.id.rv_list, "猕猴桃").findViewById(R.id.iv_dustbin).getVisibility());
        tap(cancelled, R.id.iv_dustbin);
        assertEquals("您是否确认删除订单?", text(latestDialogContent(), R.id.tv_update));
        tap(latestDialogContent(), R.id.bt_queding);
        waitUntil(() -> "订单删除成功".equals(lastToast()));
        settle(200);
        // 4 orders less the deleted one leaves 3.
        assertEquals(3, rows(page(a), R.id.rv_list));
        assertFalse(shows(a, "红富士苹果"));
    }

    /**
     * Writes reason into the latest dialog's input and confirms it.
     */
    private static void refund(String reason) {
        ((EditText) latestDialogContent().findViewById(R.id.et_input)).setText(reason);
        tap(latestDialogContent(), R.id.bt_queding);
    }

    @Test
    public void requestARefundWithAReason() {
        MvpOrderActivity a = orders(R.id.ll_staydeliver);
        View paid = row(page(a), R.id.rv_list, "土鸡蛋");
        // An order waiting for shipment offers only the right-hand refund button.
        assertEquals(View.GONE, paid.findViewById(R.id.bt_left).getVisibility());
        tap(paid, R.id.bt_right);
        refund("不想要了");
        waitUntil(() -> "订单退款成功".equals(lastToast()));
        waitUntil(() -> rows(page(a), R.id.rv_list) == 0);
        tab(a, 0);
        // This refund is left as 退款中, not the 已退款 a balance refund reaches.
        assertTrue(visibleTexts(row(page(a), R.id.rv_list, "土鸡蛋")).contains("退款中"));
    }

    @Test
    public void anEmptyRefundReasonShowsItsMessageAndSendsNothing() {
        MvpOrderActivity a = orders(R.id.ll_stayget);
        tap(row(page(a), R.id.rv_list, "有机西红柿"), R.id.bt_left);
        refund("");
        // An empty reason only toasts; no request goes out and the row stays.
        assertEquals("输入为空，请重新输出", lastToast());
        settle(300);
        assertEquals(1, rows(page(a), R.id.rv_list));
        // paid from the balance, the refund goes back to it at once
        tap(row(page(a), R.id.rv_list, "有机西红柿"), R.id.bt_left);
        refund("少了一份");
        waitUntil(() -> rows(page(a), R.id.rv_list) == 0);
        tab(a, 0);
        assertTrue(visibleTexts(row(page(a), R.id.rv_list, "有机西红柿")).contains("已退款"));
    }

    @Test
    public void evaluateFromTheOrderList() throws Exception {
        MvpOrderActivity a = orders(R.id.rl_checkallorders);
        View done = row(page(a), R.id.rv_list, "猕猴桃");
        // The to-receive 有机西红柿 has no evaluate button; the completed 猕猴桃 does.
        assertEquals(View.GONE, row(page(a), R.id.rv_list, "有机西红柿").findViewById(R.id.bt_evaluate).getVisibility());
        tap(done, R.id.bt_evaluate);
        Intent start = nextStarted(a);
        assertEquals("2", start.getStringExtra("goods_id"));
        assertEquals("PN2023120110002", start.getStringExtra("payment_num"));
        MvpPublishCommentActivity publish = follow(start);
        type(publish, R.id.et_content, "新鲜,个头大");
        click(publish, R.id.bt_commit);
        waitUntil(publish::isFinishing);
        assertEquals("评价成功", lastToast());
        // Hands the publish screen's result back to the list, which then marks the row 已评价 and
        // hides its button.
        shadowOf(a).receiveResult(start, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        waitUntil(() -> visibleTexts(row(page(a), R.id.rv_list, "猕猴桃")).contains("已评价"));
        assertEquals(View.GONE, row(page(a), R.id.rv_list, "猕猴桃").findViewById(R.id.bt_evaluate).getVisibility());
    }

    @Test
    public void anExpiredLogInSendsTheMemberToLogInAgain() {
        // Saving a bad token before opening makes the first list load fail, after which the screen
        // clears the token, toasts and starts login.
        PrefUtils.putString(app(), "token", "expired");
        MvpOrderActivity a = orders(R.id.rl_checkallorders);
        Intent login = nextStarted(a);
        assertEquals(MvpLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("登陆失效，请重新登陆...", lastToast());
        assertEquals("", PrefUtils.getString(app(), "token", ""));
    }
}
