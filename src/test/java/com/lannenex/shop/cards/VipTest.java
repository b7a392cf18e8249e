/*
 * Checks the VIP page and buying VIP for 99.00 with the balance, WeChat or Alipay. Paying with the
 * balance first passes two checks on the client, that a pay password exists and that the balance
 * is enough, both read from local preferences. Only then does the pay-password pad open, and the
 * server decides on the typed password. vip waits for the pay button's price text so that every
 * test starts from a loaded page.
 */
package com.lannenex.shop.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpMyBalanceActivity;
import com.lannenex.shop.activity.SettingPayPasswordActivity;
import com.lannenex.shop.util.PrefUtils;

import org.junit.Test;

/** The VIP page, and buying VIP with the balance, WeChat or Alipay. */
public class VipTest extends CardsBase {

    private Activity vip() throws Exception {
        Activity vip = fromMine(R.id.rel_vip);
        waitFor(vip, "立即支付99.00元");
        return vip;
    }

    @Test
    public void vipPage() throws Exception {
        Activity vip = vip();
        View root = vip.getWindow().getDecorView();
        // Before buying, the page shows the price of 99.00, the inactive state and the member's
        // name.
        assertEquals("99.00", text(root, R.id.tv_price));
        assertEquals("未激活", text(root, R.id.tv_explain));
        assertEquals("小农", text(root, R.id.tv_name));
        assertTrue(shows(vip, "购物95折"));
        assertTrue(shows(vip, "专属客服"));
    }

    @Test
    public void buyVipWithBalanceThroughThePayPassword() throws Exception {
        Activity vip = vip();
        press(vip, R.id.rel_balance);
        press(vip, R.id.bt_commit);
        payPass("111111");
        waitUntil(() -> "支付密码错误".equals(lastToast()));
        // A wrong password closes the pad, so a second commit is needed to open it again.
        assertNull(pad());
        press(vip, R.id.bt_commit);
        payPass("123456");
        waitUntil(() -> "会员开通成功！".equals(lastToast()));
        waitFor(vip, "已激活");
        assertTrue(shows(vip, "有效期至:"));
        // 500.00 minus the 99.00 fee gives 401.00.
        assertEquals("401.00", balanceShown());
    }

    @Test
    public void balancePayWantsAPayPasswordAndEnoughBalance() throws Exception {
        Activity vip = vip();
        press(vip, R.id.rel_balance);
        // Clearing the preference after choosing the balance makes the commit offer to set a
        // password instead of showing the pad.
        PrefUtils.putString(app(), "pay_pass", "");
        press(vip, R.id.bt_commit);
        assertEquals("您还未设置支付密码，前往设置?", text(latestDialogContent(), R.id.tv_update));
        tap(latestDialogContent(), R.id.bt_queding);
        assertEquals(SettingPayPasswordActivity.class.getName(), nextStarted(vip).getComponent().getClassName());
        PrefUtils.putString(app(), "pay_pass", "set");
        // 98.99 is one cent short of the 99.00 fee, so the commit offers to top up instead.
        PrefUtils.putString(app(), "balance", "98.99");
        press(vip, R.id.bt_commit);
        assertEquals("您的余额不够，前往充值?", text(latestDialogContent(), R.id.tv_update));
        tap(latestDialogContent(), R.id.bt_queding);
        assertEquals(MvpMyBalanceActivity.class.getName(), nextStarted(vip).getComponent().getClassName());
        // Neither check lets the pad appear.
        assertNull(pad());
    }

    @Test
    public void buyVipWithWeChatOrAlipayIsLeftUnpaid() throws Exception {
        Activity vip = vip();
        // Committing with the preselected method ends with the cancel toast; WeChat then leaves
        // the purchase unpaid, so the state stays inactive and the balance stays at 500.00.
        press(vip, R.id.bt_commit);
        waitUntil(() -> "会员开通取消！".equals(lastToast()));
        press(vip, R.id.rel_weixin);
        press(vip, R.id.bt_commit);
        frames(1000);
        assertEquals("未激活", text(vip.getWindow().getDecorView(), R.id.tv_explain));
        assertEquals("500.00", balanceShown());
    }
}
