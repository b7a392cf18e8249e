/*
 * Checks the notice tab of the main screen. openTab clicks layout_nearby and keeps the activity
 * and the news list in fields for the tests. The chat service is faked by putting an MQManager
 * into its static sInstance field through reflection; the @After step clears that field again, so
 * a fake never outlives its test. The tests cover news paging and opening, the unread badge and
 * the chat screen, the log-in the chat needs, and the hotline, which calls or only dials depending
 * on the CALL_PHONE permission.
 */
package com.lannenex.shop.land;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.activity.NewCustomerServiceActivity;
import com.lannenex.shop.activity.WebViewActivity;
import com.lannenex.shop.util.PrefUtils;
import com.meiqia.core.MQManager;
import com.meiqia.core.bean.MQMessage;
import com.meiqia.core.callback.OnGetMessageListCallback;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import q.rorbin.badgeview.QBadgeView;

/** The notice tab's news, customer chat and hotline. */
public class NoticeTest extends LandTestBase {

    private MvpMainActivity main;
    private RecyclerView news;

    private void openTab(MvpMainActivity main) {
        this.main = main;
        click(main, R.id.layout_nearby);
        news = main.findViewById(R.id.rv_list);
        // getAdapter is null until an adapter is set, hence the null check before the count.
        waitUntil(() -> news.getAdapter() != null && news.getAdapter().getItemCount() > 0);
        settle(50);
    }

    @Test
    public void readTheNewsPagedAndOpenOne() throws Exception {
        // Ten news rows join two already there, so the second page brings the total to 12.
        addRows("notices", 10, 1, "{title:'新闻#',describe:'d',content:'<p>#</p>',images:'',createtime:'2024-01-01'}");
        openTab(launch(MvpMainActivity.class));
        assertEquals(10, news.getAdapter().getItemCount());
        assertTrue(visibleTexts(item(news, 0)).contains("春节配送安排"));
        news.scrollToPosition(9);
        waitUntil(() -> news.getAdapter().getItemCount() == 12);
        item(news, 0).performClick();
        Intent page = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page receives the news content as raw html, not a URL.
        assertEquals("<p>春节期间(除夕至初三)暂停配送,初四起恢复。</p>", page.getStringExtra("html"));
        assertTrue(shows(follow(page), "春节配送安排"));
    }

    /** The number a badge view under the root shows. */
    private static int badge(View root) {
        // Searches depth-first and returns the first badge found; 0 is a real count, so -1 alone
        // means no badge below root.
        if (root instanceof QBadgeView) {
            return numberOf((QBadgeView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                int n = badge(((ViewGroup) root).getChildAt(i));
                if (n >= 0) {
                    return n;
                }
            }
        }
        return -1;
    }

    /** The chat service has as many unread messages as given. */
    private static void unread(int n) throws Exception {
        Field f = MQManager.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        // A negative n puts null back into the static field; otherwise an anonymous subclass
        // replaces it.
        f.set(null, n < 0 ? null : new MQManager() {
            @Override
            public void getUnreadMessages(OnGetMessageListCallback callback) {
                // A list of n null messages; only its size carries the unread count, and the
                // callback runs at once.
                callback.onSuccess(Arrays.asList(new MQMessage[n]));
            }
        });
    }

    @After
    public void noUnread() throws Exception {
        unread(-1);
    }

    @Test
    public void chatWithCustomerServiceAndSeeTheUnreadBadge() throws Exception {
        openTab(logIn());
        unread(2);
        // The fake is set after the tab opens, so the badge must reach 2 within this idle second.
        idleFor(1000);
        assertEquals(2, badge(main.findViewById(R.id.layout_nearby)));
        // Both the tab button and the chat entry carry the badge.
        assertEquals(2, badge(main.findViewById(R.id.ll_news)));
        click(main, R.id.ll_news);
        Intent chat = nextStarted(main);
        assertEquals(NewCustomerServiceActivity.class.getName(), chat.getComponent().getClassName());
        NewCustomerServiceActivity service = follow(chat);
        assertTrue(shows(service, "电话：" + MEMBER_PHONE));
        // The member id shown is the one stored in prefs at log-in.
        assertTrue(shows(service, "会员编号：" + PrefUtils.getInt(app(), "id", 0)));
        assertTrue(shows(service, "您有2条新消息"));
    }

    @Test
    public void chatWantsALogIn() {
        openTab(launch(MvpMainActivity.class));
        click(main, R.id.ll_news);
        // Without a member the chat toasts and starts the log-in screen.
        assertEquals("您还没有登陆，请登录", lastToast());
        assertEquals(MvpLoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    private void hotline(int button) {
        click(main, R.id.iv_phone);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog names the hotline number.
        assertTrue(visibleTexts(confirm.getWindow().getDecorView()).contains("确定拨打电话:400-000-0000"));
        confirm.findViewById(button).performClick();
        // Either button closes the dialog.
        assertTrue(!confirm.isShowing());
    }

    @Test
    public void callTheHotlineAfterConfirming() {
        openTab(launch(MvpMainActivity.class));
        hotline(R.id.tv_logout_cancel);
        // Cancelling starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        hotline(R.id.tv_logout_confirm);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // With the permission granted, confirming calls at once, with the dashes dropped from the
        // number.
        assertEquals("tel:4000000000", call.getDataString());
        shadowOf(app()).denyPermissions("android.permission.CALL_PHONE");
        hotline(R.id.tv_logout_confirm);
        // Once CALL_PHONE is denied, confirming only opens the dialer with the same number.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
