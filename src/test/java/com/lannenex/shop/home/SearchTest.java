/*
 * Checks the goods list that the card center's buy button opens, against a server whose goods
 * table the @Before step extends with six gift cards in category 190. buyGiftCard walks the member
 * from the third advertisement picture to the card center and on to the list, and returns once the
 * first page of six names is in. Each test then drives that activity through names, pullUp and
 * search. The tests cover paging and keyword search, the sort toggles and the grid/row switch, and
 * the message icon that leads to the notices.
 */
package com.lannenex.shop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.activity.MvpNoticeActivity;
import com.lannenex.shop.activity.NewSearchGoodsActivity;
import com.lannenex.shop.base_card.ui.activity.MvpCardCenterActivity;
import com.lannenex.shop.base_good_detail.ui.activity.MvpGoodDetialActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The goods list behind the gift-card "buy" entry, its sorts, pages and keyword search. */
public class SearchTest extends HomeTestBase {

    /** The shop sells six more gift cards (seven in all, more than one page of six). */
    @Before
    public void moreGiftCards() {
        // The three arrays are read together by index, so they must stay the same length; card i
        // gets id 101 + i, giving ids 101 to 106.
        String[] names = {"蔬菜礼品卡", "禽蛋礼品卡", "鲜果礼品卡", "节日礼品卡", "尊享礼品卡", "至尊礼品卡"};
        String[] prices = {"99.00", "129.00", "299.00", "399.00", "599.00", "999.00"};
        // The sort test leans on these numbers: 45 is the largest of the six sales volumes and 2
        // the smallest.
        int[] sales = {12, 45, 20, 8, 5, 2};
        serverTable("goods", goods -> {
            for (int i = 0; i < names.length; i++) {
                JSONObject g = new JSONObject();
                g.put("id", 101 + i);
                g.put("gc_id", 190);
                g.put("goods_name", names[i]);
                g.put("goods_price", prices[i]);
                g.put("goods_image", "@/img/giftcard.png");
                g.put("stock", 99);
                g.put("sales_volume", sales[i]);
                goods.add(g);
            }
            // serverTable hands back what the callback returns, as LandInfoTest reads a
            // complaint's content through it; nothing is wanted here.
            return null;
        });
    }

    /** The goods list as the card center's "buy" button opens it. */
    private NewSearchGoodsActivity buyGiftCard() throws Exception {
        MvpMainActivity main = logIn();
        RecyclerView pictures = main.findViewById(R.id.recycle_advertisement);
        // The wait ensures the advertisement adapter holds three pictures, so that position 2, the
        // picture that leads to the card center, exists.
        waitUntil(() -> pictures.getAdapter().getItemCount() == 3);
        item(pictures, 2).findViewById(R.id.iv_image).performClick();
        MvpCardCenterActivity center = follow(nextStarted(main));
        settle(300);
        click(center, R.id.bt_buycard);
        Intent list = nextStarted(center);
        // The category travels as the string "190", the same gc_id the @Before rows carry.
        assertEquals("190", list.getStringExtra("gc_id"));
        NewSearchGoodsActivity goods = follow(list);
        // Only six names arrive although seven cards exist, so the seventh can come only from the
        // next page.
        waitUntil(() -> names(goods).size() == 6);
        return goods;
    }

    /**
     * Reads tv_hostname from every adapter row in adapter order, so index 0 is the top of the list
     * as the current sort has it.
     */
    private static List<String> names(NewSearchGoodsActivity goods) {
        RecyclerView list = goods.findViewById(R.id.lv_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(text(item(list, i), R.id.tv_hostname));
        }
        return out;
    }

    /** A finger drags the list up past its end and lets go. */
    private static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The drag starts at 80% of the height and rises by y/15 on each of ten moves, ending at
        // y/3; for a height of 900, y is 720, each step is 48 px and the finger lifts at 240.
        float y = layout.getHeight() * 0.8f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Moves are 10 ms apart, and the lift comes at 120 ms, after the last move at 100 ms.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * y / 15, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 10 * y / 15, 0));
        idleFor(0);
    }

    private static void search(NewSearchGoodsActivity goods, String keyword) {
        type(goods, R.id.et_search, keyword);
        ((EditText) goods.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void giftCardBuyListsTheCardsPagesAndSearchesByKeyword() throws Exception {
        NewSearchGoodsActivity goods = buyGiftCard();
        // In the default order 至尊礼品卡 heads the first page.
        assertEquals("至尊礼品卡", names(goods).get(0));
        // scrolled to the end, the next page comes
        RecyclerView list = goods.findViewById(R.id.lv_list);
        pullUp(goods.findViewById(R.id.refreshLayout));
        waitUntil(() -> names(goods).size() == 7);
        // The next page appends the seventh card at index 6.
        assertEquals("水果礼品卡", names(goods).get(6));
        idleFor(1500);
        // A further pull after 1.5 s must add nothing, so the count stays at seven and no page is
        // appended twice.
        pullUp(goods.findViewById(R.id.refreshLayout));
        settle(200);
        assertEquals(7, names(goods).size());
        // sorted anew, the list pages again from its first page
        click(goods, R.id.ll_price);
        // A new sort reloads from page one, so the count drops back from seven to six before
        // paging again.
        waitUntil(() -> names(goods).size() == 6);
        idleFor(1500);
        pullUp(goods.findViewById(R.id.refreshLayout));
        waitUntil(() -> names(goods).size() == 7);
        assertEquals("蔬菜礼品卡", names(goods).get(6));

        // The keyword "果" keeps four goods, two of them outside the seven cards, so the order is
        // not fixed and containsAll checks the set.
        search(goods, "果");
        waitUntil(() -> names(goods).size() == 4);
        assertTrue(names(goods).containsAll(java.util.Arrays.asList("红富士苹果", "海南芒果", "水果礼品卡", "鲜果礼品卡")));
        // indexOf finds the row wherever the search placed it; the detail screen then gets
        // goods_id as the string "3".
        item(list, names(goods).indexOf("海南芒果")).findViewById(R.id.ll_all).performClick();
        Intent detail = nextStarted(goods);
        assertEquals(MvpGoodDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("goods_id"));
    }

    @Test
    public void sortOrdersTurnOnSecondTapAndListTurnsIntoRows() throws Exception {
        NewSearchGoodsActivity goods = buyGiftCard();
        click(goods, R.id.ll_price);
        // After one tap on price, 水果礼品卡 sits at index 4; a second tap puts 蔬菜礼品卡, at 99.00 the
        // cheapest of the six, first.
        waitUntil(() -> "水果礼品卡".equals(names(goods).get(4)));
        click(goods, R.id.ll_price);
        waitUntil(() -> "蔬菜礼品卡".equals(names(goods).get(0)));
        click(goods, R.id.ll_number);
        // After one tap on sales, 禽蛋礼品卡, with 45 sales, is first; a second tap brings 至尊礼品卡, with
        // 2 sales, to the top.
        waitUntil(() -> "禽蛋礼品卡".equals(names(goods).get(0)));
        click(goods, R.id.ll_number);
        waitUntil(() -> "至尊礼品卡".equals(names(goods).get(0)));
        click(goods, R.id.ll_new);
        // The newest sort puts 至尊礼品卡 (id 106) at index 0 and 禽蛋礼品卡 (id 102) at index 4, matching
        // ids that fall by one per row.
        waitUntil(() -> "至尊礼品卡".equals(names(goods).get(0)) && "禽蛋礼品卡".equals(names(goods).get(4)));

        RecyclerView list = goods.findViewById(R.id.lv_list);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        click(goods, R.id.ll_model);
        // ll_model swaps the grid for another layout manager, and the row order stays as sorted; a
        // second tap restores the grid.
        assertTrue(!(list.getLayoutManager() instanceof GridLayoutManager));
        assertEquals("至尊礼品卡", names(goods).get(0));
        click(goods, R.id.ll_model);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);

        search(goods, "榴莲");
        // A keyword that matches nothing must empty the adapter, not leave the last results.
        waitUntil(() -> names(goods).isEmpty());
    }

    @Test
    public void messagesFromTheGoodsListOpenTheNotices() throws Exception {
        NewSearchGoodsActivity goods = buyGiftCard();
        // The id imv_serarch is the message icon here; it opens MvpNoticeActivity, which lists
        // 春节配送安排.
        click(goods, R.id.imv_serarch);
        Intent next = nextStarted(goods);
        assertEquals(MvpNoticeActivity.class.getName(), next.getComponent().getClassName());
        MvpNoticeActivity notices = follow(next);
        waitUntil(() -> shows(notices, "春节配送安排"));
    }
}
