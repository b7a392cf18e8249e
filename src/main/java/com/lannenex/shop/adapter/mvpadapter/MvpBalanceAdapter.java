/*
 * Feeds a RecyclerView with the balance history. setmList replaces the list and redraws it. Each
 * adp_mvpmybalace row shows an entry's description, creation time and price, with the view lookups
 * done once in ContentViewHolder.
 */
package com.lannenex.shop.adapter.mvpadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.bean.mvpBean.MvpBalanceBean;

import java.util.List;

public class MvpBalanceAdapter extends  RecyclerView.Adapter {

    private Context mContext;
    private List<MvpBalanceBean.DataBean.ListBean> mList;

    public MvpBalanceAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the list by reference and redraws every row. Passing null leaves the view empty
     * because getItemCount treats null as zero.
     */
    public void setmList(List<MvpBalanceBean.DataBean.ListBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with false gives the row its layout params from the RecyclerView without
        // attaching it, since the RecyclerView adds the view itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_mvpmybalace, parent, false);
        return new ContentViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            // The empty-string prefixes below turn each value into text. A null field shows as
            // "null", and a numeric value is displayed rather than passed to setText(int), which
            // takes a resource id.
            MvpBalanceBean.DataBean.ListBean listBean = mList.get(position);
            ((ContentViewHolder) holder).tv_describe.setText(""+listBean.getDescribe());
            ((ContentViewHolder) holder).tv_createtime.setText(""+listBean.getCreatetime());
            ((ContentViewHolder) holder).tv_price.setText(""+listBean.getPrice());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the view can be bound before setmList is called.
        return mList != null ? mList.size(): 0;
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_describe;
        TextView tv_createtime;
        TextView tv_price;

        ContentViewHolder(View itemView) {
            super(itemView);
            tv_describe = itemView.findViewById(R.id.tv_describe);
            tv_createtime = itemView.findViewById(R.id.tv_createtime);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }
}
