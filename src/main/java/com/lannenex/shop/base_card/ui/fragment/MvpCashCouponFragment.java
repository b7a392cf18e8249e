/*
 * Shows cash coupons in a three-tab pager, with a MagicIndicator tab strip that stays in step with
 * the ViewPager in both directions. onSubViewLoaded inflates the layout. initView takes that view,
 * creates one child fragment per tab in the same order as the CHANNELS titles, and hands them to a
 * FragmentViewPagerAdapter. initEvent then makes a title tap move the pager and forwards every
 * pager scroll and selection callback to the indicator.
 */
package com.lannenex.shop.base_card.ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannenex.shop.R;
import com.lannenex.shop.adapter.viewpageradapter.FragmentViewPagerAdapter;
import com.lannenex.shop.base.MvpBaseFragment;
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

public class MvpCashCouponFragment extends MvpBaseFragment {
    private static final String TAG = "MvpGiftCardFragment1";
    private Context mContext;
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    /**
     * Tab titles, where index i labels page i, so their order must match the order in which
     * initView adds the three child fragments.
     */
    private static final String[] CHANNELS = new String[]{"未使用", "已使用", "已过期"};
    /**
     * Mutable copy of CHANNELS that the navigator adapter uses for its count and title text, while
     * the pager adapter receives CHANNELS itself, so editing only this list would make the strip
     * and the pages disagree.
     */
    private List<String> mDataList = new ArrayList<>(Arrays.asList(CHANNELS));
    private FragmentViewPagerAdapter fragmentViewPagerAdapter;
    private CommonNavigator mCommonNavigator;
    private MvpCashParpareFragment mvpCashParpareFragment;
    private MvpCashUseFragment mvpCashUseFragment;
    private MvpCashDoneFragment mvpCashDoneFragment;

    @Override
    protected View onSubViewLoaded(LayoutInflater Inflater, ViewGroup container) {
        // Stores the host activity as the context that initView later passes to the
        // CommonNavigator constructor.
        mContext = getActivity();
        View view = createSuccessView(Inflater, container);
        return view;
    }

    private View createSuccessView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout params and the view is
        // returned unattached for the caller to add.
        View view = inflater.inflate(R.layout.fragment_mvpcashcoupon, container, false);
        return view;
    }

    @Override
    public void initView(View mSubView) {
        mMagicIndicator = mSubView.findViewById(R.id.mg_indicator);
        mViewPager = mSubView.findViewById(R.id.viewpager);
        mvpCashParpareFragment = new MvpCashParpareFragment();
        mvpCashUseFragment = new MvpCashUseFragment();
        mvpCashDoneFragment = new MvpCashDoneFragment();
        List<Fragment> list = new ArrayList<>();
        list.add(mvpCashParpareFragment);
        list.add(mvpCashUseFragment);
        list.add(mvpCashDoneFragment);
        // The pages live inside this fragment, so they are managed by its child fragment manager
        // rather than the activity's.
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager(), list, CHANNELS);
        mViewPager.setAdapter(fragmentViewPagerAdapter);
        mCommonNavigator = new CommonNavigator(mContext);
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        // Adjust mode spreads the three titles evenly across the strip width instead of letting
        // them scroll.
        mCommonNavigator.setAdjustMode(true);
        // Must run last because the listeners it installs use mViewPager, mMagicIndicator and
        // mCommonNavigator, which are all assigned above.
        initEvent();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before the view is created, so mContext is already set by the time
        // onSubViewLoaded and initView use it.
        this.mContext = getActivity();
    }

    private void initEvent() {
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Gives 3 here, one title per entry in mDataList.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView commonPagerTitleView = new ColorTransitionPagerTitleView(context);
                //非选中项颜色
                commonPagerTitleView.setNormalColor(getResources().getColor(R.color.black_3C3C3C));
                //选中项颜色
                commonPagerTitleView.setSelectedColor(getResources().getColor(R.color.greesn_8ac24a));
                commonPagerTitleView.setTextSize(14);
                commonPagerTitleView.setText(mDataList.get(index));
                // index is final so each listener remembers its own tab; for example, tapping the
                // second title calls setCurrentItem(1).
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // Raises the underline 5dp from the strip's bottom edge, converted to pixels for
                // the screen density.
                indicator.setYOffset(UIUtil.dip2px(context, 5));
                indicator.setColors(getResources().getColor(R.color.greesn_8ac24a));
                return indicator;
            }
        });
        // Called after setAdapter so the indicator receives a navigator that already has its
        // adapter.
        mMagicIndicator.setNavigator(mCommonNavigator);
        // Forwards each pager callback to the indicator so the underline and title colors follow
        // swipes, not only taps.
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
