package com.lannenex.shop.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lannenex.shop.R;
import com.lannenex.shop.ShopTestBase;
import com.lannenex.shop.activity.AccountManagerActivity;
import com.lannenex.shop.activity.MvpChangeInformActivity;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpMainActivity;


import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import q.rorbin.badgeview.QBadgeView;

/** Helpers of the account tests: the server asked directly, badges read, the account screens opened. */
abstract class AccountTestBase extends ShopTestBase {

    /** Posts a form to the server replacement, as another device of the member would. */
    JSONObject post(String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                bytes.write(b);
            }
        }
        return JSON.parseObject(bytes.toString("UTF-8"));
    }

    /** A token of the seeded member, from a log-in of its own. */
    String token() throws Exception {
        return post("/home/apitest/member_login", "phone", MEMBER_PHONE, "password", MEMBER_PASSWORD)
                .getJSONObject("data").getString("token");
    }

    /** The number the badge bound to the view shows (0 when hidden or unbound). */
    static int badge(View target) throws Exception {
        ViewGroup frame = (ViewGroup) target.getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof QBadgeView) {
                return (Integer) read(frame.getChildAt(i), QBadgeView.class, "mBadgeNumber");
            }
        }
        return 0;
    }

    static Object read(Object owner, Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** A click a moment after the last, so that it never counts as a double click. */
    static void tap(Activity activity, int id) {
        idleFor(600);
        click(activity, id);
    }

    /** The log-in screen, over the main screen the program always has beneath it. */
    static MvpLoginActivity logInScreen() {
        launch(MvpMainActivity.class);
        return launch(MvpLoginActivity.class);
    }

    /** The mine tab's header opens the account screen. */
    static AccountManagerActivity openAccount(MvpMainActivity main) throws Exception {
        click(main, R.id.layout_center);
        waitUntil(() -> shows(main, "小农"));
        click(main, R.id.center_fragment_bar);
        return follow(nextStarted(main));
    }

    static MvpChangeInformActivity openProfile(MvpMainActivity main) throws Exception {
        AccountManagerActivity account = openAccount(main);
        click(account, R.id.rel_info);
        return follow(nextStarted(account));
    }

    /** Hands the finished child's result back to the screen that started it for a result. */
    static void giveBack(Activity parent, Intent started, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
