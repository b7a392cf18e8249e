/*
 * Checks the base tab of the main screen, with areas on the left and bases on the right. openTab
 * clicks layout_classify and keeps the activity and both lists in fields that waitForBases, search
 * and the tests read, so it must run first. Rows are added to the server before the tab opens. The
 * tests cover paging, filtering by area, keyword and the live, harvest and show toggles, the
 * log-in a base needs, the extras a base opens with, and the retry after a failed load.
 */
package com.lannenex.shop.land;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.base_land.ui.activity.LandInfoActivity;
import com.lannenex.shop.util.PrefUtils;

import org.junit.Test;

import server.ShopServer;

/** The base tab, its filters and opening a base. */
public class BaseLandTest extends LandTestBase {

    /**
     * These fields stay null until openTab, or the retry test, assigns them.
     */
    private MvpMainActivity main;
    private RecyclerView areas;
    private RecyclerView bases;

    private void openTab() {
        // Launches without logging in, unlike openTab(logIn()).
        openTab(launch(MvpMainActivity.class));
    }

    private void openTab(MvpMainActivity main) {
        this.main = main;
        click(main, R.id.layout_classify);
        areas = main.findViewById(R.id.recycle_left);
        bases = main.findViewById(R.id.recycle_right);
        // getAdapter returns null until an adapter is set, so that is checked before the count.
        waitUntil(() -> bases.getAdapter() != null && bases.getAdapter().getItemCount() > 0);
        settle(100);
    }

    @Test
    public void browseBasesAreasOnTheLeftArticlesOnTheRightPaged() {
        // Adds twelve area-1 bases, ids 10 to 21, titled 果园10 to 果园21.
        addRows("bases", 12, 10, "{area_id:1,title:'果园#',describe:'d',image:'',live_address2:'',new_link:'',"
                + "enjoy_url:'',monitor_token:'',cameras:[],in_season:0}");
        openTab();
        assertEquals("关中", visibleTexts(item(areas, 0)).get(0));
        assertEquals("陕南", visibleTexts(item(areas, 1)).get(0));
        // The first page holds ten bases.
        assertEquals(10, bases.getAdapter().getItemCount());
        assertTrue(visibleTexts(item(bases, 0)).contains("洛川果园基地"));
        bases.scrollToPosition(9);
        // Scrolling to the last row loads the rest: the three bases already on the server plus
        // twelve make 15, and index 14 is 果园21.
        waitUntil(() -> bases.getAdapter().getItemCount() == 15);
        assertTrue(visibleTexts(item(bases, 14)).contains("果园21"));
    }

    private void waitForBases(int n) {
        // Waits on both the row count and the list being visible; settle then lets the row views
        // lay out before item reads them.
        waitUntil(() -> bases.getAdapter().getItemCount() == n && bases.getVisibility() == View.VISIBLE);
        settle(50);
    }

    private void search(String keyword) {
        EditText et = main.findViewById(R.id.et_search);
        et.setText(keyword);
        // As in SearchTest, IME_ACTION_SEARCH is what starts the search; typing alone does not.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void filterBasesByAreaKeywordAndLiveHarvestShow() {
        // a base with a live stream, out of season and without cameras
        addRows("bases", 1, 4, "{area_id:2,title:'秦岭蜂场',describe:'土蜂蜜',image:'',live_address2:'rtmp://x/4',"
                + "new_link:'',enjoy_url:'',monitor_token:'',cameras:[],in_season:0}");
        openTab();
        waitForBases(4);
        item(areas, 1).findViewById(R.id.relative_item).performClick();
        // Area index 1, 陕南, holds two of the four bases.
        waitUntil(() -> bases.getAdapter().getItemCount() == 2);
        settle(50);
        assertTrue(visibleTexts(bases).contains("汉中散养鸡场"));
        assertTrue(visibleTexts(bases).contains("秦岭蜂场"));
        // a keyword searches within the chosen area
        search("鸡");
        // The keyword narrows within the chosen area to one base.
        waitForBases(1);
        assertTrue(visibleTexts(bases).contains("汉中散养鸡场"));
        search("猕猴桃");
        // A search with no match shows ll_noting with 暂无内容.
        waitUntil(() -> main.findViewById(R.id.ll_noting).getVisibility() == View.VISIBLE);
        assertTrue(shows(main, "暂无内容"));
        // clearing the keyword shows every area again
        click(main, R.id.iv_delete);
        // iv_delete clears both the keyword and the area, bringing back all four.
        waitForBases(4);
        click(main, R.id.ll_live_ing);
        // The live filter keeps three, including 秦岭蜂场 with its live address; a second tap turns it
        // off.
        waitForBases(3);
        assertTrue(visibleTexts(bases).contains("秦岭蜂场"));
        click(main, R.id.ll_live_ing);
        waitForBases(4);
        click(main, R.id.ll_harvest);
        // The harvest filter keeps two and drops 秦岭蜂场, whose in_season is 0.
        waitForBases(2);
        assertTrue(!visibleTexts(bases).contains("秦岭蜂场"));
        click(main, R.id.ll_harvest);
        waitForBases(4);
        // The show filter keeps two, 洛川果园基地 among them.
        click(main, R.id.ll_show_ing);
        waitForBases(2);
        assertTrue(visibleTexts(bases).contains("洛川果园基地"));
    }

    @Test
    public void anEmptyKeywordDropsTheChosenArea() {
        openTab();
        item(areas, 1).findViewById(R.id.relative_item).performClick();
        // By default area index 1 holds one base; an empty keyword then shows all three.
        waitForBases(1);
        search("");
        waitForBases(3);
    }

    @Test
    public void openingABaseWantsALogIn() {
        openTab();
        // With no member logged in, the tap toasts and starts the log-in screen.
        item(bases, 0).findViewById(R.id.ll_item).performClick();
        assertEquals("登陆失效,请重新登陆", lastToast());
        assertEquals(MvpLoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void openABaseWithItsLinkLiveStreamAndShareText() throws Exception {
        openTab(logIn());
        // The link must carry this stored token.
        String token = PrefUtils.getString(app(), "token", "");
        // a base without a live stream does not open
        item(bases, 1).findViewById(R.id.ll_item).performClick();
        // Base index 1 has no live stream, so tapping it starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        item(bases, 0).findViewById(R.id.ll_item).performClick();
        Intent open = nextStarted(main);
        assertEquals(LandInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("article_id"));
        // The mergename is the delivery area LandTestBase's @Before sets.
        assertTrue(open.getStringExtra("link").endsWith("/page/base1?token=" + token + "&mergename=中国,陕西,西安,雁塔"));
        assertEquals("rtmp://127.0.0.1/live/base1", open.getStringExtra("rtmp"));
        assertEquals("洛川果园基地", open.getStringExtra("share_title"));
        assertEquals("来看看苹果园", open.getStringExtra("share_explain"));
        LandInfoActivity info = follow(open);
        assertTrue(shows(info, "洛川果园基地"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_live).getVisibility());
    }

    @Test
    public void aFailedLoadOffersARetryThatLoadsTheBases() {
        int port = server.port();
        // The port is kept so that the restarted server answers at the same address the app
        // already uses.
        server.stop();
        main = launch(MvpMainActivity.class);
        click(main, R.id.layout_classify);
        waitUntil(() -> shows(main, "网络连接失败，点击重试"));
        server = ShopServer.start(port);
        bases = main.findViewById(R.id.recycle_right);
        ((View) findText(main.getWindow().getDecorView(), "网络连接失败，点击重试").getParent()).performClick();
        waitForBases(3);
    }
}
