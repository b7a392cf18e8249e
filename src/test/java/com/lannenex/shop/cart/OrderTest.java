/*
 * Drives the order confirmation screen in Robolectric against the test server. Most tests fill the
 * cart through cart(), choose rows with checkOut() and read the preview's fields. The buy-now test
 * launches CommitOrderActivity itself with the extras a goods detail sends. A submit is checked
 * twice: on the Intent handed to the next screen and on the newest entry of the server's order
 * list. Screens started by the order screen do not run on their own, so tests open them with
 * follow() and hand results back with receiveResult(). The voucher tests reach the bottom sheet
 * through sheetDialog().
 */
package com.lannenex.shop.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.base_address.ui.activity.MvpAddressListActivity;
import com.lannenex.shop.base_member.ui.activity.MvpMemberActivity;
import com.lannenex.shop.base_order_create.ui.activity.CommitOrderActivity;
import com.lannenex.shop.base_order_pay.ui.activity.MvpPaymentActivity;

import org.junit.Test;

/** The order screen from the cart and from buy now. */
public class OrderTest extends CartTestBase {

    @Test
    public void orderPreviewFromTheCartHasTheChosenLinesAddressAndPrices() throws Exception {
        // Tomato goes in the cart but is never chosen, so the preview lists only apple and kiwi.
        // That gives 2 × 29.90 + 39.00 = 98.80, where 39.00 is the kiwi price that the buy-now
        // test's 117.00 for three implies.
        MvpMainActivity main = cart(APPLE, 2, KIWI, 1, TOMATO, 1);
        // The last line's row is awaited so that row(), called inside checkOut(), finds every name
        // it taps; row() fails its assert on a row that is not drawn yet.
        waitUntil(() -> shows(main, "有机西红柿"));
        CommitOrderActivity order = checkOut(main, "红富士苹果", "猕猴桃");
        View v = order.getWindow().getDecorView();
        assertEquals("小农", text(v, R.id.tv_person_name));
        assertEquals("陕西省 西安市 雁塔区", text(v, R.id.tv_city));
        assertEquals("科技路1号", text(v, R.id.tv_address));
        assertTrue(shows(order, "24小时内送达"));
        assertTrue(shows(order, "24小时内发货"));
        assertTrue(shows(order, "红富士苹果"));
        assertTrue(shows(order, "猕猴桃"));
        assertFalse(shows(order, "有机西红柿"));
        // 98.80 in goods plus the +10.00 line gives the 108.80 asserted below. The 4.94 is 5% of
        // 98.80 and is only shown beside 开通专享卡; it is not taken off the total for a member without
        // the card.
        assertEquals("98.80", text(v, R.id.tv_all_price));
        assertEquals("+¥10.00", text(v, R.id.tv_all_frighten));
        assertEquals("可使用代金券", text(v, R.id.tv_have_coupon));
        assertEquals("4.94", text(v, R.id.tv_special_price));
        assertTrue(shows(order, "开通专享卡"));
        assertEquals("实付款 :¥108.80", text(v, R.id.tv_all_money));
    }

    @Test
    public void orderPreviewFromBuyNowAndItsSubmit() throws Exception {
        // With no goods pairs, cart() logs in and opens the cart tab without waiting on the badge.
        // main is kept so the badge can be checked after the submit.
        MvpMainActivity main = cart();
        // as the goods detail's buy now starts it
        Intent intent = new Intent();
        intent.putExtra("type", "goods");
        intent.putExtra("goods_id", "2");
        intent.putExtra("goods_num", "3");
        intent.putExtra("address", AREA);
        // The cast selects the String overload of putExtra, which a bare null would make
        // ambiguous; the screen must work from the area alone.
        intent.putExtra("address_id", (String) null);
        CommitOrderActivity order = launch(CommitOrderActivity.class, intent);
        waitUntil(() -> shows(order, "实付款 :"));
        View v = order.getWindow().getDecorView();
        assertTrue(shows(order, "猕猴桃"));
        assertTrue(shows(order, "X3"));
        // 3 × 39.00 = 117.00, and the added line reads 0.00 here, so the amount paid equals the
        // goods total.
        assertEquals("117.00", text(v, R.id.tv_all_price));
        assertEquals("+¥0.00", text(v, R.id.tv_all_frighten));
        assertEquals("实付款 :¥117.00", text(v, R.id.tv_all_money));
        click(order, R.id.bt_commit);
        Intent next = nextStarted(order);
        assertEquals("117.00", next.getStringExtra("money"));
        // The newest entry on page 1 of list type 2 is taken as this order and matched to the
        // payment Intent by order_sn.
        JSONObject placed = postAsMember("/home/api/order_list", "type", "2", "page", "1")
                .getJSONObject("data").getJSONArray("order_list").getJSONObject(0);
        assertEquals(next.getStringExtra("order_sn"), placed.getString("order_sn"));
        assertEquals(3, placed.getIntValue("total_goods_num"));
        // Buy now goes past the cart, which cart() left empty, so the badge stays at 0.
        assertEquals(0, cartBadgeNumber(main));
    }

    @Test
    public void withNoAddressTheOrderAsksForOneAndSubmitIsRefused() throws Exception {
        MvpMainActivity main = cart(APPLE, 1);
        // Address 1 is deleted through the apitest endpoint only after cart() has logged in, so
        // the preview opens with no address.
        postAsMember("/home/apitest/member_address_del", "address_id", "1");
        waitUntil(() -> shows(main, "红富士苹果"));
        CommitOrderActivity order = checkOut(main, "红富士苹果");
        assertTrue(shows(order, "请添加收货地址"));
        click(order, R.id.bt_commit);
        waitUntil(() -> "请选择收货地址".equals(lastToast()));
        // The refused submit must start no screen; Robolectric's getNextStartedActivity also takes
        // the Intent off its queue.
        assertEquals(null, shadowOf(order).getNextStartedActivity());
        click(order, R.id.ll_no_address);
        Intent toList = nextStarted(order);
        assertEquals(MvpAddressListActivity.class.getName(), toList.getComponent().getClassName());
        // The empty-address row opens the list with order_type 2, the same extra that cl_address
        // sends in the address test.
        assertEquals(2, toList.getIntExtra("order_type", 0));
    }

    @Test
    public void aVoucherTappedAgainOrLeftWithoutConfirmingIsNotUsed() throws Exception {
        MvpMainActivity main = cart(APPLE, 2);
        waitUntil(() -> shows(main, "红富士苹果"));
        CommitOrderActivity order = checkOut(main, "红富士苹果");
        click(order, R.id.cl_cash_coupon);
        View sheet = sheet();
        waitUntil(() -> findText(sheet, "满50减10") != null);
        tapIn(sheet, "满50减10");
        waitUntil(() -> findText(sheet, "( 共省 ￥10.00 )") != null);
        tapIn(sheet, "满50减10");
        // The second tap clears the choice, so the saving returns to 0.00; this text has no space
        // before the sign, unlike the 10.00 one.
        assertTrue(findText(sheet, "( 共省￥0.00 )") != null);
        tapIn(sheet, "确定");
        waitUntil(() -> "-¥0.0".equals(text(order.getWindow().getDecorView(), R.id.tv_sale_price)));
        assertEquals("实付款 :¥67.80", text(order.getWindow().getDecorView(), R.id.tv_all_money));

        idleFor(600);
        click(order, R.id.cl_cash_coupon);
        View again = sheet();
        waitUntil(() -> findText(again, "满50减10") != null);
        tapIn(again, "满50减10");
        waitUntil(() -> findText(again, "( 共省 ￥10.00 )") != null);
        // cancel() closes the sheet without 确定, so the voucher picked in it must not be applied.
        sheetDialog().cancel();
        settle(200);
        click(order, R.id.bt_commit);
        // Both the Intent to payment and the server's order_amount keep 67.80, not the 57.80 the
        // voucher would give.
        assertEquals("67.80", nextStarted(order).getStringExtra("money"));
        assertEquals("67.80", postAsMember("/home/api/order_list", "type", "2", "page", "1").getJSONObject("data")
                .getJSONArray("order_list").getJSONObject(0).getString("order_amount"));
    }

    @Test
    public void aVipMemberGetsTheVipPrice() throws Exception {
        MvpMainActivity main = cart(APPLE, 2);
        // The card is opened through the API after the cart is filled; the preview then shows
        // 专享卡优惠 in place of the offer to open one.
        postAsMember("/home/api/new_open_special_card", "type", "3", "pay_pass", "123456");
        waitUntil(() -> shows(main, "红富士苹果"));
        CommitOrderActivity order = checkOut(main, "红富士苹果");
        View v = order.getWindow().getDecorView();
        assertTrue(shows(order, "专享卡优惠"));
        assertFalse(shows(order, "开通专享卡"));
        // 2.99 is 5% of the 59.80 goods, and 67.80 - 2.99 = 64.81.
        assertEquals("-¥2.99", text(v, R.id.tv_zhuanxiangka));
        assertEquals("实付款 :¥64.81", text(v, R.id.tv_all_money));
    }

    @Test
    public void chooseTheAddressFromTheListAfterAddingOne() throws Exception {
        MvpMainActivity main = cart(APPLE, 1);
        waitUntil(() -> shows(main, "红富士苹果"));
        CommitOrderActivity order = checkOut(main, "红富士苹果");
        click(order, R.id.cl_address);
        Intent toList = nextStarted(order);
        assertEquals(2, toList.getIntExtra("order_type", 0));
        MvpAddressListActivity list = follow(toList);
        idleFor(500);
        waitUntil(() -> shows(list, "科技路1号"));

        click(list, R.id.bt_add);
        Intent toNew = nextStarted(list);
        // The new address is entered by hand. The location row opens a dialog whose 确定 keeps a
        // location, and save finishes the screen.
        Activity add = follow(toNew);
        type(add, R.id.et_name, "老李");
        type(add, R.id.et_phone, "13900139000");
        type(add, R.id.et_detail_address, "长安路8号");
        click(add, R.id.ll_choose_location);
        tapInDialog("确定");
        click(add, R.id.bt_save);
        waitUntil(add::isFinishing);
        // Robolectric does not pass results between activities, so the add screen's result is
        // handed to the list by hand, which then shows the new entry.
        shadowOf(list).receiveResult(toNew, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idleFor(500);
        waitUntil(() -> shows(list, "老李"));

        View item = findText(list.findViewById(R.id.rv_list), "老李");
        // The click is made on the item's ll_order_details ancestor, found by walking up from the
        // name text.
        while (item.getId() != R.id.ll_order_details) {
            item = (View) item.getParent();
        }
        item.performClick();
        assertTrue(list.isFinishing());
        assertEquals(401, shadowOf(list).getResultCode());
        // The list's result code and Intent are passed on unchanged, and the order screen takes
        // the name and street from them.
        shadowOf(order).receiveResult(toList, 401, shadowOf(list).getResultIntent());
        waitUntil(() -> "老李".equals(text(order.getWindow().getDecorView(), R.id.tv_person_name)));
        assertEquals("长安路8号", text(order.getWindow().getDecorView(), R.id.tv_address));
    }

    @Test
    public void chooseAVoucherInTheBottomSheet() throws Exception {
        // Two apples cost 67.80 before a voucher and 67.80 - 10.00 = 57.80 once 满50减10 is
        // confirmed; the sheet lists two usable vouchers.
        MvpMainActivity main = cart(APPLE, 2);
        waitUntil(() -> shows(main, "红富士苹果"));
        CommitOrderActivity order = checkOut(main, "红富士苹果");
        assertEquals("实付款 :¥67.80", text(order.getWindow().getDecorView(), R.id.tv_all_money));
        click(order, R.id.cl_cash_coupon);
        View sheet = sheet();
        waitUntil(() -> findText(sheet, "满50减10") != null);
        assertTrue(findText(sheet, "可用代金券 (2)") != null);
        tapIn(sheet, "满50减10");
        waitUntil(() -> findText(sheet, "( 共省 ￥10.00 )") != null);
        tapIn(sheet, "确定");
        waitUntil(() -> "-¥10.0".equals(text(order.getWindow().getDecorView(), R.id.tv_sale_price)));
        assertEquals("实付款 :¥57.80", text(order.getWindow().getDecorView(), R.id.tv_all_money));
    }

    @Test
    public void openVipFromTheOrderScreen() throws Exception {
        MvpMainActivity main = cart(APPLE, 1);
        waitUntil(() -> shows(main, "红富士苹果"));
        CommitOrderActivity order = checkOut(main, "红富士苹果");
        click(order, R.id.tv_kaitong);
        Intent next = nextStarted(order);
        assertEquals(MvpMemberActivity.class.getName(), next.getComponent().getClassName());
        Activity vip = follow(next);
        assertTrue(shows(vip, "开通专享卡"));
    }

    @Test
    public void submitWithARemarkIntoThePaymentScreen() throws Exception {
        // Kiwi stays in the cart unchosen. After the submit the badge drops to 1 and the server
        // cart holds only {"2":1}, goods 2 with count 1.
        MvpMainActivity main = cart(APPLE, 2, KIWI, 1);
        waitUntil(() -> shows(main, "猕猴桃"));
        CommitOrderActivity order = checkOut(main, "红富士苹果");
        // The remark typed here must reach the server's order as its remark field.
        type(order, R.id.et_content, "放在门口");
        click(order, R.id.bt_commit);
        Intent next = nextStarted(order);
        assertEquals(MvpPaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("67.80", next.getStringExtra("money"));
        assertTrue(order.isFinishing());
        waitUntil(() -> cartBadgeNumber(main) == 1);
        JSONObject placed = postAsMember("/home/api/order_list", "type", "2", "page", "1")
                .getJSONObject("data").getJSONArray("order_list").getJSONObject(0);
        assertEquals(next.getStringExtra("order_sn"), placed.getString("order_sn"));
        assertEquals("放在门口", placed.getString("remark"));
        assertEquals("67.80", placed.getString("order_amount"));
        assertEquals("{\"2\":1}", serverCart().toJSONString());
        MvpPaymentActivity pay = follow(next);
        assertEquals("67.80", text(pay.getWindow().getDecorView(), R.id.tv_money));
    }

    /** The latest voucher sheet (loading dialogs come after it). */
    private static android.app.Dialog sheetDialog() {
        // The loop keeps the last BottomSheetDialog. When the sheet is opened a second time, the
        // newer one is returned, not the first.
        android.app.Dialog sheet = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof android.support.design.widget.BottomSheetDialog) {
                sheet = d;
            }
        }
        assertTrue("no voucher sheet", sheet != null);
        return sheet;
    }

    private static View sheet() {
        // Its decor view is the root that findText and tapIn search.
        return sheetDialog().getWindow().getDecorView();
    }
}
