/*
 * Shows the member's shopping cart as an expandable list of delivery groups and lets the user
 * change quantities, delete items and switch the delivery address. init binds the views and sets
 * visibility by login state, and initData calls getData. getData posts the token and address,
 * rebuilds newList_shop from four response arrays, hands the list to ShopCarParentAdapter, and
 * wires the adapter's quantity and delete callbacks. Quantity changes post to the server and then
 * reload the whole cart. Deletes change newList_shop locally as soon as their request is posted,
 * without waiting for the reply. user_token, set in getData, is reused by every later request.
 */
package com.lannenex.shop.fragment.deprecated;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.adapter.ShopCarParentAdapter;
import com.lannenex.shop.base.BaseFragment;
import com.lannenex.shop.base_good_detail.ui.activity.MvpGoodDetialActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.picker.AddressPickTask;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.L;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.view.RoundCornerDialog;

import java.util.ArrayList;
import java.util.List;

import testbean.NewShopCartBean;

/**
 * Acts as the click listener for every view registered with setOnClickListener(this) in init, and
 * onClick dispatches by view id.
 */
public class ShopCarFragment extends BaseFragment {
    private RelativeLayout iv_back;
    private Context context;
    private RelativeLayout iv_location;
    private TextView tv_all;
    private TextView tv_allfright;
    private TextView tv_payorclear, tv_gouwuche;
    private TextView tv_editer;
    private TextView tv_paynumber;
    private LinearLayout ll_image;
    private ShopCarParentAdapter shopCarParentAdapter;
    private LinearLayout ll_balance, ll_zongji;
    private ExpandableListView lv_list;
    private boolean isSelect_all = false;
    private RelativeLayout rel_editor;
    private LinearLayout rl_no_contant;
    /**
     * Holds the data.full string from the last successful cart load; it is only passed on to the
     * adapter through setFull and is not parsed here.
     */
    private String full;
    private ImageView iv_notice;
    /**
     * Set from the selectaddress argument and from picker messages; getData reads
     * MyApplication.getAddress() rather than this field when it builds its request.
     */
    private String address;
    private LinearLayout ll_show, ll_content;
    private TextView tv_numbers;
    private LinearLayout root_view;
    private Button bt_guangguang;
    /**
     * Product id passed in when the cart is opened from a product page; a non-empty value makes
     * the back button visible in init.
     */
    private String goodid;
    /**
     * Refreshed from preferences at the start of each getData call; the quantity-change and delete
     * requests send whatever value the latest load stored.
     */
    private String user_token;
    /**
     * Groups that back the adapter, added in the order today, today_send, not_send, invalid, with
     * empty arrays skipped. getData and singleDelete change this list in place, while initDelete
     * replaces it with a new list.
     */
    private List<NewShopCartBean> newList_shop = new ArrayList<>();
    private LinearLayout ll_deletenumber;
    private int i = 0;

    @Override
    protected void init(View view) {
        // The activity is kept as context for toasts, dialogs and the login intents started from
        // network callbacks.
        context = getActivity();
        // Without arguments, address and goodid stay null, so the back button is hidden.
        if (getArguments() != null) {
            address = getArguments().getString("selectaddress");
            goodid = getArguments().getString("fromNewGoodDetailGoodid");
        }
        iv_iamge = (ImageView) view.findViewById(R.id.iv_iamge);
        tv_all = (TextView) view.findViewById(R.id.tv_all);
        tv_allfright = (TextView) view.findViewById(R.id.tv_allfright);
        ll_balance = (LinearLayout) view.findViewById(R.id.ll_balance);
        iv_back = (RelativeLayout) view.findViewById(R.id.iv_back);
        rel_editor = (RelativeLayout) view.findViewById(R.id.rel_editor);
        tv_editer = (TextView) view.findViewById(R.id.tv_editer);
        ll_image = (LinearLayout) view.findViewById(R.id.ll_image);
        tv_paynumber = (TextView) view.findViewById(R.id.tv_paynumber);
        lv_list = (ExpandableListView) view.findViewById(R.id.lv_list);
        tv_payorclear = (TextView) view.findViewById(R.id.tv_payorclear);
        ll_zongji = (LinearLayout) view.findViewById(R.id.ll_zongji);
        rl_no_contant = (LinearLayout) view.findViewById(R.id.rl_no_contant);
        iv_location = (RelativeLayout) view.findViewById(R.id.iv_location);
        ll_show = (LinearLayout) view.findViewById(R.id.ll_show);
        tv_numbers = (TextView) view.findViewById(R.id.tv_numbers);
        root_view = (LinearLayout) view.findViewById(R.id.root_view);
        bt_guangguang = (Button) view.findViewById(R.id.bt_guangguang);
        iv_notice = (ImageView) view.findViewById(R.id.iv_notice);
        ll_deletenumber = (LinearLayout) view.findViewById(R.id.ll_deletenumber);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        tv_gouwuche = (TextView) view.findViewById(R.id.tv_gouwuche);

        ll_balance.setOnClickListener(this);
        ll_image.setOnClickListener(this);
        rel_editor.setOnClickListener(this);
        ll_image.setOnClickListener(this);
        iv_location.setOnClickListener(this);
        bt_guangguang.setOnClickListener(this);
        iv_notice.setOnClickListener(this);
        ll_deletenumber.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        tv_gouwuche.setText(MyApplication.getCity());

        // The adapter is given the select-all image, the bottom-bar labels and the balance bar
        // directly, together with the context.
        shopCarParentAdapter = new ShopCarParentAdapter(context, ll_image, iv_iamge, tv_all, ll_balance, tv_paynumber, tv_allfright, tv_numbers);//适配器
        // The back button only makes sense when a product id was passed in, because its click
        // handler opens that product.
        if (!TextUtils.isEmpty(goodid)) {
            iv_back.setVisibility(View.VISIBLE);
        } else {
            iv_back.setVisibility(View.GONE);
        }

        // This visibility is only the first guess from the login state; getData's success handler
        // and initExpandableListViewData set it again once data arrives.
        if (isLogin()) {
            rl_no_contant.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
            ll_show.setVisibility(View.VISIBLE);
        } else {
            rl_no_contant.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
            ll_show.setVisibility(View.GONE);
        }


    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onClick(View v) {
        // Each case matches a view registered in init. Ids without a case, such as ll_balance,
        // ll_image and ll_deletenumber, fall through the switch and do nothing here.
        switch (v.getId()) {
            case R.id.iv_back://跳转到商品详情
                // Returns to the product page this cart was opened from, passing the stored id,
                // the current application address and a marker that the caller is the cart.
                Intent intent = new Intent(getActivity(), MvpGoodDetialActivity.class);
                intent.putExtra("goods_id", goodid);
                intent.putExtra("address", MyApplication.getAddress());
                intent.putExtra("formshopcart", "shopcart");
                startActivity(intent);
                // Cleared after navigating, so the id is sent for one return trip only.
                goodid = null;
                break;
            case R.id.iv_location:
                // Picking an address needs a logged-in member; otherwise a toast is shown and the
                // login screen is opened.
                if (!isLogin()) {
                    Toast.makeText(context, "您还没有登录，请先登录",
                            Toast.LENGTH_LONG).show();
                    //没有登陆
                    Intent intent1 = new Intent(getActivity(), MvpLoginActivity.class);
                    startActivity(intent1);
                } else {
                    AddressPickTask task = new AddressPickTask(getActivity());
                    task.setHideProvince(false);
                    task.setHideCounty(false);
                    task.setCallback(new AddressPickTask.Callback() {
                        @Override
                        public void onAddressInitFailed() {
                        }

                        @Override
                        public void onAddressPicked(Province province, City city, County county) {
                            String city_name;
                            // Picking stops when no county is given, so the stored address and
                            // city stay as they were.
                            if (county == null) {
                                return;
                            } else {
                                city_name = province.getAreaName() + city.getAreaName() + county.getAreaName();
                            }

                            // Builds a comma-joined address with a fixed country prefix. For
                            // example, province A, city B and county C give the prefix followed by
                            // ",A,B,C". The county name alone becomes the city shown in
                            // tv_gouwuche.
                            StringBuffer sb = new StringBuffer();
                            sb.append("中国").append(",").append(province.getAreaName())
                                    .append(",").append(city.getAreaName()).append(",").append(county.getAreaName());
                            MyApplication.setAddress(sb.toString());
                            MyApplication.setCity(county.getAreaName());
                            // Dropping any pending 336 message first means only the latest pick
                            // triggers a reload.
                            SHandler.removeMessages(336);
                            Message message = Message.obtain();
                            message.what = 336;
                            message.obj = sb.toString();
                            SHandler.sendMessage(message);
                            tv_gouwuche.setText(MyApplication.getCity());
                        }
                    });
                    // The task is started with three fixed area names. The callback reads SHandler
                    // when it runs, not when it is created.
                    task.execute("陕西", "西安", "雁塔");
                    // Each tap on the location view replaces SHandler with a new handler. Message
                    // 336 is the only case it handles.
                    SHandler = new Handler() {
                        @Override
                        public void handleMessage(android.os.Message msg) {
                            super.handleMessage(msg);
                            Log.d("tag", "handle msg & msg .what = " + msg.what + " , msg.obj =" + msg.obj);
                            switch (msg.what) {
                                case 336:
                                    // 切换选择地址后需刷新购物车
                                    address = (String) msg.obj;
                                    getData();
                                    break;
                            }
                        }

                    };
                }
                break;
            case R.id.rel_editor:
                // Edit mode is refused while the cart holds no groups, so the delete bar can't be
                // shown over an empty list.
                if (newList_shop == null || newList_shop.size() == 0) {
                    Toast.makeText(getActivity(),"您还没有选择商品哦",Toast.LENGTH_SHORT).show();
                    return;
                }

                // The current mode is read back from the label text: "编辑" means the bar is in
                // checkout mode and this tap enters edit mode.
                if (tv_editer.getText().toString().trim().equals("编辑")) {
                    i++;
                    // isShow(false) is passed on entering edit mode and isShow(true) on leaving
                    // it. The pay button then reads delete, totals and freight are hidden, and
                    // ll_deletenumber is shown.
                    shopCarParentAdapter.isShow(false);
                    tv_editer.setText("完成");
                    tv_payorclear.setText("删除");
                    ll_zongji.setVisibility(View.GONE);
                    tv_allfright.setVisibility(View.GONE);
                    ll_deletenumber.setVisibility(View.VISIBLE);
                    ll_balance.setBackgroundColor(getResources().getColor(R.color.black_666666));
                } else {
                    // Leaving edit mode restores the checkout bar: pay label, totals, freight,
                    // hidden delete row and the green background.
                    shopCarParentAdapter.isShow(true);
                    tv_editer.setText("编辑");
                    tv_payorclear.setText("结算");
                    ll_zongji.setVisibility(View.VISIBLE);
                    tv_allfright.setVisibility(View.VISIBLE);
                    ll_deletenumber.setVisibility(View.GONE);
                    ll_balance.setBackgroundColor(getResources().getColor(R.color.greesn_8ac24a));
                }
                break;
            case R.id.iv_notice:
                // This view only redirects logged-out users to login; for logged-in users the tap
                // does nothing.
                if (!isLogin()) {
                    Toast.makeText(context, "您还没有登录，请先登录",
                            Toast.LENGTH_LONG).show();
                    //没有登陆
                    Intent intent2 = new Intent(getActivity(), MvpLoginActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.bt_guangguang:
                // Opens the main activity with newtag "1", which is shown here when the cart is
                // empty.
                Intent intent2 = new Intent(getActivity(), MvpMainActivity.class);
                intent2.putExtra("newtag", "1");

                startActivity(intent2);
                break;
        }
    }

    private ImageView iv_iamge;
    private Handler SHandler = null;

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_shopcar;
    }

    /**
     * Loads the cart and rebuilds newList_shop from the response. It runs from initData, after an
     * address pick and after every successful quantity change.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        // "1" is sent as the token when none is stored; a 202 reply then leads to the login
        // screen.
        user_token = PrefUtils.getString(context, "token", "1");
        params.put("member_token", user_token);
        // The address is sent only when the application holds a non-empty one.
        if (!TextUtils.isEmpty(MyApplication.getAddress())) {
            params.put("address", MyApplication.getAddress());
        }
        // Clearing before the request empties the list at once, so edit mode is refused until the
        // reply arrives.
        newList_shop.clear();

        AsyncHttpManager.postString("https://api.shop.example/home/api/member_cart_list", params, new StringHttpCallBack(getActivity(), true) {
            @Override
            public void onSuccess(int code, String response) {

                JSONObject parseObject = JSON.parseObject(response);
                String msg = parseObject.getString("msg");
                // The empty-cart message is checked before the code, so this visibility is set for
                // any reply code carrying that message.
                if ("暂无数据".equals(msg)) {
                    rl_no_contant.setVisibility(View.VISIBLE);
                    ll_content.setVisibility(View.GONE);
                    ll_show.setVisibility(View.GONE);

                } else {
                    rl_no_contant.setVisibility(View.GONE);
                    ll_content.setVisibility(View.VISIBLE);
                    ll_show.setVisibility(View.VISIBLE);
                }

                try {
                    // getInteger returns an Integer that is unboxed here. A reply without a code
                    // throws, the catch below handles it, and the list stays empty.
                    int codes = parseObject.getInteger("code");
                    if (200 == codes) {
                        // Cleared again so that two overlapping loads can't both append groups to
                        // the same list.
                        newList_shop.clear();
                        JSONObject data = parseObject.getJSONObject("data");

                        if (data != null) {
                            // A missing data object skips all four groups, and the list stays
                            // empty for the checks below.
                            full = data.getString("full");
                            JSONArray today = data.getJSONArray("today");
                            // Each non-empty array becomes one group named for its section, with
                            // one DayBean per cart row. Empty or missing arrays add no group.
                            if (today != null && today.size() != 0) {
                                NewShopCartBean shopCartBean = new NewShopCartBean();
                                shopCartBean.setName("24小时内送达");
                                List<NewShopCartBean.DayBean> days = new ArrayList<>();
                                for (int i = 0; i < today.size(); i++) {
                                    JSONObject object = today.getJSONObject(i);
                                    NewShopCartBean.DayBean dayBean = new NewShopCartBean.DayBean();
                                    dayBean.setCart_id(object.getString("cart_id"));
                                    dayBean.setGoods_id(object.getString("goods_id"));
                                    dayBean.setGoods_name(object.getString("goods_name"));
                                    dayBean.setGoods_price(object.getString("goods_price"));
                                    dayBean.setGoods_image(object.getString("goods_image"));
                                    String goods_num = object.getString("goods_num");
                                    // Quantities come as decimal strings and are cut at the dot,
                                    // so "3.00" becomes "3". A value without a dot makes indexOf
                                    // return -1, substring throws, and the catch ends parsing
                                    // before the adapter is updated.
                                    dayBean.setGoods_num(goods_num.substring(0, object.getString("goods_num").indexOf(".")));
                                    dayBean.setSpecification(object.getString("specification"));
                                    dayBean.setFreight(object.getString("freight"));
                                    dayBean.setTotal_price(object.getString("total_price"));
                                    days.add(dayBean);
                                }
                                shopCartBean.setDay(days);
                                newList_shop.add(shopCartBean);
                                // setIsCanDo is called once for each group added, and the last
                                // call wins. With only the today and today_send groups the flag
                                // ends true; a non-empty not_send or invalid group leaves it
                                // false.
                                shopCarParentAdapter.setIsCanDo(true);
                            }

                            // Items from today_send form the second group and are parsed field by
                            // field like the first.
                            JSONArray tomorrow = data.getJSONArray("today_send");
                            if (tomorrow != null && tomorrow.size() != 0) {
                                NewShopCartBean shopCartBean = new NewShopCartBean();
                                shopCartBean.setName("24小时内发货");
                                List<NewShopCartBean.DayBean> days = new ArrayList<>();
                                for (int i = 0; i < tomorrow.size(); i++) {
                                    JSONObject object = tomorrow.getJSONObject(i);
                                    NewShopCartBean.DayBean dayBean = new NewShopCartBean.DayBean();
                                    dayBean.setCart_id(object.getString("cart_id"));
                                    dayBean.setGoods_id(object.getString("goods_id"));
                                    dayBean.setGoods_name(object.getString("goods_name"));
                                    dayBean.setGoods_price(object.getString("goods_price"));
                                    dayBean.setGoods_image(object.getString("goods_image"));
                                    String goods_num = object.getString("goods_num");
                                    dayBean.setGoods_num(goods_num.substring(0, object.getString("goods_num").indexOf(".")));
                                    dayBean.setSpecification(object.getString("specification"));
                                    dayBean.setFreight(object.getString("freight"));
                                    dayBean.setTotal_price(object.getString("total_price"));
                                    days.add(dayBean);

                                }
                                shopCartBean.setDay(days);
                                newList_shop.add(shopCartBean);
                                shopCarParentAdapter.setIsCanDo(true);
                            }

                            // The not_send group comes third and sets the adapter flag to false.
                            JSONArray not_send = data.getJSONArray("not_send");
                            if (not_send != null && not_send.size() != 0) {
                                NewShopCartBean shopCartBean = new NewShopCartBean();
                                shopCartBean.setName("无法送达");
                                List<NewShopCartBean.DayBean> days = new ArrayList<>();
                                for (int i = 0; i < not_send.size(); i++) {
                                    JSONObject object = not_send.getJSONObject(i);
                                    NewShopCartBean.DayBean dayBean = new NewShopCartBean.DayBean();
                                    dayBean.setCart_id(object.getString("cart_id"));
                                    dayBean.setGoods_id(object.getString("goods_id"));
                                    dayBean.setGoods_name((object.getString("goods_name")));
                                    dayBean.setGoods_price(object.getString("goods_price"));
                                    dayBean.setGoods_image(object.getString("goods_image"));
                                    String goods_num = object.getString("goods_num");
                                    dayBean.setGoods_num(goods_num.substring(0, object.getString("goods_num").indexOf(".")));
                                    dayBean.setSpecification(object.getString("specification"));
                                    dayBean.setFreight(object.getString("freight"));
                                    dayBean.setTotal_price(object.getString("total_price"));
                                    days.add(dayBean);

                                }
                                shopCartBean.setDay(days);
                                newList_shop.add(shopCartBean);
                                shopCarParentAdapter.setIsCanDo(false);
                                L.d("onChangeCount =getData  无法送达 success");
                            }

                            // The invalid group comes last, so when it is present it decides the
                            // final adapter flag.
                            JSONArray invalid = data.getJSONArray("invalid");
                            if (invalid != null && invalid.size() != 0) {
                                NewShopCartBean shopCartBean = new NewShopCartBean();
                                shopCartBean.setName("已售罄/已下架");
                                List<NewShopCartBean.DayBean> days = new ArrayList<>();
                                for (int i = 0; i < invalid.size(); i++) {
                                    JSONObject object = invalid.getJSONObject(i);
                                    NewShopCartBean.DayBean dayBean = new NewShopCartBean.DayBean();
                                    dayBean.setCart_id(object.getString("cart_id"));
                                    dayBean.setGoods_id(object.getString("goods_id"));
                                    dayBean.setGoods_name((object.getString("goods_name")));
                                    dayBean.setGoods_price(object.getString("goods_price"));
                                    dayBean.setGoods_image(object.getString("goods_image"));
                                    String goods_num = object.getString("goods_num");
                                    dayBean.setGoods_num(goods_num.substring(0, object.getString("goods_num").indexOf(".")));
                                    dayBean.setSpecification(object.getString("specification"));
                                    dayBean.setFreight(object.getString("freight"));
                                    dayBean.setTotal_price(object.getString("total_price"));
                                    days.add(dayBean);

                                }
                                shopCartBean.setDay(days);
                                newList_shop.add(shopCartBean);
                                shopCarParentAdapter.setIsCanDo(false);
                            }
                        }

                        // The adapter is attached and its listeners are registered only when at
                        // least one group was built. Otherwise a toast reports the empty cart.
                        if (newList_shop != null && newList_shop.size() != 0) {
                            shopCarParentAdapter.setData(newList_shop);
                            shopCarParentAdapter.setFull(full);
                            lv_list.setAdapter(shopCarParentAdapter);
                            initExpandableListView(shopCarParentAdapter);
                            L.d("onChangeCount =getData  initExpandableListView success");
                        } else {
                            Toast.makeText(context, "购物车没有商品", Toast.LENGTH_SHORT).show();
                        }

                        // Runs for both outcomes above and sets the empty or content layout from
                        // the rebuilt list.
                        initExpandableListViewData(newList_shop);

                    } else if (202 == parseObject.getInteger("code")) {
                        DataClear();
                        Intent intent = new Intent(context, MvpLoginActivity.class);
                        context.startActivity(intent);
                        Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other code shows the server message as a toast.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String error_msg) {
                // Transport failures show a generic error toast and leave the list as cleared at
                // the start of this call.
                Toast.makeText(context, "数据有误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Registers the adapter's three callbacks: single-item delete, bulk delete and quantity
     * change. It is called after every load that produced groups.
     */
    private void initExpandableListView(ShopCarParentAdapter shopCarParentAdapter) {

        shopCarParentAdapter.OnSingleDeleteListener(new ShopCarParentAdapter.OnSingleDeleteListener() {
            @Override
            public void onChildDelete(int groupPosition, int childPosition) {
                // The adapter reports the group and child of the tapped item; the dialog confirms
                // before singleDelete runs.
                showDeleteDialog(groupPosition, childPosition);
            }
        });
        shopCarParentAdapter.setOnDeleteListener(new ShopCarParentAdapter.OnDeleteListener() {
            @Override
            public void onDelete() {
                // Bulk delete asks showDeleteDiglog, which checks the selection flags before
                // confirming.
                showDeleteDiglog();
            }
        });

        shopCarParentAdapter.setOnChangeCountListener(new ShopCarParentAdapter.OnChangeCountListener() {
            @Override
            public void onChangeCount(String good_id, String num_goods) {
                RequestParams params = new RequestParams();
                // Sends the token stored by the latest getData, together with the goods id and new
                // count reported by the adapter.
                params.put("member_token", user_token);
                params.put("goods_id", good_id);
                params.put("goods_num", num_goods);
                L.d("params =goods_id =" + good_id + ",goods_num =" + num_goods);
                AsyncHttpManager.postString("https://api.shop.example/home/api/change_cart_num", params, new StringHttpCallBack(getActivity(), true) {
                    @Override
                    public void onSuccess(int code, String response) {
                        com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(response);
                        String msg = jsonObject.getString("msg");
                        // On success the whole cart is reloaded rather than patched, so totals and
                        // groups come from the server again.
                        if (200 == jsonObject.getIntValue("code")) {
                            if (newList_shop != null) {
                                L.d("onChangeCount =onChangeCount success");
                                getData();
                            }
                        } else if (202 == jsonObject.getIntValue("code")) {
                            //token 过期或在别的设衣登陆重新登陆
                            Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                            DataClear();
                            Intent intent = new Intent(context, MvpLoginActivity.class);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable error, String content) {
                        Toast.makeText(context, "数据有误", Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });
    }

    //初始话数据
    private void initExpandableListViewData(List<NewShopCartBean> listsChooseGoodsCategory) {

        // Hands the list to the adapter and expands every group. Its visibility result is decided
        // by the state of newList_shop in the second block below.
        if (listsChooseGoodsCategory != null && listsChooseGoodsCategory.size() > 0) {
            shopCarParentAdapter.setData(listsChooseGoodsCategory);

            // Groups are expanded one by one because the list view starts them collapsed.
            for (int i = 0; i < shopCarParentAdapter.getGroupCount(); i++) {
                lv_list.expandGroup(i);   //Group展开
            }
            // The group click is consumed so headers can't collapse their items.
            lv_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                    return true;  //拦截点击，分组不可收起
                }
            });
            rl_no_contant.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
            ll_show.setVisibility(View.VISIBLE);
        } else if (listsChooseGoodsCategory != null && listsChooseGoodsCategory.size() == 0) {
            rl_no_contant.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
            ll_show.setVisibility(View.GONE);
            // With nothing in the cart, the select-all image is reset to its unselected picture.
            iv_iamge.setBackgroundResource(R.mipmap.table_gouwuche_onclick_no);//默认未选择
        }
        // Decided from the field, not the argument, so this block overrides the one above. Every
        // call in this file passes newList_shop, so both blocks agree.
        if (newList_shop != null && newList_shop.size() == 0) {
            rl_no_contant.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
            ll_show.setVisibility(View.GONE);
            iv_iamge.setBackgroundResource(R.mipmap.table_gouwuche_onclick_no);
            Log.d("newListshop的长度", String.valueOf(newList_shop.size()));
        } else {
            rl_no_contant.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
            ll_show.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Deletes one tapped item and every other cart row with the same goods id across all groups,
     * then posts their cart ids.
     */
    private void singleDelete(int groupPosition, int childPosition) {
        List<NewShopCartBean> newList_shop_new = new ArrayList<>();
        // Only the goods id of the tapped child is kept, and the matching below is done on that
        // id.
        String goods_id = String.valueOf(newList_shop.get(groupPosition).getToday().get(childPosition).getGoods_id());
        String carids = "";

        // Each match adds its cart id followed by a comma and is removed from its group.
        for (int i = 0; i < newList_shop.size(); i++) {
            for (int j = 0; j < newList_shop.get(i).getToday().size(); j++) {
                if (goods_id.equals(newList_shop.get(i).getToday().get(j).getGoods_id())) {
                    carids += newList_shop.get(i).getToday().get(j).getCart_id() + ",";
                    newList_shop.get(i).getToday().remove(j);
                }
            }
        }
        // Only the tapped item's group is checked for emptiness, and it is removed from the list
        // when nothing is left in it.
        if (newList_shop.get(groupPosition).getToday().size() == 0) {
            newList_shop.remove(groupPosition);
        }

        // Drops the trailing comma, so "12,15," becomes "12,15". When nothing matched, an empty
        // string is sent.
        if (!TextUtils.isEmpty(carids)) {
            carids = carids.substring(0, carids.length() - 1);
        }
        RequestParams params = new RequestParams();
        params.put("member_token", user_token);
        params.put("member_cart_ids", carids);
        AsyncHttpManager.postString("https://api.shop.example/home/api/member_cart_del", params, new StringHttpCallBack(getActivity(), true) {
            @Override
            public void onSuccess(int statusCode, String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                // A non-200 reply only shows the server message; the items already removed locally
                // are not put back.
                if (200 != jsonObject.getIntValue("code")) {
                    Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(context, "数据有误", Toast.LENGTH_SHORT).show();
            }
        });

        // The adapter and layout are refreshed right away from the trimmed list, without waiting
        // for the delete reply.
        shopCarParentAdapter.setData(newList_shop);
        initExpandableListViewData(newList_shop);
    }

    /**
     * Deletes every selected child, posts their cart ids in one request, and replaces newList_shop
     * with a list holding the remaining items.
     */
    private void initDelete() {
        String carids = "";
        List<NewShopCartBean> newList_shops = new ArrayList<>();
        for (int i = 0; i < newList_shop.size(); i++) {
            // day_list is read before setDay below swaps in a new list, so the inner loop walks
            // the children the group had on entry.
            List<NewShopCartBean.DayBean> day_list = newList_shop.get(i).getToday();
            // Unselected groups are kept with an emptied item list. Selected groups are not added,
            // although their children are still checked below.
            if (newList_shop.get(i).isSelect_data() == false) {
                newList_shops.add(newList_shop.get(i));
                newList_shops.get(newList_shops.size() - 1).setDay(new ArrayList<NewShopCartBean.DayBean>());
            }

            for (int j = 0; j < day_list.size(); j++) {
                NewShopCartBean.DayBean dayBean = day_list.get(j);
                // Selected children give their cart ids for the request; unselected ones are added
                // back under the most recently kept group.
                if (dayBean.isSelect_today() == true) {
                    carids += dayBean.getCart_id() + ",";
                } else {
                    newList_shops.get(newList_shops.size() - 1).getToday().add(dayBean);
                }
            }

        }
        // Trims the trailing comma as in singleDelete, so "7,9," becomes "7,9".
        String shopIds = carids;
        if (!TextUtils.isEmpty(shopIds)) {
            shopIds = shopIds.substring(0, shopIds.length() - 1);
        }
        RequestParams params = new RequestParams();
        params.put("member_token", user_token);
        params.put("member_cart_ids", shopIds);
        AsyncHttpManager.postString("https://api.shop.example/home/api/member_cart_del", params, new StringHttpCallBack(getActivity(), true) {
            @Override
            public void onSuccess(int statusCode, String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                String msg = jsonObject.getString("msg");
                // Both branches read the code in the body.
                if (200 == jsonObject.getIntValue("code")) {
                    // On success the list is redrawn, and the server's card_number is stored in
                    // MyApplication.
                    if (newList_shop != null) {
                        initExpandableListViewData(newList_shop);   //刷新列表
                        int cardnumber = jsonObject.getJSONObject("data").getInteger("card_number");
                        MyApplication.setCartNumber(cardnumber);
                        // Message 400 is sent to MvpMainActivity.cartHandler after the cart number
                        // is stored.
                        android.os.Message message = new android.os.Message();
                        message.what = 400;
                        MvpMainActivity.cartHandler.sendMessage(message);
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } else if (202 == jsonObject.getIntValue("code")) {
                    DataClear();
                    Intent intent = new Intent(context, MvpLoginActivity.class);
                    context.startActivity(intent);
                    Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(context, "数据有误", Toast.LENGTH_SHORT).show();
            }
        });


        // The rebuilt list is shown and stored before the request returns, so the success callback
        // redraws newList_shops.
        shopCarParentAdapter.setData(newList_shops);
        newList_shop = newList_shops;
        initExpandableListViewData(newList_shop);
    }

    /**
     * Confirms deleting one item. The positions are captured by the confirm listener and used only
     * after the user taps confirm.
     */
    private void showDeleteDialog(int groupPosition, int childPosition) {
        View view = View.inflate(context, R.layout.dialog_two_btn, null);
        RoundCornerDialog dialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // With the back-key filter and no outside-touch cancel, the two buttons are the only way
        // to close the dialog.
        dialog.setOnKeyListener(keylistener);
        TextView tv_message, tv_confirm, tv_cancel;

        tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
        tv_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);
        tv_message.setText("确定要删除商品吗？");
        tv_confirm.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              // The dialog is dismissed before the delete runs, so
                                              // it closes whatever the request does.
                                              dialog.dismiss();
                                              singleDelete(groupPosition, childPosition);
                                          }
                                      }

        );
        tv_cancel.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             dialog.dismiss();

                                         }
                                     }

        );
    }

    /**
     * Consumes the back key whenever its repeat count is zero, which keeps the confirmation
     * dialogs open. All other keys are passed on by returning false.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                //处理事件
                return true;
            } else {
                return false; //默认返回 false
            }
        }
    };

    /**
     * Shows the delete confirmation only if something is selected: a group or any child.
     */
    public void showDeleteDiglog() {
        // A selected group counts as a selection by itself, so its children are not scanned.
        List<NewShopCartBean> newList_shops = new ArrayList<>();
        boolean anySelected = false;   //是否有选中的商品
        for (int i = 0; i < newList_shop.size(); i++) {
            List<NewShopCartBean.DayBean> day_list = newList_shop.get(i).getToday();
            if (newList_shop.get(i).isSelect_data()) {
                anySelected = true;
                continue;
            } else {

                // One selected child in an unselected group is enough; the loop still runs to the
                // end of the group.
                for (int j = 0; j < day_list.size(); j++) {
                    NewShopCartBean.DayBean dayBean = day_list.get(j);
                    if (dayBean.isSelect_today()) {
                        anySelected = true;
                    }
                }
            }
        }
        if (anySelected) {
            View view = View.inflate(context, R.layout.dialog_two_btn, null);
            RoundCornerDialog dialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(keylistener);
            TextView tv_message, tv_confirm, tv_cancel;

            tv_message = (TextView) view.findViewById(R.id.tv_message);
            tv_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
            tv_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);
            tv_message.setText("确定要删除商品吗？");
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  dialog.dismiss();
                                                  // The dialog closes before initDelete posts the
                                                  // delete and rebuilds the list.
                                                  initDelete();
                                              }
                                          }

            );
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 dialog.dismiss();

                                             }
                                         }
            );

        } else {
            // Nothing is deleted and no dialog is shown when neither a group nor an item is
            // selected.
            Toast.makeText(context, "您还没有选择要删除的商品", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clears stored login data through the DataClear utility. It is skipped when the fragment has
     * no context yet.
     */
    public void DataClear() {
        if (null != context) {
            DataClear.DataClear(context);
        }

    }
}
