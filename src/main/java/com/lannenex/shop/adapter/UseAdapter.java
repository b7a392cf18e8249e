package com.lannenex.shop.adapter;

import android.content.Context;

/**
 * Coupon rows of the used coupon tab; the rows are those of ExpiredAdapter.
 */
public class UseAdapter extends ExpiredAdapter {

    public UseAdapter(Context context) {
        super(context);
    }
}
