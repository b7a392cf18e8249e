/*
 * Shows the user's account balance and a list of balance records, and starts a top-up. The
 * presenter is built in initData with this activity as its callback, and each onResume asks it for
 * the list, so the figure reloads whenever the screen comes back to the front.
 * getBalanceListSuccess fills the amount text and the adapter, while a token error sends the user
 * to login. The recharge button opens a dialog whose amount is passed through mHandler, which
 * checks the text and only then opens MvpPaymentBalanceActivity with the amount in the "mybalance"
 * extra. onDestroy detaches the callback.
 */
package com.lannenex.shop.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.mvpadapter.MvpBalanceAdapter;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_recharge.ui.activity.MvpPaymentBalanceActivity;
import com.lannenex.shop.bean.mvpBean.MvpBalanceBean;
import com.lannenex.shop.contract.BalanceListContract;
import com.lannenex.shop.presenter.BalanceListPresenter;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.KeyboardUtils;
import com.lannenex.shop.view.RoundCornerDialog;

import java.util.List;

public class MvpMyBalanceActivity extends MvpBaseActivity implements View.OnClickListener, BalanceListContract.IBalanceListCallBack {
    private Context mContext;
    private static final String TAG = "MvpMyBalanceActivity1";
    private RelativeLayout mBack;
    private Button mChongZhi;
    private TextView mMoney;
    private RecyclerView mRecycleView;
    private MvpBalanceAdapter mvpBalanceAdapter;
    private BalanceListPresenter balanceListPresenter;

    @Override
    protected int setLayoutId() {
        // mContext is assigned here so goToLogin has a context for its toast.
        mContext = this;
        return R.layout.act_mvpmybalace;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);
        mBack = (RelativeLayout) findViewById(R.id.back_btn);
        mChongZhi = (Button) findViewById(R.id.bt_chongzhi);
        mMoney = (TextView) findViewById(R.id.tv_money);
        mRecycleView = (RecyclerView) findViewById(R.id.lv_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(layoutManager);
        mvpBalanceAdapter = new MvpBalanceAdapter(this);
        mRecycleView.setAdapter(mvpBalanceAdapter);
    }

    @Override
    public void initData() {
        // No request is sent here; onResume issues every balance request.
        balanceListPresenter = new BalanceListPresenter(this);
        balanceListPresenter.setBalanceListCallBack(this);

    }

    @Override
    public void initEvent() {
        mBack.setOnClickListener(this);
        mChongZhi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.bt_chongzhi:
                showRechargeDialog();
                break;
        }

    }

    private void showRechargeDialog() {
        View view = View.inflate(this, R.layout.dialog_inputyue, null);
        RoundCornerDialog roundCornerDialog = new RoundCornerDialog(this, 0, 0, view, R.style.NewRoundCornerDialog);
        roundCornerDialog.show();
        // Touches outside are ignored, so only the two buttons close the dialog.
        roundCornerDialog.setCanceledOnTouchOutside(false);
        EditText et_input = view.findViewById(R.id.et_input);
        Button mQueding = (Button) view.findViewById(R.id.bt_queding);
        Button mCancel = (Button) view.findViewById(R.id.bt_cancel);
        // The confirm button's label is set in code, replacing whatever the layout gives it.
        mQueding.setText("充值");
        mQueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到充值界面
                String numb = et_input.getText().toString().trim();
                // The amount is handed to mHandler as a message instead of being checked here; the
                // handler ignores what and reads only obj.
                Message message = Message.obtain();
                message.what = 1;
                message.obj = numb;
                mHandler.sendMessage(message);
                // The dialog closes on every confirm, valid or not, so a rejected amount must be
                // typed again in a new dialog.
                roundCornerDialog.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String numb = (String) msg.obj;
            Log.d(TAG, "numb = " + numb);
            // Checks run in order and the first match wins. Examples: "" gives the empty toast;
            // "0" the zero toast; "05" the format toast, since it starts with 0 not followed by a
            // dot; "0.5" passes that test; "." and ".01" give the format toast; "0.001" parses
            // below 0.01 and gives the minimum toast; "12.5" opens payment.
            if (TextUtils.isEmpty(numb)) {
                Toast.makeText(MvpMyBalanceActivity.this, "不能输入为空，请重新输入", Toast.LENGTH_SHORT).show();
            } else if ("0".equals(numb)) {
                Toast.makeText(MvpMyBalanceActivity.this, "不能输入0元，请重新输入", Toast.LENGTH_SHORT).show();
            } else if ("0".equals(String.valueOf(numb.charAt(0))) && !".".equals(String.valueOf(numb.charAt(1)))) {
                Log.d("字符串", String.valueOf(numb.charAt(0)) + "+" + String.valueOf(numb.charAt(1)));
                Toast.makeText(MvpMyBalanceActivity.this, "输入格式不对，请重新输入", Toast.LENGTH_SHORT).show();
            } else if (".".equals(numb)) {
                Toast.makeText(MvpMyBalanceActivity.this, "输入格式不对，请重新输入", Toast.LENGTH_SHORT).show();
            } else if (".01".equals(numb)) {
                Toast.makeText(MvpMyBalanceActivity.this, "输入格式不对，请重新输入", Toast.LENGTH_SHORT).show();
            } else if (0.01 > Double.parseDouble(numb)) {
                Toast.makeText(MvpMyBalanceActivity.this, "最少输入0.01元，请重新输入", Toast.LENGTH_SHORT).show();
            } else {

                // The keyboard left open by the dialog's input is hidden before leaving the
                // screen.
                KeyboardUtils.hideKeyboard(MvpMyBalanceActivity.this);
                Intent intent = new Intent(MvpMyBalanceActivity.this, MvpPaymentBalanceActivity.class);
                // The amount travels as the trimmed string, not as a parsed number.
                intent.putExtra("mybalance", numb);

                startActivity(intent);
            }
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while no presenter exists; otherwise the balance and list are requested every
        // time the screen resumes, including after returning from payment.
        if (balanceListPresenter != null) {
            balanceListPresenter.sendBalanceListRequest();
        }
    }

    @Override
    public void getBalanceListSuccess(List<MvpBalanceBean.DataBean.ListBean> ListBean, String balance) {
        // An empty balance leaves the previous text in place.
        if (!TextUtils.isEmpty(balance)) {
            mMoney.setText(balance);
        }
        // A null or empty list keeps whatever the adapter already shows; only a non-empty list
        // replaces it.
        if (ListBean == null) {
            return;
        }
        if (ListBean != null && ListBean.size() == 0) {
            return;
        }
        mvpBalanceAdapter.setmList(ListBean);
    }

    @Override
    public void ParamBalanceListError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenBalanceListError(String msg) {
        // The message is dropped; the user is logged out and sent to login.
        goToLogin();
    }

    @Override
    public void ServerErrors() {

    }

    @Override
    public void NetWorkError() {

    }

    public void goToLogin() {
        Toast.makeText(mContext, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
        // Stored user data is cleared before the login screen starts; this activity is not
        // finished and stays on the back stack.
        DataClear.DataClear(this);
        Intent intent1 = new Intent(this, MvpLoginActivity.class);
        startActivity(intent1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (balanceListPresenter != null) {
            // Detaches this activity as the presenter's callback before it goes away.
            balanceListPresenter.unBalanceListCallBack();
        }
    }
}
