/*
 * Hosts one MvpNoticeFragment in the contents frame and passes it the goodDetail and
 * fromNewGoodDetailGoodid extras. initData builds the fragment with those arguments and commits it
 * in a single transaction, while a later intent delivered to onNewIntent only updates the two
 * string fields.
 */
package com.lannenex.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.fragment.mvpfragment.MvpNoticeFragment;

public class MvpNoticeActivity extends MvpBaseActivity implements View.OnClickListener {
    private FrameLayout contents;
    private Context mContext;
    private static final String TAG = "MvpNoticeActivity1";
    private String goodDetail;
    private String fromNewGoodDetailGoodid;
    private MvpNoticeFragment mvpNoticeFragment;
    private FragmentTransaction fragmentTransaction;

    @Override
    protected int setLayoutId() {
        mContext = this;
        // Only the contents frame of this layout is looked up here.
        return R.layout.act_mvp_shop_cart;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);
        contents = (FrameLayout) findViewById(R.id.contents);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent keeps returning the first intent and the
        // fragment's arguments still come from it.
        fromNewGoodDetailGoodid = intent.getStringExtra("fromNewGoodDetailGoodid");
        goodDetail = intent.getStringExtra("goodDetail");
    }

    @Override
    public void initData() {

        // A new fragment instance is created each time initData runs.
        mvpNoticeFragment = new MvpNoticeFragment();
        Bundle bundle = new Bundle();
        // The bundle carries the extras of the launching intent, not the fields read in onNewIntent.
        bundle.putString("goodDetail", getIntent().getStringExtra("goodDetail"));
        bundle.putString("fromNewGoodDetailGoodid", getIntent().getStringExtra("fromNewGoodDetailGoodid"));

        mvpNoticeFragment.setArguments(bundle);

        fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Runs once from initData and puts the single fragment into the contents frame, replacing
        // one restored there.
        fragmentTransaction.replace(R.id.contents, mvpNoticeFragment).show(mvpNoticeFragment).commit();
    }

    @Override
    public void initEvent() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}
