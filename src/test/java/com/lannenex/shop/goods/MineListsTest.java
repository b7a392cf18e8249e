/*
 * Drives the goods lists of the mine tab: collections, footmarks, dislikes and guess-you-like.
 * Each test logs in, posts goods to the member's lists through the server API, opens the screen
 * through openFromMine, then finds rows by the text they show and taps their views. The delete
 * tests share one order: bt_editor turns editing on, rows are chosen, bt_balance asks for
 * confirmation, confirmDelete accepts it, and the test waits for the reloaded list. The last test
 * opens collections as a guest and expects the login screen instead.
 */
package com.lannenex.shop.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpCollectionActivity;
import com.lannenex.shop.activity.MvpDisLikeActivity;
import com.lannenex.shop.activity.MvpFootMarkActivity;
import com.lannenex.shop.activity.MvpGuessLikeActivity;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/** The goods lists of the mine tab. */
public class MineListsTest extends GoodsTestBase {

    /** Confirms the delete dialog the lists ask with. */
    private static void confirmDelete() {
        // ShadowDialog gives only the newest dialog, so this must run right after bt_balance opens
        // the confirmation; any dialog opened in between would be the one clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // bt_queding is the confirm button of the dialog's layout; the click's follow-up work is
        // then let run before the test goes on.
        dialog.findViewById(R.id.bt_queding).performClick();
        idleFor(0);
    }

    /**
     * The row leaves only after the server answers and the list loads again, so the test waits for
     * it instead of asserting at once.
     */
    private static void waitGone(Activity a, String text) {
        waitUntil(() -> !shows(a, text));
    }

    @Test
    public void collectionsShowAllOrOnlyInStock() throws Exception {
        MvpMainActivity main = logIn();
        postAsMemberExpectingSuccess("/home/api/add_like_goods", "goods_id", "1");
        postAsMemberExpectingSuccess("/home/api/add_like_goods", "goods_id", "3");
        // The generic return takes the type of the variable it is assigned to, so if a different
        // screen opened, the cast inserted here would throw ClassCastException.
        MvpCollectionActivity likes = openFromMine(main, R.id.ll_collection);
        assertNotNull(row(likes, "红富士苹果"));
        assertNotNull(row(likes, "海南芒果"));
        shown(likes, "仅看有货").performClick();
        idleFor(0);
        // The in-stock list is read from fragment index 1 of the activity's fragment manager, so
        // these checks look only at that fragment's views and not at the full list, which still
        // shows the mango.
        View inStock = likes.getSupportFragmentManager().getFragments().get(1).getView();
        waitUntil(() -> visibleTexts(inStock).contains("红富士苹果"));
        assertFalse(visibleTexts(inStock).contains("海南芒果"));
        // collected meanwhile elsewhere: pulling the list down brings it in
        postAsMemberExpectingSuccess("/home/api/add_like_goods", "goods_id", "5");
        pull(inStock.findViewById(R.id.refreshLayout));
        waitUntil(() -> visibleTexts(inStock).contains("高山娃娃菜"));
        // A count of exactly one apple shows that pulling replaces the rows instead of appending a
        // second page of the same goods.
        assertEquals(1, Collections.frequency(visibleTexts(inStock), "红富士苹果"));
    }

    @Test
    public void removeSeveralCollections() throws Exception {
        MvpMainActivity main = logIn();
        postAsMemberExpectingSuccess("/home/api/add_like_goods", "goods_id", "1");
        postAsMemberExpectingSuccess("/home/api/add_like_goods", "goods_id", "2");
        postAsMemberExpectingSuccess("/home/api/add_like_goods", "goods_id", "4");
        MvpCollectionActivity likes = openFromMine(main, R.id.ll_collection);
        row(likes, "有机西红柿");
        // Only with editing on does a row's ll_choose choose it; tv_numbers then counts the chosen
        // rows, 2 after the two taps below.
        click(likes, R.id.bt_editor);
        tap(likes, "红富士苹果", R.id.ll_choose);
        tap(likes, "猕猴桃", R.id.ll_choose);
        assertEquals("2", text(likes.getWindow().getDecorView(), R.id.tv_numbers));
        likes.findViewById(R.id.bt_balance).performClick();
        confirmDelete();
        // the list loads again from the server
        waitUntil(() -> shows(likes, "有机西红柿") && !shows(likes, "猕猴桃"));
        idleFor(1000);
        assertFalse(shows(likes, "红富士苹果"));
    }

    @Test
    public void footmarksAreGroupedByDay() throws Exception {
        MvpMainActivity main = logIn();
        postAsMemberExpectingSuccess("/home/api/add_goods_track", "goods_id", "5");
        postAsMemberExpectingSuccess("/home/api/add_goods_track", "goods_id", "6");
        MvpFootMarkActivity marks = openFromMine(main, R.id.ll_footprints);
        // The day header is matched as today's date in yyyy-MM-dd form, so the tracks posted just
        // now must fall in today's group.
        assertNotNull(row(marks, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())));
        assertNotNull(row(marks, "高山娃娃菜"));
        assertNotNull(row(marks, "土鸡蛋"));
    }

    @Test
    public void deleteFootmarks() throws Exception {
        MvpMainActivity main = logIn();
        postAsMemberExpectingSuccess("/home/api/add_goods_track", "goods_id", "5");
        postAsMemberExpectingSuccess("/home/api/add_goods_track", "goods_id", "6");
        MvpFootMarkActivity marks = openFromMine(main, R.id.ll_footprints);
        row(marks, "土鸡蛋");
        click(marks, R.id.bt_editor);
        tap(marks, "土鸡蛋", R.id.ll_choose);
        click(marks, R.id.bt_balance);
        confirmDelete();
        waitGone(marks, "土鸡蛋");
        assertTrue(shows(marks, "高山娃娃菜"));
        // choosing the day chooses the rest of its goods, and the day goes with them
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // After the egg is deleted, one footmark is left under today; choosing the day's
        // ll_shop_choice chooses it, which is why tv_numbers reads 1.
        tap(marks, today, R.id.ll_shop_choice);
        assertEquals("1", text(marks.getWindow().getDecorView(), R.id.tv_numbers));
        click(marks, R.id.bt_balance);
        confirmDelete();
        waitGone(marks, today);
        assertFalse(shows(marks, "高山娃娃菜"));
    }

    @Test
    public void aDayTappedOutsideEditingChoosesNothing() throws Exception {
        MvpMainActivity main = logIn();
        postAsMemberExpectingSuccess("/home/api/add_goods_track", "goods_id", "5");
        MvpFootMarkActivity marks = openFromMine(main, R.id.ll_footprints);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // Here bt_editor is never pressed, so the same tap that chose a day's goods above leaves
        // the count at 0.
        tap(marks, today, R.id.ll_shop_choice);
        assertEquals("0", text(marks.getWindow().getDecorView(), R.id.tv_numbers));
    }

    @Test
    public void dislikesListAndRemoveAll() throws Exception {
        MvpMainActivity main = logIn();
        postAsMemberExpectingSuccess("/home/api/add_dislike_goods", "goods_id", "3");
        postAsMemberExpectingSuccess("/home/api/add_dislike_goods", "goods_id", "6");
        MvpDisLikeActivity dislikes = openFromMine(main, R.id.ll_dislike);
        assertNotNull(row(dislikes, "海南芒果"));
        assertNotNull(row(dislikes, "土鸡蛋"));
        click(dislikes, R.id.bt_editor);
        // In editing, ll_image chooses every row at once: with two dislikes the count goes from 0
        // to 2.
        click(dislikes, R.id.ll_image);
        assertEquals("2", text(dislikes.getWindow().getDecorView(), R.id.tv_numbers));
        click(dislikes, R.id.bt_balance);
        confirmDelete();
        waitGone(dislikes, "海南芒果");
        assertFalse(shows(dislikes, "土鸡蛋"));
    }

    @Test
    public void guessYouLikeLeavesOutDislikedAndCollectedGoods() throws Exception {
        MvpMainActivity main = logIn();
        postAsMemberExpectingSuccess("/home/api/add_dislike_goods", "goods_id", "3");
        postAsMemberExpectingSuccess("/home/api/add_like_goods", "goods_id", "5");
        MvpGuessLikeActivity guess = openFromMine(main, R.id.ll_guess);
        assertNotNull(row(guess, "土鸡蛋"));
        assertNotNull(row(guess, "红富士苹果"));
        assertFalse(shows(guess, "海南芒果"));
        assertFalse(shows(guess, "高山娃娃菜"));
        // The gift card is expected to be absent too, although neither list holds it.
        assertFalse(shows(guess, "水果礼品卡"));
    }

    @Test
    public void quickAddToCartFromEachListMovesTheBadge() throws Exception {
        MvpMainActivity main = logIn();
        postAsMemberExpectingSuccess("/home/api/add_like_goods", "goods_id", "1");
        postAsMemberExpectingSuccess("/home/api/add_goods_track", "goods_id", "2");
        postAsMemberExpectingSuccess("/home/api/add_dislike_goods", "goods_id", "4");
        MvpCollectionActivity likes = openFromMine(main, R.id.ll_collection);
        // iv_enjoycart is each row's quick-add button; after one add from each of the four lists
        // the main screen's badge must read 1, 2, 3 and then 4.
        tap(likes, "红富士苹果", R.id.iv_enjoycart);
        waitUntil(() -> "加入购物车成功".equals(lastToast()));
        waitUntil(() -> cartBadgeNumber(main) == 1);
        // Each list is finished before the next is opened, so openFromMine starts again from the
        // main screen's mine tab.
        likes.finish();
        MvpFootMarkActivity marks = openFromMine(main, R.id.ll_footprints);
        tap(marks, "猕猴桃", R.id.iv_enjoycart);
        waitUntil(() -> cartBadgeNumber(main) == 2);
        marks.finish();
        MvpDisLikeActivity dislikes = openFromMine(main, R.id.ll_dislike);
        tap(dislikes, "有机西红柿", R.id.iv_enjoycart);
        waitUntil(() -> cartBadgeNumber(main) == 3);
        dislikes.finish();
        MvpGuessLikeActivity guess = openFromMine(main, R.id.ll_guess);
        tap(guess, "土鸡蛋", R.id.iv_enjoycart);
        waitUntil(() -> cartBadgeNumber(main) == 4);
    }

    @Test
    public void aGuestTappingTheCollectionsIsSentToLogIn() throws Exception {
        // Launched without logIn, so the member is a guest and tapping ll_collection starts the
        // login screen, which follow returns in place of the collections.
        MvpMainActivity main = launch(MvpMainActivity.class);
        MvpLoginActivity login = openFromMine(main, R.id.ll_collection);
        assertEquals("您还没有登陆，请登录", lastToast());
        assertNotNull(login);
    }
}
