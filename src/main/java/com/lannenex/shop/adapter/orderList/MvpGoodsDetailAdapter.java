/*
 * Shows the goods of a refund detail, one row per GoodsListBean with an image, name, price and
 * quantity. The row's image is loaded through Glide, the price gets a ￥ prefix and the quantity an
 * "x" prefix. A tap anywhere on the row layout passes the goods id, as a String, to the
 * ItemOnClickListener if one has been set. setData swaps in the whole list and rebinds every row.
 */
package com.lannenex.shop.adapter.orderList;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannenex.shop.R;
import com.lannenex.shop.bean.mvpBean.MvpRefundDetailBean;

import java.util.ArrayList;
import java.util.List;

public class MvpGoodsDetailAdapter extends RecyclerView.Adapter {
    private List<MvpRefundDetailBean.DataBean.GoodsListBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Optional; taps are ignored while it is null, and it can be set before or after setData.
     */
    private ItemOnClickListener itemOnClickListener;

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    /**
     * Receives the goods id of the tapped row as text.
     */
    public interface ItemOnClickListener {
        void onItemOnClickListener(String goodsId);
    }

    public MvpGoodsDetailAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the list reference and rebinds every row; null yields zero rows.
     */
    public void setData(List<MvpRefundDetailBean.DataBean.GoodsListBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_order_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // Declared final so the click listener below can capture the entry of this row.
            final MvpRefundDetailBean.DataBean.GoodsListBean goodsListBean = mList.get(position);
            // The same mipmap is shown while the image loads and if loading fails, so a row never
            // stays blank.
            Glide.with(mContext).load(goodsListBean.getImage()).placeholder(R.mipmap.log_imagebackground).error(R.mipmap.log_imagebackground).into(((ViewHolder) holder).iv_image);
            ((ViewHolder) holder).tv_name.setText("" + goodsListBean.getGoods_name());
            ((ViewHolder) holder).tv_price.setText("￥" + goodsListBean.getGoods_price());
            ((ViewHolder) holder).tv_number.setText("x" + goodsListBean.getGoods_num());
            ((ViewHolder) holder).layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still receives
                    // taps.
                    if (itemOnClickListener != null) {
                        // The numeric id is turned into text, e.g. 42 becomes "42".
                        itemOnClickListener.onItemOnClickListener(String.valueOf(goodsListBean.getGoods_id()));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the image, the three text views and the clickable root layout of adp_order_detail.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_price, tv_name, tv_number;
        ConstraintLayout layout_item;

        public ViewHolder(View view) {
            super(view);
            iv_image = view.findViewById(R.id.iv_image);
            tv_price = view.findViewById(R.id.tv_price);
            tv_name = view.findViewById(R.id.tv_name);
            tv_number = view.findViewById(R.id.tv_number);
            layout_item = view.findViewById(R.id.layout_item);
        }
    }
}
