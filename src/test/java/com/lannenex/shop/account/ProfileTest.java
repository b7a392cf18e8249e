/*
 * Walks through the account screen and the profile screens behind it after a password log-in:
 * changing the password, phone, avatar, sex and nickname, and logging out. Child screens are
 * opened with nextStarted and follow, and their results are handed back with giveBack the way
 * Android delivers them, so the profile screen's result handling runs. Each change is checked in
 * the UI and in the preferences, and where it matters against the server, by logging in or
 * fetching member info again. Expired tokens and bad input show which paths are refused.
 */
package com.lannenex.shop.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lannenex.shop.R;
import com.lannenex.shop.activity.AccountManagerActivity;
import com.lannenex.shop.activity.MvpBindPhoneActivity;
import com.lannenex.shop.activity.MvpChangeInformActivity;
import com.lannenex.shop.activity.MvpChangePasswordActivity;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.util.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** The account screen and the profile screens behind it. */
public class ProfileTest extends AccountTestBase {
    /**
     * A mobile number not used by the seeded member, used as the number to switch to.
     */
    private static final String NEW_PHONE = "13700137000";

    @Test
    public void changeTheLogInPassword() throws Exception {
        MvpMainActivity main = logIn();
        AccountManagerActivity account = openAccount(main);
        click(account, R.id.rel_password);
        MvpChangePasswordActivity change = follow(nextStarted(account));
        type(change, R.id.et_old_pass, MEMBER_PASSWORD);
        type(change, R.id.et_new_pass, "654321");
        type(change, R.id.et_reset_pass, "654321");
        click(change, R.id.bt_submit);
        waitUntil(change::isFinishing);
        assertEquals("密码修改成功", lastToast());
        // 201 for the old password and 200 for the new one show that the server really replaced
        // it, not just the app's view.
        assertEquals(201, postForm("/home/apitest/member_login", "phone", MEMBER_PHONE, "password", MEMBER_PASSWORD)
                .getIntValue("code"));
        assertEquals(200, postForm("/home/apitest/member_login", "phone", MEMBER_PHONE, "password", "654321")
                .getIntValue("code"));
    }

    @Test
    public void changingThePasswordNeedsTheOldOneAndTwoEqualNewOnes() throws Exception {
        logIn();
        MvpChangePasswordActivity change = launch(MvpChangePasswordActivity.class);
        type(change, R.id.et_old_pass, MEMBER_PASSWORD);
        type(change, R.id.et_new_pass, "654321");
        // The repeat field is one character shorter than the new password. Comparing the toast
        // count before and after shows that this case produces no toast at all, unlike the
        // equal-length mismatch below.
        type(change, R.id.et_reset_pass, "65432");
        assertEquals(View.VISIBLE, change.findViewById(R.id.iv_clear2).getVisibility());
        int toasts = ShadowToast.shownToastCount();
        click(change, R.id.bt_submit);
        settle(300);
        assertEquals(toasts, ShadowToast.shownToastCount());
        type(change, R.id.et_reset_pass, "654320");
        press(change, R.id.bt_submit);
        waitUntil(() -> "两次输入的密码不一致".equals(lastToast()));
        // Once the new and repeat passwords match, a wrong old password is caught by the server
        // and the screen stays open.
        type(change, R.id.et_old_pass, "1234567");
        type(change, R.id.et_reset_pass, "654321");
        press(change, R.id.bt_submit);
        waitUntil(() -> "原密码错误".equals(lastToast()));
        assertFalse(change.isFinishing());
        // The clear icon empties the old-password field and then hides itself.
        click(change, R.id.iv_clear);
        assertEquals("", text(change.getWindow().getDecorView(), R.id.et_old_pass));
        assertEquals(View.GONE, change.findViewById(R.id.iv_clear).getVisibility());
    }

    @Test
    public void changeThePhone() throws Exception {
        // The bind screen opened from the profile shows the change-number title. The new phone
        // must be stored locally, appear on the profile once the result is delivered, and be
        // accepted by the server with the unchanged password.
        MvpChangeInformActivity profile = openProfile(logIn());
        assertTrue(shows(profile, MEMBER_PHONE));
        click(profile, R.id.rel_phone);
        Intent started = nextStarted(profile);
        Activity bind = follow(started);
        assertTrue(shows(bind, "更换手机号"));
        type(bind, R.id.et_telephone, NEW_PHONE);
        click(bind, R.id.bt_verification);
        // The label prefix appears once sending succeeds; one more simulated second brings the
        // count to 5.
        waitUntil(() -> shows(bind, "已发送 "));
        idleFor(1000);
        assertTrue(shows(bind, "已发送 5"));
        type(bind, R.id.et_verification, server.lastCode(NEW_PHONE));
        click(bind, R.id.bt_register);
        waitUntil(bind::isFinishing);
        assertEquals("修改成功", lastToast());
        assertEquals(NEW_PHONE, PrefUtils.getString(app(), "phone", ""));
        giveBack(profile, started, bind);
        assertTrue(shows(profile, NEW_PHONE));
        assertEquals(200, postForm("/home/apitest/member_login", "phone", NEW_PHONE, "password", MEMBER_PASSWORD)
                .getIntValue("code"));
    }

    @Test
    public void aPhoneTakenOrNotMobileGetsNoCode() throws Exception {
        logIn();
        // Launched with isHavePhone false, the screen shows the bind title. A 10-digit number is
        // refused locally. The seeded member's own phone is refused by the server, the field is
        // cleared, and no code is recorded for it.
        Intent intent = new Intent().putExtra("isHavePhone", false);
        Activity bind = launch(MvpBindPhoneActivity.class, intent);
        assertTrue(shows(bind, "绑定手机号"));
        type(bind, R.id.et_telephone, "1370013700");
        click(bind, R.id.bt_verification);
        assertEquals("请输入正确的手机号", lastToast());
        type(bind, R.id.et_telephone, MEMBER_PHONE);
        click(bind, R.id.bt_verification);
        waitUntil(() -> "该手机号已注册".equals(lastToast()));
        assertEquals("", text(bind.getWindow().getDecorView(), R.id.et_telephone));
        assertEquals(null, server.lastCode(MEMBER_PHONE));
    }

    @Test
    public void changeTheAvatar() throws Exception {
        // A small file is written into the app's pictures folder for the picker grid to show at
        // position 0; its bytes are not a real image.
        File pictures = app().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            out.write("a picture".getBytes("UTF-8"));
        }
        MvpChangeInformActivity profile = openProfile(logIn());
        String before = PrefUtils.getString(app(), "member_img", "");
        click(profile, R.id.rel_head_image);
        Intent started = nextStarted(profile);
        Activity picker = follow(started);
        GridView grid = findGrid(picker.getWindow().getDecorView());
        // A null view and id 0 are enough here, because only the position is passed to the grid's
        // item listener.
        grid.performItemClick(null, 0, 0);
        giveBack(profile, started, picker);
        waitUntil(() -> "上传成功".equals(lastToast()));
        String after = PrefUtils.getString(app(), "member_img", "");
        // The avatar URL in the preferences must change to an uploaded path, and a broadcast with
        // the change-information action must have been sent.
        assertFalse(after.equals(before));
        assertTrue(after, after.contains("/upload/"));
        assertTrue(shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(i -> "shop.ui.activity.changeinfromation".equals(i.getAction())));
    }

    @Test
    public void anExpiredTokenOnUploadLeadsToTheLogIn() throws Exception {
        MvpChangeInformActivity profile = openProfile(logIn());
        PrefUtils.putString(app(), "token", "expired");
        // The picker screen is skipped. A result carrying the file path in the result list is
        // delivered directly, so the upload runs with the expired token, which must lead to the
        // log-in screen and clear the stored token.
        click(profile, R.id.rel_head_image);
        Intent started = nextStarted(profile);
        File file = new File(app().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("a picture".getBytes("UTF-8"));
        }
        Intent picked = new Intent().putStringArrayListExtra("result",
                new ArrayList<>(Collections.singletonList(file.getPath())));
        shadowOf(profile).receiveResult(started, Activity.RESULT_OK, picked);
        Intent login = nextStarted(profile);
        assertEquals(MvpLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("登陆失效,请重新登陆...", lastToast());
        assertEquals("", PrefUtils.getString(app(), "token", ""));
    }

    /**
     * Depth-first search of the view tree that returns the first GridView found. It returns null
     * when a subtree has none, which lets the parent's loop move on to the next child.
     */
    private static GridView findGrid(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    @Test
    public void changeSex() throws Exception {
        MvpChangeInformActivity profile = openProfile(logIn());
        assertEquals("男", text(profile.getWindow().getDecorView(), R.id.tv_sex));
        click(profile, R.id.rel_sex);
        Intent started = nextStarted(profile);
        // The sex extra carries the current value, 1 for the seeded 男. Choosing woman moves the
        // mark from zuo1 to zuo2, and saving stores 2.
        assertEquals("1", started.getStringExtra("sex"));
        Activity sex = follow(started);
        assertEquals(View.VISIBLE, sex.findViewById(R.id.zuo1).getVisibility());
        click(sex, R.id.rel_woman);
        assertEquals(View.GONE, sex.findViewById(R.id.zuo1).getVisibility());
        assertEquals(View.VISIBLE, sex.findViewById(R.id.zuo2).getVisibility());
        click(sex, R.id.tv_baocun);
        waitUntil(sex::isFinishing);
        giveBack(profile, started, sex);
        assertEquals("女", text(profile.getWindow().getDecorView(), R.id.tv_sex));
        assertEquals("2", PrefUtils.getString(app(), "sex", ""));
    }

    @Test
    public void changeTheNickname() throws Exception {
        MvpChangeInformActivity profile = openProfile(logIn());
        click(profile, R.id.rel_name);
        Intent started = nextStarted(profile);
        Activity name = follow(started);
        assertEquals("小农", text(name.getWindow().getDecorView(), R.id.et_name));
        // A single space is refused as an empty nickname.
        type(name, R.id.et_name, " ");
        click(name, R.id.tv_baocun);
        assertEquals("请输入昵称", lastToast());
        type(name, R.id.et_name, "大农");
        press(name, R.id.tv_baocun);
        waitUntil(name::isFinishing);
        giveBack(profile, started, name);
        assertEquals("大农", text(profile.getWindow().getDecorView(), R.id.tv_name));
    }

    @Test
    public void logOut() throws Exception {
        MvpMainActivity main = logIn();
        // The token is kept before logging out, so the server can be asked afterwards whether it
        // still accepts it; the answer must be 202.
        String token = PrefUtils.getString(app(), "token", "");
        AccountManagerActivity account = openAccount(main);
        assertTrue(shows(account, MEMBER_PHONE));
        click(account, R.id.bt_quit);
        View dialog = latestDialogContent();
        assertTrue(visibleTexts(dialog).contains("确定退出登录?"));
        // The dialog's confirm button is clicked directly on its content view.
        dialog.findViewById(R.id.bt_queding).performClick();
        waitUntil(account::isFinishing);
        assertEquals("", PrefUtils.getString(app(), "token", ""));
        assertTrue(shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(i -> "shop.ui.activity.quit".equals(i.getAction())));
        // the mine tab heard it
        assertTrue(shows(main, "登录/注册"));
        // The old token now gets 202 where a live one gets 200, so the log-out reached the server
        // and not just the app.
        assertEquals(202, postForm("/home/apitest/member_info", "token", token).getIntValue("code"));
    }
}
