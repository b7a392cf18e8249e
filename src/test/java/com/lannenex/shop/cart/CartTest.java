/*
 * Checks the cart tab: lines grouped by delivery day, quantity changes, selecting lines, totals,
 * freight, deleting lines, checking out, and the empty view. Most tests fill the server's cart
 * through cart, then compare what the screen shows with serverCart, the server's map from goods id
 * to quantity. Prices used in these tests: the apple costs 29.90 and the kiwi 39.00, so two of
 * each come to 59.80 + 78.00 = 137.80. Freight is 8.00 below the free-freight amount of 99.00, and
 * 0.00 from that amount upward.
 */
package com.lannenex.shop.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.base_order_create.ui.activity.CommitOrderActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The cart tab. */
public class CartTest extends CartTestBase {

    @Test
    public void viewTheCartGroupedByDeliveryDay() throws Exception {
        MvpMainActivity main = cart(APPLE, 1, KIWI, 3);
        waitUntil(() -> shows(main, "猕猴桃"));
        List<String> texts = visibleTexts(main.findViewById(R.id.lv_list));
        // The visible texts must come in this order: the 24-hour delivery header, the apple, the
        // 24-hour shipping header, then the kiwi.
        int today = texts.indexOf("24小时内送达"), apple = texts.indexOf("红富士苹果");
        int send = texts.indexOf("24小时内发货"), kiwi = texts.indexOf("猕猴桃");
        assertTrue(texts.toString(), today >= 0 && today < apple && apple < send && send < kiwi);
        assertEquals("3", text(row(main, "猕猴桃"), R.id.tv_number));
        // The row shows the unit price, 39.00, and not the 117.00 that three kiwis would cost.
        assertEquals("￥39.00", text(row(main, "猕猴桃"), R.id.tv_price));
        assertTrue(shows(main, "编辑"));
    }

    @Test
    public void goodsNotSentToTheAreaGroupApartAndAnEmptyCartOrNoAreaShowsTheEmptyView() throws Exception {
        MyApplication.setAddress("中国,北京,北京,朝阳");
        MvpMainActivity main = logIn();
        postAsMember("/home/api/add_member_cart", "goods_id", "5", "goods_num", "1");
        MyApplication.setAddress("中国,北京,北京,朝阳");
        click(main, R.id.layout_shopcar);
        waitUntil(() -> shows(main, "高山娃娃菜"));
        // Goods that cannot be delivered to this area form their own group, marked as not
        // deliverable.
        assertTrue(shows(main, "无法送达"));
        // logging out elsewhere hides the cart
        app().sendBroadcast(new Intent("shop.ui.activity.quit"));
        waitUntil(() -> shows(main, "购物车是空的"));
        assertFalse(shows(main, "高山娃娃菜"));
        assertFalse(shows(main, "编辑"));

        // with no area the cart is not shown either
        MyApplication.setAddress("");
        forgetLastClick();
        MvpMainActivity again = logIn();
        click(again, R.id.layout_shopcar);
        waitUntil(() -> shows(again, "购物车是空的"));
        assertFalse(shows(again, "高山娃娃菜"));
    }

    @Test
    public void changeTheQuantityWithPlusMinusAndTheNumberDialog() throws Exception {
        MvpMainActivity main = cart(TOMATO, 1);
        waitUntil(() -> shows(main, "有机西红柿"));
        tap(row(main, "有机西红柿"), R.id.ll_plush);
        waitUntil(() -> "2".equals(text(row(main, "有机西红柿"), R.id.tv_number)));
        // serverCart is keyed by goods id; "4" is the tomato.
        assertEquals(2, serverCart().getIntValue("4"));

        tap(row(main, "有机西红柿"), R.id.tv_number);
        View dialog = latestDialogContent();
        assertEquals("2", text(dialog, R.id.et_input));
        // Typing 250 is clamped to the 200 maximum, and plus at 200 stays at 200.
        type(dialog, "250");
        assertEquals("200", text(dialog, R.id.et_input));
        dialog.findViewById(R.id.ll_digplush).performClick();
        assertEquals("200", text(dialog, R.id.et_input));
        tapInDialog("确定");
        waitUntil(() -> "200".equals(text(row(main, "有机西红柿"), R.id.tv_number)));
        assertEquals(200, serverCart().getIntValue("4"));

        // A minus from 200 gives 199, both on the screen and on the server.
        tap(row(main, "有机西红柿"), R.id.ll_subtract);
        waitUntil(() -> "199".equals(text(row(main, "有机西红柿"), R.id.tv_number)));
        assertEquals(199, serverCart().getIntValue("4"));
    }

    @Test
    public void theQuantityStaysWithinOneToTwoHundred() throws Exception {
        MvpMainActivity main = cart(TOMATO, 1);
        waitUntil(() -> shows(main, "有机西红柿"));
        // minus at 1 does nothing
        tap(row(main, "有机西红柿"), R.id.ll_subtract);
        settle(300);
        // Minus at 1 sends nothing, so the server also still has 1.
        assertEquals("1", text(row(main, "有机西红柿"), R.id.tv_number));
        assertEquals(1, serverCart().getIntValue("4"));
        // in the dialog, minus at 1 and a typed 0 stay at 1
        tap(row(main, "有机西红柿"), R.id.tv_number);
        View dialog = latestDialogContent();
        dialog.findViewById(R.id.ll_digsubtract).performClick();
        assertEquals("1", text(dialog, R.id.et_input));
        type(dialog, "0");
        // A typed 0 is raised to the minimum of 1.
        assertEquals("1", text(dialog, R.id.et_input));
        tapInDialog("取消");
        settle(300);
        // Cancelling the dialog sends nothing to the server.
        assertEquals(1, serverCart().getIntValue("4"));
    }

    @Test
    public void selectLinesAndAllWithTotalsAndFreight() throws Exception {
        MvpMainActivity main = cart(APPLE, 2, KIWI, 2);
        waitUntil(() -> shows(main, "猕猴桃"));
        assertEquals("0.00", text(main.getWindow().getDecorView(), R.id.tv_all));
        tap(row(main, "红富士苹果"), R.id.ll_choose);
        // Two apples at 29.90 come to 59.80, which is below 99.00, so freight of 8.00 is charged.
        assertEquals("59.80", text(main.getWindow().getDecorView(), R.id.tv_all));
        assertEquals("商品运费: ￥8.00", text(main.getWindow().getDecorView(), R.id.tv_allfright));
        // all lines: past the free-freight amount of 99.00
        click(main, R.id.ll_image);
        assertEquals("137.80", text(main.getWindow().getDecorView(), R.id.tv_all));
        assertEquals("商品运费: ￥0.00", text(main.getWindow().getDecorView(), R.id.tv_allfright));
        click(main, R.id.ll_image);
        assertEquals("0.00", text(main.getWindow().getDecorView(), R.id.tv_all));
        // a day group's check selects its lines
        tap(main.findViewById(R.id.lv_list), R.id.ll_shop_choice);
        // The first day group holds only the apples, so checking it selects 59.80 again.
        assertEquals("59.80", text(main.getWindow().getDecorView(), R.id.tv_all));
    }

    @Test
    public void deleteLinesInEditModeAndTheBadgeFollows() throws Exception {
        MvpMainActivity main = cart(APPLE, 2, KIWI, 1);
        waitUntil(() -> shows(main, "猕猴桃"));
        click(main, R.id.tv_editer);
        assertTrue(shows(main, "完成"));
        assertTrue(shows(main, "删除"));
        tap(row(main, "红富士苹果"), R.id.ll_choose);
        // In edit mode the bottom button deletes, and the counter shows how many lines are chosen.
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.tv_numbers));
        click(main, R.id.bt_balance);
        waitUntil(() -> !shows(main, "红富士苹果"));
        assertTrue(shows(main, "猕猴桃"));
        assertEquals(1, cartBadgeNumber(main));
        // Only goods id 2, the kiwi, is left, with quantity 1.
        assertEquals("{\"2\":1}", serverCart().toJSONString());

        tap(row(main, "猕猴桃"), R.id.ll_choose);
        click(main, R.id.bt_balance);
        waitUntil(() -> shows(main, "购物车是空的"));
        assertEquals(0, cartBadgeNumber(main));
        assertTrue(serverCart().isEmpty());
    }

    @Test
    public void checkOutTheChosenLinesAndNothingChosenShowsItsMessage() throws Exception {
        MvpMainActivity main = cart(APPLE, 2, KIWI, 1);
        waitUntil(() -> shows(main, "猕猴桃"));
        click(main, R.id.bt_balance);
        assertEquals("您还没有选择任何商品", lastToast());
        // With nothing chosen, no screen may be started.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        tap(row(main, "猕猴桃"), R.id.ll_choose);
        click(main, R.id.bt_balance);
        Intent next = nextStarted(main);
        assertEquals(CommitOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cart", next.getStringExtra("type"));
        assertEquals(AREA, next.getStringExtra("cartaddress"));
        // The kiwi's cart line id is read from the first entry of the server's today_send list,
        // and it must be the only id that check-out passes on.
        String kiwiLine = postAsMember("/home/api/member_cart_list", "address", AREA).getJSONObject("data")
                .getJSONArray("today_send").getJSONObject(0).getString("cart_id");
        assertEquals(new ArrayList<>(Arrays.asList(kiwiLine)), next.getStringArrayListExtra("Cart_list"));
    }

    @Test
    public void goShoppingFromTheEmptyCart() throws Exception {
        MvpMainActivity main = cart();
        assertTrue(shows(main, "购物车是空的"));
        click(main, R.id.bt_guangguang);
        Intent next = nextStarted(main);
        assertEquals("1", next.getStringExtra("newtag"));
        MvpMainActivity home = follow(next);
        RecyclerView pictures = home.findViewById(R.id.recycle_advertisement);
        // The home advertisement list loads its three pictures.
        waitUntil(() -> pictures.getAdapter().getItemCount() == 3);
    }

    /**
     * Only sets the dialog's input text; unlike CardsBase.enter it does not confirm, so the
     * clamping can be checked before the dialog is closed.
     */
    private static void type(View dialog, String s) {
        ((android.widget.EditText) dialog.findViewById(R.id.et_input)).setText(s);
    }
}
