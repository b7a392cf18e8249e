/*
 * Shows a paged order list for one fixed request type in a pull-to-refresh RecyclerView, and lets
 * the user open, delete, cancel, confirm receipt of, pay for, review or refund an order. List
 * loads go through OrderListPresenter, and isLoadOk lets only one load run at a time. The list
 * callbacks replace or extend mList, hand it to the adapter, and update the empty placeholder and
 * the load-more footer. Adapter item actions open a yes/no dialog or a reason dialog, then call
 * the matching presenter; delete removes the row locally, while cancel, refund and confirm success
 * reload from page 1. initView must run first, because it builds the adapter and calls initEvent,
 * which creates the presenters that every request needs.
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

public class MvpParpareDeliveryFragment extends MvpBaseFragment implements  OrderListContract.IOrderListCallBack,
    OrderDeleteContract.OrderDeleteCallBack, CancelOrderContract.ICancelOrderCallBack, AllRefundContract.IAllRefundCallBack,
    ConfirmOrderContract.IConfirmOrderCallBack
{
    private static final String TAG = "MvpParpareDeliveryFragment1";
    /**
     * Passed unchanged as the type argument of every list request.
     */
    private static final String requestType = "3";//参数
    /**
     * Filled from getActivity() in both onAttach and onSubViewLoaded; used for presenters,
     * dialogs, toasts and intents.
     */
    private Context mContext;
    private RecyclerView rv_list;
    private SmartRefreshLayout refreshLayout;
    private OrderListAdapter orderListAdapter;
    private OrderListPresenter orderListPresenter;

    private AllRefundPresenter allRefundPresenter;

    private OrderDeletePresenter orderDeletePresenter;

    private OrderCancelPresenter orderCancelPresenter;

    private OrderConfirmPresenter orderConfirmPresenter;

    private LinearLayout ll_noting;

    /**
     * 1-based page to request next. Load-more raises it before sending, and a failed load lowers
     * it again.
     */
    private int curpage=1;
    /**
     * Page count from the last successful load; compared with curpage to decide when there are no
     * more pages.
     */
    private int Total_page = 1;

    /**
     * Rows of every page loaded since the last page-1 load; a new list replaces it each time page
     * 1 arrives.
     */
    private List<MvpOrdersBean.DataBean.OrderListBean> mList=new ArrayList<>();

    /**
     * Keeps only the most recently created loading dialog, which is the one CloseDialog closes.
     */
    private Dialog mWeiboDialog;

    /**
     * True while no list request is running. sendList clears it and every list callback sets it
     * again, so refresh and load-more do nothing in between.
     */
    private boolean isLoadOk = true;

    /**
     * Set when leaving for the review or payment screen, so onResume reloads page 1 on return;
     * every list callback clears it.
     */
    private boolean isResume = false;
    /**
     * Starts false and turns true after the first list callback, so setUserVisibleHint reloads
     * only once an initial load has finished.
     */
    private boolean isFirstLoad;

    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {
        mContext = getActivity();
        return createSuccessView(inflater,container);
    }

    private View createSuccessView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_new_all_order,container,false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    /**
     * Finds the views and attaches a vertical linear layout manager and the adapter before
     * initEvent, because initEvent registers listeners on that adapter.
     */
    @Override
    public void initView(View view) {

        rv_list = (RecyclerView) view.findViewById(R.id.rv_list);

        ll_noting = (LinearLayout) view.findViewById(R.id.ll_noting);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);

        LinearLayoutManager manager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);

        rv_list.setLayoutManager(manager);

        orderListAdapter = new OrderListAdapter(mContext);
        rv_list.setAdapter(orderListAdapter);

        initEvent();
    }

    /**
     * Shows a loading dialog and requests the current page without scrolling. If a load is already
     * running, sendList skips the request, and the dialog stays open until a later callback closes
     * it.
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext,"正在加载...");
        sendList(String.valueOf(curpage),false);
    }

    private void initEvent() {

        rv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 30 px of space below every row.
                outRect.bottom =30;
            }
        });

        // Delete, cancel and confirm go through the yes/no dialog with tags 0, 1 and 2. Refund
        // opens the reason dialog. Review and payment start other screens and set isResume so the
        // list reloads on return.
        orderListAdapter.setOnListItemClickListener(new OrderListAdapter.onListItemClickListener() {
            @Override
            public void onDetail(String order_id) {
                Intent intent = new Intent(mContext,MvpOrderDetailActivity.class);
                Log.d(TAG, "order_id = " + order_id);
                intent.putExtra("order_id",order_id);
                startActivity(intent);
            }

            @Override
            public void onDeleteItem(int position, int id) {
                ItemDialog(position,id,null,0);
            }

            @Override
            public void onCancelItem(int position, String payment_num) {
                ItemDialog(position,0,payment_num,1);
            }

            @Override
            public void onConfirmItem(int position, int id) {
                ItemDialog(position,id,null,2);
            }

            @Override
            public void onEvaluateItem(int position,String goods_id,String goods_image,String payment_num) {
                isResume = true;
                Intent intent = new Intent(mContext,MvpPublishCommentActivity.class);
                intent.putExtra("goods_id",goods_id);
                intent.putExtra("goods_image",goods_image);
                intent.putExtra("payment_num",payment_num);
                startActivity(intent);
            }

            @Override
            public void onGoToPay(int position, String payment_num, String money,String order_sn) {
                isResume = true;
                Intent intent = new Intent(mContext, MvpPaymentActivity.class);
                intent.putExtra("payment_num",payment_num);
                intent.putExtra("money",money);
                intent.putExtra("order_sn",order_sn);
                startActivity(intent);

            }

            @Override
            public void onRefundItem(int position, String order_sn, String payment_num, int tag) {
                showTuiDialog(position,order_sn,payment_num,tag);
            }
        });

        refreshLayout.setEnableAutoLoadMore(true);

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));


        // Pull-down refresh reloads page 1 and keeps the current scroll position.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshRequest(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // While a load is running, only the footer animation is stopped, and curpage is
                // left unchanged.
                if (!isLoadOk) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                curpage++;
                // Past the last page no request is sent. For example, with Total_page 3 and
                // curpage 3, curpage becomes 4 > 3, and setVisOrInVis sees 3 < 4 and locks the
                // footer with no more data.
                if (curpage>Total_page){
                    setVisOrInVis(Total_page);
                }else {
                    sendList(String.valueOf(curpage),false);
                }
            }
        });

        // Each presenter gets this fragment as its callback; onDestroy removes all five.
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
     * Does nothing while a load is running. Otherwise it resets paging so getOrderListSuccess sees
     * curpage 1 and replaces mList, and it clears the no-more-data lock so load-more works again.
     */
    private void refreshRequest(boolean isToScroll) {
        if (!isLoadOk) {
            return;
        }
        curpage = 1;
        Total_page = 1;
        sendList(String.valueOf(curpage),isToScroll);
        if(refreshLayout != null){
            refreshLayout.setNoMoreData(false);
        }
    }

    /**
     * Sends a request only if the presenter exists and no load is running, then marks a load as
     * running. The page number goes out as a string.
     */
    private void sendList(String curPageNum,boolean isToScroll) {
        if(orderListPresenter != null && isLoadOk) {
            orderListPresenter.sendOrderListRequest(curPageNum, requestType,isToScroll);
            isLoadOk = false;
        }
    }


    /**
     * The placeholder shows when the reported page count is 0 or no rows are held. Separately, the
     * footer locks only once curpage has passed the page count. For example, after page 2 of 2
     * loads, 2 < 2 is false, so the footer stays active until the next load-more raises curpage to
     * 3.
     */
    private void setVisOrInVis(int total_page) {
        if (total_page==0|| mList.size()==0){
            rv_list.setVisibility(View.GONE);
            ll_noting.setVisibility(View.VISIBLE);
        }else {
            rv_list.setVisibility(View.VISIBLE);
            ll_noting.setVisibility(View.GONE);
        }
        if (total_page<curpage){
            //完全加载完成
            if(refreshLayout != null){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * The tag selects both the prompt and the action: 0 deletes by id, 1 cancels by payment_num, 2
     * confirms receipt by id. Any other tag keeps the layout's own text, and OK just closes the
     * dialog. The position is passed on to the presenter, which hands it back to the success
     * callback.
     */
    private void ItemDialog(int position, int id, String payment_num, int tag) {
        final View view = View.inflate(mContext,R.layout.dialog_shouhuo,null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(mContext,0,0,view, R.style.TiShiRoundCornerDialog);
        roundCornerDialog.show();
        // The user must press a button; a touch outside the dialog does not close it.
        roundCornerDialog.setCanceledOnTouchOutside(false);
        Button bt_queding = (Button) view.findViewById(R.id.bt_queding);
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        TextView tv_update = (TextView) view.findViewById(R.id.tv_update);
        if (tag==0){
            tv_update.setText("您是否确认删除订单?");
        }else if (tag==1){
            tv_update.setText("您是否确认取消订单?");
        }else if (tag==2){
            tv_update.setText("您是否确认确认收货?");
        }
        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
                if (tag==0){
                    delete_order(id,position);
                }else if (tag==1){
                    cancel_order(payment_num,position);
                }else if (tag==2){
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

    /**
     * Asks for a refund reason. The dialog closes on OK whether or not the reason is empty, and an
     * empty reason only shows a toast.
     */
    private void showTuiDialog(int position, String order_sn, String payment_num,int tag) {
        final View view = View.inflate(mContext,R.layout.dialog_tuikuan,null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(mContext,0,0,view, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(true);
        EditText et_input = (EditText) view.findViewById(R.id.et_input);
        Button bt_queding = (Button) view.findViewById(R.id.bt_queding);
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);

        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
                if(!TextUtils.isEmpty(et_input.getText().toString())) {
                    roundCornerDialog.dismiss();
                    // Tags 1, 2, 3 and 5 are each sent as the refund state with the entered
                    // reason; any other tag sends nothing.
                    if(tag==1){
                        tuikuan(tag,order_sn,payment_num,et_input.getText().toString());
                    }else if(tag==2){
                        tuikuan(tag,order_sn,payment_num,et_input.getText().toString());
                    }else if(tag==3){
                        tuikuan(tag,order_sn,payment_num,et_input.getText().toString());
                    }
                    else if(tag==5){
                        tuikuan(tag,order_sn,payment_num,et_input.getText().toString());
                    }
                }else {
                    Toast.makeText(mContext,"输入为空，请重新输出",Toast.LENGTH_SHORT).show();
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

    /**
     * Shows a loading dialog and sends the refund. The result comes back in getAllRefundSuccess or
     * one of the refund error callbacks, each of which calls CloseDialog.
     */
    private void tuikuan(int state, String order_sn, String payment_num, String reason) {
        if (allRefundPresenter!=null){
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext,"正在退款...");
            allRefundPresenter.sendAllRefundRequest(state,order_sn,payment_num,reason);
        }
    }

    /**
     * Cancels by payment number; getCancelOrderSuccess then reloads the whole list instead of
     * removing the row.
     */
    private void cancel_order(String payment_num, int position) {
        if (orderCancelPresenter!=null){
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext,"正在取消...");
            orderCancelPresenter.sendCancelOrderRequest(payment_num,position);
        }
    }

    /**
     * Deletes by id; on success getOrderDeleteCodeSuccess removes the row locally without a
     * reload.
     */
    private void delete_order(int id, int position) {
        if (orderDeletePresenter!=null){
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext,"正在删除...");
            orderDeletePresenter.sendOrderDeleteRequest(id,position);
        }
    }

    /**
     * Confirms receipt by id; success reloads page 1.
     */
    private void confirm_order(int id, int position) {
        if (orderConfirmPresenter!=null){
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext,"正在收货...");
            orderConfirmPresenter.sendConfirmOrderRequest(id,position);
        }
    }

    /**
     * Page 1 replaces mList, so rows from before a refresh are dropped, and later pages append.
     * The adapter always gets the whole list. It scrolls to the top only when a visible-tab reload
     * asked for it. Total_page is stored before the placeholder and footer checks, which read it.
     */
    @Override
    public void getOrderListSuccess(String message, int total_page, List<MvpOrdersBean.DataBean.OrderListBean> list,boolean isToScroll) {
        CloseDialog();
        isLoadOk = true;
        isFirstLoad = true;
        isResume = false;
        // Checks curpage rather than the page that was sent, which works because curpage changes
        // only while no load is running.
        if (curpage == 1){
            mList = new ArrayList<>();
        }
        if(list != null && list.size() != 0 && mList != null){
            mList.addAll(list);
        }
        if(orderListAdapter != null){
            orderListAdapter.setData(mList);
            orderListAdapter.notifyDataSetChanged();
        }
        if(isToScroll && rv_list != null){
            rv_list.smoothScrollToPosition(0);
        }
        Total_page = total_page;
        setVisOrInVis(Total_page);
    }

    /**
     * Undoes the page increment made by load-more so the same page is tried again, and curpage
     * never drops below 1. The isLoadOk check limits this to a load that was actually running.
     */
    @Override
    public void ParamOrderListError(String message) {
        CloseDialog();
        if (!isLoadOk && curpage > 1) curpage--;
        isLoadOk = true;
        isFirstLoad = true;
        isResume = false;
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resets the load flags so later loads can run, then sends the user to the login screen.
     */
    @Override
    public void TokenOrderListError(String message) {
        isLoadOk = true;
        isFirstLoad = true;
        isResume = false;
        CloseDialog();
        goToLogin();
    }

    /**
     * Removes the first held row whose id matches, notifies the adapter at the position the
     * presenter passed back, and rebinds the rows after it. Total_page stays the same because
     * nothing is fetched again; removing the last row brings up the placeholder.
     */
    @Override
    public void getOrderDeleteCodeSuccess(String message,int id, int position) {
        CloseDialog();
        Toast.makeText(mContext, "订单删除成功", Toast.LENGTH_SHORT).show();
        if(mList != null && mList.size() != 0){
            Iterator it = mList.iterator();
            while(it.hasNext()){
                MvpOrdersBean.DataBean.OrderListBean  orderListBean = (MvpOrdersBean.DataBean.OrderListBean) it.next();
                if(orderListBean.getId() == id){
                    it.remove();
                    //删除列表的刷新
                    if(orderListAdapter != null) {
                        orderListAdapter.notifyItemRemoved(position);
                        orderListAdapter.notifyItemRangeChanged(position,mList.size()-position);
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
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenOrderDelete(String message) {
        CloseDialog();
        goToLogin();
    }

    /**
     * Reloads from page 1. If a list load is already running, refreshRequest returns early and no
     * reload happens.
     */
    @Override
    public void getCancelOrderSuccess(String str, int position) {
        Toast.makeText(mContext, "订单取消成功", Toast.LENGTH_SHORT).show();
        CloseDialog();
        refreshRequest(false);
    }

    @Override
    public void ParamsCancelOrderError(String message) {
        CloseDialog();
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenCancelOrderError(String message) {
        CloseDialog();
        goToLogin();
    }

    /**
     * The refund state is not used here; any successful refund reloads page 1.
     */
    @Override
    public void getAllRefundSuccess(String message, int state) {
        Toast.makeText(mContext, "订单退款成功", Toast.LENGTH_SHORT).show();
        CloseDialog();
        refreshRequest(false);
    }

    @Override
    public void ParamAllRefundError(String message) {
        CloseDialog();
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenAllRefundError(String message) {
        CloseDialog();
        goToLogin();
    }

    /**
     * Reloads page 1 so the confirmed order's new status comes from the server.
     */
    @Override
    public void getConfirmOrderSuccess(String message, int id) {
        Toast.makeText(mContext, "订单收货成功", Toast.LENGTH_SHORT).show();
        CloseDialog();
        refreshRequest(false);
    }

    @Override
    public void ParamsConfirmOrderError(String message) {
        CloseDialog();
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void TokenConfirmOrderError(String message) {
        CloseDialog();
        goToLogin();
    }

    /**
     * Same rollback and flag reset as ParamOrderListError, but without a toast. It runs as a
     * callback shared by the interfaces this fragment implements.
     */
    @Override
    public void ServerErrors() {
        if (!isLoadOk && curpage > 1) curpage--;
        isLoadOk = true;
        isFirstLoad = true;
        isResume = false;
        CloseDialog();
    }

    /**
     * Handled the same way as ServerErrors.
     */
    @Override
    public void NetWorkError() {
        if (!isLoadOk && curpage > 1) curpage--;
        isLoadOk = true;
        isFirstLoad = true;
        isResume = false;
        CloseDialog();
    }

    /**
     * Stops both the header and footer animations, whichever one is running, then closes the
     * latest loading dialog if it is still showing.
     */
    private void CloseDialog(){
        if(refreshLayout != null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if(mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
    }

    /**
     * Reloads page 1 only after returning from the review or payment screen; getOrderListSuccess
     * clears the flag again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(isResume){
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext,"正在加载...");
            refreshRequest(false);
        }
    }

    /**
     * Each time the tab becomes visible after the first load, page 1 reloads and the list scrolls
     * to the top. isResume is cleared so a following onResume does not send a second request.
     * Before the first load finishes, this does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            if(isFirstLoad){
                mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext,"正在加载...");
                refreshRequest(true);
                isResume = false;
            }
        }
    }

    /**
     * Shows a toast, calls DataClear, then starts the login screen; this fragment itself stays
     * open.
     */
    public void goToLogin() {
        Toast.makeText(mContext, "登陆失效，请重新登陆...", Toast.LENGTH_SHORT).show();
        DataClear.DataClear(mContext);
        startActivity(new Intent(mContext, MvpLoginActivity.class));
    }


    /**
     * Closes any open dialog and refresh animation, then removes this fragment as the callback of
     * each of the five presenters.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CloseDialog();
        if(orderListPresenter != null) {
            orderListPresenter.unOrderListCallBack();
        }
        if(orderDeletePresenter != null) {
            orderDeletePresenter.unOrderDeleteCallBack();
        }
        if(orderCancelPresenter != null) {
            orderCancelPresenter.unCancelOrderCallBack();
        }
        if(allRefundPresenter != null) {
            allRefundPresenter.unAllRefundCallBack();
        }
        if(orderConfirmPresenter != null) {
            orderConfirmPresenter.unConfirmOrderCallBack();
        }
    }
}
