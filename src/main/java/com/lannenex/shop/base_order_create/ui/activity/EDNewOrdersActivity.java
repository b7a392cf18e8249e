/*
 * Builds an order-confirmation screen for either a set of shopping-cart rows or a single product,
 * then submits the order and hands off to payment. A preview request returns totals, the shipping
 * address, voucher availability, membership state and goods split into four delivery groups, and
 * each group is drawn into its own fixed-height ListView. The "type" extra picks the flow: getData
 * serves the cart path and getDatas the single-product path. The preview is requested again on
 * onResume, on onNewIntent with a new address id, and after the voucher dialog is confirmed, so
 * address_id, money, frighten, price and the group lists hold the values of the latest successful
 * preview. The commit button posts those fields to a commit endpoint, and a successful reply
 * carries an order number that is passed with money to MvpPaymentActivity before this screen
 * finishes.
 */
package com.lannenex.shop.base_order_create.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.adapter.NOrderAdapter;
import com.lannenex.shop.adapter.SingleOrderAdapter;
import com.lannenex.shop.adapter.UseOrderCouponAdapter;
import com.lannenex.shop.adapter.giftcardadapter.NoUseOrderCouponAdapter;
import com.lannenex.shop.base.BaseActivity;
import com.lannenex.shop.base_address.ui.activity.AddressListActivity;
import com.lannenex.shop.base_member.ui.activity.MvpMemberActivity;
import com.lannenex.shop.base_order_pay.ui.activity.MvpPaymentActivity;
import com.lannenex.shop.dialog.ImmeBuyDialog;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import testbean.OrderAddressBean;
import testbean.OrderVoucherBean;
import testbean.ShopCartOrderBean;
import testbean.SingleGoodBean;

/**
 * Registers itself as the click listener for the back button, both address cards, the coupon row,
 * the commit button and the membership row, and dispatches them in onClick by view id.
 */
public class EDNewOrdersActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "EDNewOrdersActivity1";
    private RelativeLayout rl_location;
    private TextView all_money, all_frighten, all_price;
    private ListView lv_content1, lv_content2, lv_content3, lv_content4;
    private Context context;
    /**
     * Cart row ids from the "Cart_list" extra, used only by getData to build the comma-joined
     * cart_ids parameter. onCreate may replace the initial empty list with null when the extra is
     * absent, and getData tolerates that.
     */
    private ArrayList<String> carts_id = new ArrayList<>();
    /**
     * Parsed cart-path rows for the four delivery groups (today, today_send, not_send, invalid),
     * in that order. cartCommit reads all four to rebuild cart_ids and to count the rows it
     * submits.
     */
    private List<ShopCartOrderBean.DayBean> dayBeanList1 = new ArrayList<>();
    private List<ShopCartOrderBean.DayBean> dayBeanList2 = new ArrayList<>();
    private List<ShopCartOrderBean.DayBean> dayBeanList3 = new ArrayList<>();
    private List<ShopCartOrderBean.DayBean> dayBeanList4 = new ArrayList<>();
    /**
     * Single-product counterparts of dayBeanList1-4, filled by getDatas. singleCommit takes
     * goods_id from the first non-empty one in group order.
     */
    private List<SingleGoodBean.DayBean> BeanList1 = new ArrayList<>();
    private List<SingleGoodBean.DayBean> BeanList2 = new ArrayList<>();
    private List<SingleGoodBean.DayBean> BeanList3 = new ArrayList<>();
    private List<SingleGoodBean.DayBean> BeanList4 = new ArrayList<>();
    private NOrderAdapter nOrderAdapter;
    private SingleOrderAdapter singleOrderAdapter;
    private TextView tv_day1, tv_day2, tv_day3, tv_day4;
    private TextView tv_time1, tv_time2, tv_time3, tv_time4;
    private ImageView iv_location;
    private LinearLayout rel_address_defu, rel_address_show;
    private TextView tv_address, tv_address_detial;
    private TextView tv_personname, tv_phone;
    private RelativeLayout rel_youhuiquan;
    private TextView tv_couponprice;
    private RelativeLayout goods_back;
    private LinearLayout ll_day1, ll_day2, ll_day3, ll_day4;
    private OrderAddressBean orderAddressBean;
    /**
     * Shipping address id sent with every preview and commit. It starts empty, is overwritten with
     * show_address.id by each preview that returns an address, and is replaced by the
     * "selectaddress_id" extra in onNewIntent.
     */
    private String address_id = "";
    private Button bt_commit;
    private String order_sn;
    /**
     * The exact string "cart" selects the cart flow everywhere. Any other value, including null
     * when the extra is missing, selects the single-product flow.
     */
    private String type = "";
    private String goods_id, goods_num, address;
    private TextView tv_saleprice;
    /**
     * total_price text from the latest preview, forwarded unchanged to the payment screen as the
     * "money" extra.
     */
    private String money = "";
    private RelativeLayout rel_coupons;
    private LinearLayout ll_openmember;
    private RelativeLayout rel_nfcfrighten, rel_delivery, rel_mendianzit;
    private ImageView iv_nfcfrighten, iv_delivery, iv_mendianziti;
    private RelativeLayout rel_vipkaitong, rel_zhuanxiangfei;
    private TextView tv_zhuanxiangka;
    /**
     * Voucher rows parsed from the latest order_voucher_list response and replaced wholesale on
     * each load. list backs the selectable adapter and nolist backs the unusable one.
     */
    private List<OrderVoucherBean.CanUseBean> list = new ArrayList<>();
    private List<OrderVoucherBean.CanUseBean> nolist = new ArrayList<>();
    /**
     * Voucher chosen in the coupon dialog. It is sent as member_voucher_id on previews and commits
     * and as voucher_id when listing vouchers, and empty means none. It is cleared when the dialog
     * confirms a zero saving and after a successful single-product commit.
     */
    private String voucher_id = "";
    /**
     * Saving amount reported by the voucher adapter callback. The dialog's confirm button copies
     * it into tv_saleprice only when it is non-empty.
     */
    private String voucher_price = "";
    private UseOrderCouponAdapter useOrderCouponAdapter;
    private ListView lv_uselist, lv_nolist;
    private NoUseOrderCouponAdapter noUseOrderCouponAdapter;
    private TextView tv_zanwu, tv_nozanwu;
    /**
     * Set by getCouponData from the usable and unusable arrays and read by display to choose
     * between each list and its empty-state text.
     */
    private boolean isHaveCoupon, isnoHaveCoupon;
    /**
     * isSelect and nPosition track the last tapped voucher row across taps and across dialog
     * openings, because they are fields that no shown code resets. nPosition starts at -1, so the
     * first tap takes the different-row branch.
     */
    private boolean isSelect = false;
    private int nPosition = -1;
    private RelativeLayout rel_havecontent, rel_nohavecontent;
    private TextView tv_usenumber, tv_nousenumber, tv_saveprice;
    private String today_time, today_send_time, not_send_time, invalid_time;
    /**
     * Copied from each preview. A value of 1 labels the voucher row as having usable vouchers;
     * anything else labels it as having none.
     */
    private int if_has_voucher = -1;
    /**
     * isNfc flips on each rel_nfcfrighten click and selects which check icon that row shows.
     */
    private boolean isNfc = true, is_kuaidi = false, is_mendian = false;
    private TextView tv_special_price;
    /**
     * total_fee and goods_price from the latest preview, parsed to doubles. getCouponData sends
     * their sum as the price parameter of the voucher list request.
     */
    private double frighten, price;
    private EditText et_content;
    /**
     * Count of cart rows gathered by the last cartCommit, subtracted from the app-wide cart count
     * once that commit succeeds.
     */
    private int number = 0;

    /**
     * Reads the launch extras before init, because init immediately fires the preview request that
     * sends them. The cart path takes the row ids and "cartaddress"; the single path takes
     * "address", "goods_num", "goods_id" and "address_id". Any missing extra becomes null. address
     * is sent only by the single-product requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ed_neworders_activty);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // Only the exact string "cart" selects the cart branch. The same test is repeated in init,
        // onClick, onResume, onNewIntent and the dialog's confirm button.
        if ("cart".equals(type)) {
            carts_id = intent.getStringArrayListExtra("Cart_list");
            address = intent.getStringExtra("cartaddress");
        } else {
            address = intent.getStringExtra("address");
            goods_num = intent.getStringExtra("goods_num");
            goods_id = intent.getStringExtra("goods_id");
            address_id = intent.getStringExtra("address_id");
        }
        init();
    }

    /**
     * Binds views, registers click handlers, then fires the first preview for the current type.
     * context must be assigned first, because the preview request, its toasts and the adapters all
     * use it. Android calls onResume after onCreate, and onResume requests the preview again.
     */
    public void init() {
        context = this;
        rl_location = (RelativeLayout) findViewById(R.id.rl_location);
        all_money = (TextView) findViewById(R.id.all_money);
        all_frighten = (TextView) findViewById(R.id.all_frighten);
        all_price = (TextView) findViewById(R.id.all_price);
        rel_address_defu = (LinearLayout) findViewById(R.id.rel_address_defu);
        rel_address_show = (LinearLayout) findViewById(R.id.rel_address_show);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address_detial = (TextView) findViewById(R.id.tv_address_detial);
        tv_personname = (TextView) findViewById(R.id.tv_personname);
        rel_youhuiquan = (RelativeLayout) findViewById(R.id.rel_youhuiquan);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_special_price = findViewById(R.id.tv_special_price);
        bt_commit = findViewById(R.id.bt_commit);
        all_money = findViewById(R.id.all_money);
        all_frighten = findViewById(R.id.all_frighten);
        all_price = findViewById(R.id.all_price);
        goods_back = (RelativeLayout) findViewById(R.id.goods_back);
        rel_coupons = (RelativeLayout) findViewById(R.id.rel_coupons);
        tv_couponprice = findViewById(R.id.tv_couponprice);
        tv_saleprice = findViewById(R.id.tv_saleprice);
        rel_nfcfrighten = findViewById(R.id.rel_nfcfrighten);
        rel_delivery = findViewById(R.id.rel_delivery);
        rel_mendianzit = findViewById(R.id.rel_mendianzit);
        iv_nfcfrighten = findViewById(R.id.iv_nfcfrighten);
        iv_delivery = findViewById(R.id.iv_delivery);
        iv_mendianziti = findViewById(R.id.iv_mendianziti);
        ll_openmember = findViewById(R.id.ll_openmember);
        rel_vipkaitong = findViewById(R.id.rel_vipkaitong);
        tv_zhuanxiangka = findViewById(R.id.tv_zhuanxiangka);
        ll_day1 = findViewById(R.id.ll_day1);
        ll_day2 = findViewById(R.id.ll_day2);
        ll_day3 = findViewById(R.id.ll_day3);
        ll_day4 = findViewById(R.id.ll_day4);
        tv_day1 = findViewById(R.id.tv_day1);
        tv_day2 = findViewById(R.id.tv_day2);
        tv_day3 = findViewById(R.id.tv_day3);
        tv_day4 = findViewById(R.id.tv_day4);
        tv_time1 = findViewById(R.id.tv_time1);
        tv_time2 = findViewById(R.id.tv_time2);
        tv_time3 = findViewById(R.id.tv_time3);
        tv_time4 = findViewById(R.id.tv_time4);
        lv_content1 = findViewById(R.id.lv_content1);
        lv_content2 = findViewById(R.id.lv_content2);
        lv_content3 = findViewById(R.id.lv_content3);
        lv_content4 = findViewById(R.id.lv_content4);
        iv_location = findViewById(R.id.iv_location);
        rel_zhuanxiangfei = findViewById(R.id.rel_zhuanxiangfei);
        et_content = (EditText) findViewById(R.id.et_content);
        rel_address_defu.setOnClickListener(this);
        rel_address_show.setOnClickListener(this);
        goods_back.setOnClickListener(this);
        rel_coupons.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
        rel_zhuanxiangfei.setOnClickListener(this);
        if ("cart".equals(type)) {
            getData();
        } else {
            getDatas();
        }
    }

    /**
     * Requests the single-product order preview from detail_create_order. It sends the stored
     * token (falling back to "1" when none is stored), the goods id and count, the address text,
     * address_id and the current voucher. From the response it fills the summary, address card,
     * voucher label, membership rows and the four delivery groups.
     */
    private void getDatas() {
        RequestParams params = new RequestParams();
        params.put("member_token", PrefUtils.getString(context, "token", "1"));
        params.put("goods_id", goods_id);
        params.put("goods_num", goods_num);

        params.put("address", address);
        params.put("address_id", address_id);
        params.put("member_voucher_id", voucher_id);
        Log.d(TAG, "goods_id = " + goods_id + "goods_num = " + goods_num + ", address = " + MyApplication.getAddress() + ", address_id = " + address_id + ", member_voucher_id = " + voucher_id);
        AsyncHttpManager.postString("https://api.shop.example/home/api/detail_create_order", params, new StringHttpCallBack(context, true) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(int arg0, String data) {
                JSONObject object = JSON.parseObject(data);
                String s = object.getString("msg");
                // This message switches the card to the add-address placeholder whatever the
                // response code is. A later successful show_address parse in the same response can
                // switch it back.
                if ("收货地址有误".equals(s)) {
                    rel_address_defu.setVisibility(View.VISIBLE);
                    rel_address_show.setVisibility(View.GONE);
                }
                try {
                    // Code 200 fills the screen. Code 202 shows a login-expired toast and opens
                    // the login screen. Any other code shows msg as a toast. An exception thrown
                    // while filling is caught at the bottom, so sections after the failing step
                    // keep their previous contents.
                    if (200 == object.getInteger("code")) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        if_has_voucher = jsonObject.getInteger("if_has_voucher");
                        // Both branches keep the voucher row visible; only its label depends on
                        // if_has_voucher being 1. A missing if_has_voucher fails the unboxing into
                        // int and ends the fill through the outer catch.
                        if (if_has_voucher == 1) {
                            tv_couponprice.setText("可使用代金券");
                            rel_youhuiquan.setVisibility(View.VISIBLE);
                        } else {
                            tv_couponprice.setText("暂无可用代金券");
                            rel_youhuiquan.setVisibility(View.VISIBLE);
                        }
                        String special_price = jsonObject.getString("special_price");
                        // An empty or missing special_price leaves both labels with their previous
                        // text. Otherwise the value is shown raw in tv_special_price and prefixed
                        // in tv_zhuanxiangka, so "20" becomes "-￥20".
                        if (!TextUtils.isEmpty(special_price)) {
                            tv_special_price.setText(special_price);
                            tv_zhuanxiangka.setText("-￥" + special_price);
                        }
                        //收口读取的地址信息
                        orderAddressBean = new OrderAddressBean();
                        // Fills the address card from show_address. Any exception here is
                        // contained by this inner catch, which shows the placeholder, so the rest
                        // of the preview still renders. When show_address is absent, the card's
                        // visibility and text are left as they were.
                        try {
                            JSONObject address = jsonObject.getJSONObject("show_address");
                            if (address != null) {
                                if (orderAddressBean != null) {
                                    rel_address_defu.setVisibility(View.GONE);
                                    rel_address_show.setVisibility(View.VISIBLE);
                                    orderAddressBean.setAddress_name(address.getString("address_name"));
                                    orderAddressBean.setAddress_phone(address.getString("address_phone"));
                                    orderAddressBean.setProvince(address.getString("province"));
                                    orderAddressBean.setCity(address.getString("city"));
                                    orderAddressBean.setCounty(address.getString("county"));
                                    orderAddressBean.setAddress(address.getString("address"));
                                    int is_default;
                                    // is_default may be missing. A null is treated as 0, so the
                                    // default-location marker is hidden instead of the unboxing
                                    // into int failing.
                                    if (address.getInteger("is_default") == null) {
                                        is_default = 0;
                                    } else {
                                        is_default = address.getInteger("is_default");
                                    }
                                    if (is_default == 1) {
                                        iv_location.setVisibility(View.VISIBLE);
                                    } else {
                                        iv_location.setVisibility(View.GONE);
                                    }
                                    // The id returned in show_address replaces address_id, so the
                                    // next commit sends the address shown on this card.
                                    address_id = address.getString("id");
                                    // Example: province A, city B and county C give "A B C" on
                                    // tv_address. The detail line is "A B C" followed directly by
                                    // the street, with no separator before the street.
                                    String all_adress = orderAddressBean.getProvince() + " " + orderAddressBean.getCity() + " " + orderAddressBean.getCounty();
                                    tv_address.setText(all_adress);
                                    String personInfo = all_adress + orderAddressBean.getAddress();
                                    orderAddressBean.setId(address.getInteger("id"));
                                    tv_personname.setText(orderAddressBean.getAddress_name());
                                    tv_phone.setText(orderAddressBean.getAddress_phone());
                                    tv_address_detial.setText(personInfo);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            rel_address_defu.setVisibility(View.VISIBLE);
                            rel_address_show.setVisibility(View.GONE);
                        }

                        // An is_vip of "1" hides the membership upsell row and shows
                        // rel_vipkaitong, and any other non-empty value does the reverse. An empty
                        // or missing is_vip leaves both rows as they were.
                        String is_vip = jsonObject.getString("is_vip");
                        if (!TextUtils.isEmpty(is_vip)) {
                            if ("1".equals(is_vip)) {
                                //开通
                                rel_zhuanxiangfei.setVisibility(View.GONE);
                                rel_vipkaitong.setVisibility(View.VISIBLE);
                            } else {
                                rel_zhuanxiangfei.setVisibility(View.VISIBLE);
                                rel_vipkaitong.setVisibility(View.GONE);
                            }
                        }


                        // total_price is kept as text in money for the payment screen, while
                        // total_fee and goods_price are parsed to doubles for the voucher request.
                        // A null or non-numeric fee or price throws here, which skips the delivery
                        // groups below through the outer catch.
                        String total_price = jsonObject.getString("total_price");
                        money = total_price;
                        all_money.setText(String.valueOf(total_price));
                        frighten = 0;
                        price = 0;
                        frighten = Double.parseDouble(jsonObject.getString("total_fee"));
                        price = Double.parseDouble(jsonObject.getString("goods_price"));
                        all_frighten.setText("+" + jsonObject.getString("total_fee"));
                        all_price.setText("￥" + jsonObject.getString("goods_price"));


                        // All four time strings are stored, but only today_time and
                        // today_send_time are shown, and only when non-empty; an empty value
                        // leaves the previous label text.
                        today_time = jsonObject.getString("today_time");
                        today_send_time = jsonObject.getString("today_send_time");
                        not_send_time = jsonObject.getString("not_send_time");
                        invalid_time = jsonObject.getString("invalid_time");

                        //单品
                        BeanList1.clear();
                        // Each group is cleared and rebuilt the same way. A non-empty array
                        // replaces the list with freshly parsed rows. An empty array leaves the
                        // list cleared, so the section hides. A missing array leaves the section's
                        // visibility and adapter untouched. show_good_price is stored as the row's
                        // goods price.
                        JSONArray jsonArray1 = jsonObject.getJSONArray("today");//24小时内送达
                        if (jsonArray1 != null) {
                            if (jsonArray1.size() != 0) {
                                List<SingleGoodBean.DayBean> dayBeanList = new ArrayList<>();
                                for (int i = 0; i < jsonArray1.size(); i++) {
                                    SingleGoodBean.DayBean dayBean = new SingleGoodBean.DayBean();
                                    JSONObject object1 = jsonArray1.getJSONObject(i);
                                    dayBean.setGoods_id(object1.getString("goods_id"));
                                    dayBean.setGoods_image(object1.getString("goods_image"));
                                    dayBean.setGoods_name(object1.getString("goods_name"));
                                    dayBean.setGoods_num(object1.getString("goods_num"));
                                    dayBean.setOrder_price(object1.getString("order_price"));
                                    dayBean.setShip_fee(object1.getString("ship_fee"));
                                    dayBean.setApp_discount_price(object1.getString("app_discount_price"));
                                    dayBean.setGoods_price(object1.getString("show_good_price"));
                                    dayBeanList.add(dayBean);
                                }
                                BeanList1 = dayBeanList;
                            }
                            if (BeanList1.size() != 0) {
                                ll_day1.setVisibility(View.VISIBLE);
                                tv_day1.setText("24小时内送达");
                                if (!TextUtils.isEmpty(today_time)) {
                                    tv_time1.setText(today_time);
                                }
                                // Each visible group gets its own adapter, built with the three
                                // summary TextViews and goods_num, and the singleOrderAdapter
                                // field ends up referring to the last one created. Groups 1 and 2
                                // pass setIsCanDo(true) and groups 3 and 4 pass false.
                                singleOrderAdapter = new SingleOrderAdapter(context, all_money, all_frighten, all_price, goods_num);
                                singleOrderAdapter.setData(BeanList1);
                                singleOrderAdapter.setIsCanDo(true);
                                lv_content1.setAdapter(singleOrderAdapter);
                                // Must follow setAdapter, because reSetListViewHeight returns
                                // without resizing when the list has no adapter.
                                reSetListViewHeight(lv_content1);
                            } else {
                                ll_day1.setVisibility(View.GONE);
                            }
                        }

                        BeanList2.clear();
                        JSONArray jsonArray2 = jsonObject.getJSONArray("today_send");//24小时内发货
                        if (jsonArray2 != null) {
                            if (jsonArray2.size() != 0) {
                                List<SingleGoodBean.DayBean> dayBeanList = new ArrayList<>();
                                for (int i = 0; i < jsonArray2.size(); i++) {
                                    SingleGoodBean.DayBean dayBean = new SingleGoodBean.DayBean();
                                    JSONObject object1 = jsonArray2.getJSONObject(i);
                                    dayBean.setGoods_id(object1.getString("goods_id"));
                                    dayBean.setGoods_image(object1.getString("goods_image"));
                                    dayBean.setGoods_name(object1.getString("goods_name"));
                                    dayBean.setGoods_num(object1.getString("goods_num"));
                                    dayBean.setOrder_price(object1.getString("order_price"));
                                    dayBean.setShip_fee(object1.getString("ship_fee"));
                                    dayBean.setApp_discount_price(object1.getString("app_discount_price"));
                                    dayBean.setGoods_price(object1.getString("show_good_price"));
                                    dayBeanList.add(dayBean);
                                }
                                BeanList2 = dayBeanList;
                            }
                            if (BeanList2.size() != 0) {
                                ll_day2.setVisibility(View.VISIBLE);
                                tv_day2.setText("24小时内发货");
                                if (!TextUtils.isEmpty(today_send_time)) {
                                    tv_time2.setText(today_send_time);
                                }
                                singleOrderAdapter = new SingleOrderAdapter(context, all_money, all_frighten, all_price, goods_num);
                                singleOrderAdapter.setData(BeanList2);
                                singleOrderAdapter.setIsCanDo(true);
                                lv_content2.setAdapter(singleOrderAdapter);
                                reSetListViewHeight(lv_content2);
                            } else {
                                ll_day2.setVisibility(View.GONE);
                            }
                        }
                        //无法送达
                        BeanList3.clear();
                        // Unlike the first two groups, the not_send and invalid sections use fixed
                        // header labels and do not show not_send_time or invalid_time.
                        JSONArray jsonArray3 = jsonObject.getJSONArray("not_send");
                        if (jsonArray3 != null) {
                            if (jsonArray3.size() != 0) {
                                List<SingleGoodBean.DayBean> dayBeanList = new ArrayList<>();
                                for (int i = 0; i < jsonArray3.size(); i++) {
                                    SingleGoodBean.DayBean dayBean = new SingleGoodBean.DayBean();
                                    JSONObject object1 = jsonArray3.getJSONObject(i);
                                    dayBean.setGoods_id(object1.getString("goods_id"));
                                    dayBean.setGoods_image(object1.getString("goods_image"));
                                    dayBean.setGoods_name(object1.getString("goods_name"));
                                    dayBean.setGoods_num(object1.getString("goods_num"));
                                    dayBean.setOrder_price(object1.getString("order_price"));
                                    dayBean.setShip_fee(object1.getString("ship_fee"));
                                    dayBean.setApp_discount_price(object1.getString("app_discount_price"));
                                    dayBean.setGoods_price(object1.getString("show_good_price"));
                                    dayBeanList.add(dayBean);
                                }
                                BeanList3 = dayBeanList;
                            }
                            if (BeanList3.size() != 0) {
                                ll_day3.setVisibility(View.VISIBLE);
                                tv_day3.setText("无法送达");
                                tv_time3.setText("无法送达");
                                singleOrderAdapter = new SingleOrderAdapter(context, all_money, all_frighten, all_price, goods_num);
                                singleOrderAdapter.setData(BeanList3);
                                singleOrderAdapter.setIsCanDo(false);
                                lv_content3.setAdapter(singleOrderAdapter);
                                reSetListViewHeight(lv_content3);
                            } else {
                                ll_day3.setVisibility(View.GONE);
                            }
                        }
                        //失效(已下架)
                        BeanList4.clear();
                        JSONArray jsonArray4 = jsonObject.getJSONArray("invalid");
                        if (jsonArray4 != null) {
                            if (jsonArray4.size() != 0) {
                                List<SingleGoodBean.DayBean> dayBeanList = new ArrayList<>();
                                for (int i = 0; i < jsonArray4.size(); i++) {
                                    SingleGoodBean.DayBean dayBean = new SingleGoodBean.DayBean();
                                    JSONObject object1 = jsonArray4.getJSONObject(i);
                                    dayBean.setGoods_id(object1.getString("goods_id"));
                                    dayBean.setGoods_image(object1.getString("goods_image"));
                                    dayBean.setGoods_name(object1.getString("goods_name"));
                                    dayBean.setGoods_num(object1.getString("goods_num"));
                                    dayBean.setOrder_price(object1.getString("order_price"));
                                    dayBean.setShip_fee(object1.getString("ship_fee"));
                                    dayBean.setApp_discount_price(object1.getString("app_discount_price"));
                                    dayBean.setGoods_price(object1.getString("show_good_price"));
                                    dayBeanList.add(dayBean);
                                }
                                BeanList4 = dayBeanList;
                            }
                            if (BeanList4.size() != 0) {
                                ll_day4.setVisibility(View.VISIBLE);
                                tv_day4.setText("已售罄/已下架");
                                tv_time4.setText("无法送达");
                                singleOrderAdapter = new SingleOrderAdapter(context, all_money, all_frighten, all_price, goods_num);
                                singleOrderAdapter.setData(BeanList4);
                                singleOrderAdapter.setIsCanDo(false);
                                lv_content4.setAdapter(singleOrderAdapter);
                                reSetListViewHeight(lv_content4);
                            } else {
                                ll_day4.setVisibility(View.GONE);
                            }
                        }
                    } else if (202 == object.getInteger("code")) {
                        Toast.makeText(context, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    } else {
                        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            // A transport failure only shows a toast. Fields and views keep the last preview, so a
            // later commit sends the previous address_id and voucher.
            @Override
            public void onFailure(int arg0, Throwable arg1, String s) {
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests the cart order preview from create_order. Unlike getDatas, it sends the
     * comma-joined cart ids, takes the address text from MyApplication instead of from the intent,
     * and adds any remark typed so far. It renders the same summary, address card and membership
     * rows, but parses the delivery groups into ShopCartOrderBean rows shown by NOrderAdapter.
     */
    public void getData() {
        RequestParams params = new RequestParams();
        String token;
        token = PrefUtils.getString(context, "token", "1");
        String cart_ids = "";
        // Joins the ids with commas and no trailing comma, so ["3","8","12"] gives "3,8,12". A
        // null or empty list sends an empty cart_ids.
        if (carts_id != null) {
            for (int i = 0; i < carts_id.size(); i++) {
                if (i != carts_id.size() - 1) {
                    cart_ids = cart_ids + carts_id.get(i) + ",";
                    Log.d("cart_ids1 = ", cart_ids);
                } else {
                    cart_ids = cart_ids + carts_id.get(i);
                    Log.d("cart_ids2 = ", cart_ids);
                }
            }
        }
        params.put("member_token", token);
        params.put("cart_ids", cart_ids);
        params.put("address", MyApplication.getAddress());
        params.put("address_id", address_id);
        params.put("member_voucher_id", voucher_id);
        // The remark is sent only when the note box has text; an empty note leaves the parameter
        // out entirely.
        if (!TextUtils.isEmpty(et_content.getText().toString())) {
            params.put("remark", et_content.getText().toString());
        }
        AsyncHttpManager.postString("https://api.shop.example/home/api/create_order", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int arg0, String data) {

                JSONObject object = JSON.parseObject(data);
                String s = object.getString("msg");
                if ("收货地址有误".equals(s)) {
                    rel_address_defu.setVisibility(View.VISIBLE);
                    rel_address_show.setVisibility(View.GONE);
                }
                // Handles response codes the same way as getDatas: 200 renders, 202 goes to login,
                // and anything else shows msg as a toast. An exception skips the remaining steps.
                try {
                    if (200 == object.getInteger("code")) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        if_has_voucher = jsonObject.getInteger("if_has_voucher");
                        if (if_has_voucher == 1) {
                            tv_couponprice.setText("可使用代金券");
                            rel_youhuiquan.setVisibility(View.VISIBLE);
                        } else {
                            tv_couponprice.setText("暂无可用代金券");
                            rel_youhuiquan.setVisibility(View.VISIBLE);
                        }


                        String special_price = jsonObject.getString("special_price");
                        if (!TextUtils.isEmpty(special_price)) {
                            tv_special_price.setText(special_price);
                            tv_zhuanxiangka.setText("-￥" + special_price);
                        }

                        //收口读取的地址信息
                        orderAddressBean = new OrderAddressBean();
                        // Here the card is switched to visible only after every field is set, so a
                        // parse failure partway through leaves the placeholder showing through
                        // this catch, which does not log the exception.
                        try {
                            JSONObject address = jsonObject.getJSONObject("show_address");
                            if (address != null) {
                                if (orderAddressBean != null) {
                                    orderAddressBean.setAddress_name(address.getString("address_name"));
                                    orderAddressBean.setAddress_phone(address.getString("address_phone"));
                                    orderAddressBean.setProvince(address.getString("province"));
                                    orderAddressBean.setCity(address.getString("city"));
                                    orderAddressBean.setCounty(address.getString("county"));
                                    orderAddressBean.setAddress(address.getString("address"));
                                    int is_default;
                                    if (address.getInteger("is_default") == null) {
                                        is_default = 0;
                                    } else {
                                        is_default = address.getInteger("is_default");
                                    }
                                    if (is_default == 1) {
                                        iv_location.setVisibility(View.VISIBLE);
                                    } else {
                                        iv_location.setVisibility(View.GONE);
                                    }
                                    address_id = address.getString("id");
                                    String all_adress = orderAddressBean.getProvince() + " " + orderAddressBean.getCity() + " " + orderAddressBean.getCounty();
                                    tv_address.setText(all_adress);
                                    String personInfo = all_adress + orderAddressBean.getAddress();
                                    orderAddressBean.setId(address.getInteger("id"));
                                    tv_personname.setText(orderAddressBean.getAddress_name());
                                    tv_phone.setText(orderAddressBean.getAddress_phone());
                                    tv_address_detial.setText(personInfo);
                                    rel_address_defu.setVisibility(View.GONE);
                                    rel_address_show.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            rel_address_defu.setVisibility(View.VISIBLE);
                            rel_address_show.setVisibility(View.GONE);
                        }


                        String is_vip = jsonObject.getString("is_vip");
                        if (!TextUtils.isEmpty(is_vip)) {
                            if ("1".equals(is_vip)) {
                                //开通
                                rel_zhuanxiangfei.setVisibility(View.GONE);
                                rel_vipkaitong.setVisibility(View.VISIBLE);
                            } else {
                                rel_zhuanxiangfei.setVisibility(View.VISIBLE);
                                rel_vipkaitong.setVisibility(View.GONE);
                            }
                        }

                        // money and all three summary labels are set before the fee and price are
                        // parsed. A parse failure therefore still updates the visible totals.
                        // getDatas, by contrast, sets the fee and price labels after parsing.
                        String total_price = jsonObject.getString("total_price");

                        money = total_price;
                        all_money.setText(money);
                        all_frighten.setText("+" + jsonObject.getString("total_fee"));
                        all_price.setText("￥" + jsonObject.getString("goods_price"));
                        frighten = 0;
                        price = 0;
                        frighten = Double.parseDouble(jsonObject.getString("total_fee"));
                        price = Double.parseDouble(jsonObject.getString("goods_price"));

                        today_time = jsonObject.getString("today_time");
                        today_send_time = jsonObject.getString("today_send_time");
                        not_send_time = jsonObject.getString("not_send_time");
                        invalid_time = jsonObject.getString("invalid_time");

                        JSONArray jsonArray1 = jsonObject.getJSONArray("today");//24小时内送达
                        // In the cart path, a missing array and an empty array are treated alike:
                        // the list is cleared and the section hidden. A hidden group therefore
                        // adds no ids to cartCommit.
                        dayBeanList1.clear();
                        if (jsonArray1 != null && jsonArray1.size() != 0) {
                            ll_day1.setVisibility(View.VISIBLE);
                            tv_day1.setText("24小时内送达");
                            if (!TextUtils.isEmpty(today_time)) {
                                tv_time1.setText(today_time);
                            }
                            for (int i = 0; i < jsonArray1.size(); i++) {
                                JSONObject object1 = jsonArray1.getJSONObject(i);
                                ShopCartOrderBean.DayBean dayBean = new ShopCartOrderBean.DayBean();
                                // cart_id and goods_id are read as Integer. cartCommit later
                                // concatenates getCart_id() into the commit id list.
                                dayBean.setCart_id(object1.getInteger("cart_id"));
                                dayBean.setGoods_id(object1.getInteger("goods_id"));
                                dayBean.setGoods_name(object1.getString("goods_name"));
                                dayBean.setGoods_price(object1.getString("show_good_price"));
                                dayBean.setGoods_image(object1.getString("goods_image"));
                                String goods_num = object1.getString("goods_num");
                                // goods_num arrives as a decimal string and is cut at the first
                                // '.', so "2.00" becomes "2". A value without '.' makes indexOf
                                // return -1 and substring throw, which ends the fill through the
                                // outer catch.
                                dayBean.setGoods_num(goods_num.substring(0, object1.getString("goods_num").indexOf(".")));
                                String freight = object1.getString("freight");
                                dayBean.setFreight(freight);
                                dayBean.setTotal_price(object1.getString("total_price"));
                                dayBean.setApp_discount_price(object1.getString("app_discount_price"));
                                dayBeanList1.add(dayBean);
                            }
                            // Each group gets a new NOrderAdapter. Groups 1 and 2 are marked with
                            // setIsCanDo(true) and groups 3 and 4 with false.
                            nOrderAdapter = new NOrderAdapter(context);
                            nOrderAdapter.setData(dayBeanList1);
                            nOrderAdapter.setIsCanDo(true);
                            lv_content1.setAdapter(nOrderAdapter);
                            reSetListViewHeight(lv_content1);
                        } else {
                            ll_day1.setVisibility(View.GONE);
                        }

                        JSONArray jsonArray2 = jsonObject.getJSONArray("today_send");//24小时内发货
                        dayBeanList2.clear();
                        if (jsonArray2 != null && jsonArray2.size() != 0) {
                            ll_day2.setVisibility(View.VISIBLE);
                            tv_day2.setText("24小时内发货");
                            if (!TextUtils.isEmpty(today_send_time)) {
                                tv_time2.setText(today_send_time);
                            }
                            for (int i = 0; i < jsonArray2.size(); i++) {
                                JSONObject object1 = jsonArray2.getJSONObject(i);
                                ShopCartOrderBean.DayBean dayBean = new ShopCartOrderBean.DayBean();
                                dayBean.setCart_id(object1.getInteger("cart_id"));
                                dayBean.setGoods_id(object1.getInteger("goods_id"));
                                dayBean.setGoods_name(object1.getString("goods_name"));
                                dayBean.setGoods_price(object1.getString("show_good_price"));
                                dayBean.setGoods_image(object1.getString("goods_image"));
                                String goods_num = object1.getString("goods_num");
                                dayBean.setGoods_num(goods_num.substring(0, object1.getString("goods_num").indexOf(".")));
                                String freight = object1.getString("freight");
                                dayBean.setFreight(freight);
                                dayBean.setTotal_price(object1.getString("total_price"));
                                dayBean.setApp_discount_price(object1.getString("app_discount_price"));
                                dayBeanList2.add(dayBean);
                            }
                            nOrderAdapter = new NOrderAdapter(context);
                            nOrderAdapter.setData(dayBeanList2);
                            nOrderAdapter.setIsCanDo(true);
                            lv_content2.setAdapter(nOrderAdapter);
                            reSetListViewHeight(lv_content2);
                        } else {
                            ll_day2.setVisibility(View.GONE);
                        }

                        //无法送达
                        JSONArray jsonArray3 = jsonObject.getJSONArray("not_send");
                        dayBeanList3.clear();
                        if (jsonArray3 != null && jsonArray3.size() != 0) {
                            ll_day3.setVisibility(View.VISIBLE);
                            tv_day3.setText("无法送达");
                            tv_time3.setText("无法送达");
                            for (int i = 0; i < jsonArray3.size(); i++) {
                                JSONObject object1 = jsonArray3.getJSONObject(i);
                                ShopCartOrderBean.DayBean dayBean = new ShopCartOrderBean.DayBean();
                                dayBean.setCart_id(object1.getInteger("cart_id"));
                                dayBean.setGoods_id(object1.getInteger("goods_id"));
                                dayBean.setGoods_name(object1.getString("goods_name"));
                                dayBean.setGoods_price(object1.getString("show_good_price"));
                                dayBean.setGoods_image(object1.getString("goods_image"));
                                String goods_num = object1.getString("goods_num");
                                dayBean.setGoods_num(goods_num.substring(0, object1.getString("goods_num").indexOf(".")));
                                String freight = object1.getString("freight");
                                dayBean.setFreight(freight);
                                dayBean.setTotal_price(object1.getString("total_price"));
                                dayBean.setApp_discount_price(object1.getString("app_discount_price"));
                                dayBeanList3.add(dayBean);
                            }
                            nOrderAdapter = new NOrderAdapter(context);
                            nOrderAdapter.setData(dayBeanList3);
                            nOrderAdapter.setIsCanDo(false);
                            lv_content3.setAdapter(nOrderAdapter);
                            reSetListViewHeight(lv_content3);
                        } else {
                            ll_day3.setVisibility(View.GONE);
                        }

                        //失效(已下架)
                        JSONArray jsonArray4 = jsonObject.getJSONArray("invalid");
                        dayBeanList4.clear();
                        if (jsonArray4 != null && jsonArray4.size() != 0) {
                            ll_day4.setVisibility(View.VISIBLE);
                            tv_day4.setText("已售罄/已下架");
                            tv_time4.setText("无法送达");
                            for (int i = 0; i < jsonArray4.size(); i++) {
                                JSONObject object1 = jsonArray4.getJSONObject(i);
                                ShopCartOrderBean.DayBean dayBean = new ShopCartOrderBean.DayBean();
                                dayBean.setCart_id(object1.getInteger("cart_id"));
                                dayBean.setGoods_id(object1.getInteger("goods_id"));
                                dayBean.setGoods_name(object1.getString("goods_name"));
                                dayBean.setGoods_price(object1.getString("show_good_price"));
                                dayBean.setGoods_image(object1.getString("goods_image"));
                                String goods_num = object1.getString("goods_num");
                                dayBean.setGoods_num(goods_num.substring(0, object1.getString("goods_num").indexOf(".")));
                                String freight = object1.getString("freight");
                                dayBean.setFreight(freight);
                                dayBean.setTotal_price(object1.getString("total_price"));
                                dayBean.setApp_discount_price(object1.getString("app_discount_price"));
                                dayBeanList4.add(dayBean);
                            }
                            nOrderAdapter = new NOrderAdapter(context);
                            nOrderAdapter.setData(dayBeanList4);
                            nOrderAdapter.setIsCanDo(false);
                            lv_content4.setAdapter(nOrderAdapter);
                            reSetListViewHeight(lv_content4);
                        } else {
                            ll_day4.setVisibility(View.GONE);
                        }
                    } else if (202 == object.getInteger("code")) {
                        Toast.makeText(context, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    } else {
                        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Throwable arg1, String arg2) {
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Dispatches clicks by view id, and commit picks the submit call by type. The two address
     * cards open AddressListActivity with different "type" extras: "cartnodefault" from the
     * placeholder and "edneworders" from a filled card. The coupon row opens the voucher dialog.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.goods_back:
                finish();
                break;
            case R.id.bt_commit:
                if ("cart".equals(type)) {
                    cartCommit();
                } else {
                    singleCommit();
                }
                break;
            case R.id.rel_address_defu: {
                Intent intent = new Intent(context, AddressListActivity.class);
                intent.putExtra("type", "cartnodefault");
                startActivity(intent);
                break;
            }
            case R.id.rel_address_show: {
                Intent intent = new Intent(context, AddressListActivity.class);
                intent.putExtra("type", "edneworders");
                startActivity(intent);
                break;
            }
            case R.id.rel_coupons:
                showDeleteDialog();
                break;
            case R.id.rel_nfcfrighten:
                // Flips isNfc and swaps the row between its two check icons.
                if (isNfc) {
                    isNfc = false;
                    iv_nfcfrighten.setBackgroundResource(R.mipmap.table_gouwuche_onclick_no);
                } else {
                    isNfc = true;
                    iv_nfcfrighten.setBackgroundResource(R.mipmap.greenright);
                }
                break;
            case R.id.rel_zhuanxiangfei:
                //跳转到会员中心
                if (rel_zhuanxiangfei.getVisibility() == View.VISIBLE) {
                    // Opens the member centre only while the upsell row is visible, which is
                    // decided by is_vip in the latest preview.
                    Intent intent1 = new Intent(EDNewOrdersActivity.this, MvpMemberActivity.class);
                    startActivity(intent1);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Submits the single-product order to detail_commit_order. goods_id is taken from the first
     * non-empty delivery group in the order today, today_send, not_send, invalid, and stays an
     * empty string when all four are empty. goods_num, address and address_id come from the launch
     * extras or the last preview. On code 200 it opens MvpPaymentActivity with order_sn and money,
     * clears voucher_id and finishes.
     */
    private void singleCommit() {
        RequestParams params = new RequestParams();
        String token = PrefUtils.getString(context, "token", "1");
        params.put("member_token", token);
        String goodid = "";
        if (BeanList1 != null && BeanList1.size() > 0) {
            goodid = BeanList1.get(0).getGoods_id();
        } else if (BeanList2 != null && BeanList2.size() > 0) {
            goodid = BeanList2.get(0).getGoods_id();
        } else if (BeanList3 != null && BeanList3.size() > 0) {
            goodid = BeanList3.get(0).getGoods_id();
        } else if (BeanList4 != null && BeanList4.size() > 0) {
            goodid = BeanList4.get(0).getGoods_id();
        }
        params.put("goods_id", goodid);
        params.put("goods_num", goods_num);
        params.put("address", address);
        params.put("address_id", address_id);
        params.put("member_voucher_id", voucher_id);
        if (!TextUtils.isEmpty(et_content.getText().toString())) {
            params.put("remark", et_content.getText().toString());
        }
        AsyncHttpManager.postString("https://api.shop.example/home/api/detail_commit_order", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int arg0, String data) {
                JSONObject object = JSON.parseObject(data);
                String s = object.getString("msg");
                try {
                    if (200 == object.getInteger("code")) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        order_sn = jsonObject.getString("order_sn");
                        Intent intent1 = new Intent(context, MvpPaymentActivity.class);
                        intent1.putExtra("order_sn", order_sn);
                        intent1.putExtra("money", money);
                        // voucher_id is cleared before this screen finishes; the cart commit path
                        // does not clear it.
                        voucher_id = "";
                        startActivity(intent1);
                        finish();
                    } else if (202 == object.getInteger("code")) {
                        Toast.makeText(context, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    } else {
                        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Throwable arg1, String arg2) {
                Toast.makeText(context, "网络连接失败...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Submits the cart order to commit_order with every previewed row id from all four groups,
     * plus address_id, the voucher and the remark. Unlike the preview, it sends no address text.
     * The ids come from dayBeanList1-4, so they reflect the latest preview rather than the
     * original Cart_list extra.
     */
    private void cartCommit() {
        RequestParams params = new RequestParams();
        String cart_ids = "";
        // number is reset and counts every id appended. Example: group 1 holds carts 5 and 7 and
        // group 3 holds 9, so cart_ids becomes "5,7,9," and then "5,7,9", with number 3.
        number = 0;
        if (dayBeanList1 != null && dayBeanList1.size() > 0) {
            for (int i = 0; i < dayBeanList1.size(); i++) {
                cart_ids = cart_ids + dayBeanList1.get(i).getCart_id() + ",";
                number++;
            }
        }
        if (dayBeanList2 != null && dayBeanList2.size() > 0) {
            for (int i = 0; i < dayBeanList2.size(); i++) {
                cart_ids = cart_ids + dayBeanList2.get(i).getCart_id() + ",";
                number++;
            }
        }
        if (dayBeanList3 != null && dayBeanList3.size() > 0) {
            for (int i = 0; i < dayBeanList3.size(); i++) {
                cart_ids = cart_ids + dayBeanList3.get(i).getCart_id() + ",";
                number++;
            }
        }
        if (dayBeanList4 != null && dayBeanList4.size() > 0) {
            for (int i = 0; i < dayBeanList4.size(); i++) {
                cart_ids = cart_ids + dayBeanList4.get(i).getCart_id() + ",";
                number++;
            }
        }
        // Drops the trailing comma when at least one row was previewed.
        if (cart_ids.length() > 0) {
            cart_ids = cart_ids.substring(0, (cart_ids.length() - 1));
        }
        String token = PrefUtils.getString(context, "token", "1");
        params.put("member_token", token);
        params.put("cart_ids", cart_ids);
        params.put("address_id", address_id);
        params.put("member_voucher_id", voucher_id);
        if (!TextUtils.isEmpty(et_content.getText().toString())) {
            params.put("remark", et_content.getText().toString());
        }
        AsyncHttpManager.postString("https://api.shop.example/home/api/commit_order", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int arg0, String data) {
                JSONObject object = JSON.parseObject(data);
                String s = object.getString("msg");
                try {
                    if (200 == object.getInteger("code")) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        order_sn = jsonObject.getString("order_sn");
                        Intent intent1 = new Intent(context, MvpPaymentActivity.class);
                        intent1.putExtra("order_sn", order_sn);
                        intent1.putExtra("money", money);
                        // On success, the app-wide cart count drops by number, and a message with
                        // what set to 400 is sent to the static MvpMainActivity.cartHandler. Both
                        // happen before the payment screen starts and this one finishes.
                        int cartNumber = MyApplication.getCartNumber();
                        MyApplication.setCartNumber(cartNumber - number);
                        Message message = new Message();
                        message.what = 400;
                        MvpMainActivity.cartHandler.sendMessage(message);
                        startActivity(intent1);
                        finish();
                    } else if (202 == object.getInteger("code")) {
                        Toast.makeText(context, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    } else {
                        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, e.toString());
                }
            }

            @Override
            public void onFailure(int arg0, Throwable arg1, String arg2) {
                Toast.makeText(context, "网络连接失败...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests the preview again each time the screen returns to the foreground, so totals and the
     * address card are redrawn after the user comes back from the address list or the member
     * centre.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ("cart".equals(type)) {
            getData();
        } else {
            getDatas();
        }

    }

    /**
     * Handles redelivery of this activity with a chosen address: "selectaddress_id" replaces
     * address_id and the preview is requested again. If the extra is missing, address_id becomes
     * null. Android then calls onResume, which requests the preview once more.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        address_id = intent.getStringExtra("selectaddress_id");
        if ("cart".equals(type)) {
            getData();
        } else {
            getDatas();
        }
    }

    /**
     * Sets a ListView's height to the sum of all row heights plus dividers, so it shows every row
     * without scrolling on its own. Each row is created with a null convertView and measured with
     * measure(0, 0), which is an unspecified spec in both directions. Example: three 120px rows
     * with a 2px divider give 360 + 2 × 2 = 364px.
     */
    public static void reSetListViewHeight(ListView lv) {
        ListAdapter listMeunAdapter = lv.getAdapter();
        if (listMeunAdapter == null) {
            return;
        }
        int totalHight = 0;
        for (int i = 0, len = listMeunAdapter.getCount(); i < len; i++) {
            View listItem = listMeunAdapter.getView(i, null, lv);
            listItem.measure(0, 0);
            totalHight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        params.height = totalHight + (lv.getDividerHeight() * (listMeunAdapter.getCount() - 1));

        lv.setLayoutParams(params);
    }

    /**
     * Opens the voucher dialog, binds its views into the fields that getCouponData and display
     * write to, and loads vouchers for the current voucher_id. The confirm button shows a
     * non-empty voucher_price as the discount. A saving text of exactly "( 共省￥0.00 )" resets the
     * discount to "￥0.00" and clears voucher_id. The preview is then requested again, so it sends
     * the chosen voucher as member_voucher_id.
     */
    @SuppressLint("SetTextI18n")
    private void showDeleteDialog() {
        View contentView = null;
        contentView = View.inflate(context, R.layout.dialog_coupons, null);
        final ImmeBuyDialog immeBuyDialog = new ImmeBuyDialog(context, 0, 0, contentView, R.style.MyDialogStyle);
        immeBuyDialog.show();
        immeBuyDialog.setCanceledOnTouchOutside(true);

        rel_havecontent = (RelativeLayout) contentView.findViewById(R.id.rel_havecontent);
        tv_zanwu = (TextView) contentView.findViewById(R.id.tv_zanwu);
        tv_nozanwu = (TextView) contentView.findViewById(R.id.tv_nozanwu);
        rel_nohavecontent = (RelativeLayout) contentView.findViewById(R.id.rel_nohavecontent);
        lv_uselist = (ListView) contentView.findViewById(R.id.lv_uselist);
        lv_nolist = (ListView) contentView.findViewById(R.id.lv_nolist);
        LinearLayout ll_usecoupon = (LinearLayout) contentView.findViewById(R.id.ll_usecoupon);
        LinearLayout ll_nousecoupon = (LinearLayout) contentView.findViewById(R.id.ll_nousecoupon);
        tv_usenumber = (TextView) contentView.findViewById(R.id.tv_usenumber);
        tv_nousenumber = (TextView) contentView.findViewById(R.id.tv_nousenumber);
        tv_saveprice = (TextView) contentView.findViewById(R.id.tv_saveprice);
        LinearLayout ll_commit = (LinearLayout) contentView.findViewById(R.id.ll_commit);
        // Called only after the dialog views are bound, because its success callback writes
        // tv_usenumber, tv_saveprice and both lists and then calls display.
        getCouponData(lv_uselist, lv_nolist, voucher_id);
        ll_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"".equals(voucher_price)) {
                    tv_saleprice.setText("- ￥" + String.valueOf(voucher_price));
                }
                // Example: a callback price of "0.00" writes "( 共省￥0.00 )" to tv_saveprice, which
                // matches here, so the voucher is dropped. The check runs after the discount text
                // is set, so it overrides that text.
                if ("( 共省￥0.00 )".equals(tv_saveprice.getText().toString())) {
                    tv_saleprice.setText("￥0.00");
                    voucher_id = "";
                }
                if ("cart".equals(type)) {
                    getData();
                } else {
                    getDatas();
                }
                immeBuyDialog.dismiss();
            }
        });
        // The two tabs only swap which of the usable and unusable panels is visible; no data is
        // reloaded.
        ll_usecoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_havecontent.setVisibility(View.VISIBLE);
                rel_nohavecontent.setVisibility(View.GONE);
            }
        });
        ll_nousecoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_havecontent.setVisibility(View.GONE);
                rel_nohavecontent.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Lists the member's vouchers for the current order price from order_voucher_list and fills
     * both dialog lists. The price is String.valueOf of the double sum, so total_fee 10 and
     * goods_price 90 give "100.0". The usable list gets a selection toggle and a callback that
     * records the chosen voucher; the unusable list gets no listeners here.
     */
    public void getCouponData(final ListView lv_uselist, final ListView lv_nolist, String couponId) {
        String totalPrice = String.valueOf(frighten + price);
        RequestParams params = new RequestParams();
        String token = PrefUtils.getString(context, "token", "1");
        params.put("member_token", token);
        params.put("price", totalPrice);
        params.put("voucher_id", couponId);
        AsyncHttpManager.postString("https://api.shop.example/home/api/order_voucher_list", params, new StringHttpCallBack(context, true) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(int arg0, String data) {
                JSONObject object = JSON.parseObject(data);
                String s = object.getString("msg");
                try {
                    if (200 == object.getInteger("code")) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        String can_use_count = jsonObject.getString("can_use_count");
                        tv_usenumber.setText("(" + can_use_count + ")");
                        try {
                            JSONArray can_use = jsonObject.getJSONArray("can_use");
                            // list is replaced by the parsed can_use array. If can_use is missing,
                            // toJSONString throws, and this inner catch marks no usable vouchers
                            // while the unusable section still loads.
                            list = JSON.parseArray(can_use.toJSONString(), OrderVoucherBean.CanUseBean.class);
                            useOrderCouponAdapter = new UseOrderCouponAdapter(context);
                            useOrderCouponAdapter.setData(list);
                            lv_uselist.setAdapter(useOrderCouponAdapter);
                            if (can_use != null && can_use.size() > 0) {
                                isHaveCoupon = true;
                            } else {
                                isHaveCoupon = false;
                            }
                            // Tapping the previously tapped row calls setSelectSelf(true), toggles
                            // isSelect and passes it to setIsChoose. Tapping any other row calls
                            // setSelectSelf(false) and toggles isSelect without passing it. Trace
                            // from the start: tap row 2 (nPosition is -1) sets isSelect true; tap
                            // row 2 again sets it false with setIsChoose(false); tap row 4 then
                            // sets it true.
                            lv_uselist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    //点击的条目在上次被选中的条目范围内，取消选择
                                    if (nPosition == position) {
                                        useOrderCouponAdapter.setSelectSelf(true);
                                        isSelect = !isSelect;
                                        useOrderCouponAdapter.setIsChoose(isSelect);
                                    } else {
                                        useOrderCouponAdapter.setSelectSelf(false);
                                        isSelect = !isSelect;
                                    }
                                    useOrderCouponAdapter.setChoose(position);
                                    useOrderCouponAdapter.notifyDataSetChanged();
                                    //记录上一次点击的条目
                                    nPosition = position;
                                }
                            });
                            // The adapter reports the chosen voucher's id and saving. voucher_id
                            // is set at once, before confirm is pressed. Closing the dialog by
                            // tapping outside therefore keeps the choice for the next preview or
                            // commit without updating tv_saleprice.
                            useOrderCouponAdapter.setCallBack(new UseOrderCouponAdapter.CallBack() {
                                @Override
                                public void onCallBack(String couponid, String price) {
                                    voucher_id = couponid;//传递当前选择的代金券ID
                                    voucher_price = price;
                                    tv_saveprice.setText("( 共省￥" + price + " )");
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            isHaveCoupon = false;
                        }
                        // The unusable section mirrors the usable one, with its own count label
                        // and its own catch that marks it empty when parsing fails.
                        String not_use_count = jsonObject.getString("not_use_count");
                        tv_nousenumber.setText("(" + not_use_count + ")");
                        try {
                            JSONArray not_use = jsonObject.getJSONArray("not_use");
                            nolist = JSON.parseArray(not_use.toJSONString(), OrderVoucherBean.CanUseBean.class);
                            noUseOrderCouponAdapter = new NoUseOrderCouponAdapter(context);
                            noUseOrderCouponAdapter.setData(nolist);
                            lv_nolist.setAdapter(noUseOrderCouponAdapter);
                            if (not_use != null && not_use.size() > 0) {
                                isnoHaveCoupon = true;
                            } else {
                                isnoHaveCoupon = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            isnoHaveCoupon = false;
                        }
                        // display runs only on code 200 and only after both flags have been set,
                        // including when either inner catch has forced its flag to false.
                        display();
                    } else if (202 == object.getInteger("code")) {
                        Toast.makeText(context, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    } else {
                        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Throwable arg1, String arg2) {
                Toast.makeText(context, "网络连接失败...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows each voucher list or its empty-state text based on isHaveCoupon and isnoHaveCoupon. It
     * writes dialog views held in fields, so it depends on showDeleteDialog having bound them.
     */
    public void display() {
        if (isHaveCoupon) {
            lv_uselist.setVisibility(View.VISIBLE);
            tv_zanwu.setVisibility(View.GONE);
        } else {
            lv_uselist.setVisibility(View.GONE);
            tv_zanwu.setVisibility(View.VISIBLE);
        }

        if (isnoHaveCoupon) {
            lv_nolist.setVisibility(View.VISIBLE);
            tv_nozanwu.setVisibility(View.GONE);
        } else {
            lv_nolist.setVisibility(View.GONE);
            tv_nozanwu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears stored data through DataClear and opens the login screen. This activity is not
     * finished here.
     */
    public void goToLogin() {
        DataClear.DataClear(this);
        Intent Loginintent = new Intent(this, MvpLoginActivity.class);
        startActivity(Loginintent);
    }
}
