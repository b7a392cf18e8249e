/*
 * Posts a gift-card redemption request and reshapes the reply into CreateOrderBean structures, so
 * the callback receives the same date-grouped goods list and totals bean used for ordinary order
 * creation. The caller registers the callback before sending and can remove it afterwards. The
 * nullable callback field is the only state shared with the reply handler. On success, the single
 * gift detail becomes one date group that holds one goods line, and its price also serves as the
 * order total.
 */
package com.lannenex.shop.base_order_create.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannenex.shop.base_order_create.contract.CartGiftOrderContract;
import com.lannenex.shop.base_order_create.model.modelbean.CreateGiftOrderBean;
import com.lannenex.shop.base_order_create.model.modelbean.CreateOrderBean;
import com.lannenex.shop.base_order_create.model.modelbean.CreateOrderElseBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateGiftOrderPresenter implements CartGiftOrderContract.CartCreateOrderPresenter {
    private static final String TAG = "CreateGiftOrderPresenter1";
    private Context mContext;
    private CartGiftOrderContract.ICartGiftOrderCallBack iCartGiftOrderCallBack ;

    public CreateGiftOrderPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void sendCartGiftOrderRequest(String card_number, String address, String address_id) {
        // The token is read at call time, with a fixed fallback when none is stored, as in the
        // other order presenters.
        String tokens = PrefUtils.getString(mContext.getApplicationContext(), "token", "1");
        Map<String, String> steamsMap = new HashMap<>();
        steamsMap.put("member_token", tokens);

       // card_number, address and address_id are each sent only when non-empty, while member_token
       // is always present.
       if (!TextUtils.isEmpty(card_number)) {
           steamsMap.put("card_number", card_number);
        }

        if (!TextUtils.isEmpty(address)) {
            steamsMap.put("address", address);

        }

        if (!TextUtils.isEmpty(address_id)) {
            steamsMap.put("address_id", address_id);
        }
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/member_use_gift", steamsMap, CreateGiftOrderBean.class, new RetrofitRequest.ResultHandler<CreateGiftOrderBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @SuppressLint("LongLogTag")
            @Override
            public void onResult(CreateGiftOrderBean cartGiftOrderBean) {
                int code = cartGiftOrderBean.getCode();
                String msg = cartGiftOrderBean.getMsg();

                if (code == 200) {
                    CreateGiftOrderBean.DataBean data = cartGiftOrderBean.getData();

                    // A 200 reply with no data object ends here without calling the callback.
                    if (data != null) {
                        Integer if_default_address = data.getIf_default_address();
                        CreateGiftOrderBean.DataBean.AddressBean address = data.getAddress();



                        // For example, a detail with price 99, num 1, title X and delivery time T
                        // yields a list with one DataBean dated T and named X. That bean holds one
                        // DayBean with goods price "99" and goods num "1", and the total price is
                        // also "99".
                        List<CreateOrderBean.DataBean> dataBeanList = new ArrayList<>();

                        CreateOrderBean.DataBean dateData = new CreateOrderBean.DataBean();
                        CreateGiftOrderBean.DataBean.DetailBean mDetail = data.getDetail();
                      List<CreateOrderBean.DataBean.DayBean> dayBeanList = new ArrayList<>();
                       CreateOrderBean.DataBean.DayBean dayBean=new CreateOrderBean.DataBean.DayBean();
                        // Numeric fields are turned into text by concatenating them with an empty
                        // string before they are passed to the DayBean setters.
                        dayBean.setGoods_price(""+mDetail.getPrice());
                       dayBean.setGoods_name(mDetail.getName());
                        dayBean.setGoods_image(mDetail.getImage());
                       dayBean.setGoods_num(""+mDetail.getNum());
                        dayBean.setImageColor(true);

                        dayBeanList.add(dayBean);

                        // The detail's delivery time becomes the group date and its title becomes
                        // the group name, so the gift shows as one dated group.
                        dateData.setDate(mDetail.getDelivery_time());
                       dateData.setName(mDetail.getTitle());
                       dateData.setDayBeans(dayBeanList);
                        dataBeanList.add(dateData);

                        Log.d(TAG, dataBeanList.toString());


                        // Only total_price is filled on this bean, and it takes the detail price
                        // as it is.
                        CreateOrderElseBean dataBeanElse = new CreateOrderElseBean();
                        dataBeanElse.setTotal_price(""+mDetail.getPrice());//总价 字段：total_price


                        if (iCartGiftOrderCallBack != null) {
                            // if_default_address and address pass through from the reply
                            // unchanged, alongside the rebuilt list.
                            iCartGiftOrderCallBack.getCartCreateOrderSuccess(msg, if_default_address,address, dataBeanList, dataBeanElse);
                        }
                    }

                } else if (code == 201) {
                    if (iCartGiftOrderCallBack != null) {
                        iCartGiftOrderCallBack.ParamCartGiftOrderError(msg);
                    }
                } else if (code == 202) {

                    if (iCartGiftOrderCallBack != null) {
                        iCartGiftOrderCallBack.TokenCartGiftOrderError(msg);
                    }
                }
            }

            // A network failure and a server failure each go to a separate callback method.
            @Override
            public void onNetWorkError() {
                if (iCartGiftOrderCallBack != null) {
                    iCartGiftOrderCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iCartGiftOrderCallBack != null) {
                    iCartGiftOrderCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setCartGiftOrderCallBack(CartGiftOrderContract.ICartGiftOrderCallBack iCartGiftOrderCallBack) {
        this.iCartGiftOrderCallBack = iCartGiftOrderCallBack;
    }

    /**
     * Clearing the field makes replies to requests already sent do nothing, since every handler
     * checks it for null.
     */
    public void unCartGiftOrderCallBack() {
        if (this.iCartGiftOrderCallBack != null) {
            this.iCartGiftOrderCallBack = null;
        }
    }
}
