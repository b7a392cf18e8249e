/*
 * Exercises the member's gift cards: listing them by tab, binding a card by number, buying one
 * through a goods search, and redeeming one into an order. Redeeming goes from the card list to an
 * order screen and on to the order list, and the address can be changed on the way. On the current
 * order screen the chosen address comes back as an activity result, which the test hands back
 * itself with receiveResult. On the older order screen the address list starts the order screen
 * again, and the test delivers that intent through newIntent. Every test begins from giftCards,
 * which waits until the card list has loaded.
 */
package com.lannenex.shop.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.NewSearchGoodsActivity;
import com.lannenex.shop.base_order_create.ui.activity.CommitGiftOrderActivity;
import com.lannenex.shop.base_order_create.ui.activity.EDNewOrdersGiftCardActivity;
import com.lannenex.shop.base_order_list.ui.activity.MvpOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** My gift cards, binding one, buying one and redeeming one for its goods. */
public class GiftCardTest extends CardsBase {

    /**
     * The fruit gift card is the member's card still to be used, so its name shows that the list
     * has loaded.
     */
    private Activity giftCards() throws Exception {
        Activity gifts = fromMine(R.id.rel_lipin_card);
        waitFor(gifts, "水果礼品卡");
        return gifts;
    }

    @Test
    public void myGiftCardsToUseAndUsed() throws Exception {
        Activity gifts = giftCards();
        View root = gifts.getWindow().getDecorView();
        assertTrue(showsIn(root, "可兑换红富士苹果2箱"));
        assertTrue(showsIn(root, "1000000001"));
        // The egg card has already been used, so it only appears on the second tab.
        assertFalse(showsIn(root, "鸡蛋礼品卡"));
        tab(gifts.findViewById(R.id.mg_indicator), 1);
        waitFor(root, "鸡蛋礼品卡");
    }

    @Test
    public void bindGiftCard() throws Exception {
        Activity gifts = giftCards();
        tap(gifts, "绑定礼品卡");
        // Spaces in the number are dropped, and the newly bound vegetable card joins the list.
        enter("1000 0000 02");
        waitFor(gifts, "蔬菜礼品卡");
        assertEquals("绑定成功", lastToast());
    }

    @Test
    public void bindingChecksTheNumber() throws Exception {
        Activity gifts = giftCards();
        tap(gifts, "绑定礼品卡");
        // A blank number is rejected on the client with a prompt for the card number.
        enter("  ");
        assertEquals("请输入礼品卡号", lastToast());
        tap(gifts, "绑定礼品卡");
        // An unknown number gets the server's "card does not exist" answer.
        enter("1000000009");
        waitUntil(() -> "礼品卡不存在".equals(lastToast()));
        // a card someone has already bound
        tap(gifts, "绑定礼品卡");
        enter("1000000001");
        waitUntil(() -> "该礼品卡已被绑定".equals(lastToast()));
    }

    @Test
    public void buyGiftCard() throws Exception {
        Activity gifts = giftCards();
        tap(gifts, "购买礼品卡");
        Intent buy = nextStarted(gifts);
        assertEquals(NewSearchGoodsActivity.class.getName(), buy.getComponent().getClassName());
        // The buy button opens the goods search filtered by category id "190", which lists the
        // fruit gift card.
        assertEquals("190", buy.getStringExtra("gc_id"));
        Activity search = follow(buy);
        waitFor(search, "水果礼品卡");
    }

    @Test
    public void redeemGiftCardForItsGoods() throws Exception {
        Activity gifts = giftCards();
        tap(gifts, "兑换");
        Intent redeem = nextStarted(gifts);
        assertEquals(CommitGiftOrderActivity.class.getName(), redeem.getComponent().getClassName());
        // The redeem button passes the card's number to the order screen.
        assertEquals("1000000001", redeem.getStringExtra("card_number"));
        Activity order = follow(redeem);
        waitFor(order, "红富士苹果");
        assertTrue(shows(order, "科技路1号"));
        assertTrue(shows(order, "24小时内送达"));
        // The quantity X2 matches the card's description of two boxes of apples.
        assertTrue(shows(order, "X2"));
        click(order, R.id.bt_commit);
        Intent orders = nextStarted(order);
        assertEquals(MvpOrderActivity.class.getName(), orders.getComponent().getClassName());
        // After the order is committed, the order list opens with orderAll "3".
        assertEquals("3", orders.getStringExtra("orderAll"));
        // the card has moved to the used list, and the page still shows its tabs
        Activity again = launch(gifts.getClass());
        waitFor(again, "暂无待使用礼品卡");
        tab(again.findViewById(R.id.mg_indicator), 1);
        waitFor(again, "水果礼品卡");
    }

    @Test
    public void redeemingToAnotherAddressPicksItFromTheList() throws Exception {
        Activity gifts = giftCards();
        tap(gifts, "兑换");
        Activity order = follow(nextStarted(gifts));
        waitFor(order, "科技路1号");
        click(order, R.id.cl_address);
        Intent pick = nextStarted(order);
        // order_type 2 opens the address list in picking mode.
        assertEquals(2, pick.getIntExtra("order_type", 0));
        Activity list = follow(pick);
        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.rv_list);
        tap(row(rows, 1), R.id.ll_order_details);
        assertTrue(list.isFinishing());
        // Tapping the second row finishes the list with result code 401; Robolectric does not hand
        // results back on its own, so the next line delivers it to the order screen.
        assertEquals(401, shadowOf(list).getResultCode());
        shadowOf(order).receiveResult(pick, 401, shadowOf(list).getResultIntent());
        waitFor(order, "韦曲街道8号");
        click(order, R.id.bt_commit);
        assertEquals(MvpOrderActivity.class.getName(), nextStarted(order).getComponent().getClassName());
    }

    @Test
    public void redeemOnTheOldScreenPicksAnAddressFromTheOldList() throws Exception {
        logIn();
        Intent start = new Intent(app(), EDNewOrdersGiftCardActivity.class);
        start.putExtra("card_number", "1000000001");
        start.putExtra("address", MyApplication.getAddress());
        // The older redeem screen is started directly with the card number and the current
        // address.
        ActivityController<EDNewOrdersGiftCardActivity> c = Robolectric.buildActivity(EDNewOrdersGiftCardActivity.class, start).setup();
        Activity order = c.get();
        waitFor(order, "红富士苹果");
        assertTrue(shows(order, "科技路1号"));
        click(order, R.id.rel_address_show);
        Activity list = follow(nextStarted(order));
        waitFor(list, "韦曲街道8号");
        tap(list, "老王");
        Intent back = nextStarted(list);
        assertTrue(list.isFinishing());
        // The list hands the chosen address back by starting the order screen again, not by
        // returning a result.
        assertSingleTask("Android hands the pick to the open order screen", back);
        // Delivers that intent to the open order screen, which then shows the picked address.
        c.newIntent(back);
        waitFor(order, "韦曲街道8号");
        click(order, R.id.bt_commit);
        Intent orders = nextStarted(order);
        assertEquals(MvpOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("兑换成功", lastToast());
    }
}
