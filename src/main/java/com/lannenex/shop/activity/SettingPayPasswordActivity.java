/*
 * Sets or changes a six-digit payment password using one custom input that is reused across
 * stages. A non-empty stored "pay_pass" preference means a password exists, so entry starts in a
 * verify stage that captures the current password; otherwise it starts at first entry.
 * afterTextChanged moves from verify to first to second entry, clearing the input at each step,
 * and sets isOk when both new entries match. The commit button then calls change if a current
 * password was captured and commit otherwise; both post with the stored token.
 */
package com.lannenex.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.base.NewBaseActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.view.CustomPasswordInputView;

public class SettingPayPasswordActivity extends NewBaseActivity implements TextWatcher {
	private RelativeLayout			back_btn;
	private Context					context;
	private CustomPasswordInputView	customPasswordInputView;
	private String					fristpassword;
	private String					secondpassword;
	/**
	 * The current password captured in the verify stage, sent as pay_pass by change.
	 */
	private String					yanzhengpassword;
	private LinearLayout			ll_top;
	private LinearLayout			ll_buttom;
	private Button					bt_commit;
	/**
	 * Stage flags read by afterTextChanged; init moves a returning user from first to yanzheng.
	 */
	private boolean					frist	= true;
	private boolean					second	= false;
	private boolean					yanzheng	= false;
	/**
	 * Set once the verify stage completes; it makes the commit button call change instead of
	 * commit.
	 */
	private boolean					isChange;
	/**
	 * True only while the second entry is six characters and equals the first; it gates the commit
	 * button.
	 */
	private boolean					isOk;
	private TextView				tv_shuoming;
	private RelativeLayout			rel_reset;
	private RelativeLayout			rel_forget_pass;
	private String					paypass;
	private TextView				tv_account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_settingnewpaypassword);
		context = this;
		paypass = PrefUtils.getString(context, "pay_pass", "");
		init();
	}

	private void init() {
		customPasswordInputView = (CustomPasswordInputView) findViewById(R.id.et_password);
		ll_top = (LinearLayout) findViewById(R.id.ll_top);
		ll_buttom = (LinearLayout) findViewById(R.id.ll_buttom);
		bt_commit = (Button) findViewById(R.id.bt_commit);
		tv_shuoming = (TextView) findViewById(R.id.tv_shuoming);
		tv_account = (TextView) findViewById(R.id.tv_account);
		rel_reset = (RelativeLayout) findViewById(R.id.rel_reset);
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);
		rel_forget_pass = (RelativeLayout) findViewById(R.id.rel_forget_pass);
		tv_account.setText(PrefUtils.getString(context, "username", ""));

		bt_commit.setOnClickListener(this);
		rel_reset.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		rel_forget_pass.setOnClickListener(this);
		customPasswordInputView.addTextChangedListener(this);
		// Only emptiness is tested; the stored value itself is never compared with anything.
		if (!TextUtils.isEmpty(PrefUtils.getString(context, "pay_pass", ""))) {// 如果已经设置过密码

			rel_reset.setVisibility(View.VISIBLE);
			ll_buttom.setVisibility(View.GONE);
			rel_forget_pass.setVisibility(View.VISIBLE);
			yanzheng = true;
			frist = false;
		} else {
			rel_reset.setVisibility(View.GONE);
			rel_forget_pass.setVisibility(View.GONE);
			ll_buttom.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;

		case R.id.bt_commit:
			// Taps are ignored until both entries match, so a half-entered password is never sent.
			if (isOk) {
				if (isChange) {
					change();
				} else {
					commit();
				}
			}

			break;

		case R.id.rel_reset:
			// Only the layout changes here; the stage flags were already set to verify in init.
			rel_reset.setVisibility(View.GONE);
			rel_forget_pass.setVisibility(View.GONE);
			ll_buttom.setVisibility(View.VISIBLE);
			ll_top.setVisibility(View.GONE);
			tv_shuoming.setText("输入当前支付密码，已验证身份");
			break;

		case R.id.rel_forget_pass:
			if (isLogin()) {
				startActivity(new Intent(this, ForgetPayPasswordActivity.class));
			} else {
				Toast.makeText(context, "您还没有登录，请先登录", Toast.LENGTH_LONG).show();
				goToLogin();
			}

			break;
		}

	}

	/**
	 * 修改密码
	 */
	private void change() {
		RequestParams params = new RequestParams();
		// When no token is stored, "1" is sent as the token.
		String token = PrefUtils.getString(context, "token", "1");

		params.put("token", token);
		params.put("pay_pass", yanzhengpassword);
		params.put("new_pay_pass", fristpassword);
		params.put("re_pay_pass", secondpassword);
		AsyncHttpManager.postString("https://api.greenstore.example/home/apitest/change_member_pay_pass", params,
				new StringHttpCallBack(context, false) {

					@Override
					public void onSuccess(int arg0, String arg1) {
						try {
							JSONObject jsonObject = JSONObject.parseObject(arg1);
							String msg = jsonObject.getString("msg");
							int code = jsonObject.getInteger("code");
							if (200 == code) {
								Toast.makeText(SettingPayPasswordActivity.this.context, msg, Toast.LENGTH_SHORT).show();
								bt_commit.setBackgroundResource(R.drawable.rect_whitekuang);
								bt_commit.setTextColor(getResources().getColor(R.color.black_505050));
								// Any non-empty value marks a password as set, because init only
								// tests for emptiness.
								PrefUtils.putString(SettingPayPasswordActivity.this.context, "pay_pass", "123");
								SettingPayPasswordActivity.this.finish();
							} else if (202 == code) {
								Toast.makeText(SettingPayPasswordActivity.this.context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT)
										.show();
								SettingPayPasswordActivity.this.goToLogin();
							} else {// 失败

								Toast.makeText(SettingPayPasswordActivity.this.context, msg, Toast.LENGTH_SHORT).show();

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int arg0, Throwable arg1, String arg2) {
						Toast.makeText(SettingPayPasswordActivity.this.context, "网络连接失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 提交
	 */
	private void commit() {
		RequestParams params = new RequestParams();
		String token = PrefUtils.getString(context, "token", "1");

		params.put("token", token);
		params.put("pay_pass", fristpassword);
		params.put("re_pay_pass", secondpassword);
		AsyncHttpManager.postString("https://api.greenstore.example/home/apitest/set_pay_pass", params,
				new StringHttpCallBack(context, false) {

					@Override
					public void onSuccess(int arg0, String arg1) {
						try {
							JSONObject jsonObject = JSONObject.parseObject(arg1);
							String msg = jsonObject.getString("msg");
							int code = jsonObject.getInteger("code");
							if (200 == code) {
								Toast.makeText(SettingPayPasswordActivity.this.context.getApplicationContext(), msg,
										Toast.LENGTH_SHORT).show();
								bt_commit.setBackgroundResource(R.drawable.rect_whitekuang);
								bt_commit.setTextColor(getResources().getColor(R.color.black_505050));
								PrefUtils.putString(SettingPayPasswordActivity.this.context.getApplicationContext(),
										"pay_pass", "已设置");
								SettingPayPasswordActivity.this.finish();
							} else {// 失败
								// In commit every non-200 reply closes the activity after its
								// toast, whereas change keeps it open.
								if (202 == code) {
									Toast.makeText(SettingPayPasswordActivity.this.context.getApplicationContext(),
											"登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
									SettingPayPasswordActivity.this.goToLogin();
								} else {
									Toast.makeText(SettingPayPasswordActivity.this.context.getApplicationContext(),
											msg, Toast.LENGTH_SHORT).show();
								}
								SettingPayPasswordActivity.this.finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int arg0, Throwable arg1, String arg2) {
						Toast.makeText(SettingPayPasswordActivity.this.context, "网络连接失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		if (yanzheng) {
			yanzhengpassword = customPasswordInputView.getPasswordString();

			// Once six characters are entered, the stage moves to first entry with isChange set.
			// Clearing the input fires afterTextChanged again, but with empty text in the first
			// stage, so nothing moves forward.
			if (yanzhengpassword.length() == 6) {// 判断是否为6位
				tv_shuoming.setText("设置6位数字支付密码");
				ll_top.setVisibility(View.VISIBLE);
				yanzheng = false;
				frist = true;
				isChange = true;
				customPasswordInputView.setText("");
			}
		} else {

			if (frist) {
				// The first entry is stored on every edit, and the stage moves on only when it
				// reaches six characters.
				fristpassword = customPasswordInputView.getPasswordString();
				if (fristpassword.length() == 6) {// 判断是否为6位
					bt_commit.setVisibility(View.VISIBLE);
					ll_top.setVisibility(View.GONE);
					tv_shuoming.setText("请再次输入");
					second = true;
					frist = false;
					customPasswordInputView.setText("");
				}
			}
			// This is not an else: after the first entry completes and the input clears, this
			// block runs in the same call on the empty text, resetting isOk and the button style.
			if (second) {
				secondpassword = customPasswordInputView.getPasswordString();
				isOk = false;
				bt_commit.setBackgroundResource(R.drawable.rect_whitekuang);

				// For example, a first entry of 123456 and a second of 123456 set isOk; a second
				// of 123450 clears both and returns to first entry.
				if (secondpassword.length() == 6) {// 判断是否为6位
					bt_commit.setBackgroundResource(R.drawable.rect_greennewkuang);
					bt_commit.setTextColor(getResources().getColor(R.color.white));
					if (secondpassword.equals(fristpassword)) {
						isOk = true;

					} else {
						Toast.makeText(context, "两次密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
						fristpassword = "";
						secondpassword = "";
						customPasswordInputView.setText("");
						bt_commit.setVisibility(View.GONE);
						ll_top.setVisibility(View.VISIBLE);
						tv_shuoming.setText("设置6位数字支付密码");
						bt_commit.setVisibility(View.GONE);
						second = false;
						frist = true;
					}

				}
			}

		}

	}

	/**
	 * Clears stored data through DataClear, then opens login; this activity is not finished.
	 */
	public void goToLogin() {
		DataClear.DataClear(this);
		startActivity(new Intent(this, MvpLoginActivity.class));
	}

}
