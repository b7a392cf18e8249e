/*
 * Shows a paged list of the member's orders, fetched from the order_list endpoint with type "2",
 * and lets the user pay, cancel, confirm receipt or delete an order from each row. getData posts
 * the stored token and a page number, turns each returned order into a bean, appends it to
 * orderList and refills the outer adapter from that whole list. Pull-to-refresh, load-more,
 * onHiddenChanged and the success path of each order action all call getData, resetting curpage to
 * 1 before asking for page 1. curpage and page_total are shared between the load-more listener and
 * the response handler. Each outer row binds a DD_ListAdapter over that order's goods, and a 202
 * reply from any endpoint clears stored data and opens the login screen.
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
import com.lannenex.shop.activity.PaymentActivity;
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
 * init binds the views and loads page 1, and the list is reloaded from page 1 each time the
 * fragment is shown again after being hidden.
 */
public class PreparedPayFragment extends BaseFragment {
    private ListView lv_list;
    private Context context;
    /**
     * Accumulates orders across pages. It is cleared only when a 200 reply for page 1 arrives.
     */
    private List<MyOrderListBean.OrderListBean> orderList = new ArrayList<>();
    /**
     * Outer row adapter. After each successful page parse it is cleared and refilled from the full
     * orderList rather than keeping its own running copy.
     */
    private Audit_allAdapter adapter;
    /**
     * Overwritten by every outer getView call, so this field only ever refers to the inner adapter
     * of the row bound most recently.
     */
    private DD_ListAdapter adapter_list;
    /**
     * Like adapter_list, it is reassigned on each outer bind to that row's goods list.
     */
    private List<MyOrderListBean.OrderListBean.GoodsListBean> goodsList = new ArrayList<>();
    private RefreshLayout refreshLayout;
    /**
     * 1-based page last requested. Load-more increments it before requesting, onFailure steps it
     * back, and refresh, reshow and successful order actions reset it to 1.
     */
    private int curpage = 1;
    /**
     * Set from total_page on each 200 reply and 0 until then, so a load-more before the first
     * reply finds 1 < 0 false and reports no more data.
     */
    private int page_total;//总页数
    private IWXAPI msgApi;
    private String sign, timeStamp, partnerid, prepayid, noncestr, appid;

    @Override
    protected void init(View mBaseView) {
        // The hosting activity, used for HTTP callbacks, toasts, dialogs and starting activities
        // throughout the fragment and its adapters.
        context = getActivity();
        refreshLayout = mBaseView.findViewById(R.id.swipeLayout);
        lv_list = (ListView) mBaseView.findViewById(R.id.lv_list);
        adapter = new Audit_allAdapter(context);
        lv_list.setAdapter(adapter);
        // The first load runs before the refresh listeners are attached.
        getData("1");
        // Installs header, footer and the refresh/load-more listeners. refreshLayout was already
        // bound above, and the response handler needs it to finish load-more.
        setRrefresh();
    }

    @Override
    protected void initData() {

    }

    /**
     * Requests one page and merges it into orderList. page is the decimal page number, and the
     * value "1" also triggers clearing of earlier rows once a 200 reply arrives. The result is
     * applied asynchronously in the callback, so callers set curpage before calling.
     */
    public void getData(final String page) {
        RequestParams rq = new RequestParams();
        // Falls back to "1" when no token is stored. A 202 reply is handled below by clearing
        // local data and opening the login screen.
        rq.put("member_token", PrefUtils.getString(context, "token", "1"));
        // Fixed list type sent with every page request from this fragment.
        rq.put("type", "2");
        rq.put("page", page);
        AsyncHttpManager.postString("https://api.shop.example/home/api/order_list", rq, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String responseStr) {
                // Parsing happens before the try block, so an exception thrown here leaves
                // onSuccess directly instead of reaching the catch that clears the adapter.
                JSONObject object = JSON.parseObject(responseStr);
                String msg = object.getString("msg");
                try {
                    // getInteger returns an Integer. If "code" is missing, unboxing for the
                    // comparison throws and the catch below empties the adapter.
                    if (200 == object.getInteger("code")) {
                        JSONObject data = object.getJSONObject("data");
                        if (data.containsKey("total_page")) {

                        }
                        // total_page is read regardless of the check above. If it is absent,
                        // unboxing null into the int field throws and ends in the catch block.
                        page_total = data.getInteger("total_page");
                        // The accumulated list is emptied only here, on a page-1 200 reply. A
                        // refresh that fails or returns another code leaves the old rows in place.
                        if ("1".equals(page)) {
                            orderList.clear();
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // Example: a page-1 reply with total_page 0 leaves curpage 1 > 0.
                        // Load-more is marked finished, no rows are parsed, and since the list was
                        // just cleared the screen stays empty.
                        if (curpage > page_total) {
                            refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        } else {
                            // A missing order_list gives null here, and the size call then throws
                            // into the catch block.
                            JSONArray data_list = data.getJSONArray("order_list");
                            for (int i = 0; i < data_list.size(); i++) {
                                JSONObject detail = data_list.getJSONObject(i);
                                // Each field below is copied only when the key is present
                                // (non-null number, non-empty string), so absent keys leave the
                                // bean's own defaults.
                                MyOrderListBean.OrderListBean orderListBean = new MyOrderListBean.OrderListBean();
                                if (detail.getInteger("id") != null) {
                                    orderListBean.setId(detail.getInteger("id"));
                                }
                                if (!TextUtils.isEmpty(detail.getString("order_sn"))) {
                                    orderListBean.setOrder_sn(detail.getString("order_sn"));
                                }
                                if (!TextUtils.isEmpty(detail.getString("payment_id"))) {
                                    orderListBean.setPayment_ID(detail.getString("payment_id"));
                                }
                                if (!TextUtils.isEmpty(detail.getString("payment_num"))) {
                                    orderListBean.setPayment_num(detail.getString("payment_num"));
                                }
                                if (detail.getInteger("member_id") != null) {
                                    orderListBean.setMember_id(detail.getInteger("member_id"));
                                }
                                if (detail.getInteger("address_id") != null) {
                                    orderListBean.setAddress_id(detail.getInteger("address_id"));
                                }
                                if (!TextUtils.isEmpty(detail.getString("order_state"))) {
                                    orderListBean.setOrder_state(detail.getString("order_state"));
                                }
                                if (!TextUtils.isEmpty(detail.getString("original_price"))) {
                                    orderListBean.setOriginal_price(detail.getString("original_price"));
                                }
                                if (!TextUtils.isEmpty(detail.getString("order_amount"))) {
                                    orderListBean.setOrder_amount(detail.getString("order_amount"));
                                }
                                if (!TextUtils.isEmpty(detail.getString("payment_time"))) {
                                    orderListBean.setPayment_time(detail.getString("payment_time"));
                                }
                                if (detail.getInteger("payment_code") != null) {
                                    orderListBean.setPayment_code(detail.getInteger("payment_code"));
                                }
                                if (detail.getInteger("is_since") != null) {
                                    orderListBean.setIs_since(detail.getInteger("is_since"));
                                }
                                if (!TextUtils.isEmpty(detail.getString("ship_fee"))) {
                                    orderListBean.setShip_fee(detail.getString("ship_fee"));
                                }
                                if (!TextUtils.isEmpty(detail.getString("remark"))) {
                                    orderListBean.setRemark(detail.getString("remark"));
                                }
                                if (!TextUtils.isEmpty(detail.getString("create_time"))) {
                                    orderListBean.setCreate_time(detail.getString("create_time"));
                                }
                                if (detail.getInteger("expiration_time") != null) {
                                    orderListBean.setExpiration_time(detail.getInteger("expiration_time"));
                                }
                                if (!TextUtils.isEmpty(detail.getString("status"))) {
                                    orderListBean.setStatus(detail.getString("status"));
                                }
                                if (detail.getInteger("is_show") != null) {
                                    orderListBean.setIs_show(detail.getInteger("is_show"));
                                }
                                if (!TextUtils.isEmpty(detail.getString("member_voucher_id"))) {
                                    orderListBean.setMember_voucher_id(detail.getString("member_voucher_id"));
                                }
                                if (!TextUtils.isEmpty(detail.getString("payment_id"))) {
                                    orderListBean.setPayment_id(detail.getString("payment_id"));
                                }
                                if (!TextUtils.isEmpty(detail.getString("is_gift_card"))) {
                                    orderListBean.setIs_gift_card(detail.getString("is_gift_card"));
                                }
                                if (!TextUtils.isEmpty(detail.getString("title"))) {
                                    orderListBean.setTitle(detail.getString("title"));
                                }
                                if (!TextUtils.isEmpty(detail.getString("zhuangtai"))) {
                                    orderListBean.setZhuangtai(detail.getString("zhuangtai"));
                                }
                                if (detail.getInteger("total_goods_num") != null) {
                                    orderListBean.setTotal_goods_num(detail.getInteger("total_goods_num"));
                                }
                                // Orders with a missing or empty goods_list are skipped before
                                // being added, so a page can show fewer rows than the server
                                // returned.
                                JSONArray detaillist = detail.getJSONArray("goods_list");
                                if (detaillist == null || detaillist.size() == 0) {
                                    continue;
                                }
                                // Round-trips the array through its JSON text so fastjson can bind
                                // each element to the typed goods bean.
                                List<MyOrderListBean.OrderListBean.GoodsListBean> list1 = JSON.parseArray(detaillist.toJSONString(), MyOrderListBean.OrderListBean.GoodsListBean.class);
                                orderListBean.setGoods_list(list1);
                                orderList.add(orderListBean);
                            }
                            // The adapter is rebuilt from everything accumulated so far. Example:
                            // pages of 10, 10 and 4 orders leave 24 rows after the third page.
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
                        Intent it = new Intent(context, MvpLoginActivity.class);
                        context.startActivity(it);
                        Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other code just shows the server's msg text.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }

            }


            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // Rolls the page back so the next load-more asks for the same page again. Example:
                // a failed request for page 3 sets curpage to 2, and the next load-more requests 3
                // again. Page 1 stays 1.
                if (curpage > 1) curpage--;
                Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds one order per row and carries out that row's actions: payment, cancel, confirm receipt
     * and delete. Each action that succeeds reloads the list from page 1.
     */
    class Audit_allAdapter extends ArrayAdapter<MyOrderListBean.OrderListBean> {
        private int Type = 0;
        private String id1;
        private Context ctx;

        public void setType(int type) {
            Type = type;
        }

        public Audit_allAdapter(Context context) {
            // Resource id 0 is passed because getView below inflates its own layout, so
            // ArrayAdapter's built-in row creation is never used.
            super(context, 0);
            ctx = context;


        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // View-holder pattern: lookups run once per inflated row, and recycled rows reuse the
            // holder stored in the tag.
            if (convertView == null) {
                convertView = View.inflate(ctx, R.layout.adp_allpayorder, null);
                holder = new ViewHolder();
                holder.initView(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Log.d("adapter是否初始化","apter初始化4");
            // Captured by the click listeners below. Because the listeners are replaced on every
            // bind, a recycled view always acts on the order it currently shows.
            final MyOrderListBean.OrderListBean rankBean = getItem(position);
            holder.DD_status.setText(rankBean.getZhuangtai());
            holder.tv_jian.setText("共" + rankBean.getTotal_goods_num() + "件商品");

            holder.tv_money.setText(String.valueOf("￥" + rankBean.getOrder_amount()));
            holder.tv_time.setText(rankBean.getCreate_time());
            String state = rankBean.getOrder_state();
            // Both buttons are made visible again first because a recycled row may still have them
            // hidden from a previous order's state.
            holder.tv_view1.setVisibility(View.VISIBLE);
            holder.tv_view2.setVisibility(View.VISIBLE);
            // States 0 and 5 hide the first button, 1 shows both, 2 hides both, 3 hides the first,
            // and 4 shows both. Any other value leaves both visible with whatever labels the
            // recycled view last had.
            switch (state) {
                case "0":
                    holder.tv_view1.setVisibility(View.GONE);
                    holder.tv_view2.setText("再次购买");
                    break;
                case "1":
                    holder.tv_view1.setText("继续支付");
                    holder.tv_view2.setText("取消订单");
                    break;
                case "2":
                    holder.tv_view1.setVisibility(View.GONE);
                    holder.tv_view2.setVisibility(View.GONE);
                    break;
                case "3":
                    holder.tv_view1.setVisibility(View.GONE);
                    holder.tv_view2.setText("确认收货");
                    break;
                case "4":
                    holder.tv_view1.setText("再次购买");
                    holder.tv_view2.setText("评价商品");
                    break;
                case "5":
                    holder.tv_view1.setVisibility(View.GONE);
                    holder.tv_view2.setText("再次购买");
                    break;
            }
            // A new inner adapter is created on every bind, so the nested list always shows this
            // order's goods.
            goodsList = rankBean.getGoods_list();
            adapter_list = new DD_ListAdapter(context, goodsList);
            holder.DD_list.setAdapter(adapter_list);
            // The second button only acts for state "3", which opens the receipt dialog, and state
            // "1", which cancels at once by payment_num without a dialog. Its label in other
            // states does nothing here.
            holder.tv_view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.tv_view2:
                            if (rankBean.getOrder_state().equals("3")) {//确认收货
                                ConfrimDialog(rankBean.getId(), 1);
                            } else if (rankBean.getOrder_state().equals("1")) {//取消订单
                                CancelCommit(rankBean.getPayment_num());
                            }
                    }
                    if (view.getId() == R.id.tv_view1) {
                        if (rankBean.getOrder_state().equals("1")) {
                        }
                    }
                }
            });
            // The delete icon opens the delete confirmation for every order state.
            holder.iv_dustbin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.iv_dustbin:
                            ConfrimDialog(rankBean.getId(), 2);
                            break;
                    }
                }
            });
            // Whenever the first button is visible (states 1 and 4), tapping it opens the payment
            // screen with payment_num, amount and order_sn, whatever its label says.
            holder.tv_view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.tv_view1) {
                        Intent intent = new Intent(getActivity(), PaymentActivity.class);
                        intent.putExtra("payment_num", rankBean.getPayment_num());
                        intent.putExtra("money", String.valueOf(rankBean.getOrder_amount()));
                        intent.putExtra("order_sn", String.valueOf(rankBean.getOrder_sn()));
                        startActivity(intent);
                    }
                }
            });
            // The order id is sent as a string extra to the detail screen.
            holder.rel_order_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NewOrderDetailActivity.class);
                    intent.putExtra("order_id", String.valueOf(rankBean.getId()));
                    startActivity(intent);
                }
            });
            return convertView;
        }


        /**
         * Per-row view references, created in initView and kept in the row's tag.
         */
        public class ViewHolder {
            TextView DD_status;
            TextView tv_jian;
            TextView tv_money;
            TextView tv_time;
            TextView tv_view1;
            TextView tv_view2;
            CustomListView DD_list;
            ImageView iv_dustbin;
            RelativeLayout rel_order_details;

            public void initView(View view) {
                DD_status = (TextView) view.findViewById(R.id.DD_status);
                tv_time = (TextView) view.findViewById(R.id.tv_time);
                tv_jian = (TextView) view.findViewById(R.id.tv_jian);
                tv_money = (TextView) view.findViewById(R.id.tv_money);
                tv_view1 = (TextView) view.findViewById(R.id.tv_view1);
                tv_view2 = (TextView) view.findViewById(R.id.tv_view2);
                DD_list = (CustomListView) view.findViewById(R.id.DD_list);
                DD_status = (TextView) view.findViewById(R.id.DD_status);
                iv_dustbin = view.findViewById(R.id.iv_dustbin);
                rel_order_details = view.findViewById(R.id.rel_order_details);
            }
        }


        public Boolean testString(String str) {
            return ((str == null) ? false : true);
        }

        /**
         * Deletes by order id. A 200 reply re-enables load-more and reloads page 1, so the deleted
         * row disappears once the new page-1 reply is parsed.
         */
        public void delete_order(final int order_id) {
            RequestParams rp = new RequestParams();
            rp.put("member_token", PrefUtils.getString(context, "token", "1"));
            rp.put("order_id", String.valueOf(order_id));
            AsyncHttpManager.postString("https://api.shop.example/home/api/del_order", rp, new StringHttpCallBack(context, true) {
                @Override
                public void onSuccess(int statusCode, String response) {
                    JSONObject object = JSON.parseObject(response);
                    String msg = object.getString("msg");
                    try {
                        if (200 == object.getInteger("code")) {
                            // Undoes an earlier finishLoadMoreWithNoMoreData, so paging works
                            // again after the reload.
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;
                            getData("1");
                        } else if (202 == object.getInteger("code")) {
                            DataClear();
                            Intent it = new Intent(context, MvpLoginActivity.class);
                            context.startActivity(it);
                            Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Cancels by payment_num, not by order id. On 200 the list is reset and reloaded the same
         * way as after a delete.
         */
        public void CancelCommit(String payment_num) {
            RequestParams rp = new RequestParams();
            rp.put("member_token", PrefUtils.getString(context, "token", "1"));
            rp.put("payment_num", payment_num);
            AsyncHttpManager.postString("https://api.shop.example/home/api/cancel_order", rp, new StringHttpCallBack(context, true) {
                @Override
                public void onSuccess(int statusCode, String response) {
                    JSONObject object = JSON.parseObject(response);
                    String msg = object.getString("msg");
                    try {
                        if (200 == object.getInteger("code")) {
                            Log.d("取消订单是否执行msg", msg);
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;
                            getData("1");
                        } else if (202 == object.getInteger("code")) {
                            DataClear();
                            Intent it = new Intent(context, MvpLoginActivity.class);
                            context.startActivity(it);
                            Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Confirms receipt of one order by id, then resets paging and reloads page 1 on a 200
         * reply.
         */
        public void commitGood(final int order_id) {
            RequestParams rp = new RequestParams();
            rp.put("member_token", PrefUtils.getString(context, "token", "1"));
            rp.put("order_id", String.valueOf(order_id));
            AsyncHttpManager.postString("https://api.shop.example/home/api/confirm_receipt", rp, new StringHttpCallBack(context, true) {
                @Override
                public void onSuccess(int statusCode, String response) {
                    JSONObject object = JSON.parseObject(response);
                    String msg = object.getString("msg");
                    try {
                        if (200 == object.getInteger("code")) {
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;
                            getData("1");
                        } else if (202 == object.getInteger("code")) {
                            DataClear();
                            Intent it = new Intent(context, MvpLoginActivity.class);
                            context.startActivity(it);
                            Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @SuppressLint("SetTextI18n")
        private void ConfrimDialog(final int id, final int tag) {
            View inflate = View.inflate(context, R.layout.dialog_shouhuo, null);
            final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, inflate, R.style.TiShiRoundCornerDialog);
            roundCornerDialog.show();
            // Outside taps are ignored, so the dialog closes only through one of its two buttons.
            roundCornerDialog.setCanceledOnTouchOutside(false);
            Button bt_ok = (Button) inflate.findViewById(R.id.bt_queding);
            Button bt_cancel = (Button) inflate.findViewById(R.id.bt_cancel);
            TextView tv_update = (TextView) inflate.findViewById(R.id.tv_update);
            if (tag == 1) {
                tv_update.setText("您是否确认收货?");
            } else if (tag == 2) {
                tv_update.setText("您是否确认删除订单?");
            }
            bt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the request starts, so the request callback
                    // never has to close it.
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
                public void onClick(View view) {
                    roundCornerDialog.dismiss();
                }
            });
        }

    }

    /**
     * Nested list of one order's goods. It stores the list it is given, and getData only builds
     * orders with a non-empty goods_list, so rows it produces never pass null.
     */
    class DD_ListAdapter extends BaseAdapter {
        private int Type = 0;
        private LayoutInflater inflater;
        private String id1;
        private Context context;
        private List<MyOrderListBean.OrderListBean.GoodsListBean> list;

        public DD_ListAdapter(Context context, List<MyOrderListBean.OrderListBean.GoodsListBean> l) {
            this.context = context;
            this.list = l;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public MyOrderListBean.OrderListBean.GoodsListBean getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the item id, since goods have no stable id here.
            return i;
        }

        @Override
        @SuppressLint("SetTextI18n")
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.adp_ddpaylist, null);
                holder.iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);
                holder.tv_introduce = (TextView) convertView.findViewById(R.id.tv_introduce);
                holder.tv_univalence = (TextView) convertView.findViewById(R.id.tv_univalence);
                holder.tv_goodsnumber = (TextView) convertView.findViewById(R.id.tv_goodsnumber);
                holder.ll_detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
                convertView.setTag(holder);


            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MyOrderListBean.OrderListBean.GoodsListBean rankBean = getItem(position);
            holder.tv_introduce.setText(rankBean.getGoods_name());
            holder.tv_univalence.setText("￥" + rankBean.getGoods_price());
            holder.tv_goodsnumber.setText("X" + rankBean.getGoods_num());
            // The same placeholder image is shown while loading and when the load fails.
            Glide.with(context)
                    .load(rankBean.getImage())
                    .placeholder(R.mipmap.log_imagebackground)
                    .error(R.mipmap.log_imagebackground)
                    .into(holder.iv_picture);
            // Tapping a goods item opens the detail screen using the goods bean's own order_id.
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


        public Boolean testString(String str) {
            return ((str == null) ? false : true);
        }

        public class ViewHolder {
            ImageView iv_picture;
            TextView tv_introduce;
            TextView tv_univalence;
            TextView tv_goodsnumber;
            LinearLayout ll_detail;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshLayout.setNoMoreData(false);
            curpage = 1;
            getData("1");
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_myorder_preparedpay;
    }

    /**
     * Returns null for null input. Otherwise the text must parse as a long, or
     * NumberFormatException is thrown, and is read as epoch milliseconds, since that is what the
     * Date constructor takes. It is formatted in the default time zone, so "0" gives "1970-01-01
     * 00:00:00" under UTC.
     */
    public static String getYMDTime(String timestamp) {
        if (timestamp == null) {
            return null;
        }
        long s = Long.valueOf(timestamp);
        String dateFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sf = new SimpleDateFormat(dateFormat);
        Date date = new Date(Long.parseLong(String.valueOf(s)));
        return sf.format(date);
    }

    private void setRrefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The spinner is closed after a fixed 300 ms whether or not the reply has arrived,
                // and the list updates later when the reply comes in.
                curpage = 1;
                getData("1");
                refreshLayout.finishRefresh(300, true);
            }
        });
        //加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: with page_total 3, successive load-mores request pages 2 and 3. At
                // curpage 3 the else branch marks no more data without sending a request.
                if (curpage < Integer.valueOf(page_total)) {
                    curpage++;
                    getData(String.valueOf(curpage));
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // Called in both branches so the footer always stops loading after 300 ms.
                refreshLayout.finishLoadMore(300);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Wipes stored user data through the utility class, skipping the call when the fragment has no
     * context.
     */
    public void DataClear() {
        if (context != null) {
            DataClear.DataClear(context);
        }
    }

}
