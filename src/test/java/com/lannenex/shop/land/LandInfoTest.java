/*
 * Checks the entries on base 1's page. info launches LandInfoActivity with the extras the base tab
 * gives, built on the local server's port, and open clicks one entry, asserts that article_id "1"
 * is passed on and returns the started intent. Each test follows that intent into the next screen;
 * some first change server tables through serverTable and addRows, and the live test reads a count
 * back with row. The screens covered are the live stream, cameras, videos, VR view, complaint and
 * announcements.
 */
package com.lannenex.shop.land;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpVedioActivity;
import com.lannenex.shop.base_complaint.ui.activity.ComplaintActivity;
import com.lannenex.shop.base_gonggao.ui.activity.GongGaoListActivity;
import com.lannenex.shop.base_gonggao.ui.activity.NoticeDetailActivity;
import com.lannenex.shop.base_land.ui.activity.EZRealPlayActivity;
import com.lannenex.shop.base_land.ui.activity.LandInfoActivity;
import com.lannenex.shop.base_land.ui.activity.MvpMonitorListActivity;
import com.lannenex.shop.base_land.ui.activity.TCAnchorActivity;
import com.lannenex.shop.base_land.ui.activity.VrWebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** From a base's page to its live stream, cameras, videos, VR view, complaint and announcements. */
public class LandInfoTest extends LandTestBase {

    /**
     * The same rtmp address that BaseLandTest expects for base 1.
     */
    private static final String RTMP = "rtmp://127.0.0.1/live/base1";

    /** Base 1's page, started with the extras the base tab gives it. */
    private LandInfoActivity info() {
        Intent intent = new Intent();
        intent.putExtra("article_id", "1");
        intent.putExtra("link", "http://127.0.0.1:" + server.port() + "/page/base1?token=1&mergename=中国,陕西,西安,雁塔");
        intent.putExtra("name", "洛川果园基地");
        intent.putExtra("newenjoy_url", "http://127.0.0.1:" + server.port() + "/share/base1");
        intent.putExtra("rtmp", RTMP);
        intent.putExtra("share_title", "洛川果园基地");
        intent.putExtra("share_explain", "来看看苹果园");
        return launch(LandInfoActivity.class, intent);
    }

    /** Opens one entry of the base's page and returns what it started. */
    private Intent open(int entry) {
        LandInfoActivity info = info();
        click(info, entry);
        Intent next = nextStarted(info);
        assertEquals("1", next.getStringExtra("article_id"));
        return next;
    }

    private int liveNum() {
        // row returns null when no id 1 exists, so this needs base 1 in the table.
        return row("bases", 1).getIntValue("live_num");
    }

    @Test
    public void watchTheLiveStreamWithTheViewerCountedInAndOut() {
        // The count starts at 5 so that entering and leaving can be measured.
        serverTable("bases", t -> t.getJSONObject(0).put("live_num", 5));
        Intent live = open(R.id.tv_live);
        assertEquals(RTMP, live.getStringExtra("rtmp"));
        // The activity is built directly, not through follow, so the test keeps its controller to
        // drive pause, stop and destroy later.
        ActivityController<TCAnchorActivity> c = Robolectric.buildActivity(TCAnchorActivity.class, live).setup();
        // Entering counts the viewer in: 5 becomes 6.
        waitUntil(() -> liveNum() == 6);
        RecyclerView bar = c.get().findViewById(R.id.recycle_list);
        item(bar, 0).performClick();
        // Tapping the first bar item changes its label to 暂停.
        assertEquals("暂停", ((TextView) item(bar, 0).findViewById(R.id.tv_name)).getText().toString());
        // a chosen quality folds the panel; the next tap on the quality item opens it again
        View panel = c.get().findViewById(R.id.ll_definition);
        // Two rounds show that after a quality folds the panel, the quality item opens it again.
        for (int round = 0; round < 2; round++) {
            item(bar, 3).performClick();
            assertEquals(View.VISIBLE, panel.getVisibility());
            c.get().findViewById(R.id.tv_speed).performClick();
            assertEquals(View.GONE, panel.getVisibility());
        }
        c.get().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(50);
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        // Once destroyed, the viewer is counted out; 500 ms more must still leave exactly 5, so a
        // second count out would show as 4.
        waitUntil(() -> liveNum() <= 5);
        settle(500);
        assertEquals(5, liveNum());
    }

    @Test
    public void watchACameraOfTheBaseInTheChosenQuality() throws Exception {
        MvpMonitorListActivity cameras = follow(open(R.id.tv_monitor));
        idleFor(500);
        RecyclerView list = cameras.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        settle(50);
        assertTrue(visibleTexts(item(list, 0)).contains("果园东区"));
        item(list, 0).performClick();
        EZRealPlayActivity player = follow(nextStarted(cameras));
        // The player title joins the camera's serial and channel as "D00000001 - 1".
        assertTrue(shows(player, "D00000001 - 1"));
        LinearLayout qualities = player.findViewById(R.id.ll_quality);
        assertEquals(3, qualities.getChildCount());
        TextView hd = (TextView) qualities.getChildAt(2);
        assertEquals("高清", hd.getText().toString());
        hd.performClick();
        settle(50);
        // The chosen quality turns #8AC24A while the others, such as the first, stay white.
        assertEquals(Color.parseColor("#8AC24A"), hd.getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) qualities.getChildAt(0)).getCurrentTextColor());
        assertTrue(shows(player, "播放失败"));
    }

    @Test
    public void watchTheBaseVideosPaged() throws Exception {
        // Eleven videos, ids 100 to 110; with the one already on the server, two pages give 12,
        // and the last is 视频110.
        addRows("videos", 11, 100, "{article_id:'1',title:'视频#',video_file:'@/video/v#.mp4',video_image:'',width:'1280',height:'720'}");
        MvpVedioActivity videos = follow(open(R.id.tv_vedio));
        RecyclerView list = videos.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        settle(100);
        assertTrue(visibleTexts(item(list, 0)).contains("苹果采摘"));
        list.scrollToPosition(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertTrue(visibleTexts(item(list, 11)).contains("视频110"));
    }

    @Test
    public void aBaseWithoutVideosShowsAnEmptyList() throws Exception {
        serverTable("videos", t -> {
            // With every video removed, the list must still load and show zero rows.
            t.clear();
            return null;
        });
        MvpVedioActivity videos = follow(open(R.id.tv_vedio));
        RecyclerView list = videos.findViewById(R.id.rv_list);
        idleFor(1000);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void viewTheBaseInVr() throws Exception {
        VrWebviewActivity vr = follow(open(R.id.tv_vr));
        WebView web = vr.findViewById(R.id.webview);
        // The VR page is loaded with the base's id in ids.
        assertEquals("https://shop.example/vr?ids=1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void complainAboutTheBase() throws Exception {
        // Logs in first, since the complaint is sent as the member.
        logIn();
        ComplaintActivity complaint = follow(open(R.id.tv_complaint));
        click(complaint, R.id.button_load);
        // The phone is checked before the content, each with its own toast.
        assertEquals("请输入手机号码", lastToast());
        type(complaint, R.id.et_name, "13900000000");
        click(complaint, R.id.button_load);
        assertEquals("请输入投诉内容", lastToast());
        type(complaint, R.id.et_input, "直播看不到");
        click(complaint, R.id.button_load);
        waitUntil(complaint::isFinishing);
        assertEquals("投诉成功！", lastToast());
        assertEquals("直播看不到", serverTable("complaints", t -> t.getJSONObject(0).getString("content")));
        // The server stores article_id as the number 1, taken from the "1" extra.
        assertEquals(1, (int) serverTable("complaints", t -> t.getJSONObject(0).getIntValue("article_id")));
    }

    @Test
    public void readTheBaseAnnouncementsPagedAndShareOne() throws Exception {
        // Ten announcements, ids 10 to 19, join the one already there, so the second page brings
        // the total to 11.
        addRows("partner_notices", 10, 10, "{article_id:'1',title:'公告#',createtime:'2024-02-01',content:'c',images:[]}");
        GongGaoListActivity notices = follow(open(R.id.tv_gonggao));
        idleFor(500);
        RecyclerView list = notices.findViewById(R.id.recycle_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        settle(50);
        assertTrue(visibleTexts(item(list, 0)).contains("苹果开始采摘"));
        // The top row is the existing announcement, with its date 2024-01-05.
        assertTrue(visibleTexts(item(list, 0)).contains("2024-01-05"));
        list.scrollToPosition(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        item(list, 0).findViewById(R.id.cl_item).performClick();
        Intent detail = nextStarted(notices);
        assertEquals("1", detail.getStringExtra("notice_id"));
        NoticeDetailActivity page = follow(detail);
        idleFor(500);
        waitUntil(() -> shows(page, "今年的苹果已经开始采摘。"));
        assertTrue(shows(page, "苹果开始采摘"));
        RecyclerView images = page.findViewById(R.id.rv_list);
        // The detail shows the announcement's one image.
        assertEquals(1, images.getAdapter().getItemCount());
        click(page, R.id.iv_share);
        settle(50);
        // In this environment sharing ends with the cancel toast.
        assertEquals("分享取消!", lastToast());
    }

    @Test
    public void aFailedLoadOfTheAnnouncementsCanBePulledAgain() throws Exception {
        // a record the server cannot read makes it fail
        addRows("partner_notices", 1, 99, "{title:'坏的'}");
        GongGaoListActivity notices = follow(open(R.id.tv_gonggao));
        idleFor(500);
        // The loading dialog must be closed before the pull, or the refresh could overlap the
        // first load.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Index 1 is the bad row, added after the single existing one; removing it leaves one
        // readable announcement.
        serverTable("partner_notices", t -> t.remove(1));
        pullDown(notices.findViewById(R.id.refreshLayout));
        idleFor(500);
        RecyclerView list = notices.findViewById(R.id.recycle_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
    }
}
