/*
 * Drives the recharge-card, balance, top-up, points and member-pay-code screens against the test
 * server and checks both the UI and the money that results. Each test logs in and opens its screen
 * from the mine tab through fromMine, then uses the dialog helpers of CardsBase: tap opens a
 * dialog, enter types into it and confirms, and latestDialogContent and lastToast read the
 * outcome. Server calls finish asynchronously, so every step that waits on a reply polls with
 * waitUntil or waitFor. The member starts each test with a balance of 500.00, which the final
 * balanceShown checks use as their baseline.
 */
package com.lannenex.shop.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lannenex.shop.R;
import com.lannenex.shop.activity.CodeActivity;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.activity.MvpRechargeRecordActivity;
import com.lannenex.shop.base_recharge.ui.activity.MvpPaymentBalanceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Recharge cards and their record, the balance, topping it up, points, the member pay code. */
public class BalanceTest extends CardsBase {

    /** Looks the recharge card up and answers its confirmation. */
    private static void useCard(Activity a, String number) {
        // The lookup reply arrives later, so the wait makes sure the confirmation dialog, and not
        // the input dialog, is the latest one before its confirm button is tapped.
        tap(a, "使用充值卡");
        enter(number);
        waitUntil(() -> showsIn(latestDialogContent(), "此卡面值"));
        tap(latestDialogContent(), R.id.bt_queding);
    }

    @Test
    public void rechargeCardLookUpConfirmAndTheBalanceGrowsOnce() throws Exception {
        Activity cards = fromMine(R.id.rel_zhongzhi_card);
        tap(cards, "使用充值卡");
        // A blank number is rejected on the client with the prompt to enter a card number, so the
        // input dialog can be reused straight away.
        enter(" ");
        assertEquals("请输入卡号", lastToast());
        // The number is typed with spaces; the later reuse of 2000000001 without spaces is
        // reported as already used, which shows that the spaces were dropped before the lookup.
        enter("2000 0000 01");
        waitUntil(() -> showsIn(latestDialogContent(), "此卡面值"));
        assertEquals("此卡面值100.00元您确定要充入余额吗?", text(latestDialogContent(), R.id.tv_content));
        tap(latestDialogContent(), R.id.bt_queding);
        waitUntil(() -> "充值成功".equals(lastToast()));
        assertTrue(shows(cards, "充值成功"));
        // The success notice only shows for a short time, so after 2000 ms of idle clock it must
        // be gone.
        idleFor(2000);
        assertFalse(shows(cards, "充值成功"));
        useCardAgain(cards);
        // 500.00 plus the card's face value of 100.00 gives 600.00, so the second use added
        // nothing.
        assertEquals("600.00", balanceShown());
    }

    /**
     * Reuses the card from the first test; the server answers that the card has already been used,
     * and no confirmation dialog appears.
     */
    private static void useCardAgain(Activity cards) {
        tap(cards, "使用充值卡");
        enter("2000000001");
        waitUntil(() -> "该充值卡已被使用".equals(lastToast()));
    }

    @Test
    public void rechargeCardRecord() throws Exception {
        Activity cards = fromMine(R.id.rel_zhongzhi_card);
        useCard(cards, "2000000002");
        waitUntil(() -> "充值成功".equals(lastToast()));
        idleFor(2000);
        tap(cards, "查看充值记录");
        Intent record = nextStarted(cards);
        assertEquals(MvpRechargeRecordActivity.class.getName(), record.getComponent().getClassName());
        Activity list = follow(record);
        // The record row joins the card type and its number; the amount 50.00 is that card's face
        // value.
        waitFor(list, "充值卡 2000000002");
        assertTrue(shows(list, "50.00"));
    }

    @Test
    public void balanceAndItsHistory() throws Exception {
        Activity balance = fromMine(R.id.ll_balance);
        waitFor(balance, "订单支付 SN2024010110001");
        // The history is consistent with the total: +531.60 minus the 31.60 order payment leaves
        // 500.00.
        assertEquals("500.00", text(balance.getWindow().getDecorView(), R.id.tv_money));
        assertTrue(shows(balance, "-31.60"));
        assertTrue(shows(balance, "+531.60"));
    }

    /**
     * The amount goes through the input dialog; an invalid amount only raises a toast, and a valid
     * one starts the payment screen.
     */
    private static void topUp(Activity balance, String amount) {
        click(balance, R.id.bt_chongzhi);
        enter(amount);
    }

    @Test
    public void topUpChecksTheAmount() throws Exception {
        Activity balance = fromMine(R.id.ll_balance);
        // The amounts walk through each rejection in turn: empty, zero, a leading zero, a missing
        // integer part, and more than two decimals, which falls below the 0.01 minimum.
        topUp(balance, "");
        assertEquals("不能输入为空，请重新输入", lastToast());
        topUp(balance, "0");
        assertEquals("不能输入0元，请重新输入", lastToast());
        topUp(balance, "05");
        assertEquals("输入格式不对，请重新输入", lastToast());
        topUp(balance, ".01");
        assertEquals("输入格式不对，请重新输入", lastToast());
        topUp(balance, "0.001");
        assertEquals("最少输入0.01元，请重新输入", lastToast());
        // None of the rejected amounts may have started the payment screen.
        assertEquals(null, org.robolectric.Shadows.shadowOf(balance).getNextStartedActivity());
    }

    @Test
    public void topUpOnlineIsLeftUnpaid() throws Exception {
        Activity balance = fromMine(R.id.ll_balance);
        topUp(balance, "0.5");
        Intent pay = nextStarted(balance);
        assertEquals(MvpPaymentBalanceActivity.class.getName(), pay.getComponent().getClassName());
        // The amount is passed on exactly as it was typed, as "0.5" and not as "0.50".
        assertEquals("0.5", pay.getStringExtra("mybalance"));
        Activity payment = follow(pay);
        idleFor(500);
        // The payment screen creates its order as soon as it opens.
        waitUntil(() -> "生成订单成功".equals(lastToast()));
        assertEquals("0.5", text(payment.getWindow().getDecorView(), R.id.tv_money));
        // Committing with the preselected method ends with the cancel toast; choosing WeChat and
        // committing again leaves the screen open, and the balance stays at 500.00.
        press(payment, R.id.bt_commit);
        waitUntil(() -> "余额充值取消！".equals(lastToast()));
        press(payment, R.id.rel_weixin);
        press(payment, R.id.bt_commit);
        settle(500);
        assertFalse(payment.isFinishing());
        assertEquals("500.00", balanceShown());
    }

    @Test
    public void pointsHistory() throws Exception {
        Activity points = fromMine(R.id.ll_point);
        waitFor(points, "购物获得积分");
        assertEquals("120", text(points.getWindow().getDecorView(), R.id.tv_scores));
        assertTrue(shows(points, "+120"));
    }

    @Test
    public void memberPayCodeAndTheCounterPaymentItPollsFor() throws Exception {
        Activity code = fromMine(R.id.ll_supervip);
        ImageView qr = code.findViewById(R.id.iv_ercode);
        ImageView bar = code.findViewById(R.id.iv_tiaocode);
        // Both codes are drawn asynchronously, so the test waits for both drawables before it
        // posts the till's bill.
        waitUntil(() -> qr.getDrawable() != null && bar.getDrawable() != null);
        // the till puts up a bill: the next poll asks for the pay password
        assertEquals(200, postForm("/counter/bill", "phone", MEMBER_PHONE, "price", "25.00").getIntValue("code"));
        waitForThePad();
        payPass("111111");
        waitUntil(() -> "支付密码错误".equals(lastToast()));
        // Unlike the VIP payment, a wrong password here leaves the pad open for another try.
        assertNotNull(pad());
        payPass("123456");
        waitUntil(() -> pad() == null);
        // 500.00 minus the 25.00 bill gives 475.00.
        assertEquals("475.00", balanceShown());
    }

    @Test
    public void thePayCodeStillPollsAfterTheScreenWasLeftAndResumed() throws Exception {
        MvpMainActivity main = logIn();
        click(main, R.id.layout_center);
        click(main, R.id.ll_supervip);
        ActivityController<CodeActivity> code = Robolectric.buildActivity(CodeActivity.class, nextStarted(main)).setup();
        // Runs the code screen through the whole leave-and-return lifecycle before the bill is
        // posted, so the poll must have started again on resume.
        code.pause().stop().restart().start().resume();
        assertEquals(200, postForm("/counter/bill", "phone", MEMBER_PHONE, "price", "25.00").getIntValue("code"));
        waitForThePad();
        assertNotNull(pad());
    }

    /** Waits through a few of the once-a-second polls for the pay-password pad. */
    private static void waitForThePad() {
        // At most five rounds: each round moves the clock 1000 ms to fire a poll, then waits up to
        // 2 s of real time for the reply, stopping as soon as the pad shows.
        for (int i = 0; i < 5 && pad() == null; i++) {
            idleFor(1000);
            for (long end = System.currentTimeMillis() + 2000; pad() == null && System.currentTimeMillis() < end; ) {
                settle(20);
            }
        }
    }
}
