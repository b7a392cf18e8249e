/*
 * Declares the contract for applying a balance card. A token-based request reports success, a
 * parameter error or a token error through a registered callback.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface UseBalanceCardContract {


    interface IUseBalanceCardCallBack extends BaseCallBack {
        void getUseBalanceCardSuccess(String msg);
        void ParamUseBalanceCardError(String msg);
        void TokenUseBalanceCardError(String msg);
    }

    interface IUseBalanceCardPresenter {
        void sendUseBalanceCardRequest(String token);
        void setUseBalanceCardCallBack(IUseBalanceCardCallBack callBack);
    }
}
