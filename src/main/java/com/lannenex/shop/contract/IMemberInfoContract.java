/*
 * Pairs a presenter that stores a callback and requests member information without arguments with
 * a callback receiving a MembersInfoBean.DataBean, or a parameter or token error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.bean.mvpBean.MembersInfoBean;

public interface IMemberInfoContract {
    interface IMemberInfoPresenter {

        void setMemberInfoCallBack(IMemberInfoCallBack iMemberInfoCallBack);

        void changeMemberInfo();

    }

    interface IMemberInfoCallBack extends BaseCallBack {
        void getMemberInfoSuccess(MembersInfoBean.DataBean user);

        void MemberInfoParamsError(String Msg);

        void MemberInfoTokenError(String Msg);
    }
}
