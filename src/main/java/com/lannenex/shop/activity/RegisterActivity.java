/*
 * Registers a phone-number account through three server calls driven by taps. Tapping the code
 * button checks the phone locally, asks the server whether the number is free, then requests an
 * SMS code and, on the exact success message, starts a 60-second countdown that locks the button.
 * Submitting checks the four fields locally and posts phone, password and code; a 200 reply opens
 * the login screen and closes this one. One shared TextWatcher restyles both buttons as field
 * lengths change, and the timer is cancelled when the activity is destroyed.
 */
package com.lannenex.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.base.NewBaseActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.Base64Utils;
import com.lannenex.shop.util.Tools;

public class RegisterActivity extends NewBaseActivity implements View.OnClickListener, TextWatcher {

	private EditText		et_phone;
	private EditText		et_password;
	private EditText		et_repeat_password;
	private EditText		et_verification;
	private Button			bt_register;
	private Button			bt_verification;
	private RelativeLayout	back_btn;
	/**
	 * Holds this activity so the anonymous HTTP callbacks can show toasts and start intents.
	 */
	private Context			context;
	private TextView		yonghuxieyi;
	private TextView		yinsizhengce;
	/**
	 * True while the countdown is ticking; countDown reads it so that a second successful send
	 * does not restart a running timer.
	 */
	private boolean			runningThree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_register);
		context = this;
		init();
		// This only warns; the screen still loads and every request can still be attempted
		// offline.
		if (!isNetWorkConnected()) {
			Toast.makeText(getApplicationContext(), "无法连接到网络，请稍候再试", Toast.LENGTH_SHORT).show();
		}
	}

	public void init() {
		et_phone = (EditText) findViewById(R.id.et_phone);// 电话
		et_password = (EditText) findViewById(R.id.et_password);// 密码
		et_repeat_password = (EditText) findViewById(R.id.et_repeat_password);// 重复输入
		et_verification = (EditText) findViewById(R.id.et_verification);// 验证码
		bt_verification = (Button) findViewById(R.id.bt_verification);// 获取验证码
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);
		bt_register = (Button) findViewById(R.id.bt_register);
		yonghuxieyi = (TextView) findViewById(R.id.yonghuxieyi);
		yinsizhengce = (TextView) findViewById(R.id.yinsizhengce);

		// All four fields share this activity as watcher, so any edit re-runs onTextChanged, which
		// checks the lengths of every field rather than only the edited one.
		et_phone.addTextChangedListener(this);
		et_password.addTextChangedListener(this);
		et_repeat_password.addTextChangedListener(this);
		et_verification.addTextChangedListener(this);
		bt_verification.setOnClickListener(this);
		bt_register.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		yonghuxieyi.setOnClickListener(this);
		yinsizhengce.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;

		case R.id.bt_register:
			submit();
			break;

		case R.id.bt_verification://点击验证码
			// The phone is trimmed before validation; an empty or non-mobile value stops here with
			// a toast, before any request is sent.
			String phone = et_phone.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
				return;
			} else if (!Tools.isMobile(phone)) {
				Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			sendVerificationCode(phone);
			break;

		case R.id.yonghuxieyi:// 用户协议
			Intent intent = new Intent(context, AgreementActivity.class);
			startActivity(intent);

			break;

		case R.id.yinsizhengce:// 隐私政策
			Intent intent2 = new Intent(context, TradyActivity.class);
			startActivity(intent2);

			break;
		}
	}

	/**
	 * 提交
	 */
	public void submit() {
		// Fields are checked in a fixed order, and only the first failure is reported; for
		// example, a blank phone is shown even when the passwords also differ. Only emptiness and
		// equality are checked here, not the lengths that onTextChanged uses for styling.
		String phone = et_phone.getText().toString().trim();
		String password = et_password.getText().toString().trim();
		String repeat_password = et_repeat_password.getText().toString().trim();
		String verificatio_password = et_verification.getText().toString().trim();

		if (phone.length() == 0) {
			Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
			return;
		} else if (password.length() == 0) {
			Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		} else if (repeat_password.length() == 0) {
			Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		} else if (!repeat_password.equals(password)) {
			Toast.makeText(context, "两次输入密码必须相同", Toast.LENGTH_SHORT).show();
			return;
		} else if (verificatio_password.length() == 0) {
			Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("password", password);
		params.put("code", verificatio_password);
		AsyncHttpManager.postString("https://api.greenstore.example/home/apitest/member_register", params,//注册
				new StringHttpCallBack(context, false) {

					@Override
					public void onSuccess(int arg0, String arg1) {
						try {
							// The response body is parsed as JSON carrying "msg" and "code"; a
							// body without "code" makes the unboxing of getInteger throw, which
							// the catch below prints with no toast.
							JSONObject jsonObject = JSONObject.parseObject(arg1);
							String msg = jsonObject.getString("msg");
							int code = jsonObject.getInteger("code");
							// On 200 the server's msg is shown, login opens and this activity
							// finishes so Back does not return to registration; any other code
							// only shows msg.
							if (200 == code) {
								Toast.makeText(RegisterActivity.this.context, msg, Toast.LENGTH_SHORT).show();
								Intent intent = new Intent(RegisterActivity.this.context, MvpLoginActivity.class);
								RegisterActivity.this.context.startActivity(intent);
								RegisterActivity.this.finish();
							} else {

								Toast.makeText(RegisterActivity.this.context, msg, Toast.LENGTH_SHORT).show();
							}
						}

						catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int arg0, Throwable arg1, String arg2) {
						Toast.makeText(RegisterActivity.this.context, "网络连接失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	// 获取并判断验证码
	private void sendVerificationCode(final String phone) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		// A 200 reply means the number may register and leads to commit; any other code shows the
		// already-registered toast and ignores the server's msg.
		AsyncHttpManager.postString("https://api.greenstore.example/home/apitest/check_code", params,//判断手机号是否被注册
				new StringHttpCallBack(context, false) {

					@Override
					public void onSuccess(int arg0, String arg1) {
						try {
							JSONObject jsonObject = JSONObject.parseObject(arg1);
							String msg = jsonObject.getString("msg");
							int code = jsonObject.getInteger("code");
							if (200 == code) {
								RegisterActivity.this.commit(phone);
							} else {
								Toast.makeText(RegisterActivity.this.context, "该手机已注册", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int arg0, Throwable arg1, String arg2) {
						Toast.makeText(RegisterActivity.this.context, "验证码发送失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 提交验证码
	 */
	public void commit(String phone) {
		RequestParams params = new RequestParams();
		// The phone is Base64-encoded, a fixed suffix is appended, and the combined string is
		// Base64-encoded again before it is sent.
		params.put("phone", Base64Utils.encodeToString(Base64Utils.encodeToString(phone) + "greenstore"));
		AsyncHttpManager.postString("https://api.greenstore.example/home/apizhibo/app_send_authcode", params,//发送验证码
				new StringHttpCallBack(context, false) {

					@Override
					public void onSuccess(int arg0, String arg1) {
						try {
							JSONObject jsonObject = JSONObject.parseObject(arg1);
							String msg = jsonObject.getString("msg");
							int code = jsonObject.getInteger("code");
							if (200 == code) {
								// The countdown starts only when the code is 200 and msg equals
								// this exact success text; a 200 with any other msg leaves the
								// button active and shows nothing.
								if ("短信发送成功".equals(msg)) {
									RegisterActivity.this.countDown();
								}

							} else {
								Toast.makeText(RegisterActivity.this.context, msg, Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int arg0, Throwable arg1, String arg2) {
						Toast.makeText(RegisterActivity.this.context, "验证码发送失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Runs for 60 s with 1 s ticks; at 42,500 ms remaining the label reads "已发送 42S", because
	 * integer division truncates.
	 */
	private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			// The flag is set on each tick rather than in countDown, so it turns true once the
			// first tick arrives.
			runningThree = true;
			bt_verification.setClickable(false);
			bt_verification.setText("已发送 " + millisUntilFinished / 1000 + "S");
		}

		@Override
		public void onFinish() {
			// Resetting the flag and re-enabling the button lets the user request another code.
			runningThree = false;
			bt_verification.setClickable(true);
			bt_verification.setText("重新发送");
		};
	};

	/**
	 * 倒计时
	 */
	public void countDown() {
		// Skips start while a countdown is running, so repeated successes do not reset the
		// remaining time.
		if (!runningThree) {
			downTimer.start();

		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Length above 10 means at least 11 characters; with a code of at least 6 and both
		// passwords of at least 8, the register button turns green. These checks only change
		// drawables and colours; submit does not enforce them.
		if (et_phone.length() > 10) {
			this.bt_verification.setBackgroundResource(R.drawable.rect_rigistergreenkuang);
			this.bt_verification.setTextColor(getResources().getColor(R.color.greesn_8ac24a));
			if (et_verification.length() > 5) {
				if (et_password.length() > 7) {
					if (et_repeat_password.length() > 7) {
						this.bt_register.setBackgroundResource(R.drawable.rect_registergreen);
					} else {
						this.bt_register.setBackgroundResource(R.drawable.rect_registergraykuang);
					}
				} else {
					this.bt_register.setBackgroundResource(R.drawable.rect_registergraykuang);
				}

			} else {
				this.bt_register.setBackgroundResource(R.drawable.rect_registergraykuang);
			}
		} else {
			this.bt_register.setBackgroundResource(R.drawable.rect_registergraykuang);
			this.bt_verification.setBackgroundResource(R.drawable.rect_registergray);
			this.bt_verification.setTextColor(getResources().getColor(R.color.black_153153));
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops pending ticks from updating the button after the activity is gone.
		if (downTimer != null) {
			downTimer.cancel();
		}
	}
}
