package com.lannenex.shop.adapter;

import android.content.Context;

/**
 * Coupon rows of the prepared-to-use coupon tab; the rows are those of ExpiredAdapter.
 */
public class PrepareUseAdapter extends ExpiredAdapter {

    public PrepareUseAdapter(Context context) {
        super(context);
    }
}
