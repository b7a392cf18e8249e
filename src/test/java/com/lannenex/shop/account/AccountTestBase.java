package com.lannenex.shop.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lannenex.shop.R;
import com.lannenex.shop.ShopTestBase;
import com.lannenex.shop.activity.AccountManagerActivity;
import com.lannenex.shop.activity.MvpChangeInformActivity;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpMainActivity;

/** Helpers of the account tests: a token of the member and the account screens opened. */
abstract class AccountTestBase extends ShopTestBase {

    /** A token of the seeded member, from a log-in of its own. */
    String token() throws Exception {
        return postForm("/home/apitest/member_login", "phone", MEMBER_PHONE, "password", MEMBER_PASSWORD)
                .getJSONObject("data").getString("token");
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
