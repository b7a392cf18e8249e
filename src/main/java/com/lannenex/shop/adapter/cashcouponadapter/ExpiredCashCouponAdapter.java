/*
 * Lists expired vouchers, one row per voucher with its amount, its name and a fixed label followed
 * by the end time. setData stores the list and getCount sizes it. getView inflates a row once,
 * keeps the four text views in a ViewHolder tag and rebinds them for each position.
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
 * Expired vouchers: amount, name and the end date.
 */
public class ExpiredCashCouponAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Null until setData, in which case getCount gives 0 and no row is built.
     */
    private List<CashCoupon.VoucherDetailBean> mList;

    public ExpiredCashCouponAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<CashCoupon.VoucherDetailBean> list) {
        // No notifyDataSetChanged here, so a list already on screen keeps its old rows until
        // notified.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_mvpcashdone, parent, false);
            holder = new ViewHolder();
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_start_time = convertView.findViewById(R.id.tv_start_time);
            holder.tv_end_time = convertView.findViewById(R.id.tv_end_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CashCoupon.VoucherDetailBean bean = mList.get(position);
        holder.tv_price.setText("" + bean.getPrice());
        holder.tv_name.setText("" + bean.getName());
        // The start-time view only carries the constant label; the actual date goes into the
        // end-time view beside it.
        holder.tv_start_time.setText("有效期至: ");
        holder.tv_end_time.setText("" + bean.getEnd_time());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_price, tv_name, tv_start_time, tv_end_time;
    }
}
