/*
 * Fetches one page of a product's reviews by POST and hands the parsed result to a registered view
 * callback. sendEvaluteListRequest builds the form map. The anonymous handler then parses the raw
 * JSON reply by hand into GoodsCommentBean objects, including each review's image URLs and, when
 * has_zhuiping is 1, its follow-up review. The only shared state is the callback field.
 * setEvaluteListCallBack must run before a reply arrives for results to be delivered. Every branch
 * checks that field for null, so after unBaseLandListCallBack any reply that lands later is
 * dropped without effect.
 */
package com.lannenex.shop.base_good_detail.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lannenex.shop.base_good_detail.contract.EvaluteListContract;
import com.lannenex.shop.base_good_detail.model.modelbean.MvpEvaluateBean;
import com.lannenex.shop.network.NewRetrofitRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluateListPresenter implements EvaluteListContract.IEvaluteListPresenter {
    private static final String TAG = "EvaluateListPresenter1";

    /**
     * Handed to the request handler on every send.
     */
    private Context mContext;

    /**
     * Receives every outcome of a request; while it is null, results are discarded.
     */
    private EvaluteListContract.IEvaluteListCallBack iEvaluteListCallBack;

    public EvaluateListPresenter(Context mContext) {
        this.mContext = mContext;
    }


    // 评价列表的请求
    @Override
    public void sendEvaluteListRequest(String page, String goods_id) {
        //添加参数
        Map<String, String> map = new HashMap<>();
        // goods_id is sent only when non-empty, while page is always sent, so an empty id yields a
        // request that carries just the page number.
        if (!TextUtils.isEmpty(goods_id)) {
            map.put("goods_id", goods_id);
        }
        map.put("page", page);

        //网络请求
        NewRetrofitRequest.sendPostRequest("https://api.shop.example/home/apitest/new_member_comment", map, MvpEvaluateBean.class, new NewRetrofitRequest.ResultHandler<MvpEvaluateBean>(mContext) {

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(String result) {
                // onResult here gets the body as a String, so every field below is read by name
                // from the fastjson tree.
                JSONObject jsonObject = JSON.parseObject(result);
                String msg = jsonObject.getString("msg");
                // Only 200 and 201 lead to a callback; any other code returns without notifying
                // the view.
                Integer code = jsonObject.getInteger("code");
//                成功的回调
                if (200 == code) {
                    // A 200 whose msg equals this exact text is treated as a product with no
                    // reviews. The callback then gets maxPage 0 and a null list instead of parsed
                    // data.
                    if ("此商品暂无评论".equals(msg)) {
                        if (iEvaluteListCallBack != null) {
                            iEvaluteListCallBack.getEvaluteListSuccess(msg, 0, null);

                        }
                    } else {
                        JSONObject dataBeanList = jsonObject.getJSONObject("data");  //获取data
                        int maxPage = dataBeanList.getInteger("maxPage");
                        JSONArray goodsCommentArray = dataBeanList.getJSONArray("goods_comment");    //获取goods_comment列表
                        // When goods_comment is missing or empty, no callback fires at all for
                        // this reply.
                        if (goodsCommentArray != null && goodsCommentArray.size() != 0) {

                            //创建List
                            List<MvpEvaluateBean.DataBean.GoodsCommentBean> goodsCommentBeans = new ArrayList<>();

                            //遍历goods_commentList
                            for (int i = 0; i < goodsCommentArray.size(); i++) {
                                JSONObject goods_commentObject1 = goodsCommentArray.getJSONObject(i);
                                MvpEvaluateBean.DataBean.GoodsCommentBean goodsCommentBean = new MvpEvaluateBean.DataBean.GoodsCommentBean();
                                goodsCommentBean.setId(goods_commentObject1.getInteger("id"));
                                goodsCommentBean.setMember_id(goods_commentObject1.getInteger("member_id"));
                                goodsCommentBean.setGoods_id(goods_commentObject1.getInteger("goods_id"));
                                goodsCommentBean.setContents(goods_commentObject1.getString("contents"));
                                goodsCommentBean.setGrade(goods_commentObject1.getInteger("grade"));
                                goodsCommentBean.setCreatetime(goods_commentObject1.getString("createtime"));
                                JSONArray evaiuate_imgArray1 = goods_commentObject1.getJSONArray("evaiuate_img");
                                List<String> evaiuate_img1 = new ArrayList<>();
                                // setEvaiuate_img is called only when the array holds at least one
                                // URL, so a review without images never gets its list set. The
                                // adapter treats a null list and an empty list alike as having no
                                // images.
                                if (evaiuate_imgArray1 != null && evaiuate_imgArray1.size() != 0) {
                                    for (int j = 0; j < evaiuate_imgArray1.size(); j++) {     //将JSONArray(evaiuate_img)转化为ArrayList
                                        String evaiuate_img2 = evaiuate_imgArray1.getString(j);
                                        evaiuate_img1.add(evaiuate_img2);
                                    }
                                    goodsCommentBean.setEvaiuate_img(evaiuate_img1);     //将图片列表赋给evaiuate_img
                                }
                                goodsCommentBean.setType(goods_commentObject1.getInteger("type"));
                                goodsCommentBean.setMember_name(goods_commentObject1.getString("member_name"));
                                goodsCommentBean.setMember_img(goods_commentObject1.getString("member_img"));
                                // order_id is read as an Integer and turned into text. For
                                // example, 57 becomes "57". If the key is absent, getInteger
                                // yields null and String.valueOf produces the string "null".
                                goodsCommentBean.setOrder_id(String.valueOf(goods_commentObject1.getInteger("order_id")));
                                goodsCommentBean.setHas_zhuiping(goods_commentObject1.getInteger("has_zhuiping"));

                                //设置追评list
                                MvpEvaluateBean.DataBean.GoodsCommentBean.ZhuipingListBean zhuipingListBean = new MvpEvaluateBean.DataBean.GoodsCommentBean.ZhuipingListBean();
                                //有追评时解析追评
                                if (goodsCommentBean.getHas_zhuiping() == 1) {
                                    // zhuiping_list is read and attached only when has_zhuiping is
                                    // 1. For any other value, the follow-up bean built above is
                                    // dropped and setZhuiping_list is not called. The adapter
                                    // checks the same flag before it reads the follow-up.
                                    JSONObject zhuiping_listObject = goods_commentObject1.getJSONObject("zhuiping_list");   //获取追评列表
                                    zhuipingListBean.setContents(zhuiping_listObject.getString("contents"));
                                    zhuipingListBean.setCreatetime(zhuiping_listObject.getString("createtime"));

                                    List<String> zhuiping_evaiuate_img1 = new ArrayList<>();
                                    JSONArray evaiuate_imgArray2 = zhuiping_listObject.getJSONArray("evaiuate_img");   //获取追评的ImageList
                                    // As with the main images, the follow-up's image list is set
                                    // only when it is non-empty. Otherwise the adapter hands a
                                    // null list to its grid, whose item count then reads 0.
                                    if (evaiuate_imgArray2 != null && evaiuate_imgArray2.size() != 0) {
                                        for (int k = 0; k < evaiuate_imgArray2.size(); k++) {     //将JSONArray(evaiuate_img)转化为ArrayList
                                            String evaiuate_img2 = evaiuate_imgArray2.getString(k);
                                            zhuiping_evaiuate_img1.add(evaiuate_img2);
                                        }
                                        zhuipingListBean.setEvaiuate_img(zhuiping_evaiuate_img1);
                                    }
                                    goodsCommentBean.setZhuiping_list(zhuipingListBean);
                                }
                                // The reply's order is kept, so position i in the delivered list
                                // matches element i of goods_comment.
                                goodsCommentBeans.add(goodsCommentBean);
                            }
                            // The whole page is delivered in one callback, after every element has
                            // been parsed.
                            if (iEvaluteListCallBack != null) {
                                iEvaluteListCallBack.getEvaluteListSuccess(msg, maxPage, goodsCommentBeans);
                            }
                        }
                    }

//                失败的回调
                } else if(code == 201){
                    // A 201 is reported as a parameter error carrying the server's msg.
                    if (iEvaluteListCallBack != null) {
                        iEvaluteListCallBack.ParamEvaluteListError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                // Network failures and server failures go to separate callbacks;
                // NewRetrofitRequest decides which handler method fires for which failure.
                if (iEvaluteListCallBack != null) {
                    iEvaluteListCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iEvaluteListCallBack != null) {
                    iEvaluteListCallBack.ServerErrors();
                }
            }
        });
    }


    @Override
    public void setEvaluteListCallBack(EvaluteListContract.IEvaluteListCallBack iEvaluteListCallBack) {
        // Replaces any previous receiver, so only one view is notified per presenter.
        this.iEvaluteListCallBack = iEvaluteListCallBack;
    }


    // 解绑回调
    public void unBaseLandListCallBack() {
        // Clearing the field makes every pending handler branch skip its callback, because each
        // branch checks for null first. Calling this when the field is already null has no effect.
        if (iEvaluteListCallBack != null) {
            iEvaluteListCallBack = null;
        }
    }


}
