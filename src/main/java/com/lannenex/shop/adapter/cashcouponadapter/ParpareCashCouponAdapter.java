/*
 * Lists vouchers not yet used, with amount, name, a threshold line, an explanation and the end
 * time after a fixed label. getView inflates a row once and keeps its six text views in a
 * ViewHolder tag. For each position it picks the threshold text from the voucher's full amount.
 * setData only stores the list.
 */
package com.lannenex.shop.adapter.cashcouponadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannenex.shop.R;

import java.util.List;

import testbean.CashCoupon;

/**
 * Unused vouchers: amount, name, threshold ("抵用券" when there is none), explanation and end date.
 */
public class ParpareCashCouponAdapter extends BaseAdapter {
    private Context mContext;
    private List<CashCoupon.VoucherDetailBean> mList;

    public ParpareCashCouponAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<CashCoupon.VoucherDetailBean> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_mvpcashparpare, parent, false);
            holder = new ViewHolder();
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.tv_diyongquan = convertView.findViewById(R.id.tv_diyongquan);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_explain = convertView.findViewById(R.id.tv_explain);
            holder.tv_start_time = convertView.findViewById(R.id.tv_start_time);
            holder.tv_end_time = convertView.findViewById(R.id.tv_end_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CashCoupon.VoucherDetailBean bean = mList.get(position);
        holder.tv_price.setText("" + bean.getPrice());
        holder.tv_name.setText("" + bean.getName());
        // The amount is compared as text, so only exactly "0.00" selects the plain label; a value
        // such as "0" or "0.0" goes to the threshold branch instead.
        if ("0.00".equals("" + bean.getFull())) {
            holder.tv_diyongquan.setText("抵用券");
        } else {
            // For a full amount of 50.00 this shows "满50.00元可用", with the amount placed between
            // the fixed prefix and suffix as it comes from the bean.
            holder.tv_diyongquan.setText("满" + bean.getFull() + "元可用");
        }
        holder.tv_explain.setText("" + bean.getExplain());
        // Label and date sit in separate views: the label is constant and the end time is read
        // from the bean.
        holder.tv_start_time.setText("有效期至: ");
        holder.tv_end_time.setText("" + bean.getEnd_time());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_price, tv_diyongquan, tv_name, tv_explain, tv_start_time, tv_end_time;
    }
}
