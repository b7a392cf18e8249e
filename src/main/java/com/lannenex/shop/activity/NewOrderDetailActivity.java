/*
 * Shows one order's details. The screen loads them from the server by the order id passed in the
 * launching intent, fills the address, amount, status, goods and tracking views, and offers copy,
 * dial and refund actions. onCreate must set context and order_id, then bind views in init, before
 * getData posts the request, because both the adapters and the request depend on them. The
 * response handler stores order_sn, order_state and payment_code in fields, and the three refund
 * methods read them later. A refund can therefore only send real values after the detail request
 * has succeeded.
 */
package com.lannenex.shop.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.ExpressAdapter;
import com.lannenex.shop.adapter.NewOrderDetailAdapter;
import com.lannenex.shop.base.BaseActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.view.MyListView;
import com.lannenex.shop.view.RoundCornerDialog;

import java.util.ArrayList;
import java.util.List;

import testbean.OrderDetialBean;

public class NewOrderDetailActivity extends BaseActivity {

	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_location;
	private TextView tv_allmoney;
	private TextView tv_commodityprice;
	private TextView tv_freight;
	private TextView tv_transactionstatus;
	private TextView tv_ordernumber;
	private TextView tv_tradenumber;
	private TextView tv_data;
	private LinearLayout ll_copy1;
	private LinearLayout ll_copy2;
	private TextView tv_paymodel;
	private ListView lv_list;
	private TextView tv_liuyan;
	private MyListView lv_timelist;
	/**
	 * Starts empty and is replaced by the parsed goods array when the detail response arrives.
	 */
	private List<OrderDetialBean.GoodsListBean> list = new ArrayList<OrderDetialBean.GoodsListBean>();
	private Context context;
	private NewOrderDetailAdapter newOrderDetailAdapter;
	private ImageView back_btn;
	private ScrollView sc_scrollview;
	/**
	 * Read once from the intent extra "order_id" and sent as the only order identifier in the
	 * detail request.
	 */
	private String order_id;
	private Button bt_tuikuan;
	/**
	 * Set by getData and sent by every refund request. It stays null until a successful detail
	 * response arrives.
	 */
	private String order_sn;
	private String order_state;
	/**
	 * Holds the payment method label from the server. onClick compares it with three fixed labels
	 * to choose the refund endpoint. Any other value, including null before loading, makes the
	 * refund row do nothing.
	 */
	private String payment_code;
	private RelativeLayout rel_tuikuan;
	private RelativeLayout rel_delivery_name;
	private RelativeLayout rel_delivery_phone;
	private TextView tv_delivery_name;
	private TextView tv_delivery_really_name;
	private TextView tv_delivery_phone;
	private TextView tv_delivery_really_phone;
	/**
	 * True only when the last response named a delivery person. When the tracking-number view
	 * shows an express number instead, this flag keeps a tap on it from offering a call.
	 */
	private boolean isCanCall = false;
	private ExpressAdapter expressAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before init looks up views. context is assigned before init
		// because ExpressAdapter is built from it there.
		setContentView(R.layout.act_neworderdet);
		order_id = getIntent().getStringExtra("order_id");
		context = this;
		init();
		initData();
	}

	
	public void init() {
		tv_name = findViewById(R.id.tv_name);
		tv_phone = findViewById(R.id.tv_phone);
		tv_location = findViewById(R.id.tv_location);
		tv_allmoney = findViewById(R.id.tv_allmoney);
		tv_commodityprice = findViewById(R.id.tv_commodityprice);
		tv_freight = findViewById(R.id.tv_freight);
		tv_transactionstatus = findViewById(R.id.tv_transactionstatus);
		tv_allmoney = findViewById(R.id.tv_allmoney);
		tv_ordernumber = findViewById(R.id.tv_ordernumber);
		tv_paymodel = findViewById(R.id.tv_paymodel);
		tv_tradenumber = findViewById(R.id.tv_tradenumber);
		tv_data = findViewById(R.id.tv_data);
		lv_list = findViewById(R.id.lv_list);
		lv_timelist = findViewById(R.id.lv_timelist);
		ll_copy1 = findViewById(R.id.ll_copy1);
		ll_copy2 = findViewById(R.id.ll_copy2);
		back_btn = findViewById(R.id.back_btn);//返回按钮
		sc_scrollview = findViewById(R.id.sc_scrollview);
		bt_tuikuan = findViewById(R.id.bt_tuikuan);
		rel_tuikuan = findViewById(R.id.rel_tuikuan);
		tv_liuyan = findViewById(R.id.tv_liuyan);
		//配送员姓名
		rel_delivery_name = findViewById(R.id.rel_delivery_name);
		rel_delivery_phone = findViewById(R.id.rel_delivery_phone);

		tv_delivery_name = findViewById(R.id.tv_delivery_name);//配送员姓名
		tv_delivery_really_name = findViewById(R.id.tv_delivery_really_name);
		tv_delivery_phone = findViewById(R.id.tv_delivery_phone);
		tv_delivery_really_phone = findViewById(R.id.tv_delivery_really_phone);
		// Tapping the delivery phone view is routed to onClick, which dials only when isCanCall is
		// set.
		tv_delivery_really_phone.setOnClickListener(this);
		ll_copy1.setOnClickListener(this);
		ll_copy2.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		rel_tuikuan.setOnClickListener(this);

		// The tracking adapter is attached while still empty. getData later fills it through
		// setDatas once the timeline arrives.
		expressAdapter = new ExpressAdapter(context);
		lv_timelist.setAdapter(expressAdapter);
	}

	
	public void initData() {
		getData();
	}

	@Override
	public void onClick(View v) {
		// One handler serves every clickable view registered in init, dispatching on the view id.
		switch (v.getId()){
			case R.id.back_btn:
				finish();
				break;


			case R.id.tv_delivery_really_phone:
				// The phone number comes back from the view's text, so this reflects whatever
				// getData last wrote there.
				String phone = tv_delivery_really_phone.getText().toString();
				if (!TextUtils.isEmpty(phone) && isCanCall) {
					showPhoneDialog(phone);
				}
				break;

			case R.id.rel_tuikuan:
				// Branches on the server's payment label. Each branch posts to its own refund
				// endpoint with the same three parameters.
				if ("微信".equals(payment_code)) {
					WXtuikuan();
				} else if ("支付宝".equals(payment_code)) {
					Zfbtuikuan();
				} else if ("余额".equals(payment_code)) {
					Yetuikuan();
				}
				break;

			case R.id.ll_copy1:
				ClipboardManager clipboard = (ClipboardManager) getSystemService(
						Context.CLIPBOARD_SERVICE);
				// Copies the displayed order number as plain text, so the text only holds a value
				// after getData has filled it.
				ClipData clip = ClipData.newPlainText("Label", tv_ordernumber.getText()
						.toString());
				clipboard.setPrimaryClip(clip);
				Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
			break;

			case R.id.ll_copy2:
				ClipboardManager clipboard2 = (ClipboardManager) getSystemService(
						Context.CLIPBOARD_SERVICE);
				// Same as the previous case but for the payment transaction number.
				ClipData clip2 = ClipData.newPlainText("Label", tv_tradenumber.getText()
						.toString());
				clipboard2.setPrimaryClip(clip2);
				Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * 对网络请求结果进行解析
	 */
	public void getData() {
		// The stored token is read with a default when none is saved, and order_id comes from the
		// launching intent.
		RequestParams params = new RequestParams();
		params.put("member_token", PrefUtils.getString(context, "token", "1"));
		params.put("order_id", order_id);
		AsyncHttpManager.postString("https://api.mall.example/home/api/order_detail", params, new StringHttpCallBack(context, false) {
			@SuppressLint("SetTextI18n")
			@Override
			public void onSuccess(int statusCode, String responseBody) {
				try {
					// Any exception thrown while parsing ends the update at that point. Views set
					// before it keep their new values, and later ones keep their previous text.
					JSONObject object = JSON.parseObject(responseBody);
					String msg = object.getString("msg");
					// Code 200 fills the screen, 202 means the login expired and sends the user to
					// log in again, and any other code just shows the server's msg.
					if (200 == object.getInteger("code")) {

						JSONObject obj = object.getJSONObject("data");
						order_sn = obj.getString("order_sn");
						tv_ordernumber.setText(order_sn);
						String payment_num = obj.getString("payment_num");
						tv_tradenumber.setText(payment_num);
						String create_time = obj.getString("create_time");
						tv_data.setText(create_time);
						order_state = obj.getString("order_state");
						payment_code = obj.getString("payment_code");

						String delivery_name = obj.getString("delivery_name");//配送员姓名
						String delivery_phone = obj.getString("delivery_phone");//配送员电话
						String express_name = obj.getString("express_name");//快递公司
						String express_num = obj.getString("express_num");//快递单号

						// Both the courier name and the express company empty hides the two info
						// rows. If both are present, the courier branch wins because it is checked
						// first. For example, delivery_name "A" with express_name "B" shows the
						// courier name and phone and allows calling.
						if (TextUtils.isEmpty(delivery_name) && TextUtils.isEmpty(express_name)) {
							rel_delivery_name.setVisibility(View.GONE);
							rel_delivery_phone.setVisibility(View.GONE);
						} else {
							rel_delivery_name.setVisibility(View.VISIBLE);
							rel_delivery_phone.setVisibility(View.VISIBLE);

							if (!TextUtils.isEmpty(delivery_name)) {
								isCanCall = true;
								tv_delivery_name.setText("配送员姓名: ");
								tv_delivery_really_name.setText("" + delivery_name);
								tv_delivery_phone.setText("配送员电话: ");
								// A missing courier phone shows as an empty string, and onClick
								// then refuses to dial because the text is empty.
								tv_delivery_really_phone.setText(TextUtils.isEmpty(delivery_phone) ? "" : delivery_phone);

							} else if (!TextUtils.isEmpty(express_name)) {
								isCanCall = false;
								tv_delivery_name.setText("快递公司: ");
								tv_delivery_really_name.setText("" + express_name);
								tv_delivery_phone.setText("快递单号: ");
								// In the express case the phone row is reused to show the tracking
								// number. isCanCall was cleared above, so tapping it does nothing.
								tv_delivery_really_phone.setText("" + express_num);
							}
						}
						tv_paymodel.setText(payment_code);
						tv_allmoney.setText(obj.getString("order_amount"));
						tv_commodityprice.setText(obj.getString("total_goods_price"));
						tv_freight.setText(obj.getString("ship_fee"));
						String zhuangtai = obj.getString("zhuangtai");
						tv_transactionstatus.setText(zhuangtai);
						String remark = obj.getString("remark");
						// An empty or absent remark leaves the message view with its layout text.
						if (!TextUtils.isEmpty(remark)) {
							tv_liuyan.setText("" + remark);
						}
						JSONArray goods_list = obj.getJSONArray("goods_list");
						// The array is serialised back to text and parsed into beans. A new
						// adapter is created only when at least one item arrived.
						list = JSON.parseArray(goods_list.toJSONString(),OrderDetialBean.GoodsListBean.class);
						if (list != null && list.size() > 0) {
							newOrderDetailAdapter = new NewOrderDetailAdapter(context);
							newOrderDetailAdapter.setData(list);
							lv_list.setAdapter(newOrderDetailAdapter);
							newOrderDetailAdapter.notifyDataSetChanged();
							// Called after setAdapter so the height helper can read the adapter
							// and size every row of the goods list.
							reSetListViewHeight(lv_list);
						}
						
						// 解析物流信息
						JSONArray order_time_list = obj.getJSONArray("order_time_list");
						List<OrderDetialBean.OrderTimeListBean> tipList = new ArrayList<>();
						// Each timeline entry is copied by hand from its AcceptTime and
						// AcceptStation keys into a bean. The adapter is updated only if there is
						// at least one entry.
						for (int i = 0; i < order_time_list.size(); i++) {
							JSONObject tipObj = order_time_list.getJSONObject(i);
							OrderDetialBean.OrderTimeListBean orderTimeListBean = new OrderDetialBean.OrderTimeListBean();
							orderTimeListBean.setAcceptTime(tipObj.getString("AcceptTime"));
							orderTimeListBean.setAcceptStation(tipObj.getString("AcceptStation"));
							tipList.add(orderTimeListBean);
						}
						if (tipList != null && tipList.size() > 0) {
							expressAdapter.setDatas(tipList);
							expressAdapter.notifyDataSetChanged();
						}
						
						JSONObject address_detail = obj.getJSONObject("address_detail");
						if (address_detail != null) {
							OrderDetialBean.AddressDetailBean addressDetailBean = new OrderDetialBean.AddressDetailBean();
							addressDetailBean.setAddress_name(address_detail.getString("address_name"));
							addressDetailBean.setAddress_phone(address_detail.getString("address_phone"));
							addressDetailBean.setProvince(address_detail.getString("province"));
							addressDetailBean.setCity(address_detail.getString("city"));
							addressDetailBean.setCounty(address_detail.getString("county"));
							addressDetailBean.setAddress(address_detail.getString("address"));

							tv_name.setText(addressDetailBean.getAddress_name());
							tv_phone.setText(addressDetailBean.getAddress_phone());
							// The four address parts are joined with single spaces. Province "P",
							// city "C", county "D" and address "X" give "P C D X".
							String allStreeNam = addressDetailBean.getProvince() + " " + addressDetailBean.getCity()
							+ " " + addressDetailBean.getCounty() + " " + addressDetailBean.getAddress();
							tv_location.setText(allStreeNam);
						}

					} else if (202 == object.getInteger("code")) {
						Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
						// goToLogin clears stored data and opens the login screen, but this
						// activity is not finished.
						goToLogin();
					}else{
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {
				// Network failure only shows a toast. Fields such as order_sn stay null, so a
				// later refund tap would send null values.
				Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Sets a ListView's height to the sum of its rows so it can lay out fully inside a ScrollView.
	 * The method does nothing when no adapter is attached.
	 */
	public static void reSetListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if(listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for(int i = 0; i < listAdapter.getCount(); i++) {
			// Each row is inflated fresh without a recycled view and measured with a zero spec,
			// which means unspecified, so it reports its natural height.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0,0);
			totalHeight = totalHeight + listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows. Three rows of 100 px with a 2 px divider
		// give 300 + 2×2 = 304 px.
		params.height = totalHeight + (listView.getDividerHeight()*(listAdapter.getCount()-1));
		listView.setLayoutParams(params);
	}



	/**
	 * Requests a refund for the loaded order. It uses order_sn and order_state captured by
	 * getData, and the token defaults to an empty string when none is saved.
	 */
	public void WXtuikuan() {

		RequestParams params = new RequestParams();
		params.put("token", PrefUtils.getString(context, "token", ""));
		params.put("order_sn", order_sn);
		params.put("order_state", order_state);
		AsyncHttpManager.postString("https://api.mall.example/home/apitest/new_wxRefund", params,
				new StringHttpCallBack(context, false) {

					@Override
					public void onSuccess(int statusCode, String responseBody) {
						try {
							JSONObject object = JSON.parseObject(responseBody);
							String msg = object.getString("msg");
							if (200 == object.getInteger("code")) {
								Toast.makeText(context, msg, Toast.LENGTH_SHORT)
										.show();
								// On success the refund button is hidden and the row stops taking
								// clicks, so the same order cannot be submitted again from this
								// screen.
								bt_tuikuan.setVisibility(View.GONE);
								rel_tuikuan.setClickable(false);
							} else {
								Toast.makeText(context, msg, Toast.LENGTH_SHORT)
										.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Throwable error,
							String content) {
						Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	/**
	 * Same flow as WXtuikuan against a different refund endpoint, with the same success handling.
	 */
	public void Zfbtuikuan() {

		RequestParams params = new RequestParams();
		params.put("token", PrefUtils.getString(context, "token", ""));
		params.put("order_sn", order_sn);
		params.put("order_state", order_state);
		AsyncHttpManager.postString("https://api.mall.example/home/apitest/aliRefund", params,
				new StringHttpCallBack(context, false) {

					@Override
					public void onSuccess(int statusCode, String responseBody) {
						try {
							JSONObject object = JSON.parseObject(responseBody);
							String msg = object.getString("msg");
							if (200 == object.getInteger("code")) {
								Toast.makeText(context, msg, Toast.LENGTH_SHORT)
										.show();
								bt_tuikuan.setVisibility(View.GONE);
								rel_tuikuan.setClickable(false);
							} else {
								Toast.makeText(context, msg, Toast.LENGTH_SHORT)
										.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Throwable error,
							String content) {
						Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	/**
	 * Same flow as the other refund methods. Here the token default is "1", and code 202 is also
	 * handled.
	 */
	public void Yetuikuan() {

		RequestParams params = new RequestParams();
		params.put("token", PrefUtils.getString(context, "token", "1"));
		params.put("order_sn", order_sn);
		params.put("order_state", order_state);
		AsyncHttpManager.postString("https://api.mall.example/home/apitest/blcRefund", params,
				new StringHttpCallBack(context, false) {

					@Override
					public void onSuccess(int statusCode, String responseBody) {
						try {
							JSONObject object = JSON.parseObject(responseBody);
							String msg = object.getString("msg");
							if (200 == object.getInteger("code")) {
								Toast.makeText(context, msg, Toast.LENGTH_SHORT)
										.show();
								bt_tuikuan.setVisibility(View.GONE);
								rel_tuikuan.setClickable(false);
							} else {
								// The server message is shown for every non-200 code. Code 202
								// additionally shows the re-login toast and opens the login
								// screen.
								Toast.makeText(context, msg, Toast.LENGTH_SHORT)
								.show();
								if (202 == object.getInteger("code")) {
								Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
								goToLogin();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Throwable error,
							String content) {
						Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	/**
	 * 联系配送员
	 */
	private void showPhoneDialog(final String phone) {
		// The dialog layout's confirm and cancel ids are reused here for the call prompt, and the
		// message text names the number to be dialled.
		final View inflate = View.inflate(context, R.layout.dialog_phone, null);
		final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, inflate, R.style.RoundCornerDialog);
		roundCornerDialog.show();
		// Set after show, so only the two buttons close the dialog. Touching outside it does
		// nothing.
		roundCornerDialog.setCanceledOnTouchOutside(false);
		TextView tv_phone_confirm = inflate.findViewById(R.id.tv_logout_confirm);
		TextView tv_phone_cancel = inflate.findViewById(R.id.tv_logout_cancel);
		TextView tv_message = inflate.findViewById(R.id.tv_message);
		tv_message.setText("确认给 " + phone + " 拨打电话吗?");
		tv_phone_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number is handed to the dialer before the dialog is dismissed.
				callPhone(phone);
				roundCornerDialog.dismiss();
			}
		});
		tv_phone_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				roundCornerDialog.dismiss();
			}
		});
	}

	private void callPhone(String phone) {
		// ACTION_DIAL only opens the dialer with the number filled in. The user still places the
		// call, so no call permission is required.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		Uri data = Uri.parse("tel:" + phone);
		intent.setData(data);
		context.startActivity(intent);
	}

	public void goToLogin() {
		// Stored session data is cleared before the login screen opens, so the login screen starts
		// without the expired token.
		DataClear.DataClear(this);
		startActivity(new Intent(this, MvpLoginActivity.class));
	}
}
