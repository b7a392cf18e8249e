/*
 * A screen for the payment password. It shows the stored username, lets the user switch the new
 * and repeated password fields between masked and plain text, and shows a clear icon for the
 * old-password field while that field has focus. Two flags hold the masking state for the two
 * toggle icons. The clear icon is wired from the focus listener rather than in init().
 */
package com.lannenex.shop.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannenex.shop.R;
import com.lannenex.shop.base.BaseActivity;
import com.lannenex.shop.util.PrefUtils;

public class ChangePayPasswordActivity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener {

    private Context context;
    private TextView tv_username, tv_forget_pay_pass;
    private EditText et_old_pass, et_repeat_pass, et_new_pass;
    private ImageView iv_clear, iv_frist_hidden,iv_second_hidden,back_btn;
    /**
     * Each flag starts false and flips on every click of its icon. With false, a click applies
     * PasswordTransformationMethod (masked) and sets the flag to true, and the next click shows
     * plain text. So the flag records that the following click will reveal the text.
     */
    private boolean isHidden = false;
    private boolean isHidden1 = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pay_password);
        context = this;
        init();
    }


    public void init() {

        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_forget_pay_pass = (TextView) findViewById(R.id.tv_forget_pay_pass);
        et_old_pass = (EditText) findViewById(R.id.et_old_pass);
        et_new_pass = (EditText) findViewById(R.id.et_new_pass);
        et_repeat_pass = (EditText) findViewById(R.id.et_repeat_pass);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        iv_frist_hidden = (ImageView) findViewById(R.id.iv_frist_hidden);
        iv_second_hidden = (ImageView) findViewById(R.id.iv_second_hidden);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        et_old_pass.setOnFocusChangeListener(this);

        iv_frist_hidden.setOnClickListener(this);
        iv_second_hidden.setOnClickListener(this);
        tv_forget_pay_pass.setOnClickListener(this);
        back_btn.setOnClickListener(this);

        // The username view is filled only when the stored value is non-empty; otherwise the
        // layout's text stays.
        String username = PrefUtils.getString(context, "username", "");
        if (!"".equals(username)) {
            tv_username.setText(username);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_btn:
                finish();
                break;

            case R.id.iv_frist_hidden:
                // 设置隐藏和可见的类
                if (isHidden) {
                    et_new_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    et_new_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // 切换隐藏/可见状态
                isHidden = !isHidden;
                break;
            case R.id.iv_second_hidden:
                // 设置隐藏和可见的类
                if (isHidden1) {
                    et_repeat_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    et_repeat_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // 切换隐藏/可见状态
                isHidden1 = !isHidden1;

                break;
            default:
                break;
        }
    }


    /**
     * Registered only on et_old_pass. Gaining focus shows the clear icon, even while the field is
     * empty, and attaches a click listener that empties the field. That listener is set again on
     * each focus gain. Losing focus hides the icon.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_old_pass:
                if (hasFocus) {
                    if (et_old_pass.getText().toString() != null) {
                        iv_clear.setVisibility(View.VISIBLE);
                        iv_clear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                et_old_pass.setText("");
                            }
                        });

                    }
                } else {
                    iv_clear.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

}
