/*
 * Loads the vouchers that can be used for an order price and lists them. init reads the price from
 * the fragment's arguments and finds the list view. getData runs from initData and again on every
 * hide or show. It posts the token, price and voucher_id; a 200 reply puts the data.can_use array
 * into a fresh adapter, a 202 reply clears stored data and opens the login screen, and any other
 * code shows the server's msg.
 */
package com.lannenex.shop.fragment.OrderCouponfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.adapter.UseOrderCouponAdapter;
import com.lannenex.shop.base.BaseFragment;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import testbean.OrderVoucherBean;

public class UseOrderCouponFragment extends BaseFragment {


    private Context context;
    private Bundle bundle;
    private ListView lv_list;
    /**
     * Replaced as a whole on each successful load rather than appended to, so repeated loads never
     * duplicate entries.
     */
    private List<OrderVoucherBean.CanUseBean> list=new ArrayList<>();
    private UseOrderCouponAdapter useOrderCouponAdapter;
    private String price;
    private String voucher_id;


    @Override
    protected void init(View view) {
        context=getActivity();
        // The fragment must be created with arguments; with none, bundle is null and reading price
        // throws.
        bundle = this.getArguments();
        price = bundle.getString("price");

        lv_list=(ListView)view.findViewById(R.id. lv_list);

    }

    @Override
    protected void initData() {
        getData();
    }

    public void  getData(){
        RequestParams params = new RequestParams();
        params.put("member_token", PrefUtils.getString(context,"token","1"));
        params.put("price", price);
        params.put("voucher_id", voucher_id);
        AsyncHttpManager.postString("https://api.shop.example/home/api/order_voucher_list", params, new StringHttpCallBack(context,true) {
            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject jsonObject = JSON.parseObject(content);
                String msg = jsonObject.getString("msg");
                // A missing code or data object throws inside this try and is only printed, which
                // leaves the previous list and adapter on screen.
                try {
                    if (200 == jsonObject.getInteger("code")){
                        JSONArray can_use= jsonObject.getJSONObject("data").getJSONArray("can_use");
                        list= JSON.parseArray(can_use.toJSONString(), OrderVoucherBean.CanUseBean.class);
                        // A new adapter is built for each response, so the list view always shows
                        // exactly the latest can_use array.
                        useOrderCouponAdapter=new UseOrderCouponAdapter(context);
                        useOrderCouponAdapter.setData(list);
                        lv_list.setAdapter(useOrderCouponAdapter);

                    }else if (202 == jsonObject.getInteger("code")){
                        Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    }else {
                        Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(context, "网络连接失败...", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_useordercoupon;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both branches reload, so the list is fetched again each time the fragment is hidden or
        // shown, as well as once from initData.
        if (hidden){
            getData();
        }else {
            getData();
        }

    }

    public void  goToLogin(){
        DataClear.DataClear(context);
        Intent intent=new Intent(context,MvpLoginActivity.class);
        startActivity(intent);

    }


}
