/*
 * Shows a paged list of orders fetched with request type "2", and lets the user open, delete,
 * cancel, confirm receipt of, review, pay for or ask a refund on an order. The flag isLoadOk
 * allows only one list request at a time: sendList clears it, and the list callbacks and the
 * server and network error callbacks set it back. curpage and Total_page drive paging: a refresh
 * restarts at page 1, load-more moves to the next page, and setVisOrInVis swaps in the empty view
 * and ends load-more. A delete removes the row locally, while cancel, refund and confirm reload
 * from page 1. initEvent creates five presenters with this fragment as their callback, and
 * onDestroy detaches them.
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
 * 准备付款Fragment
 */
public class MvpPreparePayOrderFragment extends MvpBaseFragment implements OrderListContract.IOrderListCallBack,
        OrderDeleteContract.OrderDeleteCallBack, CancelOrderContract.ICancelOrderCallBack,AllRefundContract.IAllRefundCallBack,ConfirmOrderContract.IConfirmOrderCallBack {
    /**
     * Host activity, assigned in both onAttach and onSubViewLoaded; all dialogs, toasts and
     * presenters are built with it.
     */
    private  Context mContext;
    private  RecyclerView rv_list;
    private  LinearLayout ll_noting;
    private  SmartRefreshLayout refreshLayout;
    /**
     * Only the most recently created loading dialog; each new request overwrites this field, and
     * CloseDialog closes whatever it holds.
     */
    private  Dialog mWeiboDialog;
    private  final static String TAG = "MvpPreparePayOrderFragment1";
    private  static final String requestType ="2";
    /**
     * 1-based page last requested. Load-more raises it before the request, and the error callbacks
     * lower it again if that request fails.
     */
    private int curpage = 1;
    /**
     * Page count from the last successful list response; a refresh resets it to 1 until the next
     * response arrives.
     */
    private int Total_page = 1;
    private  OrderListAdapter orderListAdapter;
    private  OrderListPresenter orderListPresenter;
    private  OrderDeletePresenter orderDeletePresenter;
    private  OrderCancelPresenter orderCancelPresenter;
    private  AllRefundPresenter allRefundPresenter;
    private  OrderConfirmPresenter orderConfirmPresenter;
    /**
     * Orders gathered across pages. When page 1 arrives this is replaced by a new list; later
     * pages are appended to it. The adapter receives this same list through setData.
     */
    private  List<MvpOrdersBean.DataBean.OrderListBean> mList  = new ArrayList<>();
    /**
     * Stays false until the first list callback of any kind, so setUserVisibleHint does not start
     * a reload before the first request has answered.
     */
    private boolean isFirstLoad;
    /**
     * True while no list request is outstanding; sendList and refreshRequest do nothing while it
     * is false.
     */
    private boolean isLoadOk = true;
    /**
     * Set when leaving for payment or review so that onResume reloads the list on return; every
     * list callback clears it.
     */
    private boolean isResume = false;
    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {
        mContext = getActivity();
        View successView = createSuccessView(inflater,container);
        return successView;
    }
    private View createSuccessView(LayoutInflater inflater, ViewGroup container) {

        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_new_all_order,container,false);
        return view;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = this.getActivity();

    }

    @Override
    public void initView(View rootView) {
        rv_list = rootView.findViewById(R.id.rv_list);
        ll_noting = rootView.findViewById(R.id.ll_noting);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        rv_list.setLayoutManager(linearLayoutManager);
        orderListAdapter = new OrderListAdapter(mContext);
        rv_list.setAdapter(orderListAdapter);
        // initEvent uses rv_list, refreshLayout and orderListAdapter, so it must run after they
        // are assigned above.
        initEvent();
    }
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext,"正在加载...");
        // curpage is still 1 here unless paging has already happened, so this first fetch requests
        // page 1 behind a loading dialog.
        sendList(String.valueOf(curpage),false);
    }
    private  void initEvent() {
        //设置item之间的上下留白
        rv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 30-pixel gap below every row. The value is in raw pixels, not dp, so the
                // gap looks different across screen densities.
                outRect.bottom = 30;
            }
        });
        // Delete, cancel and confirm all go through ItemDialog, which takes action code 0, 1 or 2.
        // Review and pay open other activities, and refund opens a dialog for a reason.
        orderListAdapter.setOnListItemClickListener(new OrderListAdapter.onListItemClickListener() {
            @Override
            public void onDetail(String orderId) {
                //订单详情
                Intent intent = new Intent(mContext,MvpOrderDetailActivity.class);
                Log.d(TAG,"order_id = " + orderId);
                intent.putExtra("order_id",orderId);
                startActivity(intent);
            }
            @Override
            public void onDeleteItem(int position,int id) {
                //删除订单
                ItemDialog(position,id,null,0);
            }
            @Override
            public void onCancelItem(int position,String payment_num) {
                //取消订单
                ItemDialog(position,0,payment_num,1);
            }
            @Override
            public void onConfirmItem(int position,int id) {
                //确认收货
                ItemDialog(position,id,null,2);
            }
            @Override
            public void onEvaluateItem(int position, String goods_id, String goods_image, String payment_num) {
                //评价订单
                isResume = true;
                Intent intent = new Intent(mContext,MvpPublishCommentActivity.class);
                intent.putExtra("goods_id",goods_id);
                intent.putExtra("goods_image",goods_image);
                intent.putExtra("payment_num",payment_num);
                startActivity(intent);
            }
            @Override
            public void onGoToPay(int position,String payment_num, String money, String sn) {
                //去支付
                isResume = true;
                Intent intent = new Intent(mContext,MvpPaymentActivity.class);
                intent.putExtra("payment_num",payment_num);
                intent.putExtra("money",money);
                intent.putExtra("order_sn",sn);
                startActivity(intent);
            }
            @Override
            public void onRefundItem(int position,String order_id,String payment_num,int num) {
                // num is forwarded unchanged as the refund type; showTuiDialog sends a request
                // only for types 1, 2, 3 and 5.
                showTuiDialog(position,order_id,payment_num,num);
            }
        });
        //开启自动加载更多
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
                // A load-more that fires while a list request is still running only stops the
                // footer animation. It does not touch curpage.
                if (!isLoadOk) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Example: with Total_page 3 and curpage 3, this makes curpage 4. Since 4 > 3, no
                // request is sent, and setVisOrInVis marks the list as having no more data.
                // curpage stays past Total_page until the next refresh resets it.
                curpage++;
                if (curpage > Total_page) {
                    setVisOrInVis(Total_page);
                }else {
                    sendList(String.valueOf(curpage),false);
                }
            }
        });
        // sendList does nothing while orderListPresenter is null, so list loading works only after
        // these presenters are created.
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
     * Restarts from page 1 and clears the no-more-data state so load-more works again. If a list
     * request is already in flight, the refresh is dropped and curpage is left as it is.
     */
    private void refreshRequest(boolean scrollToTop) {
        if (!isLoadOk) {
            return;
        }
        // Both counters go back to 1 so that a stale Total_page cannot block load-more before the
        // new response arrives.
        curpage = 1;
        Total_page = 1;
        sendList(String.valueOf(curpage),scrollToTop);
        // This undoes finishLoadMoreWithNoMoreData from setVisOrInVis; without it the footer would
        // keep reporting no more data after a refresh.
        if (refreshLayout != null) {
                refreshLayout.setNoMoreData(false);
        }
    }
    private void sendList(String page, boolean scrollToTop) {
        // If a request is outstanding, the call is dropped and no callback follows for it.
        if (orderListPresenter != null && isLoadOk) {
            orderListPresenter.sendOrderListRequest(page,requestType,scrollToTop);
            // Cleared only after the request is handed to the presenter; every list callback sets
            // it back to true.
            isLoadOk = false;
        }
    }
    private  void setVisOrInVis(int Total_page) {

        // The empty view shows when the server reports 0 pages or no orders are held. After
        // deleting the last row, mList.size() is 0, so this switches to the empty view.
        if (Total_page == 0 || mList.size() == 0) {
            rv_list.setVisibility(View.GONE);
            ll_noting.setVisibility(View.VISIBLE);
        }else {
            rv_list.setVisibility(View.VISIBLE);
            ll_noting.setVisibility(View.GONE);
        }
        // Example: after page 2 of 2 loads, curpage 2 is not below Total_page, so load-more stays
        // open. The next load-more makes curpage 3, and 2 < 3 ends it with no more data. A
        // response with total_page 0 on page 1 also ends it, since 0 < 1.
        if (Total_page < curpage && refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();//下拉加载更多没有更多的时候调用此次方法
        }
    }
    /**
     * num picks both the prompt and the action: 0 deletes by id, 1 cancels by payment_num, 2
     * confirms by id. Any other value shows the layout's own text, and confirming does nothing.
     */
    private void ItemDialog(final int position, final int id, String payment_num,final int num) {
        View view1 = View.inflate(mContext, R.layout.dialog_shouhuo,null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(mContext,0,0,view1,R.style.TiShiRoundCornerDialog);
        roundCornerDialog.show();
        // The dialog cannot be closed by tapping outside it, so the user must choose one of the
        // two buttons.
        roundCornerDialog.setCanceledOnTouchOutside(false);
        Button bt_queding = view1.findViewById(R.id.bt_queding);
        Button bt_cancel = view1.findViewById(R.id.bt_cancel);
        TextView tv_tishi =  view1.findViewById(R.id.tv_update);
        if (num == 0) {
            tv_tishi.setText("您是否确认删除订单?");
        }else if (num == 1){
            tv_tishi.setText("您是否确认取消订单?");
        }else if (num == 2) {
            tv_tishi.setText("您是否确认确认收货?");
        }
        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the request starts, so the loading dialog created
                // by the action method is what stays on screen.
                roundCornerDialog.dismiss();
                if (num == 0) {
                    delete_order(id,position);
                }else if (num == 1) {
                    // payment_num is passed as cancel_order's order_sn parameter, which the cancel
                    // presenter receives together with the row position.
                    cancel_order(payment_num,position);
                }else if (num == 2) {
                    confirm_order(id,position);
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
     * order_sn receives the adapter's order_id. Unlike ItemDialog, this dialog can be closed by
     * tapping outside it.
     */
    private void showTuiDialog(int position,String order_sn,String paymentNum,int number) {
        View view1 = View.inflate(mContext, R.layout.dialog_tuikuan,null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(mContext,0,0,view1,R.style.RoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(true);
        final EditText et_input = view1.findViewById(R.id.et_input);
        Button bt_queding = view1.findViewById(R.id.bt_queding);
        Button bt_cancel = view1.findViewById(R.id.bt_cancel);


        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roundCornerDialog.dismiss();
                // The dialog closes before the input is checked. An empty reason therefore only
                // shows a toast, and the user must open the dialog again.
                if (!TextUtils.isEmpty(et_input.getText().toString())) {
                    roundCornerDialog.dismiss();
                    // The four branches make the same call. Only refund types 1, 2, 3 and 5 send a
                    // request; any other number closes the dialog silently.
                    if (number == 1) {
                        tuikuan(number,order_sn,paymentNum,et_input.getText().toString());
                    }else if (number == 2) {
                        tuikuan(number,order_sn,paymentNum,et_input.getText().toString());
                    }else if (number == 3){
                        tuikuan(number,order_sn,paymentNum,et_input.getText().toString());
                    }else if (number == 5) {
                        tuikuan(number,order_sn,paymentNum,et_input.getText().toString());
                    }

                }else {
                    Toast.makeText(mContext, "输入为空，请重新输出",Toast.LENGTH_SHORT).show();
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
    private void tuikuan(int number, String order_sn, String paymentNum,String input) {
        if (allRefundPresenter != null) {
            // A loading dialog is shown only when the presenter exists; otherwise nothing is sent
            // and nothing is shown.
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext,"正在退款...");
            allRefundPresenter.sendAllRefundRequest(number,order_sn,paymentNum,input);
        }
    }
    private void cancel_order(String order_sn, int position) {
        if (orderCancelPresenter != null ) {
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext,"正在取消...");
            orderCancelPresenter.sendCancelOrderRequest(order_sn,position);
        }
    }
    private void delete_order(int order_id,int position) {
        if (orderDeletePresenter != null) {
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext,"正在删除...");
            orderDeletePresenter.sendOrderDeleteRequest(order_id,position);
        }
    }
    private void confirm_order(int order_id,int position) {
        if (orderConfirmPresenter != null) {
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext,"正在收货...");
            orderConfirmPresenter.sendConfirmOrderRequest(order_id,position);
        }
    }

    @Override
    public void getOrderListSuccess(String message, int total_page, List<MvpOrdersBean.DataBean.OrderListBean> list,boolean scrollToTop) {
        CloseDialog();
        isLoadOk = true;
        isFirstLoad = true;
        isResume = false;
        // A new list, rather than clearing the old one, drops earlier pages. setData below hands
        // this new reference to the adapter.
        if (curpage == 1) {
            mList = new ArrayList<>();
        }
        if (list != null && list.size() != 0) {
            if (mList != null) {
                mList.addAll(list);
            }
        }
        if (orderListAdapter != null) {
            orderListAdapter.setData(mList);
            orderListAdapter.notifyDataSetChanged();
        }
        // Only the refresh from setUserVisibleHint asks for this; every other reload keeps the
        // scroll position.
        if (scrollToTop) {
            if (rv_list != null) {
                rv_list.smoothScrollToPosition(0);
            }
        }
        // Total_page is updated after the rows are added so that setVisOrInVis compares the new
        // page count against curpage.
        Total_page = total_page;
        setVisOrInVis(Total_page);
    }

    @Override
    public void ParamOrderListError(String message) {
        CloseDialog();
        // This undoes the increment from load-more so a retry asks for the same page. Example: if
        // loading page 3 fails, curpage goes back to 2 and the next load-more requests 3 again.
        // Page 1 is never lowered.
        if (!isLoadOk && curpage > 1) curpage--;
        isLoadOk = true;
        isFirstLoad = true;
        isResume = false;
        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenOrderListError(String message) {
        CloseDialog();
        isLoadOk = true;
        isFirstLoad = true;
        isResume = false;
        goToLogin();
    }

    @Override
    public void getOrderDeleteCodeSuccess(String message,int order_id,int position) {
        CloseDialog();
        Toast.makeText(mContext,"订单删除成功",Toast.LENGTH_SHORT).show();
        if (mList != null && mList.size() != 0) {
            for (Iterator<MvpOrdersBean.DataBean.OrderListBean> iterator = mList.iterator();iterator.hasNext();) {
                MvpOrdersBean.DataBean.OrderListBean order_sn1 = iterator.next();
                if (order_sn1.getId() == order_id ) {
                    iterator.remove();
                    //通知数据发生了改变
                    if (orderListAdapter != null)  {
                        orderListAdapter.notifyItemRemoved(position);
                        orderListAdapter.notifyItemRangeChanged(position, (mList.size() - position));
                        // Shows the empty view when the last row has been removed.
                        setVisOrInVis(Total_page);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void ParamsOrderDeleteError(String message) {
        CloseDialog();
        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenOrderDelete(String message) {
        CloseDialog();
        goToLogin();
    }
    @Override
    public void getCancelOrderSuccess(String message,int order_sn) {
        Toast.makeText(mContext,"订单取消成功",Toast.LENGTH_SHORT).show();
        CloseDialog();
        refreshRequest(false);
    }

    @Override
    public void ParamsCancelOrderError(String message){
        CloseDialog();
        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenCancelOrderError(String message) {
        CloseDialog();
        goToLogin();
    }

    @Override
    public void getAllRefundSuccess(String message, int code) {
        Toast.makeText(mContext, "订单退款成功",Toast.LENGTH_SHORT).show();
        CloseDialog();
        // Reloads from page 1 so the refunded order shows its new state.
        refreshRequest(false);
    }

    @Override
    public void ParamAllRefundError(String message) {
        CloseDialog();
        Toast.makeText(mContext, message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenAllRefundError(String message) {
        CloseDialog();
        goToLogin();
    }

    @Override
    public void getConfirmOrderSuccess(String message, int code) {
        Toast.makeText(mContext, "订单收货成功",Toast.LENGTH_SHORT).show();
        CloseDialog();
        // Reloads from page 1 so the confirmed order shows its new state.
        refreshRequest(false);
    }

    @Override
    public void ParamsConfirmOrderError(String message) {
        CloseDialog();
        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenConfirmOrderError(String message) {
        CloseDialog();
        goToLogin();
    }

    @Override
    public void ServerErrors() {
        if (!isLoadOk && curpage > 1) curpage--;
        isLoadOk = true;
        isFirstLoad = true;
        isResume = false;
        CloseDialog();
    }

    @Override
    public void NetWorkError() {
        // Same recovery as ServerErrors: undo a pending load-more increment, unblock loading and
        // close the dialogs.
        if (!isLoadOk && curpage > 1) curpage--;
        isLoadOk = true;
        isFirstLoad = true;
        isResume = false;
        CloseDialog();
    }
    /**
     * Called from every callback. It stops both the refresh and load-more animations, whichever is
     * running, and closes the latest loading dialog.
     */
    private  void CloseDialog() {
        if (refreshLayout != null) {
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
        // Reloads page 1 only after returning from the payment or review screens, which set
        // isResume before leaving.
        if (isResume) {
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext,"正在加载...");
            refreshRequest(false);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads and scrolls to the top each time the page becomes visible, but only after the
        // first list callback has arrived. Clearing isResume stops onResume from starting a second
        // reload.
        if (isVisibleToUser && isFirstLoad) {
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext,"正在加载...");
            refreshRequest(true);
            isResume = false;
        }
    }
    public void goToLogin() {
        Toast.makeText(mContext,"登陆失效，请重新登陆...",Toast.LENGTH_SHORT).show();
        // Stored user data is cleared before the login screen opens; this fragment is not finished
        // here.
        DataClear.DataClear(mContext);
        startActivity(new Intent(mContext, MvpLoginActivity.class));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog and stops the refresh animations, then detaches this fragment
        // from each presenter created in initEvent.
        CloseDialog();
        if (orderListPresenter != null) {
            orderListPresenter.unOrderListCallBack();
        }
        if (orderDeletePresenter != null) {
            orderDeletePresenter.unOrderDeleteCallBack();
        }
        if (orderCancelPresenter != null) {
            orderCancelPresenter.unCancelOrderCallBack();
        }
        if (allRefundPresenter != null) {
            allRefundPresenter.unAllRefundCallBack();
        }
        if (orderConfirmPresenter != null) {
            orderConfirmPresenter.unConfirmOrderCallBack();
        }
    }
}
