/*
 * Pairs a presenter that stores a callback and submits an image path with a callback that receives
 * a result string, or a parameter or token error message.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface IChangeHeadContract {

    interface IChangeHeadImagePresenter {

        void setChangeHeadCallBack(IChangeHeadCallBack iChangeHeadCallBack);

        void changeHeadIamge(String headImagePath);

    }

    interface IChangeHeadCallBack extends BaseCallBack {
        void getChangeHeadSuccess(String userImage);

        void ChangeHeadParamsError(String Msg);

        void ChangeHeadTokenError(String Msg);
    }
}
