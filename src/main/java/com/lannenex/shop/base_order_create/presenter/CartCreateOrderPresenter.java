/*
 * Loads the order-confirmation data. sendCartCreateOrderRequest builds a POST map from the stored
 * token and whichever arguments are non-empty, picks the cart or single-goods URL by type, and
 * sends it through RetrofitRequest. On code 200 the handler regroups the response's four item
 * lists into display groups of CreateOrderBean.DataBean and copies the totals into a
 * CreateOrderElseBean. It then hands both, with the address, to the registered callback. Codes 201
 * and 202 go to the error callbacks. The callback field is shared state: set it before sending and
 * clear it with unCartCreateOrderCallBack when the view goes away.
 */
package com.lannenex.shop.base_order_create.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannenex.shop.base_order_create.contract.CartCreateOrderContract;
import com.lannenex.shop.base_order_create.model.modelbean.CreateOrderBean;
import com.lannenex.shop.base_order_create.model.modelbean.CreateOrderElseBean;
import com.lannenex.shop.base_order_create.model.modelbean.CreateOrderListBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartCreateOrderPresenter implements CartCreateOrderContract.CartCreateOrderPresenter {


    private static final String TAG = "Retrofit";
    /**
     * Used for the token lookup, where only its application context is read, and passed to
     * ResultHandler.
     */
    private Context mContext;

    /**
     * Null until setCartCreateOrderCallBack runs, and null again after unCartCreateOrderCallBack.
     * Every response path checks it, so a reply that arrives with no view attached is dropped
     * silently.
     */
    private CartCreateOrderContract.ICartCreateOrderCallBack iCartCreateOrderCallBack;

    public CartCreateOrderPresenter(Context context) {
        mContext = context;
    }

    /**
     * Null or empty arguments are left out of the map rather than sent blank. type decides both
     * the URL and the id key. For example, type "cart" with ids "12" sends cart_ids=12. Any other
     * type, null included, sends goods_id=12 and may also send goods_num. goods_num is never sent
     * on the cart path.
     */
    @Override
    public void sendCartCreateOrderRequest(String type, String ids, String goods_num,
                                           String address, String address_id, String voucherId) {
        // 请求携带的参数
        Map<String, String> params = new HashMap<>();
        // "1" is the fallback handed to PrefUtils when no "token" preference is stored, so
        // member_token is present in every request map.
        String token = PrefUtils.getString(mContext.getApplicationContext(),"token",
                "1");
        // 必填
        params.put("member_token", token);
        // Put before the branch, so the voucher id reaches both URLs; the single-goods branch
        // relies on this put alone.
        if (!TextUtils.isEmpty(voucherId)) {
            params.put("member_voucher_id", voucherId);
        }

        // 告诉请求哪个数据
        String url;
        // Calling "cart".equals(type) instead of type.equals keeps a null type from throwing; a
        // null type falls through to the single-goods branch.
        if ("cart".equals(type)) {
            url = "https://api.shop.example/home/api/create_order";
            if (!TextUtils.isEmpty(ids)) {
                params.put("cart_ids", ids);
            }
            if (!TextUtils.isEmpty(address)) {
                params.put("address", address);
            }
            if (!TextUtils.isEmpty(address_id)) {
                params.put("address_id", address_id);
            }
            if (!TextUtils.isEmpty(voucherId)) {
                params.put("member_voucher_id", voucherId);
            }
        } else {
            // This path keys ids as goods_id and is the only one that sends goods_num. It sends no
            // voucher put of its own beyond the shared one above.
            url = "https://api.shop.example/home/api/detail_create_order";
            if (!TextUtils.isEmpty(ids)) {
                params.put("goods_id", ids);
            }
            if (!TextUtils.isEmpty(goods_num)) {
                params.put("goods_num", goods_num);
            }
            if (!TextUtils.isEmpty(address)) {
                params.put("address", address);
            }
            if (!TextUtils.isEmpty(address_id)) {
                params.put("address_id", address_id);
            }
        }

        // 使用RetrofitRequest
        RetrofitRequest.sendPostRequest(url,
                params, CreateOrderListBean.class,
                new RetrofitRequest.ResultHandler<CreateOrderListBean>(mContext) {
            // Left empty: nothing is shown or reset before the result is delivered.
            @Override
            public void onBeforeResult() {
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onResult(CreateOrderListBean result) {
                // 数据访问成功
                int code = result.getCode();
                String msg = result.getMsg();

                // Only 200, 201 and 202 are handled. Any other code reaches no callback, so the
                // view gets no signal for it.
                if (code == 200) {
                    CreateOrderListBean.DataBean dataBean = result.getData();
                    CreateOrderListBean.DataBean.ShowAddressBean address = dataBean.getShow_address();
                    Log.d(TAG, "data = " + dataBean.toString());
                    // Groups are appended in a fixed order: today, today_send, not_send, invalid.
                    // A null or empty source list adds no group, so indexes shift. For example,
                    // with 2 today items and 1 invalid item, the list holds two groups: today at
                    // index 0 with 2 DayBeans and invalid at index 1 with 1.
                    List<CreateOrderBean.DataBean> list = new ArrayList<>();

                    List<CreateOrderListBean.DataBean.TodayBean> today = dataBean.getToday();
                    if (today != null && today.size() != 0) {
                        CreateOrderBean.DataBean beanToday = new CreateOrderBean.DataBean();
                        List<CreateOrderBean.DataBean.DayBean> dayBeanList = new ArrayList<>();
                        for (CreateOrderListBean.DataBean.TodayBean todayBean : today) {
                            CreateOrderBean.DataBean.DayBean dayBean = new CreateOrderBean.DataBean.DayBean();
                            dayBean.setCart_id(todayBean.getCart_id());
                            dayBean.setGoods_id(todayBean.getGoods_id());
                            dayBean.setGoods_price(todayBean.getGoods_price());
                            dayBean.setApp_discount_price(todayBean.getApp_discount_price());
                            dayBean.setShow_good_price(todayBean.getShow_good_price());
                            dayBean.setGoods_name(todayBean.getGoods_name());
                            dayBean.setGoods_image(todayBean.getGoods_image());
                            dayBean.setGoods_num(todayBean.getGoods_num());
                            dayBean.setStatus(todayBean.getStatus());
                            dayBean.setFreight(todayBean.getFreight());
                            dayBean.setTotal_price(todayBean.getTotal_price());
                            // Each item copies its group's time from the top-level DataBean, so
                            // every DayBean in a group has the same day_time as that group's date.
                            dayBean.setDay_time(dataBean.getToday_time());
                            // True for the today and today_send groups and false for not_send and
                            // invalid, so each item carries its group's flag without a lookup back
                            // to the group.
                            dayBean.setImageColor(true);
                            dayBeanList.add(dayBean);
                        }
                        beanToday.setDate(dataBean.getToday_time());
                        // The group title is a fixed label chosen here, not read from the
                        // response. Each of the four groups gets its own label.
                        beanToday.setName("24小时内送达");
                        beanToday.setDayBeans(dayBeanList);
                        list.add(beanToday);
                    }

                    List<CreateOrderListBean.DataBean.TodaySendBean> todaySend = dataBean.getToday_send();
                    // Same field copy as the today loop; only the source type, the time field and
                    // the label differ.
                    if (todaySend != null && todaySend.size() != 0) {
                        CreateOrderBean.DataBean beanTodaySend = new CreateOrderBean.DataBean();
                        List<CreateOrderBean.DataBean.DayBean> dayBeanList = new ArrayList<>();
                        for (CreateOrderListBean.DataBean.TodaySendBean todaySendBean : todaySend) {
                            CreateOrderBean.DataBean.DayBean dayBean = new CreateOrderBean.DataBean.DayBean();
                            dayBean.setCart_id(todaySendBean.getCart_id());
                            dayBean.setGoods_id(todaySendBean.getGoods_id());
                            dayBean.setGoods_price(todaySendBean.getGoods_price());
                            dayBean.setApp_discount_price(todaySendBean.getApp_discount_price());
                            dayBean.setShow_good_price(todaySendBean.getShow_good_price());
                            dayBean.setGoods_name(todaySendBean.getGoods_name());
                            dayBean.setGoods_image(todaySendBean.getGoods_image());
                            dayBean.setGoods_num(todaySendBean.getGoods_num());
                            dayBean.setStatus(todaySendBean.getStatus());
                            dayBean.setFreight(todaySendBean.getFreight());
                            dayBean.setTotal_price(todaySendBean.getTotal_price());
                            dayBean.setDay_time(dataBean.getToday_send_time());
                            dayBean.setImageColor(true);
                            dayBeanList.add(dayBean);
                        }
                        beanTodaySend.setDate(dataBean.getToday_send_time());
                        beanTodaySend.setName("24小时内发货");
                        beanTodaySend.setDayBeans(dayBeanList);
                        list.add(beanTodaySend);
                    }

                    List<CreateOrderListBean.DataBean.NotSendBean> notSend = dataBean.getNot_send();
                    // Same copy again, but imageColor is false from here on, which marks these
                    // items apart from the two groups above.
                    if (notSend != null && notSend.size() != 0) {
                        CreateOrderBean.DataBean beanNotSend = new CreateOrderBean.DataBean();
                        List<CreateOrderBean.DataBean.DayBean> dayBeanList = new ArrayList<>();
                        for (CreateOrderListBean.DataBean.NotSendBean notSendBean : notSend) {
                            CreateOrderBean.DataBean.DayBean dayBean = new CreateOrderBean.DataBean.DayBean();
                            dayBean.setCart_id(notSendBean.getCart_id());
                            dayBean.setGoods_id(notSendBean.getGoods_id());
                            dayBean.setGoods_price(notSendBean.getGoods_price());
                            dayBean.setApp_discount_price(notSendBean.getApp_discount_price());
                            dayBean.setGoods_name(notSendBean.getGoods_name());
                            dayBean.setShow_good_price(notSendBean.getShow_good_price());
                            dayBean.setGoods_image(notSendBean.getGoods_image());
                            dayBean.setGoods_num(notSendBean.getGoods_num());
                            dayBean.setStatus(notSendBean.getStatus());
                            dayBean.setFreight(notSendBean.getFreight());
                            dayBean.setTotal_price(notSendBean.getTotal_price());
                            dayBean.setDay_time(dataBean.getNot_send_time());
                            dayBean.setImageColor(false);
                            dayBeanList.add(dayBean);
                        }
                        beanNotSend.setDate(dataBean.getNot_send_time());
                        beanNotSend.setName("无法送达");
                        beanNotSend.setDayBeans(dayBeanList);
                        list.add(beanNotSend);
                    }

                    List<CreateOrderListBean.DataBean.InvalidBean> invalidBean = dataBean.getInvalid();
                    // Last group, built like not_send with imageColor false and its own time field
                    // and label.
                    if (invalidBean != null && invalidBean.size() != 0) {
                        CreateOrderBean.DataBean beanInvalid = new CreateOrderBean.DataBean();
                        List<CreateOrderBean.DataBean.DayBean> dayBeanList = new ArrayList<>();
                        for (CreateOrderListBean.DataBean.InvalidBean invalidBean1 : invalidBean) {
                            CreateOrderBean.DataBean.DayBean dayBean = new CreateOrderBean.DataBean.DayBean();
                            dayBean.setCart_id(invalidBean1.getCart_id());
                            dayBean.setGoods_id(invalidBean1.getGoods_id());
                            dayBean.setGoods_price(invalidBean1.getGoods_price());
                            dayBean.setApp_discount_price(invalidBean1.getApp_discount_price());
                            dayBean.setShow_good_price(invalidBean1.getShow_good_price());
                            dayBean.setGoods_name(invalidBean1.getGoods_name());
                            dayBean.setGoods_image(invalidBean1.getGoods_image());
                            dayBean.setGoods_num(invalidBean1.getGoods_num());
                            dayBean.setStatus(invalidBean1.getStatus());
                            dayBean.setFreight(invalidBean1.getFreight());
                            dayBean.setTotal_price(invalidBean1.getTotal_price());
                            dayBean.setDay_time(dataBean.getInvalid_time());
                            dayBean.setImageColor(false);
                            dayBeanList.add(dayBean);
                        }
                        beanInvalid.setDate(dataBean.getInvalid_time());
                        beanInvalid.setName("已售罄/已下架");
                        beanInvalid.setDayBeans(dayBeanList);
                        list.add(beanInvalid);
                    }

                    // Totals are copied as returned, with no recalculation, so the values shown
                    // match the server's figures exactly.
                    CreateOrderElseBean elseBean = new CreateOrderElseBean();
                    elseBean.setGoods_price(dataBean.getGoods_price());
                    elseBean.setIf_has_voucher(dataBean.getIf_has_voucher());
                    elseBean.setIs_vip(dataBean.getIs_vip());
                    elseBean.setJisuan(dataBean.getJisuan());
                    elseBean.setSpecial_price(dataBean.getSpecial_price());
                    elseBean.setTotal_fee(dataBean.getTotal_fee());
                    elseBean.setTotal_price(dataBean.getTotal_price());
                    elseBean.setVoucher_price(dataBean.getVoucher_price());

                    // Checked only after all groups are built, so the mapping work still runs when
                    // the view has already detached; only the delivery is skipped.
                    if (iCartCreateOrderCallBack != null) {
                        iCartCreateOrderCallBack.getCartCreateOrderSuccess(msg, address, list, elseBean);
                    }
                } else if (code == 201) {
                    // 201 goes to ParamCartCreateOrderError and 202 to TokenCartCreateOrderError,
                    // each with the server's msg unchanged and no data.
                    if (iCartCreateOrderCallBack != null) {
                        iCartCreateOrderCallBack.ParamCartCreateOrderError(msg);
                    }
                } else if (code == 202) {
                    if (iCartCreateOrderCallBack != null) {
                        iCartCreateOrderCallBack.TokenCartCreateOrderError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                // Transport and server failures map to BaseCallBack's NetWorkError and
                // ServerErrors. Unlike the 201/202 branches, these forward no message.
                if (iCartCreateOrderCallBack != null) {
                    iCartCreateOrderCallBack.NetWorkError();
                }
            }
            @Override
            public void onAfterFailure() {
                if (iCartCreateOrderCallBack != null) {
                    iCartCreateOrderCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setCartCreateOrderCallBack(CartCreateOrderContract.ICartCreateOrderCallBack cartCreateOrderCallBack) {
        // Replaces any earlier callback, so only the most recently set view receives results.
        iCartCreateOrderCallBack = cartCreateOrderCallBack;
    }

    /**
     * Call this when the view is destroyed so later replies hit the null checks and are dropped.
     * mContext is still held after this.
     */
    public void unCartCreateOrderCallBack() {
        if (iCartCreateOrderCallBack != null) {
            iCartCreateOrderCallBack = null;
        }
    }
}
