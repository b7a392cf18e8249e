/*
 * Supplies list rows for coupons handed in through setData as CouponBean.second items, inflating
 * one adp_expireduse row per new view and caching four TextView lookups in a ViewHolder kept as
 * the view's tag. setData has to run before the adapter is attached, because mlist starts out null
 * and getCount reads its size directly.
 */
package com.lannenex.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannenex.shop.R;

import java.util.List;

import testbean.CouponBean;

public class ExpiredAdapter extends BaseAdapter {


    private Context context;
    private List<CouponBean.second> mlist;
    private LayoutInflater layoutInflater;
    /**
     * Holds whichever holder getView last created or fetched, so it is shared across all rows
     * rather than kept per row.
     */
    private ViewHolder viewHolder;


    public ExpiredAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<CouponBean.second> list) {
        this.mlist = list;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int i) {
        return mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("CutPasteId")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A null view means the list has no recycled row to offer, so a fresh one is inflated and
        // its holder attached as the tag; otherwise the holder already saved on that view is
        // fetched again.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.adp_expireduse, null);
            viewHolder = new ViewHolder();

            viewHolder.tv_price = (TextView) view.findViewById(R.id.origin_iv_cityimage);
            viewHolder.tv_diyongquan = (TextView) view.findViewById(R.id.origin_tv_cityname);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.origin_tv_cityname);
            viewHolder.tv_data = (TextView) view.findViewById(R.id.origin_tv_cityname);

            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        return view;
    }

    class ViewHolder {

        TextView tv_price, tv_diyongquan, tv_name, tv_data;

    }
}
