/*
 * Covers registering a new member, the agreement and privacy screens reached from the register
 * screen, and resetting a forgotten password, each started from the log-in screen. Codes sent
 * during the tests are read back from the test server. Success is proven by logging in with the
 * new credentials on the original log-in screen through logInAs.
 */
package com.lannenex.shop.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lannenex.shop.R;
import com.lannenex.shop.activity.AgreementActivity;
import com.lannenex.shop.activity.ForgetActivity;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpRegisterActivity;
import com.lannenex.shop.activity.TradyActivity;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;

/** Register, read the agreement and the privacy policy, reset a forgotten password. */
public class RegisterTest extends AccountTestBase {
    /**
     * A number not registered on the seeded server.
     */
    private static final String NEW_PHONE = "13900139000";

    @Before
    public void loggedOut() {
        DataClear.DataClear(app());
    }

    /**
     * Opens the register screen from a fresh log-in screen and returns it as the activity that was
     * started.
     */
    private MvpRegisterActivity register() throws Exception {
        MvpLoginActivity login = logInScreen();
        click(login, R.id.bt_register);
        return follow(nextStarted(login));
    }

    /**
     * A log-in counts as done only once the screen finishes and the phone has reached the
     * preferences.
     */
    private void logInAs(MvpLoginActivity login, String phone, String password) {
        type(login, R.id.username, phone);
        type(login, R.id.password, password);
        click(login, R.id.login_submit);
        waitUntil(login::isFinishing);
        assertEquals(phone, PrefUtils.getString(app(), "phone", ""));
    }

    @Test
    public void registerThenLogIn() throws Exception {
        MvpLoginActivity login = logInScreen();
        click(login, R.id.bt_register);
        MvpRegisterActivity register = follow(nextStarted(login));
        type(register, R.id.et_phone, NEW_PHONE);
        click(register, R.id.bt_verification);
        waitUntil(() -> "发送验证码成功".equals(lastToast()));
        idleFor(1000);
        assertTrue(shows(register, "已发送 5"));
        type(register, R.id.et_verification, server.lastCode(NEW_PHONE));
        type(register, R.id.et_password, "abcd1234");
        type(register, R.id.et_repeat_password, "abcd1234");
        press(register, R.id.bt_register);
        // On success the register screen toasts, finishes and starts the log-in screen again. The
        // single-task assertion is what lets logInAs reuse the first log-in screen object.
        Intent next = nextStarted(register);
        assertEquals("注册成功", lastToast());
        assertTrue(register.isFinishing());
        assertSingleTask("Android brings back the log-in screen that is open instead of a second one", next);
        logInAs(login, NEW_PHONE, "abcd1234");
    }

    @Test
    public void registerChecksTheFieldsAndThePhone() throws Exception {
        // The checks come in order: empty phone, then a password mismatch of one extra character,
        // then an empty code, then a wrong code that only the server can reject.
        MvpRegisterActivity register = register();
        click(register, R.id.bt_register);
        assertEquals("手机号不能为空", lastToast());
        type(register, R.id.et_phone, NEW_PHONE);
        type(register, R.id.et_password, "abcd1234");
        type(register, R.id.et_repeat_password, "abcd12345");
        press(register, R.id.bt_register);
        assertEquals("两次输入密码必须相同", lastToast());
        type(register, R.id.et_repeat_password, "abcd1234");
        press(register, R.id.bt_register);
        assertEquals("验证码不能为空", lastToast());
        type(register, R.id.et_verification, "123456");
        press(register, R.id.bt_register);
        waitUntil(() -> "验证码错误".equals(lastToast()));
        assertFalse(register.isFinishing());
        // a phone already registered gets no code
        type(register, R.id.et_phone, MEMBER_PHONE);
        click(register, R.id.bt_verification);
        waitUntil(() -> "该手机号已注册".equals(lastToast()));
        // settle gives any late send time to record a code, so the null that follows shows none
        // was sent.
        settle(200);
        assertNull(server.lastCode(MEMBER_PHONE));
        // A 10-digit number is refused locally with an immediate toast.
        type(register, R.id.et_phone, "1390013900");
        press(register, R.id.bt_verification);
        assertEquals("请输入正确的手机号", lastToast());
    }

    @Test
    public void readTheAgreementAndThePrivacyPolicy() throws Exception {
        MvpRegisterActivity register = register();
        click(register, R.id.yonghuxieyi);
        Activity agreement = follow(nextStarted(register));
        assertEquals(AgreementActivity.class, agreement.getClass());
        assertTrue(shows(agreement, "用户协议"));
        // The back icon finishes the agreement screen before the privacy policy is opened from the
        // register screen.
        click(agreement, R.id.iv_back);
        assertTrue(agreement.isFinishing());
        click(register, R.id.yinsizhengce);
        Activity policy = follow(nextStarted(register));
        assertEquals(TradyActivity.class, policy.getClass());
        assertTrue(shows(policy, "隐私政策"));
        assertTrue(shows(policy, "一、用户个人信息"));
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        MvpLoginActivity login = logInScreen();
        click(login, R.id.tv_forget_pass);
        ForgetActivity forget = follow(nextStarted(login));
        type(forget, R.id.et_phone, MEMBER_PHONE);
        click(forget, R.id.bt_verification);
        // The code the server records for the member's phone is typed in, so the reset uses a real
        // code.
        waitUntil(() -> "验证码已发送".equals(lastToast()));
        type(forget, R.id.et_verification, server.lastCode(MEMBER_PHONE));
        type(forget, R.id.et_new_pass, "newpass88");
        // The commit button becomes clickable once phone, code and new password are all filled.
        assertTrue(forget.findViewById(R.id.bt_commit).isClickable());
        click(forget, R.id.bt_commit);
        waitUntil(forget::isFinishing);
        assertEquals("密码修改成功", lastToast());
        logInAs(login, MEMBER_PHONE, "newpass88");
    }

    @Test
    public void resetChecksThePhoneAndTheCode() throws Exception {
        ForgetActivity forget = launch(ForgetActivity.class);
        // A number starting with 2 is refused locally and leaves the commit button not clickable.
        type(forget, R.id.et_phone, "23800138000");
        click(forget, R.id.bt_verification);
        assertEquals("请输入正确的手机号", lastToast());
        assertFalse(forget.findViewById(R.id.bt_commit).isClickable());
        type(forget, R.id.et_phone, MEMBER_PHONE);
        // With a valid phone but no code, commit gives the missing-code toast.
        click(forget, R.id.bt_commit);
        assertEquals("请输入验证码", lastToast());
        type(forget, R.id.et_verification, "999999");
        type(forget, R.id.et_new_pass, "newpass88");
        press(forget, R.id.bt_commit);
        waitUntil(() -> "验证码错误".equals(lastToast()));
        assertFalse(forget.isFinishing());
        // a phone cut short after all three fields were filled takes the button away again
        type(forget, R.id.et_phone, "1380013800");
        assertFalse(forget.findViewById(R.id.bt_commit).isClickable());
    }
}
