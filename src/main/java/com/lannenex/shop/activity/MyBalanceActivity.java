/*
 * Shows the member's account balance and a list of balance records from the server, and lets the
 * member start a recharge. getData posts the saved token; on a 200 code it fills the amount text
 * and gives the parsed records to the adapter, and on a 202 code it clears stored data and opens
 * login. The recharge dialog keeps the typed amount in the money field and checks it when confirm
 * is tapped. A valid amount is passed as the "mybalance" extra to PaymentBalanceActivity.
 */
package com.lannenex.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.MyBalaceAdapter;
import com.lannenex.shop.base.BaseActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.view.RoundCornerDialog;

import java.util.List;

import testbean.BalanceBean;

public class MyBalanceActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private RelativeLayout back_btn;
    private Button bt_chongzhi;
    private TextView tv_money;
    private MyBalaceAdapter myBalaceAdapter;
    private ListView lv_content;
    /**
     * Records from the last successful fetch; each 200 response replaces the whole list rather
     * than appending to it.
     */
    private List<BalanceBean.ListBean> list;
    private ImageView iv_notice;
    /**
     * Trimmed amount text last typed in the recharge dialog, read by the confirm button.
     */
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mybalace);
        context = this;
        // init already calls getData, and onResume calls it too; each response replaces the shown
        // balance and records.
        init();
        getData();
    }

    private void init() {
        lv_content = findViewById(R.id.lv_content);
        back_btn = findViewById(R.id.back_btn);
        tv_money = findViewById(R.id.tv_money);
        bt_chongzhi = findViewById(R.id.bt_chongzhi);
        iv_notice = findViewById(R.id.iv_notice);
        back_btn.setOnClickListener(this);
        bt_chongzhi.setOnClickListener(this);
        iv_notice.setOnClickListener(this);

        // The adapter is created here but is set on the ListView only after the first successful
        // response.
        myBalaceAdapter = new MyBalaceAdapter(context);

        getData();
    }

    public void getData() {
        RequestParams params = new RequestParams();
        // With no saved token the literal "1" is sent in its place.
        params.put("member_token", PrefUtils.getString(context, "token", "1"));
        AsyncHttpManager.postString("https://api.shop.example/home/api/member_balance_list", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String json) {
                JSONObject obj = JSON.parseObject(json);
                String msg = obj.getString("msg");
                // Code 200 is success and 202 means the login is no longer valid; any other code
                // shows the server's msg text.
                if (200 == obj.getIntValue("code")) {
                    JSONObject data = obj.getJSONObject("data");
                    JSONArray list = data.getJSONArray("list");
                    tv_money.setText(data.getString("balance"));
                    // The array is written back to a JSON string and parsed into typed beans; the
                    // field is reached through MyBalanceActivity.this because the local variable
                    // list hides it.
                    MyBalanceActivity.this.list = JSON.parseArray(list.toJSONString(), BalanceBean.ListBean.class);
                    myBalaceAdapter.setData(MyBalanceActivity.this.list);
                    //绑定数据
                    lv_content.setAdapter(myBalaceAdapter);
                } else if (202 == obj.getIntValue("code")) {
                    // Stored user data is cleared before the login screen opens; this activity is
                    // not finished, so it stays on the back stack.
                    DataClear();
                    Intent intent = new Intent(context, MvpLoginActivity.class);
                    startActivity(intent);
                    Toast.makeText(context, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.bt_chongzhi:
                // iv_notice is registered with this listener but has no case here, so tapping it
                // does nothing.
                showRechargeDialog();


                break;
        }
    }

    private void showRechargeDialog() {
        View view = View.inflate(context, R.layout.dialog_inputyue, null);
        //dialog 圆角效果
        RoundCornerDialog dialog_shanchu = new RoundCornerDialog(context,
                0, 0, view, R.style.RoundCornerDialog);
        dialog_shanchu.show();
        // Taps outside the dialog do not close it.
        dialog_shanchu.setCanceledOnTouchOutside(false);

        EditText et_input = view.findViewById(R.id.et_input);
        Button bt_queding = view.findViewById(R.id.bt_queding);
        Button bt_cancel = view.findViewById(R.id.bt_cancel);
        money = "";


        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String trim = editable.toString().trim();

                // money is a field, not local to the dialog. It is cleared when the dialog opens
                // and then changes on edits.
                money = trim;
            }
        });


        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order and the first match wins: "" is empty, "0" is zero, "05"
                // fails the leading-zero test while "0.5" passes it, "." and ".01" are rejected as
                // text, and "0.001" parses below 0.01.
                if (TextUtils.isEmpty(money)) {
                    Toast.makeText(context, "不能输入为空，请重新输入", Toast.LENGTH_SHORT).show();
                } else if ("0".equals(money)) {
                    Toast.makeText(context, "不能输入0元，请重新输入", Toast.LENGTH_SHORT).show();
                } else if ("0".equals(String.valueOf(money.charAt(0)))&&!".".equals(String.valueOf(money.charAt(1)))) {
                    Log.d("字符串", String.valueOf(money.charAt(0))+"+"+String.valueOf(money.charAt(1)));
                    Toast.makeText(context, "输入格式不对，请重新输入", Toast.LENGTH_SHORT).show();
                }else if(".".equals(money)) {
                    Toast.makeText(context, "输入格式不对，请重新输入", Toast.LENGTH_SHORT).show();
                }else if(".01".equals(money)){
                    Toast.makeText(context, "输入格式不对，请重新输入", Toast.LENGTH_SHORT).show();
                }   else if (0.01 > Double.parseDouble(money)) {
                    Toast.makeText(context, "最少输入0.01元，请重新输入", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog closes before the payment screen opens, and the checked text is
                    // passed on as a string.
                    dialog_shanchu.dismiss();

                    Intent intent = new Intent(context, PaymentBalanceActivity.class);
                    intent.putExtra("mybalance", money);
                    startActivity(intent);
                }


            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_shanchu.dismiss();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the foreground, such as after the payment screen closes, so the
        // balance and records are fetched again.
        getData();
    }

    public void DataClear() {
        // Does nothing if onCreate has not yet set context.
        if (context != null) {
            com.lannenex.shop.util.DataClear.DataClear(context);
        }
    }
}
