/*
 * Lets the user create a shipping address or edit an existing one, then posts it to the server.
 * initView reads an optional serialized AddressListBean from the extras under "AddressBean". When
 * one is present, it prefills the fields, keeps the bean's id and default flag, and switches the
 * title to edit mode. The region comes from AddressPickTask, whose callback stores the province,
 * city and county strings that the save request sends later. Save runs cheakforUp, which checks
 * the fields and only then calls upDatas; a 200 reply returns result code 3 and closes the screen,
 * and a 202 reply sends the user to login.
 */
package com.lannenex.shop.base_address.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.help.Tip;
import com.jaeger.library.StatusBarUtil;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.picker.AddressPickTask;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.KeyboardUtils;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.util.StringUtils;

import testbean.AddressListBean;

/***
 * 修改/添加收货地址
 */
public class NewAddressActivity extends MvpBaseActivity implements View.OnClickListener {
    private RelativeLayout mBackImage;
    private EditText et_true_name, et_mob_phone, et_detail_address;
    private TextView tv_resident, tv_location, text_goodsmsee;
    private LinearLayout ll_resident, ll_chooselocation;
    private Button bt_save;
    /**
     * Request code that onActivityResult compares, together with result code 101, before it reads
     * a picked place tip.
     */
    private static final int REQUEST_PLACE = 1;
    private String detailLocation = "";
    /**
     * Combined region text; it stays null until a bean is loaded or a region is picked, and
     * cheakforUp treats that null as "no region chosen".
     */
    private String location;
    private String name;
    private String phone;
    /**
     * Region parts sent as province, city and county; they are filled from the bean in edit mode
     * or by the picker callback, and stay empty for a new address until a region is picked.
     */
    private String province1 = "";
    private String city1 = "";
    private String county1 = "";
    /**
     * Empty for a new address; in edit mode it holds the bean id as text, and either way it is
     * sent as address_id. It is reset to empty after a successful save.
     */
    private String address_id = "";
    /**
     * Sent unchanged as is_default: -2 when no bean was passed, otherwise the bean's own flag.
     */
    private int is_default = -2;
    private AddressListBean addressListBean;
    /**
     * True only when a bean arrived in the extras; it decides the title text.
     */
    private boolean isChange = false;
    private Bundle mExtras;

    @Override
    protected int setLayoutId() {
        return R.layout.act_newaddress;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        tv_location = (TextView) findViewById(R.id.tv_location);
        et_true_name = (EditText) findViewById(R.id.et_true_name);
        tv_resident = (TextView) findViewById(R.id.tv_resident);
        et_mob_phone = (EditText) findViewById(R.id.et_mob_phone);
        et_detail_address = (EditText) findViewById(R.id.et_detail_address);
        bt_save = (Button) findViewById(R.id.bt_save);
        text_goodsmsee = (TextView) findViewById(R.id.text_goodsmsee);
        ll_resident = (LinearLayout) findViewById(R.id.ll_resident);
        mBackImage = (RelativeLayout) findViewById(R.id.goods_back);
        ll_chooselocation = (LinearLayout) findViewById(R.id.ll_chooselocation);
        mExtras = getIntent().getExtras();
        //修改添加页面数据对象
        if (mExtras != null) {
            // Extras that hold no bean leave isChange false, so the screen still behaves as a
            // new-address form.
            addressListBean = (AddressListBean) mExtras.getSerializable("AddressBean");
            if (addressListBean != null) {
                Log.d("对象的值", addressListBean.toString());
                String address_name = addressListBean.getAddress_name();
                et_true_name.setText(address_name);
                et_mob_phone.setText(addressListBean.getAddress_phone());
                tv_location.setText(addressListBean.getProvince() + addressListBean.getCity() + addressListBean.getCounty());
                province1 = addressListBean.getProvince();
                city1 = addressListBean.getCity();
                county1 = addressListBean.getCounty();
                location = addressListBean.getProvince() + addressListBean.getCity() + addressListBean.getCounty();
                et_detail_address.setText(addressListBean.getAddress() + "");
                address_id = String.valueOf(addressListBean.getId());
                is_default = addressListBean.getIs_default();
                isChange = true;
            }
        } else {
            isChange = false;
        }
        if (isChange) {
            text_goodsmsee.setText("修改收货地址");
        } else {
            text_goodsmsee.setText("收货地址");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        mBackImage.setOnClickListener(this);
        ll_chooselocation.setOnClickListener(this);
        ll_resident.setOnClickListener(this);
        bt_save.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goods_back:
                finish();
                break;
            case R.id.bt_save:
                // The save request is sent only when the click util does not report a fast repeat
                // for this id, so a quick double tap does not post the form twice.
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_save)) {
                    cheakforUp();
                }
                break;
            case R.id.ll_resident:
                // Tapping the address row moves focus into the detail field, puts the cursor after
                // any existing text and opens the keyboard; the focusable flags are set first so
                // that requestFocus can take effect.
                if (et_detail_address != null) {
                    et_detail_address.setFocusable(true);
                    et_detail_address.setFocusableInTouchMode(true);
                    et_detail_address.requestFocus();
                    if (!TextUtils.isEmpty(et_detail_address.getText())) {
                        //setSelection相当于设置光标的位置
                        et_detail_address.setSelection(et_detail_address.getText().length());
                    }

                    KeyboardUtils.showKeyboard(et_detail_address);

                }
                break;
            case R.id.ll_chooselocation:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.ll_chooselocation)) {
                    location();//选择地址
                }
                break;
        }
    }

    /**
     * 校验输入内容
     */
    private void cheakforUp() {
        // Checks run in a fixed order and only the first failing one shows its toast; for example,
        // an empty name hides any phone error. location is tested with isEmpty, so the null of a
        // fresh screen also counts as missing.
        name = et_true_name.getText().toString().trim();
        phone = et_mob_phone.getText().toString().trim();
        detailLocation = et_detail_address.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入您的姓名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.isPhone(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(location)) {
            Toast.makeText(this, "请选择所在地区", Toast.LENGTH_SHORT).show();
        } else if (detailLocation.equals("")) {
            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
        } else {
            upDatas();

        }
    }

    /***
     * 上传数据
     */
    private void upDatas() {
        // An empty stored token stops the request with a toast; no login screen is opened from
        // this branch.
        if ("".equals(PrefUtils.getString(this, "token", ""))) {
            Toast.makeText(this, "登录失效，请重新登录", Toast.LENGTH_LONG).show();
        } else {
            RequestParams params = new RequestParams();
            params.put("token", PrefUtils.getString(this, "token", "1"));
            params.put("address_name", name);
            params.put("address_phone", phone);
            params.put("province", province1);
            params.put("city", city1);
            params.put("county", county1);
            params.put("address", detailLocation);
            params.put("is_default", is_default);
            params.put("address_id", address_id);
            AsyncHttpManager.postString("https://api.shop.example/home/apitest/member_address", params, new StringHttpCallBack(this, true) {

                @Override
                public void onSuccess(int statusCode, String response) {
                    try {
                        // The code field is read as an Integer; if it is absent, the comparison
                        // unboxes null and throws. That exception, like a parse error on a
                        // non-JSON body, is caught and only printed, and the screen stays open.
                        com.alibaba.fastjson.JSONObject object = JSON.parseObject(response);
                        String msg = object.getString("msg");
                        if (200 == object.getInteger("code")) {
                            Toast.makeText(NewAddressActivity.this, msg, Toast.LENGTH_SHORT).show();
                            address_id = "";
                            Intent intent = new Intent();
                            // Result code 3 with an empty intent tells a caller that started this
                            // screen for a result that the address was saved.
                            NewAddressActivity.this.setResult(3, intent);
                            NewAddressActivity.this.finish();

                        } else if (202 == object.getInteger("code")) {
                            Toast.makeText(NewAddressActivity.this, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                            goToLogin();
                        } else {
                            Toast.makeText(NewAddressActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onFailure(int statusCode, Throwable error,
                                      String content) {

                    // Every transport failure shows the same timeout message, whatever its cause.
                    Toast.makeText(NewAddressActivity.this, "网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
                }

            });
        }
    }

    /***
     * 活动结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PLACE) { // 用户地址
            // Only result code 101 with data is read; the tip name is cut to the text after its
            // last colon, so "A:B" shows "B".
            if (resultCode == 101 && data != null) {
                Tip tip = data.getParcelableExtra("tip");
                if (tip.getName() != null)
                    tv_resident.setText(getDatailSlite(tip.getName()));
            }
        }
    }


    /***
     * 选择地址
     */
    public void location() {
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Without a county only province and city are joined, and county1 becomes an empty
                // string rather than null.
                if (county == null) {
                    location = province.getAreaName() + city.getAreaName();
                } else {
                    location = province.getAreaName() + city.getAreaName() + county.getAreaName();
                }
                // getSlite returns the joined names unchanged unless they contain a comma or an
                // equals sign, since it keeps only the text after the last of each.
                tv_location.setText(getSlite(location));
                province1 = getSlite(province.toString());
                city1 = getSlite(city.toString());
                county1 = county == null ? "" : getSlite(county.toString());


            }
        });
        // Three fixed place names are passed as the task's arguments when it starts.
        task.execute("陕西", "西安", "雁塔");
    }

    //省市县
    public String getSlite(String strURL) {
        String[] strAllParam;
        String[] strParams = strURL.split(",");
        Integer j = null;
        for (int i = 0; i < strParams.length; i++) {
            if (i == strParams.length - 1) {
                strAllParam = strParams[i].split("=");

                for (j = 0; j < strAllParam.length; j++) {

                    if (j == strAllParam.length - 1) {

                        return strAllParam[j];
                    }
                }
            }
        }
        return null;
    }

    //输入的详细地址
    public String getDatailSlite(String strURL) {
        String[] strParams = strURL.split(":");
        for (int i = 0; i < strParams.length; i++) {
            if (i == strParams.length - 1) {

                return strParams[i];

            }
        }
        return null;
    }

    /**
     * Clears stored user data, then opens the login screen without finishing this one.
     */
    public void goToLogin() {
        DataClear.DataClear(this);
        startActivity(new Intent(this, MvpLoginActivity.class));
    }
}
