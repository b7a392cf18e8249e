/*
 * Hosts MvpShopCarFragment in R.id.contents and passes it the launch intent's "intentType" extra
 * as an argument of the same name. onNewIntent records three other extras in fields. The fragment
 * is built only in initData, from intentType alone.
 */
package com.lannenex.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.fragment.mvpfragment.MvpShopCarFragment;

public class MvpShopCarActivity extends MvpBaseActivity implements View.OnClickListener {

    private static final String TAG = "MvpMainActivity1";

    private Context mContext;

    private FrameLayout contents;

    private MvpShopCarFragment shopCarFragment;

    private FragmentTransaction fragmentTransaction;

    private String intentType;

    private String select_address;

    private String goodDetail;

    private String fromNewGoodDetailGoodid;

    private String intentTag;

    @Override
    protected int setLayoutId() {
        mContext = this;
        return R.layout.act_mvp_shop_cart;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);

        contents = (FrameLayout) findViewById(R.id.contents);


        Intent intent = getIntent();
        // initData reads intentType into the fragment bundle, so this read has to happen first. A
        // missing extra is stored as null.
        intentType = intent.getStringExtra("intentType");

    }

    @Override
    protected void onNewIntent(Intent intent) {

        // onNewIntent does not call setIntent, so getIntent keeps returning the launch intent.
        // These extras live only in the fields, and any absent one becomes null.
        select_address = intent.getStringExtra("selectaddress");

        fromNewGoodDetailGoodid = intent.getStringExtra("fromNewGoodDetailGoodid");

        goodDetail = intent.getStringExtra("goodDetail");

    }

    @Override
    public void initData() {
        shopCarFragment = new MvpShopCarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intentType", intentType);
        shopCarFragment.setArguments(bundle);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Each initData call replaces whatever fragment R.id.contents holds with a new one.
        fragmentTransaction.replace(R.id.contents, shopCarFragment).show(shopCarFragment).commit();
    }

    @Override
    public void initEvent() {
    }


    @Override
    public void onClick(View v) {
        v.getId();

    }
}
