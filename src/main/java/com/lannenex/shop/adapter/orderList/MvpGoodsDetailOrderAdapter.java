/*
 * Lists the goods of an order, one row per MvpOrderBean GoodsListBean, with an image loaded by
 * Glide, the name, the price after a ¥ prefix and the quantity after an "x" prefix. setData
 * installs a new list and rebinds all rows. Each bind attaches a click listener to the row layout
 * that reports the goods id as a String to ItemOnClickListener, and does nothing when no listener
 * is set.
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
import com.lannenex.shop.bean.mvpBean.MvpOrderBean;

import java.util.ArrayList;
import java.util.List;

public class MvpGoodsDetailOrderAdapter extends RecyclerView.Adapter {
    private List<MvpOrderBean.DataBean.GoodsListBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Null until setItemOnClickListener is called, in which case row taps do nothing.
     */
    private ItemOnClickListener itemOnClickListener;

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    /**
     * Called with the tapped goods id already converted to text.
     */
    public interface ItemOnClickListener {
        void onItemOnClickListener(String goodsId);
    }

    public MvpGoodsDetailOrderAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Takes over the given list reference and redraws every row; a null list gives an empty view.
     */
    public void setData(List<MvpOrderBean.DataBean.GoodsListBean> mList) {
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
            // Final so the anonymous click listener can capture the entry of this row.
            final MvpOrderBean.DataBean.GoodsListBean goodsListBean = mList.get(position);
            // The mipmap serves as both loading placeholder and error image, so failed loads still
            // fill the slot.
            Glide.with(mContext).load(goodsListBean.getImage()).placeholder(R.mipmap.log_imagebackground).error(R.mipmap.log_imagebackground).into(((ViewHolder) holder).iv_image);
            ((ViewHolder) holder).tv_name.setText("" + goodsListBean.getGoods_name());
            ((ViewHolder) holder).tv_price.setText("¥" + goodsListBean.getGoods_price());
            ((ViewHolder) holder).tv_number.setText("x" + goodsListBean.getGoods_num());
            ((ViewHolder) holder).layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked on each tap, so a listener set after binding still takes effect.
                    if (itemOnClickListener != null) {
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
     * Holds the views of adp_order_detail, found once when the row is inflated.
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
