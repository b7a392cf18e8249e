/*
 * Password-change screen built from three fields: old password, new password and confirmation. A
 * single TextWatcher re-evaluates all three on every edit: it shows or hides each clear icon and
 * enables submit only when every field holds more than five characters. submit() rejects blank
 * values after trimming, then passes the trio to the presenter. The presenter reports back through
 * the ChangePassWordContract callbacks: success closes the screen, and a token error sends the
 * user to login.
 */
package com.lannenex.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.contract.ChangePassWordContract;
import com.lannenex.shop.presenter.ChangePassWordPresenter;
import com.lannenex.shop.util.DataClear;

/**
 * 密码修改
 */
public class MvpChangePasswordActivity extends MvpBaseActivity implements View.OnClickListener, TextWatcher, ChangePassWordContract.IChangePassCallBack {

    private EditText et_old_pass,//旧密码
            et_new_pass,//新密码
            et_reset_pass;//确认新密码
    private ImageView iv_clear,//删除
            iv_clear1,//删除
            iv_clear2;//删除
    private Button bt_submit;//确认修改
    /**
     * Written only by afterTextChanged, and read in onClick to decide whether a submit tap does
     * anything.
     */
    private boolean isCommit;//是否可以提交
    private ImageView iv_back;//返回
    private ChangePassWordPresenter changePassWordPresenter;
    private Context mContext;
    private boolean print1;
    private boolean print2;
    private boolean print3;

    @Override
    protected int setLayoutId() {
        // mContext is assigned here rather than in initView.
        mContext = this;
        return R.layout.act_password;
    }

    @Override
    public void initView() {
        // 沉浸式状态栏
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // 状态栏字体设置为深色
        StatusBarUtil.setLightMode(this);
        et_old_pass = (EditText) findViewById(R.id.et_old_pass);
        et_new_pass = (EditText) findViewById(R.id.et_new_pass);
        et_reset_pass = (EditText) findViewById(R.id.et_reset_pass);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        iv_clear1 = (ImageView) findViewById(R.id.iv_clear1);
        iv_clear2 = (ImageView) findViewById(R.id.iv_clear2);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        iv_back = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    public void initData() {
        changePassWordPresenter = new ChangePassWordPresenter(this);
        changePassWordPresenter.setChangePassWordCallBack(this);
    }

    @Override
    public void initEvent() {
        iv_clear1.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // The same watcher serves all three fields, and afterTextChanged recomputes the state of
        // every field whichever one changed.
        et_old_pass.addTextChangedListener(this);
        et_new_pass.addTextChangedListener(this);
        et_reset_pass.addTextChangedListener(this);
        iv_clear.setOnClickListener(this);
        iv_clear1.setOnClickListener(this);
        iv_clear2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_submit:
                // While isCommit is false, a tap on submit is ignored with no message.
                if (isCommit) {
                    submit();
                }
                break;
            case R.id.iv_clear:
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

    /***
     * 提交修改
     *
     *
     *
     * */
    private void submit() {
        // The values are trimmed, but the length gate in afterTextChanged counts raw characters.
        // Six spaces in a field enable the button, yet trim to empty here and produce the
        // empty-field toast.
        String oldPass = et_old_pass.getText().toString().trim();
        String newPass = et_new_pass.getText().toString().trim();
        String resetPass = et_reset_pass.getText().toString().trim();
        if (TextUtils.isEmpty(oldPass)) {
            Toast.makeText(this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(newPass)) {
            Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(resetPass)) {
            Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            if (changePassWordPresenter != null) {
                // The trimmed values are passed in the order old, new, confirmation.
                changePassWordPresenter.setChangePassWord(oldPass, newPass, resetPass);
            }
        }
    }

    /***
     * 密码什么时候变化
     * */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (et_old_pass.length() > 0) {
            iv_clear.setVisibility(View.VISIBLE);
        } else {
            iv_clear.setVisibility(View.GONE);
        }
        if (et_new_pass.length() > 0) {
            iv_clear1.setVisibility(View.VISIBLE);
        } else {
            iv_clear1.setVisibility(View.GONE);
        }
        if (et_reset_pass.length() > 0) {
            iv_clear2.setVisibility(View.VISIBLE);
        } else {
            iv_clear2.setVisibility(View.GONE);
        }
        // More than 5 means at least 6 characters in each field. For example, lengths 6, 6 and 5
        // leave the button white and isCommit false.
        if (et_old_pass.length()>5 && et_new_pass.length()>5 && et_reset_pass.length()>5){
            bt_submit.setBackgroundResource(R.drawable.rect_green);
            isCommit=true;
        }else {
            bt_submit.setBackgroundResource(R.drawable.rect_white);
            isCommit=false;
        }
    }

    @Override
    public void ChangePassSuccess(String message) {
        // Shows the server's message and closes the screen on success.
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void TokenChangePassError(String message) {
        // A token error shows a fixed re-login message, then clears stored data through goToLogin.
        Toast.makeText(this,"登陆失效,请重新登陆...",Toast.LENGTH_SHORT).show();
        goToLogin();
    }

    @Override
    public void ParamsChangePassError(String message) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void ServerErrors() {

    }

    @Override
    public void NetWorkError() {

    }

    public void goToLogin() {
        // DataClear runs before the login screen starts. This screen is not finished and stays
        // beneath it.
        DataClear.DataClear(this);
        startActivity(new Intent(this, MvpLoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (changePassWordPresenter != null){
           // Detaches the callback so late presenter responses do not reach a destroyed activity.
           changePassWordPresenter.unChangePassWordCallBack();
        }
    }
}
