/*
 * Binds a list of orders to rows of a RecyclerView, each row holding a nested, non-scrolling
 * RecyclerView of that order's goods. setData supplies the order list. For each row,
 * onBindViewHolder fills the header texts, marks every goods item as evaluable only when the order
 * state is "4", builds a new RefundAfterItemAdapter for the goods, and shows or hides the delete
 * icon and the two action buttons according to the order state. Clicks in both the order rows and
 * the goods rows go to the one onListItemClickListener held by the outer adapter, and a click does
 * nothing until that listener is set.
 */
package com.lannenex.shop.base_order_list.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannenex.shop.R;
import com.lannenex.shop.base_order_list.model.modelbean.MvpOrdersBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw RecyclerView.Adapter, so onBindViewHolder receives the base holder type and casts it to the
 * inner ViewHolder after an instanceof check.
 */
public class OrderListAdapter extends RecyclerView.Adapter {

    /**
     * Log tag, read only by the nested goods adapter's debug log.
     */
    private static final String TAG = "OrderListAdapter1";

    /**
     * Starts empty so getItemCount returns 0 before setData is called; setData stores the caller's
     * list reference itself, so every bind reads that same list object.
     */
    private List<MvpOrdersBean.DataBean.OrderListBean> mList = new ArrayList<>();

    /**
     * Context passed to each nested goods adapter and to its layout manager; the goods adapter
     * also uses it for Glide image loads.
     */
    private Context mContext;

    public OrderListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the whole order list and redraws every row; a null list is allowed because
     * getItemCount then reports 0 rows.
     */
    public void setData(List<MvpOrdersBean.DataBean.OrderListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself; the
        // layout must contain every id that ViewHolder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_mvp_order_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holders, @SuppressLint("RecyclerView") final int position) {
        // onCreateViewHolder only ever creates ViewHolder instances, so this check passes for
        // every holder it made.
        if (holders instanceof ViewHolder) {
            // The position indexes mList directly and must be below getItemCount; the bean is
            // final so the click listeners below can capture it.
            final MvpOrdersBean.DataBean.OrderListBean orderListBean = mList.get(position);

            ((ViewHolder) holders).tv_data.setText(orderListBean.getCreate_time()+"");

            ((ViewHolder) holders).tv_status.setText(orderListBean.getZhuangtai()+"");

            ((ViewHolder) holders).tv_jian.setText("共"+orderListBean.getTotal_goods_num()+"件商品");

            ((ViewHolder) holders).tv_money.setText("¥"+orderListBean.getOrder_amount());

            ((ViewHolder) holders).tv_yingfu.setText("应付总额 :");

            // A new layout manager is built on every bind, since a layout manager can belong to
            // only one RecyclerView and setLayoutManager replaces the one from the previous bind.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false){
                @Override
                public boolean canScrollVertically() {
                    //可滑动，记得设置false，否侧触发滑动事件吞掉外部的需要必要滑动，如有listview的情况，记得设置为false
                    return false;
                }
            };

            // Can be null or empty; the nested adapter accepts a null list because its
            // getItemCount then returns 0.
            List<MvpOrdersBean.DataBean.OrderListBean.GoodsListBean> llist=orderListBean.getGoods_list();

            // Guard so a null goods list never reaches the for loop.
            if (llist != null && llist.size() != 0) {
                for (MvpOrdersBean.DataBean.OrderListBean.GoodsListBean bean : llist) {
                    // Writes the evaluate flag into each goods bean before the nested adapter
                    // binds them. For example, an order with state "4" and two goods sets both
                    // flags true, while state "3" sets both false. The goods row's evaluate button
                    // therefore follows the parent order's state.
                    if ("4".equals(orderListBean.getOrder_state())) {
                        bean.setEvaluate(true);
                    } else {
                        bean.setEvaluate(false);
                    }
                }
            }

            ((ViewHolder) holders).recyclerView.setLayoutManager(layoutManager);

            // A new goods adapter on each bind, so a recycled row shows only the goods of the
            // order now bound to it; as an inner class it reads the outer listener field at click
            // time.
            OrderListAdapter.RefundAfterItemAdapter refundAfterItemAdapter=new OrderListAdapter.RefundAfterItemAdapter(mContext);

            ((ViewHolder) (holders)).recyclerView.setAdapter(refundAfterItemAdapter);

            // Called after setAdapter; setLlist notifies the change, so the nested list redraws
            // with this order's goods.
            refundAfterItemAdapter.setLlist(llist);

            // State codes are strings. Every case sets the visibility of the delete icon and both
            // buttons, because recycled holders carry the visibility left by their previous order;
            // a value matching no case changes none of them.
            switch (orderListBean.getOrder_state()) {
                // State "0": only the delete icon shows.
                case "0":
                    ((ViewHolder) (holders)).bt_left.setVisibility(View.GONE);
                    ((ViewHolder) (holders)).bt_right.setVisibility(View.GONE);
                    ((ViewHolder) (holders)).iv_dustbin.setVisibility(View.VISIBLE);
                    break;
                // State "1": both buttons show. The click handlers below send the left one to
                // onGoToPay and the right one to onCancelItem.
                case "1":
                    ((ViewHolder) (holders)).bt_left.setVisibility(View.VISIBLE);
                    ((ViewHolder) (holders)).bt_right.setVisibility(View.VISIBLE);
                    ((ViewHolder )(holders)).iv_dustbin.setVisibility(View.GONE);
                    ((ViewHolder )(holders)).bt_left.setText("继续支付");
                    ((ViewHolder )(holders)).bt_right.setText("取消订单");
                    break;
                // State "2": only the right button can show, as the refund action that the
                // right-button handler routes.
                case "2":
                    ((ViewHolder )(holders)).bt_left.setVisibility(View.GONE);
                    ((ViewHolder )(holders)).iv_dustbin.setVisibility(View.GONE);
                    // is_gift_card 0 shows the refund button; any other value hides it, so
                    // gift-card orders get no refund action in this state.
                    if (orderListBean.getIs_gift_card() == 0) {
                        ((ViewHolder )(holders)).bt_right.setVisibility(View.VISIBLE);
                        ((ViewHolder )(holders)).bt_right.setText("退款");
                    } else {
                        ((ViewHolder )(holders)).bt_right.setVisibility(View.GONE);
                    }
                    break;
                // State "3": the right button always shows and confirms receipt. The left button
                // is hidden first and shown again as refund only when is_gift_card is 0.
                case "3":
                    ((ViewHolder )(holders)).bt_left.setVisibility(View.GONE);
                    ((ViewHolder )(holders)).iv_dustbin.setVisibility(View.GONE);
                    if (orderListBean.getIs_gift_card() == 0) {
                        ((ViewHolder )(holders)).bt_left.setVisibility(View.VISIBLE);
                        ((ViewHolder )(holders)).bt_left.setText("退款");
                    } else {
                        ((ViewHolder )(holders)).bt_left.setVisibility(View.GONE);
                    }
                    ((ViewHolder )(holders)).bt_right.setText("确认收货");
                    ((ViewHolder )(holders)).bt_right.setVisibility(View.VISIBLE);
                    break;
                // State "4": as with "2", only the right refund button may show; this is also the
                // state that marked the goods evaluable above.
                case "4":
                    ((ViewHolder )(holders)).iv_dustbin.setVisibility(View.GONE);
                    if (orderListBean.getIs_gift_card() == 0) {
                        ((ViewHolder )(holders)).bt_right.setVisibility(View.VISIBLE);
                        ((ViewHolder )(holders)).bt_right.setText("退款");
                    } else {
                        ((ViewHolder )(holders)).bt_right.setVisibility(View.GONE);
                    }
                    ((ViewHolder )(holders)).bt_left.setVisibility(View.GONE);
                    break;
                // States "5" and "7" share one branch that shows only the delete icon.
                case "5":
                case "7":
                    ((ViewHolder )(holders)).iv_dustbin.setVisibility(View.VISIBLE);
                    ((ViewHolder )(holders)).bt_left.setVisibility(View.GONE);
                    ((ViewHolder )(holders)).bt_right.setVisibility(View.GONE);
                    break;
                // States "6" and "8" hide all three views.
                case "6":
                case "8":
                    ((ViewHolder )(holders)).iv_dustbin.setVisibility(View.GONE);
                    ((ViewHolder )(holders)).bt_left.setVisibility(View.GONE);
                    ((ViewHolder )(holders)).bt_right.setVisibility(View.GONE);
                    break;
            }

            // 删除订单
            ((ViewHolder )(holders)).iv_dustbin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete callback gets the numeric order id, not the order number.
                    if (onListItemClickListener != null) {
                        onListItemClickListener.onDeleteItem(position, orderListBean.getId());
                    }
                }
            });

            // 左按钮点击
            ((ViewHolder )(holders)).bt_left.setOnClickListener(new View.OnClickListener() {
                // Reads the order state at click time and acts only for "1" (pay) and "3"
                // (refund); in any other state a click on the left button does nothing.
                @Override
                public void onClick(View view) {
                    // 去支付
                    if ("1".equals(orderListBean.getOrder_state())) {
                        if (onListItemClickListener != null) {
                            // Sends payment number, amount and order number, with the last two
                            // turned into strings by String.valueOf.
                            onListItemClickListener.onGoToPay(position,
                                    orderListBean.getPayment_num(),
                                    String.valueOf(orderListBean.getOrder_amount()),
                                    String.valueOf(orderListBean.getOrder_sn()));
                        }
                        // 退款
                    } else if ("3".equals(orderListBean.getOrder_state())) {
                        // Refund routing: payment_code picks the last argument (1, 2, 3 or 5) and
                        // payment_id picks the identifier, where 1 sends order_sn and 2 sends
                        // payment_num in the order_sn slot. For example, code 2 with id 2 calls
                        // onRefundItem(position, payment_num, "3", 2). Any other code or id sends
                        // nothing.
                        if (orderListBean.getPayment_code() == 1) {
                            if (orderListBean.getPayment_id() == 1) {
                                if (onListItemClickListener != null) {
                                    onListItemClickListener.onRefundItem(position,
                                            orderListBean.getOrder_sn(),
                                            orderListBean.getOrder_state(),
                                            1);
                                }
                            } else if (orderListBean.getPayment_id() == 2) {
                                // Here payment_num fills the parameter named order_sn.
                                if (onListItemClickListener != null) {
                                    onListItemClickListener.onRefundItem(position,
                                            orderListBean.getPayment_num(),
                                            orderListBean.getOrder_state(),
                                            1);
                                }
                            }
                        } else if (orderListBean.getPayment_code() == 2) {
                            // Same routing as code 1, with 2 as the last argument.
                            if (orderListBean.getPayment_id() == 1) {
                                if (onListItemClickListener != null) {
                                    onListItemClickListener.onRefundItem(position,
                                            orderListBean.getOrder_sn(),
                                            orderListBean.getOrder_state(),
                                            2);
                                }
                            } else if (orderListBean.getPayment_id() == 2) {
                                if (onListItemClickListener != null) {
                                    onListItemClickListener.onRefundItem(position,
                                            orderListBean.getPayment_num(),
                                            orderListBean.getOrder_state(),
                                            2);
                                }
                            }
                        } else if (orderListBean.getPayment_code() == 3) {
                            if (orderListBean.getPayment_id() == 1) {
                                if (onListItemClickListener != null) {
                                    onListItemClickListener.onRefundItem(position,
                                            orderListBean.getOrder_sn(),
                                            orderListBean.getOrder_state(),
                                            3);
                                }
                            } else if (orderListBean.getPayment_id() == 2) {
                                if (onListItemClickListener != null) {
                                    onListItemClickListener.onRefundItem(position,
                                            orderListBean.getPayment_num(),
                                            orderListBean.getOrder_state(),
                                            3);
                                }
                            }
                        } else if (orderListBean.getPayment_code() == 5) {
                            // Same routing again, with 5 as the last argument; code 4 has no
                            // branch.
                            if (orderListBean.getPayment_id() == 1) {
                                if (onListItemClickListener != null) {
                                    onListItemClickListener.onRefundItem(position,
                                            orderListBean.getOrder_sn(),
                                            orderListBean.getOrder_state(),
                                            5);
                                }
                            } else if (orderListBean.getPayment_id() == 2) {
                                if (onListItemClickListener != null) {
                                    onListItemClickListener.onRefundItem(position,
                                            orderListBean.getPayment_num(),
                                            orderListBean.getOrder_state(),
                                            5);
                                }
                            }
                        }
                    }
                }
            });

            // 右按钮点击
            ((ViewHolder )(holders)).bt_right.setOnClickListener(new View.OnClickListener() {
                // Reads the state at click time: "1" cancels, "2" and "4" refund, "3" confirms
                // receipt, and any other state ignores the click.
                @Override
                public void onClick(View view) {
                    // 取消订单
                    if ("1".equals(orderListBean.getOrder_state())) {
                        // Cancel identifies the order by its payment number only.
                        if (onListItemClickListener != null) {
                            onListItemClickListener.onCancelItem(position,
                                    orderListBean.getPayment_num());
                        }
                        // 退款
                    } else if ("2".equals(orderListBean.getOrder_state()) || "4".equals(
                            orderListBean.getOrder_state())) {
                        // Same payment_code and payment_id table as the left-button refund, with
                        // the current state ("2" or "4") passed as order_state.
                        if (orderListBean.getPayment_code() == 1) {
                            if (orderListBean.getPayment_id() == 1) {
                                if (onListItemClickListener != null) {
                                    onListItemClickListener.onRefundItem(position,
                                            orderListBean.getOrder_sn(),
                                            orderListBean.getOrder_state(),
                                            1);
                                }
                            } else if (orderListBean.getPayment_id() == 2) {
                                if (onListItemClickListener != null) {
                                    onListItemClickListener.onRefundItem(position,
                                            orderListBean.getPayment_num(),
                                            orderListBean.getOrder_state(),
                                            1);
                                }
                            }
                        } else if (orderListBean.getPayment_code() == 2) {
                            if (orderListBean.getPayment_id() == 1) {
                                if (onListItemClickListener != null) {
                                    onListItemClickListener.onRefundItem(position,
                                            orderListBean.getOrder_sn(),
                                            orderListBean.getOrder_state(),
                                            2);
                                }
                            } else if (orderListBean.getPayment_id() == 2) {
                                if (onListItemClickListener != null) {
                                    onListItemClickListener.onRefundItem(position,
                                            orderListBean.getPayment_num(),
                                            orderListBean.getOrder_state(),
                                            2);
                                }
                            }
                        } else if (orderListBean.getPayment_code() == 3) {
                            if (orderListBean.getPayment_id() == 1) {
                                if (onListItemClickListener != null) {
                                    onListItemClickListener.onRefundItem(position,
                                            orderListBean.getOrder_sn(),
                                            orderListBean.getOrder_state(),
                                            3);
                                }
                            } else if (orderListBean.getPayment_id() == 2) {
                                if (onListItemClickListener != null) {
                                    onListItemClickListener.onRefundItem(position,
                                            orderListBean.getPayment_num(),
                                            orderListBean.getOrder_state(),
                                            3);
                                }
                            }
                        } else if (orderListBean.getPayment_code() == 5) {
                            if (orderListBean.getPayment_id() == 1) {
                                if (onListItemClickListener != null) {
                                    onListItemClickListener.onRefundItem(position,
                                            orderListBean.getOrder_sn(),
                                            orderListBean.getOrder_state(),
                                            5);
                                }
                            } else if (orderListBean.getPayment_id() == 2) {
                                if (onListItemClickListener != null) {
                                    onListItemClickListener.onRefundItem(position,
                                            orderListBean.getPayment_num(),
                                            orderListBean.getOrder_state(),
                                            5);
                                }
                            }
                        }
                        // 确认收货
                    } else if ("3".equals(orderListBean.getOrder_state())) {
                        // Confirm receipt uses the numeric order id, as delete does.
                        if (onListItemClickListener != null) {
                            onListItemClickListener.onConfirmItem(position,orderListBean.getId());
                        }
                    }
                }
            });

            // 点击条目：跳转到详情
            ((ViewHolder )(holders)).rel_order_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row click sends the order id as a string; goods rows use the same onDetail
                    // with their own order_id.
                    if(onListItemClickListener != null){
                        onListItemClickListener.onDetail(String.valueOf(orderListBean.getId()));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe because setData stores whatever reference it is given.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Non-static inner holder that looks up the row's views once per inflation, so binding does
     * not search the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

         RecyclerView recyclerView;
         TextView tv_data;
         TextView tv_status;
         ImageView iv_dustbin;
         TextView tv_jian;
         TextView tv_money;
         Button bt_left;
         Button bt_right;
         TextView tv_yingfu;
         LinearLayout rel_order_details;


        /**
         * findViewById returns null for an id missing from adp_mvp_order_list, so each id looked
         * up must exist in that layout.
         */
        ViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.item_list);
            tv_data=view.findViewById(R.id.tv_data);
            tv_status=view.findViewById(R.id.tv_status);
            iv_dustbin=view.findViewById(R.id.iv_dustbin);
            tv_jian=view.findViewById(R.id.tv_jian);
            tv_money=view.findViewById(R.id.tv_money);
            bt_left=view.findViewById(R.id.bt_left);
            bt_right=view.findViewById(R.id.bt_right);
            tv_yingfu = view.findViewById(R.id.tv_yingfu);
            rel_order_details = view.findViewById(R.id.rel_order_details);
        }
    }


    /**
     * Adapter for one order's goods rows, created on each outer bind and filled through setLlist.
     * As an inner class it reads the outer TAG and listener.
     */
    class RefundAfterItemAdapter extends RecyclerView.Adapter {
        private List<MvpOrdersBean.DataBean.OrderListBean.GoodsListBean> llist = new ArrayList<>();

        /**
         * Shadows the outer mContext; the outer bind passes its own context in.
         */
        private Context mContext;

        public RefundAfterItemAdapter(Context context) {
            mContext = context;
        }

        /**
         * Replaces the list reference and redraws; a null list gives zero rows.
         */
        public void setLlist(List<MvpOrdersBean.DataBean.OrderListBean.GoodsListBean> mlist) {
            llist = mlist;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates the goods row layout without attaching it; RecyclerView attaches it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_refund_after_item,parent,false);
            return new OrderListAdapter.RefundAfterItemAdapter.ListItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holders, @SuppressLint("RecyclerView") final int position) {
            if (holders instanceof OrderListAdapter.RefundAfterItemAdapter.ListItemViewHolder) {
                // The position indexes the list set by setLlist.
                final MvpOrdersBean.DataBean.OrderListBean.GoodsListBean goodsListBean = llist.get(position);
                // Logs each bound goods bean through its toString under the outer tag.
                Log.d(TAG, "goodsListBean = "+goodsListBean.toString());

                ((ListItemViewHolder )(holders)).tv_introduce.setText(goodsListBean.getGoods_name()+"");

                ((ListItemViewHolder )(holders)).tv_univalence.setText("¥"+goodsListBean.getGoods_price());

                ((ListItemViewHolder )(holders)).tv_goodsnumber.setText("X"+goodsListBean.getGoods_num());

                // The image request uses the context passed in at construction; one mipmap covers
                // both the loading and the failure image.
                Glide.with(mContext)
                        .load(goodsListBean.getImage())
                        .placeholder(R.mipmap.log_imagebackground)//设置正在加载的资源图片
                        .error(R.mipmap.log_imagebackground)//设置正在加载失败的资源图片
                        .into(((ListItemViewHolder )(holders)).iv_picture);

                // 判断 是否可评论
                if (goodsListBean.getIs_evaluation() == 0 && goodsListBean.isEvaluate()) {
                    ((ListItemViewHolder )(holders)).bt_evaluate.setVisibility(View.VISIBLE);
                } else {
                    ((ListItemViewHolder )(holders)).bt_evaluate.setVisibility(View.GONE);
                }

                //评论
                ((ListItemViewHolder )(holders)).bt_evaluate.setOnClickListener(new View.OnClickListener() {
                    // The button this handler serves shows only when is_evaluation is 0 and the
                    // flag set by the outer bind is true, that is, when the parent order's state
                    // is "4".
                    @Override
                    public void onClick(View view) {
                        if(onListItemClickListener != null){
                            onListItemClickListener.onEvaluateItem(position,
                                    String.valueOf(goodsListBean.getGoods_id()),
                                    goodsListBean.getImage(),
                                    goodsListBean.getPayment_num());
                        }
                    }
                });

                // 点击商品：跳转到详情
                ((ListItemViewHolder )(holders)).cl_item.setOnClickListener(new View.OnClickListener() {
                    // A goods row click opens the details of that goods item's order_id through
                    // the same callback the order row uses.
                    @Override
                    public void onClick(View view) {
                        if(onListItemClickListener != null){
                            onListItemClickListener.onDetail(String.valueOf(goodsListBean.getOrder_id()));
                        }
                    }
                });
            }
        }
        @Override
        public int getItemCount() {
            // Null-safe for the same reason as the outer count.
            return llist != null ? llist.size() : 0;
        }

        /**
         * Looks up the goods row's views once per inflation.
         */
        class ListItemViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_picture;
            TextView tv_introduce;
            TextView tv_univalence;
            TextView tv_goodsnumber;
            Button bt_evaluate;
            ConstraintLayout cl_item;

            /**
             * Each id must exist in adp_refund_after_item, since findViewById returns null
             * otherwise.
             */
            ListItemViewHolder(View itemView) {
                super(itemView);
                iv_picture=itemView.findViewById(R.id.iv_picture);
                tv_introduce=itemView.findViewById(R.id.tv_introduce);
                tv_univalence=itemView.findViewById(R.id.tv_univalence);
                tv_goodsnumber=itemView.findViewById(R.id.tv_goodsnumber);
                bt_evaluate=itemView.findViewById(R.id.bt_evaluate);
                cl_item = itemView.findViewById(R.id.cl_item);
            }
        }
    }




    /*** 点击事件的监听*/
    public interface onListItemClickListener {

        // 删除
        void onDeleteItem(int position, int orderId);

        // 去支付跳转
        void onGoToPay(int position, String paymentNum, String orderAmount, String orderSn);

        // 去评价
        void onEvaluateItem(int position, String goods_id, String image, String payment_num);

        // 取消订单
        void onCancelItem(int position, String payment_num);

        // 退款
        void onRefundItem(int position, String order_sn, String order_state, int paymentCode);

        // 确认收货
        void onConfirmItem(int position, int orderId);

        // 详情
        void onDetail(String id);
    }

    /**
     * One listener shared by the outer and nested adapters. It is null until set, and every click
     * handler checks for null first, so clicks are ignored until then. The field has the same name
     * as its interface type, and Java tells the two apart by context.
     */
    private onListItemClickListener onListItemClickListener;

    /**
     * Handlers read this field when clicked, so a new listener also applies to rows that are
     * already bound.
     */
    public void setOnListItemClickListener(onListItemClickListener onListItemClickListener) {
        this.onListItemClickListener = onListItemClickListener;
    }

}
