/*
 * Loads the card_balance records for the saved token and shows them in a list. init wires the back
 * button and an empty adapter, then calls getData, which posts the token and, on code 200, parses
 * data.card_balance into RecordBean.CardBalanceBean items for the adapter. Code 202 calls
 * goToLogin, and any other code or a network failure shows a toast.
 */
package com.lannenex.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.RecordAdapter;
import com.lannenex.shop.base.BaseActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import testbean.RecordBean;

//充值记录
public class RechargeRecordActivity extends BaseActivity {

    private RecordAdapter recordAdapter;
    /**
     * Replaced by a new list on each successful load, and that new list is what the adapter
     * receives.
     */
    private List<RecordBean.CardBalanceBean> list;
    private Context context;
    private RelativeLayout back_btn;
    private ListView lv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rechargerecord);
        context = this;
        init();
    }

    public void init() {
        lv_content = findViewById(R.id.lv_content);
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        list = new ArrayList<>();
        recordAdapter = new RecordAdapter(context);
        lv_content.setAdapter(recordAdapter);
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    public void getData() {
        RequestParams params = new RequestParams();
        // Sent under member_token, not token; "1" is used when no token is saved.
        params.put("member_token", PrefUtils.getString(context, "token", "1"));
        AsyncHttpManager.postString("https://api.shop.example/home/api/use_balancecard_list", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject resultJson = JSON.parseObject(content);
                String msg = resultJson.getString("msg");
                // getIntValue gives 0 when code is missing, so such a response falls to the last
                // branch and shows msg.
                if (200 == resultJson.getIntValue("code")) {
                    JSONObject jsonObject = resultJson.getJSONObject("data");
                    JSONArray jsonArray = jsonObject.getJSONArray("card_balance");
                    // The array is written back to JSON text and parsed into typed beans in one
                    // call.
                    list = JSON.parseArray(jsonArray.toJSONString(), RecordBean.CardBalanceBean.class);
                    recordAdapter.setData(list);
                    recordAdapter.notifyDataSetChanged();
                } else if (202 == resultJson.getIntValue("code")) {
                    Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                    goToLogin();
                } else {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void goToLogin() {
        // The list screen is not finished, so it stays on the back stack under the login screen.
        DataClear.DataClear(this);
        Intent intent = new Intent(this, MvpLoginActivity.class);
        startActivity(intent);
    }
}
