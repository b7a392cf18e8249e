/*
 * Hosts the recharge screen by placing a single MvpRechargeFragment into the contents container.
 * It tints the status bar green and closes itself when the back button is tapped.
 */
package com.lannenex.shop.base_card.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_card.ui.fragment.MvpRechargeFragment;
import com.lannenex.shop.util.RepeatClickResolveUtil;

/**
 * 充值界面
 */

public class ChongZhiActivity extends MvpBaseActivity implements View.OnClickListener {
    private FrameLayout contents;
    private RelativeLayout back_btn;
    private MvpRechargeFragment mvpRechargeFragment;

    @Override
    protected int setLayoutId() {
        return R.layout.act_chongzhi;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);
        contents = (FrameLayout) findViewById(R.id.contents);
        back_btn = (RelativeLayout)findViewById(R.id.back_btn);


        // A new fragment instance replaces whatever the contents container holds; commit only
        // schedules the transaction, so the fragment's views do not exist yet when initView
        // returns.
        mvpRechargeFragment = new MvpRechargeFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.contents,mvpRechargeFragment).show(mvpRechargeFragment).commit();


    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        // back_btn is only looked up in initView, so this must run after it or the call fails on
        // null.
        back_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // The fast-click check is keyed on the button id, and a tap it flags is ignored,
                // so finish is not requested twice by a quick double tap.
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.back_btn)) {
                    finish();
                }
                break;
        }
    }



}
