/*
 * Requests one page of orders, filtered by type, and reports the page count and the list to the
 * registered list callback. The refresh flag is captured as final and handed back unchanged on
 * both success paths, so the receiver gets the flag it sent. A reply of 200 whose message is the
 * literal no-data text is reported as success with zero pages and a null list. Results stop once
 * unOrderListCallBack clears the callback.
 */
package com.lannenex.shop.base_order_list.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_order_list.contract.OrderListContract;
import com.lannenex.shop.base_order_list.model.modelbean.MvpOrdersBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListPresenter implements OrderListContract.IOrderListPresenter {

    private static final String TAG = "OrderListPresenter1";
    private Context mContext;
    //接口处理回调
    private OrderListContract.IOrderListCallBack iOrderListCallBack;

    public OrderListPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void sendOrderListRequest(String page, String order_status, final boolean isRresh) {
        Map<String, String> map = new HashMap<>();
        // Null or empty values are left out, so the server applies its own handling for a missing
        // page or type.
        if (!TextUtils.isEmpty(page)) {
            map.put("page", page);
        }
        if (!TextUtils.isEmpty(order_status)) {
            map.put("type", order_status);
        }
        // member_token defaults to "1" when no token is saved.
        map.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/order_list",
                map,
                MvpOrdersBean.class,
                new RetrofitRequest.ResultHandler<MvpOrdersBean>(mContext) {
                    @Override
                    public void onBeforeResult() {
                        //数据请求之前操作
                    }

                    @Override
                    public void onResult(MvpOrdersBean mvpOrdersBean) {
                        int code = mvpOrdersBean.getCode();
                        String msg = mvpOrdersBean.getMsg();
                        if (code == 200) {
                            // With this exact message, the callback gets totalPage 0 and a null
                            // list, so the receiver must accept null.
                            if (("暂无数据").equals(msg)) {
                                if (iOrderListCallBack != null) {
                                    //请求成功 返回 暂无数据
                                    iOrderListCallBack.getOrderListSuccess(msg, 0, null, isRresh);
                                }
                            } else {
                                // This branch relies on getData() being present whenever code is
                                // 200 with any other message.
                                MvpOrdersBean.DataBean data = mvpOrdersBean.getData();
                                int total_page = data.getTotal_page();
                                List<MvpOrdersBean.DataBean.OrderListBean> orderListResp = data.getOrder_list();
                                if (iOrderListCallBack != null) {
                                    iOrderListCallBack.getOrderListSuccess(msg, total_page, orderListResp,isRresh);
                                }
                            }
                        } else if (code == 201) {
                            // 201 goes to the params error and 202 to the token error, each
                            // carrying only the server message; other codes are ignored.
                            if (iOrderListCallBack != null) {
                                iOrderListCallBack.ParamOrderListError(msg);
                            }
                        } else if(code == 202){
                            if (iOrderListCallBack != null) {
                                iOrderListCallBack.TokenOrderListError(msg);
                            }
                        }
                    }

                    @Override
                    public void onNetWorkError() {
                        if (iOrderListCallBack != null) {
                            iOrderListCallBack.NetWorkError();
                        }
                    }

                    @Override
                    public void onAfterFailure() {
                        if (iOrderListCallBack != null) {
                            iOrderListCallBack.ServerErrors();
                        }
                    }
                });
    }

    @Override
    public void setOrderListCallBack(OrderListContract.IOrderListCallBack iOrderListCallBack) {
        this.iOrderListCallBack = iOrderListCallBack;
    }

    /**
     * Setting the field to null silences any reply that is still pending.
     */
    public void unOrderListCallBack() {
        if (iOrderListCallBack != null) {
            iOrderListCallBack = null;
        }
    }
}
