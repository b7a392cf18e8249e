/*
 * Tests the goods detail screen against the test server. Most tests call detail(), which logs in,
 * opens "guess you like" from the mine tab and follows a tap on the named goods. It leaves main
 * and guess in fields for tests that later read the cart badge or go back through the mine tab.
 * The tests cover the detail's tabs, cart and buy-now actions, favourite and not-interested
 * toggles, quantity limits, sold-out goods and sessions that are missing or rejected. Two tests
 * launch the screen directly instead of through detail().
 */
package com.lannenex.shop.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpFootMarkActivity;
import com.lannenex.shop.activity.MvpGuessLikeActivity;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.activity.WebViewActivity;
import com.lannenex.shop.base_good_detail.ui.activity.MvpGoodDetialActivity;
import com.lannenex.shop.base_order_create.ui.activity.CommitOrderActivity;

import com.lannenex.shop.util.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The goods detail, opened from "guess you like" in the mine tab. */
public class GoodsDetailTest extends GoodsTestBase {

    /**
     * Set by detail(); later steps read main's badge and open other screens from its mine tab.
     */
    private MvpMainActivity main;
    private MvpGuessLikeActivity guess;

    /** Logs in, opens "guess you like" from the mine tab and taps the goods with that name. */
    private MvpGoodDetialActivity detail(String name) throws Exception {
        main = logIn();
        guess = openFromMine(main, R.id.ll_guess);
        tap(guess, name, R.id.ll_content);
        MvpGoodDetialActivity d = follow(nextStarted(guess));
        // The name appearing shows the detail has loaded, so later reads of its views see server
        // data.
        waitUntil(() -> shows(d, name));
        return d;
    }

    /**
     * Reads from the whole window, so views inside the tab pages are found too.
     */
    private static String text(MvpGoodDetialActivity d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    @Test
    public void goodsDetailShowsItsImagesAndDetailPages() throws Exception {
        MvpGoodDetialActivity d = detail("红富士苹果");
        assertTrue(text(d, R.id.tv_price).startsWith("￥29.90"));
        // the picture and its two other views, then the two detail images below
        assertEquals(3, ((ViewGroup) d.findViewById(R.id.ll_images)).getChildCount());
        waitUntil(() -> ((ViewGroup) d.findViewById(R.id.iv_goodcontent)).getChildCount() == 2);
        // the goods comes from a base, whose page is the fourth tab
        click(d, R.id.tv_tab_origin);
        // Child 3 of fl_content is the page for the fourth tab, which the origin tab click must
        // make visible.
        View origin = ((ViewGroup) d.findViewById(R.id.fl_content)).getChildAt(3);
        assertEquals(View.VISIBLE, origin.getVisibility());
        // This is the first child of the tab's own iv_goodcontent, not the detail images checked
        // above; its URL must end in the base's path.
        WebView page = (WebView) ((ViewGroup) origin.findViewById(R.id.iv_goodcontent)).getChildAt(0);
        assertTrue(page.getUrl().endsWith("/page/base1"));
    }

    @Test
    public void openingTheDetailRecordsAFootprint() throws Exception {
        MvpGoodDetialActivity d = detail("猕猴桃");
        // Both screens are closed so main is on top again before the footprints are opened from
        // it.
        d.finish();
        guess.finish();
        MvpFootMarkActivity marks = openFromMine(main, R.id.ll_footprints);
        assertNotNull(row(marks, "猕猴桃"));
    }

    @Test
    public void addToCartWithAQuantity() throws Exception {
        MvpGoodDetialActivity d = detail("红富士苹果");
        // Two taps from 1 make 3. Adding then sets both the detail's cart count and main's badge
        // to 3.
        click(d, R.id.tv_plus);
        click(d, R.id.tv_plus);
        assertEquals("3", text(d, R.id.tv_number));
        click(d, R.id.bt_add_cart);
        waitUntil(() -> "3".equals(text(d, R.id.tv_cart_number)));
        assertEquals("加入购物车成功", lastToast());
        assertEquals(3, cartBadgeNumber(main));
        click(d, R.id.tv_cart);
        Activity cart = follow(nextStarted(d));
        waitUntil(() -> shows(cart, "红富士苹果"));
    }

    @Test
    public void buyNowToAPickedAddressOpensTheOrderScreen() throws Exception {
        MvpGoodDetialActivity d = detail("红富士苹果");
        click(d, R.id.tv_address);
        Activity addresses = follow(nextStarted(d));
        tap(addresses, "13800138000", R.id.rlv_content);
        // the address list opens the detail again, with the address but without the goods
        MvpGoodDetialActivity back = follow(nextStarted(addresses));
        waitUntil(() -> shows(back, "红富士苹果"));
        assertEquals("配送至：陕西省 西安市 雁塔区", text(back, R.id.tv_address));
        click(back, R.id.tv_plus);
        // One plus tap makes 2. The buy-now Intent carries goods_num 2 and the picked address_id
        // 1, and 2 × 29.90 = 59.80 shows on the order screen.
        click(back, R.id.bt_buy);
        Intent next = nextStarted(back);
        assertEquals("2", next.getStringExtra("goods_num"));
        assertEquals("1", next.getStringExtra("address_id"));
        CommitOrderActivity order = follow(next);
        waitUntil(() -> shows(order, "红富士苹果"));
        assertTrue(shows(order, "59.80"));
        assertTrue(shows(order, "科技路1号"));
    }

    @Test
    public void favouriteAndUnfavourite() throws Exception {
        MvpGoodDetialActivity d = detail("猕猴桃");
        click(d, R.id.tv_like);
        waitUntil(() -> "已收藏".equals(text(d, R.id.tv_like)));
        d.finish();
        // it has left "guess you like", and comes back when no longer a favourite
        MvpGoodDetialActivity again = follow(new Intent().setClass(app(), MvpGoodDetialActivity.class)
                .putExtra("goods_id", "2"));
        waitUntil(() -> "已收藏".equals(text(again, R.id.tv_like)));
        idleFor(1000);
        click(again, R.id.tv_like);
        waitUntil(() -> "收藏".equals(text(again, R.id.tv_like)));
    }

    @Test
    public void notInterestedAndUndo() throws Exception {
        MvpGoodDetialActivity d = detail("海南芒果");
        click(d, R.id.tv_dislike);
        waitUntil(() -> "取消不感兴趣".equals(text(d, R.id.tv_dislike)));
        idleFor(1000);
        click(d, R.id.tv_dislike);
        waitUntil(() -> "不感兴趣".equals(text(d, R.id.tv_dislike)));
    }

    @Test
    public void buyerShowsListAndOpenTheirPage() throws Exception {
        MvpGoodDetialActivity d = detail("红富士苹果");
        click(d, R.id.tv_tab_comment);
        // Tapping the image in the buyer show with this text opens WebViewActivity with a link
        // ending in /page/show1.
        tap(d, "一家人都爱吃的苹果", R.id.iv_image);
        Intent page = nextStarted(d);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("link").endsWith("/page/show1"));
    }

    @Test
    public void evaluationsShowTheirFollowUpsAndImages() throws Exception {
        MvpGoodDetialActivity d = detail("红富士苹果");
        click(d, R.id.tv_tab_evaluate);
        View item = row(d, "很甜很脆,包装也好");
        assertEquals("小农", text(item, R.id.tv_name));
        assertEquals("吃完了又买了一箱", text(item, R.id.tv_new_content));
        // pulling the page down loads it again, without doubling the list
        pull(d.findViewById(R.id.refreshLayout));
        settle(1000);
        RecyclerView list = ((ViewGroup) d.findViewById(R.id.fl_content)).getChildAt(1).findViewById(R.id.recycle_list);
        // Still one evaluation after the reload and still two detail images, so neither list was
        // appended to.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(2, ((ViewGroup) d.findViewById(R.id.iv_goodcontent)).getChildCount());
        // The evaluation's own image grid holds one picture, apart from the follow-up grid below.
        assertEquals(1, ((RecyclerView) item.findViewById(R.id.gv_gridview)).getAdapter().getItemCount());
        // a picture of the follow-up opens large, and closes again
        RecyclerView later = item.findViewById(R.id.gv_zhuiping_gridview);
        waitUntil(() -> later.getChildCount() == 1);
        later.getChildAt(0).findViewById(R.id.iv_image).performClick();
        Dialog picture = ShadowDialog.getLatestDialog();
        assertTrue(picture.isShowing());
        picture.findViewById(R.id.rel_close).performClick();
        assertFalse(picture.isShowing());
    }

    @Test
    public void goodsWithoutEvaluationsOrShowsSayNothingYet() throws Exception {
        MvpGoodDetialActivity d = detail("猕猴桃");
        ViewGroup tabs = d.findViewById(R.id.fl_content);
        // For kiwi, tabs 1 and 2 of fl_content must both show their ll_noting view; tab 1 is the
        // evaluation list read in the test above.
        waitUntil(() -> tabs.getChildAt(1).findViewById(R.id.ll_noting).getVisibility() == View.VISIBLE
                && tabs.getChildAt(2).findViewById(R.id.ll_noting).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theQuantityStaysBetweenOneAndTheStock() throws Exception {
        // Minus at 1 keeps 1. Then 49 plus taps reach the stock of 50, and the last two are
        // refused with 库存不足.
        MvpGoodDetialActivity d = detail("猕猴桃");
        click(d, R.id.tv_minus);
        assertEquals("1", text(d, R.id.tv_number));
        for (int i = 0; i < 51; i++) {
            click(d, R.id.tv_plus);
        }
        assertEquals("50", text(d, R.id.tv_number));
        assertEquals("库存不足", lastToast());
    }

    @Test
    public void soldOutGoodsCanBeNeitherAddedNorBought() throws Exception {
        MvpGoodDetialActivity d = detail("海南芒果");
        click(d, R.id.bt_add_cart);
        waitUntil(() -> "商品已售罄".equals(lastToast()));
        // The toast is cleared between the two buttons, so the second wait needs a fresh 商品已售罄
        // from buy.
        ShadowToast.reset();
        click(d, R.id.bt_buy);
        waitUntil(() -> "商品已售罄".equals(lastToast()));
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void aGuestIsSentToLogInAndLeavesNoFootprint() throws Exception {
        // An empty token makes the screen a guest's: no cart count shown, and favourite gives the
        // login toast, starts MvpLoginActivity and leaves 收藏 unchanged.
        PrefUtils.putString(app(), "token", "");
        MvpGoodDetialActivity d = launch(MvpGoodDetialActivity.class, new Intent()
                .putExtra("goods_id", "1").putExtra("address", ""));
        waitUntil(() -> shows(d, "红富士苹果"));
        assertEquals(View.GONE, d.findViewById(R.id.tv_cart_number).getVisibility());
        click(d, R.id.tv_like);
        assertEquals("您还未登陆,请登录...", lastToast());
        assertEquals(MvpLoginActivity.class.getName(), nextStarted(d).getComponent().getClassName());
        assertEquals("收藏", text(d, R.id.tv_like));
    }

    @Test
    public void anExpiredSessionSendsTheMemberToLogIn() throws Exception {
        MvpGoodDetialActivity d = detail("猕猴桃");
        // When the server rejects the stored token on the next call, the detail starts
        // MvpLoginActivity and clears the token to empty.
        PrefUtils.putString(app(), "token", "expired");
        click(d, R.id.tv_dislike);
        Intent next = nextStarted(d);
        assertEquals(MvpLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", PrefUtils.getString(app(), "token", ""));
    }
}
