/*
 * Displays the vouchers that cannot be used on this order, one card per voucher, with no selection
 * or tap handling. setData swaps in a new list and rebinds. Binding fills in the price, the
 * spend-threshold text, the name, the explanation and the start and end times from the bean at
 * that position.
 */
package com.lannenex.shop.base_order_create.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.base_order_create.model.modelbean.VoucherListBean;

import java.util.ArrayList;
import java.util.List;

public class NoUseCouponAdapter extends RecyclerView.Adapter {
    private Context mContext;

    /**
     * Replaced by reference in setData; null is allowed and gives zero rows.
     */
    private List<VoucherListBean.DataBean.NotUseBean> mList = new ArrayList<>();

    public NoUseCouponAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<VoucherListBean.DataBean.NotUseBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adp_use_no_coupon,
                parent,
                false
        );
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        if (holder instanceof ViewHolder){
            // Each value is prefixed with "" so that a null field shows as the text null.
            final VoucherListBean.DataBean.NotUseBean bean = mList.get(position);

            ((ViewHolder) holder).tv_price.setText(""+bean.getPrice());
            String full = bean.getFull();
            // Only the exact string 0.00 counts as having no threshold and shows the plain voucher
            // label. Any other value, including null or 0, goes into the minimum-spend text; for
            // example, full 100.00 gives 满100.00元可用, and 0 gives 满0元可用.
            if ("0.00".equals(full)){
                ((ViewHolder) holder).tv_full.setText("抵用券");
            }else {
                ((ViewHolder) holder).tv_full.setText("满"+full+"元可用");
            }

            ((ViewHolder) holder).tv_name.setText(""+bean.getName());
            ((ViewHolder) holder).tv_explain.setText(""+bean.getExplain());

            ((ViewHolder) holder).tv_start_time.setText(""+bean.getStart_time());
            ((ViewHolder) holder).tv_end_time.setText(""+bean.getEnd_time());

        }

    }

    @Override
    public int getItemCount() {
        // Returns zero rows after setData(null).
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ConstraintLayout cl_item;
        TextView tv_price;
        TextView tv_full;
        TextView tv_name;
        TextView tv_explain;
        TextView tv_start_time;
        TextView tv_end_time;

        public ViewHolder(View itemView) {
            super(itemView);

            cl_item = itemView.findViewById(R.id.cl_item);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_full = itemView.findViewById(R.id.tv_full);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_explain = itemView.findViewById(R.id.tv_explain);
            tv_start_time = itemView.findViewById(R.id.tv_start_time);
            tv_end_time = itemView.findViewById(R.id.tv_end_time);

        }
    }
}
