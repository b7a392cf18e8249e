/*
 * Shows a list of refund or after-sale orders. Each row shows the creation time, a status text,
 * the goods count, the amount due and a nested non-scrolling list of the order's goods filled by
 * the inner RefundAfterItemAdapter. The order state decides whether the delete icon shows. Taps on
 * the icon report the row position and order id, and taps on the detail button report the id as a
 * String, both through onListItemClickListener. setData replaces the whole outer list, while each
 * bind builds a fresh inner adapter for that order's goods.
 */
package com.lannenex.shop.adapter.orderList;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannenex.shop.R;
import com.lannenex.shop.bean.mvpBean.MvpRefundBean;

import java.util.ArrayList;
import java.util.List;

public class RefundAfterAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<MvpRefundBean.DataBean.OrderListBean> mList = new ArrayList<>();
    /**
     * Optional; both kinds of taps are dropped while it is null.
     */
    private onListItemClickListener onListItemClickListener;

    public RefundAfterAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnListItemClickListener(RefundAfterAdapter.onListItemClickListener onListItemClickListener) {
        this.onListItemClickListener = onListItemClickListener;
    }

    /**
     * onDeleteItem receives the position captured when the row was bound plus the order id;
     * onDetail receives the id as text.
     */
    public interface onListItemClickListener {
        void onDeleteItem(int position, int id);

        void onDetail(String serialA);
    }

    //更新所有数据
    public void setData(List<MvpRefundBean.DataBean.OrderListBean> mList) {
        // Keeps the passed reference and rebinds all rows; a null list gives zero rows.
        this.mList = mList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_refund_after, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // Final so both click listeners can capture this row's order.
            final MvpRefundBean.DataBean.OrderListBean orderListBean = mList.get(position);
            ((ViewHolder) holder).tv_data.setText("" + orderListBean.getCreate_time());
            ((ViewHolder) holder).tv_status.setText("" + orderListBean.getZhuangtai());
            ((ViewHolder) holder).tv_jian.setText("共" + orderListBean.getTotal_goods_num() + "件商品");
            ((ViewHolder) holder).tv_money.setText("￥" + orderListBean.getOrder_amount());
            ((ViewHolder) holder).tv_yingfu.setText("应付总额 :");

            // Returning false from canScrollVertically makes the inner list pass vertical drags to
            // the outer list instead of scrolling by itself.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            ((ViewHolder) holder).recyclerView.setLayoutManager(layoutManager);
            // A new inner adapter and layout manager are made on every bind, so a recycled row
            // never keeps showing goods from the order it held before.
            RefundAfterItemAdapter adapter = new RefundAfterItemAdapter(mContext);
            ((ViewHolder) holder).recyclerView.setAdapter(adapter);
            // Filling the list after setAdapter redraws the inner rows at once; a null goods list
            // leaves the inner list empty.
            adapter.setLlist(orderListBean.getGoods_list());

            // States "6", "7" and "8" set the delete icon. Any other state restores the icon's
            // visibility as inflated from the layout.
            switch (orderListBean.getOrder_state()) {
                case "6":
                case "8":
                    ((ViewHolder) holder).iv_dustbin.setVisibility(View.GONE);
                    break;
                case "7":
                    ((ViewHolder) holder).iv_dustbin.setVisibility(View.VISIBLE);
                    break;
                // Resetting is needed because holders are reused: a row last bound to state "7"
                // would otherwise keep showing the icon.
                default:
                    ((ViewHolder) holder).iv_dustbin.setVisibility(((ViewHolder) holder).dustbinVisibility);
                    break;
            }

            ((ViewHolder) holder).iv_dustbin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onListItemClickListener != null) {
                        // Passes the position from bind time, not a lookup at click time.
                        onListItemClickListener.onDeleteItem(position, orderListBean.getId());
                    }
                }
            });

            ((ViewHolder) holder).bt_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onListItemClickListener != null) {
                        // The numeric id becomes text, e.g. 15 becomes "15".
                        onListItemClickListener.onDetail(orderListBean.getId() + "");
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView tv_data, tv_status, tv_jian, tv_money, tv_yingfu;
        ImageView iv_dustbin;
        /**
         * Stores the icon's visibility as inflated, so the default case of the state switch has a
         * value to restore.
         */
        int dustbinVisibility;
        Button bt_detail;

        ViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.item_list);
            tv_data = view.findViewById(R.id.tv_data);
            tv_status = view.findViewById(R.id.tv_status);
            iv_dustbin = view.findViewById(R.id.iv_dustbin);
            // Read right after the lookup and before any bind, so it holds the layout's value and
            // not one a bind has set.
            dustbinVisibility = iv_dustbin.getVisibility();
            tv_jian = view.findViewById(R.id.tv_jian);
            tv_money = view.findViewById(R.id.tv_money);
            bt_detail = view.findViewById(R.id.bt_detail);
            tv_yingfu = view.findViewById(R.id.tv_yingfu);
        }
    }

    /**
     * Binds one order's goods into adp_refund_after_item rows. It is an inner, non-static class,
     * so it uses the outer TAG for logging.
     */
    class RefundAfterItemAdapter extends RecyclerView.Adapter {

        private Context mContext;
        /**
         * Starts empty, so the inner list has no rows until setLlist runs.
         */
        private List<MvpRefundBean.DataBean.OrderListBean.GoodsListBean> llist = new ArrayList<>();

        public RefundAfterItemAdapter(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * Replaces the goods list reference and redraws the inner rows; null gives zero rows.
         */
        public void setLlist(List<MvpRefundBean.DataBean.OrderListBean.GoodsListBean> llist) {
            this.llist = llist;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_refund_after_item, parent, false);
            return new ListItemViewHolder(view1);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ListItemViewHolder) {
                MvpRefundBean.DataBean.OrderListBean.GoodsListBean bean = llist.get(position);
                // Logs each bound goods entry through its toString at debug level.
                Log.d(TAG, "goodsListBean = " + bean.toString());
                ((ListItemViewHolder) holder).tv_introduce.setText("" + bean.getGoods_name());
                ((ListItemViewHolder) holder).tv_univalence.setText("￥" + bean.getGoods_price());
                ((ListItemViewHolder) holder).tv_goodsnumber.setText("X" + bean.getGoods_num());
                // Shows the same mipmap while loading and when the image fails.
                Glide.with(mContext).load(bean.getImage()).placeholder(R.mipmap.log_imagebackground).error(R.mipmap.log_imagebackground).into(((ListItemViewHolder) holder).iv_picture);
            }
        }

        @Override
        public int getItemCount() {
            return llist != null ? llist.size() : 0;
        }

        /**
         * Caches the picture and the three text views of one goods row.
         */
        class ListItemViewHolder extends RecyclerView.ViewHolder {

            ImageView iv_picture;
            TextView tv_introduce, tv_univalence, tv_goodsnumber;

            ListItemViewHolder(View view) {
                super(view);
                iv_picture = view.findViewById(R.id.iv_picture);
                tv_introduce = view.findViewById(R.id.tv_introduce);
                tv_univalence = view.findViewById(R.id.tv_univalence);
                tv_goodsnumber = view.findViewById(R.id.tv_goodsnumber);
            }
        }
    }

    /**
     * Log tag for the debug line in the inner adapter's bind.
     */
    private static final String TAG = "RefundAfterAdapter1";
}
