/*
 * Checks the mine tab of the main screen against data seeded on the test server, and the
 * housekeeper preference screen. Likes, a footprint and a cart entry are added through the API
 * with a separate token before the app logs in, so every number on the tab must come from the
 * server. Another test covers a stored token the server rejects, which must end the session
 * without opening the log-in screen.
 */
package com.lannenex.shop.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.HousekeeperActivity;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.util.PrefUtils;

import org.junit.Test;

/** The mine tab's header, counters and badges; the housekeeper preference. */
public class MineTest extends AccountTestBase {

    @Test
    public void theMineTabShowsTheMembersCountsAndBadges() throws Exception {
        // Two liked goods and one tracked good should give the collection counter 2 and the
        // footprint counter 1.
        String other = token();
        postForm("/home/api/add_like_goods", "member_token", other, "goods_id", "1");
        postForm("/home/api/add_like_goods", "member_token", other, "goods_id", "2");
        postForm("/home/api/add_goods_track", "member_token", other, "goods_id", "4");
        int inCart = postForm("/home/api/add_member_cart", "member_token", other, "goods_id", "2", "goods_num", "2")
                .getJSONObject("data").getIntValue("card_number");
        // The guess-like count is taken from the server's member info rather than from a fixed
        // number, so the assertion follows whatever the server returns.
        JSONObject info = postForm("/home/apitest/member_info", "token", other).getJSONObject("data");
        MvpMainActivity main = logIn();
        click(main, R.id.layout_center);
        View root = main.getWindow().getDecorView();
        // Waiting on the collection counter covers the tab's network load; the other fields are
        // read only after it has arrived.
        waitUntil(() -> "2".equals(text(root, R.id.tv_collectionnumber)));
        assertEquals("1", text(root, R.id.tv_footmarknumber));
        assertEquals("0", text(root, R.id.tv_dislikenumber));
        assertEquals(info.getString("guess_like"), text(root, R.id.tv_guessnumber));
        assertEquals("小农", text(root, R.id.tv_login));
        // seeded orders: one to pay, one to deliver, one on its way, one done and not yet evaluated
        assertEquals(1, badgeNumber(root.findViewById(R.id.rel_staypaynumber)));
        assertEquals(1, badgeNumber(root.findViewById(R.id.rel_staydelivernumber)));
        assertEquals(1, badgeNumber(root.findViewById(R.id.rel_staygetnumber)));
        assertEquals(1, badgeNumber(root.findViewById(R.id.rel_stayevaluatenumber)));
        assertEquals(0, badgeNumber(root.findViewById(R.id.rel_stayrefundnumber)));
        assertEquals(inCart, badgeNumber(root.findViewById(R.id.rl_cartnumber)));
    }

    @Test
    public void anExpiredTokenClearsTheSessionWithoutOpeningTheLogIn() throws Exception {
        logIn();
        // Overwriting the token after log-in and relaunching the main screen stands for a session
        // the server no longer accepts.
        PrefUtils.putString(app(), "token", "expired");
        MvpMainActivity main = launch(MvpMainActivity.class);
        click(main, R.id.layout_center);
        waitUntil(() -> PrefUtils.getString(app(), "token", "").isEmpty());
        // settle lets pending work run before the check that no log-in screen was started.
        settle(200);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("", PrefUtils.getString(app(), "phone", ""));
        // every entry now asks for a log-in
        click(main, R.id.rel_guanja);
        assertEquals("您还没有登陆，请登录", lastToast());
    }

    @Test
    public void setTheHousekeeperPreference() throws Exception {
        MvpMainActivity main = logIn();
        click(main, R.id.layout_center);
        // Waiting for the member's name makes sure the tab has loaded as a logged-in member before
        // the housekeeper entry is opened.
        waitUntil(() -> shows(main, "小农"));
        click(main, R.id.rel_guanja);
        Activity keeper = follow(nextStarted(main));
        assertEquals(HousekeeperActivity.class, keeper.getClass());
        // Committing with empty text is refused. The editor label switches to done while editing
        // and back to edit after a successful commit.
        click(keeper, R.id.bt_commit);
        assertEquals("请输入您的喜好", lastToast());
        click(keeper, R.id.rel_editor);
        assertTrue(shows(keeper, "完成"));
        type(keeper, R.id.et_content, "少辣，不吃香菜");
        // The counter reads 7/500 because the typed text is seven characters long, punctuation
        // included.
        assertTrue(shows(keeper, "7/500"));
        press(keeper, R.id.bt_commit);
        waitUntil(() -> "提交成功".equals(lastToast()));
        assertTrue(shows(keeper, "编辑"));
        // The preference is kept in three places: locally, on the server, and in the field when
        // the screen is opened again.
        assertEquals("少辣，不吃香菜", PrefUtils.getString(app(), "restaurant", ""));
        String token = PrefUtils.getString(app(), "token", "");
        assertEquals("少辣，不吃香菜", postForm("/home/apitest/member_info", "token", token)
                .getJSONObject("data").getJSONObject("member_info").getString("restaurant"));
        Activity again = launch(HousekeeperActivity.class);
        assertEquals("少辣，不吃香菜", text(again.getWindow().getDecorView(), R.id.et_content));
    }
}
