/*
 * Shows system notices in a paged list, five per request. onCreate loads page 1, and pulling up at
 * the bottom loads the next page while curpage is below totalpage. Each successful reply sets
 * totalpage from the server's maxPage. Each page's items are appended to one shared list, the
 * adapter is reattached, and the scroll position is restored. Pulling down only reports that the
 * list is already on the first page.
 */
package com.lannenex.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.BusinessNoticeAdapter;
import com.lannenex.shop.base.BaseActivity;
import com.lannenex.shop.base_notice.model.bean.NoticeBean;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.refresh.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BusinessSystemNoticeActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout back_btn;
    private ListView lv_list;
    /**
     * Stays zero until the first successful reply, so loading more does nothing before page 1 has
     * arrived.
     */
    private int totalpage;
    private int curpage=1;
    private BusinessNoticeAdapter businessNoticeAdapter;
    /**
     * Grows with every loaded page and is never cleared.
     */
    private List<NoticeBean.DataBean.NoticeListBean> list = new ArrayList<>();
    private SwipyRefreshLayout swipeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_businessnotice);
        init();
        getData(1);
        setLinter();
    }

    private void init() {
        back_btn = (RelativeLayout)findViewById(R.id.back_btn);
        lv_list = (ListView)findViewById(R.id.lv_list);
        swipeLayout = (SwipyRefreshLayout)findViewById(R.id.swipeLayout);

        back_btn.setOnClickListener(this);
        businessNoticeAdapter = new BusinessNoticeAdapter(this);
    }


    /**
     * The parameter shadows the field, and the callbacks below use the parameter, which is the
     * page this request asked for.
     */
    public void getData(int curpage) {
        RequestParams params = new RequestParams();
        params.put("page",String.valueOf(curpage));
        params.put("num", "5");
        AsyncHttpManager.postString("https://api.shop-service.example/home/apitest/notice", params, new StringHttpCallBack(this, true) {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                JSONObject jsonObject = JSON.parseObject(responseString);
                String msg = jsonObject.getString("msg");
                // getIntValue yields 0 for a missing code, which falls to the else branch and
                // shows msg.
                int code = jsonObject.getIntValue("code");

                if (200 == code) {

                    JSONObject json = jsonObject.getJSONObject("data");

                    totalpage = json.getInteger("maxPage");
                    JSONArray newsArray;
                    // A page past maxPage adds nothing and only stops the refresh spinner.
                    if (curpage > totalpage) {
                        swipeLayout.setRefreshing(false);
                        Toast.makeText(BusinessSystemNoticeActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                    } else {

                        newsArray = json.getJSONArray("notice_list");

                        for (int i = 0; i < newsArray.size(); i++) {
                            JSONObject newsJson = newsArray.getJSONObject(i);
                            // Each item is serialized back to a JSON string and then parsed into
                            // the bean type.
                            NoticeBean.DataBean.NoticeListBean noticeListBean = JSONObject.parseObject(JSON.toJSONString(newsJson), NoticeBean.DataBean.NoticeListBean.class);
                            list.add(noticeListBean);
                        }

                        businessNoticeAdapter.setData(list);
                        // setAdapter returns the list to the top, so the first visible row and its
                        // offset are saved first. For example, row 7 with its top at 40 px and 10
                        // px of padding gives setSelectionFromTop(7, 30).
                        int firstPos = lv_list.getFirstVisiblePosition();
                        View firstChild = lv_list.getChildAt(0);
                        int firstTop = firstChild == null ? 0 : firstChild.getTop() - lv_list.getPaddingTop();
                        lv_list.setAdapter(businessNoticeAdapter);
                        lv_list.setSelectionFromTop(firstPos, firstTop);
                    }
                } else {
                    Toast.makeText(BusinessSystemNoticeActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(BusinessSystemNoticeActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                // The rollback happens only when the field still points at the failed page. A
                // failed page 3 with curpage 3 sets it to 2, but page 1 is never rolled back, and
                // a newer page that was already requested is left alone.
                if (curpage > 1 && BusinessSystemNoticeActivity.this.curpage == curpage) {
                    BusinessSystemNoticeActivity.this.curpage = curpage - 1;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.back_btn:
               finish();
               break;
       }
    }

    private void setLinter() {
        //下拉刷新 上拉加载
        swipeLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(int direction) {
                // A pull-down does not reload; it only shows a toast and stops the spinner.
                Toast.makeText(BusinessSystemNoticeActivity.this, "已是第一页", Toast.LENGTH_SHORT).show();
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onLoad(int direction) {
                if (curpage < Integer.valueOf(totalpage)) {
                    // The page counter advances before the request returns and is rolled back
                    // if the request fails.
                    curpage++;
                    getData(curpage);
                    // The spinner is stopped at once, before the reply arrives.
                    swipeLayout.setRefreshing(false);
                } else {
                    Toast.makeText(BusinessSystemNoticeActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }
}
