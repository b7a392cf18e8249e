/*
 * Pairs a notice-list presenter, which takes a callback and loads one page of notices, with that
 * callback, which receives either a parameter error message or the page, its max page and list.
 */
package com.lannenex.shop.base_notice.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.bean.mvpBean.MvpNoticeBean;

import java.util.List;

public interface INoticeListContract {

    //P层借口
    interface INoticeListPresenter{

        void setNoticeListCallBack(INoticeListCallBack iNoticeListCallBack);

        void getNoticeList(String page);

    }

    //回调接口
    interface INoticeListCallBack extends BaseCallBack {

        void NoticeListParamsError(String msg);

        void getNoticeListSuccess(String page, int maxPage, List<MvpNoticeBean.DataBean.NoticeListBean> notice_list);

    }

}
