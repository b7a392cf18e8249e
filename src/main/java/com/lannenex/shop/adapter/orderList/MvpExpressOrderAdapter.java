/*
 * Draws the tracking timeline for an order, one row per OrderTimeListBean with its station text
 * and time. The list arrives through setData, which replaces the whole data set and triggers a
 * full redraw. During binding, each row's position decides its look: the top row gets the
 * rect_greenyuan marker and no line above, and the bottom row drops its line below, so the
 * connectors join the dots only between entries.
 */
package com.lannenex.shop.adapter.orderList;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.bean.mvpBean.MvpOrderBean;

import java.util.ArrayList;
import java.util.List;

public class MvpExpressOrderAdapter extends RecyclerView.Adapter {
    /**
     * Empty until setData runs, so the list first shows no rows.
     */
    private List<MvpOrderBean.DataBean.OrderTimeListBean> mList = new ArrayList<>();
    /**
     * Needed only for the drawables chosen in onBindViewHolder.
     */
    private Context mContext;

    public MvpExpressOrderAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the passed reference rather than a copy and redraws all rows; passing null leaves
     * getItemCount at 0.
     */
    public void setData(List<MvpOrderBean.DataBean.OrderTimeListBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_newtimelist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            MvpOrderBean.DataBean.OrderTimeListBean bean = mList.get(position);
            // Only position 0 uses rect_greenyuan; every other row uses rect_whiteyuan and shows
            // its upper connector to link it to the row above.
            if (position == 0) {
                ((ViewHolder) holder).view_middle.setBackground(mContext.getResources().getDrawable(R.drawable.rect_greenyuan));
                ((ViewHolder) holder).view_up.setVisibility(View.INVISIBLE);
            } else {
                ((ViewHolder) holder).view_middle.setBackground(mContext.getResources().getDrawable(R.drawable.rect_whiteyuan));
                ((ViewHolder) holder).view_up.setVisibility(View.VISIBLE);
            }
            // For a three-entry list, rows 0 and 1 keep their lower connector and only row 2 hides
            // it; a one-entry list hides both connectors.
            if (position == (mList.size() - 1)) {
                ((ViewHolder) holder).view_down.setVisibility(View.INVISIBLE);
            } else {
                ((ViewHolder) holder).view_down.setVisibility(View.VISIBLE);
            }

            ((ViewHolder) holder).tv_content.setText("" + bean.getAcceptStation());
            ((ViewHolder) holder).tv_time.setText("" + bean.getAcceptTime());
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds the text and connector views of adp_newtimelist, found once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content, tv_time;
        View view_up, view_middle, view_down;

        public ViewHolder(View view) {
            super(view);
            tv_content = view.findViewById(R.id.tv_content);
            tv_time = view.findViewById(R.id.tv_time);
            view_up = view.findViewById(R.id.view_up);
            view_middle = view.findViewById(R.id.view_middle);
            view_down = view.findViewById(R.id.view_down);
        }
    }
}
