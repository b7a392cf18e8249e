/*
 * Shows a cart order as a list of groups, each with a date and name header above a nested list of
 * goods. The outer adapter binds one group from mList, then gives that row's nested RecyclerView a
 * new ItemAdapter fed with the group's getDayBeans list. Each goods row loads its picture through
 * Glide, in color or grayscale. A tap on a goods row reports its goods id through the listener
 * stored in the outer adapter, which the nested adapter reads directly because it is an inner
 * class.
 */
package com.lannenex.shop.base_order_create.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannenex.shop.R;
import com.lannenex.shop.base_order_create.model.modelbean.CreateOrderBean;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

public class CartOrderListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "OrderListAdapter1";

    private Context mContext;

    /**
     * Holds the list passed to setData itself, not a copy; it may become null, and getItemCount
     * then reports zero rows.
     */
    private List<CreateOrderBean.DataBean> mList = new ArrayList<>();

    private ItemClickListener onItemClickListener;

    public CartOrderListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces all groups and rebinds every row, and each rebind builds fresh nested adapters, so
     * the goods rows are rebuilt too.
     */
    public void setData(List<CreateOrderBean.DataBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adp_cart_order_list,
                parent,
                false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        if (holder instanceof ViewHolder) {
            // RecyclerView only binds positions below getItemCount, so get(position) stays in
            // range. The "" prefix below turns a null date or name into the text null rather than
            // passing null to setText.
            final CreateOrderBean.DataBean dayBean = mList.get(position);

            ((ViewHolder) holder).tv_data.setText("" + dayBean.getDate());
            ((ViewHolder) holder).tv_name.setText("" + dayBean.getName());

            // Vertical scrolling is turned off so the nested goods list never scrolls by itself
            // inside an outer row.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            final List<CreateOrderBean.DataBean.DayBean> daylist = dayBean.getDayBeans();

            ((ViewHolder) holder).recyclerView.setLayoutManager(linearLayoutManager);
            // A new adapter is made on every bind, so a recycled row keeps nothing from the group
            // it showed before. setLlist runs after setAdapter, and its notifyDataSetChanged makes
            // the nested list show daylist.
            ItemAdapter adapter = new ItemAdapter(mContext);
            ((ViewHolder) holder).recyclerView.setAdapter(adapter);
            adapter.setLlist(daylist);


        }

    }

    @Override
    public int getItemCount() {
        // Guards the case where setData was given null.
        return mList != null ? mList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView tv_data;
        TextView tv_name;

        ViewHolder(View view) {
            super(view);

            recyclerView = view.findViewById(R.id.item_list);
            tv_data = view.findViewById(R.id.tv_data);
            tv_name = view.findViewById(R.id.tv_name);

        }
    }

    /**
     * Non-static inner class: it reads the outer adapter's onItemClickListener when a tap happens,
     * so a listener set after binding is still used.
     */
    class ItemAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private List<CreateOrderBean.DataBean.DayBean> llist = new ArrayList<>();

        public ItemAdapter(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * Keeps the reference as given; a null list yields zero rows through getItemCount.
         */
        public void setLlist(List<CreateOrderBean.DataBean.DayBean> llist) {
            this.llist = llist;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.adp_cart_item,
                    parent,
                    false);

            return new ListItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            if (holder instanceof ListItemViewHolder) {
                // The price gets a yuan-sign prefix and the count an X prefix; for example, a
                // price of 12.50 and a count of 3 show as ¥12.50 and X3.
                final CreateOrderBean.DataBean.DayBean dayBean = llist.get(position);

                ((ListItemViewHolder) holder).tv_introduce.setText("" + dayBean.getGoods_name());
                ((ListItemViewHolder) holder).tv_univalence.setText("¥" + dayBean.getGoods_price());
                ((ListItemViewHolder) holder).tv_goodsnumber.setText("X" + dayBean.getGoods_num());


                // Unavailable goods are shown in grayscale
                if (dayBean.isImageColor()) {
                    // In the color branch, the background image is shown while loading and again
                    // if the load fails.
                    Glide.with(mContext)
                            .load(dayBean.getGoods_image())
                            .placeholder(R.mipmap.log_imagebackground)
                            .error(R.mipmap.log_imagebackground)
                            .into(((ListItemViewHolder) holder).iv_picture);
                } else {
                    // The grayscale branch passes the image through GrayscaleTransformation and
                    // sets no placeholder or error image.
                    Glide.with(mContext)
                            .load(dayBean.getGoods_image())
                            .bitmapTransform(new GrayscaleTransformation(mContext))
                            .into(((ListItemViewHolder) holder).iv_picture);
                }

                ((ListItemViewHolder) holder).cl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing until setOnItemClickListener has been called; the goods
                        // id is turned into a string with String.valueOf before it is passed on.
                        if (onItemClickListener != null) {
                            onItemClickListener.onDetail(String.valueOf(dayBean.getGoods_id()));
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null llist gives zero rows instead of a NullPointerException.
            return llist != null ? llist.size() : 0;
        }

        class ListItemViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_picture;
            TextView tv_introduce;
            TextView tv_univalence;
            TextView tv_goodsnumber;
            Button bt_evaluate;
            ConstraintLayout cl_item;

            ListItemViewHolder(View view) {
                super(view);

                iv_picture = view.findViewById(R.id.iv_picture);
                tv_introduce = view.findViewById(R.id.tv_introduce);
                tv_univalence = view.findViewById(R.id.tv_univalence);
                tv_goodsnumber = view.findViewById(R.id.tv_goodsnumber);
                bt_evaluate = view.findViewById(R.id.bt_evaluate);
                cl_item = view.findViewById(R.id.cl_item);

            }
        }
    }

    /**
     * Can be called before or after setData, because the nested adapters read this field only when
     * a tap happens.
     */
    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the goods id, as a string, of the tapped goods row.
     */
    public interface ItemClickListener {
        void onDetail(String id);
    }
}
