/*
 * Feeds a grid with VIP benefits, one cell per entry showing its title and an image loaded by
 * Glide. setData stores the list, and getCount sizes the grid. getView inflates a cell once,
 * caches its two views in a ViewHolder tag and refills them on each reuse.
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

import java.util.List;

import testbean.MyVipBean;

/**
 * Grid of VIP benefits: icon and title of each.
 */
public class MyVipAdapter extends BaseAdapter {
    private Context mContext;
    private List<MyVipBean> mList;

    public MyVipAdapter(Context context) {
        mContext = context;
    }

    /**
     * Only swaps the reference without notifying, so a grid that already shows this adapter
     * redraws only after notifyDataSetChanged or after the adapter is set again.
     */
    public void setData(List<MyVipBean> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_member, parent, false);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.iv_image = convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyVipBean bean = mList.get(position);
        holder.tv_name.setText(bean.getVip_title());
        // Glide ties the load to the ImageView, so a recycled cell's earlier request is replaced
        // by this one.
        Glide.with(mContext).load(bean.getVip_image()).into(holder.iv_image);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
        ImageView iv_image;
    }
}
