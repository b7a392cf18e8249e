/*
 * Shows a customer's coupons in three tabs, with one fragment per tab sharing the single
 * fl_content container. onCreate finds the views, then recovers any fragments the system restored,
 * then opens tab 1; the view lookups and fragment manager must be in place before selectedTab
 * runs. Each tab switch resets all three tab headers to grey, hides every fragment the manager
 * holds, and then either adds the chosen fragment the first time or shows the instance already
 * held. Each fragment is created at most once per instance, so switching tabs keeps its state.
 */
package com.lannenex.shop.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.base.BaseActivity;
import com.lannenex.shop.fragment.CashCoupon.ExpiredCashCouponFragment;
import com.lannenex.shop.fragment.CashCoupon.ParpareCashCouponFragment;
import com.lannenex.shop.fragment.CashCoupon.UseCashCouponFragment;

import java.util.List;

public class MyCouponActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_btn;
    private TextView  tv_line1,tv_line2,tv_line3,tv_1,tv_2,tv_3;
    private RelativeLayout  ll_left, ll_zhong,
            ll_right;
    /**
     * Null until the tab is first opened or the fragment is recovered in init; a non-null value
     * means it is already in the container and only needs show().
     */
    private ParpareCashCouponFragment parpareCashCouponFragment;
    private UseCashCouponFragment useCashCouponFragment;
    private ExpiredCashCouponFragment expiredCashCouponFragment;
    private Context context;
    private FrameLayout fl_content;
    private FragmentManager fragmentManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mycoupon);
        // Set before init because Reset and setcolor read colours through context.
        context=this;
        init();
        initViewPager();
    }

    /**
     * Only finds views, sets click listeners, takes the fragment manager and picks up fragments it
     * restored. No fragment is added until the first selectedTab call.
     */
    private void init() {
        context=this;
        fl_content=findViewById(R.id.fl_content);
        ll_left=findViewById(R.id.ll_left);
        ll_zhong =findViewById(R.id.ll_zhong);
        ll_right=findViewById(R.id.ll_right);

        tv_1=findViewById(R.id.tv_1);
        tv_2=findViewById(R.id.tv_2);
        tv_3=findViewById(R.id.tv_3);

        tv_line1=findViewById(R.id.tv_line1);
        tv_line2=findViewById(R.id.tv_line2);
        tv_line3=findViewById(R.id.tv_line3);
        back_btn=findViewById(R.id.back_btn);

        ll_left.setOnClickListener(this);
        ll_zhong.setOnClickListener(this);
        ll_right.setOnClickListener(this);
        back_btn.setOnClickListener(this);

        fragmentManager=getSupportFragmentManager();
        // After a configuration change the manager re-attaches earlier fragments; keeping
        // references here stops selectedTab from adding a second copy of the same tab.
        List<Fragment> restored = fragmentManager.getFragments();
        if (restored != null) {
            for (Fragment f : restored) {
                if (f instanceof ParpareCashCouponFragment) {
                    parpareCashCouponFragment = (ParpareCashCouponFragment) f;
                } else if (f instanceof UseCashCouponFragment) {
                    useCashCouponFragment = (UseCashCouponFragment) f;
                } else if (f instanceof ExpiredCashCouponFragment) {
                    expiredCashCouponFragment = (ExpiredCashCouponFragment) f;
                }
            }
        }
    }
    private void initViewPager(){
        selectedTab(1);
        setcolor(tv_1,tv_line1);
    }
    /**
     * Only 1, 2 and 3 are handled; any other value greys all headers and hides nothing, because
     * that transaction is never committed.
     */
    public void selectedTab(int i) {
        Reset();
        // Covers a call that arrives before init has stored the manager.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // All tabs live in one container, so without hiding first the new tab would draw over the
        // previous one.
        hideFragments(transaction);
        switch (i) {
            case 1:
                setcolor(tv_1,tv_line1);
                if (parpareCashCouponFragment == null) {
                    parpareCashCouponFragment = new ParpareCashCouponFragment();
                    transaction.add(R.id.fl_content, parpareCashCouponFragment);
                } else {
                    transaction.show(parpareCashCouponFragment);
                }
                // Unlike commit(), this does not throw when called after the state has been saved,
                // but the change can then be lost when the activity is restored.
                transaction.commitAllowingStateLoss();
                break;
            case 2:
                setcolor(tv_2,tv_line2);
                if (useCashCouponFragment == null) {
                    useCashCouponFragment = new UseCashCouponFragment();
                    transaction.add(R.id.fl_content, useCashCouponFragment);
                } else {
                    transaction.show(useCashCouponFragment);
                }
                transaction.commitAllowingStateLoss();
                break;
            case 3:
                setcolor(tv_3,tv_line3);
                if (expiredCashCouponFragment == null) {
                    expiredCashCouponFragment = new ExpiredCashCouponFragment();
                    transaction.add(R.id.fl_content, expiredCashCouponFragment);
                } else {
                    transaction.show(expiredCashCouponFragment);
                }
                transaction.commitAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.ll_left:
                selectedTab(1);
                break;
            case R.id.ll_zhong:
                selectedTab(2);
                break;
            case R.id.ll_right:
                selectedTab(3);
                break;
        }
    }
    /**
     * Marks one tab as active: green text and the green underline drawable.
     */
    private void setcolor(TextView tv_font, TextView tv_line) {

        tv_font.setTextColor(context.getResources().getColor(R.color.greesn_8ac24a));
        tv_line.setBackgroundResource(R.drawable.rect_greenline);
    }
    /**
     * Returns all three headers to the inactive look so only the tab chosen afterwards is
     * highlighted.
     */
    private void Reset() {
        tv_1.setTextColor(context.getResources().getColor(R.color.black_153153));
        tv_2.setTextColor(context.getResources().getColor(R.color.black_153153));
        tv_3.setTextColor(context.getResources().getColor(R.color.black_153153));
        tv_line1.setBackgroundResource(R.drawable.rect_line);
        tv_line2.setBackgroundResource(R.drawable.rect_line);
        tv_line3.setBackgroundResource(R.drawable.rect_line);
    }
    /**
     * Hides every fragment the manager holds, not only the three tab fields, and skips null
     * entries the list may contain.
     */
    private void hideFragments(FragmentTransaction transaction) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            }
        }
    }
}
