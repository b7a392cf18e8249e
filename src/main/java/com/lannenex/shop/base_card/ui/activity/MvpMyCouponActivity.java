/*
 * My-coupons screen paging three cash-coupon fragments (unused, used and expired) under a title
 * bar with color-blending titles and an underline. setLayoutId also stores the activity as
 * mContext, and initView passes it to CommonNavigator, so setLayoutId must run before initView.
 * initEvent sets the back handler, the navigator's adapter and the pager forwarding, all using
 * objects that initView created. Nothing is loaded here, since initData is empty.
 */
package com.lannenex.shop.base_card.ui.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.viewpageradapter.FragmentViewPagerAdapter;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_card.ui.fragment.cashcoupon.MvpCashDoneFragment;
import com.lannenex.shop.base_card.ui.fragment.cashcoupon.MvpCashParpareFragment;
import com.lannenex.shop.base_card.ui.fragment.cashcoupon.MvpCashUseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MvpMyCouponActivity extends MvpBaseActivity {
    private static final String TAG = "MvpMyCouponActivity1";
    private MagicIndicator mMagicIndicator;
    private CommonNavigator mCommonNavigator;
    private ViewPager mViewPager;
    private FragmentViewPagerAdapter fragmentViewPagerAdapter;
    private MvpCashParpareFragment mvpCashParpareFragment;
    private MvpCashUseFragment mvpCashUseFragment;
    private MvpCashDoneFragment mvpCashDoneFragment;
    /**
     * Holds this activity; assigned in setLayoutId and used when creating the navigator.
     */
    private Context mContext;
    /**
     * Title order must match fragmentArrayList: unused on page 0, used on 1, expired on 2.
     */
    private static final String[] CHANNELS = new String[]{"未使用", "已使用", "已过期"};
    private List<String> mDataList = new ArrayList<>(Arrays.asList(CHANNELS));
    /**
     * Declared as an ImageView, unlike the RelativeLayout back buttons of the other screens here,
     * so the cast must match this layout's back_btn.
     */
    private ImageView back_btn;

    @Override
    protected int setLayoutId() {
        // Assigned here because initView reads it; without this, CommonNavigator would be built
        // with a null context.
        mContext = this;

        return R.layout.act_mvpcashcoupon;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.mg_indicator);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        back_btn = (ImageView) findViewById(R.id.back_btn);

        mvpCashParpareFragment = new MvpCashParpareFragment();
        mvpCashUseFragment = new MvpCashUseFragment();
        mvpCashDoneFragment = new MvpCashDoneFragment();

        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

        fragmentArrayList.add(mvpCashParpareFragment);
        fragmentArrayList.add(mvpCashUseFragment);
        fragmentArrayList.add(mvpCashDoneFragment);

        // The adapter pairs each fragment with the CHANNELS entry at the same index.
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentArrayList, CHANNELS);
        mViewPager.setAdapter(fragmentViewPagerAdapter);
        mCommonNavigator = new CommonNavigator(mContext);

        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        // Adjust mode spreads the three titles across the bar width instead of letting them
        // scroll.
        mCommonNavigator.setAdjustMode(true);


    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        // Back finishes at once, with no fast-click guard.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reads mDataList, so getCount returns 3 and the titles follow the CHANNELS order; needs
        // mCommonNavigator from initView.
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title color blends between normal and selected during scrolls; size 14 uses
                // the TextView default unit, sp.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black_3C3C3C));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.greesn_8ac24a));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setText(mDataList.get(index));
                // index is final, so each title's listener keeps its own position; tapping title 2
                // selects page 2.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // Offsets the underline by 5dp, converted to pixels for the indicator.
                indicator.setYOffset(UIUtil.dip2px(context, 5));
                indicator.setColors(getResources().getColor(R.color.greesn_8ac24a));
                return indicator;
            }
        });


        mMagicIndicator.setNavigator(mCommonNavigator);
        // Each pager event is forwarded so the title colors and underline follow swipes as well as
        // taps.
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

}
