/*
 * Shows the signed-in user's orders of list type "5" in a paged, pull-to-refresh list, where each
 * order row nests a list of its goods and each goods item not yet evaluated offers a button to
 * write a comment. init binds the ListView to Audit_allAdapter and installs the refresh and
 * load-more listeners. onResume, onHiddenChanged, a pull-to-refresh and every successful delete or
 * refund reset curpage to 1 and call getData; a page-1 response replaces orderList, and later
 * pages append to it. orderList, curpage and page_total are shared by the network callbacks, the
 * listeners and getView, which reads each row's goods from orderList by position. A response code
 * of 202 clears local data through DataClear and opens the login screen.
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
import com.lannenex.shop.activity.PublishCommentActivity;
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

import java.util.ArrayList;
import java.util.List;

import testbean.MyOrderListBean;

public class PreparedEvaluateFragment extends BaseFragment  {
    private Context context;
    /**
     * Overwritten by getView with the payment number of the row bound most recently; the refund
     * click reads its number from that row's own bean instead.
     */
    private String payment_num;// 退款订单号
    private Audit_allAdapter adapter;
    private String payment_code;
    /**
     * Replaced by a new DD_ListAdapter each time an order row is bound, so it refers to the goods
     * list of the last row drawn.
     */
    private DD_ListAdapter adapter_list;
    //刷新布局
    private RefreshLayout refreshLayout;
    private ListView lv_list;
    /**
     * Copied from total_page on every successful getData response. It starts at 0, so a load-more
     * before any response arrives fails the check 1 < 0 and marks the list as having no more data.
     */
    private int page_total;//页面总数
    /**
     * Holds every parsed order across all loaded pages. It is cleared only when a page-1 response
     * arrives, and getView indexes it by adapter position to find each row's goods.
     */
    private List<MyOrderListBean.OrderListBean> orderList = new ArrayList<>();
    /**
     * Holds the goods of the order row bound most recently, and is replaced on every getView call.
     */
    private List<MyOrderListBean.OrderListBean.GoodsListBean> goodsList = new ArrayList<>();
    /**
     * Like payment_num, it holds the order state of the row bound most recently; refund requests
     * take the state from the clicked row's bean.
     */
    private String order_state;
    /**
     * The page that the next load-more requests. Every reload path sets it back to 1, and a failed
     * request lowers it again so the same page is asked for once more.
     */
    private int curpage = 1;//当前页,初始化为1
    private IWXAPI msgApi;

    @Override
    protected void init(View view) {
        // The activity context is used later for preferences, toasts, dialogs and inflation, so it
        // must be stored before any of those calls.
        context = getActivity();
        refreshLayout = view.findViewById(R.id.swipeLayout);
        lv_list = (ListView) view.findViewById(R.id.lv_list);
        // The adapter starts empty; rows arrive only through getData, which onResume triggers.
        adapter = new Audit_allAdapter(context);
        Log.d("adapter是否初始化", "apter初始化");
        lv_list.setAdapter(adapter);
        // Must run after refreshLayout has been found, because it registers the header, the footer
        // and both listeners on that view.
        setRrefresh();
    }
    @Override
    protected void initData() {
    }

    /**
     * 获取订单的数据
     */
    public void getData(final String curPage) {
        // The token saved in preferences is sent as member_token, falling back to "1" if none is
        // stored, together with type "5" and the requested page as text.
        RequestParams params = new RequestParams();
        params.put("member_token", PrefUtils.getString(context, "token", "1"));
        params.put("type", "5");//订单状态
        params.put("page", curPage);//页面
        String url = "https://api.shop.example/home/api/order_list";
        // The page number sent is the curPage argument, while the curpage field decides below
        // whether any pages remain; every caller keeps the two equal.
        AsyncHttpManager.postString(url, params, new StringHttpCallBack(context, true) {

            @Override
            public void onSuccess(int statusCode, String response) {
                // Parsing happens before the try block, so only errors after this line reach the
                // catch that empties the list.
                JSONObject object = JSON.parseObject(response);
                String msg = object.getString("msg");
                try {
                    // Code 200 means success, 202 means the login has expired, and any other code
                    // shows the server's msg. If "code" is missing, unboxing it throws and the
                    // catch runs.
                    if (200 == object.getInteger("code")) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        // page_total is refreshed on every success, so the load-more check always
                        // uses the latest total reported by the server.
                        page_total = jsonObject.getInteger("total_page");
                        // Clearing only once the page-1 response arrives keeps the old rows on
                        // screen until new data exists; later pages append instead of replacing.
                        if ("1".equals(curPage)) {
                            orderList.clear();
                            adapter.clear();
                        }
                        // With no orders the server can report total_page 0. Then curpage 1 is
                        // greater than 0, so the footer is marked as having no more data, nothing
                        // is parsed, and the list stays as cleared above.
                        if (curpage > page_total) {
                            refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        } else {
                            // Each order is copied field by field. A field is set only when it is
                            // present (not null for integers, not empty for strings), so otherwise
                            // the bean keeps its default value.
                            JSONArray jsonArray = jsonObject.getJSONArray("order_list");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                MyOrderListBean.OrderListBean bean = new MyOrderListBean.OrderListBean();
                                if (jsonObject1.getInteger("id") != null) {
                                    bean.setId(jsonObject1.getInteger("id"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("order_sn"))) {
                                    bean.setOrder_sn(jsonObject1.getString("order_sn"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("payment_id"))) {
                                    // The refund button reads this value to choose between
                                    // order_sn and payment_num.
                                    bean.setPayment_ID(jsonObject1.getString("payment_id"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("payment_num"))) {
                                    bean.setPayment_num(jsonObject1.getString("payment_num"));
                                }
                                if (jsonObject1.getInteger("member_id") != null) {
                                    bean.setMember_id(jsonObject1.getInteger("member_id"));
                                }
                                if (jsonObject1.getInteger("address_id") != null) {
                                    bean.setAddress_id(jsonObject1.getInteger("address_id"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("order_state"))) {
                                    bean.setOrder_state(jsonObject1.getString("order_state"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("original_price"))) {
                                    bean.setOriginal_price(jsonObject1.getString("original_price"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("order_amount"))) {
                                    bean.setOrder_amount(jsonObject1.getString("order_amount"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("payment_time"))) {
                                    bean.setPayment_time(jsonObject1.getString("payment_time"));
                                }
                                if (jsonObject1.getInteger("payment_code") != null) {
                                    bean.setPayment_code(jsonObject1.getInteger("payment_code"));
                                }
                                if (jsonObject1.getInteger("is_since") != null) {
                                    bean.setIs_since(jsonObject1.getInteger("is_since"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("ship_fee"))) {
                                    bean.setShip_fee(jsonObject1.getString("ship_fee"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("remark"))) {
                                    bean.setRemark(jsonObject1.getString("remark"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("create_time"))) {
                                    bean.setCreate_time(jsonObject1.getString("create_time"));
                                }
                                if (jsonObject1.getInteger("expiration_time") != null) {
                                    bean.setExpiration_time(jsonObject1.getInteger("expiration_time"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("status"))) {
                                    bean.setStatus(jsonObject1.getString("status"));
                                }
                                if (jsonObject1.getInteger("is_show") != null) {
                                    bean.setIs_show(jsonObject1.getInteger("is_show"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("member_voucher_id"))) {
                                    bean.setMember_voucher_id(jsonObject1.getString("member_voucher_id"));
                                }

                                // The same payment_id is stored a second time through the
                                // differently cased setter.
                                if (!TextUtils.isEmpty(jsonObject1.getString("payment_id"))) {
                                    bean.setPayment_id(jsonObject1.getString("payment_id"));
                                }
                                // An is_gift_card value of "0" is the only case in which the row
                                // shows the refund button.
                                if (!TextUtils.isEmpty(jsonObject1.getString("is_gift_card"))) {
                                    bean.setIs_gift_card(jsonObject1.getString("is_gift_card"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("title"))) {
                                    bean.setTitle(jsonObject1.getString("title"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("zhuangtai"))) {
                                    // This text is what the row shows as its status.
                                    bean.setZhuangtai(jsonObject1.getString("zhuangtai"));
                                }
                                // Shown in the row as the total item count.
                                if (jsonObject1.getInteger("total_goods_num") != null) {
                                    bean.setTotal_goods_num(jsonObject1.getInteger("total_goods_num"));
                                }
                                JSONArray goodsArray = jsonObject1.getJSONArray("goods_list");//里层的goods_list循环数组
                                // Orders with a missing or empty goods array are skipped entirely,
                                // so every entry in orderList has at least one goods item.
                                if (goodsArray == null || goodsArray.size() == 0) {
                                    //判断如果里面就没有商品则不添加到列表里面
                                    continue;
                                }
                                // The goods array is turned back into JSON text and parsed by
                                // fastjson into typed GoodsListBean objects.
                                List<MyOrderListBean.OrderListBean.GoodsListBean> goods_list = JSON.parseArray(goodsArray.toJSONString(), MyOrderListBean.OrderListBean.GoodsListBean.class);
                                bean.setGoods_list(goods_list);
                                orderList.add(bean);
                            }
                            // The adapter is emptied and refilled from the whole orderList, so
                            // adapter positions always match orderList indices, which getView
                            // depends on. For example, after pages 1 and 2 with 10 orders each,
                            // the adapter holds all 20.
                            if (orderList.size() != 0) {
                                adapter.clear();
                                adapter.addAll(orderList);
                                adapter.notifyDataSetChanged();
                            } else {
                                // When nothing was parsed, this notify still redraws the list,
                                // which the page-1 branch may have just cleared.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (202 == object.getInteger("code")) {
                        // The expired session is wiped locally before the login screen opens, so
                        // the old token is not reused.
                        DataClear();
                        Intent intent = new Intent(context, MvpLoginActivity.class);
                        context.startActivity(intent);
                        Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any error while reading the payload leaves the screen showing an empty list.
                    e.printStackTrace();
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String response) {
                // This undoes the increment made by load-more, but never goes below 1. For
                // example, if the request for page 3 fails, curpage drops to 2, so the next pull
                // asks for page 3 again.
                if (curpage > 1) curpage--;
                Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_myorder_preparedevaluate;
    }
    /**
     * 设置刷新
     */
    private void setRrefresh() {
        // The classic header and footer give the pull-down and pull-up gestures their visible
        // indicators.
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        //刷新操作
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response replace the list instead of appending
                // to it.
                curpage = 1;//初始化页面
                // Passing "1" makes getData clear orderList when the response arrives.
                getData(1 + "");//加载数据
                // The header closes 300 ms later as a success, without waiting for the network
                // response.
                refreshLayout.finishRefresh(300, true);
            }
        });

        //加载更多操作
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances only while pages remain. For example, with page_total 3, two pulls
                // request pages 2 and 3, and a third pull marks the footer as having no more data.
                if (curpage < Integer.valueOf(page_total)) {
                    curpage = curpage + 1;
                    getData(String.valueOf(curpage));
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();//完成加载并标记没有更多数据
                }
                // Called on both branches, so the footer animation always ends 300 ms after the
                // pull, whatever the request does.
                refreshLayout.finishLoadMore(300);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any no-more-data mark left by an earlier last page, so load-more works again
        // after the list reloads from page 1.
        refreshLayout.setNoMoreData(false);
        curpage = 1;//初始化页面
        getData(1 + "");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible again; hiding it does nothing.
        if (!hidden) {
            refreshLayout.setNoMoreData(false);
            curpage = 1;//初始化页面
            getData(1 + "");
        }
    }

    /**
     * 订单列表的适配器  adp_evaluateorder
     */
    class Audit_allAdapter extends ArrayAdapter<MyOrderListBean.OrderListBean> {
        /**
         * Used to inflate the rows; it is the same activity context passed in from init.
         */
        private Context ctx;
        private String id1;
        private int Type = 0;

        public Audit_allAdapter(Context context) {
            // The resource id is 0 because getView inflates its own row layout and never uses the
            // ArrayAdapter default.
            super(context, 0);
            ctx = context;
            Log.d("adapter是否初始化", "apter初始化1");
        }

        public void setType(int type) {
            Type = type;
            Log.d("adapter是否初始化", "apter初始化2");
        }

        @Override
        public int getCount() {
            // The count is the number of orders added through addAll in getData.
            int count = super.getCount();
            Log.d("adapter是否初始化", "apter初始化3");
            return count;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row view is inflated only when none is offered for recycling; its found views are
            // kept in the tag so later binds skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(ctx, R.layout.adp_evaluateorder, null);
                holder = new ViewHolder();
                holder.initView(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Log.d("adapter是否初始化", "apter初始化4");
            final MyOrderListBean.OrderListBean rankBean = getItem(position);
            // These two writes change fragment fields on every bind; the click handlers below
            // capture rankBean instead.
            payment_num = rankBean.getPayment_num();
            order_state = rankBean.getOrder_state();
            holder.DD_status.setText(rankBean.getZhuangtai());
            // For example, a total_goods_num of 3 shows as "共3件商品".
            holder.tv_jian.setText("共" + rankBean.getTotal_goods_num() + "件商品");
            holder.tv_money.setText(String.valueOf("￥" + rankBean.getOrder_amount()));
            holder.tv_time.setText(rankBean.getCreate_time());
            // Goods are read from orderList at the same position as the adapter item, which holds
            // only because getData refills the adapter from orderList in the same order.
            goodsList = orderList.get(position).getGoods_list();
            adapter_list = new DD_ListAdapter(context, goodsList);
            holder.DD_list.setAdapter(adapter_list);
            // The button is hidden first so a recycled row does not keep an earlier row's refund
            // button. It is shown only when is_gift_card is "0".
            holder.tv_view2.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(rankBean.getIs_gift_card())) {
                if ("0".equals(rankBean.getIs_gift_card())) {
                    holder.tv_view2.setText("退款");
                    holder.tv_view2.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_view2.setVisibility(View.GONE);
                }
            }
            // payment_code (1, 2, 3 or 5) becomes the dialog tag that picks the refund request,
            // and payment_ID picks the number to send: "1" sends order_sn and "2" sends
            // payment_num. For example, code 2 with ID "2" calls Zfbtuikuan with payment_num. Any
            // other combination does nothing.
            holder.tv_view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                    // The switch only checks that the click came from the dustbin view.
                    switch (view.getId()) {
                        case R.id.iv_dustbin:
                            // The order's integer id is confirmed in a dialog before any delete
                            // request is sent.
                            ConfrimDialog(rankBean.getId());
                            break;
                    }
                }
            });
            holder.rel_order_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //查看详情
                    Intent intent = new Intent(PreparedEvaluateFragment.this.getActivity(), NewOrderDetailActivity.class);
                    // The detail screen receives the order id as a string extra.
                    intent.putExtra("order_id", String.valueOf(rankBean.getId()));
                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * dialog 删除订单
         *
         * @param order_id
         */
        @SuppressLint("SetTextI18n")
        private void ConfrimDialog(final int order_id) {
            // The same confirm layout is reused, with its message text replaced below.
            View view = View.inflate(context, R.layout.dialog_shouhuo, null);
            final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.TiShiRoundCornerDialog);
            roundCornerDialog.show();
            // Touching outside does not close this dialog, so the user must press confirm or
            // cancel.
            roundCornerDialog.setCanceledOnTouchOutside(false);
            Button confirmButton = (Button) view.findViewById(R.id.bt_queding);
            Button cancelButton = (Button) view.findViewById(R.id.bt_cancel);
            TextView textView = view.findViewById(R.id.tv_update);
            textView.setText("您是否确认删除订单?");
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes before the request is sent; the list reloads only if the
                    // server answers 200.
                    roundCornerDialog.dismiss();
                    delete_order(order_id);
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    roundCornerDialog.dismiss();
                }
            });
        }
        /**
         * 退款弹窗
         */
        private void showTuiKuanDialog(final String number, final String order_state, String type) {
            View view = View.inflate(context, R.layout.dialog_tuikuan, null);
            final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
            roundCornerDialog.show();
            // Unlike the delete dialog, this one can be dismissed by touching outside it.
            roundCornerDialog.setCanceledOnTouchOutside(true);
            final EditText et_input = (EditText) view.findViewById(R.id.et_input);
            Button confirmButton = (Button) view.findViewById(R.id.bt_queding);
            final String tag = type;
            Button cancelButton = (Button) view.findViewById(R.id.bt_cancel);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes on confirm even when the reason is empty; in that case
                    // only the toast appears and nothing is sent.
                    roundCornerDialog.dismiss();
                    if (!TextUtils.isEmpty(et_input.getText().toString())) {
                        roundCornerDialog.dismiss();
                        // Tag "1" calls WXtuikuan, "2" Zfbtuikuan, "3" Yetuikuan and "5"
                        // elseTuikuan. Each receives the same number, order state and typed
                        // reason.
                        if ("1".equals(tag)) {
                            WXtuikuan(number, order_state, et_input.getText().toString());
                        } else if ("2".equals(tag)) {
                            Zfbtuikuan(number, order_state, et_input.getText().toString());
                        } else if ("3".equals(tag)) {
                            Yetuikuan(number, order_state, et_input.getText().toString());
                        } else if ("5".equals(tag)) {
                            elseTuikuan(number, order_state, et_input.getText().toString());
                        }

                    } else {
                        Toast.makeText(context, "输入为空，请重新输出", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    roundCornerDialog.dismiss();
                }
            });
        }
        /**
         * 删除订单
         * @param orderId
         */
        public void delete_order(final int orderId) {
            RequestParams params = new RequestParams();
            // The delete request sends the token as member_token, while the refund requests below
            // send it as token.
            params.put("member_token", PrefUtils.getString(context, "token", "1"));
            params.put("order_id", String.valueOf(orderId));
            String url = "https://api.shop.example/home/api/del_order";
            AsyncHttpManager.postString(url, params, new StringHttpCallBack(context, true) {
                @Override
                public void onSuccess(int statusCode, String response) {
                    JSONObject object = JSON.parseObject(response);
                    String msg = object.getString("msg");
                    try {
                        if (200 == object.getInteger("code")) {
                            //成功之后重新把状态改为原来的
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;//初始化页面
                            getData(1 + "");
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
                public void onFailure(int statusCode, Throwable error, String response) {
                    Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
        /**
         * 微信退款申请
         *
         * @param payment_num
         */
        public void WXtuikuan(String payment_num, String order_state, String reason) {
            RequestParams params = new RequestParams();
            params.put("token", PrefUtils.getString(context, "token", "1"));
            // The number goes out as order_sn whether the row supplied its order_sn or its
            // payment_num.
            params.put("order_sn", payment_num);
            params.put("order_state", order_state);
            params.put("reason", reason);
            String url = "https://api.shop.example/home/apitest/new_wxRefund";
            AsyncHttpManager.postString(url, params, new StringHttpCallBack(context, false) {
                @Override
                public void onSuccess(int statusCode, String response) {
                    try {
                        JSONObject object = JSON.parseObject(response);
                        String msg = object.getString("msg");
                        // On success the server's msg is shown, and page 1 is reloaded so the row
                        // reflects the refund.
                        if (200 == object.getInteger("code")) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;//初始化页面
                            getData(1 + "");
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
                public void onFailure(int statusCode, Throwable error, String response) {
                    Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * 支付宝申请退款
         *
         * @param payment_num
         */
        public void Zfbtuikuan(String payment_num, String order_state, String reason) {
            RequestParams params = new RequestParams();
            params.put("token", PrefUtils.getString(context, "token", "1"));
            // Same request and reload flow as WXtuikuan, posted to a different endpoint.
            params.put("order_sn", payment_num);
            params.put("order_state", order_state);
            params.put("reason", reason);
            String url = "https://api.shop.example/home/apitest/aliRefund";
            AsyncHttpManager.postString(url, params, new StringHttpCallBack(context, false) {
                @Override
                public void onSuccess(int statusCode, String response) {
                    try {
                        JSONObject object = JSON.parseObject(response);
                        String msg = object.getString("msg");
                        if (200 == object.getInteger("code")) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;//初始化页面
                            getData(1 + "");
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
                public void onFailure(int statusCode, Throwable error, String response) {
                    Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
        /**
         * 余额退款
         * @param payment_num
         */
        public void Yetuikuan(String payment_num, String order_state, String reason) {
            RequestParams params = new RequestParams();
            params.put("token", PrefUtils.getString(context, "token", "1"));
            // Same request and reload flow as the other refunds, posted to its own endpoint.
            params.put("order_sn", payment_num);
            params.put("order_state", order_state);
            params.put("reason", reason);
            String url = "https://api.shop.example/home/apitest/blcRefund";
            AsyncHttpManager.postString(url, params, new StringHttpCallBack(context, false) {
                @Override
                public void onSuccess(int statusCode, String response) {
                    try {
                        JSONObject object = JSON.parseObject(response);
                        String msg = object.getString("msg");
                        if (200 == object.getInteger("code")) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;//初始化页面
                            getData(1 + "");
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
                public void onFailure(int statusCode, Throwable error, String response) {
                    Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * 其他方式退款
         * @param payment_num
         */
        public void elseTuikuan(String payment_num, String order_state, String reason) {
            RequestParams params = new RequestParams();
            params.put("token", PrefUtils.getString(context, "token", "1"));
            // Same flow as the other refunds; only the endpoint and the failure toast text differ.
            params.put("order_sn", payment_num);
            params.put("order_state", order_state);
            params.put("reason", reason);
            String url = "https://api.shop.example/home/api/hwxrefund";
            AsyncHttpManager.postString(url, params, new StringHttpCallBack(context, false) {
                @Override
                public void onSuccess(int statusCode, String response) {
                    try {
                        JSONObject object = JSON.parseObject(response);
                        String msg = object.getString("msg");
                        if (200 == object.getInteger("code")) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;//初始化页面
                            getData(1 + "");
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
                public void onFailure(int statusCode, Throwable error, String response) {
                    Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Holds the views of one order row, found once by initView and reused while the row is
         * recycled.
         */
        public class ViewHolder {
            TextView DD_status;
            TextView tv_time;
            TextView tv_jian;
            TextView tv_money;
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
                iv_dustbin = (ImageView) view.findViewById(R.id.iv_dustbin);
                rel_order_details = (RelativeLayout) view.findViewById(R.id.rel_order_details);
            }
        }
        /**
         * Returns true for any non-null string, including an empty one.
         */
        public Boolean testString(String string) {
            boolean temp;
            if (string != null) {
                temp = true;
            } else {
                temp = false;
            }

            return temp;
        }
    }
    /**
     * 订单商品的适配器   adp_ddevaluatelist
     */
    class DD_ListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        private String id1;
        private int Type = 0;
        /**
         * The goods of one order. getData stores only orders with a non-empty goods array, so
         * lists built from orderList are never empty.
         */
        private List<MyOrderListBean.OrderListBean.GoodsListBean> list;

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
            // The position itself serves as the id, so ids are not stable across data changes.
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Same recycling pattern as the order adapter: find the views once and keep them in
            // the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.adp_ddevaluatelist, null);
                holder.iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);
                holder.tv_introduce = (TextView) convertView.findViewById(R.id.tv_introduce);
                holder.tv_univalence = (TextView) convertView.findViewById(R.id.tv_univalence);
                holder.tv_goodsnumber = (TextView) convertView.findViewById(R.id.tv_goodsnumber);
                holder.tv_view2 = (TextView) convertView.findViewById(R.id.tv_view2);
                holder.ll_detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final MyOrderListBean.OrderListBean.GoodsListBean rankBean = getItem(position);
            holder.tv_introduce.setText(rankBean.getGoods_name());
            holder.tv_univalence.setText("￥" + rankBean.getGoods_price());
            holder.tv_goodsnumber.setText("X" + rankBean.getGoods_num());
            // The same image is shown while loading and when the load fails.
            Glide.with(context).load(rankBean.getImage()).placeholder(R.mipmap.log_imagebackground).error(R.mipmap.log_imagebackground).into(holder.iv_picture);
            // is_evaluation 0 shows the comment button and 1 hides it; any other value leaves
            // whatever visibility the recycled view already had.
            if (rankBean.getIs_evaluation() == 0) {
                holder.tv_view2.setVisibility(View.VISIBLE);
            } else if (rankBean.getIs_evaluation() == 1) {
                holder.tv_view2.setVisibility(View.GONE);
            }
            //发表评论
            holder.tv_view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The comment screen receives the goods id, the image and the payment number
                    // of this goods item.
                    Intent intent = new Intent(getActivity(), PublishCommentActivity.class);
                    intent.putExtra("goods_id", String.valueOf(rankBean.getGoods_id()));
                    intent.putExtra("goods_image", rankBean.getImage());
                    intent.putExtra("payment_num", rankBean.getPayment_num());
                    startActivity(intent);
                }
            });
            holder.ll_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NewOrderDetailActivity.class);
                    // Tapping a goods row opens the same detail screen, using the goods item's own
                    // order_id.
                    intent.putExtra("order_id", String.valueOf(rankBean.getOrder_id()));
                    startActivity(intent);
                }
            });
            return convertView;
        }
        public class ViewHolder {
            ImageView iv_picture;
            TextView tv_introduce;
            TextView tv_univalence;
            TextView tv_goodsnumber;
            TextView tv_view2;
            LinearLayout ll_detail;
        }
        /**
         * Returns true for any non-null string, including an empty one.
         */
        public Boolean testString(String string) {
            boolean temp;
            if (string != null) {
                temp = true;
            } else {
                temp = false;
            }

            return temp;
        }

    }

    /**
     * 清空数据
     */
    public void DataClear() {
        // context stays null until init runs, so this check avoids passing null to the static
        // DataClear helper, which does the actual clearing.
        if (context != null) {
            DataClear.DataClear(context);
        }
    }
}
