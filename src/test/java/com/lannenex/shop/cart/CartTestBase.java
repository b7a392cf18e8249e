package com.lannenex.shop.cart;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.ShopTestBase;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.base_order_create.ui.activity.CommitOrderActivity;
import com.lannenex.shop.util.PrefUtils;


import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import q.rorbin.badgeview.QBadgeView;

/** The cart area's helpers: the member's cart and orders read and filled through the server. */
public abstract class CartTestBase extends ShopTestBase {
    protected static final String AREA = "中国,陕西省,西安市,雁塔区";
    protected static final int APPLE = 1, KIWI = 2, TOMATO = 4;

    /** Posts to the server as the logged-in member, as the app's other screens do. */
    protected JSONObject call(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder("member_token=" + PrefUtils.getString(app(), "token", "1"));
        for (int i = 0; i < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Logs in with the area set, fills the cart with goods id / count pairs and opens the cart tab. */
    protected MvpMainActivity cart(int... goodsAndCounts) throws Exception {
        MyApplication.setAddress(AREA);
        MyApplication.setCity("雁塔区");
        MvpMainActivity main = logIn();
        for (int i = 0; i < goodsAndCounts.length; i += 2) {
            call("/home/api/add_member_cart", "goods_id", "" + goodsAndCounts[i], "goods_num", "" + goodsAndCounts[i + 1]);
        }
        if (goodsAndCounts.length > 0) {
            // the home tab brings the cart count to the badge, as it does after adding from a list
            int count = 0;
            for (int i = 1; i < goodsAndCounts.length; i += 2) {
                count += goodsAndCounts[i];
            }
            final int lines = count;
            click(main, R.id.layout_home);
            waitUntil(() -> badge(main) == lines);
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
        JSONObject data = call("/home/api/member_cart_list", "address", AREA).getJSONObject("data");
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
        View v = find(a.findViewById(R.id.lv_list), goods);
        assertNotNull("no row of " + goods, v);
        while (!(v.getParent() instanceof ExpandableListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    protected static void tap(View row, int id) {
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown text view under root whose text is exactly this, or null. */
    protected static TextView find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps the shown text in the latest dialog (or its clickable parent). */
    protected static void tapInDialog(String text) {
        tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Taps the shown text under root (or its clickable parent). */
    protected static void tapIn(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text, v);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The number the cart badge on the main screen draws. */
    protected static int badge(MvpMainActivity main) {
        ViewGroup frame = (ViewGroup) main.findViewById(R.id.rl_cartnumber).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof QBadgeView) {
                return ReflectionHelpers.getField(frame.getChildAt(i), "mBadgeNumber");
            }
        }
        return 0;
    }
}
