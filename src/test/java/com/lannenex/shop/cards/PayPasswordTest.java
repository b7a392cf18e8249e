/*
 * Covers setting, changing and resetting the pay password, and then proves the new password by
 * buying VIP with the balance. payPassword opens the account page's pay-password screen in either
 * set mode or change mode, depending on the local "pay_pass" preference. digits types six digits
 * into the single input, and each complete entry moves the screen on one step: current password
 * (change mode only), then the new password, then the confirmation. assertPayPasswordIs succeeds
 * only if the server accepts the password, so it checks what the server stored and not only what
 * the screen shows.
 */
package com.lannenex.shop.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lannenex.shop.R;
import com.lannenex.shop.activity.ForgetPayPasswordActivity;
import com.lannenex.shop.util.PrefUtils;

import org.junit.Test;

/** Set the pay password, change it, reset a forgotten one with an SMS code. */
public class PayPasswordTest extends CardsBase {

    /** The pay password page of the account page; hasOne: whether the member has set one. */
    private Activity payPassword(boolean hasOne) throws Exception {
        // The account page is opened first and the preference is cleared afterwards, yet before
        // the pay-password page opens, so that page already sees no password and opens in set
        // mode.
        Activity account = fromMine(R.id.center_fragment_bar);
        if (!hasOne) {
            PrefUtils.putString(app(), "pay_pass", "");
        }
        click(account, R.id.rel_pay_password);
        return follow(nextStarted(account));
    }

    private static void digits(Activity a, String six) {
        // Each full entry is acted on as soon as it is typed, and the settle lets the screen move
        // to its next step.
        type(a, R.id.et_password, six);
        settle(10);
    }

    /** Pays for VIP with the balance, which the server accepts only with the right pay password. */
    private void assertPayPasswordIs(String pass) throws Exception {
        Activity vip = launch(com.lannenex.shop.base_member.ui.activity.MvpMemberActivity.class);
        waitFor(vip, "立即支付99.00元");
        press(vip, R.id.rel_balance);
        press(vip, R.id.bt_commit);
        payPass(pass);
        waitUntil(() -> "会员开通成功！".equals(lastToast()));
    }

    @Test
    public void setPayPassword() throws Exception {
        Activity set = payPassword(false);
        assertFalse(shows(set, "重置支付密码"));
        // Five digits do not move the screen on; six digits move it to the confirmation step.
        digits(set, "65432");
        assertTrue(shows(set, "请设置6位数字支付密码"));
        digits(set, "654321");
        assertTrue(shows(set, "请再次输入"));
        // a second entry that differs starts again
        digits(set, "123456");
        // After the mismatch the screen goes back to asking for a new password.
        assertEquals("两次密码不一致，请重新输入", lastToast());
        assertTrue(shows(set, "设置6位数字支付密码"));
        digits(set, "654321");
        digits(set, "654321");
        click(set, R.id.bt_commit);
        waitUntil(set::isFinishing);
        assertEquals("设置成功", lastToast());
        // On success the screen stores "已设置" in the preference, which is what it reads to decide
        // whether a password exists.
        assertEquals("已设置", PrefUtils.getString(app(), "pay_pass", ""));
        assertPayPasswordIs("654321");
    }

    @Test
    public void aConfirmationShortenedAfterItMatchedIsNotSent() throws Exception {
        Activity set = payPassword(false);
        digits(set, "654321");
        digits(set, "654321");
        // Shortening the confirmation after it matched must not submit: the screen stays open and
        // the preference stays empty.
        digits(set, "65432");
        click(set, R.id.bt_commit);
        settle(1000);
        assertFalse(set.isFinishing());
        assertEquals("", PrefUtils.getString(app(), "pay_pass", ""));
    }

    @Test
    public void changePayPassword() throws Exception {
        Activity change = payPassword(true);
        tap(change, "重置支付密码");
        assertTrue(shows(change, "输入当前支付密码"));
        // 123456 is the member's current pay password on the server.
        digits(change, "123456");
        digits(change, "654321");
        digits(change, "654321");
        click(change, R.id.bt_commit);
        waitUntil(change::isFinishing);
        assertEquals("修改成功", lastToast());
        assertPayPasswordIs("654321");
    }

    @Test
    public void changingWantsTheCurrentPayPassword() throws Exception {
        Activity change = payPassword(true);
        tap(change, "重置支付密码");
        // The wrong current password is only caught by the server when the change is committed,
        // and the screen stays open.
        digits(change, "111111");
        digits(change, "654321");
        digits(change, "654321");
        click(change, R.id.bt_commit);
        waitUntil(() -> "原支付密码错误".equals(lastToast()));
        assertFalse(change.isFinishing());
    }

    private Activity forgot() throws Exception {
        Activity page = payPassword(true);
        tap(page, "忘记支付密码");
        Intent next = nextStarted(page);
        assertEquals(ForgetPayPasswordActivity.class.getName(), next.getComponent().getClassName());
        Activity forgot = follow(next);
        click(forgot, R.id.bt_verification);
        waitUntil(() -> "验证码已发送".equals(lastToast()));
        // One second of clock moves the countdown, so the button shows its "sent" label with the
        // remaining seconds.
        idleFor(1000);
        assertTrue(shows(forgot, "已发送 "));
        return forgot;
    }

    @Test
    public void resetAForgottenPayPasswordWithAnSmsCode() throws Exception {
        Activity forgot = forgot();
        // Types the SMS code that the test server last sent to the member's phone.
        type(forgot, R.id.et_old_pass, server.lastCode(MEMBER_PHONE));
        type(forgot, R.id.et_new_pass, "654321");
        type(forgot, R.id.et_reset_pass, "654321");
        click(forgot, R.id.bt_submit);
        waitUntil(forgot::isFinishing);
        assertEquals("修改成功", lastToast());
        assertPayPasswordIs("654321");
    }

    @Test
    public void resetChecksSixDigitsAndTheCode() throws Exception {
        Activity forgot = forgot();
        String code = server.lastCode(MEMBER_PHONE);
        type(forgot, R.id.et_old_pass, code);
        type(forgot, R.id.et_new_pass, "654321");
        // A five-digit confirmation is stopped on the client: no request is sent, so the last
        // toast is still the one from sending the code.
        type(forgot, R.id.et_reset_pass, "65432");
        click(forgot, R.id.bt_submit);
        settle(300);
        assertEquals("验证码已发送", lastToast());
        type(forgot, R.id.et_reset_pass, "654320");
        click(forgot, R.id.bt_submit);
        waitUntil(() -> "两次输入的密码不一致".equals(lastToast()));
        // Picks a six-digit code that is certain to differ from the real one.
        type(forgot, R.id.et_old_pass, code.equals("000000") ? "000001" : "000000");
        type(forgot, R.id.et_reset_pass, "654321");
        click(forgot, R.id.bt_submit);
        waitUntil(() -> "验证码错误".equals(lastToast()));
        assertFalse(forgot.isFinishing());
    }
}
