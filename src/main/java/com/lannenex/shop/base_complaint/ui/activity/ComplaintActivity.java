/*
 * Screen where the user enters a phone number and complaint text for an article and submits them.
 * initView reads the article id from the launching intent, and initData creates the presenter and
 * registers this activity as its callback. A tap on the submit button validates the input, shows a
 * loading dialog and sends the request. Each presenter callback closes that dialog: success
 * finishes the screen, a token error sends the user to login, and onDestroy unregisters the
 * callback.
 */
package com.lannenex.shop.base_complaint.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_complaint.contract.ComplaintContract;
import com.lannenex.shop.base_complaint.presenter.ComplaintPresenter;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.KeyboardUtils;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.util.WeiboDialogUtils;

public class ComplaintActivity extends MvpBaseActivity implements ComplaintContract.IComplaintCallBack, View.OnClickListener {
    private ComplaintPresenter complaintPresenter;
    private RelativeLayout mBackBtn;
    private EditText mPhone;
    private EditText mContent;
    private Button mLoad;
    private String article_id;
    private Dialog mWeiboDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.act_compaint;
    }

    @Override
    public void initView() {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        Intent intent = getIntent();
        if (intent != null) {
            // This stays null when the extra is absent, and the presenter then omits article_id
            // from the form.
            article_id = intent.getStringExtra("article_id");
        }
        mPhone = findViewById(R.id.et_name);
        mContent = findViewById(R.id.et_input);
        mLoad = findViewById(R.id.button_load);
        mBackBtn = findViewById(R.id.back_btn);
        // Lets the multi-line input scroll its own text; the touch listener in initEvent keeps the
        // parent from taking those drags.
        mContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void initData() {
        complaintPresenter = new ComplaintPresenter(this);
        complaintPresenter.setComplaintCallBack(this);
    }

    @Override
    public void initEvent() {
        mLoad.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        //处理滑动冲突
        mContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 让父布局不要拦截孩子的事件
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // 抬起操作 让父布局拦截事件
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event to the EditText itself, so cursor placement and
                // scrolling still work.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_load:
                // Repeated fast taps on the same view id are dropped, so one burst of taps cannot
                // submit twice.
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.button_load)) {
                    commit();
                }
                break;
            case R.id.back_btn:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.back_btn)) {
                    onBackPressed();
                }
                break;
        }
    }

    private void commit() {
        KeyboardUtils.hideKeyboard(this);
        String phone = mPhone.getText().toString();
        String content = mContent.getText().toString();
        // Phone and content are both required here, so the presenter never omits them; the first
        // empty one shows a prompt and stops the submit.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入投诉内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is created only when a request actually goes out, so closeDialog has
        // something to close.
        if (complaintPresenter != null) {
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "正在提交...");
            complaintPresenter.ComplaintQuest(article_id, phone, content);
        }
    }

    @Override
    public void ComplaintSuccess(String msg) {
        closeDialog();
        Toast.makeText(this, "投诉成功！", Toast.LENGTH_SHORT).show();
        ComplaintActivity.this.finish();
    }

    @Override
    public void ParamsComplaintError(String msg) {
        closeDialog();
        Toast.makeText(ComplaintActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenComplaintError(String msg) {
        closeDialog();
        // The server message is ignored: the user is told to log in, stored data is cleared and
        // the login screen opens, while this screen stays on the back stack.
        goToLogin();
    }

    @Override
    public void ServerErrors() {
        // Network and server failures only dismiss the loading dialog; no message is shown.
        closeDialog();
    }

    @Override
    public void NetWorkError() {
        closeDialog();
    }

    //关闭dialog
    private void closeDialog() {
        // Guards against callbacks that arrive before any dialog was created or after it was
        // already dismissed.
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
    }

    public void goToLogin() {
        Toast.makeText(this, "您还没有登陆，请登录", Toast.LENGTH_SHORT).show();
        DataClear.DataClear(this);
        Intent intent = new Intent(this, MvpLoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog and clearing the presenter's callback keep late replies from touching
        // this destroyed activity.
        closeDialog();
        if (complaintPresenter != null) {
            complaintPresenter.unComplaintCallBack();
        }
    }
}
