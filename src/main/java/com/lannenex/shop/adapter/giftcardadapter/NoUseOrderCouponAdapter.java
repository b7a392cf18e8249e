/*
 * Lists order coupons in a ListView, one adp_nouseordercoupon row per entry. Rows are recycled
 * through a ViewHolder kept in each row's tag. getView fills in the price, name, explanation and
 * validity dates, and turns the spending threshold into a label. setChoose and setCallBack only
 * store their arguments for later use.
 */
package com.lannenex.shop.adapter.giftcardadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannenex.shop.R;

import java.util.List;

import testbean.OrderVoucherBean;

public class NoUseOrderCouponAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    private ViewHolder viewHolder;
    /**
     * Holds -1 until setChoose stores another value.
     */
    private int isChoose = -1;

    public void setChoose(int isChoose) {
        this.isChoose = isChoose;
    }

    private List<OrderVoucherBean.CanUseBean> mlist;

    public NoUseOrderCouponAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }


    /**
     * Does not call notifyDataSetChanged, so a list that is already on screen redraws only when
     * the caller notifies the adapter or sets it again.
     */
    public void setData(List<OrderVoucherBean.CanUseBean> list) {
        this.mlist = list;
    }


    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adp_nouseordercoupon, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_price =  convertView.findViewById(R.id.tv_price);
            viewHolder.tv_explain =  convertView.findViewById(R.id.tv_explain);
            viewHolder.tv_full =  convertView.findViewById(R.id.tv_full);
            viewHolder.tv_name =  convertView.findViewById(R.id.tv_name);
            viewHolder.tv_start_time =  convertView.findViewById(R.id.tv_start_time);
            viewHolder.tv_end_time =  convertView.findViewById(R.id.tv_end_time);
            viewHolder.rel_select = convertView.findViewById(R.id.rel_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The threshold comes as a string and is compared exactly. "0.00" gives the plain voucher
        // label, while "100.00" gives "满100.00元可用". Any other spelling of zero, such as "0", also
        // takes the second branch.
        String full = mlist.get(position).getFull();
        if ("0.00".equals(full)){
            viewHolder.tv_full.setText("抵用券");
        }else {
            viewHolder.tv_full.setText("满"+full+"元可用");
        }

        viewHolder.tv_price.setText(mlist.get(position).getPrice());
        viewHolder.tv_end_time.setText(mlist.get(position).getEnd_time());
        viewHolder.tv_start_time.setText(mlist.get(position).getStart_time());
        viewHolder.tv_name.setText(mlist.get(position).getName());
        viewHolder.tv_explain.setText(mlist.get(position).getExplain());

        return convertView;
    }


    class ViewHolder {
        TextView tv_price,tv_explain;
        TextView tv_full,tv_name,tv_start_time,tv_end_time;
        RelativeLayout rel_select;
    }

    public CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives two strings, a price and a con_id, through the instance stored by setCallBack.
     */
    public interface CallBack {
        void onCallBack(String price, String con_id);
    }
}
