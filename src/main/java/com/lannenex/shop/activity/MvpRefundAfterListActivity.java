/*
 * Shows a paged list of refund orders with pull-to-refresh and load-more, opens a detail screen
 * when an item is tapped, and deletes an order after the user confirms. Pages are requested
 * through a list presenter whose success callback merges them into mList, and isLoadOk blocks any
 * second request until CloseDialog runs on a success, parameter, token, server or network
 * callback. loadingPage holds the page being fetched, and curpage takes that value only when the
 * data arrives. Total_page from the response drives both the empty view and the "no more data"
 * footer. Deletion goes through a second presenter, and onDestroy detaches the activity from both
 * presenters.
 */
package com.lannenex.shop.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.orderList.RefundAfterAdapter;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_order_list.contract.OrderDeleteContract;
import com.lannenex.shop.base_order_list.presenter.OrderDeletePresenter;
import com.lannenex.shop.bean.mvpBean.MvpRefundBean;
import com.lannenex.shop.contract.RefundListContract;
import com.lannenex.shop.presenter.RefundListPresenter;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.view.RoundCornerDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MvpRefundAfterListActivity extends MvpBaseActivity implements View.OnClickListener, RefundListContract.IRefundListCallBack, OrderDeleteContract.OrderDeleteCallBack {
    private static final String TAG = "MvpRefundAfterSaleActivity1";
    private RecyclerView rv_list;
    private LinearLayout ll_noting;
    private ImageView iv_back;
    private SmartRefreshLayout refreshLayout;
    /**
     * Last page merged into mList; set from loadingPage on success, reset to 1 by a refresh, and
     * pushed past Total_page by load-more at the end.
     */
    private int curpage = 1;
    /**
     * Page number of the request in flight, so a page becomes current only after it has loaded.
     */
    private int loadingPage = 1;
    /**
     * Page count from the latest response; setVisOrInVis compares it with curpage to decide when
     * the footer stops loading.
     */
    private int Total_page = 1;
    private RefundAfterAdapter refundAfterAdapter;
    private List<MvpRefundBean.DataBean.OrderListBean> mList = new ArrayList<>();
    private RefundListPresenter refundListPresenter;
    private OrderDeletePresenter orderDeletePresenter;
    /**
     * False while a list request is in flight; sendList clears it and CloseDialog sets it back, so
     * overlapping requests are dropped rather than queued.
     */
    private boolean isLoadOk = true;

    @Override
    protected int setLayoutId() {
        return R.layout.mvp_refund_after;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);
        StatusBarUtil.setDarkMode(this);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        ll_noting = (LinearLayout) findViewById(R.id.ll_noting);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(manager);
        refundAfterAdapter = new RefundAfterAdapter(this);
        rv_list.setAdapter(refundAfterAdapter);
        setListener();
    }

    @Override
    public void initData() {
        refundListPresenter = new RefundListPresenter(this);
        refundListPresenter.setRefundListCallBack(this);
        orderDeletePresenter = new OrderDeletePresenter(this);
        orderDeletePresenter.setOrderDeleteCallBack(this);
        // loadingPage is already 1 here, so the first response replaces mList instead of appending
        // to it.
        sendList("1");
    }

    @Override
    public void initEvent() {
        iv_back.setOnClickListener(this);
        rv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(rect, view, parent, state);
                // Leaves a 30-pixel gap below every item.
                rect.bottom = 30;
            }
        });
        refundAfterAdapter.setOnListItemClickListener(new RefundAfterAdapter.onListItemClickListener() {
            @Override
            public void onDetail(String orderId) {
                Intent intent = new Intent(MvpRefundAfterListActivity.this, MvpRefundDetailActivity.class);
                Log.d(TAG, "order_id = " + orderId);
                intent.putExtra("order_id", String.valueOf(orderId));
                startActivity(intent);
            }

            @Override
            public void onDeleteItem(int position, int id) {
                // The id goes first here, in the order DeleteDialog declares its parameters.
                DeleteDialog(id, position);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    //获取列表数据
    private void sendList(String page) {
        // The call is silently ignored when the presenter is not yet built or another page is
        // still loading.
        if (refundListPresenter != null && isLoadOk) {
            refundListPresenter.sendRefundListRequest(page, "1");
            isLoadOk = false;
        }
    }

    private void setListener() {
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshRequest(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Past the last page curpage is advanced to one above Total_page (for example 4
                // when Total_page is 3). That makes setVisOrInVis finish the footer with "no more
                // data". Otherwise curpage advances only when the requested page arrives. A
                // refresh resets curpage to 1.
                if (!isLoadOk) {
                    // Stops the footer spinner, which would otherwise keep spinning while an
                    // earlier request is still pending.
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (curpage >= Total_page) {
                    curpage++;
                    setVisOrInVis(Total_page);
                } else {
                    // For example, with curpage 2 of 3 this requests page 3; curpage stays 2 until
                    // the response arrives.
                    loadingPage = curpage + 1;
                    sendList(String.valueOf(loadingPage));
                }
            }
        });
    }

    private void setVisOrInVis(int totalPage) {
        // The empty view appears when the server reports zero pages or mList has no items, for
        // example after the last order is deleted.
        if (totalPage == 0 || mList.size() == 0) {
            rv_list.setVisibility(View.GONE);
            ll_noting.setVisibility(View.VISIBLE);
        } else {
            rv_list.setVisibility(View.VISIBLE);
            ll_noting.setVisibility(View.GONE);
        }
        // This holds after load-more has pushed curpage past the end, or when a response reports 0
        // pages (0 < 1).
        if (totalPage < curpage) {
            if (refreshLayout != null)
                refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
        }
    }

    //获取接口返回的值
    @Override
    public void getRefundListSuccess(int totalPage, List<MvpRefundBean.DataBean.OrderListBean> list) {
        CloseDialog();
        // The requested page becomes current only now, so a failed request leaves curpage
        // unchanged.
        curpage = loadingPage;
        // Page 1 starts a fresh list, which drops items from before a refresh.
        if (curpage == 1) {
            mList = new ArrayList<>();
        }
        // A null or empty page leaves the adapter untouched; setVisOrInVis below still decides
        // between the list and the empty view.
        if (list != null) {
            if (list.size() != 0) {
                mList.addAll(list);
                if (refundAfterAdapter != null) {
                    refundAfterAdapter.setData(mList);
                    refundAfterAdapter.notifyDataSetChanged();
                }
            }
        }
        // Stored after the merge so that setVisOrInVis sees the new count together with the new
        // items.
        Total_page = totalPage;
        setVisOrInVis(Total_page);
    }

    //返回数据错误
    @Override
    public void ParamRefundListError(String message) {
        // Resets isLoadOk, so a later refresh or load-more can still send a request after this
        // error.
        CloseDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenRefundListError(String token) {
        CloseDialog();
        // A token error on the list ends the request first, then sends the user to log in again.
        goToLogin();
    }

    //删除订单返回
    @Override
    public void getOrderDeleteCodeSuccess(String message, int orderId, int position) {
        // Removes only the first item whose id matches, then animates the removal at the position
        // that was supplied with the delete request.
        Toast.makeText(this, "订单删除成功", Toast.LENGTH_SHORT).show();
        if (mList != null && mList.size() != 0) {
            Iterator<MvpRefundBean.DataBean.OrderListBean> iterator = mList.iterator();
            while (iterator.hasNext()) {
                MvpRefundBean.DataBean.OrderListBean value = iterator.next();
                if (value.getId() == orderId) {
                    iterator.remove();
                    if (refundAfterAdapter != null) {
                        //更新当前item
                        refundAfterAdapter.notifyItemRemoved(position);
                        //从删除的位置刷新
                        refundAfterAdapter.notifyItemRangeChanged(position, mList.size() - position);
                        setVisOrInVis(Total_page);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void ParamsOrderDeleteError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenOrderDelete(String token) {
        goToLogin();
    }

    @Override
    public void ServerErrors() {
        // Ends a pending list request, so the user can retry by pulling or scrolling.
        CloseDialog();
    }

    @Override
    public void NetWorkError() {
        CloseDialog();
    }

    //是否删除订单
    private void DeleteDialog(int id, int position) {
        View view = View.inflate(this, R.layout.dialog_shouhuo, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(this, 0, 0, view, R.style.TiShiRoundCornerDialog);
        roundCornerDialog.show();
        // The dialog closes only through one of its two buttons.
        roundCornerDialog.setCanceledOnTouchOutside(false);
        Button button = (Button) view.findViewById(R.id.bt_queding);
        Button button1 = (Button) view.findViewById(R.id.bt_cancel);
        TextView textView = (TextView) view.findViewById(R.id.tv_update);
        textView.setText("您是否确认删除订单?");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roundCornerDialog.dismiss();
                if (orderDeletePresenter != null) {
                    // The order id and list position are both sent with the request; the success
                    // callback uses an order id and position to update the list.
                    orderDeletePresenter.sendOrderDeleteRequest(id, position);
                }
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roundCornerDialog.dismiss();
            }
        });
    }

    //请求时需要恢复的数据
    private void refreshRequest(boolean xs) {
        // Resets all paging state so that the response is handled as page 1 and replaces mList.
        curpage = 1;
        loadingPage = 1;
        Total_page = 1;
        // Skipped by sendList if a load-more request is still running.
        sendList(String.valueOf(curpage));
        // Re-enables load-more after an earlier finishLoadMoreWithNoMoreData.
        if (refreshLayout != null)
            refreshLayout.setNoMoreData(false);//恢复“完成”状态为“没有完成”状态
    }

    //请求结束关闭刷新布局
    private void CloseDialog() {
        // Every list response path calls this method, and it is the only place that sets isLoadOk
        // back to true.
        isLoadOk = true;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    //token过期，跳转到登录
    public void goToLogin() {
        Toast.makeText(this, "登陆失效，请重新登陆...", Toast.LENGTH_SHORT).show();
        // Clears the stored data before the login screen opens; this activity is not finished, so
        // it stays on the back stack.
        DataClear.DataClear(this);
        startActivity(new Intent(this, MvpLoginActivity.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running refresh or load-more animation before the presenters are detached.
        CloseDialog();
        if (refundListPresenter != null) {
            // Detaches this activity from the list presenter; the delete presenter is detached the
            // same way below.
            refundListPresenter.unRefundListCallBack();
        }
        if (orderDeletePresenter != null) {
            orderDeletePresenter.unOrderDeleteCallBack();
        }
    }
}
