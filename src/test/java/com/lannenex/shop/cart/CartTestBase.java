package com.lannenex.shop.cart;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lannenex.shop.R;
import com.lannenex.shop.ShopTestBase;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.base_order_create.ui.activity.CommitOrderActivity;

/** The cart area's helpers: the member's cart and orders read and filled through the server. */
public abstract class CartTestBase extends ShopTestBase {
    protected static final String AREA = "中国,陕西省,西安市,雁塔区";
    protected static final int APPLE = 1, KIWI = 2, TOMATO = 4;

    /** Logs in with the area set, fills the cart with goods id / count pairs and opens the cart tab. */
    protected MvpMainActivity cart(int... goodsAndCounts) throws Exception {
        setDeliveryArea(AREA);
        MvpMainActivity main = logIn();
        for (int i = 0; i < goodsAndCounts.length; i += 2) {
            postAsMember("/home/api/add_member_cart", "goods_id", "" + goodsAndCounts[i], "goods_num", "" + goodsAndCounts[i + 1]);
        }
        if (goodsAndCounts.length > 0) {
            // the home tab brings the cart count to the badge, as it does after adding from a list
            int count = 0;
            for (int i = 1; i < goodsAndCounts.length; i += 2) {
                count += goodsAndCounts[i];
            }
            final int lines = count;
            click(main, R.id.layout_home);
            waitUntil(() -> cartBadgeNumber(main) == lines);
        }
        click(main, R.id.layout_shopcar);
        waitUntil(() -> main.findViewById(R.id.ll_no_contant) != null && (shows(main, "购物车是空的") || shows(main, "结算")));
        return main;
    }

    /** Chooses these lines in the cart and checks out to the order screen with its preview. */
    protected static CommitOrderActivity checkOut(MvpMainActivity main, String... goods) throws Exception {
        for (String g : goods) {
            tap(row(main, g), R.id.ll_choose);
        }
        click(main, R.id.bt_balance);
        CommitOrderActivity order = follow(nextStarted(main));
        waitUntil(() -> shows(order, "实付款 :"));
        return order;
    }

    /** The server's cart lines, {goods_id: count}. */
    protected JSONObject serverCart() throws Exception {
        JSONObject counts = new JSONObject();
        JSONObject data = postAsMember("/home/api/member_cart_list", "address", AREA).getJSONObject("data");
        for (String s : new String[]{"today", "today_send", "not_send", "invalid"}) {
            JSONArray lines = data == null ? null : data.getJSONArray(s);
            for (int i = 0; lines != null && i < lines.size(); i++) {
                JSONObject l = lines.getJSONObject(i);
                counts.put(l.getString("goods_id"), Integer.parseInt(l.getString("goods_num").replace(".00", "")));
            }
        }
        return counts;
    }

    /** The cart row of the goods with this name. */
    protected static View row(Activity a, String goods) {
        View v = findText(a.findViewById(R.id.lv_list), goods);
        assertNotNull("no row of " + goods, v);
        while (!(v.getParent() instanceof ExpandableListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the shown text in the latest dialog (or its clickable parent). */
    protected static void tapInDialog(String text) {
        tapIn(latestDialogContent(), text);
    }

    /** Taps the shown text under root (or its clickable parent). */
    protected static void tapIn(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no " + text, v);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
