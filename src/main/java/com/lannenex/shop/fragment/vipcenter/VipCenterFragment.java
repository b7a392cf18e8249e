/*
 * Shows the member's current VIP card and sends the member to MyMemberActivity to open or renew
 * it. getData posts the stored token to the card endpoint; a 200 reply fills the name, price and
 * remark and marks the member as VIP, and display() then labels the button 续费 or 立即开通. A 202 reply
 * clears local data and opens login, and the page reloads on every hide or show change.
 */
package com.lannenex.shop.fragment.vipcenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MyMemberActivity;
import com.lannenex.shop.base.BaseFragment;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;

/**
 * 我的会员
 */

public class VipCenterFragment extends BaseFragment {


    /**
     * 立即开通
     */
    private Button bt_openimmediately;
    private Context context;
    /**
     * Listener stored by setCallchange for the Callchange interface declared below.
     */
    public Callchange callchange;
    private TextView tv_name;
    private TextView tv_price;
    private TextView tv_remark;
    /**
     * True only when the last 200 reply carried a readable card_detail; it decides the button
     * label in display().
     */
    private boolean isVip;

    @Override
    protected void init(View view) {
        context = getActivity();
        bt_openimmediately = (Button) view.findViewById(R.id.bt_openimmediately);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_remark = (TextView) view.findViewById(R.id.tv_remark);

        bt_openimmediately.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getData();

    }

    public void display() {
        if (isVip) {
            bt_openimmediately.setText("续费");
        } else {
            bt_openimmediately.setText("立即开通");
        }
    }

    public void getData() {
        RequestParams params = new RequestParams();
        params.put("member_token", PrefUtils.getString(context, "token", "1"));
        AsyncHttpManager.postString("https://api.shop.example/home/api/card_myself_vip", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                JSONObject jobj = JSON.parseObject(responseString);
                String msg = jobj.getString("msg");
                // getIntValue returns 0 when code is missing, so such a reply shows the message
                // toast instead of throwing.
                if (200 == jobj.getIntValue("code")) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    JSONObject data = jobj.getJSONObject("data");
                    // A missing card_detail makes the first getString throw, which sets isVip
                    // false so the button reads 立即开通; the toast with msg has already shown.
                    try {
                        JSONObject card_detail = data.getJSONObject("card_detail");
                        tv_name.setText(card_detail.getString("name"));
                        tv_price.setText(card_detail.getString("price"));
                        tv_remark.setText(card_detail.getString("remark"));
                        isVip = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        isVip = false;
                    }
                    display();
                } else if (202 == jobj.getIntValue("code")) {
                    //重新登录
                    DataClear();
                    Intent intent = new Intent(context, MvpLoginActivity.class);
                    context.startActivity(intent);
                    Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();

            }
        });


    }

    public void onClick(View v) {
        super.onClick(v);
        // The switch tests the button id itself, so every click that reaches this method opens
        // MyMemberActivity.
        switch (R.id.bt_openimmediately) {
            case R.id.bt_openimmediately:
                startActivity(new Intent(getActivity(), MyMemberActivity.class));
                break;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_vipcenter;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both branches reload, so the card details refresh on hiding as well as on showing.
        if (hidden) {
            getData();
        } else {
            getData();
        }
    }

    public void setCallchange(Callchange call) {
        this.callchange = call;
    }

    public interface Callchange {
        public void change(int position);
    }
    /**
     * 清除数据
     */
    public void DataClear() {
        // Clearing is skipped if init hasn't set the context.
        if (context != null) {
            DataClear.DataClear(context);
        }
    }
}
