/*
 * Tests the home tab once the main screen has loaded. The banner pager turns on its own and opens
 * a web page with its name, link and share URL; the advertisement pictures open a web page or the
 * card center; the base link sends an intent that is handed to the open main screen. Other tests
 * check the cart badge after a pull, and the share buttons of the home and base tabs. Each test
 * reads the started intent with nextStarted before following or delivering it.
 */
package com.lannenex.shop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.activity.WebViewActivity;
import com.lannenex.shop.base_card.ui.activity.MvpCardCenterActivity;

import org.junit.Test;

/** The home tab and where its banner, pictures and links lead. */
public class HomeTabTest extends HomeTestBase {

    private static ViewPager pager(MvpMainActivity main) {
        // The banner keeps its ViewPager as its first child; waiting for an adapter means callers
        // only touch the pager once it has pages.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        waitUntil(() -> pager.getAdapter() != null);
        return pager;
    }

    @Test
    public void homeShowsBannerPicturesAndCartBadgeAndPullsFreshData() throws Exception {
        MvpMainActivity main = logIn();
        main.findViewById(R.id.layout_home).performClick();
        RecyclerView pictures = main.findViewById(R.id.recycle_advertisement);
        // Three pictures are expected: position 1 opens a web page and position 2 the card center.
        waitUntil(() -> pictures.getAdapter().getItemCount() == 3);
        ViewPager banner = pager(main);
        int first = banner.getCurrentItem();
        idleFor(2000);
        // Two seconds of idling must move the banner on by exactly one page, e.g. from item 0 to
        // item 1.
        assertEquals("the banner turns every 2 s", first + 1, banner.getCurrentItem());
        assertEquals(0, cartBadgeNumber(main));
        // the member's other phone fills the cart; pulling the home tab down shows it
        postAsMember("/home/api/add_member_cart", "goods_id", "1", "goods_num", "2");
        // pulled down, the page tells its listener (the home tab) to refresh
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().findFragmentById(R.id.contents)).onRefresh();
        // The badge must read 2, the goods_num posted, though only one line was added to the cart.
        waitUntil(() -> cartBadgeNumber(main) == 2);
    }

    @Test
    public void bannerAndPictureOpenTheirPages() throws Exception {
        MvpMainActivity main = openMain();
        ViewPager banner = pager(main);
        banner.getChildAt(0).performClick();
        Intent page = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("春季鲜果节", page.getStringExtra("name"));
        assertTrue(page.getStringExtra("link").endsWith("/page/fruit"));
        assertTrue(page.getStringExtra("newenjoy_url").endsWith("/share/fruit"));
        WebViewActivity web = follow(page);
        assertTrue(shows(web, "春季鲜果节"));

        RecyclerView pictures = main.findViewById(R.id.recycle_advertisement);
        // item binds a fresh holder for position 1, so the click listener set while binding runs
        // without scrolling the list.
        item(pictures, 1).findViewById(R.id.iv_image).performClick();
        page = nextStarted(main);
        assertEquals("时令蔬菜", page.getStringExtra("name"));
        assertTrue(page.getStringExtra("link").endsWith("/page/veg"));
        assertEquals("时令蔬菜", page.getStringExtra("share_title"));
    }

    @Test
    public void lastPictureOpensTheCardCenter() throws Exception {
        MvpMainActivity main = openMain();
        RecyclerView pictures = main.findViewById(R.id.recycle_advertisement);
        item(pictures, 2).findViewById(R.id.iv_image).performClick();
        Intent next = nextStarted(main);
        assertEquals(MvpCardCenterActivity.class.getName(), next.getComponent().getClassName());
        MvpCardCenterActivity center = follow(next);
        assertTrue(shows(center, "礼品卡"));
    }

    @Test
    public void baseLinkSwitchesTheMainScreenToTheBaseTab() throws Exception {
        MvpMainActivity main = openMain();
        main.findViewById(R.id.ll_goto_land).performClick();
        Intent next = nextStarted(main);
        assertEquals(MvpMainActivity.class.getName(), next.getComponent().getClassName());
        // Because of the single-task launch mode, deliver hands the intent to the main screen
        // already open through newIntent and starts no second one.
        assertSingleTask("the open main screen receives it", next);
        deliver(next);
        waitUntil(() -> shows(main, "关中"));
    }

    @Test
    public void homeAndBaseTabsShareTheirPage() {
        MvpMainActivity main = openMain();
        click(main, R.id.iv_share);
        waitUntil(() -> "分享取消".equals(lastToast()));
        click(main, R.id.layout_classify);
        waitUntil(() -> shows(main, "关中"));
        idleFor(600);
        click(main, R.id.iv_share);
        // The two toasts differ only by the trailing "!", which is what tells the base tab's share
        // from the home tab's.
        waitUntil(() -> "分享取消!".equals(lastToast()));
    }
}
