/*
 * Shows a list of voucher detail records as rows with price, name and an end time, each row
 * inflated from adp_mvpcashdone. The caller hands in the whole list through setmList, which
 * replaces the stored reference and redraws every row. getItemCount treats a null list as empty,
 * so binding only runs once a list has been set. Rows have no click handling.
 */
package com.lannenex.shop.base_card.ui.adapter.cash;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.base_card.model.modelbean.MvpCashBean;

import java.util.List;

public class MvpCashDoneAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private List<MvpCashBean.DataBean.VoucherDetailBean> mList;

    public MvpCashDoneAdapter(Context context){
        mContext = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list only show
     * after another setmList or notify call.
     */
    public void setmList(List<MvpCashBean.DataBean.VoucherDetailBean> list){
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adp_mvpcashdone,viewGroup,false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        if(viewHolder instanceof ContentViewHolder){
            // The "" + prefix on each value below turns a null field into the text "null" instead
            // of passing null to setText.
            final MvpCashBean.DataBean.VoucherDetailBean dataBean = mList.get(i);

            ((ContentViewHolder) viewHolder).tv_price.setText(""+dataBean.getPrice());
            ((ContentViewHolder) viewHolder).tv_name.setText(""+dataBean.getName());

            ((ContentViewHolder) viewHolder).tv_start_time.setText("有效期至: ");
            ((ContentViewHolder) viewHolder).tv_end_time.setText(""+dataBean.getEnd_time());

        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    class ContentViewHolder extends RecyclerView.ViewHolder{

        TextView tv_price ;
        TextView tv_name ;
        TextView tv_start_time ;
        TextView tv_end_time ;

        ContentViewHolder(View view){
            super(view);

            tv_price = (TextView)view.findViewById(R.id.tv_price);
            tv_name = (TextView)view.findViewById(R.id.tv_name);
            // In onBindViewHolder tv_start_time only gets a fixed label, while tv_end_time gets
            // the date from getEnd_time().
            tv_start_time = (TextView)view.findViewById(R.id.tv_start_time);
            tv_end_time = (TextView)view.findViewById(R.id.tv_end_time);

        }
    }
}
