/*
 * Feeds a RecyclerView with the points history. setmList replaces the list and triggers a full
 * redraw, onCreateViewHolder inflates adp_mvpmyscore, and onBindViewHolder writes each entry's
 * description, creation time and points into the cached views. The holder also looks up a tv_type
 * view, which onBindViewHolder does not set.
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
import com.lannenex.shop.bean.mvpBean.MvpScoreBean;

import java.util.List;

public class MvpScoreAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<MvpScoreBean.DataBean.IntegralListInfoBean> mList;

    public MvpScoreAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list by reference and redraws all rows. A null list is allowed and shows
     * nothing.
     */
    public void setmList(List<MvpScoreBean.DataBean.IntegralListInfoBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with parent and false applies the RecyclerView's layout params without adding
        // the row, which the RecyclerView does itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_mvpmyscore, parent, false);
        return new ContentViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            // Each value below is joined to "" before setText, so a null field shows as "null" and
            // a number is displayed as text instead of being read as a resource id.
            MvpScoreBean.DataBean.IntegralListInfoBean integralListInfoBean = mList.get(position);
            ((ContentViewHolder) holder).tv_describe.setText(""+integralListInfoBean.getDescribe());
            ((ContentViewHolder) holder).tv_createtime.setText(""+integralListInfoBean.getCreatetime());
            ((ContentViewHolder) holder).tv_integral.setText(""+integralListInfoBean.getIntegral());
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 while the list is null, so binding before setmList is harmless.
        return mList != null ? mList.size() : 0;
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_describe;
        TextView tv_createtime;
        TextView tv_integral;
        TextView tv_type;

        ContentViewHolder(View itemView) {
            super(itemView);
            tv_describe = itemView.findViewById(R.id.tv_describe);
            tv_createtime = itemView.findViewById(R.id.tv_createtime);
            tv_integral = itemView.findViewById(R.id.tv_integral);
            tv_type = itemView.findViewById(R.id.tv_type);
        }
    }
}
