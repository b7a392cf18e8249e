/*
 * Confirms an order paid with a gift card. It reads card_number and address from the launching
 * intent and posts them, with the stored member token and the current address_id, to the gift-use
 * endpoint. The reply fills the delivery-address block and exactly one of four item sections,
 * chosen by the item's title. getDatas runs from init in onCreate, again in every onResume, and in
 * onNewIntent after a new address id arrives, so the chosen address feeds the next query.
 * singleCommit posts the card number and address_id to create the order, then opens the order list
 * on code 200 or goes to login on code 202.
 */
package com.lannenex.shop.base_order_create.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.adapter.OrderGiftCardAdapter;
import com.lannenex.shop.base.BaseActivity;
import com.lannenex.shop.base_address.ui.activity.AddressListActivity;
import com.lannenex.shop.base_order_list.ui.activity.MvpOrderActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import testbean.ExchangeGiftCardBean;
import testbean.OrderAddressBean;

/**
 * @describe ： 新的订单确定界面(礼品卡购物车)
 */
public class EDNewOrdersGiftCardActivity extends BaseActivity implements View.OnClickListener
{

    private TextView all_money, all_frighten, all_price;
    private ImageView goods_back;
    private TextView tv_couponprice;//合计优惠价
    private LinearLayout rel_address_defu;
    private LinearLayout rel_address_show;
    private Context context;
    private Button bt_commit;//提交订单
    private List<ExchangeGiftCardBean.DetailBean> BeanList1, BeanList2, BeanList3;
    private LinearLayout ll_day1, ll_day2, ll_day3,ll_day4;
    private TextView tv_day1, tv_day2, tv_day3,tv_day4;
    private TextView tv_time1, tv_time2, tv_time3,tv_time4;
    private ListView lv_content1, lv_content2, lv_content3,lv_content4;
    private TextView tv_address, tv_address_detial, tv_personname, tv_phone, tv_special_price;
    private ImageView iv_location;
    private int has_default_address;
    /**
     * Starts empty, is replaced by the id of the address the server returns, and is overwritten by
     * onNewIntent; both requests send its current value.
     */
    private String address_id = "";
    private ExchangeGiftCardBean.DetailBean detailBean;
    /**
     * Only this list is created up front; BeanList1 to BeanList3 stay null until a reply's title
     * selects their section.
     */
    private List<ExchangeGiftCardBean.DetailBean> BeanList4=new ArrayList<> ();
    private double frighten;
    private double price;
    /**
     * Rebuilt for whichever section is filled, so this field only holds the adapter of the most
     * recently filled list.
     */
    private  OrderGiftCardAdapter orderGiftCardAdapter;
    private String delivery_time;
    private OrderAddressBean orderAddressBean;
    /**
     * Taken from the launching intent and sent unchanged in both the lookup and the order-creation
     * request.
     */
    private String card_number;
    private String address;
    private String order_sn;
    private RelativeLayout rl_location;

    /**
     * The extras must be read before init, because init ends by calling getDatas, which sends
     * card_number and address.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ed_neworderscard_activty);
        Intent intent=this.getIntent();
        card_number =intent.getStringExtra("card_number");
        address =intent.getStringExtra("address");
        init();
    }

    public void init()
    {
        // Set before getDatas runs, since the token lookup, the callbacks and the toasts all use
        // this context.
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
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_special_price = (TextView) findViewById(R.id.tv_special_price);
        bt_commit = (Button) findViewById(R.id.bt_commit);
        all_money = (TextView) findViewById(R.id.all_money);
        all_frighten = (TextView) findViewById(R.id.all_frighten);
        all_price = (TextView) findViewById(R.id.all_price);
        goods_back = (ImageView) findViewById(R.id.goods_back);
        tv_couponprice = (TextView) findViewById(R.id.tv_couponprice);
        ll_day1 = (LinearLayout) findViewById(R.id.ll_day1);
        ll_day2 = (LinearLayout) findViewById(R.id.ll_day2);
        ll_day3 = (LinearLayout) findViewById(R.id.ll_day3);
        ll_day4 = (LinearLayout) findViewById(R.id.ll_day4);
        tv_day1 = (TextView) findViewById(R.id.tv_day1);
        tv_day2 = (TextView) findViewById(R.id.tv_day2);
        tv_day3 = (TextView) findViewById(R.id.tv_day3);
        tv_day4 = (TextView) findViewById(R.id.tv_day4);
        tv_time1 = (TextView) findViewById(R.id.tv_time1);
        tv_time2 = (TextView) findViewById(R.id.tv_time2);
        tv_time3 = (TextView) findViewById(R.id.tv_time3);
        tv_time4 = (TextView) findViewById(R.id.tv_time4);
        lv_content1 = (ListView) findViewById(R.id.lv_content1);
        lv_content2 = (ListView) findViewById(R.id.lv_content2);
        lv_content3 = (ListView) findViewById(R.id.lv_content3);
        lv_content4 = (ListView) findViewById(R.id.lv_content4);
        iv_location = (ImageView) findViewById(R.id.iv_location);
        // Both address blocks open the address picker, with different extras; see onClick.
        rel_address_defu.setOnClickListener(this);
        rel_address_show.setOnClickListener(this);
        goods_back.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
        getDatas();
    }

    /**
     * Posts the current card, address text and address_id, then rebuilds the address and item
     * views from the reply. On first launch it runs twice, once from init and once from onResume.
     */
    private void getDatas()
    {
        RequestParams requestParams = new RequestParams();
        // Falls back to the string "1" when no token has been stored.
        requestParams.put("member_token", PrefUtils.getString(context, "token", "1"));
        requestParams.put("card_number",card_number);
        requestParams.put("address",address);
        requestParams.put("address_id",address_id);
        AsyncHttpManager.postString("https://api.shop.example/home/api/member_use_gift", requestParams, new StringHttpCallBack(context, true)
        {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(int i, String o)
            {
                JSONObject jsonObject = JSON.parseObject(o);
                String msg = jsonObject.getString("msg");
                try
                {
                    // getInteger returns an Integer, so a reply without "code" throws on unboxing
                    // and lands in the outer catch.
                    if (200 == jsonObject.getInteger("code"))
                    {
                        JSONObject data = jsonObject.getJSONObject("data");
                        orderAddressBean = new OrderAddressBean();
                        try
                        {
                            // If the data has no address object, neither branch runs and the two
                            // address blocks keep the visibility they already had.
                            JSONObject address = data.getJSONObject("address");
                            if (address != null)
                            {
                                if (orderAddressBean != null)
                                {
                                    // With an address present, the empty-address prompt is hidden
                                    // and the filled block is shown.
                                    rel_address_defu.setVisibility(View.GONE);
                                    rel_address_show.setVisibility(View.VISIBLE);
                                    orderAddressBean.setAddress_name(address.getString("address_name"));
                                    orderAddressBean.setAddress_phone(address.getString("address_phone"));
                                    orderAddressBean.setProvince(address.getString("province"));
                                    orderAddressBean.setCity(address.getString("city"));
                                    orderAddressBean.setCounty(address.getString("county"));
                                    orderAddressBean.setAddress(address.getString("address"));
                                    orderAddressBean.setId(address.getInteger("id"));
                                    // A missing is_default counts as 0; only the value 1 shows the
                                    // default-location icon.
                                    int is_default = address.getInteger("is_default") != null ? address.getInteger("is_default") : 0;
                                    if (is_default == 1)
                                    {
                                        iv_location.setVisibility(View.VISIBLE);
                                    } else
                                    {
                                        iv_location.setVisibility(View.GONE);
                                    }
                                    String special_price = data.getString("special_price");
                                    if (!TextUtils.isEmpty(special_price))
                                    {
                                        tv_special_price.setText(special_price);
                                    }
                                    // Keeps the server's address id, so a later submit uses the
                                    // address on screen unless onNewIntent replaces it.
                                    address_id = "" + orderAddressBean.getId();
                                    // For province "P", city "C", county "D" and address "Room 5",
                                    // tv_address shows "P C D" and the detail line shows "P C
                                    // DRoom 5", with no separator before the street part.
                                    String provinceCity = orderAddressBean.getProvince() + " " + orderAddressBean.getCity() + " " + orderAddressBean.getCounty();
                                    tv_address.setText(provinceCity);
                                    String detialAddress = provinceCity + orderAddressBean.getAddress();
                                    tv_personname.setText(orderAddressBean.getAddress_name());
                                    tv_phone.setText(orderAddressBean.getAddress_phone());
                                    tv_address_detial.setText(detialAddress);
                                }
                            }
                        } catch (Exception e)
                        {
                            // Any exception while reading the address falls back to the
                            // empty-address prompt. The item section below still gets filled.
                            e.printStackTrace();
                            rel_address_defu.setVisibility(View.VISIBLE);
                            rel_address_show.setVisibility(View.GONE);
                        }
                        //订单所有商品
                        JSONObject detail = data.getJSONObject("detail");
                        // The reply carries one detail object, so at most one section is ever
                        // filled. Without it, no section's visibility is changed.
                        if(detail!=null)
                        {
                            detailBean= new ExchangeGiftCardBean.DetailBean();

                            detailBean.setTitle(detail.getString("title"));
                            detailBean.setImage(detail.getString("image"));
                            detailBean.setName(detail.getString("name"));
                            detailBean.setPrice(detail.getInteger("price"));
                            detailBean.setNum(detail.getInteger("num"));
                            detailBean.setDelivery_time(detail.getString("delivery_time"));

                            // Titles are compared with exact string equality. A title matching
                            // none of the four literals hides all four sections, and a matching
                            // one shows only its own.
                            if ("24小时内送达".equals(detailBean.getTitle()))
                            {
                                BeanList1= new ArrayList<> ();
                                BeanList1.add(detailBean);
                                if(BeanList1.size()!=0)
                                {
                                    ll_day1.setVisibility(View.VISIBLE);
                                    tv_day1.setText("24小时内送达");
                                    if(!TextUtils.isEmpty(detailBean.getDelivery_time()))
                                    {
                                        tv_time1.setText(detailBean.getDelivery_time());
                                    }
                                    orderGiftCardAdapter = new OrderGiftCardAdapter(context);
                                    orderGiftCardAdapter.setData(BeanList1);
                                    // The first two sections mark items as actionable; the
                                    // unavailable sections pass false.
                                    orderGiftCardAdapter.setIsCanDo(true);
                                    lv_content1.setAdapter(orderGiftCardAdapter);
                                    // A ListView does not size itself to its rows here, so its
                                    // height is set to the total of all rows; this must run after
                                    // setAdapter.
                                    reSetListViewHeight(lv_content1);
                                }
                            } else
                            {
                                ll_day1.setVisibility(View.GONE);
                            }

                            if ("24小时内发货".equals(detailBean.getTitle()))
                            {
                                BeanList2= new ArrayList<> ();
                                BeanList2.add(detailBean);
                                if(BeanList2.size()!=0)
                                {
                                    ll_day2.setVisibility(View.VISIBLE);
                                    tv_day2.setText("24小时内发货");
                                    if(!TextUtils.isEmpty(detailBean.getDelivery_time()))
                                    {
                                        tv_time2.setText(detailBean.getDelivery_time());
                                    }
                                    orderGiftCardAdapter = new OrderGiftCardAdapter(context);
                                    orderGiftCardAdapter.setData(BeanList2);
                                    orderGiftCardAdapter.setIsCanDo(true);
                                    lv_content2.setAdapter(orderGiftCardAdapter);
                                    reSetListViewHeight(lv_content2);
                                }
                            } else
                            {
                                ll_day2.setVisibility(View.GONE);
                            }

                            if ("无法送达".equals(detailBean.getTitle()))
                            {
                                BeanList3= new ArrayList<> ();
                                BeanList3.add(detailBean);
                                if(BeanList3.size()!=0)
                                {
                                    ll_day3.setVisibility(View.VISIBLE);
                                    tv_day3.setText("无法送达");
                                    // Reads a top-level delivery_time from data. The time shown in
                                    // this section still comes from the detail object.
                                    delivery_time = data.getString("delivery_time");
                                    if(!TextUtils.isEmpty(detailBean.getDelivery_time()))
                                    {
                                        tv_time3.setText(detailBean.getDelivery_time());
                                    }
                                    orderGiftCardAdapter = new OrderGiftCardAdapter(context);
                                    orderGiftCardAdapter.setData(BeanList3);
                                    orderGiftCardAdapter.setIsCanDo(false);
                                    lv_content3.setAdapter(orderGiftCardAdapter);
                                    reSetListViewHeight(lv_content3);
                                }
                            } else
                            {
                                ll_day3.setVisibility(View.GONE);
                            }
                            if ("其他原因无法配送".equals(detailBean.getTitle()))
                            {
                                BeanList4= new ArrayList<> ();
                                BeanList4.add(detailBean);
                                if(BeanList4.size()!=0)
                                {
                                    ll_day4.setVisibility(View.VISIBLE);
                                    // The label shown differs from the title that selected this
                                    // section.
                                    tv_day4.setText("已售罄/已下架");
                                    if(!TextUtils.isEmpty(detailBean.getDelivery_time()))
                                    {
                                        tv_time4.setText(detailBean.getDelivery_time());
                                    }
                                    orderGiftCardAdapter = new OrderGiftCardAdapter(context);
                                    orderGiftCardAdapter.setData(BeanList4);
                                    orderGiftCardAdapter.setIsCanDo(false);
                                    lv_content4.setAdapter(orderGiftCardAdapter);
                                    reSetListViewHeight(lv_content4);
                                }
                            } else
                            {
                                ll_day4.setVisibility(View.GONE);
                            }
                        }
                    } else if (202 == jsonObject.getInteger("code"))
                    {
                        Toast.makeText(context, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    } else
                    {
                        // Any other code shows the server's own msg text.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e)
                {
                    // Errors inside the branches, including unboxing a missing code, are only
                    // logged, and views keep their previous content.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Throwable error, String strMsg)
            {
                // A transport failure only shows a toast; the views are left as they were.
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.goods_back: //返回
                // Closes the screen without submitting anything.
                finish();
                break;
            case R.id.bt_commit: //提交订单
                singleCommit();
                break;
            // Shown when no address was returned. Both entries pass isGiftCard but differ in the
            // "type" extra: "cartnodefault" here, "edneworders" for the filled block.
            case R.id.rel_address_defu: //选择地址
                Intent address_d = new Intent(context, AddressListActivity.class);
                address_d.putExtra("type", "cartnodefault");
                address_d.putExtra("isGiftCard", "giftcard");
                startActivity(address_d);
                break;
            case R.id.rel_address_show: //选择地址
                Intent address_show = new Intent(context, AddressListActivity.class);
                address_show.putExtra("type", "edneworders");
                address_show.putExtra("isGiftCard", "giftcard");
                startActivity(address_show);
                break;
        }
    }

    /**
     * 提交订单
     */
    private void singleCommit()
    {

        RequestParams requestParams = new RequestParams();
        requestParams.put("member_token", PrefUtils.getString(context, "token", "1"));
        requestParams.put("card_number", card_number);
        requestParams.put("address_id",address_id);
        AsyncHttpManager.postString("https://api.shop.example/home/api/create_gift_order", requestParams, new StringHttpCallBack(context, true)
        {
            @Override
            public void onSuccess(int i, String o)
            {
                JSONObject jsonObject = JSON.parseObject(o);
                String msg = jsonObject.getString("msg");
                try
                {
                    if (200 == jsonObject.getInteger("code"))
                    {
                        // On success, shows the server msg and opens MvpOrderActivity with
                        // orderAll "3". Finishing this screen keeps Back from returning to an
                        // already submitted confirmation.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setClass(context, MvpOrderActivity.class);
                        intent.putExtra("orderAll", "3");
                        startActivity(intent);
                        finish();
                    } else if (202 == jsonObject.getInteger("code"))
                    {
                        // Same session-expired handling as in getDatas.
                        Toast.makeText(context, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    } else
                    {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String strMsg)
            {
                // A network failure leaves the order unsubmitted, and the user can press submit
                // again.
                Toast.makeText(context, "网络连接失败...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reloads on every return to the foreground, so an address changed elsewhere is reflected in
     * the views and in address_id.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        getDatas();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // The extra replaces address_id even when it is absent, which leaves it null. The reload
        // then asks the server for that address.
        address_id = intent.getStringExtra("selectaddress_id");
        getDatas();
    }

    /**
     * 重新计算listview高度
     */
    public static void reSetListViewHeight(ListView mListView)
    {

        ListAdapter listAdapter = mListView.getAdapter();
        if (listAdapter == null)
        {
            // With no adapter, the layout height is left untouched.
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++)
        {
            // Each row is inflated fresh (convertView is null) and measured with a zero spec, i.e.
            // UNSPECIFIED, so it reports its natural height.
            View listItem = listAdapter.getView(i, null, mListView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        // Example: three rows of 100px with a 2px divider give 300 + 2 * 2 = 304. A single 120px
        // row gives 120 + 2 * 0 = 120.
        params.height = totalHeight + (mListView.getDividerHeight() * (listAdapter.getCount() - 1));
        mListView.setLayoutParams(params);
    }

    /**
     * Called on code 202 from either request. It runs DataClear on this activity before opening
     * MvpLoginActivity.
     */
    public void goToLogin()
    {
        DataClear.DataClear(this);
        Intent intent = new Intent(this, MvpLoginActivity.class);
        // This screen is not finished, so it stays on the back stack below the login screen.
        startActivity(intent);
    }
}
