/*
 * Groups the callback interfaces that the broadcast receivers and other components call into, so a
 * screen implements only the nested interface for the events it needs. The three payment
 * interfaces share one shape: success, cancel and failure, each given an info string chosen by the
 * receiver.
 */
package com.lannenex.shop.newboardcast;

public interface MyBoardCastListener {
    interface MyLoginAndQuitListener {
        void boardLoadSuccess();
        void boardQuitSuccess();
        void changePersonInfo();

    }

    interface UpdateCartListener{
        void changeCartNumber(int cartNumber);
    }

    interface UpdateLocationListener{
        void locationSuccess(String address,String city);
        void locationError(int errorCode, String errorInfo);
    }

    interface IChangeNoticeList {
        void changeNoticeList();
    }

    interface IWxPayRechargeChange {
        void WxPayRechargeSuccess(String info);
        void WxPayRechargeCancel(String info);
        void WxPayRechargeFailure(String info);
    }

    interface IWxPayOrderChange {
        void WxPayOrderSuccess(String info);
        void WxPayOrderCancel(String info);
        void WxPayOrderFailure(String info);
    }

    interface IWxPayVipChange {
        void WxPayVipSuccess(String info);
        void WxPayVipCancel(String info);
        void WxPayVipFailure(String info);
    }
}
