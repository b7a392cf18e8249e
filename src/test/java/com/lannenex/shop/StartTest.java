/*
 * Checks the start of the app: the launcher's splash screen, the hand-over to the main screen, and
 * the main screen's tabs. The tests advance the main looper's clock to drive the splash countdown.
 * They then check which activity each step starts, using the shared waiting and clicking helpers
 * of the base class.
 */
package com.lannenex.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.activity.WebViewActivity;

import org.junit.Test;

/** The main screen: the splash with the server's ad hands over to the five tabs. */
public class StartTest extends ShopTestBase {

    /**
     * Starts the activity the launcher intent names and waits, for at most 30 seconds, until the
     * text 跳过 appears on it.
     */
    private Activity splash() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = follow(launcher);
        waitUntil(() -> shows(splash, "跳过 "));
        return splash;
    }

    @Test
    public void splashCountsDownThenOpensTheMainScreenWithTheHomeTab() throws Exception {
        Activity splash = splash();
        // Moves the looper clock on by 4000 ms so the countdown can run out and start the next
        // screen.
        idleFor(4000);
        Intent next = nextStarted(splash);
        assertEquals(MvpMainActivity.class.getName(), next.getComponent().getClassName());
        MvpMainActivity main = follow(next);
        RecyclerView pictures = main.findViewById(R.id.recycle_advertisement);
        // Passes once the advertisement list holds exactly three items; any other count fails the
        // test when the wait times out.
        waitUntil(() -> pictures.getAdapter().getItemCount() == 3);
        // the cart tab wants a log-in; the other tabs open in place
        click(main, R.id.layout_shopcar);
        // Robolectric's getNextStartedActivity hands out each started intent only once. So the
        // later tab clicks do not see this log-in intent again.
        assertEquals(MvpLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.layout_classify);
        waitUntil(() -> shows(main, "关中"));
        click(main, R.id.layout_nearby);
        waitUntil(() -> shows(main, "春节配送安排"));
        click(main, R.id.layout_center);
        waitUntil(() -> shows(main, "登录/注册"));
    }

    @Test
    public void tappingTheAdOpensItsLinkOverTheMainScreen() throws Exception {
        // The splash's own ad image must be clickable here. Tapping it passes the link on to the
        // main screen instead of waiting for the countdown.
        Activity splash = splash();
        ImageView ad = splash.findViewById(R.id.iv_image);
        assertTrue(ad.isClickable());
        ad.performClick();
        Intent next = nextStarted(splash);
        assertEquals("tiaozhuan", next.getStringExtra("tiaozhuan"));
        assertTrue(next.getStringExtra("link").endsWith("/page/welcome"));
        MvpMainActivity main = follow(next);
        // No wait is needed: follow runs the main screen's setup at once, and the web view intent
        // is already queued by then.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertNotNull(web);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(next.getStringExtra("link"), web.getStringExtra("link"));
    }

    @Test
    public void withNoAdTheSplashMovesOnAfterASecond() throws Exception {
        // Stopping the server makes the splash's request fail, which leaves its image unclickable.
        server.stop();
        Activity splash = follow(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        waitUntil(() -> !splash.findViewById(R.id.iv_image).isClickable());
        // The settle lets the failed request's callbacks land first. Then 1000 ms of looper clock
        // is enough to start the main screen.
        settle(300);
        idleFor(1000);
        assertEquals(MvpMainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
