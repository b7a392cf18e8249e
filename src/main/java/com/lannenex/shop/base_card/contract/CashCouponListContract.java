/*
 * Pairs a presenter that requests the member's voucher list, filtered by a type string, with a
 * callback that receives the message and voucher entries, a parameter error or a token error,
 * besides BaseCallBack's failures.
 */
package com.lannenex.shop.base_card.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.base_card.model.modelbean.MvpCashBean;

import java.util.List;

public interface CashCouponListContract {

    interface ICashCouponListCallBack extends BaseCallBack {

        //获得信息成功
        void getCashCouponListSuccess(String msg, List<MvpCashBean.DataBean.VoucherDetailBean> voucherDetailBeans);

        //参数异常
        void ParamCashCouponListError(String msg);

        //token无效
        void TokenCashCouponListError(String msg);

    }

    interface ICashCouponListPresenter {

        //发送代金券列表请求
        void sendCashCouponRequest(String msg);

        //接口回调方法
        void setCashCouponListCallBack(ICashCouponListCallBack iCashCouponListCallBack);

    }

}
