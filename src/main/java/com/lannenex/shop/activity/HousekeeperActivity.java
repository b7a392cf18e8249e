/*
 * Lets the user edit one free-text preference, with a hint asking for dietary restrictions and
 * taste preferences, and submit it through HouseKeeperPresenter. The field starts with the value
 * saved under "restaurant" in PrefUtils. Tapping rel_editor switches between editing and
 * read-only, and a counter caps the text at 500 characters. commit opens a loading dialog and
 * sends the text, and each presenter callback closes that dialog. On success the returned value is
 * saved back to preferences and editing ends; a token error clears stored data and opens the login
 * screen.
 */
package com.lannenex.shop.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.bean.mvpBean.HouseKeeperBean;
import com.lannenex.shop.contract.HouseKeeperContract;
import com.lannenex.shop.presenter.HouseKeeperPresenter;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.util.WeiboDialogUtils;

public class HousekeeperActivity extends MvpBaseActivity implements TextWatcher, View.OnClickListener, HouseKeeperContract.IHouseKeeperCallBack, View.OnFocusChangeListener {

    private Button bt_commit;
    private TextView tv_editor, tv_number;
    private ImageView iv_back;
    private EditText et_content;
    private Context mContext;
    private RelativeLayout rel_editor;
    /**
     * Edit-mode flag, false at start, so the first tap on rel_editor turns editing on; it is reset
     * to false after a successful submit.
     */
    private boolean isEditor;
    /**
     * Loading dialog opened in commit; every callback and onDestroy close it only when it is still
     * showing.
     */
    private Dialog mWeiboDialog;
    private SpannableString spannableString;
    private AbsoluteSizeSpan textSize;
    private HouseKeeperPresenter houseKeeperPresenter;
    private static final String CONTENT = "记录下你的饮食禁忌，及口味偏好，农副仓将为您提供更优质的服务！";

    @Override
    protected int setLayoutId() {
        // mContext is assigned here, and the Toast in commit uses it.
        mContext = this;
        return R.layout.act_housekeeper;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);
        StatusBarUtil.setDarkMode(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_editor = (TextView) findViewById(R.id.tv_editor);
        tv_number = (TextView) findViewById(R.id.tv_number);
        et_content = (EditText) findViewById(R.id.et_content);
        rel_editor = (RelativeLayout) findViewById(R.id.rel_editor);
        bt_commit = (Button) findViewById(R.id.bt_commit);

        spannableString = new SpannableString(CONTENT);
        // The second argument true makes 13 a size in dip. The span covers the whole hint, so all
        // of it shows at that size.
        textSize = new AbsoluteSizeSpan(13, true);
        spannableString.setSpan(textSize, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_content.setHint(spannableString);

        // Starts with the last value saved after a successful submit, or an empty string when none
        // was stored.
        String string = PrefUtils.getString(getApplicationContext(), "restaurant", "");
        if (!TextUtils.isEmpty(string)) {
            et_content.setText(string);
        } else {
            et_content.setHint(spannableString);
        }
    }

    @Override
    public void initData() {
        // The presenter sends the requests; registering this activity as callback routes the
        // results to the get/Error methods below.
        houseKeeperPresenter = new HouseKeeperPresenter(HousekeeperActivity.this);
        houseKeeperPresenter.setHouseKeeperCallBack(HousekeeperActivity.this);
    }

    @Override
    public void initEvent() {
        rel_editor.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        et_content.addTextChangedListener(this);
        et_content.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_commit:
                commit();
                break;
            case R.id.rel_editor:
                isEditor = !isEditor;
                setFocus(isEditor);
                break;
        }
    }

    /**
     * Switches the field between editing and read-only and updates the button label to match.
     * Entering edit mode requests focus and toggles the keyboard; leaving it clears focus and
     * hides the keyboard for the field's window.
     */
    private void setFocus(boolean isFocus) {
        if (isFocus) {
            tv_editor.setText("完成");
            et_content.setFocusable(true);
            et_content.setFocusableInTouchMode(true);
            et_content.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else {
            tv_editor.setText("编辑");
            et_content.setFocusable(false);
            et_content.setFocusableInTouchMode(false);
            et_content.clearFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
            }
        }
    }

    public void commit() {
        String content = et_content.getText().toString();
        // Empty text gives a toast and sends nothing; the dialog is created only when a request is
        // actually sent.
        if (!TextUtils.isEmpty(content)) {
            if (houseKeeperPresenter != null) {
                mWeiboDialog = WeiboDialogUtils.createLoadingDialog(HousekeeperActivity.this, "正在提交...");
                houseKeeperPresenter.sendHouseKeeperRequest(content);
            }
        } else {
            Toast.makeText(mContext, "请输入您的喜好", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void afterTextChanged(Editable editable) {
        Editable content = et_content.getText();
        // The counter shows the current length against the limit, for example "12/500".
        tv_number.setText(content.length() + "/500");
        // Beyond 500 characters the extra text is cut off and the keyboard hides. At 500 or
        // fewer, focus is re-enabled whatever isEditor holds. For example, pasting to 501
        // characters cuts it back to 500.
        if (content.toString().length() > 500) {
            // Deleting inside afterTextChanged fires this watcher again; the second pass sees 500
            // characters and takes the else branch.
            content.delete(500, content.length());
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
            }
        } else {
            et_content.setFocusable(true);
            et_content.setFocusableInTouchMode(true);
        }
        // Keeps the cursor at the end after any change, including a cut-off one.
        et_content.setSelection(content.length());
    }

    @Override
    public void onFocusChange(View view, boolean b) {

    }

    @Override
    public void getHouseKeeperSuccess(String msg, HouseKeeperBean.DateBean data) {
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
        Toast.makeText(HousekeeperActivity.this, msg, Toast.LENGTH_SHORT).show();
        if (data != null) {
            String restaurant = data.getRestaurant();
            // Only a non-empty returned value is stored and shown; otherwise the field keeps what
            // the user typed and edit mode stays as it was.
            if (!TextUtils.isEmpty(restaurant)) {
                PrefUtils.putString(getApplicationContext(), "restaurant", restaurant);
                et_content.setText(restaurant);
                isEditor = false;
                setFocus(isEditor);
            }
        }
    }

    @Override
    public void ParamsHouseKeeperError(String msg) {
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
        Toast.makeText(HousekeeperActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenHouseKeeperError(String msg) {
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
        Toast.makeText(HousekeeperActivity.this, "登陆失效，请重新登陆...", Toast.LENGTH_SHORT).show();
        // Called after the dialog closes, so no loading dialog is left open while the login screen
        // starts.
        goToLogin();
    }

    @Override
    public void ServerErrors() {
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
    }

    @Override
    public void NetWorkError() {
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
    }

    public void goToLogin() {
        // Clears stored data before starting the login activity; this activity is not finished
        // here.
        DataClear.DataClear(HousekeeperActivity.this);
        Intent intent = new Intent(this, MvpLoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
        if (houseKeeperPresenter != null) {
            // Undoes the setHouseKeeperCallBack registration made in initData.
            houseKeeperPresenter.unHouseKeeperCallBack();
        }
    }
}
