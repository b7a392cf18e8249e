/*
 * Shows the user's recharge and balance records in a list with pull-to-refresh. Every onResume
 * shows the spinner and queues a message that, 500 ms later, calls onRefresh. onRefresh asks the
 * presenter for the records, and a user pull calls it too. Each presenter callback stops the
 * spinner, then fills the adapter, shows an error or sends the user to login. onDestroy removes
 * pending messages and unregisters the callback.
 */
package com.lannenex.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.rechargerecord.MvpRecordAdapter;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.bean.mvpBean.MvpRecordBean;
import com.lannenex.shop.contract.RechargeRecordContract;
import com.lannenex.shop.presenter.RechargeRecordPresenter;
import com.lannenex.shop.util.DataClear;

import java.util.List;

public class MvpRechargeRecordActivity extends MvpBaseActivity implements RechargeRecordContract.IRechargeRecordCallBack, SwipeRefreshLayout.OnRefreshListener {


    private ListView mContent;
    private RelativeLayout mBack;
    private SwipeRefreshLayout mSwipeRefresh;
    private RechargeRecordPresenter rechargeRecordPresenter;
    private MvpRecordAdapter mvpRecordAdapter;
    private Context mContext;

    @Override
    protected int setLayoutId() {
        // The context is captured here and used for the error toast in ParamRechargeRecordError.
        mContext = this;
        return R.layout.act_mvprechargercord;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);
        mContent = (ListView) findViewById(R.id.lv_content);
        mBack = (RelativeLayout) findViewById(R.id.back_btn);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefresh.setColorSchemeResources(R.color.greesn_8ac24a);


        // The adapter starts empty and is filled only by getRechargeRecordSuccess.
        mvpRecordAdapter = new MvpRecordAdapter(this);
        mContent.setAdapter(mvpRecordAdapter);
    }

    @Override
    public void initData() {
        rechargeRecordPresenter = new RechargeRecordPresenter(this);
        rechargeRecordPresenter.setBalanceInfoCallBack(this);
    }

    @Override
    public void initEvent() {
        mSwipeRefresh.setOnRefreshListener(this);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void getRechargeRecordSuccess(String message, List<MvpRecordBean.DataBean.CardBalanceBean> listBean) {

        // Every callback below stops the spinner first, whether it was started by a pull or by
        // onResume.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        // A null or empty result leaves whatever the adapter already shows, so old records stay
        // visible.
        if (listBean != null && listBean.size() != 0) {
            mvpRecordAdapter.setData(listBean);
        }
    }

    @Override
    public void ParamRechargeRecordError(String message) {
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenRechargeRecordError(String message) {
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        // An expired login clears stored data and opens the login screen. This screen is not
        // finished.
        goToLogin();
    }

    @Override
    public void ServerErrors() {
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void NetWorkError() {
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    public void goToLogin() {
        String tips = "登陆失效,请重新登陆";
        Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
        DataClear.DataClear(this);
        Intent intent = new Intent(this, MvpLoginActivity.class);
        startActivity(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSwipeRefresh != null) {
            // post defers until the view is attached. setRefreshing(true) only shows the spinner
            // and does not call onRefresh, so the delayed message starts the actual load, once per
            // resume.
            mSwipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefresh.setRefreshing(true);
                    Message message = Message.obtain();
                    message.what = 1;
                    mHandler.sendMessageDelayed(message, 500);
                }
            });
        }

    }

    @Override
    public void onRefresh() {
        if (rechargeRecordPresenter != null) {
            rechargeRecordPresenter.sendRechargeRecordRequest();

        }
    }

    /**
     * Runs on the main looper. Only what == 1 is handled, and it triggers a refresh.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    onRefresh();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any refresh still queued from onResume so no request starts after the screen is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        if (rechargeRecordPresenter != null) {
            rechargeRecordPresenter.unRechargeRecordCallBack();
        }
    }
}
