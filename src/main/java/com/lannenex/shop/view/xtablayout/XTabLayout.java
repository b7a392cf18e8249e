package com.lannenex.shop.view.xtablayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Tab strip bound to a ViewPager: one tab per page titled by the adapter's getPageTitle; tapping
 * a tab switches the page and swiping the pager moves the selection. Up to the display number of
 * tabs share the width evenly; more tabs scroll.
 */
public class XTabLayout extends TabLayout {
    private int mDisplayNum = 0;

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Number of tabs visible at once.
     */
    public void setxTabDisplayNum(int num) {
        mDisplayNum = num;
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
        if (mDisplayNum > 0 && getTabCount() > mDisplayNum) {
            setTabMode(MODE_SCROLLABLE);
        } else {
            setTabMode(MODE_FIXED);
            setTabGravity(GRAVITY_FILL);
        }
    }
}
