/*
 * Tests the payment screen against the test server, with orders placed through the API instead of
 * the order screen. payment() logs in, adds one goods line and commits it with address 1. It then
 * stores the order number in mOrderSn and launches MvpPaymentActivity with the order_sn and money
 * extras the order screen sends. orderState() reads that order's order_state from list type 1.
 * Each test checks both the screen's reaction and that state: 2 after a balance payment, 1 in the
 * other cases.
 */
package com.lannenex.shop.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpMyBalanceActivity;
import com.lannenex.shop.activity.PaySuccessActivity;
import com.lannenex.shop.activity.SettingPayPasswordActivity;
import com.lannenex.shop.base_order_pay.ui.activity.MvpPaymentActivity;
import com.lannenex.shop.util.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The payment screen. */
public class PaymentTest extends CartTestBase {
    /**
     * Set by each payment() call, so after a second call in the same test orderState() follows the
     * newer order.
     */
    private String mOrderSn;

    /** An order of these goods placed from the cart, on the payment screen as the order screen opens it. */
    private MvpPaymentActivity payment(int goods, int count) throws Exception {
        MyApplication.setAddress(AREA);
        forgetLastClick();
        logIn();
        postAsMember("/home/api/add_member_cart", "goods_id", "" + goods, "goods_num", "" + count);
        JSONObject lines = postAsMember("/home/api/member_cart_list", "address", AREA).getJSONObject("data");
        // The cart_id is read from the group the server files the line under: kiwi under
        // today_send, the others under today. Index 0 is taken as the line just added.
        String cartId = (goods == KIWI ? lines.getJSONArray("today_send") : lines.getJSONArray("today"))
                .getJSONObject(0).getString("cart_id");
        JSONObject placed = postAsMember("/home/api/commit_order", "cart_ids", cartId, "address_id", "1").getJSONObject("data");
        mOrderSn = placed.getString("order_sn");
        Intent intent = new Intent();
        intent.putExtra("order_sn", mOrderSn);
        // money is the server's own total_price, so the screen shows what the order was placed
        // for.
        intent.putExtra("money", placed.getString("total_price"));
        // Toasts from login and the earlier steps are cleared, so lastToast() reports only what
        // the payment screen shows.
        ShadowToast.reset();
        return launch(MvpPaymentActivity.class, intent);
    }

    /**
     * Looks only at page 1 of list type 1 and returns null when mOrderSn is not on it.
     */
    private String orderState() throws Exception {
        JSONArray orders = postAsMember("/home/api/order_list", "type", "1", "page", "1").getJSONObject("data").getJSONArray("order_list");
        for (int i = 0; i < orders.size(); i++) {
            if (mOrderSn.equals(orders.getJSONObject(i).getString("order_sn"))) {
                return orders.getJSONObject(i).getString("order_state");
            }
        }
        return null;
    }

    /**
     * Each digit is tapped as its own text in the latest dialog.
     */
    private static void typePayPassword(String digits) {
        for (char c : digits.toCharArray()) {
            tapInDialog(String.valueOf(c));
        }
    }

    @Test
    public void payWithBalanceThroughThePayPassword() throws Exception {
        MvpPaymentActivity pay = payment(APPLE, 2);
        assertEquals("67.80", text(pay.getWindow().getDecorView(), R.id.tv_money));
        click(pay, R.id.rel_balance);
        click(pay, R.id.bt_commit);
        typePayPassword(MEMBER_PASSWORD);
        Intent next = nextStarted(pay);
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(pay.isFinishing());
        PaySuccessActivity done = follow(next);
        assertTrue(shows(done, "实付款：￥67.80"));
        assertEquals("2", orderState());
        click(done, R.id.bt_order);
        // the order shows among those waiting for delivery
        android.app.Activity orders = follow(nextStarted(done));
        waitUntil(() -> shows(orders, "应付总额 :"));
        assertTrue(shows(orders, "红富士苹果"));
        // 500.00 - 67.80 = 432.20 remains in the member's balance.
        assertEquals("432.20", postAsMember("/home/api/member_balance_list").getJSONObject("data").getString("balance"));
    }

    @Test
    public void balancePaymentOffersTheBalanceOrThePayPasswordScreenAndRefusesAWrongPassword() throws Exception {
        // 50 x 12.80 is more than the balance of 500.00
        MvpPaymentActivity pay = payment(TOMATO, 50);
        // Over the balance, the dialog offers 充值, which opens MvpMyBalanceActivity.
        click(pay, R.id.rel_balance);
        click(pay, R.id.bt_commit);
        assertTrue(findText(latestDialogContent(), "您的余额不够，前往充值?") != null);
        tapInDialog("充值");
        assertEquals(MvpMyBalanceActivity.class.getName(), nextStarted(pay).getComponent().getClassName());

        MvpPaymentActivity small = payment(APPLE, 1);
        // An empty stored pay_pass makes the balance path offer 前往设置, which opens the pay-password
        // setup screen instead of asking for digits.
        PrefUtils.putString(app(), "pay_pass", "");
        click(small, R.id.rel_balance);
        click(small, R.id.bt_commit);
        tapInDialog("前往设置");
        assertEquals(SettingPayPasswordActivity.class.getName(), nextStarted(small).getComponent().getClassName());

        // With a pay_pass stored again, six wrong digits give 支付密码错误, no next screen, and an order
        // still in state 1.
        PrefUtils.putString(app(), "pay_pass", "123456");
        idleFor(600);
        click(small, R.id.bt_commit);
        typePayPassword("654321");
        waitUntil(() -> "支付密码错误".equals(lastToast()));
        assertNull(shadowOf(small).getNextStartedActivity());
        assertEquals("1", orderState());
    }

    @Test
    public void payWithAlipayStaysUnpaid() throws Exception {
        // Neither balance nor WeChat is tapped, so submit takes the screen's default way, which
        // ends here in 订单支付取消！ with the screen still open.
        MvpPaymentActivity pay = payment(APPLE, 2);
        click(pay, R.id.bt_commit);
        waitUntil(() -> "订单支付取消！".equals(lastToast()));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
        assertEquals("1", orderState());
    }

    @Test
    public void payWithWeChatStaysUnpaid() throws Exception {
        MvpPaymentActivity pay = payment(APPLE, 2);
        click(pay, R.id.rel_weixin);
        click(pay, R.id.bt_commit);
        settle(1000);
        // WeChat is not installed: the request goes nowhere and no result comes back
        assertNull(lastToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
        assertEquals("1", orderState());
    }
}
