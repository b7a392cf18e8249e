/*
 * Hosts two tabs, VipCenterFragment and MyVipFragment, inside fl_content and switches between them
 * with two buttons. init finds the views and routes their clicks to onClick. It then picks up any
 * fragments the FragmentManager already holds after a recreation, so they are reused instead of
 * added twice, and opens tab 1. selectedTab clears both buttons, hides every held fragment,
 * highlights the chosen button, and adds its fragment the first time or shows it afterwards. A new
 * intent with viptag "2" jumps to tab 2.
 */
package com.lannenex.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lannenex.shop.R;
import com.lannenex.shop.base.NewBaseActivity;
import com.lannenex.shop.fragment.vipcenter.MyVipFragment;
import com.lannenex.shop.fragment.vipcenter.VipCenterFragment;

import java.util.List;

public class VipCenterActivity extends NewBaseActivity {
    private Context context;
    private RelativeLayout back_btn, back_to_center;
    private FrameLayout fl_content;
    private Button bt_vipcenter, bt_myvip;
    private FragmentManager fragmentManager;
    private VipCenterFragment vipCenterFragment;
    private MyVipFragment myVipFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_vipcenter);
        // Assigned before init because Reset and setcolor read colours through context.
        context = this;
        init();

    }


    @Override
    protected void onNewIntent(Intent intent) {
        String viptag = intent.getStringExtra("viptag");
        // Any other viptag value, or none, leaves the current tab showing.
        if ("2".equals(viptag)) {
            selectedTab(2);
        }
    }

    public void init() {
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);
        back_to_center = (RelativeLayout) findViewById(R.id.back_to_center);
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        bt_vipcenter = (Button) findViewById(R.id.bt_vipcenter);
        bt_myvip = (Button) findViewById(R.id.bt_myvip);

        bt_vipcenter.setOnClickListener(this);
        bt_myvip.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        back_to_center.setOnClickListener(this);

        fragmentManager = getSupportFragmentManager();
        // After recreation the manager already holds restored fragments; reusing them keeps
        // selectedTab from adding a second copy into fl_content.
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof VipCenterFragment) {
                vipCenterFragment = (VipCenterFragment) f;
            } else if (f instanceof MyVipFragment) {
                myVipFragment = (MyVipFragment) f;
            }
        }
        selectedTab(1);
    }

    /**
     * Both back controls simply finish the activity; the two tab buttons map to tabs 1 and 2.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.back_to_center:
                finish();
                break;
            case R.id.bt_vipcenter:
                selectedTab(1);
                break;
            case R.id.bt_myvip:
                selectedTab(2);
                break;
        }
    }

    /**
     * Only 1 and 2 are handled; any other value resets both buttons and commits nothing, because
     * each commit sits inside its case.
     */
    public void selectedTab(int i) {
        Reset();
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        switch (i) {
            case 1:
                setcolor(bt_vipcenter);
                if (vipCenterFragment == null) {
                    // 如果vipCenterFragment为空，则创建一个并添加到界面上
                    vipCenterFragment = new VipCenterFragment();
                    transaction.add(R.id.fl_content, vipCenterFragment);
                } else {
                    // 如果vipCenterFragment不为空，则直接将它显示出来
                    transaction.show(vipCenterFragment);
                }
                // commitAllowingStateLoss lets the switch go through even after the state has been
                // saved, for example when called from onNewIntent, at the cost that this change
                // may be lost if the activity is restored.
                transaction.commitAllowingStateLoss();

                break;
            case 2:
                setcolor(bt_myvip);
                if (myVipFragment == null) {
                    // 如果myVipFragment为空，则创建一个并添加到界面上
                    myVipFragment = new MyVipFragment();
                    transaction.add(R.id.fl_content, myVipFragment);
                } else {
                    // 如果myVipFragment不为空，则直接将它显示出来
                    transaction.show(myVipFragment);
                }
                transaction.commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Puts both buttons back to the unselected look, so only the one setcolor then marks appears
     * selected.
     */
    private void Reset() {

        bt_vipcenter.setTextColor(context.getResources().getColor(R.color.black_153153));
        bt_vipcenter.setBackgroundResource(R.color.white);
        bt_myvip.setTextColor(context.getResources().getColor(R.color.black_153153));
        bt_myvip.setBackgroundResource(R.color.white);

    }

    private void setcolor(Button bt) {
        bt.setTextColor(context.getResources().getColor(R.color.white));
        // The selected button gets white text on the green background, the reverse of Reset's
        // look.
        bt.setBackgroundResource(R.color.greesn_8ac24a);
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Hides everything the manager holds, not just the two tab fragments, and skips null
        // entries in the returned list.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (null != fragments && !fragments.isEmpty()) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (null != fragment) {
                    transaction.hide(fragment);
                }
            }
        }
    }


}
