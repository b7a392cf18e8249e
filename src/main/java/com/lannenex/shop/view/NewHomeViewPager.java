package com.lannenex.shop.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import testbean.LunBoBean;

/**
 * Banner pager of the old home page; its adapter reports taps on a banner through OnItemClickListener.
 */
public class NewHomeViewPager extends ViewPager {

    public NewHomeViewPager(Context context) {
        super(context);
    }

    public NewHomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnItemClickListener {
        void onItemClick(LunBoBean bean, int position);
    }
}
