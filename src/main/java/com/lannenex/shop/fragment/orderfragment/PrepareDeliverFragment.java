/*
 * Shows a paged list of orders requested with type 3, with pull-to-refresh and load-more, and lets
 * the user open, delete or ask a refund for an order. getData fetches one page and merges it into
 * orderList, which Audit_allAdapter mirrors; each order row embeds a DD_ListAdapter over that
 * order's goods. The paging counters curpage and page_total are shared by getData, the refresh
 * listeners, onHiddenChanged and the delete and refund callbacks. Each successful delete or refund
 * resets curpage to 1 and reloads page 1. A reply code of 202 from any request clears stored data
 * and opens MvpLoginActivity, while other non-200 codes show the server's msg.
 */
package com.lannenex.shop.fragment.orderfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.NewOrderDetailActivity;
import com.lannenex.shop.base.BaseFragment;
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
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import testbean.MyOrderListBean;

public class PrepareDeliverFragment extends BaseFragment {

    private ListView lv_list;
    /**
     * Row adapter over orders; after each successful page parse it holds exactly the orders in
     * orderList, because it is cleared and refilled from the whole list.
     */
    private Audit_allAdapter adapter;
    /**
     * Accumulates orders across loaded pages, and only orders that carry at least one goods entry;
     * it is emptied only when a page-1 reply arrives with code 200.
     */
    private List<MyOrderListBean.OrderListBean> orderList = new ArrayList<>();
    private RefreshLayout refreshLayout;
    /**
     * Number of the last page requested. It is set to 1 by refresh, reshow, delete and refund.
     * Load-more raises it before requesting, and a failed request lowers it again.
     */
    private int curpage = 1;
    private Context context;
    /**
     * Total page count taken from the last 200 reply's total_page. It stays 0 until the first
     * reply, so a load-more before then reports no more data.
     */
    private int page_total;
    /**
     * Reassigned on every row bind, so it only refers to the goods adapter of the row bound most
     * recently.
     */
    private DD_ListAdapter adapter_list;
    /**
     * Likewise overwritten per row bind with that row's goods list.
     */
    private List<MyOrderListBean.OrderListBean.GoodsListBean> goodsList = new ArrayList<>();
    private String payment_num;
    private String payment_code;
    private String order_state;
    private IWXAPI msgApi;

    @Override
    protected void init(View view) {
        // The hosting activity serves as context for the adapters, toasts, preference reads,
        // dialogs and requests.
        context = getActivity();
        refreshLayout = (RefreshLayout) view.findViewById(R.id.swipeLayout);
        lv_list = (ListView) view.findViewById(R.id.lv_list);
        adapter = new Audit_allAdapter(context);
        Log.d("adapter是否初始化", "apter初始化");
        // The first page is requested as soon as the views are found, so the list is filled from
        // that reply.
        getData("1");
        lv_list.setAdapter(adapter);
        setRrefresh();
    }

    @Override
    protected void initData() {

    }

    /**
     * Posts the stored token (default "1"), type 3 and the given page, then parses the reply into
     * orderList. The page argument only decides whether old orders are cleared. The stop check
     * reads the field curpage, so callers set curpage before calling. Example: curpage 2 with
     * total_page 3 parses page 2 and appends its orders; curpage 4 with total_page 3 stops loading
     * and parses nothing.
     */
    public void getData(final String page) {
        RequestParams params = new RequestParams();
        params.put("member_token", PrefUtils.getString(context, "token", "1"));
        params.put("type", "3");
        params.put("page", page);
        AsyncHttpManager.postString("https://api.shop.example/home/api/order_list", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int i, String s) {

                JSONObject root = JSON.parseObject(s);
                String msg = root.getString("msg");
                try {
                    // If the reply has no code, the comparison unboxes null and throws, which
                    // lands in the catch below and empties the adapter.
                    if (200 == root.getInteger("code")) {
                        JSONObject data = root.getJSONObject("data");
                        // Read on every 200 reply, so load-more always compares against the latest
                        // total.
                        page_total = data.getInteger("total_page");
                        // Clearing happens only here, on a page-1 reply, so a refresh that fails
                        // keeps the old orders in orderList.
                        if ("1".equals(page)) {
                            orderList.clear();
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // Example: total_page 3 and curpage 4 marks the footer as having no more
                        // data and skips this page's orders. A page-1 reply with total_page 0
                        // leaves the list empty, because it was just cleared above.
                        if (curpage > page_total) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {

                            // A missing order_list yields null, and the size call then throws; the
                            // catch handles it by emptying the adapter.
                            JSONArray order_list = data.getJSONArray("order_list");
                            for (int k = 0; k < order_list.size(); k++) {
                                JSONObject rankData = order_list.getJSONObject(k);
                                MyOrderListBean.OrderListBean orderListBean = new MyOrderListBean.OrderListBean();

                                // Each field is copied only when present: integer fields when
                                // getInteger is non-null, string fields when non-empty, so absent
                                // keys keep the bean's defaults. A value that cannot be read as an
                                // integer throws and ends the whole parse in the catch.
                                if (rankData.getInteger("id") != null) {
                                    orderListBean.setId(rankData.getInteger("id"));
                                }

                                if (!TextUtils.isEmpty(rankData.getString("order_sn"))) {
                                    orderListBean.setOrder_sn(rankData.getString("order_sn"));
                                }
                                if (!TextUtils.isEmpty(rankData.getString("payment_id"))) {
                                    orderListBean.setPayment_ID(rankData.getString("payment_id"));
                                }
                                if (!TextUtils.isEmpty(rankData.getString("payment_num"))) {
                                    orderListBean.setPayment_num(rankData.getString("payment_num"));
                                }
                                if (rankData.getInteger("member_id") != null) {
                                    orderListBean.setMember_id(rankData.getInteger("member_id"));
                                }

                                if (rankData.getInteger("address_id") != null) {
                                    orderListBean.setAddress_id(rankData.getInteger("address_id"));
                                }
                                if (!TextUtils.isEmpty(rankData.getString("order_state"))) {
                                    orderListBean.setOrder_state(rankData.getString("order_state"));
                                }

                                if (!TextUtils.isEmpty(rankData.getString("original_price"))) {
                                    orderListBean.setOriginal_price(rankData.getString("original_price"));
                                }

                                if (!TextUtils.isEmpty(rankData.getString("order_amount"))) {
                                    orderListBean.setOrder_amount(rankData.getString("order_amount"));
                                }

                                if (!TextUtils.isEmpty(rankData.getString("payment_time"))) {
                                    orderListBean.setPayment_time(rankData.getString("payment_time"));
                                }

                                if (rankData.getInteger("payment_code") != null) {
                                    orderListBean.setPayment_code(rankData.getInteger("payment_code"));
                                }
                                if (rankData.getInteger("is_since") != null) {
                                    orderListBean.setIs_since(rankData.getInteger("is_since"));
                                }
                                if (!TextUtils.isEmpty(rankData.getString("ship_fee"))) {
                                    orderListBean.setShip_fee(rankData.getString("ship_fee"));
                                }

                                if (!TextUtils.isEmpty(rankData.getString("remark"))) {
                                    orderListBean.setRemark(rankData.getString("remark"));
                                }
                                if (!TextUtils.isEmpty(rankData.getString("create_time"))) {
                                    orderListBean.setCreate_time(rankData.getString("create_time"));
                                }

                                if (rankData.getInteger("expiration_time") != null) {
                                    orderListBean.setExpiration_time(rankData.getInteger("expiration_time"));
                                }

                                if (!TextUtils.isEmpty(rankData.getString("status"))) {
                                    orderListBean.setStatus(rankData.getString("status"));
                                }
                                if (rankData.getInteger("is_show") != null) {
                                    orderListBean.setIs_show(rankData.getInteger("is_show"));
                                }
                                if (!TextUtils.isEmpty(rankData.getString("member_voucher_id"))) {
                                    orderListBean.setMember_voucher_id(rankData.getString("member_voucher_id"));
                                }
                                // payment_id is stored a second time through setPayment_id; the
                                // refund click in getView reads the copy set through
                                // setPayment_ID.
                                if (!TextUtils.isEmpty(rankData.getString("payment_id"))) {
                                    orderListBean.setPayment_id(rankData.getString("payment_id"));
                                }
                                if (!TextUtils.isEmpty(rankData.getString("is_gift_card"))) {
                                    orderListBean.setIs_gift_card(rankData.getString("is_gift_card"));
                                }

                                if (!TextUtils.isEmpty(rankData.getString("title"))) {
                                    orderListBean.setTitle(rankData.getString("title"));
                                }
                                if (!TextUtils.isEmpty(rankData.getString("zhuangtai"))) {
                                    orderListBean.setZhuangtai(rankData.getString("zhuangtai"));
                                }
                                if (rankData.getInteger("total_goods_num") != null) {
                                    orderListBean.setTotal_goods_num(rankData.getInteger("total_goods_num"));
                                }

                                // Orders whose goods_list is missing or empty are never added.
                                // This is why every row's DD_ListAdapter receives a non-null,
                                // non-empty list. Goods beans are mapped by fastjson from the
                                // array's JSON text.
                                JSONArray goods_list = rankData.getJSONArray("goods_list");
                                if (goods_list != null && goods_list.size() != 0) {
                                    orderListBean.setGoods_list(JSON.parseArray(goods_list.toJSONString(), MyOrderListBean.OrderListBean.GoodsListBean.class));
                                    orderList.add(orderListBean);
                                }
                            }
                            // The adapter is rebuilt from the whole accumulated list, not only
                            // from this page. For example, page 1 with 10 orders followed by page
                            // 2 with 10 leaves 20 rows. If no order passes the goods filter, the
                            // adapter ends empty.
                            if (orderList.size() != 0) {
                                adapter.clear();
                                adapter.addAll(orderList);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }

                    } else if (202 == root.getInteger("code")) {
                        // Code 202 clears stored data, opens the login screen and shows a toast;
                        // the list keeps its current rows.
                        DataClear();
                        Intent intent = new Intent(context, MvpLoginActivity.class);
                        context.startActivity(intent);
                        Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Any exception while reading the reply empties the adapter but leaves
                    // orderList as it was. The next successful page therefore refills the adapter
                    // with those earlier orders as well.
                    e.printStackTrace();
                    adapter.clear();
                    adapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                // Steps the counter back so the next load-more asks for the same page again.
                // Example: a failed request for page 3 leaves curpage at 2, and the next load-more
                // requests 3 again. A failed page-1 request leaves it at 1.
                if (curpage > 1) curpage--;
                Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Formats a millisecond epoch value as year-month-day hours:minutes:seconds in the device's
     * default time zone. Null input returns null, and non-numeric text makes Long.valueOf throw
     * NumberFormatException. Example: "0" gives "1970-01-01 00:00:00" when the zone is UTC, and
     * "1000" is one second later.
     */
    public static String getYMDTime(String transformTime) {
        if (transformTime == null) {
            return null;
        }
        long lt = Long.valueOf(transformTime);
        //为java中的Date类型格式化一个输出时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The imported java.sql.Date extends java.util.Date, so SimpleDateFormat formats it like
        // any other date.
        return sdf.format(new Date(Long.parseLong(String.valueOf(lt))));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_myorder_preparedeliver;
    }


    /**
     * Installs the classic header and footer views and wires pull-to-refresh and load-more to
     * getData. Both gestures end their animation after 300 ms, whether or not the request has
     * answered.
     */
    private void setRrefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));

        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // curpage must be reset before the call, because getData's stop check compares
                // curpage, not the page argument, with page_total.
                curpage = 1;
                getData("1");
                refreshLayout.finishRefresh(300, true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Example: with page_total 3, curpage 2 moves to 3 and requests page 3; at curpage
                // 3 the footer shows no more data. Before any reply page_total is 0, so nothing is
                // requested.
                if (curpage < Integer.valueOf(page_total)) {
                    curpage++;
                    getData(String.valueOf(curpage));

                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

                refreshLayout.finishLoadMore(300);
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, the no-more-data state is cleared so load-more
        // works, and the list restarts from page 1.
        if (!hidden) {
            refreshLayout.setNoMoreData(false);
            curpage = 1;
            getData("1");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 退出清空数据
     */
    public void DataClear() {

        // context is set in init, so before init nothing is cleared. Every request in this file
        // calls this on a 202 reply, just before it opens the login screen.
        if (context != null) {
            DataClear.DataClear(context);
        }
    }

    /**
     * Binds one order per row: status text, goods count, amount, creation time, an embedded goods
     * list, and the refund, delete and detail actions. It also owns the delete and refund requests
     * and their dialogs. On success, each of these requests resets paging and reloads page 1.
     */
    class Audit_allAdapter extends ArrayAdapter<MyOrderListBean.OrderListBean> {

        private Context ctx;

        private String id1;
        private int Type = 0;

        public Audit_allAdapter(Context context) {
            // The resource id 0 is never inflated, because getView inflates its own row layout.
            super(context, 0);
            this.ctx = context;
            Log.d("adapter是否初始化", "apter初始化1");
        }

        public void setType(int type) {
            this.Type = type;
            Log.d("adapter是否初始化", "apter初始化2");
        }

        // 决定了列表总共有多少项
        @Override
        public int getCount() {
            // The count comes from the ArrayAdapter's backing list, which getData clears and
            // refills.
            int count = super.getCount();
            Log.d("adapter是否初始化", "apter初始化3");
            return count;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled. A new view gets a ViewHolder stored as its tag, and a reused view
            // hands back its tag. Every field below must therefore be set on each call, or a
            // recycled row would show another order's values.
            if (convertView == null) {
                convertView = View.inflate(ctx, R.layout.adp_alldeliverorder, null);
                holder = new ViewHolder();
                holder.initView(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Log.d("adapter是否初始化", "apter初始化4");
            final MyOrderListBean.OrderListBean rankBean = getItem(position);
            // These fragment fields are overwritten for each bound row, so they end up holding the
            // values of whichever row was bound last.
            payment_num = rankBean.getPayment_num();

            order_state = rankBean.getOrder_state();

            holder.DD_status.setText(rankBean.getZhuangtai());
            holder.tv_jian.setText("共" + rankBean.getTotal_goods_num() + "件商品");
            holder.tv_money.setText("￥" + rankBean.getOrder_amount());
            holder.tv_time.setText(rankBean.getCreate_time());

            goodsList = rankBean.getGoods_list();

            // A fresh goods adapter is built on each bind, so the nested list always shows this
            // order's goods.
            adapter_list = new DD_ListAdapter(context, goodsList);
            holder.DD_list.setAdapter(adapter_list);


            // When is_gift_card is empty, the button is hidden. "0" shows the refund button and
            // any other value hides it.
            if (!TextUtils.isEmpty(rankBean.getIs_gift_card())) {
                if ("0".equals(rankBean.getIs_gift_card())) {
                    holder.tv_view2.setText("退款");
                    holder.tv_view2.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_view2.setVisibility(View.GONE);
                }
            } else {
                holder.tv_view2.setVisibility(View.GONE);
            }
            // Listeners are replaced on every bind so that a recycled row acts on its current
            // order. payment_code 1, 2, 3 or 5 becomes the tag with the same digit. payment_ID
            // chooses the number: "1" sends order_sn, "2" sends payment_num. Example: code 2 with
            // payment_ID "2" calls showTuiKuanDialog(payment_num, order_state, "2"). Any other
            // code or payment_ID does nothing.
            holder.tv_view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (1 == rankBean.getPayment_code()) {
                        if ("1".equals(rankBean.getPayment_ID())) {
                            showTuiKuanDialog(rankBean.getOrder_sn(), rankBean.getOrder_state(), "1");
                        } else if ("2".equals(rankBean.getPayment_ID())) {
                            showTuiKuanDialog(rankBean.getPayment_num(), rankBean.getOrder_state(), "1");
                        }
                    } else if (2 == rankBean.getPayment_code()) {
                        if ("1".equals(rankBean.getPayment_ID())) {
                            showTuiKuanDialog(rankBean.getOrder_sn(), rankBean.getOrder_state(), "2");
                        } else if ("2".equals(rankBean.getPayment_ID())) {

                            showTuiKuanDialog(rankBean.getPayment_num(), rankBean.getOrder_state(), "2");
                        }
                    } else if (3 == rankBean.getPayment_code()) {
                        if ("1".equals(rankBean.getPayment_ID())) {

                            showTuiKuanDialog(rankBean.getOrder_sn(), rankBean.getOrder_state(), "3");
                        } else if ("2".equals(rankBean.getPayment_ID())) {

                            showTuiKuanDialog(rankBean.getPayment_num(), rankBean.getOrder_state(), "3");
                        }
                    } else if (5 == rankBean.getPayment_code()) {
                        if ("1".equals(rankBean.getPayment_ID())) {

                            showTuiKuanDialog(rankBean.getOrder_sn(), rankBean.getOrder_state(), "5");
                        } else if ("2".equals(rankBean.getPayment_ID())) {
                            showTuiKuanDialog(rankBean.getPayment_num(), rankBean.getOrder_state(), "5");
                        }
                    }

                }
            });


            holder.iv_dustbin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This listener is attached only to iv_dustbin, so the switch always takes the
                    // first case. That case asks for confirmation before deleting by order id.
                    switch (view.getId()) {
                        case R.id.iv_dustbin:
                            ConfrimDialog(rankBean.getId());
                            break;
                        default:
                            break;
                    }
                }
            });

            holder.rel_order_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), NewOrderDetailActivity.class);
                    // The detail screen receives the order id as a string extra named order_id.
                    intent.putExtra("order_id", String.valueOf(rankBean.getId()));

                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Holds the row's child views, looked up once in initView, so that rebinding a recycled
         * row does not search the view tree again.
         */
        public class ViewHolder {

            TextView DD_status;
            TextView tv_time, tv_jian, tv_money, tv_view1, tv_view2;
            CustomListView DD_list;
            ImageView iv_dustbin;
            RelativeLayout rel_order_details;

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

            }
        }


        /**
         * Posts member_token and the order id as text. On code 200 it clears the no-more-data
         * state, resets curpage and reloads page 1, and the reloaded reply replaces the list. No
         * toast is shown on success, and exceptions while reading the reply are only printed.
         */
        public void delete_order(int id) {
            RequestParams params = new RequestParams();
            params.put("member_token", PrefUtils.getString(context, "token", "1"));
            params.put("order_id", String.valueOf(id));
            AsyncHttpManager.postString("https://api.shop.example/home/api/del_order", params, new StringHttpCallBack(context, true) {
                @Override
                public void onSuccess(int i, String s) {

                    JSONObject root = JSON.parseObject(s);
                    String msg = root.getString("msg");
                    try {
                        if (200 == root.getInteger("code")) {
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;
                            getData("1");


                        } else if (202 == root.getInteger("code")) {
                            DataClear();
                            Intent intent = new Intent(context, MvpLoginActivity.class);
                            context.startActivity(intent);
                            Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(int i, Throwable throwable, String s) {
                    Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }


        //微信退款
        public void WXtuikuan(final String number, String order_state, String reason) {
            // Sends the token under the key token rather than member_token, together with the
            // chosen number as order_sn, the order_state and the typed reason.
            RequestParams params = new RequestParams();
            params.put("token", PrefUtils.getString(context, "token", "1"));

            params.put("order_sn", number);
            params.put("order_state", order_state);
            params.put("reason", reason);
            AsyncHttpManager.postString("https://api.shop.example/home/apitest/new_wxRefund", params, new StringHttpCallBack(context, false) {
                @Override
                public void onSuccess(int i, String s) {

                    // Parsing sits inside the try here, so any exception from parsing or from a
                    // missing code is printed and the list is left unchanged.
                    try {
                        JSONObject jsonObject = JSON.parseObject(s);
                        String msg = jsonObject.getString("msg");
                        if (200 == jsonObject.getInteger("code")) {
                            // On success the server's msg is shown first, and then paging is reset
                            // and page 1 reloaded, so the list reflects the refund request.
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;
                            getData("1");
                        } else if (202 == jsonObject.getInteger("code")) {
                            DataClear();
                            Intent intent = new Intent(context, MvpLoginActivity.class);
                            context.startActivity(intent);
                            Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(int i, Throwable throwable, String s) {
                    Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }

        //支付宝退款
        public void Zfbtuikuan(final String number, String order_state, String reason) {
            // Uses the same parameters and reply handling as WXtuikuan, but posts to its own
            // refund endpoint and shows a shorter failure toast.
            RequestParams params = new RequestParams();
            params.put("token", PrefUtils.getString(context, "token", "1"));
            params.put("order_sn", number);
            params.put("order_state", order_state);
            params.put("reason", reason);
            AsyncHttpManager.postString("https://api.shop.example/home/apitest/aliRefund", params, new StringHttpCallBack(context, false) {
                @Override
                public void onSuccess(int i, String s) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(s);
                        String msg = jsonObject.getString("msg");
                        if (200 == jsonObject.getInteger("code")) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;
                            getData("1");
                        } else if (202 == jsonObject.getInteger("code")) {
                            DataClear();
                            Intent intent = new Intent(context, MvpLoginActivity.class);
                            context.startActivity(intent);
                            Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(int i, Throwable throwable, String s) {
                    Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

        //余额退款
        public void Yetuikuan(final String number, String order_state, String reason) {

            // Also follows WXtuikuan's request and reply handling, posted to a third refund
            // endpoint. As in the others, only the 200 path refreshes the list.
            RequestParams params = new RequestParams();
            params.put("token", PrefUtils.getString(context, "token", "1"));
            params.put("order_sn", number);
            params.put("order_state", order_state);
            params.put("reason", reason);
            AsyncHttpManager.postString("https://api.shop.example/home/apitest/blcRefund", params, new StringHttpCallBack(context, false) {
                @Override
                public void onSuccess(int i, String s) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(s);
                        String msg = jsonObject.getString("msg");
                        if (200 == jsonObject.getInteger("code")) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;
                            getData("1");
                        } else if (202 == jsonObject.getInteger("code")) {
                            DataClear();
                            Intent intent = new Intent(context, MvpLoginActivity.class);
                            context.startActivity(intent);
                            Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(int i, Throwable throwable, String s) {
                    Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

        //其它支付方式
        public void elseTuikuan(final String number, String order_state, String reason) {

            // Reached only for payment_code 5. Its parameters and reply handling match the other
            // refund methods, and it posts to its own endpoint.
            RequestParams params = new RequestParams();
            params.put("token", PrefUtils.getString(context, "token", "1"));
            params.put("order_sn", number);
            params.put("order_state", order_state);
            params.put("reason", reason);
            AsyncHttpManager.postString("https://api.shop.example/home/api/hwxrefund", params, new StringHttpCallBack(context, false) {
                @Override
                public void onSuccess(int i, String s) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(s);
                        String msg = jsonObject.getString("msg");
                        if (200 == jsonObject.getInteger("code")) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;
                            getData("1");
                        } else if (202 == jsonObject.getInteger("code")) {
                            DataClear();
                            Intent intent = new Intent(context, MvpLoginActivity.class);
                            context.startActivity(intent);
                            Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(int i, Throwable throwable, String s) {
                    Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * 申请退款
         */
        private void showTuiKuanDialog(final String number, final String order_state, final String tag) {
            // Shows the reason dialog, which closes when the user touches outside it. number is
            // order_sn or payment_num, as chosen in getView, and tag picks which refund method is
            // called.
            View view = View.inflate(context, R.layout.dialog_tuikuan, null);
            final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
            roundCornerDialog.show();
            roundCornerDialog.setCanceledOnTouchOutside(true);
            final EditText et_input = (EditText) view.findViewById(R.id.et_input);

            Button btqueding = (Button) view.findViewById(R.id.bt_queding);
            Button btcancel = (Button) view.findViewById(R.id.bt_cancel);

            //确定按钮的点击事件
            btqueding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes before the input is checked. An empty reason therefore
                    // closes it and shows only a toast, and the user must tap refund again.
                    roundCornerDialog.dismiss();
                    if (!TextUtils.isEmpty(et_input.getText().toString())) {
                        roundCornerDialog.dismiss();
                        // Tags 1, 2, 3 and 5 map to WXtuikuan, Zfbtuikuan, Yetuikuan and
                        // elseTuikuan; any other tag sends nothing. The typed text is sent as the
                        // reason.
                        if ("1".equals(tag)) {
                            //微信退款
                            WXtuikuan(number, order_state, et_input.getText().toString());
                        } else if ("2".equals(tag)) {
                            //支付宝退款
                            Zfbtuikuan(number, order_state, et_input.getText().toString());
                        } else if ("3".equals(tag)) {
                            //余额退款
                            Yetuikuan(number, order_state, et_input.getText().toString());
                        } else if ("5".equals(tag)) {
                            //其它支付方式
                            elseTuikuan(number, order_state, et_input.getText().toString());
                        }

                    } else {
                        Toast.makeText(context, "输入为空，请重新输出", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            //取消按钮的点击事件
            btcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    roundCornerDialog.dismiss();
                }
            });

        }


        public Boolean testString(String string) {
            // Returns a boxed Boolean: true for any non-null argument and false for null.
            if (string != null) {
                return true;
            } else {
                return false;
            }

        }

        /**
         * 点击垃圾桶删除订单
         */
        @SuppressLint("SetTextI18n")
        private void ConfrimDialog(final int id) {
            // Shows the delete confirmation prompt in the TiShiRoundCornerDialog style, reusing
            // the dialog_shouhuo layout with the text replaced.
            View view = View.inflate(context, R.layout.dialog_shouhuo, null);
            final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.TiShiRoundCornerDialog);
            roundCornerDialog.show();
            // Outside touches do not close this dialog, so the user has to choose confirm or
            // cancel.
            roundCornerDialog.setCanceledOnTouchOutside(false);
            Button btqueding = (Button) view.findViewById(R.id.bt_queding);
            Button btcancel = (Button) view.findViewById(R.id.bt_cancel);
            TextView tv_update = (TextView) view.findViewById(R.id.tv_update);
            tv_update.setText("您是否确认删除订单?");
            //确定按钮的点击事件
            btqueding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is closed before the request is sent. The list itself only
                    // changes after delete_order's 200 reply reloads page 1.
                    roundCornerDialog.dismiss();

                    delete_order(id);


                }
            });

            //取消按钮的点击事件
            btcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    roundCornerDialog.dismiss();
                }
            });


        }

    }


    /**
     * Lists one order's goods inside an order row: name, price, quantity and image, each opening
     * the order's detail screen. The list is kept by reference. For orders parsed by getData it is
     * never null or empty, because orders without goods are dropped there.
     */
    class DD_ListAdapter extends BaseAdapter {
        private int Type = 0;
        /**
         * Within this adapter this field hides the fragment's context; it holds the context passed
         * to the constructor, which the row adapter supplies from the fragment.
         */
        private Context context;
        private List<MyOrderListBean.OrderListBean.GoodsListBean> list;
        private LayoutInflater inflater;
        private String id1;

        public DD_ListAdapter(Context context, List<MyOrderListBean.OrderListBean.GoodsListBean> list) {
            super();
            this.context = context;
            this.list = list;
            this.inflater = LayoutInflater.from(context);// 创建视图容器并设置上下文
        }

        @Override
        public int getCount() {
            // Relies on the list being non-null, which getData's goods filter ensures for every
            // order it adds.
            return list.size();

        }

        @Override
        public MyOrderListBean.OrderListBean.GoodsListBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since no id is derived from the goods.
            return position;
        }

        // 返回将在屏幕上显示的视图
        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            ViewHolder holder;
            // Uses the same recycling scheme as the row adapter: child views are found once, kept
            // in the tag, and rebound on every call.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.adp_ddeliverlist, null);
                holder.iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);
                holder.tv_introduce = (TextView) convertView.findViewById(R.id.tv_introduce);
                holder.tv_univalence = (TextView) convertView.findViewById(R.id.tv_univalence);
                holder.tv_goodsnumber = (TextView) convertView.findViewById(R.id.tv_goodsnumber);
                holder.ll_detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final MyOrderListBean.OrderListBean.GoodsListBean rankBean = getItem(position);

            holder.tv_introduce.setText(rankBean.getGoods_name());
            holder.tv_univalence.setText("￥" + rankBean.getGoods_price());
            holder.tv_goodsnumber.setText("X" + rankBean.getGoods_num());
            // Glide loads the image into the view and shows the same background image while
            // loading and on failure. The request is tied to this adapter's context.
            Glide.with(context).load(rankBean.getImage()).placeholder(R.mipmap.log_imagebackground).error(R.mipmap.log_imagebackground).into(holder.iv_picture);

            // Tapping a goods entry opens the same detail screen as the row, using the goods
            // bean's own order_id.
            holder.ll_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NewOrderDetailActivity.class);
                    intent.putExtra("order_id", String.valueOf(rankBean.getOrder_id()));

                    startActivity(intent);
                }
            });
            return convertView;
        }

        public class ViewHolder {
            ImageView iv_picture;
            TextView tv_introduce, tv_univalence, tv_goodsnumber;
            LinearLayout ll_detail;

        }

        /**
         * 判断空值
         */
        public Boolean testString(String string) {
            // Performs the same null check as the row adapter's testString.
            if (string != null) {
                return true;
            } else {
                return false;
            }

        }

    }


}
