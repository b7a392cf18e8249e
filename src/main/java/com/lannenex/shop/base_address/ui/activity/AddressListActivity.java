/*
 * Shows the saved addresses and lets the user add one, set a default or pick one, then sends the
 * chosen address on to another screen. GetAddress posts the token plus the pending is_default and
 * address_id fields, fills the adapter on code 200 and then clears those fields; each adapter
 * action sets them and reloads, and the next reload goes out without them. The type extra read at
 * launch decides where a selection goes: the order screen, the gift card order screen, the goods
 * detail screen or the main screen. A row tap handled by onItemClick instead returns the address
 * with result code 3. The list reloads on creation and on every resume.
 */
package com.lannenex.shop.base_address.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.base.NewBaseActivity;
import com.lannenex.shop.base_address.ui.adapter.AddressesNewAdapter;
import com.lannenex.shop.base_good_detail.ui.activity.MvpGoodDetialActivity;
import com.lannenex.shop.base_order_create.ui.activity.EDNewOrdersActivity;
import com.lannenex.shop.base_order_create.ui.activity.EDNewOrdersGiftCardActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import testbean.AddressListBean;

public class AddressListActivity extends NewBaseActivity implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private AddressesNewAdapter adapter;

    /**
     * Replaced wholesale by each successful response rather than appended to.
     */
    private List<AddressListBean> list;

    /**
     * Request fields for the next GetAddress; adapter callbacks set them and a successful load
     * resets them to empty.
     */
    private String is_default = "";
    private String address_id = "";
    private String address = "";

    private TextView mNewAddress,tv_empty;
    private RelativeLayout mBackImage;
    private Button bt_addaddress;

    public   Context context;

    /**
     * Compared against fixed strings in selectNewAddress; an unmatched or missing value means a
     * selection only reloads the list.
     */
    public String type;//来源标志

    /**
     * Only the value "giftcard" routes order selections to the gift card order screen; anything
     * else, including null, goes to the regular one.
     */
    public String isGiftCard;//是否是礼品卡

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_addressnew);
        context=this;
        // initView already triggers the first GetAddress, and onResume triggers another right
        // after creation.
        initView();
        adapter = new AddressesNewAdapter(context);
        list = new ArrayList<>();
        //获取Type
         type=getIntent().getStringExtra("type");

        isGiftCard  = getIntent().getStringExtra("isGiftCard");

        adapter.setcallback(new AddressesNewAdapter.callback() {

            @Override
            public void callback() {
                // The adapter is emptied and notified right away, so the list shows no rows until
                // the reload sets new data.
                adapter.getdatas().clear();
                GetAddress();
                adapter.notifyDataSetChanged();
            }
        });


        adapter.setDefault(new AddressesNewAdapter.settingDefault() {
            @Override
            public void setDeafualt(AddressListBean datasBean) {
                // The bean's own flag and id become the parameters of the reload, which sends them
                // along with the token.
                is_default = String.valueOf(datasBean.getIs_default());
                address_id = String.valueOf(datasBean.getId());
                GetAddress();
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setSelectNewAddress(new AddressesNewAdapter.selectNewAddress() {
            @Override
            public void deleteAddress(int position) {

            }

            // Stores the chosen id, flag and address text, then reloads before leaving; the
            // branches below are separate if statements, but type holds one value, so at most one
            // matches.
            @Override
            public void selectNewAddress(String address_id1, String isdefaultFlag,  String selectAddress) {
                //提交订单
              address_id=address_id1;
              is_default=isdefaultFlag;
              address=selectAddress;
              GetAddress();
              //刷新一下数据
               adapter.notifyDataSetChanged();

                //跳转到提交页面
                if ("edneworders".equals(type)) {
                    // Both order screens receive only the selected id, under selectaddress_id.
                    if ("giftcard".equals(isGiftCard)) {
                        Intent address = new Intent(context, EDNewOrdersGiftCardActivity.class);
                        address.putExtra("selectaddress_id", address_id1);
                        startActivity(address);
                        finish();
                    } else {
                        Intent address = new Intent(context, EDNewOrdersActivity.class);
                        address.putExtra("selectaddress_id", address_id1);
                        startActivity(address);
                        finish();
                    }
                }

                //判断是什么来源
                if("gooddetail".equals(type)){
                    //跳转回商品详情
                    Intent mainIntent = new Intent(context, MvpGoodDetialActivity.class);
                    // The goods detail screen gets the id, the address text with a fixed prefix
                    // and a comma in front, and type addresslist.
                    mainIntent.putExtra("type","addresslist");
                    mainIntent.putExtra("selectaddress","中国,"+selectAddress);
                    mainIntent.putExtra("selectaddress_id",address_id1);
                    startActivity(mainIntent);
                    finish();
                }


                if("cartnodefault".equals(type)){
                    //跳转提交页面
                    if ("giftcard".equals(isGiftCard)) {
                        Intent address = new Intent(context, EDNewOrdersGiftCardActivity.class);
                        address.putExtra("selectaddress_id", address_id1);
                        startActivity(address);
                        finish();
                    } else {
                        Intent address = new Intent(context, EDNewOrdersActivity.class);
                        address.putExtra("selectaddress_id", address_id1);
                        // Coming from the cart, the regular order screen also receives type cart;
                        // the gift card screen does not.
                        address.putExtra("type", "cart");
                        startActivity(address);
                        finish();
                    }
                }

                if("shopcart".equals(type)){
                    //跳转回主界面
                    Intent mainIntent = new Intent (context, MvpMainActivity.class);
                    // The main screen receives only the prefixed address text, not the id.
                    mainIntent.putExtra("newtag","4");
                    mainIntent.putExtra("selectaddress","中国,"+selectAddress);
                    startActivity(mainIntent);
                    finish();
                }
            }
        });

    }

    private void initView() {
        mBackImage = (RelativeLayout) findViewById(R.id.goods_back);
        mBackImage.setOnClickListener(this);
        mNewAddress = (TextView) this.findViewById(R.id.textView_xinjianaddress);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        mNewAddress.setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.list_address_add);
        // Row taps go to onItemClick, which returns the bean to the caller instead of routing by
        // type.
        mListView.setOnItemClickListener(this);
        bt_addaddress = (Button) findViewById(R.id.bt_addaddress);
        bt_addaddress.setOnClickListener(this);
        mBackImage.setOnClickListener(this);
        GetAddress();

    }

    public void GetAddress() {
        RequestParams params = new RequestParams();
        String token = PrefUtils.getString(context, "token", "1");
        params.put("token", token); // token
        // Both keys are always sent, and are empty when no adapter action is pending.
        params.put("is_default", is_default); // 是否默认
        params.put("address_id", address_id); // 收货地址id
        // 调用AsyncHttpManager对网络请求进行封装，并进行回调
        AsyncHttpManager.postString("https://api.shop.example/home/apitest/member_address_list",params, new StringHttpCallBack(this, true) {
            @Override
            public void onSuccess(final int statusCode, final String responseString) {
                JSONObject jobj = JSON.parseObject(responseString);
                // 获取code
                int code = jobj.getIntValue("code");
                // 获取msg
                String msg = jobj.getString("msg");
                try {
                    if (code== 200) {
                        JSONArray data = jobj.getJSONArray("data");
                        // The data array is parsed again into beans through its JSON text.
                        list = JSON.parseArray(data.toJSONString(), AddressListBean.class);
                        // An empty array shows the empty label and hides the list; in that case
                        // the adapter keeps whatever data it had.
                        if (list.size() == 0) {
                            tv_empty.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        } else {
                            mListView.setVisibility(View.VISIBLE);
                            tv_empty.setVisibility(View.GONE);
                            adapter.setdatas(list);
                            mListView.setAdapter(adapter);
                            // Sets the list height so that every row fits.
                            reSetListViewHeight(mListView);
                        }
                        //重置请求参数
                        is_default = "";
                        // Both fields are cleared only on the success path, so after an error code
                        // or a failure the same is_default and address_id are sent again on the
                        // next reload.
                        address_id = "";
                    } else if(202 == code){
                        // Code 202 shows a login-expired toast, clears stored data and opens
                        // login; other codes toast the server message.
                        Toast.makeText(context,"登陆失效,请重新登陆",Toast.LENGTH_SHORT).show();
                        goToLogin();
                    } else {
                        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Exceptions raised while handling the parsed response are printed and
                    // ignored.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                // Any transport failure shows the same timeout toast, whatever the status code.
                Toast.makeText(context, "网络连接超时，请稍候再试", Toast.LENGTH_LONG)
                        .show();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goods_back:
                finish();
                break;
            case R.id.textView_xinjianaddress:
                // A logged-out user is sent to login, and the break skips the new-address screen
                // and its transition.
                if (!isLogin()) {
                    // 请登录
                    startActivity(new Intent(this, MvpLoginActivity.class));
                    break;
                }
                Intent address=new Intent(this ,NewAddressActivity.class);

                startActivity(address);

                overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                break;
            case R.id.bt_addaddress:
                if (!isLogin()) {
                    // 请登录
                    startActivity(new Intent(this, MvpLoginActivity.class));
                } else {
                    Intent intent = new Intent(this,
                            NewAddressActivity.class);
                    startActivity(intent);
                }
                // Unlike the case above, this transition runs in both branches, including the
                // login redirect.
                overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 with a non-null intent triggers a reload; onItemClick sets this same
        // code.
        if (data != null && resultCode == 3) {
            GetAddress();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter's item at the tapped row is cast to AddressListBean and passed on as the
        // address extra.
        AddressListBean addressBean = (AddressListBean) adapterView.getAdapter().getItem(i);
        Intent intent = new Intent();
        intent.putExtra("address", addressBean);
        setResult(3, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up addresses added or edited on screens opened from this one.
        GetAddress();
    }

    // 动态设置ListView的高度
    public static void reSetListViewHeight(ListView listView) {
        // 如果没有adapter则返回
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // The height is the sum of each row measured unconstrained, plus one divider between each
        // pair; three 100px rows with 2px dividers give 300 + 2 × 2 = 304.
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing a null convertView asks the adapter for a fresh row for each item, used only
            // for measuring.
            View v = listAdapter.getView(i, null, listView);
            v.measure(0, 0);
            totalHeight += v.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }


    //跳转登录页面
    public void goToLogin(){
        //清除SP缓存里的信息
        DataClear.DataClear(this);
        // This activity is not finished, so it stays on the back stack beneath the login screen.
        Intent LoginIntent=new Intent(this,MvpLoginActivity.class);
        startActivity(LoginIntent);
    }
}
