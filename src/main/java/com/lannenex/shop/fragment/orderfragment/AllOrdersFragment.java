/*
 * Shows the signed-in member's orders as a paged, pull-to-refresh list and lets the member pay,
 * cancel, confirm receipt, delete, request refunds, and open details or reviews. getData posts a
 * page number with the stored token, turns each returned order into a bean, adds it to orderList,
 * and refills the outer Audit_allAdapter; each outer row builds a DD_ListAdapter for that order's
 * goods. Row buttons open dialogs or post action requests, and each successful action resets
 * paging and calls getData("1") so the list is rebuilt from page 1. curpage, page_total, orderList
 * and isEvaluate are fragment fields shared by the loader, the refresh listeners and both
 * adapters. A 202 reply clears stored data through DataClear and opens the login screen.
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
import com.lannenex.shop.activity.PaymentActivity;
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

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import testbean.MyOrderListBean;

/**
 * 全部订单
 */
public class AllOrdersFragment extends BaseFragment {
    //订单嵌套列表适配器
    private DD_ListAdapter adapter_list;
    //订单
    private Audit_allAdapter adapter;
    /**
     * Hosts the outer order adapter. Each row of that adapter holds its own nested goods list.
     */
    private ListView lv_list;
    /**
     * Host activity, captured in init. Every request, toast, dialog and started activity in this
     * fragment uses it, so init has to run before getData or any row action.
     */
    private Context context;
    //列表数据，订单数组
    private List<MyOrderListBean.OrderListBean> orderList = new ArrayList<>();
    /**
     * Reassigned to the goods of the order being bound on every outer getView, so it only ever
     * holds the list of the most recently bound row.
     */
    private List<MyOrderListBean.OrderListBean.GoodsListBean> goodsList = new ArrayList<>();
    //订单状态支付码
    private String payment_code;
    /**
     * Together with order_state below, overwritten by each outer getView call with the values of
     * the row being bound.
     */
    private String payment_num;
    //整个订单状态
    private String order_state;
    //当前是第几页数据
    private int curpage = 1;
    //总页数
    private int page_total;
    //是否可评价
    private boolean isEvaluate = false;
    //下拉刷新
    private RefreshLayout refreshLayout;
    //微信支付
    private IWXAPI msgApi;
    public static int position;

    @Override
    protected int getLayoutRes() {
        // The inflated layout must contain the swipeLayout and lv_list views that init looks up.
        return R.layout.fragment_myorder_allorder;
    }

    @Override
    protected void init(View view) {
        // The adapter is attached to the list before getData is called, so the asynchronous reply
        // always finds an adapter to fill. The refresh listeners are installed right after the
        // first request goes out, which is early enough because the reply arrives later.
        context = getActivity();
        refreshLayout = view.findViewById(R.id.swipeLayout);
        lv_list = view.findViewById(R.id.lv_list);
        adapter = new Audit_allAdapter(context);
        lv_list.setAdapter(adapter);
        Log.d("adapter是否初始化", "apter初始化");
        // First load always asks for page "1", matching the initial curpage of 1.
        getData("1");
        setRrefresh();
    }

    @Override
    protected void initData() {
    }

    /**
     * 获取订单数据
     */
    public void getData(final String pages) {
        RequestParams requestParams = new RequestParams();
        // The token comes from preferences and falls back to "1" when none is stored. Type is
        // always "1" for this all-orders list.
        requestParams.put("member_token", PrefUtils.getString(context, "token", "1"));
        requestParams.put("type", "1");
        // Callers pass "1" for a full reload, or String.valueOf(curpage) after the load-more
        // listener has advanced curpage.
        requestParams.put("page", pages);

        // The reply is parsed in onSuccess below. onFailure only adjusts paging and shows a toast.
        AsyncHttpManager.postString("https://api.shop.example/home/api/order_list", requestParams, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                JSONObject data = JSON.parseObject(responseString);
                String msg = data.getString("msg");
                try {
                    // Code 200 carries the page data, 202 means the login has expired, and any
                    // other code shows the server's msg text unchanged.
                    if (200 == data.getInteger("code")) {
                        JSONObject data_obj = data.getJSONObject("data");
                        // Stored for the load-more listener, which compares curpage against it to
                        // decide whether another page exists.
                        page_total = data_obj.getInteger("total_page");
                        // A page-1 reply empties the accumulated orders before its page is added.
                        if ("1".equals(pages)) {
                            orderList.clear();
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // Decides whether this reply adds rows. With total_page 0 and curpage 1,
                        // nothing is parsed, the footer shows no more data, and a page-1 reply
                        // leaves the list empty after the clear above. With total_page 3 and
                        // curpage 2, the order_list array is parsed and appended.
                        if (curpage > page_total) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            JSONArray orderListAry = data_obj.getJSONArray("order_list");
                            for (int i = 0; i < orderListAry.size(); i++) {
                                JSONObject itemObj = orderListAry.getJSONObject(i);
                                MyOrderListBean.OrderListBean rankOrderEntity = new MyOrderListBean.OrderListBean();
                                // Each field is copied only when present: integers when non-null,
                                // strings when non-empty. An absent field keeps the bean's default
                                // value rather than being overwritten with null.
                                if (itemObj.getInteger("id") != null) {
                                    rankOrderEntity.setId(itemObj.getInteger("id"));
                                }
                                if (!TextUtils.isEmpty(itemObj.getString("order_sn"))) {
                                    rankOrderEntity.setOrder_sn(itemObj.getString("order_sn"));
                                }
                                if (!TextUtils.isEmpty(itemObj.getString("payment_id"))) {
                                    // payment_id is stored twice, through setPayment_ID here and
                                    // setPayment_id further down. The click handlers read
                                    // getPayment_ID to choose between order_sn and payment_num.
                                    rankOrderEntity.setPayment_ID(itemObj.getString("payment_id"));
                                }
                                if (!TextUtils.isEmpty(itemObj.getString("payment_num"))) {
                                    rankOrderEntity.setPayment_num(itemObj.getString("payment_num"));
                                }
                                if (itemObj.getInteger("member_id") != null) {
                                    rankOrderEntity.setMember_id(itemObj.getInteger("member_id"));
                                }
                                if (itemObj.getInteger("address_id") != null) {
                                    rankOrderEntity.setAddress_id(itemObj.getInteger("address_id"));
                                }
                                if (!TextUtils.isEmpty(itemObj.getString("order_state"))) {
                                    rankOrderEntity.setOrder_state(itemObj.getString("order_state"));
                                }
                                if (!TextUtils.isEmpty(itemObj.getString("original_price"))) {
                                    rankOrderEntity.setOriginal_price(itemObj.getString("original_price"));
                                }
                                if (!TextUtils.isEmpty(itemObj.getString("order_amount"))) {
                                    rankOrderEntity.setOrder_amount(itemObj.getString("order_amount"));
                                }
                                if (!TextUtils.isEmpty(itemObj.getString("payment_time"))) {
                                    rankOrderEntity.setPayment_time(itemObj.getString("payment_time"));
                                }
                                if (itemObj.getInteger("payment_code") != null) {
                                    // payment_code later selects the refund channel tag passed to
                                    // showTuiKuanDialog. The values 1, 2, 3 and 5 are routed, and
                                    // any other value opens no dialog.
                                    rankOrderEntity.setPayment_code(itemObj.getInteger("payment_code"));
                                }
                                if (itemObj.getInteger("is_since") != null) {
                                    rankOrderEntity.setIs_since(itemObj.getInteger("is_since"));
                                }
                                if (!TextUtils.isEmpty(itemObj.getString("ship_fee"))) {
                                    rankOrderEntity.setShip_fee(itemObj.getString("ship_fee"));
                                }
                                if (!TextUtils.isEmpty(itemObj.getString("remark"))) {
                                    rankOrderEntity.setRemark(itemObj.getString("remark"));
                                }
                                if (!TextUtils.isEmpty(itemObj.getString("create_time"))) {
                                    rankOrderEntity.setCreate_time(itemObj.getString("create_time"));
                                }
                                if (itemObj.getInteger("expiration_time") != null) {
                                    rankOrderEntity.setExpiration_time(itemObj.getInteger("expiration_time"));
                                }
                                if (!TextUtils.isEmpty(itemObj.getString("status"))) {
                                    rankOrderEntity.setStatus(itemObj.getString("status"));
                                }
                                if (itemObj.getInteger("is_show") != null) {
                                    rankOrderEntity.setIs_show(itemObj.getInteger("is_show"));
                                }
                                if (!TextUtils.isEmpty(itemObj.getString("member_voucher_id"))) {
                                    rankOrderEntity.setMember_voucher_id(itemObj.getString("member_voucher_id"));
                                }
                                if (!TextUtils.isEmpty(itemObj.getString("payment_id"))) {
                                    rankOrderEntity.setPayment_id(itemObj.getString("payment_id"));
                                }
                                if (!TextUtils.isEmpty(itemObj.getString("is_gift_card"))) {
                                    rankOrderEntity.setIs_gift_card(itemObj.getString("is_gift_card"));
                                }
                                if (!TextUtils.isEmpty(itemObj.getString("title"))) {
                                    rankOrderEntity.setTitle(itemObj.getString("title"));
                                }
                                if (!TextUtils.isEmpty(itemObj.getString("zhuangtai"))) {
                                    rankOrderEntity.setZhuangtai(itemObj.getString("zhuangtai"));
                                }
                                if (itemObj.getInteger("total_goods_num") != null) {
                                    rankOrderEntity.setTotal_goods_num(itemObj.getInteger("total_goods_num"));
                                }
                                //商品列表数据类型
                                JSONArray goodsListAry = itemObj.getJSONArray("goods_list");
                                // An order whose goods_list is null or empty hits continue and is
                                // never added to orderList. This keeps every stored order's goods
                                // list non-null for DD_ListAdapter.getCount.
                                if (goodsListAry != null && goodsListAry.size() != 0) {
                                    // fastjson maps each goods entry onto GoodsListBean by
                                    // matching field names, so the whole array is converted in one
                                    // call instead of field by field.
                                    List<MyOrderListBean.OrderListBean.GoodsListBean> goodsListList = JSON.parseArray(goodsListAry.toJSONString(), MyOrderListBean.OrderListBean.GoodsListBean.class);
                                    rankOrderEntity.setGoods_list(goodsListList);
                                } else {
                                    continue;
                                }
                                orderList.add(rankOrderEntity);
                            }
                            // The adapter is emptied and refilled with the whole accumulated
                            // orderList. For example, after page 1 has added 10 orders and page 2
                            // has added 10 more, the adapter shows all 20, in the order they were
                            // received.
                            if (orderList.size() != 0) {
                                Log.d("frag", "lvlistif");
                                adapter.clear();
                                adapter.addAll(orderList);
                                adapter.notifyDataSetChanged();
                            } else {
                                Log.d("frag", "lvlistelse");
                                // No orders were accumulated, so the adapter is only notified and
                                // the empty list is redrawn.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (202 == data.getInteger("code")) {
                        // Expired login: shows a toast, wipes stored data through DataClear, then
                        // opens the login screen from this fragment's context.
                        Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                        DataClear();
                        Intent logo = new Intent(context, MvpLoginActivity.class);
                        context.startActivity(logo);
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception thrown inside the try, for example from a missing data object
                    // or order_list array, clears the visible rows. orderList itself keeps its
                    // contents, so the next successful page refills them.
                    e.printStackTrace();
                    //异常清除
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String error_msg) {
                // Undoes the increment made by the load-more listener, so the next load-more asks
                // for the same page again. For example, curpage 2 becomes 3 when more is
                // requested, then goes back to 2 on failure. Page 1 is never decremented.
                if (curpage > 1) curpage--;
                Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 整个订单数据类 适配器
     */
    class Audit_allAdapter extends ArrayAdapter<MyOrderListBean.OrderListBean> {
        /**
         * Context used to inflate each outer row layout.
         */
        private Context ctx;
        private String id1;
        private int Type = 0;

        public void setType(int type) {
            this.Type = type;
            Log.d("adapter是否初始化", "apter初始化2");
        }

        public Audit_allAdapter(Context ctx) {
            // Resource id 0 is passed because getView always inflates adp_allorder itself and
            // never relies on ArrayAdapter's default view creation.
            super(ctx, 0);
            this.ctx = ctx;
            Log.d("adapter是否初始化", "apter初始化1");
        }

        @Override
        public int getCount() {
            // Returns the item count held by ArrayAdapter, which is filled only through clear and
            // addAll in getData's callback.
            int count = super.getCount();
            Log.d("adapter是否初始化", "apter初始化3");
            return count;
        }

        //相应的适配器绑定布局
        @Override
        @SuppressLint("SetTextI18n")
        public View getView(int position, final View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view = convertView;
            final MyOrderListBean.OrderListBean rankBean;
            // Standard holder reuse. A new row is inflated and tagged with its holder, and a
            // recycled row gets its holder back from the tag. Because recycled rows keep their
            // previous visibility and text, every state case below sets the buttons explicitly.
            if (convertView == null) {
                view = View.inflate(ctx, R.layout.adp_allorder, null);
                holder = new ViewHolder();
                holder.initView(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The order for this position. Every listener below captures this final reference, so
            // each click acts on the order currently shown in the row.
            rankBean = getItem(position);
            payment_num = rankBean.getPayment_num();
            order_state = rankBean.getOrder_state();

            // The status text comes from the server's zhuangtai field as sent, while the buttons
            // below are chosen from order_state.
            holder.DD_status.setText(rankBean.getZhuangtai());
            // For example, total_goods_num 3 shows as "共3件商品".
            holder.tv_jian.setText("共" + rankBean.getTotal_goods_num() + "件商品");
            holder.tv_money.setText(String.valueOf("￥" + rankBean.getOrder_amount()));
            holder.tv_time.setText(rankBean.getCreate_time());
            //嵌套列表适配器
            goodsList = rankBean.getGoods_list();
            // A fresh nested adapter is created on every bind and given this order's goods list.
            // That list is not copied here.
            adapter_list = new DD_ListAdapter(context, goodsList);
            holder.DD_list.setAdapter(adapter_list);
            //按钮的显示
            switch (rankBean.getOrder_state()) {
                case "0":
                    holder.tv_view1.setVisibility(View.GONE);
                    holder.tv_view2.setVisibility(View.GONE);
                    holder.iv_dustbin.setVisibility(View.VISIBLE);
                    //不可评价
                    isEvaluate = false;
                    break;
                //待付款
                case "1":
                    holder.tv_view1.setVisibility(View.VISIBLE);
                    holder.tv_view2.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the dustbin's space in the layout, whereas GONE, used for
                    // the text buttons, removes it.
                    holder.iv_dustbin.setVisibility(View.INVISIBLE);
                    holder.tv_view1.setText("继续支付");
                    holder.tv_view2.setText("取消订单");
                    //不可评价
                    isEvaluate = false;
                    break;
                //待发货
                case "2":
                    holder.tv_view1.setText("");
                    holder.tv_view1.setVisibility(View.GONE);
                    holder.iv_dustbin.setVisibility(View.INVISIBLE);
                    // Gift-card orders, where is_gift_card is not "0", get no refund button. An
                    // empty value hides it.
                    if (!TextUtils.isEmpty(rankBean.getIs_gift_card())) {
                        if ("0".equals(rankBean.getIs_gift_card())) {
                            //点击退款
                            holder.tv_view2.setText("退款");
                            holder.tv_view2.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_view2.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tv_view2.setVisibility(View.GONE);
                    }
                    //不可评价
                    isEvaluate = false;
                    break;
                //待收货
                case "3":
                    holder.iv_dustbin.setVisibility(View.INVISIBLE);
                    // In state 3 the refund button is tv_view1, because tv_view2 is always used
                    // for confirm receipt in this state. The gift-card rule is the same as in
                    // state 2: only "0" shows refund.
                    if (!TextUtils.isEmpty(rankBean.getIs_gift_card())) {
                        if ("0".equals(rankBean.getIs_gift_card())) {
                            //点击退款
                            holder.tv_view1.setText("退款");
                            holder.tv_view1.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_view1.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tv_view1.setVisibility(View.GONE);
                    }
                    holder.tv_view2.setText("确认收货");
                    holder.tv_view2.setVisibility(View.VISIBLE);
                    //不可评价
                    isEvaluate = false;
                    break;
                //已完成
                case "4":
                    holder.iv_dustbin.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(rankBean.getIs_gift_card())) {
                        if ("0".equals(rankBean.getIs_gift_card())) {
                            //点击退款
                            holder.tv_view2.setText("退款");
                            holder.tv_view2.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_view2.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tv_view2.setVisibility(View.GONE);
                    }
                    holder.tv_view1.setText("");
                    holder.tv_view1.setVisibility(View.GONE);
                    //可评价
                    isEvaluate = true;
                    break;
                case "5":
                    holder.iv_dustbin.setVisibility(View.VISIBLE);
                    holder.tv_view1.setVisibility(View.GONE);
                    holder.tv_view2.setVisibility(View.GONE);
                    //不可评价
                    isEvaluate = false;
                    break;
                case "6":
                    holder.iv_dustbin.setVisibility(View.INVISIBLE);
                    holder.tv_view1.setVisibility(View.GONE);
                    holder.tv_view2.setVisibility(View.GONE);
                    //不可评价
                    isEvaluate = false;
                    break;
                case "7":
                    holder.iv_dustbin.setVisibility(View.VISIBLE);
                    holder.tv_view1.setVisibility(View.GONE);
                    holder.tv_view2.setVisibility(View.GONE);
                    //不可评价
                    isEvaluate = false;
                    break;
                case "8":
                    holder.iv_dustbin.setVisibility(View.INVISIBLE);
                    holder.tv_view1.setVisibility(View.GONE);
                    holder.tv_view2.setVisibility(View.GONE);
                    //不可评价
                    isEvaluate = false;
                    break;
            }

            // Listeners are set again on every bind, so a recycled row never keeps a listener that
            // refers to a previously shown order.
            holder.tv_view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    switch (view.getId()) {
                        case R.id.tv_view1:
                            // tv_view1 is visible only in states 1 and 3, so those are the only
                            // states acted on here. State 1 opens payment, passing payment_num,
                            // order_amount as money, and order_sn.
                            if (rankBean.getOrder_state().equals("1")) {
                                //订单支付
                                Intent intent = new Intent(getActivity(), PaymentActivity.class);
                                intent.putExtra("payment_num", rankBean.getPayment_num());
                                intent.putExtra("money", String.valueOf(rankBean.getOrder_amount()));
                                intent.putExtra("order_sn", String.valueOf(rankBean.getOrder_sn()));
                                startActivity(intent);
                            } else if (rankBean.getOrder_state().equals("3")) {
                                // Refund routing: payment_code becomes the dialog tag (1, 2, 3 or
                                // 5), and payment_ID decides which identifier is sent. "1" sends
                                // order_sn and "2" sends payment_num. For example, code 2 with ID
                                // "2" calls showTuiKuanDialog(payment_num, "3", "2"), which later
                                // posts through Zfbtuikuan. Any other combination does nothing.
                                if (1 == rankBean.getPayment_code()) {
                                    if ("1".equals(rankBean.getPayment_ID())) {
                                        showTuiKuanDialog(rankBean.getOrder_sn(), rankBean.getOrder_state(), "1");
                                    } else if ("2".equals(rankBean.getPayment_ID())) {
                                        showTuiKuanDialog(rankBean.getPayment_num(), rankBean.getOrder_state(), "1");
                                    }
                                } else if (2 == rankBean.getPayment_code()) {
                                    if ("1".equals(rankBean.getPayment_ID())) {
                                        //支付宝退款，调取支付宝退款接口
                                        showTuiKuanDialog(rankBean.getOrder_sn(), rankBean.getOrder_state(), "2");
                                    } else if ("2".equals(rankBean.getPayment_ID())) {
                                        showTuiKuanDialog(rankBean.getPayment_num(), rankBean.getOrder_state(), "2");
                                    }
                                } else if (3 == rankBean.getPayment_code()) {
                                    if ("1".equals(rankBean.getPayment_ID())) {
                                        //余额退款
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
                            break;
                        default:
                            break;
                    }
                }
            });

            // tv_view2 acts in states 1, 2, 3 and 4. In state 3 it confirms receipt, in state 1 it
            // cancels, and in states 2 and 4 it requests a refund.
            holder.tv_view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.tv_view2:
                            //待收货：确认收货
                            if (rankBean.getOrder_state().equals("3")) {
                                //提示用户是否确认收货
                                ConfrimDialog(rankBean.getId(), 1);
                            } else if (rankBean.getOrder_state().equals("1")) {
                                //订单取消
                                cancelCommit(rankBean.getPayment_num());
                            } else if (rankBean.getOrder_state().equals("2")) {
                                // Uses the same payment_code and payment_ID routing as the state-3
                                // refund on tv_view1, with order_state "2" passed along to the
                                // refund request.
                                if (1 == rankBean.getPayment_code()) {
                                    if ("1".equals(rankBean.getPayment_ID())) {
                                        //微信退款，调用微信退款接口
                                        showTuiKuanDialog(rankBean.getOrder_sn(), rankBean.getOrder_state(), "1");
                                    } else if ("2".equals(rankBean.getPayment_ID())) {
                                        showTuiKuanDialog(rankBean.getPayment_num(), rankBean.getOrder_state(), "1");
                                    }
                                } else if (2 == rankBean.getPayment_code()) {
                                    if ("1".equals(rankBean.getPayment_ID())) {
                                        //支付宝退款，调取支付宝退款接口
                                        showTuiKuanDialog(rankBean.getOrder_sn(), rankBean.getOrder_state(), "2");
                                    } else if ("2".equals(rankBean.getPayment_ID())) {
                                        showTuiKuanDialog(rankBean.getPayment_num(), rankBean.getOrder_state(), "2");
                                    }
                                } else if (3 == rankBean.getPayment_code()) {
                                    if ("1".equals(rankBean.getPayment_ID())) {
                                        //余额退款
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
                            } else if (rankBean.getOrder_state().equals("4")) {
                                // State-4 refunds repeat the same routing, sending order_state
                                // "4".
                                if (1 == rankBean.getPayment_code()) {
                                    if ("1".equals(rankBean.getPayment_ID())) {
                                        //微信退款，调用微信退款接口
                                        showTuiKuanDialog(rankBean.getOrder_sn(), rankBean.getOrder_state(), "1");
                                    } else if ("2".equals(rankBean.getPayment_ID())) {
                                        showTuiKuanDialog(rankBean.getPayment_num(), rankBean.getOrder_state(), "1");
                                    }
                                } else if (2 == rankBean.getPayment_code()) {
                                    if ("1".equals(rankBean.getPayment_ID())) {
                                        //支付宝退款，调取支付宝退款接口
                                        showTuiKuanDialog(rankBean.getOrder_sn(), rankBean.getOrder_state(), "2");
                                    } else if ("2".equals(rankBean.getPayment_ID())) {
                                        showTuiKuanDialog(rankBean.getPayment_num(), rankBean.getOrder_state(), "2");
                                    }
                                } else if (3 == rankBean.getPayment_code()) {
                                    if ("1".equals(rankBean.getPayment_ID())) {
                                        //余额退款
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
                            break;
                        default:
                            break;
                    }
                }
            });

            holder.iv_dustbin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.iv_dustbin:
                            // Delete goes through ConfrimDialog with type 2, so delete_order runs
                            // only after the member confirms.
                            ConfrimDialog(rankBean.getId(), 2);
                            break;
                        default:
                            break;
                    }
                }
            });

            holder.rel_order_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //订单详情
                    Intent intent = new Intent(getActivity(), NewOrderDetailActivity.class);
                    intent.putExtra("order_id", String.valueOf(rankBean.getId()));
                    startActivity(intent);
                }
            });

            return view;
        }

        //订单删除
        public void delete_order(int order_id) {
            // Deletes an order by its id. On a 200 reply, paging is reset and page 1 is reloaded,
            // so the deleted order disappears when that reply replaces the list.
            RequestParams requestParams = new RequestParams();
            requestParams.put("member_token", PrefUtils.getString(context, "token", "1"));
            requestParams.put("order_id", String.valueOf(order_id));
            AsyncHttpManager.postString("https://api.shop.example/home/api/del_order", requestParams, new StringHttpCallBack(context, true) {
                @Override
                public void onSuccess(int statusCode, String responseString) {
                    JSONObject data = JSON.parseObject(responseString);
                    String msg = data.getString("msg");
                    try {
                        if (200 == data.getInteger("code")) {
                            // After a successful change the list is reloaded from page 1. The
                            // no-more-data state is cleared and paging is reset, so the old rows are
                            // dropped when the page-1 reply arrives.
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;
                            getData("1");
                        } else if (202 == data.getInteger("code")) {
                            DataClear();
                            Intent logo = new Intent(context, MvpLoginActivity.class);
                            context.startActivity(logo);
                            Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable throwable, String error_msg) {
                    Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }

        //取消订单
        public void cancelCommit(String payment_num) {
            // Cancels by payment_num. Success handling matches delete_order: clear the
            // no-more-data state, set curpage to 1, and reload page 1.
            RequestParams requestParams = new RequestParams();
            requestParams.put("member_token", PrefUtils.getString(context, "token", "1"));
            requestParams.put("payment_num", payment_num);
            AsyncHttpManager.postString("https://api.shop.example/home/api/cancel_order", requestParams, new StringHttpCallBack(context, true) {
                @Override
                public void onSuccess(int statusCode, String responseString) {
                    JSONObject data = JSON.parseObject(responseString);
                    String msg = data.getString("msg");
                    try {
                        if (200 == data.getInteger("code")) {
                            // Without setNoMoreData(false), a footer that already showed "no more
                            // data" would block load-more after the list is rebuilt.
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;
                            getData("1");
                        } else if (202 == data.getInteger("code")) {
                            DataClear();
                            Intent logo = new Intent(context, MvpLoginActivity.class);
                            context.startActivity(logo);
                            Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable throwable, String error_msg) {
                    Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }

        //确认收货
        public void commitGood(int order_id) {
            // Confirms receipt for an order id. Only a 200 reply triggers the page-1 reload, so on
            // any other reply the row keeps its old state.
            RequestParams requestParams = new RequestParams();
            requestParams.put("member_token", PrefUtils.getString(context, "token", "1"));
            requestParams.put("order_id", String.valueOf(order_id));
            AsyncHttpManager.postString("https://api.shop.example/home/api/confirm_receipt", requestParams, new StringHttpCallBack(context, true) {
                @Override
                public void onSuccess(int statusCode, String responseString) {
                    JSONObject data = JSON.parseObject(responseString);
                    String msg = data.getString("msg");
                    try {
                        if (200 == data.getInteger("code")) {
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;
                            getData("1");
                        } else if (202 == data.getInteger("code")) {
                            DataClear();
                            Intent logo = new Intent(context, MvpLoginActivity.class);
                            context.startActivity(logo);
                            Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable throwable, String error_msg) {
                    Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }

        //微信退款
        public void WXtuikuan(String orderSn, String orderState, String reason) {
            // Refund requests send the stored token under the key "token", while the other actions
            // use "member_token". order_sn carries either the order number or the payment number,
            // depending on how the caller routed it, and reason is the member's text from the
            // dialog.
            RequestParams requestParams = new RequestParams();
            requestParams.put("token", PrefUtils.getString(context, "token", "1"));
            requestParams.put("order_sn", orderSn);
            requestParams.put("order_state", orderState);
            requestParams.put("reason", reason);

            AsyncHttpManager.postString("https://api.shop.example/home/apitest/new_wxRefund", requestParams, new StringHttpCallBack(context, false) {
                @Override
                public void onSuccess(int statusCode, String responseString) {
                    try {
                        JSONObject data = JSON.parseObject(responseString);
                        String msg = data.getString("msg");
                        if (200 == data.getInteger("code")) {
                            // On success the server's message is shown first, and then the list is
                            // rebuilt from page 1 so the row shows the new state.
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            //更新数据
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;
                            getData("1");
                        } else if (202 == data.getInteger("code")) {
                            DataClear();
                            Intent logo = new Intent(context, MvpLoginActivity.class);
                            context.startActivity(logo);
                            Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable throwable, String error_msg) {
                    Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }

        //支付宝退款
        public void Zfbtuikuan(String orderSn, String orderState, String reason) {
            // Refund request for dialog tag "2". The parameters and reply handling are the same as
            // in WXtuikuan, and only the endpoint differs.
            RequestParams requestParams = new RequestParams();
            requestParams.put("token", PrefUtils.getString(context, "token", "1"));
            requestParams.put("order_sn", orderSn);
            requestParams.put("order_state", orderState);
            requestParams.put("reason", reason);

            AsyncHttpManager.postString("https://api.shop.example/home/apitest/aliRefund", requestParams, new StringHttpCallBack(context, false) {
                @Override
                public void onSuccess(int statusCode, String responseString) {
                    try {
                        JSONObject data = JSON.parseObject(responseString);
                        String msg = data.getString("msg");
                        if (200 == data.getInteger("code")) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            //更新数据
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;
                            getData("1");
                        } else if (202 == data.getInteger("code")) {
                            DataClear();
                            Intent logo = new Intent(context, MvpLoginActivity.class);
                            context.startActivity(logo);
                            Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable throwable, String error_msg) {
                    Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }

        //余额退款
        public void Yetuikuan(String orderSn, String orderState, String reason) {
            // Refund request for dialog tag "3", with the same parameters and reply handling as
            // the other refund methods.
            RequestParams requestParams = new RequestParams();
            requestParams.put("token", PrefUtils.getString(context, "token", "1"));
            requestParams.put("order_sn", orderSn);
            requestParams.put("order_state", orderState);
            requestParams.put("reason", reason);

            AsyncHttpManager.postString("https://api.shop.example/home/apitest/blcRefund", requestParams, new StringHttpCallBack(context, false) {
                @Override
                public void onSuccess(int statusCode, String responseString) {
                    try {
                        JSONObject data = JSON.parseObject(responseString);
                        String msg = data.getString("msg");
                        if (200 == data.getInteger("code")) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            //更新数据
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;
                            getData("1");
                        } else if (202 == data.getInteger("code")) {
                            DataClear();
                            Intent logo = new Intent(context, MvpLoginActivity.class);
                            context.startActivity(logo);
                            Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable throwable, String error_msg) {
                    Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }

        //申请退款
        public void elseTuikuan(String orderSn, String orderState, String reason) {
            // Refund request for dialog tag "5". It has the same shape as the other three refund
            // methods.
            RequestParams requestParams = new RequestParams();
            requestParams.put("token", PrefUtils.getString(context, "token", "1"));
            requestParams.put("order_sn", orderSn);
            requestParams.put("order_state", orderState);
            requestParams.put("reason", reason);

            AsyncHttpManager.postString("https://api.shop.example/home/api/hwxrefund", requestParams, new StringHttpCallBack(context, false) {
                @Override
                public void onSuccess(int statusCode, String responseString) {
                    try {
                        JSONObject data = JSON.parseObject(responseString);
                        String msg = data.getString("msg");
                        if (200 == data.getInteger("code")) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            //更新数据
                            refreshLayout.setNoMoreData(false);
                            curpage = 1;
                            getData("1");
                        } else if (202 == data.getInteger("code")) {
                            DataClear();
                            Intent logo = new Intent(context, MvpLoginActivity.class);
                            context.startActivity(logo);
                            Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable throwable, String error_msg) {
                    Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }

        //退款说明弹出框
        private void showTuiKuanDialog(String number, String order_state, String tag) {
            // Collects a refund reason, then sends it to the refund method chosen by tag. Tags
            // "1", "2", "3" and "5" are handled, and any other tag sends nothing. The number
            // argument is passed through unchanged as order_sn.
            View TuiKuanDialog = View.inflate(context, R.layout.dialog_tuikuan, null);
            final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, TuiKuanDialog, R.style.RoundCornerDialog);
            roundCornerDialog.show();
            // Tapping outside the dialog dismisses it without sending any request.
            roundCornerDialog.setCanceledOnTouchOutside(true);
            final EditText et_input = TuiKuanDialog.findViewById(R.id.et_input);
            Button update_btn = TuiKuanDialog.findViewById(R.id.bt_queding);
            Button cancel_btn = TuiKuanDialog.findViewById(R.id.bt_cancel);
            update_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    roundCornerDialog.dismiss();
                    // An empty reason sends no request and shows a toast instead. The reason text
                    // is read again for each call rather than being stored.
                    if (!TextUtils.isEmpty(et_input.getText().toString())) {
                        roundCornerDialog.dismiss();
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
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    roundCornerDialog.dismiss();
                }
            });
        }

        /**
         * 确认提示的弹出框
         */
        @SuppressLint("SetTextI18n")
        private void ConfrimDialog(int rank_id, int Type) {
            // One dialog layout serves two confirmations. Type 1 asks about receipt and calls
            // commitGood, and type 2 asks about deletion and calls delete_order. Any other type
            // keeps the layout's default text, and confirming then does nothing.
            View mview = View.inflate(context, R.layout.dialog_shouhuo, null);
            final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, mview, R.style.TiShiRoundCornerDialog);
            roundCornerDialog.show();
            // Taps outside are ignored, so the member has to choose one of the two buttons.
            roundCornerDialog.setCanceledOnTouchOutside(false);
            Button update_btn = mview.findViewById(R.id.bt_queding);
            Button cancel_btn = mview.findViewById(R.id.bt_cancel);
            TextView tv_update = mview.findViewById(R.id.tv_update);
            if (Type == 1) {
                tv_update.setText("您是否确认收货?");
            } else if (Type == 2) {
                tv_update.setText("您是否确认删除订单?");
            }
            update_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    roundCornerDialog.dismiss();
                    if (Type == 1) {
                        commitGood(rank_id);
                    } else if (Type == 2) {
                        delete_order(rank_id);
                    }
                }
            });
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    roundCornerDialog.dismiss();
                }
            });
        }

        /**
         * Caches the views of one outer row so that recycled rows skip repeated findViewById
         * lookups.
         */
        public class ViewHolder {
            //订单状态
            TextView DD_status;
            //订单时间
            TextView tv_time;
            //商品总件数
            TextView tv_jian;
            //总订单的金额
            TextView tv_money;
            //付款/退款按钮
            TextView tv_view1;
            //取消订单/退款/收货按钮
            TextView tv_view2;
            //商品列表
            CustomListView DD_list;
            //垃圾桶删除
            ImageView iv_dustbin;
            //查看详情的相对布局
            RelativeLayout rel_order_details;

            public void initView(View view) {
                // Every field used in getView must be found here. A missing id in adp_allorder
                // would leave the field null and make binding fail.
                DD_status = view.findViewById(R.id.DD_status);
                tv_time = view.findViewById(R.id.tv_time);
                tv_jian = view.findViewById(R.id.tv_jian);
                tv_money = view.findViewById(R.id.tv_money);
                tv_view1 = view.findViewById(R.id.tv_view1);
                tv_view2 = view.findViewById(R.id.tv_view2);
                DD_list = view.findViewById(R.id.DD_list);
                DD_status = view.findViewById(R.id.DD_status);
                iv_dustbin = view.findViewById(R.id.iv_dustbin);
                rel_order_details = view.findViewById(R.id.rel_order_details);
            }
        }

        /**
         * Returns true exactly when str is non-null.
         */
        public Boolean testString(String str) {
            Boolean bo = false;
            if (str != null) {
                bo = true;
            }
            return bo;
        }
    }

    /**
     * 嵌套的订单列表的数据  适配器
     */
    class DD_ListAdapter extends BaseAdapter {
        /**
         * Context from the fragment, used both for inflating rows and for Glide.
         */
        private Context context;
        /**
         * The goods list of one order, shared with its bean rather than copied.
         */
        private List<MyOrderListBean.OrderListBean.GoodsListBean> list;
        private String id1;
        private int Type = 0;
        private LayoutInflater inflater;

        public DD_ListAdapter(Context context, List<MyOrderListBean.OrderListBean.GoodsListBean> list) {
            this.context = context;
            this.list = list;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The list is never null here, because getData keeps only orders that have a non-empty
            // goods_list.
            return list.size();
        }

        @Override
        public MyOrderListBean.OrderListBean.GoodsListBean getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // A row's id is simply its position in the list.
            return i;
        }

        //相应的适配器绑定布局
        @Override
        @SuppressLint("SetTextI18n")
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Holder reuse works the same way as in the outer adapter. The evaluate button's
            // visibility is set on every bind, because recycled rows keep the previous row's
            // value.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(context, R.layout.adp_ddlist, null);

                holder.iv_picture = view.findViewById(R.id.iv_picture);
                holder.tv_introduce = view.findViewById(R.id.tv_introduce);
                holder.tv_univalence = view.findViewById(R.id.tv_univalence);
                holder.tv_goodsnumber = view.findViewById(R.id.tv_goodsnumber);
                holder.tv_view2 = view.findViewById(R.id.tv_view2);
                holder.ll_detail = view.findViewById(R.id.ll_detail);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final MyOrderListBean.OrderListBean.GoodsListBean rankBean = getItem(i);
            //图片+商品数据
            holder.tv_introduce.setText(rankBean.getGoods_name());
            holder.tv_univalence.setText("￥" + rankBean.getGoods_price());
            holder.tv_goodsnumber.setText("X" + rankBean.getGoods_num());
            // The same placeholder image is shown while loading and when loading fails.
            Glide.with(context)
                    .load(rankBean.getImage())
                    .placeholder(R.mipmap.log_imagebackground)
                    .error(R.mipmap.log_imagebackground)
                    .into(holder.iv_picture);

            //商品是否可以进行评价的判断逻辑
            //能评价的
            if (isEvaluate) {
                // Reads the fragment-wide isEvaluate as it is when this row is drawn. With it
                // true, is_evaluation 0 shows the button, 1 hides it, and any other value keeps
                // the VISIBLE set on the first line of this block.
                holder.tv_view2.setVisibility(View.VISIBLE);
                if (rankBean.getIs_evaluation() == 0) {
                    holder.tv_view2.setVisibility(View.VISIBLE);
                } else if (rankBean.getIs_evaluation() == 1) {
                    holder.tv_view2.setVisibility(View.GONE);
                }
                //不能评价的
            } else {
                holder.tv_view2.setVisibility(View.GONE);
            }

            // Opens the review screen for this item, passing goods_id, the image URL and the
            // item's payment_num.
            holder.tv_view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转商品评价
                    Intent intent = new Intent(getActivity(), PublishCommentActivity.class);
                    //商品ID，商品图片，订单支付码
                    intent.putExtra("goods_id", String.valueOf(rankBean.getGoods_id()));
                    intent.putExtra("goods_image", rankBean.getImage());
                    intent.putExtra("payment_num", rankBean.getPayment_num());
                    startActivity(intent);
                }
            });

            holder.ll_detail.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    //订单详情
                    Intent intent = new Intent(getActivity(), NewOrderDetailActivity.class);
                    // Uses the goods row's own order_id, whereas the outer row's detail click uses
                    // the order bean's id.
                    intent.putExtra("order_id", String.valueOf(rankBean.getOrder_id()));
                    startActivity(intent);
                }
            });
            return view;
        }

        /**
         * Returns true exactly when str is non-null.
         */
        public Boolean testString(String str) {
            Boolean bo = false;
            if (str != null) {
                bo = true;
            }
            return bo;
        }

        /**
         * Caches one goods row's views. Fields are filled directly in getView rather than through
         * an init method.
         */
        public class ViewHolder {
            //商品图片
            ImageView iv_picture;
            //商品名字 价格 数量
            TextView tv_introduce, tv_univalence, tv_goodsnumber;
            //评价
            TextView tv_view2;
            LinearLayout ll_detail;
        }

    }

    /**
     * 时间戳转换成日期格式字符串
     *
     * @param seconds 精确到毫秒的字符串
     */
    public static String getYMDTime(String seconds) {
        // Formats a millisecond timestamp string. For example, "0" becomes the epoch, which is
        // "1970-01-01 00:00:00" in UTC, because SimpleDateFormat uses the device's default time
        // zone. A null input returns null.
        String format = "yyyy-MM-dd HH:mm:ss";
        String paytime = null;
        if (seconds == null) {
            return paytime;
        } else {
            // A non-numeric string throws NumberFormatException from Long.valueOf.
            long timestaoms = Long.valueOf(seconds);
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Turning the long into a String and parsing it back leaves the value unchanged.
            // java.sql.Date extends java.util.Date, so format accepts it.
            paytime = sdf.format(new Date(Long.parseLong(String.valueOf(timestaoms))));
            return paytime;
        }
    }

    //设置刷新
    private void setRrefresh() {
        //设置经典样式的 Header
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        //设置经典样式的 Footer
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        //刷新的具体执行
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-down resets to page 1 and reloads. finishRefresh(300, true) is called at
                // once, so the header closes after 300 ms whether or not the request has finished.
                curpage = 1;
                getData("1");
                //传入false表示刷新失败
                refreshlayout.finishRefresh(300, true);
            }
        });

        //加载的具体执行
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // For example, with page_total 3: curpage 2 becomes 3 and page "3" is fetched,
                // while curpage 3 only marks the footer as having no more data. Before the first
                // reply arrives, page_total is 0, so no page is requested.
                if (curpage < Integer.valueOf(page_total)) {
                    curpage++;
                    getData(String.valueOf(curpage));
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
                // Ends the footer animation after 300 ms on both branches, independent of the
                // request's reply.
                refreshlayout.finishLoadMore(300);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the footer is reset, paging goes back to
        // 1, and the list reloads from page 1.
        if (!hidden) {
            refreshLayout.setNoMoreData(false);
            curpage = 1;
            getData("1");
        }
    }

    @Override
    public void onResume() {
        // No reload happens here. Loading is driven by init, refresh, load-more, onHiddenChanged
        // and successful actions.
        super.onResume();
    }

    //清除数据
    public void DataClear() {
        // Clears stored data only once the fragment has a context. getData's 202 branch and the
        // action callbacks call this before opening the login screen.
        if (context != null) {
            DataClear.DataClear(context);
        }
    }
}
