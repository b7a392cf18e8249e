/*
 * Lets the member edit the nickname and saves it through ChangeNamePresenter. The field starts
 * with the nickname the app shows, which is the WeChat one for a WeChat login. Save rejects an
 * empty or blank entry, otherwise sends it. The result returns through the IChangeNameContract
 * callbacks. Success broadcasts the change and returns result 378. An expired token clears local
 * data and opens login.
 */
package com.lannenex.shop.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.contract.IChangeNameContract;
import com.lannenex.shop.presenter.ChangeNamePresenter;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;

/**
 * 昵称
 * Edits the member name. The presenter stores the new name in prefs; the callers reload from
 * prefs when this screen returns.
 */
public class NameActivity extends MvpBaseActivity implements View.OnClickListener, IChangeNameContract.IChangeNameCallBack {

    private ImageView iv_back;
    private TextView tv_baocun;
    private EditText et_name;
    private ChangeNamePresenter changeNamePresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.act_name;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        iv_back = findViewById(R.id.iv_back);
        tv_baocun = findViewById(R.id.tv_baocun);
        et_name = findViewById(R.id.et_name);
        // A WeChat login keeps its nickname under wx_nickname.
        String name = PrefUtils.getString(getApplicationContext(), "member_name", "");
        if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "weixindenglu", ""))) {
            name = PrefUtils.getString(getApplicationContext(), "wx_nickname", name);
        }
        et_name.setText(name);
        // Puts the cursor after the current name so typing appends.
        et_name.setSelection(et_name.getText().length());
    }

    @Override
    public void initData() {
        changeNamePresenter = new ChangeNamePresenter(this);
        changeNamePresenter.setChangeNameCallBack(this);
    }

    @Override
    public void initEvent() {
        iv_back.setOnClickListener(this);
        tv_baocun.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_baocun:
                // Trimming makes an entry of spaces count as empty, so it gets the prompt and is
                // never sent.
                String name = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
                } else if (changeNamePresenter != null) {
                    changeNamePresenter.changeName(name);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getChangeNameSuccess(String userName) {
        Toast.makeText(this, userName, Toast.LENGTH_SHORT).show();
        Intent mIntent = new Intent();
        // Screens registered for this action can refresh their display of the name.
        mIntent.setAction("shop.ui.activity.changeinfromation");
        sendBroadcast(mIntent);
        // The caller reads result code 378 as "name changed".
        setResult(378, new Intent());
        finish();
    }

    @Override
    public void ChangeNameParamsError(String Msg) {
        Toast.makeText(this, Msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void ChangeNameTokenError(String Msg) {
        // The token is no longer valid, so local data is cleared and login opened; this screen is
        // not finished and stays under the login screen.
        Toast.makeText(this, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
        DataClear.DataClear(this);
        startActivity(new Intent(this, MvpLoginActivity.class));
    }

    @Override
    public void ServerErrors() {
    }

    @Override
    public void NetWorkError() {
        Toast.makeText(this, "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity as the callback so a late response cannot reach a destroyed
        // screen.
        if (changeNamePresenter != null) {
            changeNamePresenter.unSetChangeNameCallBack();
        }
    }
}
