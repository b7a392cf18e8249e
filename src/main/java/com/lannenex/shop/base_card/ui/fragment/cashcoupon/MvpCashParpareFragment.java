/*
 * Shows a swipe-to-refresh list of cash coupons that CashCouponListPresent fetches and reports
 * back through the ICashCouponListCallBack methods below. initView builds the list, the adapter
 * and the presenter, and it must run before any refresh can send a request. lazyLoad and later
 * visibility changes start the spinner, then call onRefresh through a message that mHandler
 * delivers 500 ms later, and onRefresh sends the request with argument "1". Each reply callback
 * stops the spinner and sets isFristLoad, and a successful reply either fills the adapter or swaps
 * in the empty-state layout.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.base.MvpBaseFragment;
import com.lannenex.shop.base_card.contract.CashCouponListContract;
import com.lannenex.shop.base_card.model.modelbean.MvpCashBean;
import com.lannenex.shop.base_card.presenter.CashCouponListPresent;
import com.lannenex.shop.base_card.ui.adapter.cash.MvpCashParpareAdapter;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.WeiboDialogUtils;

import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class MvpCashParpareFragment extends MvpBaseFragment
        implements CashCouponListContract.ICashCouponListCallBack, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The hosting activity, set in onAttach and again in onSubViewLoaded, and used for the
     * presenter, the adapter, toasts and intents.
     */
    private Context mContext;

    private static final String TAG="MvpCashParpareFragment1";

    //是否请求过数据
    private boolean isFristLoad = false;

    private RecyclerView mRecycleView;

    /**
     * Empty-state layout shown instead of mRecycleView when a reply has no coupons.
     */
    private RelativeLayout mNoCard;

    private SwipeRefreshLayout mSwipeRefresh;

    private CashCouponListPresent cashCouponListPresent;

    private MvpCashParpareAdapter mvpCashParpareAdapter;

    private Dialog mWeiboDialog;

    //handler
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // The handler is bound to the main looper, so the delayed refresh runs on the UI thread
        // where the views and the presenter were created.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled. lazyLoad and setUserVisibleHint send it with a 500 ms
            // delay, and onDestroy removes any message still pending so onRefresh cannot fire
            // after destruction.
            switch (msg.what) {
                case 1://代码延迟 没加载刷新
                    onRefresh();
                    break;
            }
        }
    };

    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {
        mContext = getActivity();
        return createSuccessView(inflater, container);
    }

    private View createSuccessView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_cashparpare, container, false);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public void initView(View view) {
        // The casts assume these ids in fragment_cashparpare have exactly these view types.
        mRecycleView = (RecyclerView) view.findViewById(R.id.rv_list);
        mNoCard = (RelativeLayout) view.findViewById(R.id.rel_no_card);
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        mSwipeRefresh.setColorSchemeResources(R.color.greesn_8ac24a);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(mLayoutManager);
        // The presenter exists only from here on, so onRefresh sends nothing before initView has
        // run.
        cashCouponListPresent = new CashCouponListPresent(mContext);
        cashCouponListPresent.setCashCouponListCallBack(this);
        mvpCashParpareAdapter = new MvpCashParpareAdapter(mContext);
        mRecycleView.setAdapter(mvpCashParpareAdapter);
        // initEvent uses both mSwipeRefresh and the adapter, so it must come after both are
        // created.
        initEvent();
    }

    private void initEvent() {
        mSwipeRefresh.setOnRefreshListener(this);

        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a 10 dp gap below every item, converted to pixels for the screen density.
                outRect.bottom = UIUtil.dip2px(view.getContext(), 10);
            }
        });

        //点击去使用按钮
        mvpCashParpareAdapter.setOnButtonClickListener(new MvpCashParpareAdapter.onButtonClickListener() {
            @Override
            public void onButtonClickListener() {
                Intent intent = new Intent(mContext, MvpMainActivity.class);
                // Opens the main activity with extra newtag set to "1", then finishes the hosting
                // activity. requireNonNull throws if the fragment is no longer attached.
                intent.putExtra("newtag", "1");
                startActivity(intent);
                Objects.requireNonNull(getActivity()).finish();
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Posting to the refresh layout defers the spinner until the view's queue runs it, and the
        // request itself follows 500 ms later through mHandler.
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
        // Every reply sets this flag, and only then do later visibility changes trigger a reload.
        isFristLoad = true;
        closeDialog();
        // A null or empty list hides the list and shows mNoCard without clearing the adapter. For
        // example, a reply with 0 coupons leaves any earlier items in the adapter, just hidden.
        if (mList == null || mList.size() == 0) {
            setVisableLinearLayout(false);
        } else {
            mvpCashParpareAdapter.setmList(mList);
            setVisableLinearLayout(true);
        }
    }

    @Override
    public void ParamCashCouponListError(String error) {
        isFristLoad = true;
        closeDialog();
        if (mWeiboDialog != null && mWeiboDialog.isShowing()){
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
        // The presenter's error text is shown as a short toast, and the list's visibility is left
        // as it was.
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenCashCouponListError(String error) {
        isFristLoad = true;
        closeDialog();
        // The toast says the login has expired. goToLogin then clears stored data and opens the
        // login screen without finishing the current activity.
        Toast.makeText(mContext, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
        goToLogin();
    }

    @Override
    public void ServerErrors() {
        isFristLoad = true;
        closeDialog();
    }

    @Override
    public void NetWorkError() {
        closeDialog();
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A reload happens only after some reply has arrived, and only once initView has set
            // mSwipeRefresh, because this hint can arrive before the view exists.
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

    @Override
    public void onRefresh() {
        if (cashCouponListPresent != null) {
            Log.d(TAG,"第一次网络请求");
            // Reached both from the swipe gesture and from mHandler, and the null check skips the
            // request if initView has not run.
            cashCouponListPresent.sendCashCouponRequest("1");
        }
    }

    private void closeDialog() {
        // Stops the spinner that lazyLoad, setUserVisibleHint or a swipe started, and each reply
        // callback calls this.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeDialog();
        // Undoes the setCashCouponListCallBack made in initView.
        if (cashCouponListPresent != null) {
            cashCouponListPresent.unCashCouponListCallBack();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void goToLogin() {
        //清空数据
        DataClear.DataClear(mContext);
        Intent intent = new Intent(mContext, MvpLoginActivity.class);
        startActivity(intent);
    }
}
