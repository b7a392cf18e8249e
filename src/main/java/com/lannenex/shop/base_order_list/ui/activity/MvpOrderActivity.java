/*
 * Shows a four-tab order list. initView builds one fragment per tab and registers each with its
 * title in the inner pager adapter. It then attaches the adapter to the ViewPager, links the tab
 * strip to it, and picks the starting tab from the orderAll intent extra. The adapter keeps
 * fragments and titles in two parallel lists indexed by page position. The back icon and the
 * hardware back key both finish the screen, and when no intentType extra was passed they first
 * reopen the main activity.
 */
package com.lannenex.shop.base_order_list.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_order_list.ui.neworderfragment.MvpAllOrderFragment;
import com.lannenex.shop.base_order_list.ui.neworderfragment.MvpParpareDeliveryFragment;
import com.lannenex.shop.base_order_list.ui.neworderfragment.MvpParpareGetFragment;
import com.lannenex.shop.base_order_list.ui.neworderfragment.MvpPreparePayOrderFragment;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.view.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MvpOrderActivity extends MvpBaseActivity implements View.OnClickListener {

    private XTabLayout mTabLayout;
    private ViewPager viewpager;
    private ViewPagerAdapter viewPagerAdapter;
    private ImageView iv_back;
    /**
     * Read from the intent in initView. A null or empty value means leaving this screen also
     * starts the main activity.
     */
    private String intentType;


    private MvpAllOrderFragment allOrderFragment;
    private MvpPreparePayOrderFragment mvpPreparePayOrderFragment;
    private MvpParpareDeliveryFragment mvpParpareDeliveryFragment;
    private MvpParpareGetFragment mvpParpareGetFragment;


    @Override
    protected int setLayoutId() {

        return R.layout.act_myneworder;
    }

    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);
        StatusBarUtil.setDarkMode(this);
        mTabLayout = (XTabLayout) findViewById(R.id.tablayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        allOrderFragment = new MvpAllOrderFragment();
        mvpPreparePayOrderFragment = new MvpPreparePayOrderFragment();
        mvpParpareDeliveryFragment = new MvpParpareDeliveryFragment();
        mvpParpareGetFragment = new MvpParpareGetFragment();

        // Passes 4, the number of pages added through addItem below.
        mTabLayout.setxTabDisplayNum(4);
        //give titles and fragments to viewPagerAdapter
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of these calls fixes pager positions 0 to 3, which the orderAll checks below
        // select. Each call adds a fragment and its title together, so both lists keep the same
        // length.
        viewPagerAdapter.addItem(allOrderFragment, "全部订单");
        viewPagerAdapter.addItem(mvpPreparePayOrderFragment, "待付款");
        viewPagerAdapter.addItem(mvpParpareDeliveryFragment, "待发货");
        viewPagerAdapter.addItem(mvpParpareGetFragment, "待收货");
        viewpager.setAdapter(viewPagerAdapter);
        viewPagerAdapter.notifyDataSetChanged();
        // Links the tab strip to the pager only after the adapter already holds all four pages and
        // titles.
        mTabLayout.setupWithViewPager(viewpager);
        String orderAll = getIntent().getStringExtra("orderAll");
        intentType = getIntent().getStringExtra("intentType");
        // Maps orderAll "1" to "4" onto pages 0 to 3; for example "3" opens page 2, the third tab.
        // A null or any other value leaves the pager on its default first page.
        if ("1".equals(orderAll)) {
            viewpager.setCurrentItem(0);
        } else if ("2".equals(orderAll)) {
            viewpager.setCurrentItem(1);
        } else if ("3".equals(orderAll)) {
            viewpager.setCurrentItem(2);
        } else if ("4".equals(orderAll)) {
            viewpager.setCurrentItem(3);
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        iv_back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // A fast repeated tap is ignored, so the main activity is not started twice.
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.iv_back)) {
                    // With no intentType, the main activity is started with newtag "5" before this
                    // screen finishes; otherwise the screen only finishes.
                    if (TextUtils.isEmpty(intentType)) {
                        Intent intent = new Intent(MvpOrderActivity.this, MvpMainActivity.class);
                        intent.putExtra("newtag", "5");
                        startActivity(intent);

                    }
                    finish();
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles the hardware back key like the back icon, but without the fast-click guard. It
     * returns true for every key code, so key events are not passed on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听物理返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (TextUtils.isEmpty(intentType)) {
                Intent intent = new Intent(MvpOrderActivity.this, MvpMainActivity.class);
                intent.putExtra("newtag", "5");
                startActivity(intent);
            }
            finish();


        }
        return true;
    }

    /**
     * Backs the ViewPager with two parallel lists, so position i gives both the fragment and its
     * title. It also keeps its own FragmentManager reference for the show and hide transactions
     * below.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;
        private FragmentManager fm;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
            this.fm = fm;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void addItem(Fragment fragment, String title) {

            fragments.add(fragment);
            titles.add(title);

        }

        /**
         * Replaces the title at an existing position; a position outside 0 to count-1 makes
         * List.set throw IndexOutOfBoundsException.
         */
        public void setName(int position, String title) {
            titles.set(position, title);
        }

        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {

            // Lets the superclass find or create the fragment for this position, then shows it,
            // which undoes the hide applied in destroyItem when a page is revisited.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            fm.beginTransaction().show(f).commit();
            return f;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // hide instead of destroying so the fragment keeps its state
            Fragment f = fragments.get(position);
            fm.beginTransaction().hide(f).commit();
        }

    }
}
