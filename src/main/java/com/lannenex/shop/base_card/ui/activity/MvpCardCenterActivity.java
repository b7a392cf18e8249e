/*
 * Card center screen that pages between three fragments (gift cards, cash coupons and recharge
 * cards) under a title bar whose labels change color by clipping as the pager moves. initView
 * builds the pager, fragments and navigator. initData then gives the navigator its adapter and
 * attaches it to the indicator. initEvent wires the back button and forwards pager events to the
 * indicator. Both later methods rely on the objects initView created, so initView must run first.
 */
package com.lannenex.shop.base_card.ui.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.viewpageradapter.FragmentViewPagerAdapter;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_card.ui.fragment.MvpCashCouponFragment;
import com.lannenex.shop.base_card.ui.fragment.MvpGiftCardFragment;
import com.lannenex.shop.base_card.ui.fragment.MvpRechargeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class MvpCardCenterActivity extends MvpBaseActivity implements View.OnClickListener {
    private MagicIndicator mMagicIndicator;
    private CommonNavigator mCommonNavigator;
    private ViewPager mViewPager;
    private FragmentViewPagerAdapter fragmentViewPagerAdapter;
    private MvpGiftCardFragment mvpGiftCardFragment;
    private MvpRechargeFragment mvpRechargeFragment;
    /**
     * Title order must match fragmentArrayList: gift cards on page 0, coupons on 1, recharge on 2.
     */
    private static final String[] CHANNELS = new String[]{"礼品卡", "代金券", "充值卡"};
    private List<String> mDataList = new ArrayList<>(Arrays.asList(CHANNELS));
    private MvpCashCouponFragment mvpCashCouponFragment;
    private RelativeLayout back_btn;

    @Override
    protected int setLayoutId() {
        return R.layout.act_mvpcardcenter;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.mg_indicator);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);

        mvpGiftCardFragment = new MvpGiftCardFragment();
        mvpCashCouponFragment = new MvpCashCouponFragment();
        mvpRechargeFragment = new MvpRechargeFragment();
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

        fragmentArrayList.add(mvpGiftCardFragment);
        fragmentArrayList.add(mvpCashCouponFragment);
        fragmentArrayList.add(mvpRechargeFragment);

        // The adapter pairs each fragment with the CHANNELS entry at the same index.
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentArrayList, CHANNELS);
        mViewPager.setAdapter(fragmentViewPagerAdapter);
        mCommonNavigator = new CommonNavigator(this);

        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        mCommonNavigator.setSkimOver(true);
        // Adjust mode spreads the three titles across the bar width instead of letting them
        // scroll.
        mCommonNavigator.setAdjustMode(true);


    }

    @Override
    public void initData() {
        // Needs mCommonNavigator from initView; unlike the other screens here, this adapter is set
        // in initData rather than initEvent.
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The clip color is painted over the text as the page moves, so the selection
                // shows without an underline.
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mDataList.get(index));
                clipPagerTitleView.setTextColor(getResources().getColor(R.color.black_3C3C3C));
                clipPagerTitleView.setClipColor(getResources().getColor(R.color.greesn_8ac24a));
                // This title view takes its size in pixels, so 12dp is converted first; a bare 12
                // would be drawn far smaller on dense screens.
                clipPagerTitleView.setTextSize(UIUtil.dip2px(MvpCardCenterActivity.this, 12));
                // index is final, so each title selects its own page when tapped.
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is supplied, so the clipped title color alone marks the current
                // tab.
                return null;
            }
        });


        mMagicIndicator.setNavigator(mCommonNavigator);

    }

    @Override
    public void initEvent() {
        back_btn.setOnClickListener(this);
        // Forwards each pager event so the clipped titles follow swipes as well as taps.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // Back closes at once, with no fast-click guard, unlike the other screens here.
                finish();
                break;
        }

    }
}
