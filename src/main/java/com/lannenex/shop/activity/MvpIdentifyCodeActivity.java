/*
 * Shows an order identification QR code image and barcode image, and polls once a second whether
 * an order has been placed, then opens a payment password dialog. initData and pull-to-refresh ask
 * IdentifyPresenter for the codes; on success both images are loaded with Glide and a Timer is
 * started whose task sends a have-order request through HaveOrderPresenter on each tick. A
 * have-order success cancels the polling task and shows the dialog, and hiding the dialog
 * schedules a fresh task on the same Timer. Token errors from either presenter stop polling and
 * open the login screen.
 */
package com.lannenex.shop.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.bean.mvpBean.IdentifyBean;
import com.lannenex.shop.contract.HaveOrderContract;
import com.lannenex.shop.contract.IdentifyCodeContract;
import com.lannenex.shop.presenter.HaveOrderPresenter;
import com.lannenex.shop.presenter.IdentifyPresenter;
import com.lannenex.shop.util.ApplicationUtils;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.MyInputPwdUtil;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.view.InputPwdView;

import java.util.Timer;
import java.util.TimerTask;

public class MvpIdentifyCodeActivity extends MvpBaseActivity implements View.OnClickListener,
        IdentifyCodeContract.IdentifyCodeCallBack,
        SwipeRefreshLayout.OnRefreshListener,
        HaveOrderContract.HaveOrderCallBack {

    private static final String TAG = "MvpIdentifyCy1";
    private SwipeRefreshLayout swipeLayout;
    private ImageView iv_back;
    private ImageView iv_code;
    private ImageView iv_tiaocode;

    /**
     * Created once by startTimer and kept for the activity's lifetime; the task is replaced
     * whenever polling restarts, because a cancelled TimerTask cannot be scheduled again.
     */
    private Timer mBroadcastTimer;
    private BroadcastTimerTask mBroadcastTimerTask;

    private IdentifyPresenter identifyPresenter;
    private HaveOrderPresenter haveOrderPresenter;
    private MyInputPwdUtil myInputPwdUtil;
    private String pay_pass;

    @Override
    protected int setLayoutId() {
        return R.layout.act_new_code;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);
        StatusBarUtil.setLightMode(this);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_code = (ImageView) findViewById(R.id.iv_ercode);
        iv_tiaocode = (ImageView) findViewById(R.id.iv_tiaocode);
        swipeLayout.setColorSchemeResources(R.color.greesn_8ac24a);

        // 清除Glide内存缓存
        Glide.get(this).clearMemory();

        // 获取订单识别码
        identifyPresenter = new IdentifyPresenter(this);
        identifyPresenter.setIdentifyCodenCallBack(this);
        haveOrderPresenter = new HaveOrderPresenter(this);
        haveOrderPresenter.setHaveOrderCallBack(this);

    }

    @Override
    public void initData() {
        if (identifyPresenter != null){
            identifyPresenter.sendIdentifyCodeRequest();
        }
    }

    @Override
    public void initEvent() {
        swipeLayout.setOnRefreshListener(this);
        iv_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                // Repeated fast taps on the back button are ignored, so only one finish() runs.
                if(!RepeatClickResolveUtil.isFastDoubleClick(R.id.iv_back)){
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /** 获取订单识别码 **/
    @Override
    public void getIdentifyCodeSuccess(IdentifyBean.DataBean data) {
        // Ends the pull-to-refresh spinner, whether this request came from initData or from a
        // refresh.
        closeDialog();
        if (data != null){
            String er_img = data.getEr_img();
            String yi_img = data.getYi_img();
            if (!TextUtils.isEmpty(er_img)){
                // The signature puts getStringDate() into the cache key, so an image cached under
                // a different value is loaded again even from the same URL; SIZE_ORIGINAL keeps
                // the image at its full resolution.
                Glide.with(this).load(er_img).signature(new StringSignature(ApplicationUtils.getStringDate())).diskCacheStrategy(DiskCacheStrategy.ALL).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(iv_code);
            }
            if (!TextUtils.isEmpty(yi_img)) {
                Glide.with(this).load(yi_img).signature(new StringSignature(ApplicationUtils.getStringDate())).diskCacheStrategy(DiskCacheStrategy.ALL).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(iv_tiaocode);
            }
            // 检查是否已下单，刷新间隔时间为1秒
            startTimer();
        }
    }

    @Override
    public void ParamsIdentifyCodeError(String message) {
        closeDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenIdentifyCodeError(String message) {
        closeDialog();
        goToLogin();
    }

    // 定时器
    private class BroadcastTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's own thread, not the UI thread, once a second after a first delay
            // of 1000 ms.
            if (haveOrderPresenter != null){
                haveOrderPresenter.sendHaveOrderRequest();
            }
        }
    }

    @Override
    public void getHaveOrderCodeSuccess(String message) {
        // Polling is stopped before the dialog opens, so later ticks cannot open it again.
        stopTimer();
        showPaymentDialog();
    }

    @Override
    public void ParamsHaveOrderError(String message) {
        if (mBroadcastTimer != null){
            stopTimer();
        }
    }

    @Override
    public void TokenHaveOrderError(String message) {
        goToLogin();
    }

    @Override
    public void ServerErrors() {
        closeDialog();
    }

    @Override
    public void NetWorkError() {
        closeDialog();
    }

    /**
     * 下拉刷新
     **/
    @Override
    public void onRefresh() {
        if (identifyPresenter != null){
            identifyPresenter.sendIdentifyCodeRequest();
        }
    }

    /** 输入支付密码的对话框 **/
    public void showPaymentDialog() {
        myInputPwdUtil = new MyInputPwdUtil(this);
        myInputPwdUtil.getMyInputDialogBuilder().setAnimStyle(R.style.dialog_anim);
        myInputPwdUtil.setListener(new InputPwdView.InputPwdListener() {
            @Override
            public void forgetPwd() {

            }

            @Override
            public void finishPwd(String pass) {
                // An empty password is ignored and pay is not called.
                if (!TextUtils.isEmpty(pass)){
                    pay(pass);
                }
            }
            @Override
            public void hide() {
                // Closing the dialog resumes polling: the old task is cancelled and a new one is
                // scheduled, since java.util.Timer rejects a TimerTask that was already scheduled.
                myInputPwdUtil.hide();
                //启动定时器
                if(mBroadcastTimer != null) {
                    mBroadcastTimerTask.cancel();
                    mBroadcastTimerTask = new BroadcastTimerTask();
                    mBroadcastTimer.schedule(mBroadcastTimerTask,1000, 1000);
                }
            }
        });
        myInputPwdUtil.show();
    }

    private void pay(String password) {
    }

    private void startTimer() {
        if(mBroadcastTimer == null) {
            //循环检查下单状态
            mBroadcastTimer = new Timer(true);
            mBroadcastTimerTask = new BroadcastTimerTask();
            //延迟1000ms后执行，1000ms执行一次
            mBroadcastTimer.schedule(mBroadcastTimerTask, 1000, 1000);
        }
    }
    /** 停止Timer **/
    private void stopTimer() {
        // Only the task is cancelled; the Timer and its thread stay in place, which lets the hide
        // handler schedule a new task on it.
        if (mBroadcastTimer != null){
            mBroadcastTimerTask.cancel();
        }
    }

    private void closeDialog() {
        if (swipeLayout != null) {
            if (swipeLayout != null && swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
        }
    }

    public void goToLogin() {
        // Polling stops first so that no more have-order requests go out while the login screen is
        // opened.
        stopTimer();
        Toast.makeText(this, "登陆失效，请重新登陆...", Toast.LENGTH_SHORT).show();
        DataClear.DataClear(this);
        startActivity(new Intent(MvpIdentifyCodeActivity.this, MvpLoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The task is cancelled first, then the Timer itself, which ends its background thread.
        stopTimer();
        if (mBroadcastTimer != null){
            mBroadcastTimer.cancel();
        }
        if (identifyPresenter != null){
            identifyPresenter.unIdentifyCodenCallBack();
        }
        if (haveOrderPresenter != null){
            haveOrderPresenter.unHaveOrderCallBack();
        }
    }
}
