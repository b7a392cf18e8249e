/*
 * A form that creates a new shipping address or edits one passed in under the "AddressBean" extra.
 * When editing, the fields are prefilled and the address id and default flag are kept. The
 * province, city and county come from an AddressPickTask picker, whose entity strings getSlite
 * parses into mProvince, mCity and mCounty. commit checks the name, phone, region and detail
 * fields in that order, then sends everything through ChangeAddressPresenter. On success it sets
 * result 203 when editing or when opened with a nonzero type, then closes.
 */
package com.lannenex.shop.base_address.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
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

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_address.contract.ChangeAddressContract;
import com.lannenex.shop.base_address.model.modelbean.MvpAddressBean;
import com.lannenex.shop.base_address.presenter.ChangeAddressPresenter;
import com.lannenex.shop.picker.AddressPickTask;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.KeyboardUtils;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.util.WeiboDialogUtils;

public class MvpNewAddressActivity extends MvpBaseActivity implements View.OnClickListener,
        ChangeAddressContract.IChangeAddressCallBack{

    //申明控件
    private RelativeLayout mBackBtn;
    private LinearLayout ll_choose_location; //点击选择地址
    private LinearLayout ll_resident; //点击进入编辑居住地址
    /**
     * Touch target that takes focus away from the detail field and hides the keyboard.
     */
    private LinearLayout ll_background;
    private Button mSave;
    private EditText et_name;
    private EditText et_phone;
    private EditText et_detail_address;
    private TextView tv_location;
    private TextView tv_title;
    private Dialog mWeiboDialog;

    //申明省市区
    private String mProvince;
    /**
     * Each region part is null until it is prefilled from the bean or picked, and commit requires
     * all three to be non-empty.
     */
    private String mCity;
    private String mCounty;

    //申明是否带入地址数据
    private MvpAddressBean.DataBean addressListBean;

    /**
     * Used for both creating and updating. Which one depends on the id and default flag sent with
     * the request.
     */
    private ChangeAddressPresenter changeAddressPresenter;

    //Address_id
    private int address_id;
    /**
     * Copied as is from the bean when editing; it stays null for a new address.
     */
    private String is_default;
    /**
     * Read from the "type" extra, which getInt returns as 0 when missing; the list's add buttons
     * pass 1.
     */
    private int type = 0;

    //提交申请，返回列表
    private static final int BackToListCode = 203;


    //LogCat打印记录
    private static final String TAG = "MvpNewAddressActivity1";

    @Override
    protected int setLayoutId() {
        return R.layout.act_new_address;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        mBackBtn = (RelativeLayout) findViewById(R.id.back_btn);
        mSave = (Button) findViewById(R.id.bt_save);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_location = (TextView) findViewById(R.id.tv_location);
        et_detail_address = (EditText) findViewById(R.id.et_detail_address);
        ll_choose_location = (LinearLayout) findViewById(R.id.ll_choose_location);
        ll_resident = (LinearLayout) findViewById(R.id.ll_resident);
        ll_background = (LinearLayout) findViewById(R.id.ll_background);

        // A missing bundle, or a bundle without a bean, leaves the form empty with the plain
        // title.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            addressListBean = (MvpAddressBean.DataBean) extras.getSerializable("AddressBean");
            type = extras.getInt("type");

            if (addressListBean != null) {
                et_name.setText(addressListBean.getAddress_name() + "");
                et_phone.setText(addressListBean.getAddress_phone() + "");

                mProvince = addressListBean.getProvince();
                mCity = addressListBean.getCity();
                mCounty = addressListBean.getCounty();

                // The three region parts are shown joined with no separator.
                tv_location.setText(mProvince + mCity + mCounty);
                et_detail_address.setText(addressListBean.getAddress()+"");

                // Kept so the save updates this address and keeps its current default state.
                address_id = addressListBean.getId();
                is_default = addressListBean.getIs_default();

                tv_title.setText("修改收货地址");

            } else {
                tv_title.setText("收货地址");

            }
        } else {
            tv_title.setText("收货地址");
        }
    }

    @Override
    public void initData() {
        // Only the save request needs a presenter; its callbacks come back to this activity.
        changeAddressPresenter= new ChangeAddressPresenter(MvpNewAddressActivity.this);
        changeAddressPresenter.setChangeAddressCallBack(this);

    }

    @Override
    public void initEvent() {
        mBackBtn.setOnClickListener(this);
        mSave.setOnClickListener(this);
        ll_choose_location.setOnClickListener(this);
        ll_resident.setOnClickListener(this);

        // Moves focus to the background and makes the detail field unfocusable to hide the
        // keyboard. It returns false so the touch is not consumed. The field becomes focusable
        // again only through the ll_resident click.
        ll_background.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //背景获得焦点，点击EditText不获得焦点
                ll_background.setFocusable(true);
                ll_background.setFocusableInTouchMode(true);
                ll_background.requestFocus();
                if (et_detail_address != null) {
                    et_detail_address.setFocusable(false);
                    KeyboardUtils.hideKeyboard(et_detail_address);
                }
                return false;
            }
        });
    }

    /** 点击事件 */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.bt_save:
                //防止重复多次点击
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_save)) {
                    KeyboardUtils.hideKeyboard(this);
                    commit();
                }
                break;
            case R.id.ll_choose_location:
                //点击选择地址时收起软键盘
                KeyboardUtils.hideKeyboard(this);
                getLocation();
                break;
            case R.id.ll_resident:
                // Restores the focusability that a background touch removes, puts the cursor after
                // any existing text and opens the keyboard.
                if (et_detail_address != null) {
                    et_detail_address.setFocusable(true);
                    et_detail_address.setFocusableInTouchMode(true);
                    et_detail_address.requestFocus();
                    if (!TextUtils.isEmpty(et_detail_address.getText())) {
                        et_detail_address.setSelection(et_detail_address.getText().length());
                    }
                    //显示键盘
                    KeyboardUtils.showKeyboard(et_detail_address);
                }
                break;

        }
    }

    /**提交申请*/
    private void commit() {
        // The first failed check shows its toast and returns without sending anything.
        String name = et_name.getText().toString(); //姓名
        String phone = et_phone.getText().toString(); //电话

        String detail_address = et_detail_address.getText().toString(); //详细地址

        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "您还未填写收货人姓名!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "您还未填写收货人电话!", Toast.LENGTH_SHORT).show();
            return;
        }

        // The region counts as missing if any one of the three parts is null or empty.
        if (TextUtils.isEmpty(mProvince) || TextUtils.isEmpty(mCity) || TextUtils.isEmpty(mCounty)) {
            Toast.makeText(this, "您还未选择所在地址!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(detail_address)) {
            Toast.makeText(this, "您还未填写详细地址!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (changeAddressPresenter != null) {
            // For a new address the id goes out as "0" and the default flag as "null", because
            // String.valueOf on a null String yields that text. Position 0 is passed because there
            // is no list row here.
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(MvpNewAddressActivity.this, "正在提交...");
            changeAddressPresenter.sendChangeAddressRequest(name, phone, mProvince, mCity, mCounty, detail_address, String.valueOf(is_default), String.valueOf(address_id), 0);
        }
    }

    /** 选择省市区 */
    public void getLocation() {
        // The picker shows province, city and county, and reports either an init failure or the
        // three picked entities.
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                Toast.makeText(MvpNewAddressActivity.this, "地址选择器初始化失败！请重试", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onAddressPicked(Province province, City city, County county) {

                Log.d(TAG, "province = " + province + ", city = " + city + "county = " + county);

                // Each picked entity is reduced by getSlite to the value after its last "=".
                mProvince = getSlite(province.toString());
                mCity = getSlite(city.toString());
                mCounty = getSlite(county.toString());
                tv_location.setText(mProvince + mCity + mCounty);
            }
        });

        //默认选中的省市区
        task.execute("陕西", "西安", "雁塔");
    }

    /** 提交成功 */
    @Override
    public void getChangeAddressSuccess(String success, int position) {
        closeDialog();

        Toast.makeText(this, "提交成功！", Toast.LENGTH_SHORT).show();
        // A 203 result tells the list to reload; when neither a bean nor a nonzero type is
        // present, no result is set. onBackPressed then closes the form.
        if (addressListBean != null || type != 0) {
            setResult(BackToListCode, new Intent());
        }
        onBackPressed();
    }

    @Override
    public void ParamChangeAddressError(String error) {
        closeDialog();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenChangeAddressError(String token) {
        closeDialog();
        goToLogin();
    }

    /** 服务器错误 */
    @Override
    public void ServerErrors() {
        closeDialog();
    }

    /** 网络错误 */
    @Override
    public void NetWorkError() {
        closeDialog();
    }

    /** 地址（省市区）*/
    public String getSlite(String Address) {
        // Takes the last comma-separated part, then the text after its last "=". For example
        // "id=1,name=X" gives "X", a part with no "=" is returned whole, and empty or null input
        // returns null.
        String[] strings;
        String address = null;
        if (!TextUtils.isEmpty(Address)) {
            strings = Address.split(",");
            for (int i = 0; i < strings.length; i++) {
                if (i == strings.length - 1) {
                    String[] addressArray = strings[i].split("=");
                    for (int j = 0; j < addressArray.length; j++) {
                        if (j == addressArray.length - 1) {
                            address = addressArray[j];
                            break;
                        }
                    }
                    break;
                }
            }
        }
        return address;
    }

    /** 关闭弹窗 */
    private void closeDialog() {
        // Unlike the list screen there is no refresh spinner here, so only the dialog is closed.
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
    }

    public void goToLogin() {
        // Clears stored data and opens login without finishing this form.
        DataClear.DataClear(this);
        startActivity(new Intent(this, MvpLoginActivity.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open dialog and detaches the callback so the presenter stops calling this
        // destroyed activity.
        closeDialog();
        if (changeAddressPresenter != null) {
            changeAddressPresenter.unChangeAddressCallBack();
        }
    }
}
