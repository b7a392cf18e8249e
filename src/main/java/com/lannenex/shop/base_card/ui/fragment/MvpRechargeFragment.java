/*
 * Lets a logged-in user redeem a balance card in two steps, a face-value lookup and then the
 * redemption. The use-card button opens an input dialog, and the entered number, with its spaces
 * stripped, goes to the balance-info presenter. That presenter's success callback opens a confirm
 * dialog showing the card's price. Confirming sends the card number through the use-card presenter
 * while a loading dialog shows. Each result callback closes that dialog and switches between the
 * two-button panel and the success panel. After a success, a delayed handler message brings the
 * buttons back, and onDestroy detaches both presenters and drops pending messages.
 */
package com.lannenex.shop.base_card.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpRechargeRecordActivity;
import com.lannenex.shop.base.MvpBaseFragment;
import com.lannenex.shop.bean.mvpBean.BalanceCardBean;
import com.lannenex.shop.contract.BalanceInfoContract;
import com.lannenex.shop.contract.UseBalanceCardContract;
import com.lannenex.shop.presenter.BalanceInfoPresenter;
import com.lannenex.shop.presenter.UseBalanceCardPresenter;
import com.lannenex.shop.util.ApplicationUtils;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.util.WeiboDialogUtils;
import com.lannenex.shop.view.RoundCornerDialog;

public class MvpRechargeFragment extends MvpBaseFragment implements View.OnClickListener, BalanceInfoContract.IBalanceInfoCallBack, UseBalanceCardContract.IUseBalanceCardCallBack {
    /**
     * Set from getActivity() in both onAttach and onSubViewLoaded, and used for presenters,
     * dialogs and toasts.
     */
    private Context mContext;
    private Button mCheckRecord, mUseCard;
    /**
     * mTwoButton and mSuccess are shown one at a time; each callback below makes one VISIBLE and
     * the other GONE.
     */
    private LinearLayout mTwoButton;
    private LinearLayout mSuccess;
    private BalanceInfoPresenter balanceInfoPresenter;
    private UseBalanceCardPresenter useBalanceCardPresenter;
    /**
     * Loading dialog, created only in enSure; every use-card callback closes it if it is still
     * showing.
     */
    private Dialog mWeiboDialog;
    /**
     * Runs on the main looper so it can touch views; message 0x151 is sent 2000 ms after a
     * successful redemption and brings the buttons back in place of the success panel.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x151:
                    mTwoButton.setVisibility(View.VISIBLE);
                    mSuccess.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {
        // Assigned again here because the layout and initView's presenters need a context as soon
        // as the view is built.
        mContext = getActivity();
        View view = createSuccessView(inflater, container);
        return view;
    }

    private View createSuccessView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_mvprechargecard, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public void initView(View view) {
        mCheckRecord = (Button) view.findViewById(R.id.bt_checkrecord);
        mUseCard = (Button) view.findViewById(R.id.bt_usecard);
        mTwoButton = (LinearLayout) view.findViewById(R.id.ll_twobutton);
        mSuccess = (LinearLayout) view.findViewById(R.id.ll_success);
        // Both presenters get this fragment as their callback and keep it until onDestroy
        // unregisters it.
        balanceInfoPresenter = new BalanceInfoPresenter(mContext);
        balanceInfoPresenter.setBalanceInfoCallBack(this);
        useBalanceCardPresenter = new UseBalanceCardPresenter(mContext);
        useBalanceCardPresenter.setUseBalanceCardCallBack(this);
        initEvent();
    }

    private void initEvent() {
        mCheckRecord.setOnClickListener(this);
        mUseCard.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_usecard:
                // Returns early when the utility reports a fast repeat click for this button id,
                // so one tap cannot open two dialogs.
                if (RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_usecard)) {
                    return;
                }
                // When isLogin() is false, goToLogin clears stored data and opens the login screen
                // instead of the dialog.
                if (!isLogin()) {
                    goToLogin();
                    return;
                }
                //使用充值卡 弹出充值卡
                showRechargeDialog();
                break;
            case R.id.bt_checkrecord:
                if (RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_checkrecord)) {
                    return;
                }
                if (!isLogin()) {
                    goToLogin();
                    return;
                }
                //查看充值记录
                Intent intent = new Intent(getActivity(), MvpRechargeRecordActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 充值卡
     */
    private void showRechargeDialog() {
        View view = View.inflate(mContext, R.layout.dialog_inputchongzhicard, null);
        RoundCornerDialog roundCornerDialog = new RoundCornerDialog(mContext, 0, 0, view, R.style.NewRoundCornerDialog);
        roundCornerDialog.show();//显示充值卡
        roundCornerDialog.setCanceledOnTouchOutside(true);
        EditText et_input = (EditText) view.findViewById(R.id.et_input);
        Button bt_queding = (Button) view.findViewById(R.id.bt_queding);
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        TextView tv_wrong = (TextView) view.findViewById(R.id.tv_wrong);
        // The helper inserts spaces into the card number as it is typed, which is why the confirm
        // handler strips them before sending.
        ApplicationUtils.bankCardNumAddSpace(et_input);//卡号输入补空格
        //确定
        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, "1234 5678" becomes "12345678"; an input of only spaces becomes
                // empty and hits the toast branch.
                String str = et_input.getText().toString().replace(" ", "");
                if (!TextUtils.isEmpty(str)) {
                    // The dialog closes only when the request is actually sent; with no presenter
                    // it stays open and nothing happens.
                    if (balanceInfoPresenter != null) {
                        roundCornerDialog.dismiss();
                        balanceInfoPresenter.sendBalanceInfoRequest(str);
                    }
                } else {
                    // Empty input shows "please enter the card number" and leaves the dialog open
                    // for another try.
                    Toast.makeText(mContext, "请输入卡号", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //取消
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roundCornerDialog.dismiss();
            }
        });
    }

    /**
     * 确认是否使用余额卡
     */
    private void showSureDialog(String price, final String number) {
        // Called only from getBalanceInfoSuccess; number is the one returned by the lookup, and
        // that value, not the typed text, is what enSure submits.
        View view = View.inflate(mContext, R.layout.dialog_surecard, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(mContext, 0, 0, view, R.style.RoundCornerDialog);
        roundCornerDialog.show();//显示确认框
        roundCornerDialog.setCanceledOnTouchOutside(true);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        Button bt_queding = (Button) view.findViewById(R.id.bt_queding);
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        // For example, a price of "50" shows a message asking whether to add this 50-yuan card to
        // the balance.
        tv_content.setText("此卡面值" + price + "元" + "您确定要充入余额吗?");
        //确定
        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enSure(number);
                // Buttons stay hidden while the request is pending; every use-card callback makes
                // them visible again.
                mTwoButton.setVisibility(View.GONE);
                roundCornerDialog.dismiss();
            }
        });
        //取消
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roundCornerDialog.dismiss();
                // Cancelling restores the buttons, because they may still be hidden from an
                // earlier flow.
                mTwoButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 确认使用余额卡接口
     */
    private void enSure(String str) {
        // An empty number shows "card number cannot be empty", and no loading dialog or request is
        // made.
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(mContext, "卡号不能为空", Toast.LENGTH_SHORT).show();
        } else {
            if (useBalanceCardPresenter != null) {
                // The loading dialog must exist before the request goes out so that whichever
                // callback answers can close it.
                mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在提交...");
                useBalanceCardPresenter.sendUseBalanceCardRequest(str);
            }
        }
    }

    /**
     * 使用余额卡成功
     */
    @Override
    public void getUseBalanceCardSuccess(String message) {
        // On success, the panel swaps to the success view and the server message is shown as a
        // toast.
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
        mTwoButton.setVisibility(View.GONE);
        mSuccess.setVisibility(View.VISIBLE);
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        // Message 0x151 reaches mHandler two seconds later and restores the buttons; onDestroy
        // removes it if the fragment goes first.
        Message msg = Message.obtain();
        msg.what = 0x151;
        mHandler.sendMessageDelayed(msg, 2000);
    }

    @Override
    public void ParamUseBalanceCardError(String message) {
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        mTwoButton.setVisibility(View.VISIBLE);
        mSuccess.setVisibility(View.GONE);
    }

    @Override
    public void TokenUseBalanceCardError(String message) {
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
        mTwoButton.setVisibility(View.VISIBLE);
        mSuccess.setVisibility(View.GONE);
        goToLogin();
    }

    /**
     * 余额卡面值查询成功
     */
    @Override
    public void getBalanceInfoSuccess(String message, BalanceCardBean.DataBean data) {
        // With null data nothing happens: no confirm dialog and no toast.
        if (data != null) {
            showSureDialog(data.getPrice(), data.getNumber());
        }
    }

    @Override
    public void ParamBalanceInfoError(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        mTwoButton.setVisibility(View.VISIBLE);
        mSuccess.setVisibility(View.GONE);
    }

    @Override
    public void TokenBalanceInfoError(String message) {
        goToLogin();
        mTwoButton.setVisibility(View.VISIBLE);
        mSuccess.setVisibility(View.GONE);
    }

    @Override
    public void ServerErrors() {
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
        mTwoButton.setVisibility(View.VISIBLE);
        mSuccess.setVisibility(View.GONE);
    }

    @Override
    public void NetWorkError() {
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
        mTwoButton.setVisibility(View.VISIBLE);
        mSuccess.setVisibility(View.GONE);
    }

    /**
     * Shows a "login expired, please log in again" toast, clears stored data through DataClear,
     * then starts the login activity; this fragment stays in place.
     */
    public void goToLogin() {
        Toast.makeText(mContext, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
        DataClear.DataClear(mContext);
        Intent intent = new Intent(mContext, MvpLoginActivity.class);
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
        // Detaches this fragment from both presenters so a late response is not delivered to it.
        if (balanceInfoPresenter != null) {
            balanceInfoPresenter.unBalanceInfoCallBack();
        }
        if (useBalanceCardPresenter != null) {
            useBalanceCardPresenter.unUseBalanceCardCallBack();
        }
        // A null token removes every pending message, including a queued 0x151 that would
        // otherwise touch the panels after destroy.
        mHandler.removeCallbacksAndMessages(null);

    }
}
