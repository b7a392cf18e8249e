/*
 * Lists gift cards that have been exchanged, reusing a row layout that also has an exchange button
 * and hiding that button. setData stores the list. getView inflates a row once, hides the button
 * and keeps the four text views in a ViewHolder tag. It then sets name, remark, number and detail
 * for each position.
 */
package com.lannenex.shop.adapter.giftcardadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lannenex.shop.R;

import java.util.List;

import testbean.GiftCardBean;

/**
 * Gift cards already exchanged: the card rows of ParpareGiftCardAdapter without the exchange button.
 */
public class UseGiftCardAdapter extends BaseAdapter {
    private Context mContext;
    private List<GiftCardBean.ListBean> mList;

    public UseGiftCardAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<GiftCardBean.ListBean> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_parparegift, parent, false);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_detail = convertView.findViewById(R.id.tv_detail);
            holder.tv_number = convertView.findViewById(R.id.tv_number);
            holder.tv_remark = convertView.findViewById(R.id.tv_remark);
            // The button is not kept in the ViewHolder because it is only touched here; a recycled
            // row already had it hidden when it was first inflated, so rebinding need not repeat
            // this.
            Button bt_exchange = convertView.findViewById(R.id.bt_exchange);
            bt_exchange.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GiftCardBean.ListBean bean = mList.get(position);
        // Values go to setText exactly as the getters return them, with no empty-string
        // concatenation, so a null text clears the view instead of showing "null".
        holder.tv_name.setText(bean.getName());
        holder.tv_remark.setText(bean.getRemark());
        holder.tv_number.setText(bean.getNumber());
        holder.tv_detail.setText(bean.getDetail());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name, tv_detail, tv_number, tv_remark;
    }
}
