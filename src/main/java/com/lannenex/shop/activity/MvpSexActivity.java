/*
 * Lets the user pick one of two options, marked by the zuo1 and zuo2 indicators, and saves the
 * choice through ChangeSexPresenter. The current value arrives as the "sex" intent extra and is
 * shown by checkSex. rel_man and rel_woman set the field to "1" or "2", and tv_baocun sends it.
 * Success returns result code 379 and finishes; a token error clears local data and opens the
 * login screen.
 */
package com.lannenex.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.contract.IChangeSexContract;
import com.lannenex.shop.presenter.ChangeSexPresenter;
import com.lannenex.shop.util.DataClear;

/**
 * 性别
 */
public class MvpSexActivity extends MvpBaseActivity implements View.OnClickListener, IChangeSexContract.IChangeSexCallBack {

    private ImageView iv_back;

    private TextView tv_baocun;

    private ImageView zuo1;

    private ImageView zuo2;

    private RelativeLayout rel_man;

    private RelativeLayout rel_woman;

    /**
     * Holds "1" or "2" once a row is tapped. It may be null or empty from the intent, and then
     * commit sends nothing.
     */
    private String sex;

    private Context mContext;

    private ChangeSexPresenter changeSexPresenter;

    @Override
    protected int setLayoutId() {
        // mContext is assigned here as a side effect, before the layout id is returned.
        mContext = this;
        return R.layout.act_sex;
    }

    @Override
    public void initView() {

        // The intent is read before any view is bound. checkSex runs only after zuo1 and zuo2 are
        // bound, because it dereferences them.
        Intent intent = getIntent();
        if (intent != null) {
            sex = intent.getStringExtra("sex");
        }
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        //更改状态栏字体颜色
        StatusBarUtil.setLightMode(this);

        rel_man = (RelativeLayout) findViewById(R.id.rel_man);

        rel_woman = (RelativeLayout) findViewById(R.id.rel_woman);

        zuo1 = (ImageView) findViewById(R.id.zuo1);

        zuo2 = (ImageView) findViewById(R.id.zuo2);

        iv_back = (ImageView) findViewById(R.id.iv_back);

        tv_baocun = (TextView) findViewById(R.id.tv_baocun);

        checkSex(sex);
    }

    @Override
    public void initData() {
        changeSexPresenter = new ChangeSexPresenter(this);
        changeSexPresenter.setChangeSexCallBack(this);
    }


    @Override
    public void initEvent() {
        rel_man.setOnClickListener(this);
        rel_woman.setOnClickListener(this);
        tv_baocun.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_baocun:
                commit();
                break;
            case R.id.rel_man:
                sex = "1";
                checkSex(sex);
                break;
            case R.id.rel_woman:
                sex = "2";
                checkSex(sex);
                break;
            default:
                break;
        }

    }

    public void checkSex(String sex) {
        // Any non-empty value other than "1" shows zuo2, so "2" and unexpected values look the
        // same. Null or empty leaves both indicators as the layout sets them.
        if (!TextUtils.isEmpty(sex)) {
            if ("1".equals(sex)) {
                zuo1.setVisibility(View.VISIBLE);
                zuo2.setVisibility(View.GONE);
            } else {
                zuo1.setVisibility(View.GONE);
                zuo2.setVisibility(View.VISIBLE);
            }
        }

    }

    private void commit() {
        // Sends nothing when there is no presenter or no chosen value, and shows no message in
        // that case.
        if (changeSexPresenter != null) {
            if (!TextUtils.isEmpty(sex)) {
                changeSexPresenter.changeSex(sex);
            }
        }
    }


    @Override
    public void getChangeSexSuccess(String message, String data) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, MvpChangeInformActivity.class);
        // Result code 379 goes back to the caller. The intent naming MvpChangeInformActivity is
        // only result data and is never started.
        setResult(379, intent);
        finish();
    }

    @Override
    public void ChangeSexTokenError(String message) {
        Toast.makeText(this, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
        goToLogin();
    }

    @Override
    public void ChangeSexParamsError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void ServerErrors() {

    }

    @Override
    public void NetWorkError() {

    }

    public void goToLogin() {
        // Clears stored data through DataClear, then starts MvpLoginActivity without finishing
        // this activity.
        DataClear.DataClear(this);
        Intent intent2 = new Intent();
        intent2.setClass(this, MvpLoginActivity.class);
        startActivity(intent2);
    }

    /**
     * 销毁监听
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity as the presenter's callback after the base teardown.
        if (changeSexPresenter != null) {
            changeSexPresenter.unSetChangeSexCallBack();
        }
    }
}
