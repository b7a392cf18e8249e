/*
 * Hosts two evaluation list fragments in a pager that does not swipe, with a tab strip above it.
 * init builds the adapter, adds both fragments with their tab titles in page order, links the tabs
 * to the pager and selects the page held in positions. The inner adapter shows and hides fragments
 * through its own transactions instead of removing them, and it writes each instantiated page
 * index into positions.
 */
package com.lannenex.shop.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannenex.shop.R;
import com.lannenex.shop.base.NewMainBaseActivity;
import com.lannenex.shop.fragment.evalutefragment.EvaluteAlreadyFragment;
import com.lannenex.shop.fragment.evalutefragment.EvaluteParpareFragment;
import com.lannenex.shop.view.NoScrollViewPager;
import com.lannenex.shop.view.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

public class EvaluateCenterActivity extends NewMainBaseActivity implements View.OnClickListener {

    private ImageView goods_details_back;
    private XTabLayout mTabLayout;
    private NoScrollViewPager viewpager;
    private ViewPagerAdapter adapter;
    private EvaluteAlreadyFragment evaluteAlreadyFragment;
    private EvaluteParpareFragment evaluteParpareFragment;
    /**
     * Starts at 0, so the first page is selected at startup. The adapter overwrites it with the
     * last page it instantiates, which may be a preloaded neighbour rather than the page on
     * screen.
     */
    private int positions = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_evaluate_center);
        init();
        initEvent();
    }


    public void init(){
        goods_details_back = (ImageView) findViewById(R.id.goods_details_back);
        viewpager = (NoScrollViewPager) findViewById(R.id.viewpager);
        mTabLayout = (XTabLayout) findViewById(R.id.tablayout);

        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        evaluteAlreadyFragment = new EvaluteAlreadyFragment();
        evaluteParpareFragment = new EvaluteParpareFragment();
        // Order of addItem calls sets page order: index 0 gets the first fragment and title.
        adapter.addItem(evaluteAlreadyFragment, "待评价");
        adapter.addItem(evaluteParpareFragment, "已评价/追评");
        viewpager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mTabLayout.setupWithViewPager(viewpager);//将TabLayout和ViewPager关联起来。
        viewpager.setCurrentItem(positions);
    }



    public class ViewPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();
        private List<String> titles = new ArrayList<>();
        /**
         * Kept so the adapter can run its own show and hide transactions on the pages.
         */
        private FragmentManager fm;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public int getCount() {
            // fragments and titles are parallel lists; addItem grows both together, so a position
            // valid for one is valid for the other.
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

        public void setName(int position, String name) {
            // ArrayList.set throws if position is outside the titles already added.
            titles.set(position, name);
        }

        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // A page hidden earlier by destroyItem is shown again when the pager asks for it.
            fm.beginTransaction().show(fragment).commit();
            positions = position;
            return fragment;
        }

        // Pages are hidden rather than destroyed
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The fragment is looked up by position in the adapter's own list, not from the object
            // argument.
            Fragment fragment = fragments.get(position);
            fm.beginTransaction().hide(fragment).commit();
        }
    }


    private void initEvent() {
        goods_details_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The base activity also receives the click before this screen handles its own back
        // button.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.goods_details_back:
                finish();
                break;
        }
    }
}
