/*
 * Lists recharge-card records from the MVP response bean in the balance-history row layout: the
 * card number after a fixed prefix in the description slot, followed by the time and the amount.
 * setData stores the list and redraws. getView inflates each row once, keeps its three text views
 * in a ViewHolder tag and rebinds them per position.
 */
package com.lannenex.shop.adapter.rechargerecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.bean.mvpBean.MvpRecordBean;

import java.util.List;

/**
 * Recharge-card records: card number, time of use and amount.
 */
public class MvpRecordAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Null until setData; getCount then returns 0.
     */
    private List<MvpRecordBean.DataBean.CardBalanceBean> mList;

    public MvpRecordAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<MvpRecordBean.DataBean.CardBalanceBean> list) {
        mList = list;
        notifyDataSetChanged();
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
            // Depends on the same three ids in adp_mvpmybalace as the other balance-layout
            // adapters.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_mvpmybalace, parent, false);
            holder = new ViewHolder();
            holder.tv_describe = convertView.findViewById(R.id.tv_describe);
            holder.tv_createtime = convertView.findViewById(R.id.tv_createtime);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MvpRecordBean.DataBean.CardBalanceBean bean = mList.get(position);
        holder.tv_describe.setText("充值卡 " + bean.getNumber());
        holder.tv_createtime.setText("" + bean.getCreatetime());
        // The empty-string concatenation makes setText take the CharSequence overload whatever
        // type getPrice returns, with a null showing as "null".
        holder.tv_price.setText("" + bean.getPrice());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_describe, tv_createtime, tv_price;
    }
}
