/*
 * Confirmation screen after a payment. initView shows the "money" extra as the paid amount or
 * hides that line. The order button opens the order list on the 待发货 page and the home button opens
 * the main screen with newtag "1". Both finish this screen afterwards.
 */
package com.lannenex.shop.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_order_list.ui.activity.MvpOrderActivity;

/**
 * 支付成功
 * Shows the paid amount from the "money" extra (left out when the caller had none) and leads to
 * the orders waiting for delivery or back to the home tab.
 */
public class PaySuccessActivity extends MvpBaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_money;
    private Button bt_order;
    private Button bt_home;

    @Override
    protected int setLayoutId() {
        return R.layout.act_pay_success;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);
        iv_back = findViewById(R.id.iv_back);
        tv_money = findViewById(R.id.tv_money);
        bt_order = findViewById(R.id.bt_order);
        bt_home = findViewById(R.id.bt_home);
        String money = getIntent().getStringExtra("money");
        // A null or empty amount hides the line rather than showing "实付款：￥" with nothing after it.
        if (!TextUtils.isEmpty(money)) {
            tv_money.setText("实付款：￥" + money);
        } else {
            tv_money.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        iv_back.setOnClickListener(this);
        bt_order.setOnClickListener(this);
        bt_home.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_order:
                // orderAll "3" opens the 待发货 page, where a paid order goes next.
                Intent intent = new Intent(this, MvpOrderActivity.class);
                intent.putExtra("orderAll", "3");
                startActivity(intent);
                // Finishing here keeps Back on the orders page from returning to this
                // confirmation.
                finish();
                break;
            case R.id.bt_home:
                Intent home = new Intent(this, MvpMainActivity.class);
                // The main screen receives newtag "1"; this screen then closes so it is not left
                // on the stack.
                home.putExtra("newtag", "1");
                startActivity(home);
                finish();
                break;
            default:
                break;
        }
    }
}
