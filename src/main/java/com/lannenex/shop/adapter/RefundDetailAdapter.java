/*
 * Lists the goods of a refund detail with the same row layout as the order-detail goods: picture,
 * name, price and quantity. The list starts empty and setData swaps in the caller's list. getView
 * inflates a row once, keeps its four views in a ViewHolder tag and rebinds them on reuse.
 */
package com.lannenex.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannenex.shop.R;

import java.util.ArrayList;
import java.util.List;

import testbean.RefundBean;

/**
 * Goods rows of a refund detail: picture, name, price and quantity.
 */
public class RefundDetailAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Empty rather than null at first, so the adapter can be attached before any data arrives.
     */
    private List<RefundBean.GoodsListBean> mList = new ArrayList<>();

    public RefundDetailAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<RefundBean.GoodsListBean> list) {
        // Stores the reference only; the caller must notify or reattach the adapter for a visible
        // list to change.
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_order_detail, parent, false);
            holder = new ViewHolder();
            holder.iv_image = convertView.findViewById(R.id.iv_image);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.tv_number = convertView.findViewById(R.id.tv_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RefundBean.GoodsListBean bean = mList.get(position);
        // A shared placeholder covers both the loading time and a failed load.
        Glide.with(mContext).load(bean.getImage()).placeholder(R.mipmap.log_imagebackground).error(R.mipmap.log_imagebackground).into(holder.iv_image);
        holder.tv_name.setText("" + bean.getGoods_name());
        holder.tv_price.setText("￥" + bean.getGoods_price());
        // Quantity is prefixed with x, e.g. 2 shows as x2; the price line gets the yuan sign in
        // front.
        holder.tv_number.setText("x" + bean.getGoods_num());
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_image;
        TextView tv_name, tv_price, tv_number;
    }
}
