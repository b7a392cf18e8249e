/*
 * Pairs a presenter that stores a callback and submits an order id, an int star rating, three tag
 * strings, text content, a detail id and a list of image files with a callback reporting success
 * or a parameter or token error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;

import java.io.File;
import java.util.List;

public interface PublishCommentContract {


    interface PublishCommentPresenter {
        void setPublishCommentCallBack(PublishCommentContract.publishCommentCallBack allAllOrderCallBack);

        void sendPublishCommentRequest(String OrderId,int starsDegree
                ,String tag_first,String tag_second,String tag_third
                ,String content,String orderDetailId,List<File> upImages);
    }

    interface publishCommentCallBack extends BaseCallBack {

        void getPublishCommentSuccess(String Msg);

        void ParamsPublishComment(String Msg);

        void TokenPublishComment(String Msg);
    }
}
