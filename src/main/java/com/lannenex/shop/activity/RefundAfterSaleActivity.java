/*
 * Shows the signed-in member's refund and after-sale orders as a paged, pull-to-refresh list
 * loaded from the shop API. getData posts the member token, a fixed type of "1" and a page number.
 * It turns each returned order into an OrderListBean, skipping orders with no goods, and appends
 * it to orderList, which backs the outer Audit_allAdapter. Each order row nests a DD_ListAdapter
 * over that order's goods. The refresh and load-more listeners drive curpage and the isRefresh
 * flag, and a confirmed delete resets both and reloads page one; a server code of 202 clears
 * stored data and opens the login screen.
 */
package com.lannenex.shop.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.base.BaseActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.view.CustomListView;
import com.lannenex.shop.view.RoundCornerDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import testbean.RefundAfterSaleBean;

public class RefundAfterSaleActivity extends BaseActivity {

    private Context context;
    /**
     * Accumulates orders across every page loaded since the last refresh; the outer adapter is
     * refilled from the whole list after each successful page.
     */
    private List<RefundAfterSaleBean.OrderListBean> orderList = new ArrayList<>();
    /**
     * Holds the goods of whichever order row getView bound most recently; it is reassigned on
     * every row bind, not kept per order.
     */
    private List<RefundAfterSaleBean.OrderListBean.GoodsListBean> goodsList = new ArrayList<>();
    private DD_ListAdapter adapter_list;
    private ImageView iv_back;
    private RefreshLayout refreshLayout;
    private Audit_allAdapter adapter;
    private ListView lv_list;
    /**
     * Page most recently requested, starting at 1; load-more raises it and a failed request for
     * that same page lowers it again.
     */
    private int curpage = 1;
    /**
     * Total page count from the last successful response; it stays 0 until one arrives, so an
     * early load-more sees 1 < 0 as false and only marks no more data.
     */
    private int page_total;
    private boolean isEvaluate = false;
    /**
     * Set before a page-one reload so the old orders are cleared only when the new response lands,
     * keeping the list filled while the request is in flight.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept before init because the adapters, requests, toasts and dialogs all use this
        // context.
        context = this;
        setContentView(R.layout.act_refundaftersale);
        init();
    }

    /**
     * Binds views and attaches the still-empty adapter, then requests page 1 and wires the refresh
     * listeners; the request is asynchronous, so the listeners are in place before any response is
     * handled.
     */
    public void init() {
        refreshLayout = (RefreshLayout) findViewById(R.id.swipeLayout);
        lv_list = (ListView) findViewById(R.id.lv_list);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        adapter = new Audit_allAdapter(context);
        lv_list.setAdapter(adapter);
        //刷新加载
        getData("1");
        setRrefresh();
        //返回
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Takes the page as a string so onFailure can compare it with curpage; the server's own code
     * field, not the HTTP status, decides which branch runs.
     */
    public void getData(final String page) {
        RequestParams params = new RequestParams();
        // Falls back to the token "1" when none is stored in preferences.
        params.put("member_token", PrefUtils.getString(context, "token", "1"));
        params.put("type", "1");
        params.put("page", page);

        AsyncHttpManager.postString("https://api.shop.example/home/api/member_refund_list", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                JSONObject responseObject = JSON.parseObject(responseBody);
                String msg = responseObject.getString("msg");
                try {
                    // getInteger gives a boxed Integer, so a response without a code key throws
                    // when unboxed here and lands in the catch below, which empties the list.
                    if (200 == responseObject.getInteger("code")) {
                        JSONObject jsonObject = responseObject.getJSONObject("data");

                        page_total = jsonObject.getInteger("total_page");
                        ///如果是刷新的数据，等数据返回后再删除
                        if (isRefresh){
                            orderList.clear();
                            isRefresh = false;
                        }
                        // After a refresh clear, or on the first load, the adapter is emptied so
                        // no stale rows stay visible even if this page adds nothing.
                        if(orderList!=null&&orderList.size()==0){
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                        }

                        // Example: with total_page 3 and curpage 4 nothing is parsed and the
                        // footer switches to no-more-data; with curpage 1 the page is parsed.
                        if (curpage > page_total) {
                            // 将不会再次触发加载更多事件
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {

                            JSONArray jsonArray = jsonObject.getJSONArray("order_list");
                            // Fields are copied one by one; string fields are set only when
                            // non-empty, so an empty or missing value leaves the bean's default,
                            // while integer fields are read directly.
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                RefundAfterSaleBean.OrderListBean orderListBean = new RefundAfterSaleBean.OrderListBean();
                                orderListBean.setId(jsonObject1.getInteger("id"));
                                if (!TextUtils.isEmpty(jsonObject1.getString("order_sn")))
                                    orderListBean.setOrder_sn(jsonObject1.getString("order_sn"));
                                if (!TextUtils.isEmpty(jsonObject1.getString("payment_id")))
                                    orderListBean.setPayment_id(jsonObject1.getString("payment_id"));
                                if (!TextUtils.isEmpty(jsonObject1.getString("payment_num")))
                                    orderListBean.setPayment_num(jsonObject1.getString("payment_num"));
                                orderListBean.setMember_id(jsonObject1.getInteger("member_id"));
                                orderListBean.setAddress_id(jsonObject1.getInteger("address_id"));
                                if (!TextUtils.isEmpty(jsonObject1.getString("order_state")))
                                    orderListBean.setOrder_state(jsonObject1.getString("order_state"));
                                if (!TextUtils.isEmpty(jsonObject1.getString("original_price")))
                                    orderListBean.setOriginal_price(jsonObject1.getString("original_price"));
                                if (!TextUtils.isEmpty(jsonObject1.getString("order_amount")))
                                    orderListBean.setOrder_amount(jsonObject1.getString("order_amount"));
                                if (!TextUtils.isEmpty(jsonObject1.getString("payment_time")))
                                    orderListBean.setPayment_time(jsonObject1.getString("payment_time"));
                                orderListBean.setPayment_code(jsonObject1.getInteger("payment_code"));
                                orderListBean.setIs_since(jsonObject1.getInteger("is_since"));
                                if (!TextUtils.isEmpty(jsonObject1.getString("ship_fee")))
                                    orderListBean.setShip_fee(jsonObject1.getString("ship_fee"));
                                if (!TextUtils.isEmpty(jsonObject1.getString("remark")))
                                    orderListBean.setRemark(jsonObject1.getString("remark"));
                                if (!TextUtils.isEmpty(jsonObject1.getString("create_time")))
                                    orderListBean.setCreate_time(jsonObject1.getString("create_time"));
                                orderListBean.setExpiration_time(jsonObject1.getInteger("expiration_time"));
                                if (!TextUtils.isEmpty(jsonObject1.getString("status")))
                                    orderListBean.setStatus(jsonObject1.getString("status"));
                                orderListBean.setIs_show(jsonObject1.getInteger("is_show"));
                                if (!TextUtils.isEmpty(jsonObject1.getString("member_voucher_id")))
                                    orderListBean.setMember_voucher_id(jsonObject1.getString("member_voucher_id"));
                                if (!TextUtils.isEmpty(jsonObject1.getString("payment_id")))
                                    orderListBean.setPayment_id(jsonObject1.getString("payment_id"));
                                if (!TextUtils.isEmpty(jsonObject1.getString("is_gift_card")))
                                    orderListBean.setIs_gift_card(jsonObject1.getString("is_gift_card"));
                                if (!TextUtils.isEmpty(jsonObject1.getString("title")))
                                    orderListBean.setTitle(jsonObject1.getString("title"));
                                if (!TextUtils.isEmpty(jsonObject1.getString("zhuangtai")))
                                    orderListBean.setZhuangtai(jsonObject1.getString("zhuangtai"));
                                orderListBean.setTotal_goods_num(jsonObject1.getInteger("total_goods_num"));

                                // Orders whose goods_list is missing or empty never reach
                                // orderList, so each stored order has at least one goods entry for
                                // its nested list.
                                JSONArray goodsArray = jsonObject1.getJSONArray("goods_list");
                                // 没有商品的订单不显示
                                if (goodsArray == null || goodsArray.size() == 0) {
                                    continue;
                                }
                                // The goods array is serialized back to text and bound straight to
                                // GoodsListBean by fastjson's field mapping, unlike the manual
                                // copying above.
                                List<RefundAfterSaleBean.OrderListBean.GoodsListBean> goodsListBeans = JSON.parseArray(goodsArray.toJSONString(), RefundAfterSaleBean.OrderListBean.GoodsListBean.class);
                                orderListBean.setGoods_list(goodsListBeans);
                                orderList.add(orderListBean);

                            }
                            // The adapter is refilled from the whole accumulated orderList, so
                            // after page 2 it shows pages 1 and 2 together; for example 10 orders
                            // then 10 more gives 20 rows.
                            if (orderList.size() != 0) {
                                adapter.clear();
                                adapter.addAll(orderList);
                                lv_list.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }else if (202 == responseObject.getInteger("code")) {//登录过期
                        Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    orderList.clear();
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    Toast.makeText(context, "数据有误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // Rolls curpage back only when the failed request was for the current page above
                // 1, so the next load-more asks for it again; e.g. curpage 3 with page "3" failing
                // returns it to 2.
                if (curpage > 1 && String.valueOf(curpage).equals(page)) {
                    curpage = curpage - 1;
                }
                Toast.makeText(context, "数据有误", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Installs the classic header and footer and the two listeners; both listeners end their
     * animation after 300 ms whether or not the request has finished.
     */
    private void setRrefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 and leaves the clearing of orderList to the response
                // through isRefresh.
                curpage = 1;
                isRefresh = true;
                getData(String.valueOf(curpage));
                refreshlayout.finishRefresh(300, true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: page_total 3 and curpage 2 requests page 3; at curpage 3 the footer is
                // set to no-more-data and no request is sent.
                if (curpage < Integer.valueOf(page_total)) {
                    curpage = curpage + 1;
                    getData(String.valueOf(curpage));
                } else {
                    // 将不会再次触发加载更多事件
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
                refreshlayout.finishLoadMore(300);
            }
        });
    }

    /**
     * ArrayAdapter over orders, filled only through clear and addAll from getData; each row shows
     * status, goods count, amount and time, a nested goods list, a refund entry and a delete icon
     * whose visibility depends on the order state.
     */
    class Audit_allAdapter extends ArrayAdapter<RefundAfterSaleBean.OrderListBean> {
        private String id1;
        private int Type = 0;
        private Context ctx;

        public Audit_allAdapter(Context ctx) {
            super(ctx, 0);
            this.ctx = ctx;
        }

        public void setType(int t) {
            Type = t;
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a view is inflated and its holder stored as the tag only when
            // none is passed in, so every listener below is set again on each bind to point at the
            // current order.
            if (convertView == null) {
                convertView = View.inflate(ctx, R.layout.act_allorder, null);
                holder = new ViewHolder();
                holder.initView(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final RefundAfterSaleBean.OrderListBean rankBean = getItem(position);

            holder.DD_status.setText(rankBean.getZhuangtai());
            holder.tv_jian.setText("共" + rankBean.getTotal_goods_num() + "件商品");
            holder.tv_money.setText(String.valueOf("￥" + rankBean.getOrder_amount()));
            holder.tv_time.setText(rankBean.getCreate_time());
            // Goods are read from orderList at the same position, which lines up with
            // getItem(position) while the adapter holds exactly orderList's contents.
            goodsList = orderList.get(position).getGoods_list();
            // A new DD_ListAdapter is created on each bind and handed to the row's CustomListView,
            // so the nested list always reflects this order's goods.
            adapter_list = new DD_ListAdapter(context, goodsList);
            holder.DD_list.setAdapter(adapter_list);

            // 仅状态 "7" 的订单显示删除按钮
            switch (rankBean.getOrder_state()) {
                case "6":
                    holder.iv_dustbin.setVisibility(View.INVISIBLE);

                    break;
                case "7":
                    holder.iv_dustbin.setVisibility(View.VISIBLE);
                    break;
                case "8":
                    holder.iv_dustbin.setVisibility(View.INVISIBLE);
                    break;
            }
            holder.ll_adapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.tv_view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, RefundActivity.class);
                    // RefundActivity receives the order id as a string extra named order_id.
                    intent.putExtra("order_id", String.valueOf(rankBean.getId()));
                    startActivity(intent);
                }
            });
            // Deleting goes through a confirmation dialog first; the switch on the view id matches
            // only the dustbin icon itself.
            holder.iv_dustbin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.iv_dustbin:
                            ConfrimDialog(rankBean.getId());
                            break;
                    }

                }
            });
            return convertView;
        }

        /**
         * Posts the token and order id; on code 200 it reloads page one through the same refresh
         * path, so the deleted order disappears once the new list arrives.
         */
        public void delete_order(int order_id) {
            RequestParams params = new RequestParams();
            params.put("member_token", PrefUtils.getString(context, "token", "1"));
            params.put("order_id", String.valueOf(order_id));
            AsyncHttpManager.postString("https://api.shop.example/home/api/del_order", params, new StringHttpCallBack(context, true) {
                @Override
                public void onSuccess(int statusCode, String responseBody) {
                    JSONObject responseObject = JSON.parseObject(responseBody);
                    String msg = responseObject.getString("msg");
                    try {
                        if (200 == responseObject.getInteger("code")) {
                            // An earlier load-more may have set no-more-data on the footer;
                            // clearing it lets paging work again after the reload.
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;
                            isRefresh = true;
                            getData("1");
                        }else if (202 == responseObject.getInteger("code")) {//登录过期
                            Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                            goToLogin();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    Toast.makeText(context, "数据有误", Toast.LENGTH_SHORT).show();
                }
            });

        }

        /**
         * Caches a row's views, found once at inflate time, so recycled rows skip the findViewById
         * lookups.
         */
        public class ViewHolder {
            LinearLayout ll_adapter;
            CustomListView DD_list;
            RelativeLayout rel_order_details;
            TextView tv_jian, tv_money, tv_time, tv_view1, tv_view2, DD_status;
            ImageView iv_dustbin;

            public void initView(View v) {
                DD_status = (TextView) v.findViewById(R.id.DD_status);
                tv_time = (TextView) v.findViewById(R.id.tv_time);
                tv_jian = (TextView) v.findViewById(R.id.tv_jian);
                tv_money = (TextView) v.findViewById(R.id.tv_money);
                tv_view1 = (TextView) v.findViewById(R.id.tv_view1);
                tv_view2 = (TextView) v.findViewById(R.id.tv_view2);
                DD_list = (CustomListView) v.findViewById(R.id.DD_list);
                DD_status = (TextView) v.findViewById(R.id.DD_status);
                iv_dustbin = (ImageView) v.findViewById(R.id.iv_dustbin);
                rel_order_details = (RelativeLayout) v.findViewById(R.id.rel_order_details);
                ll_adapter = (LinearLayout) v.findViewById(R.id.ll_adapter);
            }
        }

        @SuppressLint("SetTextI18n")
        private void ConfrimDialog(final int id) {
            View view;
            view = View.inflate(context, R.layout.dialog_shouhuo, null);
            final RoundCornerDialog rcDialog = new RoundCornerDialog(context, 0, 0, view, R.style.TiShiRoundCornerDialog);
            rcDialog.show();
            rcDialog.setCanceledOnTouchOutside(false);
            //确认按钮
            Button bt_yes = (Button) view.findViewById(R.id.bt_queding);
            //取消按钮
            Button bt_no = (Button) view.findViewById(R.id.bt_cancel);
            //提示信息
            TextView tv_update = (TextView) view.findViewById(R.id.tv_update);
            tv_update.setText("您是否确认删除订单?");
            bt_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rcDialog.dismiss();
                    delete_order(id);
                }
            });
            bt_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rcDialog.dismiss();
                }
            });
        }
    }

    /**
     * BaseAdapter over one order's goods, kept by reference; getData drops orders without goods,
     * so each list it gets holds at least one entry.
     */
    class DD_ListAdapter extends BaseAdapter {
        private Context context;
        private int Type = 0;
        private LayoutInflater inflater;
        private String id1;
        private List<RefundAfterSaleBean.OrderListBean.GoodsListBean> mlist;

        public DD_ListAdapter(Context context, List<RefundAfterSaleBean.OrderListBean.GoodsListBean> data) {
            this.context = context;
            this.mlist = data;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Calls size directly, so the list passed to the constructor must not be null.
            return mlist.size();
        }

        @Override
        public RefundAfterSaleBean.OrderListBean.GoodsListBean getItem(int position) {
            return mlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.act_ddlist, null);
                holder.iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);
                holder.tv_introduce = (TextView) convertView.findViewById(R.id.tv_introduce);
                holder.tv_univalence = (TextView) convertView.findViewById(R.id.tv_univalence);
                holder.tv_goodsnumber = (TextView) convertView.findViewById(R.id.tv_goodsnumber);
                holder.tv_view2 = (TextView) convertView.findViewById(R.id.tv_view2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final RefundAfterSaleBean.OrderListBean.GoodsListBean goodsList = getItem(position);
            holder.tv_introduce.setText(goodsList.getGoods_name());
            holder.tv_univalence.setText("￥" + goodsList.getGoods_price());
            holder.tv_goodsnumber.setText("X" + goodsList.getGoods_num());
            // Glide loads the goods image and shows the same placeholder drawable while loading
            // and when loading fails.
            Glide.with(context).load(goodsList.getImage()).placeholder(R.mipmap.log_imagebackground).error(R.mipmap.log_imagebackground).into(holder.iv_picture);

            return convertView;

        }

        /**
         * Returns true for any non-null string, the empty string included.
         */
        public Boolean testString(String Date) {
            if (Date != null) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Holds the goods row views found at inflate time; tv_view2 is looked up but not set in
         * getView.
         */
        public class ViewHolder {
            ImageView iv_picture;
            TextView tv_introduce, tv_univalence, tv_goodsnumber, tv_view2;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clears stored user data through DataClear before opening the login screen; this activity is
     * not finished here, so it stays on the back stack.
     */
    public void goToLogin() {
        DataClear.DataClear(this);
        Intent intent = new Intent(this, MvpLoginActivity.class);
        startActivity(intent);
    }

}
