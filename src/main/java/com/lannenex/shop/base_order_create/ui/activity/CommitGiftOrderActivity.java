/*
 * Gift-card order confirmation screen: it reads address and card_number from the launching Intent,
 * then on every onResume calls getCartOrderList, which shows a loading dialog and asks
 * CreateGiftOrderPresenter for an order preview. The preview callback fills the address panel, the
 * goods list and the total, and records address_id. Tapping either address area opens the address
 * list for a result, and an address chosen there reloads the preview. Submitting sends card_number
 * and address_id through CommitGiftOrderPresenter, and success opens the order list. Every
 * presenter callback closes the current loading dialog first.
 */
package com.lannenex.shop.base_order_create.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_address.ui.activity.MvpAddressListActivity;
import com.lannenex.shop.base_order_create.contract.CartGiftOrderContract;
import com.lannenex.shop.base_order_create.contract.CommitGiftOrderContract;
import com.lannenex.shop.base_order_create.model.modelbean.CreateGiftOrderBean;
import com.lannenex.shop.base_order_create.model.modelbean.CreateOrderBean;
import com.lannenex.shop.base_order_create.model.modelbean.CreateOrderElseBean;
import com.lannenex.shop.base_order_create.presenter.CommitGiftOrderPresenter;
import com.lannenex.shop.base_order_create.presenter.CreateGiftOrderPresenter;
import com.lannenex.shop.base_order_create.ui.adapter.CartOrderListAdapter;
import com.lannenex.shop.base_order_list.ui.activity.MvpOrderActivity;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.util.WeiboDialogUtils;

import java.util.ArrayList;
import java.util.List;

// 礼品提交订单页面
public class CommitGiftOrderActivity extends MvpBaseActivity implements View.OnClickListener,
        CartGiftOrderContract.ICartGiftOrderCallBack,
        CommitGiftOrderContract.ICommitGiftOrderCallBack {

    private static final String TAG = "CommitOrderActivity1";

    // 选择地址页面请求返回码
    private static final int SelectAddressItem = 400;
    // 顶部返回
    private RelativeLayout goods_back;
    // 收货地址显示布局
    private ConstraintLayout cl_address;
    // 收货地址为空时显示布局
    private LinearLayout ll_no_address;
    // 城市
    private TextView tv_city;
    // 地址
    private TextView tv_address;
    // 收货人名称
    private TextView tv_person_name;
    // 手机
    private TextView tv_phone;
    // 是否默认地址
    private ImageView iv_location;
    // 商品列表
    private RecyclerView rv_list;
    // 实付款总额
    private TextView tv_all_money;
    /**
     * Starts the commit request; taps are throttled in onClick.
     */
    private Button bt_commit;

    /**
     * Holds only the most recently created loading dialog, because each request overwrites it, so
     * closeDialog can dismiss only that one.
     */
    private Dialog mWeiboDialog;

    /**
     * Stays null until a preview returns an address or the address list returns one; commitOrder
     * sends whatever value is here.
     */
    private String address_id;
    /**
     * Copied from the launching Intent and passed unchanged to every preview request.
     */
    private String address;
    /**
     * Identifies the card in both the preview and the commit request; it is null if the Intent
     * lacked the extra.
     */
    private String card_number;
    /**
     * Updated from each successful preview and shown in tv_all_money.
     */
    private String total_price;

    private List<String> carts_id = new ArrayList<>();

    private CreateGiftOrderPresenter createGiftOrderPresenter;
    private CommitGiftOrderPresenter commitGiftOrderPresenter;

    private CartOrderListAdapter cartOrderListAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.act_commit_gift_order;
    }

    @Override
    public void initView() {
        // Tints the status bar with the app's green; the final 0 is the alpha argument passed to
        // StatusBarUtil.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);

        Intent intent = getIntent();
        // Without an Intent, address and card_number keep their null defaults and are still sent
        // in requests.
        if (intent!=null) {
            address = intent.getStringExtra("address");
            card_number = intent.getStringExtra("card_number");
        }
        ll_no_address = (LinearLayout) findViewById(R.id.ll_no_address);
        cl_address = (ConstraintLayout) findViewById(R.id.cl_address);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_person_name = (TextView) findViewById(R.id.tv_person_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        iv_location = (ImageView) findViewById(R.id.iv_location);
        tv_all_money = (TextView) findViewById(R.id.tv_all_money);
        bt_commit = (Button) findViewById(R.id.bt_commit);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        goods_back = (RelativeLayout) findViewById(R.id.goods_back);

        LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rv_list.setLayoutManager(manager);
        cartOrderListAdapter = new CartOrderListAdapter(this);
        rv_list.setAdapter(cartOrderListAdapter);
        // The list does not scroll on its own, so the page scrolls as one unit.
        rv_list.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData() {
        // Each presenter gets this activity as its callback here; onDestroy releases both.
        createGiftOrderPresenter = new CreateGiftOrderPresenter(this);
        createGiftOrderPresenter.setCartGiftOrderCallBack(this);
        commitGiftOrderPresenter = new CommitGiftOrderPresenter(this);
        commitGiftOrderPresenter.setCommitGiftOrderCallBack(this);
    }

    @Override
    public void initEvent() {
        cl_address.setOnClickListener(this);
        ll_no_address.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
        goods_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.goods_back://顶部返回
                // Each branch runs only when the check, keyed by that view's id, says the tap is
                // not a fast repeat.
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.goods_back)){
                    finish();
                }
                break;
            case R.id.bt_commit://提交订单
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_commit)){
                    commitOrder();
                }
                break;
            case R.id.ll_no_address://点击无地址
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.ll_no_address)){
                    Intent intent = new Intent(CommitGiftOrderActivity.this, MvpAddressListActivity.class);
                    // Both address entry points send the same order_type of 2 and the same request
                    // code, so onActivityResult handles them alike.
                    intent.putExtra("order_type",2);
                    startActivityForResult(intent,SelectAddressItem);
                }
                break;
            case R.id.cl_address://收货地址栏点击
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.cl_address)){
                    Intent intent = new Intent(CommitGiftOrderActivity.this, MvpAddressListActivity.class);
                    intent.putExtra("order_type",2);
                    startActivityForResult(intent,SelectAddressItem);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交订单
     */
    private void commitOrder() {
        // The loading dialog is created only when a request will actually be sent.
        if (commitGiftOrderPresenter != null) {
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(CommitGiftOrderActivity.this, "正在提交订单...");
            commitGiftOrderPresenter.sendCommitGiftOrderRequest(card_number,address_id);
        }
    }

    // 请求页面的返回监听
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Results for any other request code, or any result code other than 401 or 402, are
            // ignored.
            case SelectAddressItem:
                switch (resultCode){
                    // An address was picked: the returned address_id replaces the current one and
                    // the preview is requested again with it.
                    case 401://选择地址返回
                        // If no Intent comes back with 401, address_id and the preview stay as
                        // they were.
                        if (data!=null){
                            address_id = data.getStringExtra("address_id");
                            getCartOrderList();
                            closeDialog();
                        }
                        break;
                    // Reloads the preview without touching address_id.
                    case 402:
                        getCartOrderList();
                        closeDialog();
                        break;
                        default:
                            break;
                }
                break;
                default:
                    break;
        }
    }

    /**
     * 【生成服务卡订单】
     */
    private void getCartOrderList(){
        // The dialog appears even when the presenter is null, and then nothing closes it until
        // closeDialog runs from another path.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(CommitGiftOrderActivity.this, "正在生成订单...");
        if (createGiftOrderPresenter != null) {
            createGiftOrderPresenter.sendCartGiftOrderRequest(card_number,address,address_id);
        }
    }

    @Override
    public void getCartCreateOrderSuccess(String address, Integer address_status,
                                          CreateGiftOrderBean.DataBean.AddressBean addressBean,
                                          List<CreateOrderBean.DataBean> data,
                                          CreateOrderElseBean createOrderElseBean) {
        // Called by the preview presenter; the address, list and total are each updated only when
        // their argument is non-null.
        closeDialog();
        if (addressBean!=null){
            ll_no_address.setVisibility(View.GONE);
            cl_address.setVisibility(View.VISIBLE);
            // Joins province, city and county with single spaces, so three parts A, B and C show
            // as "A B C".
            tv_city.setText(addressBean.getProvince()+" "+addressBean.getCity()+" "+addressBean.getCounty());
            tv_address.setText(addressBean.getAddress()+"");
            tv_person_name.setText(addressBean.getAddress_name()+"");
            tv_phone.setText(addressBean.getAddress_phone()+"");
            // Takes the address id from the server's reply, so a later commit uses the address the
            // preview actually showed.
            address_id = String.valueOf(addressBean.getId());
            // The default-address marker shows only when is_default equals 1; 0 or any other value
            // hides it.
            if (addressBean.getIs_default()==1){
                iv_location.setVisibility(View.VISIBLE);
            }else {
                iv_location.setVisibility(View.GONE);
            }
        }else {
            // With no address in the reply, the empty-address prompt replaces the address panel so
            // the user can tap to add one.
            ll_no_address.setVisibility(View.VISIBLE);
            cl_address.setVisibility(View.GONE);
        }
        if (data!=null){
            cartOrderListAdapter.setData(data);
        }
        if (createOrderElseBean!=null){
            total_price = createOrderElseBean.getTotal_price();
            // A total_price of "99.00" is shown as "实付款 :¥99.00".
            tv_all_money.setText("实付款 :¥"+total_price);
        }
    }

    @Override
    public void ParamCartGiftOrderError(String errorMsg) {
        closeDialog();
        Toast.makeText(CommitGiftOrderActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenCartGiftOrderError(String tokenErrorMsg) {
        closeDialog();
        goToLogin();
    }

    @Override
    public void getCommitGiftOrderSuccess(String order_sn) {
        closeDialog();
        Intent intent = new Intent(CommitGiftOrderActivity.this,MvpOrderActivity.class);
        intent.putExtra("orderAll","3");
        startActivity(intent);
        finish();
    }

    @Override
    public void ParamCommitGiftOrderError(String errorMsg) {
        closeDialog();
        Toast.makeText(CommitGiftOrderActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenCommitGiftOrderError(String tokenErrorMsg) {
        closeDialog();
        goToLogin();
    }

    @Override
    public void ServerErrors() {
        closeDialog();
    }

    @Override
    public void NetWorkError() {
        closeDialog();
    }

    @Override
    protected void onResume() {
        // Runs on first show and after each return from another screen, including the address
        // list, so the preview is always requested again.
        super.onResume();
        getCartOrderList();
    }

    private void closeDialog() {
        // Checks isShowing so that callbacks arriving after the dialog was already closed do
        // nothing.
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
    }

    /**
     * token失败,退出到登录界面
     */
    public void goToLogin() {
        // Clears stored data before opening login; this activity itself is not finished here.
        DataClear.DataClear(this);
        startActivity(new Intent(this, MvpLoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still showing, then releases both presenters' callbacks
        // registered in initData.
        closeDialog();
        if (createGiftOrderPresenter != null) {
            createGiftOrderPresenter.unCartGiftOrderCallBack();
        }
        if (commitGiftOrderPresenter != null) {
            commitGiftOrderPresenter.unCommitGiftOrderCallBack();
        }
    }
}
