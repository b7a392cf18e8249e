/*
 * Shows a swipe-to-refresh list of cash vouchers fetched from the voucher-list presenter. Each
 * load goes the same way: the spinner is switched on, message 1 is sent 500 ms later, and the
 * handler calls onRefresh, which sends the request. The first load starts from lazyLoad. Later
 * loads start from swipes and from becoming visible again once any response has come back. Each
 * callback stops the spinner and sets isFristLoad, and a successful one fills the adapter or shows
 * the empty view.
 */
package com.lannenex.shop.base_card.ui.fragment.cashcoupon;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.base.MvpBaseFragment;
import com.lannenex.shop.base_card.contract.CashCouponListContract;
import com.lannenex.shop.base_card.model.modelbean.MvpCashBean;
import com.lannenex.shop.base_card.presenter.CashCouponListPresent;
import com.lannenex.shop.base_card.ui.adapter.cash.MvpCashDoneAdapter;
import com.lannenex.shop.util.DataClear;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class MvpCashDoneFragment extends MvpBaseFragment implements CashCouponListContract.ICashCouponListCallBack, SwipeRefreshLayout.OnRefreshListener {
    private Context mContext;
    private CashCouponListPresent cashCouponListPresent;
    private RecyclerView mRecycleView;
    private RelativeLayout mNoCard;
    private SwipeRefreshLayout mSwipeRefresh;
    private MvpCashDoneAdapter mvpCashUseAdapter;
    private Dialog mWeiboDialog;
    /**
     * Stays false until the first callback of any kind, so that visibility changes before then do
     * not start a second load alongside lazyLoad's.
     */
    private boolean isFristLoad = false;
    /**
     * Message 1 is the only case and calls onRefresh; it is sent with a 500 ms delay from both
     * lazyLoad and setUserVisibleHint.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    onRefresh();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {
        mContext = getActivity();
        View view = createSuccessView(inflater, container);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    private View createSuccessView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_cashparpare, container, false);
    }

    @Override
    public void initView(View view) {
        mRecycleView = (RecyclerView) view.findViewById(R.id.rv_list);
        mNoCard = (RelativeLayout) view.findViewById(R.id.rel_no_card);
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefresh.setColorSchemeResources(R.color.greesn_8ac24a);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(linearLayoutManager);
        cashCouponListPresent = new CashCouponListPresent(mContext);
        cashCouponListPresent.setCashCouponListCallBack(this);
        // The adapter starts empty and gets items only through setmList in the success callback.
        mvpCashUseAdapter = new MvpCashDoneAdapter(mContext);
        mRecycleView.setAdapter(mvpCashUseAdapter);
        initEvent();
    }

    private void initEvent() {
        mSwipeRefresh.setOnRefreshListener(this);
        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a 10 dp gap, converted to pixels, below every item.
                outRect.bottom = UIUtil.dip2px(view.getContext(), 10);
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The Runnable is posted to the refresh layout, which then shows the spinner and queues
        // the request 500 ms later via message 1.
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

    /**
     * 加载现金抵扣券成功
     */
    @Override
    public void getCashCouponListSuccess(String message, List<MvpCashBean.DataBean.VoucherDetailBean> voucherDetailBeanList) {
        isFristLoad = true;
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        // A null or empty list shows the empty view; the adapter keeps any earlier items, but the
        // list stays hidden.
        if (voucherDetailBeanList == null || voucherDetailBeanList.size() == 0) {
            setVisableLinearLayout(false);
        } else {
            mvpCashUseAdapter.setmList(voucherDetailBeanList);
            setVisableLinearLayout(true);
        }
    }

    @Override
    public void ParamCashCouponListError(String message) {
        // Shows the server message; which of the list or the empty view is showing stays as it
        // was.
        isFristLoad = true;
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenCashCouponListError(String message) {
        isFristLoad = true;
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        // Shows a "login expired, please log in again" toast here, because this fragment's
        // goToLogin shows none itself.
        Toast.makeText(mContext, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
        goToLogin();
    }

    @Override
    public void ServerErrors() {
        // Server and network failures only stop the spinner, with no message and no change of
        // view.
        isFristLoad = true;
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void NetWorkError() {
        isFristLoad = true;
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * 判断线性布局是否应该显示
     */
    private void setVisableLinearLayout(boolean flag) {
        if (flag) {
            mRecycleView.setVisibility(View.VISIBLE);
            mNoCard.setVisibility(View.GONE);
        } else {
            mRecycleView.setVisibility(View.GONE);
            mNoCard.setVisibility(View.VISIBLE);
        }
    }

    //获取更新数据
    @Override
    public void onRefresh() {
        //获取现金抵扣券列表
        if (cashCouponListPresent != null) {
            // Swipes and scheduled loads both send this same fixed argument; with no presenter the
            // spinner keeps spinning.
            cashCouponListPresent.sendCashCouponRequest("3");
        }
    }

    /**
     * 当当前Fragment对用户可见或者不可见的时候会回调
     *
     * @param isVisibleToUser false 不可见  true  可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check matters because setUserVisibleHint can be called before the view exists,
        // when mSwipeRefresh has not been assigned.
        if (isVisibleToUser && isFristLoad) {
            if (mSwipeRefresh != null) {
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
    }

    public void goToLogin() {
        // Clears stored data through DataClear and opens the login activity.
        DataClear.DataClear(mContext);
        Intent intent = new Intent(mContext, MvpLoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        if (cashCouponListPresent != null) {
            cashCouponListPresent.unCashCouponListCallBack();
        }
        if (mHandler != null) {
            // Removes any pending message 1 so onRefresh does not run after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
