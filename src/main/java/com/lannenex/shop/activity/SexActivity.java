/*
 * Lets the user pick male or female by tapping one of two rows, which marks that row and records
 * "1" or "2" in the sex field. The save button posts that value with the stored token to a server
 * endpoint. A 200 response writes the server's returned sex into preferences and closes the
 * screen. A 202 response clears stored data and opens the login screen. Any other code shows the
 * server's message.
 */
package com.lannenex.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.base.NewBaseActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;

public class SexActivity extends NewBaseActivity{

	private RelativeLayout rel_man, rel_woman;
	/**
	 * zuo1 and zuo2 are the marks for the man and woman rows; after any row tap exactly one of
	 * them is visible.
	 */
	private ImageView zuo1, zuo2, iv_back;
	private TextView tv_baocun;
	/**
	 * Empty until a row is tapped; commit sends nothing while this is empty.
	 */
	private String sex = "";
	private Context context;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.act_sex);
		// Kept so the anonymous HTTP callback and DataClear() can reach the activity.
		context = this;
		init();
	}

	private void init() {
		rel_man = findViewById(R.id.rel_man);
		rel_woman = findViewById(R.id.rel_woman);
		zuo1 = findViewById(R.id.zuo1);
		zuo2 = findViewById(R.id.zuo2);
		iv_back = findViewById(R.id.iv_back);
		tv_baocun = findViewById(R.id.tv_baocun);


		rel_man.setOnClickListener(this);
		rel_woman.setOnClickListener(this);
		tv_baocun.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
			
		case R.id.tv_baocun://保存改变性别请求

			commit();
			
			break;
		case R.id.rel_man://点击男性
			
			zuo1.setVisibility(View.VISIBLE);
			zuo2.setVisibility(View.GONE);
			// The server receives "1" for man and "2" for woman; tapping another row overwrites
			// the value, so the last tap wins.
			sex = "1";
			
			break;
		case R.id.rel_woman://点击女性
			
			zuo1.setVisibility(View.GONE);
			zuo2.setVisibility(View.VISIBLE);
			sex = "2";
			break;

		default:
			break;
		}
	}
	private void commit() {
		if (TextUtils.isEmpty(sex)) {
			return;
		}
		RequestParams params = new RequestParams();

	    // Falls back to "1" when no token is stored, so a request is still sent without a saved
	    // login.
	    params.put("token", PrefUtils.getString(context, "token", "1"));
	    params.put("sex", sex);

		String url = "https://api.shop.example/home/apitest/change_member_sex";

		AsyncHttpManager.postString(url, params, new StringHttpCallBack(context, true) {
			@Override
			public void onSuccess(int arg0, String response) {
				JSONObject jsonObject = JSON.parseObject(response);
				String msg = jsonObject.getString("msg");
				// Only the code checks and preference writes are guarded: if "code" is absent,
				// getInteger returns null and unboxing it for the comparison throws a
				// NullPointerException, which is caught and printed.
				try {

					if (200 == jsonObject.getInteger("code")) {
						JSONObject dataObject = jsonObject.getJSONObject("data");
						// The value stored is the one the server returns in data, not the local
						// selection; "wx_sex" is also written, but only when the "weixindenglu"
						// preference is non-empty.
						if (!TextUtils.isEmpty(PrefUtils.getString(context, "weixindenglu", ""))){
							PrefUtils.putString(context,"wx_sex",dataObject.getString("sex"));
						}
						PrefUtils.putString(context,"sex",dataObject.getString("sex"));
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
						finish();
					}else if (202 == jsonObject.getInteger("code")){
						// Stored data is cleared before the login screen opens; this screen is not
						// finished, so it stays underneath.
						DataClear();
						Intent intent = new Intent(context, MvpLoginActivity.class);
						context.startActivity(intent);
						Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int arg0, Throwable arg1, String arg2) {
				// The selection is kept, so tapping save again retries the same value.
				Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
			}

		});
	}
	/**
	 * context is assigned in onCreate, so the null check matters only if this runs before that.
	 */
	public void DataClear(){
		if(context != null){
			DataClear.DataClear(context);
		}
	}
}
