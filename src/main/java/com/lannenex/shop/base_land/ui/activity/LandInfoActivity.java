/*
 * Builds on WebViewActivity: initView and initEvent run the parent's setup first, then read the
 * two extras and wire the six entry views to this class's onClick. onClick maps each entry id to a
 * target screen, hands any other id back to the parent, and opens the target unless the tap is
 * reported as a fast repeat.
 */
package com.lannenex.shop.base_land.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpVedioActivity;
import com.lannenex.shop.activity.WebViewActivity;
import com.lannenex.shop.base_complaint.ui.activity.ComplaintActivity;
import com.lannenex.shop.base_gonggao.ui.activity.GongGaoListActivity;
import com.lannenex.shop.util.RepeatClickResolveUtil;

/**
 * 基地详情
 * The base's page (the "link" extra) with the web screen's title bar and share, plus a row of
 * entries to the base's live stream, cameras, videos, VR view, complaint and announcements. Each
 * entry gets the "article_id" extra; the live stream also gets "rtmp" and shows only when there is
 * one.
 */
public class LandInfoActivity extends WebViewActivity {

    /**
     * Null when the extra is missing; it is still put on every outgoing intent.
     */
    private String article_id;
    private String rtmp;

    @Override
    protected int setLayoutId() {
        return R.layout.act_land_info;
    }

    @Override
    public void initView() {
        super.initView();
        article_id = getIntent().getStringExtra("article_id");
        rtmp = getIntent().getStringExtra("rtmp");
        // A null or empty rtmp hides the live entry, so its click can only come when there is a
        // value to pass.
        findViewById(R.id.tv_live).setVisibility(TextUtils.isEmpty(rtmp) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        findViewById(R.id.tv_live).setOnClickListener(this);
        findViewById(R.id.tv_monitor).setOnClickListener(this);
        findViewById(R.id.tv_vedio).setOnClickListener(this);
        findViewById(R.id.tv_vr).setOnClickListener(this);
        findViewById(R.id.tv_complaint).setOnClickListener(this);
        findViewById(R.id.tv_gonggao).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case that does not return assigns it, so it is always set before the code below.
        Class<?> target;
        switch (v.getId()) {
            case R.id.tv_live:
                target = TCAnchorActivity.class;
                break;
            case R.id.tv_monitor:
                target = MvpMonitorListActivity.class;
                break;
            case R.id.tv_vedio:
                target = MvpVedioActivity.class;
                break;
            case R.id.tv_vr:
                target = VrWebviewActivity.class;
                break;
            case R.id.tv_complaint:
                target = ComplaintActivity.class;
                break;
            case R.id.tv_gonggao:
                target = GongGaoListActivity.class;
                break;
            default:
                // Any other id goes to the parent's handler and returns at once, so it never opens
                // a screen here.
                super.onClick(v);
                return;
        }
        // The view id is passed to the double-click check; when that reports a fast repeat, no
        // screen opens.
        if (!RepeatClickResolveUtil.isFastDoubleClick(v.getId())) {
            Intent intent = new Intent(this, target);
            intent.putExtra("article_id", article_id);
            // Only the live screen gets rtmp; the others receive article_id alone.
            if (target == TCAnchorActivity.class) {
                intent.putExtra("rtmp", rtmp);
            }
            startActivity(intent);
        }
    }
}
