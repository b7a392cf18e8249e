/*
 * Shows the order-confirmation screen for either a cart checkout or a direct purchase, and the
 * "type" extra decides which other extras are read. Three presenters are wired in initData and
 * answer through this activity's callbacks. The order preview fills the address, goods list and
 * price lines, the coupon request fills the bottom-sheet voucher lists and the saving line, and
 * the commit request opens the payment screen. The preview is requested again in onResume, after
 * the address picker returns and after vouchers are confirmed, each time with the current
 * address_id and voucher_id. One loading-dialog field is shared by all requests and is closed in
 * every presenter callback.
 */
package com.lannenex.shop.base_order_create.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_address.ui.activity.MvpAddressListActivity;
import com.lannenex.shop.base_member.ui.activity.MvpMemberActivity;
import com.lannenex.shop.base_order_create.contract.CartCreateOrderContract;
import com.lannenex.shop.base_order_create.contract.CommitOrderContract;
import com.lannenex.shop.base_order_create.contract.OrderCouponContract;
import com.lannenex.shop.base_order_create.model.modelbean.CommitOrderBean;
import com.lannenex.shop.base_order_create.model.modelbean.CreateOrderBean;
import com.lannenex.shop.base_order_create.model.modelbean.CreateOrderElseBean;
import com.lannenex.shop.base_order_create.model.modelbean.CreateOrderListBean;
import com.lannenex.shop.base_order_create.model.modelbean.VoucherListBean;
import com.lannenex.shop.base_order_create.presenter.CartCreateOrderPresenter;
import com.lannenex.shop.base_order_create.presenter.CommitOrderPresenter;
import com.lannenex.shop.base_order_create.presenter.OrderCouponPresenter;
import com.lannenex.shop.base_order_create.ui.adapter.CartOrderListAdapter;
import com.lannenex.shop.base_order_create.ui.adapter.NoUseCouponAdapter;
import com.lannenex.shop.base_order_create.ui.adapter.UseCouponAdapter;
import com.lannenex.shop.base_order_pay.ui.activity.MvpPaymentActivity;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.util.WeiboDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类注释:提交订单页
 */

public class CommitOrderActivity extends MvpBaseActivity implements View.OnClickListener,
        CartCreateOrderContract.ICartCreateOrderCallBack, OrderCouponContract.IOrderCouponCallBack, CommitOrderContract.ICommitOrderCallBack {

    /**
     * Used only as the log tag for the coupon item click trace.
     */
    private static final String TAG = "CommitOrderActivity1";
    private ConstraintLayout mCashCoupon;
    private TextView tv_city, tv_address, tv_person_name, tv_phone;
    private ImageView iv_location;

    private CartOrderListAdapter cartOrderListAdapter;
    private RecyclerView rv_list;
    private LinearLayout ll_no_address;
    private ConstraintLayout cl_address;
    /**
     * group_zhuanxiangka holds the applied member-card discount row and group_another holds the
     * offer to open one, and getCartCreateOrderSuccess shows exactly one of them.
     */
    private Group group_zhuanxiangka, group_another;
    private TextView tv_all_price, tv_sale_price, tv_zhuanxiangka, tv_all_frighten, tv_all_money, tv_kaitong, tv_have_coupon,
            tv_special_price;

    private Button bt_commit;
    private EditText et_content;
    private RelativeLayout goods_back;

    /**
     * address_id starts from the intent on the direct-purchase path and is later overwritten by
     * the picker result and by the address returned in each order preview.
     */
    private String address, goods_num, goods_id, address_id;

    private CartCreateOrderPresenter cartCreateOrderPresenter;
    private OrderCouponPresenter orderCouponPresenter;
    private CommitOrderPresenter commitOrderPresenter;

    /**
     * Starts empty and is replaced only on the cart path, so on direct purchase the joined cart
     * string stays empty. getStringArrayListExtra returns null when the extra is absent, which is
     * why every reader checks for null.
     */
    private List<String> carts_id = new ArrayList<>();

    //优惠券选择
    private RecyclerView rv_use_coupon_list, rv_no_coupon_list;
    private LinearLayout ll_no_coupon;
    private UseCouponAdapter useCouponAdapter;
    private NoUseCouponAdapter noUseCouponAdapter;
    /**
     * total_price comes from the last order preview and is sent with coupon requests and passed to
     * payment as "money". voucher_id is null or empty while no voucher is chosen.
     */
    private String total_price, voucher_id;
    /**
     * Counts reported by the last coupon response, used both for the tab titles and to decide
     * whether the empty view replaces a list.
     */
    private int can_use_count, not_use_count;
    private TextView tv_use_coupon, tv_nouse_coupon, tv_save_price;
    /**
     * select_type is false while the usable-voucher tab is shown and true for the unusable tab.
     * isSelect holds the select flag of the last tapped usable voucher and decides whether
     * confirming clears the choice.
     */
    private boolean select_type, isSelect;


    /**
     * Request code for the address picker, checked in onActivityResult against result codes 401
     * and 402.
     */
    private static final int SelectAddressItem = 400;

    private String type;

    /**
     * Kept between responses: a response with an empty or null list leaves the previous contents
     * in place rather than clearing them.
     */
    private List<VoucherListBean.DataBean.CanUseBean> mCanUseList = new ArrayList<>();
    private List<VoucherListBean.DataBean.NotUseBean> mNotUseList = new ArrayList<>();

    private Dialog mWeiboDialog;
    /**
     * Set by the confirm button just before it dismisses the sheet, so the dismiss listener can
     * tell confirmation apart from a swipe or an outside tap.
     */
    private boolean isButtonClick;

    @Override
    protected int setLayoutId() {
        return R.layout.act_commit_order;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            // A "type" of exactly "cart" selects the cart extras, and any other value, including
            // null, takes the direct-purchase branch.
            if ("cart".equals(type)) {  //购物车进入
                carts_id = intent.getStringArrayListExtra("Cart_list");
                address = intent.getStringExtra("cartaddress");
            } else { //商品详情进入
                address = intent.getStringExtra("address");
                goods_num = intent.getStringExtra("goods_num");
                goods_id = intent.getStringExtra("goods_id");
                address_id = intent.getStringExtra("address_id");
            }
        }

        ll_no_address = findViewById(R.id.ll_no_address);
        cl_address = findViewById(R.id.cl_address);
        mCashCoupon = findViewById(R.id.cl_cash_coupon);
        tv_city = findViewById(R.id.tv_city);
        tv_address = findViewById(R.id.tv_address);
        tv_person_name = findViewById(R.id.tv_person_name);
        tv_phone = findViewById(R.id.tv_phone);
        iv_location = findViewById(R.id.iv_location);

        tv_all_price = findViewById(R.id.tv_all_price);
        tv_sale_price = findViewById(R.id.tv_sale_price);
        tv_zhuanxiangka = findViewById(R.id.tv_zhuanxiangka);
        tv_all_frighten = findViewById(R.id.tv_all_frighten);
        tv_all_money = findViewById(R.id.tv_all_money);
        tv_kaitong = findViewById(R.id.tv_kaitong);
        tv_have_coupon = findViewById(R.id.tv_have_coupon);
        tv_special_price = findViewById(R.id.tv_special_price);

        group_zhuanxiangka = findViewById(R.id.group_zhuanxiangka);
        group_another = findViewById(R.id.group_another);
        bt_commit = findViewById(R.id.bt_commit);
        et_content = findViewById(R.id.et_content);
        rv_list = findViewById(R.id.rv_list);
        goods_back = findViewById(R.id.goods_back);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(layoutManager);
        // The goods list is filled later by getCartCreateOrderSuccess. Nested scrolling is turned
        // off so the list scrolls together with the surrounding page.
        cartOrderListAdapter = new CartOrderListAdapter(this);
        rv_list.setAdapter(cartOrderListAdapter);
        rv_list.setNestedScrollingEnabled(false);

        // Both coupon adapters are created once here and reattached to new RecyclerViews each time
        // the voucher sheet is built, so their data and chosen position outlive a single sheet.
        useCouponAdapter = new UseCouponAdapter(this);
        noUseCouponAdapter = new NoUseCouponAdapter(this);

    }

    @Override
    public void initData() {
        cartCreateOrderPresenter = new CartCreateOrderPresenter(this);
        cartCreateOrderPresenter.setCartCreateOrderCallBack(this);

        orderCouponPresenter = new OrderCouponPresenter(this);
        orderCouponPresenter.setOrderCouponCallBack(this);

        commitOrderPresenter = new CommitOrderPresenter(this);
        commitOrderPresenter.setCommitOrderCallBack(this);


    }

    @Override
    public void initEvent() {
        // Needs the views and adapters from initView already assigned; any that are still null
        // here would throw NullPointerException.
        mCashCoupon.setOnClickListener(this);//代金券
        tv_kaitong.setOnClickListener(this);//开通专享卡

        cl_address.setOnClickListener(this);//地址
        ll_no_address.setOnClickListener(this);//添加地址

        bt_commit.setOnClickListener(this);//提交
        goods_back.setOnClickListener(this);//返回

        useCouponAdapter.setViewItemOnClickListener(new UseCouponAdapter.ViewItemOnClickListener() {
            @Override
            public void viewItemOnClickListener(int position, int couponId, boolean select) {
                // A tap with select true only resets the saving text to zero. A tap with select
                // false takes that coupon id as voucher_id and requests the coupon list again, and
                // the response then marks the row and shows the saving.
                if (useCouponAdapter != null) {
                    useCouponAdapter.setIsChoose(position);
                    isSelect = select;
                    Log.d(TAG, "select = " + select + ", MlIST= " + mCanUseList.get(position).isSelect());
                    if (select) {
                        if (tv_save_price != null) {
                            tv_save_price.setText("( 共省￥0.00 )");
                        }
                    } else {
                        voucher_id = String.valueOf(couponId);
                        sendQuestCouponList();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_back://返回
                int flag = R.id.goods_back;
                // Each debounce check is keyed by an id, so fast taps are filtered per control
                // rather than across the screen.
                if (!RepeatClickResolveUtil.isFastDoubleClick(flag)) {
                    finish();
                }
                break;
            case R.id.bt_commit://提交订单
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_commit)) {
                    commitOrder();
                }
                break;
            case R.id.ll_no_address:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.ll_no_address)) {
                    Intent intent = new Intent(this, MvpAddressListActivity.class);
                    intent.putExtra("order_type", 2);
                    startActivityForResult(intent, SelectAddressItem);
                }
                break;
            case R.id.cl_address:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.cl_address)) {
                    Intent intent = new Intent(this, MvpAddressListActivity.class);
                    intent.putExtra("order_type", 2);
                    startActivityForResult(intent, SelectAddressItem);
                }

                break;
            case R.id.cl_cash_coupon://选择代金券
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.cl_cash_coupon)) {
                    showCashCouponDialog();
                }

                break;
            case R.id.tv_kaitong://开通会员
                // The debounce key here is the group id, not the tapped view's id.
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.group_another)) {
                    startActivity(new Intent(this, MvpMemberActivity.class));
                }
                break;

            default:
                break;
        }
    }

    //提交订单请求
    private void commitOrder() {
        if (commitOrderPresenter != null) {
            StringBuilder stringBuilder = new StringBuilder();
            if (carts_id != null && carts_id.size() != 0) {
                for (int i = 0; i < carts_id.size(); i++) {
                    if (i != carts_id.size() - 1) {
                        stringBuilder.append(carts_id.get(i)).append(",");
                    } else {
                        stringBuilder.append(carts_id.get(i));
                    }
                }
            }
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "正在提交订单...");
            // For the cart path goods_id and goods_num are still null. For direct purchase the
            // joined cart string is empty.
            commitOrderPresenter.sendCommitOrderRequest(type, stringBuilder.toString(),
                    goods_id, address_id, et_content.getText().toString(), voucher_id, goods_num, address);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SelectAddressItem) {
            switch (resultCode) {
                // 401 carries the chosen address id, which is stored before the preview is
                // requested so that the new address is priced. 402 reloads the preview with the
                // address id already held.
                case 401:
                    if (data != null) {
                        address_id = data.getStringExtra("address_id");
                        getCartOrderList(type);
                        closeDialog();
                    }
                    break;
                case 402:
                    getCartOrderList(type);
                    break;
            }
        }
    }

    private void showCashCouponDialog() {
        // Each opening starts on the usable tab, whatever tab was shown when the sheet was last
        // closed.
        select_type = false;
        View dialogView = View.inflate(this, R.layout.dialog_coupon_viewpager, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        // Any dismissal other than the confirm button drops the chosen voucher. The flag is then
        // reset so that the next sheet starts unconfirmed.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isButtonClick) {
                    CommitOrderActivity.this.clearCouponId();
                }
                isButtonClick = false;
            }
        });
        bottomSheetDialog.setContentView(dialogView);
        // The sheet is shown before its child views are looked up. The lookups use dialogView
        // directly, so they do not depend on the sheet being visible.
        bottomSheetDialog.show();
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        tv_use_coupon = dialogView.findViewById(R.id.tv_use_coupon);
        tv_nouse_coupon = dialogView.findViewById(R.id.tv_nouse_coupon);

        rv_use_coupon_list = dialogView.findViewById(R.id.rv_use_coupon_list);
        tv_save_price = dialogView.findViewById(R.id.tv_save_price);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_use_coupon_list.setLayoutManager(layoutManager);
        rv_use_coupon_list.setAdapter(useCouponAdapter);


        rv_no_coupon_list = dialogView.findViewById(R.id.rv_no_coupon_list);
        LinearLayoutManager layoutManger = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_no_coupon_list.setLayoutManager(layoutManger);
        rv_no_coupon_list.setAdapter(noUseCouponAdapter);

        ll_no_coupon = dialogView.findViewById(R.id.ll_no_coupon);

        LinearLayout ll_coupon_commit = dialogView.findViewById(R.id.ll_coupon_commit);

        // Selects the usable tab and applies the visibility rules with the counts from the
        // previous response, until the request below returns new ones.
        tabSelected(tv_use_coupon, tv_nouse_coupon);

        tv_use_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_type = false;
                tabSelected(tv_use_coupon, tv_nouse_coupon);
            }
        });


        tv_nouse_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_type = true;
                tabSelected(tv_nouse_coupon, tv_use_coupon);
            }
        });

        //确定使用代金券
        ll_coupon_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the flag before dismiss, because dismiss runs the dismiss listener, which
                // would otherwise clear the voucher.
                isButtonClick = true;
                // When the last tapped voucher reported select true, the choice is dropped, so the
                // preview below is priced without a voucher.
                if (isSelect) {
                    clearCouponId();
                }
                getCartOrderList(type);
                bottomSheetDialog.dismiss();
            }
        });

        // Runs on every opening, with voucher_id as it stands, so the lists and counts are fetched
        // fresh for the current total price.
        sendQuestCouponList();

    }

    private void sendQuestCouponList() {
        // Overwrites the shared dialog reference. getOrderCouponSuccess or an error callback
        // closes whichever dialog the field holds at that time.
        if (orderCouponPresenter != null) {
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "正在请求...");
            orderCouponPresenter.sendOrderCouponRequest(total_price, voucher_id);
        }
    }

    private void tabSelected(TextView tv1, TextView tv2) {
        // Clears both tabs before selecting the first, which leaves exactly one tab selected
        // whatever the previous state was.
        tv1.setSelected(false);
        tv2.setSelected(false);
        tv1.setSelected(true);
        isShowCouponList();
    }


    /**
     * 有无代金券显示
     */
    private void isShowCouponList() {
        // These views exist only after showCashCouponDialog has built the sheet, so before the
        // first opening this does nothing.
        if (ll_no_coupon == null || rv_use_coupon_list == null || rv_no_coupon_list == null) {
            return;
        }

        // When the selected tab has a count of 0, the empty view is shown and the other tab's
        // list is hidden.
        if (select_type) {//不可用优惠券
            if (not_use_count == 0) {
                ll_no_coupon.setVisibility(View.VISIBLE);
                rv_use_coupon_list.setVisibility(View.GONE);
            } else {
                ll_no_coupon.setVisibility(View.GONE);

                rv_use_coupon_list.setVisibility(View.GONE);
                rv_no_coupon_list.setVisibility(View.VISIBLE);
            }
        } else {//可用优惠券
            if (can_use_count == 0) {
                ll_no_coupon.setVisibility(View.VISIBLE);
                rv_no_coupon_list.setVisibility(View.GONE);
            } else {
                ll_no_coupon.setVisibility(View.GONE);

                rv_use_coupon_list.setVisibility(View.VISIBLE);
                rv_no_coupon_list.setVisibility(View.GONE);
            }
        }
    }

    //获取购物车或支付列表
    private void getCartOrderList(String type) {
        // Closes any loading dialog still showing before its reference is replaced, so only one
        // stays on screen.
        closeDialog();
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "正在生成订单...");
        StringBuilder stringBuilder = new StringBuilder();
        // Same comma join as commitOrder. With cart ids 12 and 15 the request carries "12,15", and
        // with goods id 7 on direct purchase it carries "7".
        if (carts_id != null && carts_id.size() != 0) {
            for (int i = 0; i < carts_id.size(); i++) {
                if (i != carts_id.size() - 1) {
                    stringBuilder.append(carts_id.get(i)).append(",");
                } else {
                    stringBuilder.append(carts_id.get(i));
                }
            }
        }
        // Buy now has no cart ids and sends its goods id; the cart's lines have no goods id.
        if (goods_id != null) {
            stringBuilder.append(goods_id);
        }
        if (cartCreateOrderPresenter != null) {
            // Both the cart and the direct-purchase paths use this one preview request, and type
            // tells the two apart.
            cartCreateOrderPresenter.sendCartCreateOrderRequest(type, stringBuilder.toString(), goods_num, address, address_id, voucher_id);
        }
    }

    //购物车生成订单成功
    @Override
    public void getCartCreateOrderSuccess(String msg, CreateOrderListBean.DataBean.ShowAddressBean address, List<CreateOrderBean.DataBean> goodsList, CreateOrderElseBean data) {
        closeDialog();
        // A null address shows the add-address prompt instead of the address card. A non-null one
        // also replaces address_id, so the commit uses the address the server priced.
        if (address != null) {
            ll_no_address.setVisibility(View.GONE);
            cl_address.setVisibility(View.VISIBLE);

            String con = address.getProvince() + " " + address.getCity() + " " + address.getCounty();

            tv_city.setText(con);
            tv_address.setText(address.getAddress() + "");
            tv_person_name.setText(address.getAddress_name() + "");
            tv_phone.setText(address.getAddress_phone() + "");

            address_id = String.valueOf(address.getId());

            String is_default = address.getIs_default();
            // Only the exact string "1" shows the default-address marker. Empty, null or any other
            // value hides it.
            if (!TextUtils.isEmpty(is_default)) {
                if ("1".equals(is_default)) {
                    iv_location.setVisibility(View.VISIBLE);
                } else {
                    iv_location.setVisibility(View.GONE);
                }
            } else {
                iv_location.setVisibility(View.GONE);
            }

        } else {
            ll_no_address.setVisibility(View.VISIBLE);
            cl_address.setVisibility(View.GONE);
        }

        if (goodsList != null) {
            cartOrderListAdapter.setData(goodsList);
        }
        if (data != null) {
            // Stored for later use: it is the price sent with the coupon request and the amount
            // handed to the payment screen.
            total_price = data.getTotal_price(); //实付款（已优惠折后）
            tv_all_price.setText(data.getGoods_price() + ""); //全部货品价钱
            tv_sale_price.setText("-¥" + data.getVoucher_price()); //代金券优惠价格


            // With is_vip 1 the member discount is shown as a deduction. With any other value the
            // same special price is shown next to the prompt to open the card.
            if (data.getIs_vip() == 1) {
                group_zhuanxiangka.setVisibility(View.VISIBLE);
                group_another.setVisibility(View.GONE);
                tv_zhuanxiangka.setText("-¥" + data.getSpecial_price()); //专享卡优惠价格

            } else {
                group_zhuanxiangka.setVisibility(View.GONE);
                group_another.setVisibility(View.VISIBLE);
                tv_special_price.setText(data.getSpecial_price() + ""); //专享卡优惠价格
            }

            // Only the value 1 shows that a voucher is available, and any other value shows the
            // none-available text.
            if (data.getIf_has_voucher() == 1) {
                tv_have_coupon.setText("可使用代金券");
            } else {
                tv_have_coupon.setText("暂无可用代金券");
            }

            tv_all_frighten.setText("+¥" + data.getTotal_fee());//总运费

            tv_all_money.setText("实付款 :¥" + total_price);

        }
    }

    //购物车生成订单失败，参数错误
    @Override
    public void ParamCartCreateOrderError(String msg) {
        closeDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    //购物车生成订单失败，Token失效
    @Override
    public void TokenCartCreateOrderError(String msg) {
        closeDialog();
        goToLogin();
    }

    //获取订单优惠券成功
    @Override
    public void getOrderCouponSuccess(String msg, String coupon_id, VoucherListBean.DataBean voucherData) {
        closeDialog();
        if (voucherData != null) {
            // The counts are updated on every response, before the branch, so the tab titles stay
            // current in both cases.
            can_use_count = voucherData.getCan_use_count();
            not_use_count = voucherData.getNot_use_count();

            if (tv_use_coupon != null) {
                tv_use_coupon.setText("可用代金券 (" + can_use_count + ")");
            }
            if (tv_nouse_coupon != null) {
                tv_nouse_coupon.setText("不可用代金券 (" + not_use_count + ")");
            }
            // The server's coupon id replaces the local one, so an empty reply also drops any
            // earlier choice.
            voucher_id = coupon_id;
            //未选中优惠券
            if (TextUtils.isEmpty(coupon_id)) {
                if (rv_use_coupon_list != null && useCouponAdapter != null) {
                    List<VoucherListBean.DataBean.CanUseBean> can_use = voucherData.getCan_use();
                    // An empty or null list from the server keeps the previously stored list, and
                    // the adapter is refilled with that stored list.
                    if (can_use != null && can_use.size() != 0) {
                        mCanUseList = can_use;
                    }
                    useCouponAdapter.setData(mCanUseList);
                }

                if (rv_no_coupon_list != null && noUseCouponAdapter != null) {
                    List<VoucherListBean.DataBean.NotUseBean> not_use = voucherData.getNot_use();
                    if (not_use != null && not_use.size() != 0) {
                        mNotUseList = not_use;
                    }
                    noUseCouponAdapter.setData(mNotUseList);
                }
                // Runs only when no coupon is chosen. The count-based rules then decide which list
                // or the empty view is visible.
                isShowCouponList();

            } else {
                if (tv_save_price != null) {
                    // Marks the chosen row first and only then writes the saving returned by the
                    // server, for example "( 共省 ￥5.00 )" for a price of "5.00".
                    checkCouponList();
                    String price = voucherData.getPrice();
                    tv_save_price.setText("( 共省 ￥" + price + " )");
                }
            }
        }
    }

    private void checkCouponList() {
        // Returns early when there is no list or no voucher id. Otherwise voucher_id must parse as
        // an integer, or parseInt throws NumberFormatException.
        if (mCanUseList == null || mCanUseList.size() == 0 || TextUtils.isEmpty(voucher_id)) {
            return;
        }
        for (int i = 0; i < mCanUseList.size(); i++) {
            VoucherListBean.DataBean.CanUseBean canUseBean = mCanUseList.get(i);
            // Stops at the first row whose id matches. That row's select flag is cleared and its
            // position becomes the adapter's chosen row.
            if (canUseBean.getId() == Integer.parseInt(voucher_id)) {
                canUseBean.setSelect(false);
                useCouponAdapter.setIsChoose(i);
                return;
            }
        }
    }

    /**
     * Passes -1 as the chosen position, which no list row has, together with nulling the id, so
     * the next preview request goes out without a voucher.
     */
    private void clearCouponId() {
        voucher_id = null;
        useCouponAdapter.setIsChoose(-1);
    }

    //获取订单优惠券失败，参数错误
    @Override
    public void ParamOrderCouponError(String msg) {
        closeDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    //获取订单优惠券失败，Token失效
    @Override
    public void TokenOrderCouponError(String msg) {
        closeDialog();
        goToLogin();
    }

    //提交订单成功
    @Override
    public void getCommitOrderSuccess(String msg, CommitOrderBean.DataBean data) {
        closeDialog();
        // The cart path first subtracts the committed quantity from the app-wide cart count and
        // sends message 400 to the main screen's cart handler. Both paths then open payment with
        // the order number and total_price.
        if ("cart".equals(type)) {//购物车进入
            Intent intent = new Intent(CommitOrderActivity.this, MvpPaymentActivity.class);
            intent.putExtra("order_sn", data.getOrder_sn());
            intent.putExtra("money", total_price);

            MyApplication.setCartNumber(MyApplication.getCartNumber() - data.getCard_number());
            Message message = new Message();
            message.what = 400;
            MvpMainActivity.cartHandler.sendMessage(message);
            startActivity(intent);
        } else {//直接购买进入
            Intent intent = new Intent(CommitOrderActivity.this, MvpPaymentActivity.class);
            intent.putExtra("order_sn", data.getOrder_sn());
            intent.putExtra("money", total_price);
            startActivity(intent);
        }
        // Finishing removes this screen from the back stack, so leaving payment does not return to
        // an already committed order.
        finish();
    }

    //提交订单失败，参数错误
    @Override
    public void ParamCommitOrderError(String msg) {
        closeDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    //提交订单失败，Token失效
    @Override
    public void TokenCommitOrderError(String msg) {
        closeDialog();
        goToLogin();
    }

    /**
     * Only closes the loading dialog, and no message is shown for server or network failures.
     */
    @Override
    public void ServerErrors() {
        closeDialog();

    }

    @Override
    public void NetWorkError() {
        closeDialog();

    }

    /**
     * Runs on first display and on every return to this screen, for example back from the
     * member-card or address screens, so prices and address are requested again each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getCartOrderList(type);
    }

    private void closeDialog() {
        // Guards against a dialog that was never created or is already closed, so calling this
        // repeatedly is harmless.
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
    }

    /**
     * Clears the stored data, then opens the login screen. This activity is not finished, so it is
     * still on the back stack afterwards.
     */
    public void goToLogin() {
        DataClear.DataClear(this);
        startActivity(new Intent(this, MvpLoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from each presenter that initData gave it to, after closing any
        // loading dialog still open.
        closeDialog();
        if (cartCreateOrderPresenter != null) {
            cartCreateOrderPresenter.unCartCreateOrderCallBack();
        }
        if (orderCouponPresenter != null) {
            orderCouponPresenter.unOrderCouponCallBack();
        }
        if (commitOrderPresenter != null) {
            commitOrderPresenter.unCommitOrderCallBack();
        }
    }


}
