/*
 * Shows a swipe-to-refresh coupon list in the same way as MvpCashParpareFragment and reuses its
 * fragment_cashparpare layout, but fills an MvpCashUseAdapter and sends the request with argument
 * "2". initView creates the presenter and registers this fragment as its callback. lazyLoad, later
 * visibility changes and the swipe gesture all lead to onRefresh, and the first two go through a
 * 500 ms delayed message on mHandler. Each callback stops the spinner inline and sets isFristLoad,
 * and a successful reply fills the adapter or shows the empty-state layout.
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
import com.lannenex.shop.base_card.ui.adapter.cash.MvpCashUseAdapter;
import com.lannenex.shop.util.DataClear;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class MvpCashUseFragment extends MvpBaseFragment implements CashCouponListContract.ICashCouponListCallBack,
        SwipeRefreshLayout.OnRefreshListener{

    /**
     * The hosting activity, assigned in both onAttach and onSubViewLoaded, and used for the
     * presenter, the adapter, toasts and the login intent.
     */
    private Context mContext;

    //是否请求过数据
    private boolean isFristLoad = false;

    private RecyclerView mRecycleView;

    private RelativeLayout mNoCard;

    private SwipeRefreshLayout mSwipeRefresh;

    private CashCouponListPresent cashCouponListPresent;

    private MvpCashUseAdapter mvpCashUseAdapter;
    private Dialog mWeiboDialog;

    //handler
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // The handler is bound to the main looper, so onRefresh runs on the UI thread even when it
        // is triggered by a delayed message.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only one handled. It is queued 500 ms after the spinner starts, and
            // onDestroy drops it if it is still pending.
            switch (msg.what) {
                case 1://代码延迟 没加载刷新
                    onRefresh();
                    break;
            }
        }
    };

    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {
        mContext=getActivity();
        return createSuccessView(inflater, container);
    }

    private View createSuccessView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_cashparpare, container, false);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=getActivity();
    }

    @Override
    public void initView(View view) {
        // These ids come from the same layout that MvpCashParpareFragment inflates, so both
        // fragments depend on its view types.
        mRecycleView = (RecyclerView) view.findViewById(R.id.rv_list);
        mNoCard = (RelativeLayout) view.findViewById(R.id.rel_no_card);
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        mSwipeRefresh.setColorSchemeResources(R.color.greesn_8ac24a);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(mLayoutManager);
        // onRefresh skips the request until this assignment has happened.
        cashCouponListPresent =new CashCouponListPresent(mContext);
        cashCouponListPresent.setCashCouponListCallBack(this);
        mvpCashUseAdapter=new MvpCashUseAdapter(mContext);
        mRecycleView.setAdapter(mvpCashUseAdapter);
        // initEvent must run after mSwipeRefresh and mRecycleView are set.
        initEvent();
    }

    private void initEvent() {
        // Unlike MvpCashParpareFragment, no item click listener is attached here.
        mSwipeRefresh.setOnRefreshListener(this);
        //设置Item之间的间隔
        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a 10 dp space below each item, converted to pixels for the current density.
                outRect.bottom = UIUtil.dip2px(view.getContext(), 10);
            }
        });
    }


    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The spinner is turned on from the view's queue, and the request is sent 500 ms later
        // when mHandler delivers message 1.
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
                //发送消息刷新
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessageDelayed(message, 500);
            }
        });

    }

    @Override
    public void getCashCouponListSuccess(String msg, List<MvpCashBean.DataBean.VoucherDetailBean> mList) {
        // Every reply sets this flag, and only then does becoming visible trigger a reload.
        isFristLoad=true;
        // The spinner is stopped inline here and in every other callback.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        // For a null or 0-size list the adapter keeps its old items and only the empty-state
        // layout becomes visible.
        if (mList == null || mList.size() == 0) {
            setVisableLinearLayout(false);
        } else {
            mvpCashUseAdapter.setmList(mList);
            setVisableLinearLayout(true);
        }
    }

    @Override
    public void ParamCashCouponListError(String error) {
        isFristLoad = true;
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        // Only a toast is shown, and the current list stays visible.
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenCashCouponListError(String error) {
        isFristLoad = true;
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        // After the expired-login toast, goToLogin clears stored data and opens the login screen.
        Toast.makeText(mContext, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
        goToLogin();
    }

    @Override
    public void ServerErrors() {
        isFristLoad = true;
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void NetWorkError() {
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        isFristLoad = true;
    }

    //加载状态 false 失败 true 数据
    private void setVisableLinearLayout(boolean fagic) {
        if (fagic) {
            mRecycleView.setVisibility(View.VISIBLE);
            mNoCard.setVisibility(View.GONE);
        } else {
            mRecycleView.setVisibility(View.GONE);
            mNoCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        if (cashCouponListPresent != null) {
            // This is the only place the request is sent, whether from a swipe or from mHandler.
            cashCouponListPresent.sendCashCouponRequest("2");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reloads only after an earlier reply and only when initView has run, since this hint
            // can arrive before the views exist.
            if (isFristLoad) {
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.post(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefresh.setRefreshing(true);
                            //发送消息刷新
                            Message message = Message.obtain();
                            message.what = 1;
                            mHandler.sendMessageDelayed(message, 500);
                        }
                    });

                }
            }
        }
    }

    public void goToLogin() {
        //清空数据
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
        // Undoes the callback registration made in initView.
        if (cashCouponListPresent != null) {
            cashCouponListPresent.unCashCouponListCallBack();
        }
        if (mHandler != null) {
            // Clears any delayed refresh so onRefresh does not run after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
