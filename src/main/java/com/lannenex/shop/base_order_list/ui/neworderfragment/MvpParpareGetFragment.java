/*
 * Shows a paged, pull-to-refresh list of orders for one fixed request type, and lets the user open
 * an order, delete it, cancel it, confirm receipt, pay, write a review or ask for a refund.
 * Adapter item clicks either start another activity or open a confirmation dialog. The dialog then
 * calls one of five presenters, which answer through the callback interfaces this fragment
 * implements. The isLoadOk flag keeps at most one list request pending, curpage and Total_page
 * track paging, and mList holds the rows loaded so far. initView must run before lazyLoad, because
 * initEvent creates the presenters that sendList needs.
 */
package com.lannenex.shop.base_order_list.ui.neworderfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.lannenex.shop.activity.MvpPublishCommentActivity;
import com.lannenex.shop.base.MvpBaseFragment;
import com.lannenex.shop.base_order_list.contract.CancelOrderContract;
import com.lannenex.shop.base_order_list.contract.OrderDeleteContract;
import com.lannenex.shop.base_order_list.contract.OrderListContract;
import com.lannenex.shop.base_order_list.model.modelbean.MvpOrdersBean;
import com.lannenex.shop.base_order_list.presenter.OrderCancelPresenter;
import com.lannenex.shop.base_order_list.presenter.OrderConfirmPresenter;
import com.lannenex.shop.base_order_list.presenter.OrderDeletePresenter;
import com.lannenex.shop.base_order_list.presenter.OrderListPresenter;
import com.lannenex.shop.base_order_list.ui.activity.MvpOrderDetailActivity;
import com.lannenex.shop.base_order_list.ui.adapter.OrderListAdapter;
import com.lannenex.shop.base_order_pay.ui.activity.MvpPaymentActivity;
import com.lannenex.shop.contract.AllRefundContract;
import com.lannenex.shop.contract.ConfirmOrderContract;
import com.lannenex.shop.presenter.AllRefundPresenter;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.WeiboDialogUtils;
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

/**
 * 待收货
 */

public class MvpParpareGetFragment extends MvpBaseFragment
        implements OrderListContract.IOrderListCallBack,
        OrderDeleteContract.OrderDeleteCallBack,
        CancelOrderContract.ICancelOrderCallBack,
        AllRefundContract.IAllRefundCallBack,
        ConfirmOrderContract.IConfirmOrderCallBack {

    private static final String TAG = "MvpParpareGetFragment1";

    /**
     * 订单信息列表
     */
    private RecyclerView rv_list;
    /**
     * Sent unchanged as the type argument of every list request, so this fragment only ever asks
     * for one kind of order list.
     */
    private static final String requestType = "4";
    /**
     * One-based page of the most recent list request; load-more raises it before requesting, and
     * list failures lower it again.
     */
    private int curpage = 1;
    /**
     * Page count from the last successful list response; refreshRequest resets it to 1 until the
     * first page comes back.
     */
    private int Total_page = 1;
    private SmartRefreshLayout refreshLayout;
    private OrderListPresenter orderListPresenter;
    private OrderListAdapter orderListAdapter;
    /**
     * Rows from every page loaded so far; a page-1 response replaces it with a fresh list, so a
     * refresh drops the old rows.
     */
    private List<MvpOrdersBean.DataBean.OrderListBean> mList = new ArrayList<>();

    /**
     * True while no list request is pending; sendList clears it, and every list callback plus
     * ServerErrors and NetWorkError set it back.
     */
    private boolean isLoadOk = true;
    /**
     * Set by the first list response, success or failure; until then setUserVisibleHint does
     * nothing and the first load is left to lazyLoad.
     */
    private boolean isFirstLoad;
    /**
     * Set before leaving for the payment or review screen so onResume reloads the list on return;
     * list callbacks and setUserVisibleHint clear it.
     */
    private boolean isResume = false;

    /**
     * Assigned in both onAttach and onSubViewLoaded; dialogs, toasts, the adapter and all
     * presenters are built with it.
     */
    private Context mContext;
    private LinearLayout ll_noting;

    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {
        mContext = getActivity();

        return createSuccessView(inflater, container);
    }

    private View createSuccessView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_new_all_order, container, false);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public void initView(View view) {
        rv_list = view.findViewById(R.id.rv_list);
        ll_noting = view.findViewById(R.id.ll_noting);
        refreshLayout = (SmartRefreshLayout)view.findViewById(R.id.refreshLayout);

        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
        rv_list.setLayoutManager(manager);
        orderListAdapter = new OrderListAdapter(mContext);
        rv_list.setAdapter(orderListAdapter);

        // Must follow the adapter creation above, because initEvent registers the item click
        // listener on that adapter.
        initEvent();

    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // This loading dialog stays up until CloseDialog runs from whichever list callback
        // answers.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载...");
        String cur = String.valueOf(curpage);
        // Passes false so the first load does not scroll to the top.
        sendList(cur,false);
    }

    /**
     * Holds only the most recently created loading dialog; each new operation overwrites it, and
     * CloseDialog closes just the one stored here.
     */
    private Dialog mWeiboDialog;
    private void initEvent() {
        rv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a fixed 30-pixel gap below every item.
                outRect.bottom = 30 ;
            }
        });

        orderListAdapter.setOnListItemClickListener(new OrderListAdapter.onListItemClickListener() {
            @Override
            public void onDetail(String ordrId) {
                Intent intent = new Intent(mContext, MvpOrderDetailActivity.class);
                Log.d(TAG, "order_id = "+ordrId);
                intent.putExtra("order_id",ordrId);
                startActivity(intent);
            }

            @Override
            public void onDeleteItem(int position, int id) {
                // Tag selects the dialog text and action: 0 deletes by id, 1 cancels by payment
                // number, 2 confirms receipt by id.
                ItemDialog(position,id,null,0);
            }

            @Override
            public void onCancelItem(int position, String paymentNum) {
                ItemDialog(position,0,paymentNum,1);
            }

            @Override
            public void onConfirmItem(int position, int id) {
                ItemDialog(position,id,null,2);
            }

            @Override
            public void onEvaluateItem(int position, String good_id, String image, String payment_num) {
                // Flag makes onResume reload the list when the review screen closes.
                isResume = true;
                Intent intent = new Intent(mContext, MvpPublishCommentActivity.class);
                intent.putExtra("goods_id", good_id);
                intent.putExtra("goods_image", image);
                intent.putExtra("payment_num", payment_num);
                startActivity(intent);
            }

            @Override
            public void onGoToPay(int position, String paymentNum, String realPrice, String orderSn) {
                isResume = true;
                Intent intent = new Intent(mContext, MvpPaymentActivity.class);
                intent.putExtra("payment_num", paymentNum);
                intent.putExtra("money", realPrice);
                intent.putExtra("order_sn", orderSn);
                startActivity(intent);
            }

            @Override
            public void onRefundItem(int position, String orderSn, String paymentNum, int tag) {
                showTuiDialog(position,orderSn,paymentNum,tag);
            }
        });

        // The refresh header and load-more footer are both classic styles; auto load-more fires
        // when the list is scrolled to the end.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshRequest(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // While a list request is pending, only the footer animation is stopped and the
                // page counter is left alone.
                if(!isLoadOk){
                    refreshLayout.finishLoadMore();
                    return;
                }
                curpage++;
                // Example: with Total_page 3 and curpage 3, load-more makes curpage 4, no request
                // is sent, and setVisOrInVis marks the footer as having no more data.
                if(curpage > Total_page){
                    setVisOrInVis(Total_page);
                }else {
                    sendList(String.valueOf(curpage),false);
                }
            }
        });

        //数据请求
        orderListPresenter = new OrderListPresenter(mContext);
        orderListPresenter.setOrderListCallBack(this);
        orderDeletePresenter = new OrderDeletePresenter(mContext);
        orderDeletePresenter.setOrderDeleteCallBack(this);
        orderCancelPresenter = new OrderCancelPresenter(mContext);
        orderCancelPresenter.setCancelOrderCallBack(this);
        allRefundPresenter = new AllRefundPresenter(mContext);
        allRefundPresenter.setAllRefundCallBack(this);
        orderConfirmPresenter = new OrderConfirmPresenter(mContext);
        orderConfirmPresenter.setConfirmOrderCallBack(this);
    }

    /**
     * Ignored while a list request is pending; otherwise restarts paging at page 1 and re-enables
     * load-more, which finishLoadMoreWithNoMoreData had switched off.
     */
    private void refreshRequest(boolean isResumeOrFirst) {
        if(!isLoadOk){
            return;
        }
        curpage = 1;
        Total_page = 1;
        sendList(String.valueOf(curpage),isResumeOrFirst);

        if(refreshLayout != null){
            refreshLayout.setNoMoreData(false);
        }
    }

    /**
     * Silently drops the request if the presenter is missing or a request is pending;
     * isResumeOrFirst travels through the presenter and returns in getOrderListSuccess.
     */
    private void sendList(String currentPage, boolean isResumeOrFirst) {
        if(orderListPresenter != null && isLoadOk){
            orderListPresenter.sendOrderListRequest(currentPage,requestType,isResumeOrFirst);
            isLoadOk = false;
        }
    }

    /**
     * Shows the empty placeholder when the server reports zero pages or no rows are held, and
     * closes the footer once curpage has passed totalPage.
     */
    private void setVisOrInVis(int totalPage) {
        if(totalPage == 0 || mList.size() == 0){
            rv_list.setVisibility(View.GONE);
            ll_noting.setVisibility(View.VISIBLE);
        }else {
            rv_list.setVisibility(View.VISIBLE);
            ll_noting.setVisibility(View.GONE);
        }

        // Example: after page 2 loads with TotalPage 2, 2 < 2 is false, so load-more stays
        // enabled; the next pull makes curpage 3 and triggers this branch.
        if(totalPage < curpage){
            if(refreshLayout != null){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    //请求网络
    private OrderCancelPresenter orderCancelPresenter;
    private OrderDeletePresenter orderDeletePresenter;
    private OrderConfirmPresenter orderConfirmPresenter;
    private AllRefundPresenter allRefundPresenter;

    /**
     * Confirmation dialog that cannot be dismissed by touching outside; id is used for delete and
     * confirm, payment_num for cancel; any other tag leaves the default text and the confirm
     * button only dismisses.
     */
    private void ItemDialog(int position, int id, String payment_num, int tag) {

        View view = View.inflate(mContext, R.layout.dialog_shouhuo, null);
        final RoundCornerDialog roundCornerDialog =
                new RoundCornerDialog(mContext, 0, 0,
                        view, R.style.TiShiRoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(false);

        Button bt_queding = view.findViewById(R.id.bt_queding);
        Button bt_cancel = view.findViewById(R.id.bt_cancel);
        TextView tv_update = view.findViewById(R.id.tv_update);

        if(tag == 0){
            tv_update.setText("您是否确认删除订单?");
        }else if(tag == 1){
            tv_update.setText("您是否确认取消订单?");
        }else if(tag == 2){
            tv_update.setText("您是否确认确认收货?");
        }

        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is made; the loading dialog from the chosen
                // action takes its place.
                roundCornerDialog.dismiss();
                if(tag == 0){
                    delete_order(id,position);
                }else if(tag == 1){
                    cancel_order(payment_num,position);
                }else if(tag == 2){
                    confirm_order(id,position);
                }
            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });
    }

    //退款
    private void showTuiDialog(int position, String number, String order_state,int tag) {
        // The refund dialog closes on an outside touch; number and order_state receive the order
        // serial and payment number from onRefundItem and are forwarded in that order, with tag as
        // the first argument of tuikuan.
        View view = View.inflate(mContext, R.layout.dialog_tuikuan, null);

        final RoundCornerDialog roundCornerDialog =
                new RoundCornerDialog(mContext, 0, 0,
                        view, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(true);

        EditText et_input = view.findViewById(R.id.et_input);
        Button bt_queding = view.findViewById(R.id.bt_queding);
        Button bt_cancel = view.findViewById(R.id.bt_cancel);

        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                roundCornerDialog.dismiss();
                // An empty reason only shows a toast; the dialog has already closed, so the user
                // must open it again.
                if(!TextUtils.isEmpty(et_input.getText().toString())){
                    roundCornerDialog.dismiss();
                    // Only tags 1, 2, 3 and 5 send a refund request; any other tag closes the
                    // dialog and sends nothing.
                    if(tag == 1){
                        tuikuan(tag,number,order_state,et_input.getText().toString());
                    }else if(tag == 2){
                        tuikuan(tag,number,order_state,et_input.getText().toString());
                    }else if(tag == 3){
                        tuikuan(tag,number,order_state,et_input.getText().toString());
                    }else if(tag == 5){
                        tuikuan(tag,number,order_state,et_input.getText().toString());
                    }
                }else {
                    Toast.makeText(mContext, "输入为空，请重新输出", Toast.LENGTH_SHORT).show();
                }
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roundCornerDialog.dismiss();
            }
        });
    }

    /**
     * Success from this request answers in getAllRefundSuccess, which reloads the list from page 1
     * instead of editing rows locally.
     */
    private void tuikuan(int dingDanState,String orderSn, String paymentNum,String tuiKuanReason) {
        if (allRefundPresenter != null ){
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在退款...");
            allRefundPresenter.sendAllRefundRequest(dingDanState,orderSn,paymentNum,tuiKuanReason);
        }
    }

    /**
     * Cancel, delete and confirm each show their loading dialog only when the presenter exists, so
     * no dialog is left open without a request behind it.
     */
    private void cancel_order(String paymentNum, int position) {
        if(orderCancelPresenter != null){
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在取消...");
            orderCancelPresenter.sendCancelOrderRequest(paymentNum,position);
        }
    }

    private void delete_order(int id, int position) {
        if(orderDeletePresenter != null){
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在删除...");
            orderDeletePresenter.sendOrderDeleteRequest(id,position);
        }
    }

    private void confirm_order(int id, int position) {
        if(orderConfirmPresenter != null){
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在收货...");
            orderConfirmPresenter.sendConfirmOrderRequest(id,position);
        }
    }

    //列表请求
    @Override
    public void getOrderListSuccess(String msg, int TotalPage, List<MvpOrdersBean.DataBean.OrderListBean> orderListBean, boolean isResumeOrFirst) {
        // Example: a response while curpage is 1 replaces mList with the new rows; a later page-2
        // response appends to them.
        CloseDialog();
        isLoadOk = true;
        isFirstLoad = true;
        isResume = false;
        if(curpage == 1){
            mList = new ArrayList<>();
        }
        // A null or empty page leaves mList unchanged, so the placeholder check below decides what
        // is shown.
        if(orderListBean != null && orderListBean.size() != 0 && mList != null){
            mList.addAll(orderListBean);
        }
        if (orderListAdapter != null){
            // The adapter receives the same list object that later deletions remove rows from.
            orderListAdapter.setData(mList);
            orderListAdapter.notifyDataSetChanged();
        }

        // Only refreshes started by setUserVisibleHint pass true here and scroll back to the top.
        if(isResumeOrFirst && rv_list != null){
            rv_list.smoothScrollToPosition(0);
        }
        // Total_page is updated after the rows, so setVisOrInVis judges the new count against the
        // current page.
        Total_page = TotalPage;
        setVisOrInVis(Total_page);
    }

    @Override
    public void ParamOrderListError(String msg) {
        CloseDialog();
        // Rolls the page back so the next load-more asks for the same page again; for example, a
        // failed page 3 leaves curpage at 2.
        if(curpage > 1){
            curpage--;
        }
        isLoadOk = true;
        isFirstLoad = true;
        isResume = false;
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenOrderListError(String msg) {
        // A token failure clears the flags but does not roll back the page, because the user is
        // sent to log in.
        isLoadOk = true;
        isFirstLoad = true;
        isResume = false;
        CloseDialog();
        goToLogin();
    }

    //删除订单
    @Override
    public void getOrderDeleteCodeSuccess(String msg, int orderId, int position) {

        CloseDialog();
        Toast.makeText(mContext, "订单删除成功", Toast.LENGTH_SHORT).show();

        // Removes the first row whose id matches; if none matches, the list and adapter stay
        // unchanged.
        if(mList != null && mList.size() != 0){
            for (Iterator<MvpOrdersBean.DataBean.OrderListBean> iterator = mList.iterator(); iterator.hasNext();) {
                MvpOrdersBean.DataBean.OrderListBean orderListBean = iterator.next();
                if (orderListBean.getId() == orderId) {
                    iterator.remove();
                    if(orderListAdapter != null){
                        orderListAdapter.notifyItemRemoved(position);
                        // Rebinds the rows after the removed one so their positions stay in step
                        // with mList.
                        orderListAdapter.notifyItemRangeChanged(position, mList.size() - position);
                        setVisOrInVis(Total_page);
                    }
                    break;
                }
            }
        }

    }

    @Override
    public void ParamsOrderDeleteError(String msg) {
        CloseDialog();
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenOrderDelete(String msg) {
        CloseDialog();
        goToLogin();
    }

    //取消订单
    @Override
    public void getCancelOrderSuccess(String msg, int orderId) {
        // Instead of editing the list locally, reloads from page 1; the refresh is skipped if a
        // list request is still pending.
        Toast.makeText(mContext, "订单取消成功", Toast.LENGTH_SHORT).show();
        CloseDialog();
        refreshRequest(false);
    }

    @Override
    public void ParamsCancelOrderError(String msg) {
        CloseDialog();
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenCancelOrderError(String msg) {
        CloseDialog();
        goToLogin();
    }


    //退款
    @Override
    public void getAllRefundSuccess(String msg, int orderId) {
        Toast.makeText(mContext, "订单退款成功", Toast.LENGTH_SHORT).show();
        CloseDialog();
        refreshRequest(false);
    }

    @Override
    public void ParamAllRefundError(String msg) {
        CloseDialog();
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenAllRefundError(String msg) {
        CloseDialog();
        goToLogin();
    }

    //收货
    @Override
    public void getConfirmOrderSuccess(String msg, int orderId) {
        // As with cancel and refund, receipt confirmation reloads the whole list from page 1.
        Toast.makeText(mContext, "订单收货成功", Toast.LENGTH_SHORT).show();
        CloseDialog();
        refreshRequest(false);
    }

    @Override
    public void ParamsConfirmOrderError(String msg) {
        CloseDialog();
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenConfirmOrderError(String msg) {
        CloseDialog();
        goToLogin();
    }

    @Override
    public void ServerErrors() {
        // Shared by all presenters; the page is rolled back only while a list request is pending,
        // so failures of delete, cancel, refund or confirm leave paging alone.
        if(!isLoadOk && curpage > 1){
            curpage--;
        }
        isLoadOk = true;
        isFirstLoad = true;
        isResume = false;
        CloseDialog();
    }

    @Override
    public void NetWorkError() {
        // Uses the same rollback rule as ServerErrors: only a pending list request lowers curpage.
        if(!isLoadOk && curpage > 1){
            curpage--;
        }
        isLoadOk = true;
        isFirstLoad = true;
        isResume = false;
        CloseDialog();
    }

    /**
     * Stops both the refresh and load-more animations whichever request finished, then closes the
     * stored loading dialog if it is showing.
     */
    private void CloseDialog() {
        if(refreshLayout != null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload happens only after returning from the payment or review screen that set
        // isResume.
        if(isResume){
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载...");
            refreshRequest(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes on each page-switch into view once a first response has arrived, and clears
        // isResume so onResume does not start a second reload.
        if(isVisibleToUser && isFirstLoad){
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载...");
            refreshRequest(true);
            isResume = false;
        }
    }

    /**
     * Clears stored data through DataClear before opening the login screen.
     */
    public void goToLogin() {
        Toast.makeText(mContext, "登陆失效，请重新登陆...", Toast.LENGTH_SHORT).show();
        DataClear.DataClear(mContext);
        startActivity(new Intent(mContext, MvpLoginActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment from every presenter created in initEvent; the null checks cover
        // destruction before initView ran.
        CloseDialog();
        if (orderListPresenter != null){
            orderListPresenter.unOrderListCallBack();
        }
        if (orderDeletePresenter != null){
            orderDeletePresenter.unOrderDeleteCallBack();
        }
        if (orderCancelPresenter != null){
            orderCancelPresenter.unCancelOrderCallBack();
        }
        if (allRefundPresenter != null){
            allRefundPresenter.unAllRefundCallBack();
        }
        if (orderConfirmPresenter != null){
            orderConfirmPresenter.unConfirmOrderCallBack();
        }

    }
}
