/*
 * Shows the user's orders of every state in a paged, pull-to-refresh RecyclerView and runs each
 * row's actions: detail, delete, cancel, confirm receipt, refund, review and pay. lazyLoad,
 * refreshRequest and load-more all go through sendList, which asks OrderListPresenter for one
 * page. The presenter answers through the callback methods below, which merge the page into mList
 * and hand it to OrderListAdapter. Row actions open a confirmation or refund dialog and then call
 * their own presenter. A successful delete removes the row locally, while cancel, refund and
 * confirm reload from page 1. The isLoadOk flag allows one list request at a time, and every list
 * callback sets it back.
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
 * 我的订单--全部订单
 */
public class MvpAllOrderFragment extends MvpBaseFragment implements OrderListContract.IOrderListCallBack, OrderDeleteContract.OrderDeleteCallBack, CancelOrderContract.ICancelOrderCallBack, AllRefundContract.IAllRefundCallBack, ConfirmOrderContract.IConfirmOrderCallBack {

    private static final String TAG = "MvpAllOrderFragment1";
    /**
     * Passed unchanged as the second argument of every list request this fragment sends.
     */
    private static final String requestType = "1";

    /**
     * Set from getActivity() in both onAttach and onSubViewLoaded, and used for the presenters,
     * dialogs, toasts and intents.
     */
    private Context mContext;
    private RecyclerView rv_list;
    private LinearLayout ll_noting;

    /**
     * curpage is the last page merged into mList, and Total_page is the page count from the last
     * successful response; refreshRequest sets both back to 1.
     */
    private int curpage = 1, Total_page = 1;
    /**
     * Page number of the list request in flight. It is copied into curpage only on success, so a
     * failed load-more leaves curpage where it was.
     */
    private int requestPage = 1;
    /**
     * Rows handed to the adapter: replaced when page 1 arrives, extended by later pages, and
     * trimmed by id after a delete.
     */
    private List<MvpOrdersBean.DataBean.OrderListBean> mList = new ArrayList<>();
    private OrderListPresenter orderListPresenter;
    private OrderListAdapter orderListAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * False from sendList until a list callback returns. While false, sendList and refreshRequest
     * do nothing, so a pull or reload during a load is dropped.
     */
    private boolean isLoadOk = true;
    private OrderDeletePresenter orderDeletePresenter;//删除订单
    private OrderCancelPresenter orderCancelPresenter;//取消订单
    private AllRefundPresenter allRefundPresenter;//退款
    private OrderConfirmPresenter orderConfirmPresenter;//确认收货
    /**
     * Holds only the most recently created loading dialog. Each action overwrites it, and
     * CloseDialog closes whichever one it holds.
     */
    private Dialog mWeiboDialog;

    @Override
    protected View onSubViewLoaded(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        mContext = getActivity();
        return createSuccessView(layoutInflater, viewGroup);
    }

    private View createSuccessView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_new_all_order, viewGroup, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext= getActivity();
    }

    @Override
    public void initView(View view) {
        // The lookups, adapter and layout manager must exist before initEvent, which attaches the
        // decoration and the row listener to them.
        rv_list = view.findViewById(R.id.rv_list);
        ll_noting = view.findViewById(R.id.ll_noting);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(layoutManager);
        orderListAdapter = new OrderListAdapter(mContext);
        rv_list.setAdapter(orderListAdapter);

        initEvent();
    }

    /**
     * Stays false until the first list callback of any kind. Until then, becoming visible does not
     * refresh, and lazyLoad makes the first request.
     */
    private boolean isFirstLoad;

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载...");
        sendList(String.valueOf(curpage), false);
    }


    private void initEvent() {

        // Adds a 30-pixel gap below every row.
        rv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 30;
            }
        });
        // Delete, cancel and confirm all share ItemDialog in modes 0, 1 and 2; the argument a mode
        // does not use is passed as 0 or null.
        orderListAdapter.setOnListItemClickListener(new OrderListAdapter.onListItemClickListener() {
            @Override
            public void onDetail(String order_id) {
                Intent intent = new Intent(mContext, MvpOrderDetailActivity.class);
                Log.d(TAG, "order_id = " + order_id);
                intent.putExtra("order_id", order_id);
                startActivity(intent);
            }

            @Override
            public void onDeleteItem(int position, int id) {
                ItemDialog(position, id, null, 0);
            }

            @Override
            public void onCancelItem(int position, String payment_num1) {
                ItemDialog(position, 0, payment_num1, 1);
            }

            @Override
            public void onConfirmItem(int position, int id) {
                ItemDialog(position, id, null, 2);
            }

            @Override
            public void onEvaluateItem(int listPosition, String goods_id, String goods_image, String payment_num1) {
                Intent intent = new Intent(getContext(), MvpPublishCommentActivity.class);
                intent.putExtra("goods_id", goods_id);
                intent.putExtra("goods_image", goods_image);
                intent.putExtra("payment_num", payment_num1);
                Log.d(TAG, goods_id + " , " + payment_num1);
                // Request code 100; onActivityResult reloads the list only when result code 100
                // comes back with a "refresh" extra of 200.
                startActivityForResult(intent, 100);
            }

            @Override
            public void onGoToPay(int listPosition, String payment_num, String money, String order_sn) {
                // Makes the next onResume, after the payment screen closes, reload the list so the
                // order shows its new state.
                isResume = true;
                Intent intent = new Intent(mContext, MvpPaymentActivity.class);
                intent.putExtra("payment_num", payment_num);
                intent.putExtra("money", money);
                intent.putExtra("order_sn", order_sn);
                startActivity(intent);

            }

            @Override
            public void onRefundItem(int listPosition, String order_sn1, String goods_id, int goods_num) {
                showTuiDialog(listPosition, order_sn1, goods_id, goods_num);
            }
        });

        // Auto load-more fires onLoadMore as the list nears its end, not only on an explicit pull.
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
                // curpage is the last page loaded and advances only when the next page arrives.
                // With Total_page 3 and page 3 loaded, another pull sends nothing and marks the
                // footer as having no more data.
                if (curpage >= Total_page) {
                    setVisOrInVis(Total_page);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    sendList(String.valueOf(curpage + 1), false);
                }
            }
        });
        // Each presenter gets the activity context and this fragment as its callback, and
        // onDestroy unregisters all of them.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code. The "refresh" extra defaults to 0 when absent, so only an
        // explicit 200 triggers a reload from page 1.
        switch (resultCode) {
            case 100:
                int refresh = data.getIntExtra("refresh", 0);
                if (refresh == 200) {
                    refreshRequest(false);
                }
                Log.d(TAG, "requestCode =" + requestCode + ", resultCode = " + resultCode + ", data = " + refresh);
                break;
        }

    }

    /**
     * Set by onGoToPay and cleared by every list callback, so returning from payment reloads once
     * rather than on every resume.
     */
    private boolean isResume = false;

    @Override
    public void onResume() {
        super.onResume();
        if (isResume) {
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载...");
            refreshRequest(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // After the first load, each return to visibility reloads page 1 and scrolls to the top.
        // Clearing isResume keeps a following onResume from asking a second time.
        if (isVisibleToUser && isFirstLoad) {
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载...");
            refreshRequest(true);
            isResume = false;
        }
    }

    /**
     * Resets paging to page 1 and re-enables the load-more footer; isAnim scrolls to the top.
     */
    private void refreshRequest(boolean isAnim) {
        // A pending load makes this a no-op, so paging is not reset under a request that is still
        // running.
        if (!isLoadOk) {
            return;
        }
        // Setting the fields to 1 makes the success handler see requestPage 1 and replace mList,
        // and load-more treats the list as one page until the count returns.
        curpage = 1;
        Total_page = 1;
        sendList(String.valueOf(curpage), isAnim);
        if (refreshLayout != null) {
            // Clears the no-more-data mark a previous last page left on the footer, so load-more
            // works again after a refresh.
            refreshLayout.setNoMoreData(false);
        }
    }

    private void sendList(String curpage, boolean isTwo) {
        // The parameter curpage hides the field of the same name. The request is silently dropped
        // when the presenter is not built yet or a load is pending.
        if (orderListPresenter != null && isLoadOk) {
            orderListPresenter.sendOrderListRequest(curpage, requestType, isTwo);
            // For example, "2" is stored as 2 so getOrderListSuccess knows which page the response
            // belongs to.
            requestPage = Integer.parseInt(curpage);
            isLoadOk = false;
        }
    }

    private void setVisOrInVis(int total_page) {

        // Shows the empty view when the server reports no pages or no rows remain. For example,
        // deleting the only row leaves mList empty and hides the list.
        if (total_page == 0 || mList.size() == 0) {
            rv_list.setVisibility(View.GONE);
            ll_noting.setVisibility(View.VISIBLE);
        } else {
            rv_list.setVisibility(View.VISIBLE);
            ll_noting.setVisibility(View.GONE);

        }

        // For example, a response with total_page 0 while curpage is 1 marks the footer as having
        // no more data; the equal case is handled in onLoadMore.
        if (total_page < curpage) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();//完成加载并标记没有更多数据
            }

        }
    }

    /**
     * isResult picks both the prompt text and the action: 0 deletes by id, 1 cancels by payment
     * number, and 2 confirms receipt by id.
     */
    private void ItemDialog(int position, int id, String payment_num, int isResult) {
        View view = View.inflate(mContext, R.layout.dialog_shouhuo, null);
        RoundCornerDialog roundCornerDialog = new RoundCornerDialog(mContext, 0, 0, view, R.style.TiShiRoundCornerDialog);
        roundCornerDialog.show();
        // Outside taps do not close it, so the user must press one of the two buttons.
        roundCornerDialog.setCanceledOnTouchOutside(false);
        Button bt_queding = view.findViewById(R.id.bt_queding);
        Button bt_cancel = view.findViewById(R.id.bt_cancel);
        TextView tv_update = view.findViewById(R.id.tv_update);

        if (isResult == 0) {
            tv_update.setText("您是否确认删除订单?");
        } else if (isResult == 1) {
            tv_update.setText("您是否确认取消订单?");
        } else if (isResult == 2) {
            tv_update.setText("您是否确认确认收货?");
        }

        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts, and the loading dialog
                // created by the action replaces it on screen.
                roundCornerDialog.dismiss();
                if (isResult == 0) {
                    delete_order(id, position);
                } else if (isResult == 1) {
                    cancel_order(payment_num, position);
                } else if (isResult == 2) {

                    confirm_order(id, position);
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
     * Refund dialog with a free-text field; the text is sent with the order number, goods id and
     * goodsNum. A tap outside closes it without sending anything.
     */
    private void showTuiDialog(int listPosition, String orderSn1, String goods_id, int goodsNum) {
        View view = View.inflate(mContext, R.layout.dialog_tuikuan, null);
        RoundCornerDialog roundCornerDialog = new RoundCornerDialog(mContext, 0, 0, view, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(true);
        EditText et_input = view.findViewById(R.id.et_input);
        Button bt_queding = view.findViewById(R.id.bt_queding);
        Button bt_cancel = view.findViewById(R.id.bt_cancel);
        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is already closed when the input is checked, so an empty entry shows
                // only the toast and the dialog must be opened again.
                roundCornerDialog.dismiss();

                if (!TextUtils.isEmpty(et_input.getText().toString())) {
                    roundCornerDialog.dismiss();
                    // A request goes out only for goodsNum 1, 2, 3 or 5, and each sends goodsNum
                    // itself; any other value closes the dialog and sends nothing.
                    if (goodsNum == 1) {
                        tuikuan(goodsNum, orderSn1, goods_id, et_input.getText().toString());
                    } else if (goodsNum == 2) {
                        tuikuan(goodsNum, orderSn1, goods_id, et_input.getText().toString());
                    } else if (goodsNum == 3) {
                        tuikuan(goodsNum, orderSn1, goods_id, et_input.getText().toString());
                    } else if (goodsNum == 5) {
                        tuikuan(goodsNum, orderSn1, goods_id, et_input.getText().toString());
                    }
                } else {
                    Toast.makeText(mContext, "输入为空，请重新输出", Toast.LENGTH_SHORT).show();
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
     * goodsNum from the dialog arrives here as order_state and is forwarded unchanged, after a
     * loading dialog is created.
     */
    private void tuikuan(int order_state, String order_sn, String goods_id, String etGetText) {
        if (allRefundPresenter != null) {
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在退款...");
            allRefundPresenter.sendAllRefundRequest(order_state, order_sn, goods_id, etGetText);
        }
    }

    /**
     * The row position goes to the presenter with the payment number, and the success handler
     * reloads from page 1 rather than using it.
     */
    private void cancel_order(String payment_num, int position) {
        if (orderCancelPresenter != null) {
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在取消...");
            orderCancelPresenter.sendCancelOrderRequest(payment_num, position);
        }
    }

    /**
     * Sends the order id and row position. getOrderDeleteCodeSuccess receives an id and position
     * and removes the row locally.
     */
    private void delete_order(int id, int position) {
        if (orderDeletePresenter != null) {
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在删除...");
            orderDeletePresenter.sendOrderDeleteRequest(id, position);
        }
    }

    /**
     * Creates the loading dialog before the request so getConfirmOrderSuccess and the error
     * callbacks have one to close.
     */
    private void confirm_order(int id, int position) {
        if (orderConfirmPresenter != null) {
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在收货...");
            orderConfirmPresenter.sendConfirmOrderRequest(id, position);
        }
    }



    @Override
    public void getOrderListSuccess(String getMsg, int total_page, List<MvpOrdersBean.DataBean.OrderListBean> list, boolean isTop) {

        // Ends the header or footer animation whichever started the load, and closes the loading
        // dialog.
        CloseDialog();

        isLoadOk = true;
        isFirstLoad = true;
        isResume = false;
        // Page 1 swaps in a fresh list, so a refresh drops the old rows; later pages append to it.
        // curpage is first set to the page that was requested.
        curpage = requestPage;
        if (curpage == 1) {
            mList = new ArrayList<>();
        }

        // A null or empty page adds nothing. On page 1 that leaves mList empty, so setVisOrInVis
        // shows the empty view.
        if (list != null && !(list.size() == 0) && mList != null) {
            mList.addAll(list);
        }

        if (orderListAdapter != null) {
            // A full notify is needed because page 1 hands the adapter a new list object.
            orderListAdapter.setData(mList);
            orderListAdapter.notifyDataSetChanged();
        }
        if (isTop) {
            if (rv_list != null) {
                rv_list.smoothScrollToPosition(0);
            }
        }
        // Stored after the merge so that setVisOrInVis and the next onLoadMore compare against the
        // server count. For example, page 2 of 2 sets curpage 2 and Total_page 2, so the next pull
        // marks no more data.
        Total_page = total_page;
        setVisOrInVis(total_page);
    }

    @Override
    public void ParamOrderListError(String getMsg) {
        CloseDialog();
        isLoadOk = true;
        isFirstLoad = true;
        isResume = false;
        Toast.makeText(mContext, getMsg, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void TokenOrderListError(String getMsg) {
        isLoadOk = true;
        isFirstLoad = true;
        isResume = false;
        CloseDialog();
        goToLogin();
    }

    @Override
    public void getOrderDeleteCodeSuccess(String getMsg, int id, int position) {
        CloseDialog();
        Toast.makeText(mContext, "订单删除成功", Toast.LENGTH_SHORT).show();

        if (mList != null && !(mList.size() == 0)) {
            Iterator<MvpOrdersBean.DataBean.OrderListBean> it = mList.iterator();
            while (it.hasNext()) {
                MvpOrdersBean.DataBean.OrderListBean next = it.next();
                if (next.getId() == id) {
                    it.remove();
                    if (orderListAdapter != null) {
                        orderListAdapter.notifyItemRemoved(position);
                        // Rebinds the rows after the removed one. For example, with 5 rows and
                        // position 1 removed, mList has 4 rows and the call covers 3 of them
                        // starting at position 1.
                        orderListAdapter.notifyItemRangeChanged(position, mList.size() - position);
                        setVisOrInVis(Total_page);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void ParamsOrderDeleteError(String getMsg) {
        CloseDialog();
        Toast.makeText(mContext, getMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenOrderDelete(String getMsg) {
        CloseDialog();
        goToLogin();
    }

    @Override
    public void getCancelOrderSuccess(String getMsg, int code) {
        Toast.makeText(mContext, "订单取消成功", Toast.LENGTH_SHORT).show();
        CloseDialog();
        refreshRequest(false);
    }

    @Override
    public void ParamsCancelOrderError(String getMsg) {
        CloseDialog();
        Toast.makeText(mContext, getMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenCancelOrderError(String getMsg) {
        CloseDialog();
        goToLogin();
    }

    @Override
    public void getAllRefundSuccess(String getMsg, int code) {
        Toast.makeText(mContext, "订单退款成功", Toast.LENGTH_SHORT).show();
        CloseDialog();
        refreshRequest(false);
    }

    @Override
    public void ParamAllRefundError(String getMsg) {
        CloseDialog();
        Toast.makeText(mContext, getMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenAllRefundError(String getMsg) {
        CloseDialog();
        goToLogin();
    }

    @Override
    public void getConfirmOrderSuccess(String getMsg, int code) {
        Toast.makeText(mContext, "订单收货成功", Toast.LENGTH_SHORT).show();
        CloseDialog();
        refreshRequest(false);
    }

    @Override
    public void ParamsConfirmOrderError(String getMsg) {
        CloseDialog();
        Toast.makeText(mContext, getMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenConfirmOrderError(String getMsg) {
        CloseDialog();
        goToLogin();
    }

    @Override
    public void ServerErrors() {
        isLoadOk = true;
        isFirstLoad = true;
        isResume = false;
        CloseDialog();
    }

    @Override
    public void NetWorkError() {
        isLoadOk = true;
        isFirstLoad = true;
        isResume = false;
        CloseDialog();
    }

    /**
     * Finishes both refresh and load-more, since the caller may not know which one started the
     * request. The loading dialog is closed only while it is showing.
     */
    private void CloseDialog() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
    }


    /**
     * Used by every token-error callback: shows a toast, passes the context to DataClear, and
     * starts the login activity.
     */
    public void goToLogin() {
        Toast.makeText(mContext, "登陆失效，请重新登陆...", Toast.LENGTH_SHORT).show();
        DataClear.DataClear(mContext);
        startActivity(new Intent(mContext, MvpLoginActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
