/*
 * Drives the log-in screen under Robolectric and checks both the state it leaves in the app and
 * what the server then says about it. Each test starts logged out because of the @Before step.
 * Tests type into fields, click, and wait for toasts or for the screen to finish. Results are read
 * from PrefUtils preferences, from static and private fields of the push and customer-chat
 * libraries, and from follow-up server calls. Covered paths are password log-in, the field checks,
 * SMS-code log-in with its resend countdown, tap debouncing, the WeChat entry without a client,
 * and guest browsing.
 */
package com.lannenex.shop.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.ForgetActivity;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.meiqia.core.MQManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import cn.jpush.android.api.JPushInterface;

/** Log in with a password, with an SMS code, with WeChat, or browse as a guest. */
public class LogInTest extends AccountTestBase {

    /**
     * Resets the app's stored data before every test; the checks that the token stays empty after
     * a refused log-in depend on starting from that state.
     */
    @Before
    public void loggedOut() {
        DataClear.DataClear(app());
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        // The cart is filled through the server API with a second token before the app logs in, so
        // the badge can only match if log-in reads the count from the server rather than from
        // local state.
        String other = token();
        int inCart = postForm("/home/api/add_member_cart", "member_token", other, "goods_id", "1", "goods_num", "3")
                .getJSONObject("data").getIntValue("card_number");
        MvpMainActivity main = logIn();
        assertEquals(MEMBER_PHONE, PrefUtils.getString(app(), "phone", ""));
        assertEquals("小农", PrefUtils.getString(app(), "member_name", ""));
        assertEquals(1, PrefUtils.getInt(app(), "id", 0));
        // Log-in sets the push alias to the member id, which is 1 here, matching the id preference
        // checked just above.
        assertEquals("1", ReflectionHelpers.getStaticField(JPushInterface.class, "sAlias"));
        // The chat manager's private online flag is read by reflection to show that log-in also
        // connected the customer chat.
        assertEquals(true, ReflectionHelpers.getField(MQManager.getInstance(app()), "mOnline"));
        assertTrue(inCart > 0);
        // The count returned by the add call must reach both the application-wide static and the
        // cart badge on the main screen.
        assertEquals(inCart, MyApplication.getCartNumber());
        assertEquals(inCart, badgeNumber(main.findViewById(R.id.rl_cartnumber)));
        // the token saved is one the server knows
        String token = PrefUtils.getString(app(), "token", "");
        // 200 is this endpoint's success code; a token that has been logged out gets 202 from the
        // same call in ProfileTest.
        assertEquals(200, postForm("/home/apitest/member_info", "token", token).getIntValue("code"));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        // The checks run in order. An empty username and an empty password are refused locally
        // with an immediate toast, while a wrong password needs a server round trip, hence
        // waitUntil instead of a direct assert.
        MvpLoginActivity login = logInScreen();
        click(login, R.id.login_submit);
        assertEquals("用户名不能为空", lastToast());
        type(login, R.id.username, MEMBER_PHONE);
        click(login, R.id.login_submit);
        assertEquals("密码不能为空", lastToast());
        type(login, R.id.password, "wrong1");
        click(login, R.id.login_submit);
        waitUntil(() -> "账号或密码错误".equals(lastToast()));
        // A refused log-in must leave the screen open and store no token.
        assertFalse(login.isFinishing());
        assertEquals("", PrefUtils.getString(app(), "token", ""));
    }

    @Test
    public void logInWithAnSmsCode() {
        // Switching to code log-in shows the send button and retitles the screen. The countdown is
        // driven by idleFor, which advances the simulated clock.
        MvpLoginActivity login = logInScreen();
        click(login, R.id.tv_codeloading);
        View send = login.findViewById(R.id.bt_verification);
        assertEquals(View.VISIBLE, send.getVisibility());
        assertTrue(shows(login, "手机账号登陆"));
        type(login, R.id.username, MEMBER_PHONE);
        click(login, R.id.bt_verification);
        waitUntil(() -> "验证码已发送".equals(lastToast()));
        // After one simulated second the label shows the remaining count 5 and the button stays
        // disabled.
        idleFor(1000);
        assertTrue(shows(login, "已发送 5"));
        assertFalse(send.isClickable());
        // A further full minute is well past the countdown, so the label reverts to resend and the
        // button is clickable again.
        idleFor(60000);
        assertTrue(shows(login, "重新发送"));
        assertTrue(send.isClickable());
        // The code is read back from the test server's record of what it sent to this phone, so no
        // real SMS is involved.
        type(login, R.id.password, server.lastCode(MEMBER_PHONE));
        click(login, R.id.login_submit);
        waitUntil(login::isFinishing);
        assertEquals(MEMBER_PHONE, PrefUtils.getString(app(), "phone", ""));
        assertFalse(PrefUtils.getString(app(), "token", "").isEmpty());
    }

    @Test
    public void smsCodeNeedsAMobileNumberAndTheRightCode() {
        MvpLoginActivity login = logInScreen();
        click(login, R.id.tv_codeloading);
        // The number is checked before any request is made. An empty field and an 11-digit number
        // with a 128 prefix are both refused by toast without waiting.
        click(login, R.id.bt_verification);
        assertEquals("请输入手机号", lastToast());
        type(login, R.id.username, "12800138000");
        click(login, R.id.bt_verification);
        assertEquals("请输入正确的手机号", lastToast());
        type(login, R.id.username, MEMBER_PHONE);
        // In code mode the password field holds the code, so an empty one gets the code-specific
        // message.
        click(login, R.id.login_submit);
        assertEquals("短信验证码不能为空", lastToast());
        type(login, R.id.password, "000000");
        click(login, R.id.login_submit);
        waitUntil(() -> "验证码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
        // switching back to the password clears the code typed
        click(login, R.id.tv_codeloading);
        assertEquals("", text(login.getWindow().getDecorView(), R.id.password));
        assertEquals(View.GONE, login.findViewById(R.id.bt_verification).getVisibility());
    }

    @Test
    public void aSecondTapWithinHalfASecondIsARepeatEvenAtTheSameMoment() {
        // The first click and the direct performClick land at the same simulated moment, so the
        // second counts as a repeat and only one start is queued. A tap made exactly 500 ms later
        // is accepted again.
        MvpLoginActivity login = logInScreen();
        View forget = login.findViewById(R.id.tv_forget_pass);
        click(login, R.id.tv_forget_pass);
        forget.performClick();
        assertEquals(ForgetActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // Nothing further was queued by the immediate second tap.
        assertNull(shadowOf(login).getNextStartedActivity());
        idleFor(500);
        forget.performClick();
        assertNotNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void logInWithWeChatIsRefused() {
        // No WeChat client is installed in the test environment, so the button only shows the
        // install prompt, the screen stays, and no token appears.
        MvpLoginActivity login = logInScreen();
        click(login, R.id.login_weixin);
        assertEquals("请先安装微信客户端！", lastToast());
        assertFalse(login.isFinishing());
        assertEquals("", PrefUtils.getString(app(), "token", ""));
    }

    @Test
    public void browseAsAGuest() {
        // A left-over token and cart count are planted first, so the test shows that the guest
        // path clears them and not merely that they were never set. The main screen is then
        // started with newtag "1" while the log-in screen finishes.
        PrefUtils.putString(app(), "token", "left-over");
        MyApplication.setCartNumber(4);
        MvpLoginActivity login = logInScreen();
        click(login, R.id.tv_whatever);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MvpMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("newtag"));
        assertTrue(login.isFinishing());
        assertEquals("", PrefUtils.getString(app(), "token", ""));
        assertEquals(0, MyApplication.getCartNumber());
    }
}
