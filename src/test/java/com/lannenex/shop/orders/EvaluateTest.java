/*
 * Exercises the evaluation centre opened from the mine tab and the MvpPublishCommentActivity it
 * starts. The tests cover listing goods to evaluate and already evaluated, publishing a first
 * evaluation with stars, text, photos and the anonymous switch, publishing a follow-up, the
 * 500-character cap and the refusal of empty text. The @Before step shapes server state with
 * direct posts before the centre opens. Tests switch the centre's two tabs with tab, find rows
 * with goods, and return from the publish screen through publish.
 */
package com.lannenex.shop.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.activity.EvaluateCenterActivity;
import com.lannenex.shop.activity.MvpPublishCommentActivity;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The evaluation centre and publishing an evaluation or a follow-up. */
public class EvaluateTest extends OrdersTestBase {
    /**
     * Opened afresh before each test; page, tab and goods all read from it.
     */
    private EvaluateCenterActivity centre;

    /** The delivered order is received and evaluated; the finished one waits for its evaluation. */
    @Before
    public void oneEvaluatedOneNot() throws Exception {
        mine();
        // Order 101 is confirmed received, then evaluated with goods_id 4, grade 4 and type 0; the
        // evaluated tab later shows this as 有机西红柿 with 酸甜可口.
        postAsMemberExpectingSuccess("/home/api/confirm_receipt", "order_id", "101");
        postAsMemberExpectingSuccess("/home/apitest/add_member_comment", "order_id", "101", "goods_id", "4", "contents", "酸甜可口", "grade", "4", "type", "0");
        centre = open(R.id.ll_stayevaluate, EvaluateCenterActivity.class).get();
    }

    /**
     * Looks up the fragment for the pager's current index through the adapter, so the result
     * follows every tab change.
     */
    private View page() {
        ViewPager pager = centre.findViewById(R.id.viewpager);
        return ((EvaluateCenterActivity.ViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private void tab(int position) {
        // the page loads once when it is made; showing it loads it again, so let the first load land
        ViewPager pager = centre.findViewById(R.id.viewpager);
        View target = ((EvaluateCenterActivity.ViewPagerAdapter) pager.getAdapter()).getItem(position).getView();
        waitUntil(() -> rows(target, R.id.recyclerView) > 0);
        TabLayout tabs = centre.findViewById(R.id.tablayout);
        // The TabLayout's first child holds the tab views, so position indexes the tab to tap.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(position));
        settle(100);
    }

    private View goods(String name) {
        return row(page(), R.id.recyclerView, name);
    }

    /** Writes, submits and comes back to the centre with the result. */
    private void publish(Intent start, MvpPublishCommentActivity p, String text) {
        type(p, R.id.et_content, text);
        click(p, R.id.bt_commit);
        waitUntil(p::isFinishing);
        assertEquals("评价成功", lastToast());
        // Delivers the publish screen's result code and data to the centre as the answer to start;
        // the centre's reaction to that result is what the tests wait for afterwards.
        shadowOf(centre).receiveResult(start, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    /**
     * Taps the last cell of the photo list to open the picker, then answers it with RESULT_OK and
     * a "result" extra naming one three-byte temp file; two calls leave two photos.
     */
    private static void pickPhoto(Activity p) throws Exception {
        RecyclerView photos = p.findViewById(R.id.rv_list);
        idleFor(600);
        tap(photos.getChildAt(photos.getChildCount() - 1));
        Intent picker = nextStarted(p);
        File f = File.createTempFile("photo", ".jpg");
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(f.getPath());
        shadowOf(p).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        settle(50);
    }

    @Test
    public void evaluationCentreToEvaluateAndEvaluated() {
        // 猕猴桃 still waits: its button reads 评价 and the evaluated block ll_yipingjia is hidden.
        View waiting = goods("猕猴桃");
        assertEquals("评价", text(waiting, R.id.tv_evaluate));
        assertEquals(View.GONE, waiting.findViewById(R.id.ll_yipingjia).getVisibility());
        tab(1);
        View done = goods("有机西红柿");
        assertEquals("追评", text(done, R.id.tv_evaluate));
        assertEquals("酸甜可口", text(done, R.id.tv_content));
        // Only the order evaluated in setup sits on the evaluated tab.
        assertEquals(1, rows(page(), R.id.recyclerView));
    }

    @Test
    public void publishAnEvaluationWithStarsTextPhotosAndTheAnonymousSwitch() throws Exception {
        tap(goods("猕猴桃"), R.id.tv_evaluate);
        Intent start = nextStarted(centre);
        // A first evaluation is started with evaluate_type "0", the same type the setup sent for
        // its evaluation.
        assertEquals("0", start.getStringExtra("evaluate_type"));
        MvpPublishCommentActivity p = follow(start);
        assertEquals(View.VISIBLE, p.findViewById(R.id.rel_niming).getVisibility());
        ViewGroup stars = p.findViewById(R.id.rb_commoditystart);
        int fifth = ((TextView) stars.getChildAt(4)).getCurrentTextColor();
        // Taps the fourth star, index 3, so the grade sent is 4, which the server check at the end
        // confirms.
        tap(stars.getChildAt(3));
        // untapped, the bar shows the five stars that are sent: the fifth was lit as the first is now
        assertEquals(fifth, ((TextView) stars.getChildAt(0)).getCurrentTextColor());
        pickPhoto(p);
        pickPhoto(p);
        // Turning the anonymous switch on is why the server later lists this comment under 匿名用户.
        click(p, R.id.rel_niming);
        publish(start, p, "个大汁多");
        // The refreshed to-evaluate page must show its list again and no longer hold 猕猴桃.
        waitUntil(() -> page().findViewById(R.id.recyclerView).getVisibility() == View.VISIBLE && !shows(centre, "猕猴桃"));
        tab(1);
        View done = goods("猕猴桃");
        assertEquals("个大汁多", text(done, R.id.tv_content));
        // Two entries, one for each pickPhoto call above.
        waitUntil(() -> ((GridView) done.findViewById(R.id.gridview_yipingjia_evaluate)).getAdapter().getCount() == 2);
        // Reads the comments for goods_id 2 straight from the server to check the grade and the
        // anonymous name.
        String shown = postAsMemberExpectingSuccess("/home/apitest/new_member_comment", "goods_id", "2").toJSONString();
        assertTrue(shown, shown.contains("\"grade\":4") && shown.contains("匿名用户"));
    }

    @Test
    public void aFollowUpReachesTheFollowUpEndpoint() throws Exception {
        tab(1);
        tap(goods("有机西红柿"), R.id.tv_evaluate);
        Intent start = nextStarted(centre);
        MvpPublishCommentActivity p = follow(start);
        // A follow-up hides the anonymous row that a first evaluation shows.
        assertEquals(View.GONE, p.findViewById(R.id.rel_niming).getVisibility());
        publish(start, p, "吃完了再买");
        // The button turns to 已追评, and the follow-up shows in tv_zhuiping_content beside the
        // original text.
        waitUntil(() -> "已追评".equals(text(goods("有机西红柿"), R.id.tv_evaluate)));
        View done = goods("有机西红柿");
        assertEquals("吃完了再买", text(done, R.id.tv_zhuiping_content));
        assertEquals("酸甜可口", text(done, R.id.tv_content));
    }

    @Test
    public void textPastFiveHundredCharactersIsCutBackAndStaysEditable() throws Exception {
        tap(goods("猕猴桃"), R.id.tv_evaluate);
        MvpPublishCommentActivity p = follow(nextStarted(centre));
        // Types 501 characters; the field keeps 500, stays focusable, and the counter tv_number
        // reads 500.
        type(p, R.id.et_content, "好".repeat(501));
        EditText content = p.findViewById(R.id.et_content);
        assertEquals(500, content.getText().length());
        assertTrue(content.isFocusable());
        assertEquals("500", text(p.getWindow().getDecorView(), R.id.tv_number));
    }

    @Test
    public void anEmptyEvaluationIsRefusedWithTheServersMessage() throws Exception {
        tap(goods("猕猴桃"), R.id.tv_evaluate);
        MvpPublishCommentActivity p = follow(nextStarted(centre));
        // Submitting with no text toasts 请输入评价内容 and leaves the screen open.
        click(p, R.id.bt_commit);
        waitUntil(() -> "请输入评价内容".equals(lastToast()));
        assertTrue(!p.isFinishing());
    }
}
