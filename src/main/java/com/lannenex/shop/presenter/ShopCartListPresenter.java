/*
 * Fetches the member's shopping cart and turns the server's four delivery sections into one list
 * of labelled groups for the view. sendShopCartListRequest posts the stored token and, when set,
 * the global address. The anonymous result handler reads the response code: on success it copies
 * each non-empty section into ShopCarBean groups and hands them to the registered callback, and on
 * other outcomes it calls the matching error method. The only shared state is the callback field.
 * It must be set through ShopCartListCallBack before a response arrives, and
 * unShopCartListCallBack clears it so later responses are dropped.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.bean.mvpBean.ShapCarResult;
import com.lannenex.shop.bean.mvpBean.ShopCarBean;
import com.lannenex.shop.contract.ShopCartListContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCartListPresenter implements ShopCartListContract.IShopCartListPresenter {
    private Context mContext;
    /**
     * Listener for every outcome. It is null until registered and again after
     * unShopCartListCallBack, and each handler path checks it, so a response that arrives after
     * clearing produces no call.
     */
    private ShopCartListContract.IShopCartListCallBack iShopCartListCallBack;
    private static final String TAG = "ShopCartListPresenter1";
    public ShopCartListPresenter(Context context){
        this.mContext = context;
    }
    /**
     * Builds the POST parameters and sends the request to the fixed cart-list endpoint; the result
     * reaches the callback later through the handler methods, not as a return value.
     */
    @Override
    public void sendShopCartListRequest(String url) {
        Map<String,String> param = new HashMap<>();
        // Token read from preferences, with "1" passed as the fallback argument.
        param.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));
        // The address key is added only for a non-empty value, so a null or empty address leaves
        // it out of the request entirely.
        if(!TextUtils.isEmpty(MyApplication.getAddress()))
            param.put("address", MyApplication.getAddress());
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/member_cart_list", param, ShapCarResult.class, new RetrofitRequest.ResultHandler<ShapCarResult>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(ShapCarResult result) {
                int code = result.getCode();
                String msg = result.getMsg();
                // Codes are handled as 200 success, 201 parameter error and 202 token error; any
                // other code produces no callback at all.
                if(200 == code){
                    if(iShopCartListCallBack != null){
                        // A 200 with the "no data yet" message means an empty cart and is reported
                        // as null for both arguments, not as an empty list, so the view must
                        // handle nulls.
                        if("暂无数据".equals(msg)){
                            iShopCartListCallBack.getShopCartListSuccess(null,null);
                        }else{
                            // One group is added per non-empty section in a fixed order: today,
                            // today_send, not_send, invalid. For example, 2 today items and 1
                            // invalid item give two groups of sizes 2 and 1; if all sections are
                            // empty, an empty list is passed.
                            List<ShopCarBean.DataBean> dataBeanList = new ArrayList<>();
                            // Data is assumed present whenever the message is not the no-data
                            // text.
                            ShapCarResult.DataBean dataBean = result.getData();
                            List<ShapCarResult.DataBean.TodayBean> todayBeanList = dataBean.getToday();
                            if(todayBeanList != null && todayBeanList.size() > 0) {
                                List<ShopCarBean.DataBean.DayBean> dayBeanList = new ArrayList<>();
                                ShopCarBean.DataBean today = new ShopCarBean.DataBean();
                                // Each server item is copied field by field into the common
                                // DayBean type, so the view deals with a single item class
                                // whatever the section.
                                for(ShapCarResult.DataBean.TodayBean todayBean : todayBeanList){
                                    ShopCarBean.DataBean.DayBean dayBean = new ShopCarBean.DataBean.DayBean();
                                    dayBean.setCart_id(todayBean.getCart_id());
                                    dayBean.setGoods_id(todayBean.getGoods_id());
                                    dayBean.setGoods_image(todayBean.getGoods_image());
                                    dayBean.setFreight(todayBean.getFreight());
                                    dayBean.setGoods_name(todayBean.getGoods_name());
                                    // Only the text before the first dot is kept, e.g. "3.00"
                                    // becomes "3". The value must contain a dot; otherwise indexOf
                                    // returns -1 and substring throws.
                                    dayBean.setGoods_num(todayBean.getGoods_num().substring(0,todayBean.getGoods_num().indexOf(".")));
                                    dayBean.setGoods_price(todayBean.getGoods_price());
                                    dayBean.setTotal_price(todayBean.getTotal_price());
                                    dayBean.setSpecification(todayBean.getSpecification());
                                    dayBeanList.add(dayBean);
                                }
                                // Group header meaning "delivered within 24 hours".
                                today.setName("24小时内送达");
                                today.setDay(dayBeanList);
                                dataBeanList.add(today);
                            }
                            List<ShapCarResult.DataBean.TodaySendBean> sendBeanList = dataBean.getToday_send();
                            // Same conversion for the section labelled "shipped within 24 hours".
                            if(sendBeanList != null && sendBeanList.size() > 0){
                                ShopCarBean.DataBean todaySent = new ShopCarBean.DataBean();
                                List<ShopCarBean.DataBean.DayBean> dayBeanList = new ArrayList<>();
                                for(ShapCarResult.DataBean.TodaySendBean sendBean : sendBeanList){
                                    ShopCarBean.DataBean.DayBean dayBean = new ShopCarBean.DataBean.DayBean();
                                    dayBean.setCart_id(sendBean.getCart_id());
                                    dayBean.setGoods_id(sendBean.getGoods_id());
                                    dayBean.setGoods_image(sendBean.getGoods_image());
                                    dayBean.setFreight(sendBean.getFreight());
                                    dayBean.setGoods_name(sendBean.getGoods_name());
                                    // Same integer-part cut as the today section.
                                    dayBean.setGoods_num(sendBean.getGoods_num().substring(0,sendBean.getGoods_num().indexOf(".")));
                                    dayBean.setGoods_price(sendBean.getGoods_price());
                                    dayBean.setTotal_price(sendBean.getTotal_price());
                                    dayBean.setSpecification(sendBean.getSpecification());
                                    dayBeanList.add(dayBean);
                                }
                                todaySent.setName("24小时内发货");
                                todaySent.setDay(dayBeanList);
                                dataBeanList.add(todaySent);

                            }
                            List<ShapCarResult.DataBean.NotSendBean> notSendBeans = dataBean.getNot_send();
                            // Same conversion for items that cannot be delivered.
                            if(notSendBeans != null && notSendBeans.size() > 0){
                                ShopCarBean.DataBean not_send = new ShopCarBean.DataBean();
                                List<ShopCarBean.DataBean.DayBean> dayBeanList = new ArrayList<>();
                                for(ShapCarResult.DataBean.NotSendBean notSendBean : notSendBeans){
                                    ShopCarBean.DataBean.DayBean dayBean = new ShopCarBean.DataBean.DayBean();
                                    dayBean.setCart_id(notSendBean.getCart_id());
                                    dayBean.setGoods_id(notSendBean.getGoods_id());
                                    dayBean.setGoods_image(notSendBean.getGoods_image());
                                    dayBean.setFreight(notSendBean.getFreight());
                                    dayBean.setGoods_name(notSendBean.getGoods_name());
                                    dayBean.setGoods_num(notSendBean.getGoods_num().substring(0,notSendBean.getGoods_num().indexOf(".")));
                                    dayBean.setGoods_price(notSendBean.getGoods_price());
                                    dayBean.setTotal_price(notSendBean.getTotal_price());
                                    dayBean.setSpecification(notSendBean.getSpecification());
                                    dayBeanList.add(dayBean);
                                }
                                not_send.setName("无法送达");
                                not_send.setDay(dayBeanList);
                                dataBeanList.add(not_send);
                            }
                            // Same conversion for items that are sold out or taken off sale,
                            // always placed last.
                            List<ShapCarResult.DataBean.InvalidBean> invalidBeans = dataBean.getInvalid();
                            if(invalidBeans != null && invalidBeans.size()>0){
                                ShopCarBean.DataBean invalid = new ShopCarBean.DataBean();
                                List<ShopCarBean.DataBean.DayBean> dayBeanList = new ArrayList<>();
                                for(ShapCarResult.DataBean.InvalidBean invalidBean : invalidBeans){
                                    ShopCarBean.DataBean.DayBean dayBean = new ShopCarBean.DataBean.DayBean();
                                    dayBean.setCart_id(invalidBean.getCart_id());
                                    dayBean.setGoods_id(invalidBean.getGoods_id());
                                    dayBean.setGoods_image(invalidBean.getGoods_image());
                                    dayBean.setFreight(invalidBean.getFreight());
                                    dayBean.setGoods_name(invalidBean.getGoods_name());
                                    dayBean.setGoods_num(invalidBean.getGoods_num().substring(0,invalidBean.getGoods_num().indexOf(".")));
                                    dayBean.setGoods_price(invalidBean.getGoods_price());
                                    dayBean.setTotal_price(invalidBean.getTotal_price());
                                    dayBean.setSpecification(invalidBean.getSpecification());
                                    dayBeanList.add(dayBean);
                                }
                                invalid.setName("已售罄/已下架");
                                invalid.setDay(dayBeanList);
                                dataBeanList.add(invalid);
                            }
                            // The full field is passed through unchanged as the first callback
                            // argument, alongside the groups.
                            String fullMail = dataBean.getFull();
                            iShopCartListCallBack.getShopCartListSuccess(fullMail,dataBeanList);
                        }
                    }
                }else if(201 == code){
                    // Code 201 forwards the server message as a parameter error.
                    if(iShopCartListCallBack != null){
                        iShopCartListCallBack.ParamShopCartListError(msg);
                    }
                }else if(202 == code){
                    // Code 202 forwards the server message as a token error.
                    if(iShopCartListCallBack != null)
                        iShopCartListCallBack.TokenShopCartListError(msg);
                }
            }

            @Override
            public void onNetWorkError() {
                // Network failures go to NetWorkError with no message.
                if(iShopCartListCallBack != null)
                    iShopCartListCallBack.NetWorkError();
            }

            @Override
            public void onAfterFailure() {
                // Failures reported through onAfterFailure map to ServerErrors.
                if(iShopCartListCallBack != null)
                    iShopCartListCallBack.ServerErrors();
            }
        });

    }

    /**
     * Registers the listener and replaces any earlier one; responses arriving before this call are
     * lost.
     */
    @Override
    public void ShopCartListCallBack(ShopCartListContract.IShopCartListCallBack iShopCartListCallBack) {
        this.iShopCartListCallBack = iShopCartListCallBack;
    }

    /**
     * Drops the listener so responses still in flight are ignored; the presenter keeps its
     * Context.
     */
    public void unShopCartListCallBack(){
        if(iShopCartListCallBack != null){
            iShopCartListCallBack = null;
        }
    }
}
