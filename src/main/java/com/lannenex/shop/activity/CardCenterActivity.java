/*
 * Hosts three tabs in one container and shows one fragment at a time. selectedTab resets all tab
 * labels to the normal color and hides every fragment the manager holds. It then colors the chosen
 * label and either adds that tab's fragment on first use or shows the existing one, all in one
 * transaction. Fragment references are kept in fields and recovered from the fragment manager in
 * onCreate, so a recreated activity reuses restored fragments instead of adding duplicates. Tab 1
 * is selected once the views are set up.
 */
package com.lannenex.shop.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.base.BaseActivity;
import com.lannenex.shop.fragment.cardcenterfragment.CashCouponFragment;
import com.lannenex.shop.fragment.cardcenterfragment.GiftCardFragment;
import com.lannenex.shop.fragment.cardcenterfragment.MyMemberFragment;

import java.util.List;

public class CardCenterActivity extends BaseActivity {
  private RelativeLayout rel_giftcard;
    private RelativeLayout rel_cashcoupon;
    private RelativeLayout rel_mymember;
    private FrameLayout frameLayout;
    private TextView tv_giftcard;
    private TextView tv_cashcoupon;
    private TextView tv_mymember;
    private Context context;
    private FragmentManager fragmentManager;
    private Activity activity;
    private RelativeLayout back_btn;
    private GiftCardFragment giftCardFragment;
    private CashCouponFragment cashCouponFragment;
    private MyMemberFragment myMemberFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cardcenter);
        activity = this;
        context = this;
        fragmentManager = getSupportFragmentManager();
        // After recreation the manager already holds the restored fragments. Without reassigning
        // the fields, selectedTab would see null and add a second copy on top.
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof GiftCardFragment) {
                giftCardFragment = (GiftCardFragment) f;
            } else if (f instanceof CashCouponFragment) {
                cashCouponFragment = (CashCouponFragment) f;
            } else if (f instanceof MyMemberFragment) {
                myMemberFragment = (MyMemberFragment) f;
            }
        }
        initView();
    }

    private void initView() {
        rel_giftcard = (RelativeLayout) findViewById(R.id.rel_giftcard);
        rel_cashcoupon = (RelativeLayout) findViewById(R.id.rel_cashcoupon);
        rel_mymember = (RelativeLayout) findViewById(R.id.rel_mymember);

        frameLayout = (FrameLayout) findViewById(R.id.contents);
        tv_giftcard = (TextView) findViewById(R.id.tv_giftcard);
        tv_cashcoupon = (TextView) findViewById(R.id.tv_cashcoupon);
        tv_mymember = (TextView) findViewById(R.id.tv_mymember);
        back_btn = findViewById(R.id.back_btn);

        // The activity itself is the listener, and its onClick override dispatches by view id.
        rel_giftcard.setOnClickListener(this);
        rel_cashcoupon.setOnClickListener(this);
        rel_mymember.setOnClickListener(this);
        back_btn.setOnClickListener(this);

        // The screen opens on the first tab.
        selectedTab(1);
    }

    public void selectedTab(int position) {
        // All labels are reset before the chosen one is recolored below.
        Reset();
        if (fragmentManager == null)
            fragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        // Hiding everything first means the add or show below leaves only the chosen fragment
        // visible.
        hideFragments(mTransaction);
        // A position outside 1 to 3 matches no case, so the transaction is never committed and all
        // labels stay reset.
        switch (position) {
            case 1:
                setcolor(tv_giftcard);
                // Each fragment is created the first time its tab is picked and only shown after
                // that, so it is reused across tab switches.
                if (giftCardFragment == null) {
                    giftCardFragment = new GiftCardFragment();
                    mTransaction.add(R.id.contents, giftCardFragment);
                } else {
                    mTransaction.show(giftCardFragment);
                }
                // The commit is allowed even after the state has been saved, at the cost that this
                // change may be lost when the activity is restored.
                mTransaction.commitAllowingStateLoss();
                break;

            case 2:
                setcolor(tv_cashcoupon);
                if (cashCouponFragment == null) {
                    cashCouponFragment = new CashCouponFragment();
                    mTransaction.add(R.id.contents, cashCouponFragment);
                } else {
                    mTransaction.show(cashCouponFragment);
                }
                mTransaction.commitAllowingStateLoss();
                break;
            case 3:
                setcolor(tv_mymember);
                if (myMemberFragment == null) {
                    myMemberFragment = new MyMemberFragment();
                    mTransaction.add(R.id.contents, myMemberFragment);
                } else {
                    mTransaction.show(myMemberFragment);
                }
                mTransaction.commitAllowingStateLoss();
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // The base class handler runs first, then tab clicks switch fragments.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.rel_giftcard:
                selectedTab(1);
                break;
            case R.id.rel_cashcoupon:
                selectedTab(2);
                break;
            case R.id.rel_mymember:
                selectedTab(3);
                break;

        }
    }

    private void setcolor(TextView v) {

        // The selected label uses the green color resource, and Reset returns the others to the
        // normal color.
        v.setTextColor(activity.getResources().getColor(R.color.greesn_8ac24a));
    }

    private void Reset() {
        tv_giftcard.setTextColor(activity.getResources().getColor(R.color.black_153153));
        tv_cashcoupon.setTextColor(activity.getResources().getColor(R.color.black_153153));
        tv_mymember.setTextColor(activity.getResources().getColor(R.color.black_153153));


    }

    private void hideFragments(FragmentTransaction transaction) {
        List<Fragment> list = fragmentManager.getFragments();
        // Both the list and each entry are null-checked before hiding.
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                Fragment fragment = list.get(i);
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            }
        }
    }

}
