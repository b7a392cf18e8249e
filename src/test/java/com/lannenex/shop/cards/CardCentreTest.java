/*
 * Checks the card centre reached from the last home advertisement picture, and the member's
 * voucher list with its three tabs. The tests switch tabs with CardsBase.tab and wait for texts
 * that only one tab's data contains. Voucher names tell the tabs apart: an unused voucher, a used
 * one and an expired one, each of which must appear on its own tab only.
 */
package com.lannenex.shop.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.base_card.ui.activity.MvpCardCenterActivity;

import org.junit.Test;

/** The card centre's tabs, and my vouchers unused, used and expired. */
public class CardCentreTest extends CardsBase {

    @Test
    public void cardCentreTabsShowGiftCardsVouchersAndRechargeCards() throws Exception {
        MvpMainActivity main = logIn();
        RecyclerView pictures = main.findViewById(R.id.recycle_advertisement);
        // The card centre is opened by the last picture of the home advertisement list; row waits
        // until that picture has been laid out.
        int last = pictures.getAdapter().getItemCount() - 1;
        row(pictures, last).findViewById(R.id.iv_image).performClick();
        Intent next = nextStarted(main);
        assertEquals(MvpCardCenterActivity.class.getName(), next.getComponent().getClassName());
        Activity centre = follow(next);
        View tabs = centre.findViewById(R.id.mg_indicator);
        waitFor(centre, "水果礼品卡");
        // The tab indexes are, in order: gift cards, vouchers, recharge cards.
        tab(tabs, 1);
        waitFor(centre, "满50减10");
        tab(tabs, 2);
        waitFor(centre, "使用充值卡");
        assertTrue(showsIn(centre.getWindow().getDecorView(), "查看充值记录"));
    }

    @Test
    public void myVouchersListUnusedUsedAndExpired() throws Exception {
        Activity coupons = fromMine(R.id.ll_cashcoupon);
        View root = coupons.getWindow().getDecorView();
        View tabs = coupons.findViewById(R.id.mg_indicator);
        waitFor(root, "无门槛5元");
        assertTrue(showsIn(root, "满50.00元可用"));
        assertTrue(showsIn(root, "抵用券"));
        // The expired voucher must not appear on the unused tab; it turns up on the third tab.
        assertFalse(showsIn(root, "满100减20"));
        tab(tabs, 1);
        waitFor(root, "满30减3");
        tab(tabs, 2);
        waitFor(root, "满100减20");
    }

    @Test
    public void tappingAnUnusedVoucherGoesShopping() throws Exception {
        Activity coupons = fromMine(R.id.ll_cashcoupon);
        waitFor(coupons, "无门槛5元");
        tap(coupons, "无门槛5元");
        Intent shop = nextStarted(coupons);
        assertEquals(MvpMainActivity.class.getName(), shop.getComponent().getClassName());
        // The voucher sends the member back to the main screen with newtag "1", and the voucher
        // screen finishes.
        assertEquals("1", shop.getStringExtra("newtag"));
        assertTrue(coupons.isFinishing());
    }
}
