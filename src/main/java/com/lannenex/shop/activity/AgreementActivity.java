/*
 * Shows the user agreement: a fixed title and one line of text in the shared layout, with a back
 * control that closes the screen.
 */
package com.lannenex.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.base.BaseActivity;

/**
 * 用户协议
 * Shares act_agreement with the privacy policy screen; only the title and the line differ.
 */
public class AgreementActivity extends BaseActivity {

    private RelativeLayout iv_back;
    private TextView textView1;
    private TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_agreement);
        iv_back = findViewById(R.id.iv_back);
        textView1 = findViewById(R.id.textView1);
        tv_content = findViewById(R.id.tv_content);
        textView1.setText("用户协议");
        tv_content.setText("注册即表示您已阅读并同意本用户协议。");
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back control is the only view given this listener.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
