/*
 * Follows order 101 from the to-receive list into MvpOrderDetailActivity and checks what the
 * detail shows: address, goods, amounts, order and payment numbers, progress steps and courier. It
 * then checks the two copy buttons against the clipboard, the confirm dialog that leads to a dial
 * intent for the courier, and the goods row that opens the goods detail.
 */
package com.lannenex.shop.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lannenex.shop.R;
import com.lannenex.shop.base_good_detail.ui.activity.MvpGoodDetialActivity;
import com.lannenex.shop.base_order_list.ui.activity.MvpOrderActivity;
import com.lannenex.shop.base_order_list.ui.activity.MvpOrderDetailActivity;

import org.junit.Test;

/** The order detail. */
public class OrderDetailTest extends OrdersTestBase {

    /**
     * Reads the first item of the primary clip as text, so it is only called after a copy button
     * has put a clip there.
     */
    private static String clip() {
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void orderDetail() throws Exception {
        mine();
        MvpOrderActivity a = open(R.id.ll_stayget, MvpOrderActivity.class).get();
        tap(row(page(a), R.id.rv_list, "有机西红柿"), R.id.rel_order_details);
        Intent start = nextStarted(a);
        assertEquals("101", start.getStringExtra("order_id"));
        MvpOrderDetailActivity d = follow(start);
        idleFor(600);
        waitUntil(() -> shows(d, "待收货"));
        // Among the amounts, 31.60 equals 25.60 plus 6.00.
        for (String t : new String[]{"小农", "13800138000", "陕西省西安市雁塔区科技路1号", "有机西红柿", "x2", "¥ 31.60",
                "¥ 25.60", "¥ 6.00", "SN2024010110001", "PN2024010110001", "订单已发货", "订单已提交", "王师傅", "配送员姓名", "配送员电话"}) {
            assertTrue(t, shows(d, t));
        }
        click(d, R.id.bt_copy_number);
        assertEquals("SN2024010110001", clip());
        click(d, R.id.bt_copy_dan);
        assertEquals("PN2024010110001", clip());
        assertEquals("内容复制成功", lastToast());
        // The dialog names the courier's number, and confirming starts ACTION_DIAL with a tel: URI
        // rather than placing a call.
        click(d, R.id.tv_delivery_really_phone);
        assertEquals("确认给 13900000000 拨打电话吗?", text(latestDialogContent(), R.id.tv_message));
        tap(latestDialogContent(), R.id.tv_logout_confirm);
        Intent dial = nextStarted(d);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000000", dial.getDataString());
        RecyclerView goods = d.findViewById(R.id.rv_list_goods);
        // The first goods row opens the goods detail for goods_id 4.
        tap(goods.getChildAt(0), R.id.layout_item);
        Intent good = nextStarted(d);
        assertEquals(MvpGoodDetialActivity.class.getName(), good.getComponent().getClassName());
        assertEquals("4", good.getStringExtra("goods_id"));
    }
}
