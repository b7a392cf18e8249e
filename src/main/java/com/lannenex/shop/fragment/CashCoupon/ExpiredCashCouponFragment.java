/*
 * Loads the member's vouchers of request type "1" from the server and lists them, or shows an
 * empty-state layout when none come back. init stores the context and the two views. initData and
 * each hidden-state change then call getData. Its asynchronous success callback replaces list,
 * builds a new adapter, sets isHaveCard and calls display. A reply code of 202 clears stored data
 * through DataClear and opens the login screen. Any other non-200 code only shows the reply's msg.
 */
package com.lannenex.shop.fragment.CashCoupon;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.adapter.cashcouponadapter.ExpiredCashCouponAdapter;
import com.lannenex.shop.base.BaseFragment;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import testbean.CashCoupon;

public class ExpiredCashCouponFragment extends BaseFragment {
    private ListView lv_list;
    private Context context;
    /**
     * Replaced rather than appended to on each successful fetch, so reloading never duplicates
     * entries.
     */
    private List<CashCoupon.VoucherDetailBean> list = new ArrayList<>();
    private ExpiredCashCouponAdapter expiredCashCouponAdapter;
 private RelativeLayout rel_nohavecard;
    /**
     * Set only in the 200 branch of getData, just before display reads it. When true, display
     * shows lv_list; when false, it shows rel_nohavecard.
     */
    private boolean isHaveCard=true;
    @Override
    protected void init(View view) {
// getData and its callback use this context for preferences, adapters, toasts and the login
// intent, so init must run before getData.
context=getActivity();
        lv_list=(ListView)view.findViewById(R.id.lv_list);
        rel_nohavecard=(RelativeLayout) view.findViewById(R.id.rel_nohavecard );
    }

    @Override
    protected void initData() {
        getData();
    }
    public void display(){
        if(isHaveCard){
            rel_nohavecard.setVisibility(View.GONE);
            lv_list.setVisibility(View.VISIBLE);
        }else{
            rel_nohavecard.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        }
    }
    public void getData(){
        RequestParams requestParams = new RequestParams();
        requestParams.put("member_token", PrefUtils.getString(context,"token","1"));
        requestParams.put("type","3");
        AsyncHttpManager.postString("https://api.shop.example/home/api/member_voucher_list", requestParams, new StringHttpCallBack(context,true) {
            @Override
            public void onSuccess(int statusCode, String response) {
                String msg;
                com.alibaba.fastjson.JSONObject rootJson = com.alibaba.fastjson.JSON.parseObject(response);
                msg= rootJson.getString("msg");
                // fastjson's getIntValue returns 0 when code is absent, so such a reply falls
                // through to the last branch and only shows msg.
                Integer code = rootJson.getIntValue("code");
                if (200 == code) {
                    com.alibaba.fastjson.JSONObject dataObj = rootJson.getJSONObject("data");
                    // A missing data object or a missing voucher_detail array becomes an empty
                    // array. For example, {"code":200,"data":{}} gives an empty list, isHaveCard
                    // false and the empty-state layout.
                    JSONArray data = dataObj != null && dataObj.getJSONArray("voucher_detail") != null ? dataObj.getJSONArray("voucher_detail") : new JSONArray();
                    list = JSON.parseArray(data.toJSONString(), CashCoupon.VoucherDetailBean.class);
                    if (list.size()!=0){
                        isHaveCard=true;
                    }else{
                        isHaveCard=false;
                    }
                    expiredCashCouponAdapter=new ExpiredCashCouponAdapter(context);
                    expiredCashCouponAdapter.setData(list);
                    lv_list.setAdapter(expiredCashCouponAdapter);
                    display();
                } else if(202 == code) {
                    DataClear();
                    Intent intent_login = new Intent(context, MvpLoginActivity.class);
                    context.startActivity(intent_login);
                    Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(int statusCode, Throwable error, String response) {
                Toast.makeText(context,"网络请求失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_expiredcashcoupon;
    }


    /**
     * Both branches call getData, so every hide or show sends a new request and redraws the list
     * from the reply.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){//对用户隐藏
            getData();
        }else{//对用户可见
            //请求数据
            getData();
        }
    }
    public void DataClear() {
        if (context != null) {
            com.lannenex.shop.util.DataClear.DataClear(context);
        }
    }
}
