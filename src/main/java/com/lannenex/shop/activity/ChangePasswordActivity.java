/*
 * A form for changing the login password, with old, new and repeated-new fields, each with a clear
 * icon that is visible only while that field has text. One afterTextChanged handler serves all
 * three fields: it shows or hides the icons and turns the submit button green once every field
 * holds at least six characters. Submit() rejects empty fields, then posts the token and the three
 * trimmed values. The server's code decides the outcome: 200 closes the screen, 202 clears stored
 * data and opens login, and any other code shows the server message.
 */
package com.lannenex.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.base.NewBaseActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;

public class ChangePasswordActivity extends NewBaseActivity implements View.OnClickListener, TextWatcher {

    private TextView tv_username;
    private EditText et_old_pass, et_reset_pass, et_new_pass;
    private ImageView iv_clear, iv_clear1, iv_clear2, iv_back;
    private Context mContext;
    private Button bt_submit;
    private boolean print2, print3, print1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_password);
        mContext = this;
        init();
    }


    /**
     * The activity itself is the TextWatcher for all three fields. Because afterTextChanged cannot
     * tell which field changed, it recomputes every icon and the button colour.
     */
    public void init() {

        tv_username = (TextView) findViewById(R.id.tv_username);
        et_old_pass = (EditText) findViewById(R.id.et_old_pass);
        et_new_pass = (EditText) findViewById(R.id.et_new_pass);
        et_reset_pass =(EditText) findViewById(R.id.et_reset_pass);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        iv_clear1 = (ImageView) findViewById(R.id.iv_clear1);
        iv_clear2 = (ImageView) findViewById(R.id.iv_clear2);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_clear1.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        et_old_pass.addTextChangedListener(this);
        et_new_pass.addTextChangedListener(this);
        et_reset_pass.addTextChangedListener(this);

        iv_clear.setOnClickListener(this);
        iv_clear1.setOnClickListener(this);
        iv_clear2.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.bt_submit://提交表单

                Submit();

                break;

            case R.id.iv_clear://清空输入框
                et_old_pass.setText("");
                break;
            case R.id.iv_clear1:

                et_new_pass.setText("");
                break;
            case R.id.iv_clear2:
                et_reset_pass.setText("");
                break;

        }
    }

    /**
     * Checks the fields in order, old, new, then repeat, and stops at the first empty one with a
     * toast. Values are trimmed first, so a field of only spaces counts as empty.
     */
    private void Submit(){
        String oldpass = et_old_pass.getText().toString().trim();//旧密码
        String newpass = et_new_pass.getText().toString().trim();//新密码
        String repass = et_reset_pass.getText().toString().trim();//重复新密码

        if (oldpass.length() == 0) {
            Toast.makeText(mContext, "旧密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (newpass.length() == 0) {
            Toast.makeText(mContext, "新密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (repass.length() == 0) {
            Toast.makeText(mContext, "新密码不能为空", Toast.LENGTH_SHORT).show();
            return;

        }else{

            RequestParams params = new RequestParams();
            params.put("token", PrefUtils.getString(mContext, "token", "1"));
            params.put("password",oldpass);
            params.put("newpassword",newpass);
            params.put("repassword", repass);

            AsyncHttpManager.postString("https://api.shop.example/home/apitest/change_password", params, new StringHttpCallBack(mContext, false) {

                @Override
                public void onSuccess(int statusCode, String dat) {
                    JSONObject jsonObject = JSONObject.parseObject(dat);
                    String msg = jsonObject.getString("msg");
                    try {
                        if (200 == jsonObject.getInteger("code")) {

                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

                            // The button goes back to the white background before the screen
                            // closes after a successful change.
                            bt_submit.setBackgroundResource(R.drawable.rect_white);

                            finish();
                        }else if (202 == jsonObject.getInteger("code")) {//登陆失效

                            // Login expired: stored user data is cleared, then the login screen is
                            // started without finishing this one.
                            DataClear();

                            Intent intent = new Intent(mContext, MvpLoginActivity.class);
                            startActivity(intent);
                            Toast.makeText(mContext, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
                        } else {

                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {


                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable error, String content) {

                    Toast.makeText(mContext, "网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();


                }
            });

        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {


        // The clear icons are driven by text length alone, so clearing a field through its icon
        // hides that icon again on the next text change.
        if (et_old_pass.length()>0){

            iv_clear.setVisibility(View.VISIBLE);

        }else {

            iv_clear.setVisibility(View.GONE);

        }

        if (et_new_pass.length()>0){

            iv_clear1.setVisibility(View.VISIBLE);

        }else {

            iv_clear1.setVisibility(View.GONE);

        }

        if (et_reset_pass.length()>0){

            iv_clear2.setVisibility(View.VISIBLE);

        }else {

            iv_clear2.setVisibility(View.GONE);

        }

        // The condition length > 5 means at least six characters in each field. For example,
        // lengths 6, 6 and 5 keep the button white. Only the background changes; the click
        // listener stays attached either way.
        if (et_old_pass.length() > 5 && et_new_pass.length() > 5 && et_reset_pass.length() > 5) {

            bt_submit.setBackgroundResource(R.drawable.rect_green);


        }else {

            bt_submit.setBackgroundResource(R.drawable.rect_white);

        }
    }


    /**
     * Clears stored user data through the utility, and only if the Context was set in onCreate.
     */
    public void DataClear(){

        if (mContext!=null){
            DataClear.DataClear(mContext);
        }

    }
}
