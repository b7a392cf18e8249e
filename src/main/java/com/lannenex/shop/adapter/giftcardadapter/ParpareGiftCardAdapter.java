/*
 * Shows the user's gift cards in a ListView, one adp_parparegift row per card with its name,
 * remark, number and detail. Each row's exchange button opens EDNewOrdersGiftCardActivity to
 * redeem that card. Rows are recycled through a ViewHolder kept in the row's tag. setData must run
 * before the adapter is attached, because getCount reads the list directly.
 */
package com.lannenex.shop.adapter.giftcardadapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.base_order_create.ui.activity.EDNewOrdersGiftCardActivity;

import java.util.List;

import testbean.GiftCardBean;

public class ParpareGiftCardAdapter  extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    private ViewHolder viewHolder;
    private List<GiftCardBean.ListBean> list;

    public ParpareGiftCardAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list without notifying, so a list that is already shown refreshes only when the
     * caller calls notifyDataSetChanged.
     */
    public void setData(List<GiftCardBean.ListBean> list) {
        this.list = list;
    }



    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(com.lannenex.shop.R.layout.adp_parparegift, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_detail = convertView.findViewById(R.id.tv_detail);
            viewHolder.tv_number = convertView.findViewById(R.id.tv_number);
            viewHolder.tv_remark = convertView.findViewById(R.id.tv_remark);
            viewHolder.bt_exchange = convertView.findViewById(R.id.bt_exchange);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_name.setText(list.get(position).getName());
        viewHolder.tv_remark.setText(list.get(position).getRemark());
        viewHolder.tv_number.setText(list.get(position).getNumber());
        viewHolder.tv_detail.setText(list.get(position).getDetail());
        // A new listener is set on every bind and replaces the one from the row's previous
        // position. A recycled button therefore always acts on the card it currently shows,
        // through the captured final position.
        viewHolder.bt_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The card number and the address are both read when the button is clicked, not when
              // the row is bound, so they reflect the list and the MyApplication address at that
              // moment.
              Intent intent = new Intent(context, EDNewOrdersGiftCardActivity.class);
              intent.putExtra("card_number",list.get(position).getNumber());
                intent.putExtra("address", MyApplication.getAddress());
              context.startActivity(intent);//礼品卡兑换
            }
        });
        return convertView;
    }

    class ViewHolder{
        TextView tv_name,tv_detail,tv_number,tv_remark;
        Button bt_exchange;
    }
}
