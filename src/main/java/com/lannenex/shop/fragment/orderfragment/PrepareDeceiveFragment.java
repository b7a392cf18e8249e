/*
 * Shows the member's orders requested with type "4" as a pull-to-refresh, load-more list. Each
 * order row embeds its own goods list and offers confirm receipt, delete, a refund request and a
 * link to the order detail. getData posts the token and page number, rebuilds order beans from the
 * JSON reply and accumulates them in orderList, then copies that list into Audit_allAdapter. The
 * refresh, load-more and visibility callbacks drive getData through the shared curpage and
 * page_total counters. Each action that changes an order on the server resets paging and reloads
 * page 1 when it gets code 200, while code 202 clears stored data and opens the login screen.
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

/**
 * 待收货订单列表fragment
 */
public class PrepareDeceiveFragment extends BaseFragment {

    /**
     * Set to the hosting activity in init. Every request, toast, dialog and adapter in this class
     * uses it, so none of them may run before init.
     */
    private Context context;
    /**
     * Provides the refresh header and the load-more footer. Its no-more-data flag is set when
     * paging runs out and is cleared before each reload of page 1.
     */
    private RefreshLayout refreshLayout;
    /*待收货订单列表*/
    private ListView lv_list;

    private IWXAPI msgApi;

    /**
     * All orders loaded so far across pages, in server order, cleared only when a page-1 reply
     * succeeds. The adapter's rows are a copy of this list in the same order, and getView relies
     * on that when it indexes this list by row position.
     */
    private List<MyOrderListBean.OrderListBean> orderList = new ArrayList<>();
    /**
     * Overwritten on every row bind with that row's goods, so it holds the goods of whichever row
     * was bound last.
     */
    private List<MyOrderListBean.OrderListBean.GoodsListBean> goodsList = new ArrayList<>();

    /**
     * payment_num and order_state are rewritten from each row as it is bound, so they hold the
     * last bound row's values. The refund listener reads its values from the row's own bean
     * instead.
     */
    private String payment_num, order_state, payment_code;
    /**
     * page_total comes from total_page in the latest successful reply. curpage is the last page
     * requested: it starts at 1, is reset to 1 before every reload and is raised by one on each
     * load-more.
     */
    private int page_total, curpage = 1;
    private Audit_allAdapter adapter;//商品列表根据不同状态区分
    private DD_ListAdapter adapter_list;

    /**
     * Order matters here. The adapter must be attached before getData runs because the reply
     * callback writes into it, and setRrefresh needs refreshLayout, which is looked up first.
     */
    @Override
    protected void init(View view) {
        context = getActivity();
        refreshLayout = (RefreshLayout) view.findViewById(R.id.swipeLayout);
        lv_list = (ListView) view.findViewById(R.id.lv_list);
        adapter = new Audit_allAdapter(context);
        lv_list.setAdapter(adapter);

        Log.d("adapter是否初始化", "apter初始化");

        // The first load asks for page "1" while curpage is still 1, so the reply clears the list
        // and then compares 1 with the server's page total.
        getData("1");
        setRrefresh();
    }

    @Override
    protected void initData() {
    }


    /*请求订单列表数据*/
    public void getData(final String page) {

        // Sends the stored token, or "1" when none is stored, together with type "4" and the
        // requested page number as a string.
        RequestParams requestParams = new RequestParams();
        requestParams.put("member_token", PrefUtils.getString(context, "token", "1"));
        requestParams.put("type", "4");
        requestParams.put("page", page);
        AsyncHttpManager.postString("https://api.mall.example/home/api/order_list", requestParams, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int rawJsonResponse, String response) {
                JSONObject object = JSON.parseObject(response);
                String msg = object.getString("msg");
                try {
                    if (200 == object.getInteger("code")) {
                        JSONObject order_list = object.getJSONObject("data");
                        // Updated on every successful reply, so the load-more check always
                        // compares against the most recent total.
                        page_total = order_list.getInteger("total_page");
                        // Old rows are dropped whenever a page-1 reply arrives, right before the
                        // fresh page is appended. Later pages append to what is already loaded.
                        if ("1".equals(page)) {
                            orderList.clear();
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // Worked case: if a reply gives total_page 0, curpage 1 is greater than
                        // it, so no rows are appended. Because the page-1 clear above has already
                        // run, the list is left empty and the footer shows no more data. With
                        // total_page 3 and curpage 2, the else branch appends page 2.
                        if (curpage > page_total) {
                            //没有跟多数据
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            // Each order is copied field by field. Integer fields are set only
                            // when present and string fields only when non-empty, so absent values
                            // leave the bean's own defaults in place.
                            JSONArray list = order_list.getJSONArray("order_list");
                            for (int i = 0; i < list.size(); i++) {
                                JSONObject jsonObject1 = list.getJSONObject(i);
                                MyOrderListBean.OrderListBean rankBean = new MyOrderListBean.OrderListBean();
                                if (jsonObject1.getInteger("id") != null) {
                                    rankBean.setId(jsonObject1.getInteger("id"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("order_sn"))) {
                                    rankBean.setOrder_sn(jsonObject1.getString("order_sn"));
                                }
                                // The payment_id value is stored twice, here through setPayment_ID
                                // and below through setPayment_id. The refund click reads
                                // getPayment_ID.
                                if (!TextUtils.isEmpty(jsonObject1.getString("payment_id"))) {
                                    rankBean.setPayment_ID(jsonObject1.getString("payment_id"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("payment_num"))) {
                                    rankBean.setPayment_num(jsonObject1.getString("payment_num"));
                                }
                                if (jsonObject1.getInteger("member_id") != null) {
                                    rankBean.setMember_id(jsonObject1.getInteger("member_id"));
                                }
                                if (jsonObject1.getInteger("address_id") != null) {
                                    rankBean.setAddress_id(jsonObject1.getInteger("address_id"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("order_state"))) {
                                    rankBean.setOrder_state(jsonObject1.getString("order_state"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("original_price"))) {
                                    rankBean.setOriginal_price(jsonObject1.getString("original_price"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("order_amount"))) {
                                    rankBean.setOrder_amount(jsonObject1.getString("order_amount"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("payment_time"))) {
                                    rankBean.setPayment_time(jsonObject1.getString("payment_time"));
                                }
                                if (jsonObject1.getInteger("payment_code") != null) {
                                    rankBean.setPayment_code(jsonObject1.getInteger("payment_code"));
                                }
                                if (jsonObject1.getInteger("is_since") != null) {
                                    rankBean.setIs_since(jsonObject1.getInteger("is_since"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("ship_fee"))) {
                                    rankBean.setShip_fee(jsonObject1.getString("ship_fee"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("remark"))) {
                                    rankBean.setRemark(jsonObject1.getString("remark"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("create_time"))) {
                                    rankBean.setCreate_time(jsonObject1.getString("create_time"));
                                }
                                if (jsonObject1.getInteger("expiration_time") != null) {
                                    rankBean.setExpiration_time(jsonObject1.getInteger("expiration_time"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("status"))) {
                                    rankBean.setStatus(jsonObject1.getString("status"));
                                }
                                if (jsonObject1.getInteger("is_show") != null) {
                                    rankBean.setIs_show(jsonObject1.getInteger("is_show"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("member_voucher_id"))) {
                                    rankBean.setMember_voucher_id(jsonObject1.getString("member_voucher_id"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("payment_id"))) {
                                    rankBean.setPayment_id(jsonObject1.getString("payment_id"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("is_gift_card"))) {
                                    rankBean.setIs_gift_card(jsonObject1.getString("is_gift_card"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("title"))) {
                                    rankBean.setTitle(jsonObject1.getString("title"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("zhuangtai"))) {
                                    rankBean.setZhuangtai(jsonObject1.getString("zhuangtai"));
                                }
                                if (jsonObject1.getInteger("total_goods_num") != null) {
                                    rankBean.setTotal_goods_num(jsonObject1.getInteger("total_goods_num"));
                                }

                                // An order whose goods_list is missing or empty is never added, so
                                // it gets no row. This also means every row handed to
                                // DD_ListAdapter carries a non-null, non-empty goods list.
                                JSONArray goods_list = jsonObject1.getJSONArray("goods_list");
                                if (goods_list != null && goods_list.size() != 0) {
                                    List<MyOrderListBean.OrderListBean.GoodsListBean> list1 = JSON.parseArray(goods_list.toJSONString(), MyOrderListBean.OrderListBean.GoodsListBean.class);
                                    rankBean.setGoods_list(list1);
                                    orderList.add(rankBean);
                                }
                            }
                            // The adapter is rebuilt from the whole orderList instead of being
                            // appended to. Example: page 1 added 10 orders and page 2 adds 8, so
                            // orderList holds 18 and the adapter is cleared and refilled with
                            // those 18 in order.
                            if (orderList.size() != 0) {
                                adapter.clear();
                                adapter.addAll(orderList);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (202 == object.getInteger("code")) {
                        DataClear();
                        Intent intent = new Intent(context, MvpLoginActivity.class);
                        context.startActivity(intent);
                        Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int arg0, Throwable arg1, String arg2) {
                // Steps the page counter back after a network failure, but never below 1, so the
                // next load-more asks for the same page again. Example: a request for page 3
                // fails, curpage drops to 2, and the next load-more requests page 3 again.
                if (curpage > 1) curpage--;
                Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
            }

        });


    }

    /**
     * Reads the string as milliseconds since the epoch and formats it as year-month-day
     * hour:minute:second in the device's default time zone. Example: "0" gives 1970-01-01 00:00:00
     * when the zone is UTC. A null input returns null, and a non-numeric string throws
     * NumberFormatException from Long.valueOf.
     */
    public static String getYMDTime(String time_param) {
        if (time_param != null) {
            long time = Long.valueOf(time_param);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return sdf.format(new Date(Long.parseLong(String.valueOf(time))));
        }
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_myorder_preparedeceive;
    }

    /**
     * Installs the classic header and footer, then wires pull-to-refresh to reload page 1 and the
     * load-more gesture to request the next page while pages remain.
     */
    private void setRrefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The counter is reset before the request so that the page-1 reply compares 1, not
                // a stale later page, with page_total.
                curpage = 1;
                getData("1");
                // Ends the refresh animation after 300 ms whether or not the reply has arrived.
                // The list updates on its own when the reply comes back.
                refreshLayout.finishRefresh(300, true);
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example with page_total 3: from curpage 1 the next gesture requests page 2 and
                // then page 3. At curpage 3 the check fails, so the footer switches to no more
                // data and no request is made.
                if (curpage < Integer.valueOf(page_total)) {
                    curpage += 1;
                    getData(String.valueOf(curpage));
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // Called in both branches so the footer's loading state ends after 300 ms whether
                // or not a request was sent.
                refreshLayout.finishLoadMore(300);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Clearing the no-more-data flag re-enables load-more after an earlier reply or
            // gesture disabled it. Paging then restarts at page 1 each time the fragment becomes
            // visible again.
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
     * Delegates to the DataClear utility with the fragment's context, and skips the call if init
     * has not yet set the context.
     */
    public void DataClear() {
        if (context != null) {
            DataClear.DataClear(context);
        }
    }

    /*订单列表*/
    class Audit_allAdapter extends ArrayAdapter<MyOrderListBean.OrderListBean> {
        private String id1;
        private int Type = 0;
        private Context ctx;

        /**
         * Resource 0 is passed because getView inflates its own row layout. Rows are filled only
         * by getData's clear and addAll calls, which keep them in step with orderList.
         */
        public Audit_allAdapter(Context ctx) {
            super(ctx, 0);
            this.ctx = ctx;
            Log.d("adapter是否初始化", "apter初始化1");
        }

        /**
         * Stores the value in Type. getView shown here does not read it.
         */
        public void setType(int type) {
            this.Type = type;
            Log.d("adapter是否初始化", "apter初始化2");
        }

        /**
         * Returns the inherited row count unchanged and only adds a log line.
         */
        @Override
        public int getCount() {
            int type = super.getCount();
            Log.d("adapter是否初始化", "apter初始化3");
            return type;
        }

        /**
         * Inflates a row once and caches its views in a ViewHolder stored as the view's tag;
         * recycled views reuse that holder. Every bind then rewrites the texts and replaces all
         * click listeners so a recycled row acts on its current order.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (null == convertView) {
                convertView = View.inflate(ctx, R.layout.adp_alldeceiveorder, null);
                holder = new ViewHolder();
                holder.initView(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Log.d("adapter是否初始化", "apter初始化4");
            final MyOrderListBean.OrderListBean rankBean = getItem(position);
            payment_num = rankBean.getPayment_num();
            order_state = rankBean.getOrder_state();

            // Shows the status text the server sends in zhuangtai, the goods count, the amount
            // prefixed with the yuan sign and the creation time exactly as received.
            holder.DD_status.setText(rankBean.getZhuangtai());//订单状态
            holder.tv_jian.setText("共" + rankBean.getTotal_goods_num() + "件商品");
            holder.tv_money.setText(String.valueOf("￥" + rankBean.getOrder_amount()));//订单实际支付金额
            holder.tv_time.setText(rankBean.getCreate_time());//订单生成时间
            // Reads the goods list from orderList by row position, which is correct only while the
            // adapter rows mirror orderList. A new nested adapter is built on every bind.
            goodsList = orderList.get(position).getGoods_list();//获取订单对应的商品列表详情
            adapter_list = new DD_ListAdapter(context, goodsList);
            holder.DD_list.setAdapter(adapter_list);

            // is_gift_card "0" shows the refund button, and any other value hides it.
            if (!TextUtils.isEmpty(rankBean.getIs_gift_card())) {
                if ("0".equals(rankBean.getIs_gift_card())) {
                    holder.tv_view1.setText("退款");
                    holder.tv_view1.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_view1.setVisibility(View.GONE);
                }
            } else {
                holder.tv_view1.setVisibility(View.GONE);
            }

            // The listener captures this row's bean, so each tap uses the values of the order
            // shown at that moment.
            holder.tv_view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // payment_code picks the refund route tag (1, 2, 3 or 5) and payment_ID picks
                    // the identifier sent: "1" sends order_sn and "2" sends payment_num. Example:
                    // code 2 with payment_ID "2" opens the dialog with payment_num and tag "2",
                    // which later calls Zfbtuikuan. Any other code or payment_ID does nothing.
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

            // The second action button asks for receipt confirmation through dialog mode 1.
            holder.tv_view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfrimDialog(rankBean.getId(), 1);
                }
            });
            holder.iv_dustbin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The only listed case is the dustbin's own id, so a tap always leads to the
                    // delete confirmation, dialog mode 2.
                    switch (v.getId()) {
                        case R.id.iv_dustbin://删除
                            ConfrimDialog(rankBean.getId(), 2);
                            break;
                    }
                }
            });
            //点击进入订单详情
            holder.rel_order_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the order id as a string extra under "order_id".
                    Intent intent = new Intent(getActivity(), NewOrderDetailActivity.class);
                    intent.putExtra("order_id", String.valueOf(rankBean.getId()));
                    startActivity(intent);
                }
            });

            return convertView;

        }


        /**
         * Holds one order row's views, looked up once when the row is inflated.
         */
        public class ViewHolder {
            TextView tv_time, tv_jian, tv_money, tv_view1, tv_view2, DD_status;
            ImageView iv_dustbin;
            CustomListView DD_list;
            RelativeLayout  rel_order_details;

            public void initView(View convertView) {
                DD_status = (TextView) convertView.findViewById(R.id.DD_status);
                tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                tv_jian = (TextView) convertView.findViewById(R.id.tv_jian);
                tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                tv_view1 = (TextView) convertView.findViewById(R.id.tv_view1);
                tv_view2 = (TextView) convertView.findViewById(R.id.tv_view2);
                DD_list = (CustomListView) convertView.findViewById(R.id.DD_list);
                DD_status = (TextView) convertView.findViewById(R.id.DD_status);
                iv_dustbin = (ImageView) convertView.findViewById(R.id.iv_dustbin);
                rel_order_details=(RelativeLayout)convertView.findViewById(R.id.rel_order_details);

            }

        }

        //        订单点击删除按钮后弹出的dialog的实现方式,订单删除，确认收货
        @SuppressLint("SetTextI18n")
        private void ConfrimDialog(final int id, final int tag) {
            // A shared confirmation dialog. tag 1 asks to confirm receipt and tag 2 asks to delete
            // the order, and confirming calls commitGood or delete_order with the given order id.
            // For any other tag the prompt text is left as inflated and confirming only closes the
            // dialog.
            final View view = View.inflate(context, R.layout.dialog_shouhuo, null);
            final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.TiShiRoundCornerDialog);
            roundCornerDialog.show();
            // Taps outside do not close this dialog, so it ends only through one of its two
            // buttons.
            roundCornerDialog.setCanceledOnTouchOutside(false);
            Button bt_queding = (Button) view.findViewById(R.id.bt_queding);
            Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
            TextView tv_update = (TextView) view.findViewById(R.id.tv_update);
            if (tag == 1) {
                tv_update.setText("您是否确认收货?");
            } else if (tag == 2) {
                tv_update.setText("您是否确认删除订单?");
            }
            bt_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the request starts, so the dialog is gone before
                    // the reply updates the list.
                    roundCornerDialog.dismiss();
                    if (tag == 1) {
                        commitGood(id);
                    } else if (tag == 2) {
                        delete_order(id);
                    }
                }
            });
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    roundCornerDialog.dismiss();
                }
            });
        }


        //确认收货
        public void commitGood(final int id) {

            // Posts the token and order id to the receipt-confirmation endpoint. A success shows
            // no message of its own and only reloads the list.
            RequestParams requestParams = new RequestParams();
            requestParams.put("member_token", PrefUtils.getString(context, "token", "1"));
            requestParams.put("order_id", String.valueOf(id));
            AsyncHttpManager.postString("https://api.mall.example/home/api/confirm_receipt", requestParams, new StringHttpCallBack(context, true) {
                @Override
                public void onSuccess(int rawJsonResponse, String response) {
                    JSONObject object = JSON.parseObject(response);
                    String msg = object.getString("msg");
                    try {
                        // Paging is reset and page 1 reloaded so the list matches the server after
                        // the change. The no-more-data flag is cleared as well, so load-more works
                        // again.
                        if (200 == object.getInteger("code")) {
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;
                            getData("1");
                        } else if (202 == object.getInteger("code")) {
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
                public void onFailure(int arg0, Throwable arg1, String arg2) {
                    Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }

            });


        }

        //微信订单退款
        public void WXtuikuan(String order_sn, String order_state, String reason) {

            // Each refund request sends the stored token under the key "token", unlike the list,
            // confirm and delete requests, which use "member_token". order_sn carries either the
            // order number or the payment number, as chosen by the row's click handler, and reason
            // is the text the user typed.
            RequestParams requestParams = new RequestParams();
            requestParams.put("token", PrefUtils.getString(context, "token", "1"));
            requestParams.put("order_sn", order_sn);
            requestParams.put("order_state", order_state);
            requestParams.put("reason", reason);
            AsyncHttpManager.postString("https://api.mall.example/home/apitest/new_wxRefund", requestParams, new StringHttpCallBack(context, false) {
                @Override
                public void onSuccess(int rawJsonResponse, String response) {
                    // Parsing happens inside the try here, so a malformed reply is only logged and
                    // the list is left unchanged.
                    try {
                        JSONObject object = JSON.parseObject(response);
                        String msg = object.getString("msg");
                        // On success the server's message is shown and the list reloads from page
                        // 1 with paging reset.
                        if (200 == object.getInteger("code")) {

                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;
                            getData("1");

                        } else if (202 == object.getInteger("code")) {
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
                public void onFailure(int arg0, Throwable arg1, String arg2) {
                    Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }

            });

        }

        //支付宝订单退款
        public void Zfbtuikuan(String order_sn, String order_state, String reason) {

            // Same request and reply handling as WXtuikuan, sent to the Alipay refund endpoint for
            // tag "2".
            RequestParams requestParams = new RequestParams();
            requestParams.put("token", PrefUtils.getString(context, "token", "1"));
            requestParams.put("order_sn", order_sn);
            requestParams.put("order_state", order_state);
            requestParams.put("reason", reason);
            AsyncHttpManager.postString("https://api.mall.example/home/apitest/aliRefund", requestParams, new StringHttpCallBack(context, false) {
                @Override
                public void onSuccess(int rawJsonResponse, String response) {
                    try {
                        JSONObject object = JSON.parseObject(response);
                        String msg = object.getString("msg");
                        if (200 == object.getInteger("code")) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;
                            getData("1");
                        } else if (202 == object.getInteger("code")) {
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
                public void onFailure(int arg0, Throwable arg1, String arg2) {
                    Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }

            });

        }

        //余额订单退款
        public void Yetuikuan(String order_sn, String order_state, String reason) {

            // Same request and reply handling as WXtuikuan, sent to the balance refund endpoint
            // for tag "3".
            RequestParams requestParams = new RequestParams();
            requestParams.put("token", PrefUtils.getString(context, "token", "1"));
            requestParams.put("order_sn", order_sn);
            requestParams.put("order_state", order_state);
            requestParams.put("reason", reason);
            AsyncHttpManager.postString("https://api.mall.example/home/apitest/blcRefund", requestParams, new StringHttpCallBack(context, false) {
                @Override
                public void onSuccess(int rawJsonResponse, String response) {
                    try {
                        JSONObject object = JSON.parseObject(response);
                        String msg = object.getString("msg");
                        if (200 == object.getInteger("code")) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;
                            getData("1");
                        } else if (202 == object.getInteger("code")) {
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
                public void onFailure(int arg0, Throwable arg1, String arg2) {
                    Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }

            });

        }

        //其他方式支付订单退款
        public void elseTuikuan(String order_sn, String order_state, String reason) {

            // Same request and reply handling as WXtuikuan, sent to a separate refund endpoint
            // used for tag "5".
            RequestParams requestParams = new RequestParams();
            requestParams.put("token", PrefUtils.getString(context, "token", "1"));
            requestParams.put("order_sn", order_sn);
            requestParams.put("order_state", order_state);
            requestParams.put("reason", reason);
            AsyncHttpManager.postString("https://api.mall.example/home/api/hwxrefund", requestParams, new StringHttpCallBack(context, false) {
                @Override
                public void onSuccess(int rawJsonResponse, String response) {
                    try {
                        JSONObject object = JSON.parseObject(response);
                        String msg = object.getString("msg");
                        if (200 == object.getInteger("code")) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;
                            getData("1");
                        } else if (202 == object.getInteger("code")) {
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
                public void onFailure(int arg0, Throwable arg1, String arg2) {
                    Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }

            });

        }

        /**
         * Asks for a refund reason, then routes the request by tag: "1" goes to WXtuikuan, "2" to
         * Zfbtuikuan, "3" to Yetuikuan and "5" to elseTuikuan. Any other tag sends nothing. number
         * is the order number or payment number picked by the row's click handler.
         */
        private void showTuiKuanDialog(final String number, final String order_state, final String tag) {
            final View view = View.inflate(context, R.layout.dialog_tuikuan, null);
            final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
            roundCornerDialog.show();
            // Unlike the confirmation dialog, this one closes on an outside tap.
            roundCornerDialog.setCanceledOnTouchOutside(true);
            final EditText et_input = (EditText) view.findViewById(R.id.et_input);
            Button bt_queding = (Button) view.findViewById(R.id.bt_queding);
            Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
            bt_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the input is checked, so an empty reason closes
                    // it and shows a toast. The user has to tap refund again to retry.
                    roundCornerDialog.dismiss();
                    if (!TextUtils.isEmpty(et_input.getText().toString())) {
                        roundCornerDialog.dismiss();
                        if ("1".equals(tag)) {
                            //申请退款---微信支付
                            WXtuikuan(number, order_state, et_input.getText().toString());
                        } else if ("2".equals(tag)) {
                            //申请退款---支付宝支付
                            Zfbtuikuan(number, order_state, et_input.getText().toString());
                        } else if ("3".equals(tag)) {
                            //申请退款---余额支付
                            Yetuikuan(number, order_state, et_input.getText().toString());
                        } else if ("5".equals(tag)) {
                            //申请退款---其他支付
                            elseTuikuan(number, order_state, et_input.getText().toString());
                        }
                    } else {
                        Toast.makeText(context, "输入为空，请重新输出", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    roundCornerDialog.dismiss();
                }
            });
        }

        //删除订单
        public void delete_order(final int id) {

            // Posts the token and order id to the delete endpoint. A success shows no message and
            // reloads page 1 with paging reset, like commitGood.
            RequestParams requestParams = new RequestParams();
            requestParams.put("member_token", PrefUtils.getString(context, "token", "1"));
            requestParams.put("order_id", String.valueOf(id));
            AsyncHttpManager.postString("https://api.mall.example/home/api/del_order", requestParams, new StringHttpCallBack(context, true) {
                @Override
                public void onSuccess(int rawJsonResponse, String response) {
                    JSONObject object = JSON.parseObject(response);
                    String msg = object.getString("msg");
                    try {
                        if (200 == object.getInteger("code")) {
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;
                            getData("1");
                        } else if (202 == object.getInteger("code")) {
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
                public void onFailure(int arg0, Throwable arg1, String arg2) {
                    Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }

            });


        }

        /**
         * Returns true for any non-null string, including an empty one, and false only for null.
         */
        public Boolean testString(String s) {
            if (s != null) {
                return true;
            } else {
                return false;
            }
        }


    }


    //分发商品列表
    class DD_ListAdapter extends BaseAdapter {
        private int Type = 0;
        private String id1;
        private LayoutInflater inflater;
        private List<MyOrderListBean.OrderListBean.GoodsListBean> list;
        private Context context;

        /**
         * Keeps the list it is given rather than a copy. getCount calls size on it, so it must not
         * be null; getData adds only orders with non-empty goods lists.
         */
        public DD_ListAdapter(Context context, List<MyOrderListBean.OrderListBean.GoodsListBean> list) {
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public MyOrderListBean.OrderListBean.GoodsListBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, since goods rows carry no id used here.
            return position;
        }

        /**
         * Inflates each goods row once and caches its views in the tag, then binds name, unit
         * price with the yuan sign, quantity prefixed with "X" and the product image.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.adp_ddeceivelist, null);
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
            // Glide shows the same placeholder while loading and when the load fails, so a missing
            // image URL still leaves the frame filled.
            Glide.with(context).load(rankBean.getImage()).placeholder(R.mipmap.log_imagebackground)
                    .error(R.mipmap.log_imagebackground).into(holder.iv_picture);
            // Tapping a goods row opens the same order detail screen, using the order id stored on
            // the goods item instead of the parent order's id.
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

        /**
         * Holds one goods row's views, filled directly in getView when the row is inflated.
         */
        public class ViewHolder {
            ImageView iv_picture;
            TextView tv_introduce, tv_univalence, tv_goodsnumber;
            LinearLayout ll_detail;
        }

        /**
         * Returns true for any non-null string, including an empty one, and false only for null.
         */
        public Boolean testString(String s) {
            if (s != null) {
                return true;
            } else {
                return false;
            }
        }


    }


}
