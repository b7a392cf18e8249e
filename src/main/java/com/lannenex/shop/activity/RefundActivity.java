/*
 * Shows the detail of one refund. onCreate reads order_id from the launching Intent and binds the
 * views in init, then getData posts the stored member token and that id to the refund-detail
 * endpoint. The reply's code picks one of three paths: 200 fills the status, amounts, courier or
 * express rows, remark, goods list and tracking timeline; 202 clears local data and opens the
 * login screen; any other code toasts the server's msg. The isCanCall flag is set while the
 * courier or express rows are filled, and onClick reads it later to decide whether tapping the
 * second row may offer to dial.
 */
package com.lannenex.shop.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.RefundDetailAdapter;
import com.lannenex.shop.adapter.RefundExpressAdapter;
import com.lannenex.shop.base.BaseActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.view.MyListView;
import com.lannenex.shop.view.RoundCornerDialog;

import java.util.ArrayList;
import java.util.List;

import testbean.RefundBean;

public class RefundActivity extends BaseActivity {
    private ImageView back_btn;
    private MyListView lv_timelist;
    private RefundExpressAdapter expressAdapter;
    //订单编号
    private TextView tv_ordernumber;
    private TextView tv_transactionstatus;//交易状态
    private ListView lv_list;
    private RefundDetailAdapter refundDetailAdapter;//订单信息
    /**
     * Starts empty and is replaced as a whole by the list parsed from each successful reply, not
     * appended to.
     */
    private List<RefundBean.GoodsListBean> list = new ArrayList<>();//订单信息
    private TextView tv_commodityprice;
    private TextView tv_allmoney;
    private TextView tv_tradenumber;
    private TextView tv_liuyan;
    private TextView tv_data;
    private ScrollView sc_scrollview;

    private RelativeLayout rel_delivery_name, rel_delivery_phone;//配送员姓名与电话
    private TextView tv_delivery_name, tv_delivery_really_name, tv_delivery_phone, tv_delivery_really_phone;
    private Context context;
    private String order_id;
    private String order_sn;
    /**
     * Becomes true only when the reply carries a delivery_name, and false when only express_name
     * is present. If both are empty it keeps its previous value, but both rows are then hidden.
     */
    private boolean isCanCall = false;//防止将快递单号显示成电话，存在误拨风险

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rufund);
        // Read before init and initData because getData posts this id as the order_id parameter.
        order_id = getIntent().getStringExtra("order_id");
        // Assigned before init because the timeline adapter and every later toast and dialog take
        // this context.
        context = this;
        init();
        initData();
    }


    public void init() {

        tv_allmoney = findViewById(R.id.tv_allmoney);
        tv_commodityprice = findViewById(R.id.tv_commodityprice);
        tv_transactionstatus = findViewById(R.id.tv_transactionstatus);
        tv_allmoney = findViewById(R.id.tv_allmoney);
        tv_ordernumber = findViewById(R.id.tv_ordernumber);
        tv_tradenumber = findViewById(R.id.tv_tradenumber);
        tv_data = findViewById(R.id.tv_data);
        lv_timelist = findViewById(R.id.lv_timelist);
        lv_list = findViewById(R.id.lv_list);
        back_btn = findViewById(R.id.back_btn);
        tv_liuyan = findViewById(R.id.tv_liuyan);
        sc_scrollview = findViewById(R.id.sc_scrollview);

        // The timeline list gets an empty adapter up front, so a reply only has to hand it new
        // data.
        expressAdapter = new RefundExpressAdapter(context);
        lv_timelist.setAdapter(expressAdapter);

        rel_delivery_name = findViewById(R.id.rel_delivery_name);
        rel_delivery_phone = findViewById(R.id.rel_delivery_phone);
        tv_delivery_name = findViewById(R.id.tv_delivery_name);
        tv_delivery_really_name = findViewById(R.id.tv_delivery_really_name);
        tv_delivery_phone = findViewById(R.id.tv_delivery_phone);
        tv_delivery_really_phone = findViewById(R.id.tv_delivery_really_phone);

        // Both clicks are routed to this activity's onClick override below.
        tv_delivery_really_phone.setOnClickListener(this);
        back_btn.setOnClickListener(this);
    }


    public void initData() {
        getData();
    }

    public void getData() {
        RequestParams params = new RequestParams();
        // The token is read from preferences under the key "token", with a fixed default when none
        // is stored.
        params.put("member_token", PrefUtils.getString(context, "token", "1"));
        params.put("order_id", order_id);
        AsyncHttpManager.postString("https://api.shop.example/home/api/member_refund_detail", params, new StringHttpCallBack(context, false) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(int statusCode, String responseString) {
                try {
                    // Any exception from here to the end of the block is caught below and only
                    // printed. Examples are unparseable text, a missing code (unboxing null in the
                    // comparison throws) or a missing data object. The screen may then be left
                    // partly filled.
                    JSONObject jo = JSON.parseObject(responseString); //一般的JSON字符串转换，返回JSONObject对象
                    String msg = jo.getString("msg");
                    Integer code = jo.getInteger("code");

                    if (200 == code) {
                        JSONObject user_data = jo.getJSONObject("data");
                        order_sn = user_data.getString("order_sn");
                        tv_ordernumber.setText(order_sn);

                        String zhuangtai = user_data.getString("zhuangtai");
                        tv_transactionstatus.setText(zhuangtai);

                        // Both price fields show return_price with a ￥ prefix, so "12.50" is shown
                        // as "￥12.50".
                        String order_pay_amount = user_data.getString("return_price");
                        tv_commodityprice.setText("￥" + order_pay_amount);

                        String pay_amount = user_data.getString("return_price");
                        tv_tradenumber.setText("￥" + pay_amount);
                        //配送员姓名 + 电话
                        String delivery_name = user_data.getString("delivery_name");
                        String delivery_phone = user_data.getString("delivery_phone");
                        //快递公司 + 单号
                        String express_name = user_data.getString("express_name");
                        String express_num = user_data.getString("express_num");
                        // The two rows are hidden only when both names are empty. When both are
                        // present the courier branch wins. For example, an empty delivery_name
                        // with a non-empty express_name takes the express branch, sets isCanCall
                        // to false and puts the tracking number in the phone row.
                        if (TextUtils.isEmpty(delivery_name) && TextUtils.isEmpty(express_name)) {
                            rel_delivery_name.setVisibility(View.GONE);
                            rel_delivery_phone.setVisibility(View.GONE);
                        } else {
                            rel_delivery_name.setVisibility(View.VISIBLE);
                            rel_delivery_phone.setVisibility(View.VISIBLE);

                            if (!TextUtils.isEmpty(delivery_name)) {//配送员 + 电话
                                isCanCall = true;
                                tv_delivery_name.setText("配送员姓名: ");
                                tv_delivery_really_name.setText("" + delivery_name);
                                tv_delivery_phone.setText("配送员电话: ");
                                // A missing phone is shown as blank, and onClick then ignores taps
                                // on it.
                                tv_delivery_really_phone.setText(TextUtils.isEmpty(delivery_phone) ? "" : delivery_phone);
                            } else if (!TextUtils.isEmpty(express_name)) {//快递公司 + 单号
                                isCanCall = false;
                                tv_delivery_name.setText("快递公司: ");
                                tv_delivery_really_name.setText("" + express_name);
                                tv_delivery_phone.setText("快递单号: ");
                                // String concatenation turns a null express_num into the text
                                // "null".
                                tv_delivery_really_phone.setText("" + express_num);
                            }
                        }

                        String add_time = user_data.getString("refund_time");
                        // As above, a missing refund_time is shown as "null".
                        tv_data.setText("" + add_time);
                        //备注
                        String remarks = user_data.getString("remark");
                        // With an empty remark the view keeps whatever text the layout gave it.
                        if (!TextUtils.isEmpty(remarks)) {
                            tv_liuyan.setText("" + remarks);
                        }
                        RefundBean.GoodsListBean goodsListBean = new RefundBean.GoodsListBean();

                        //应退金额
                        String should_return_price = user_data.getString("should_return_price");

                        tv_allmoney.setText("￥" + should_return_price);

                        //商品列表
                        JSONArray goodslist = user_data.getJSONArray("goods_list");
                        // The goods array is parsed straight into bean objects. A missing
                        // goods_list throws and is caught below. A new adapter is built for each
                        // successful reply.
                        list = JSON.parseArray(goodslist.toJSONString(), RefundBean.GoodsListBean.class);
                        refundDetailAdapter = new RefundDetailAdapter(context);
                        refundDetailAdapter.setData(list);
                        lv_list.setAdapter(refundDetailAdapter);
                        //解决ScrollView里面嵌套ListView
                        reSetListViewHeight(lv_list);


                        //物流展示
                        JSONArray time_list = user_data.getJSONArray("order_time_list");
                        List<RefundBean.OrderTimeListBean> refundTimeBeans = new ArrayList<>();
                        // Each timeline entry copies only its AcceptTime and AcceptStation fields.
                        // A missing order_time_list throws and is caught below.
                        for (int i = 0; i < time_list.size(); i++) {
                            JSONObject time_data = time_list.getJSONObject(i);
                            RefundBean.OrderTimeListBean orderTimeListBean = new RefundBean.OrderTimeListBean();
                            orderTimeListBean.setAcceptTime(time_data.getString("AcceptTime"));
                            orderTimeListBean.setAcceptStation(time_data.getString("AcceptStation"));
                            refundTimeBeans.add(orderTimeListBean);
                        }
                        // An empty timeline leaves the adapter's previous entries on screen.
                        if (refundTimeBeans.size() > 0) {
                            expressAdapter.setDatas(refundTimeBeans);
                            expressAdapter.notifyDataSetChanged();

                        }
                    }


                    else if (202 == code) {

                        Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    }
                      else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_btn:

                finish();
                break;
            case R.id.tv_delivery_really_phone:
                String phone = tv_delivery_really_phone.getText().toString();
                // A dial is offered only when the row holds text and that text came from the
                // courier branch. This keeps a tracking number from being dialled.
                if (!TextUtils.isEmpty(phone) && isCanCall) {
                    showPhoneDialog(phone);
                }
                break;
        }
    }

    /**
     * Sizes a ListView so it shows all its rows without scrolling itself, so it can sit inside the
     * ScrollView. A fresh view is built for each row (no recycled view) and measured with
     * unspecified size specs. The row heights are summed, and one divider is added per gap between
     * rows. For example, three rows of 100 px with 2 px dividers give 300 + 2 × 2 = 304 px.
     * Returns without change when no adapter is set.
     */
    public static void reSetListViewHeight(ListView listView) {
        // 如果没有设置数据适配器，则ListView没有子项，返回。
        ListAdapter listAdapter = listView.getAdapter();
        if (null == listAdapter) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            //计算子项View 的宽高
            listItem.measure(0, 0);
            //统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        params.height = listView.getDividerHeight() * (listAdapter.getCount() - 1)
                + totalHeight;
        // Setting the params again asks the view to lay itself out with the new height.
        listView.setLayoutParams(params);
    }


    //显示拨打电话弹框
    private void showPhoneDialog(final String phone) {
        View dialog_view = View.inflate(context, R.layout.dialog_phone, null);
        // The dialog is shown before its buttons are wired. This still works because the listeners
        // are attached to the same inflated view it displays.
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, dialog_view, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        // Touching outside does not close it, so only the confirm and cancel buttons dismiss it.
        roundCornerDialog.setCanceledOnTouchOutside(false);
        TextView tv_logout_confirm = dialog_view.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = dialog_view.findViewById(R.id.tv_logout_cancel);
        TextView tv_message =  dialog_view.findViewById(R.id.tv_message);
        // The number is placed in the prompt so the user can check it before confirming.
        tv_message.setText("确认给 " + phone + " 拨打电话吗?");

        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialer is launched first and then the dialog is closed. Cancel only closes
                // it.
                callPhone(phone);
                roundCornerDialog.dismiss();
            }
        });
        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                roundCornerDialog.dismiss();
            }
        });
    }


    //拨打电话
    private void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }


    /**
     * token过期，清除本地数据，跳转到登录界面
     */
    public void goToLogin(){

        // Local data is cleared first so the login screen starts without the stale token.
        DataClear.DataClear(RefundActivity.this);
        Intent intent=new Intent(RefundActivity.this,MvpLoginActivity.class);
        startActivity(intent);

    }
}
