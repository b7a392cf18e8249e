/*
 * Links a presenter that fetches the card-opening page data with a callback. The callback gets the
 * parsed data bean on success, or a message on a parameter or token error.
 */
package com.lannenex.shop.base_member.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.base_member.model.modelbean.MemberBean;

/**
 * descrip：创建Contract - 开卡页面
 */

public interface MemberContract {
    //请求/返回结果 后台
    interface IMemberPresenter {
        void getMemberRequest();
        void setMemberCallBack(IMemberCallBack IMemberCallBack);
    }
    //请求/返回结果 前台
    interface IMemberCallBack extends BaseCallBack {
        void getMemberSuccess(MemberBean.DataBean memberBean);
        void ParamsMemberError(String msg);
        void TokenMemberError(String msg);
    }
}
