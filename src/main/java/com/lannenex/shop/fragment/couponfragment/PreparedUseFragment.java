/*
 * Shows a list screen wrapped in a SwipyRefreshLayout, answers its pull-down and pull-up gestures,
 * and can request a page from the server and react to the reply's code. init fetches the Activity
 * context and the views from the layout given by getLayoutRes, then installs the listener that
 * works on the shared curpage and page_total counters. On a 202 reply it clears stored data and
 * starts MvpLoginActivity; other codes except 200 show the server's msg in a toast.
 */
package com.lannenex.shop.fragment.couponfragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.adapter.PrepareUseAdapter;
import com.lannenex.shop.base.BaseFragment;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.refresh.SwipyRefreshLayout;
import com.lannenex.shop.util.DataClear;

import java.util.List;

import testbean.CouponBean;

public class PreparedUseFragment extends BaseFragment {
    private int page_total;
    /**
     * One-based page counter; each successful load gesture adds one while the value is below
     * page_total.
     */
    private int curpage=1;
    private Context context;
    private SwipyRefreshLayout swipeLayout;
    private List<CouponBean.second>mlist;
    private PrepareUseAdapter prepareUseAdapter;
    private ListView lv_list;
    @Override
    protected void init(View view) {
        // Held for toasts, the login intent and DataClear; null before init has run.
        context = getActivity();
        swipeLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipeLayout);
        lv_list = (ListView) view.findViewById(R.id.lv_list);
        // Must come after swipeLayout is looked up, because setRrefresh calls a method on it.
        setRrefresh();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_prepareduse;
    }

    /**
     * Sends the page as a string form parameter; all reply handling happens in the callback below.
     */
    protected void getData(int page){
        RequestParams params=new RequestParams();
        params.put("page", String.valueOf(page));
        AsyncHttpManager.postString("https://api.shop.example/home/api/origin_list_video", params,
                new StringHttpCallBack(context, true) {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        // Parsing and reading msg happen before the try block, so only failures in
                        // the code checks below reach the catch.
                        JSONObject object = JSON.parseObject(response);
                        String string = object.getString("msg");
                        try {
                            // getInteger returns null for an absent code, and unboxing it here
                            // throws NullPointerException, which the catch prints.
                            if (200 == object.getInteger("code")) {

                            }else if (202 == object.getInteger("code")){
                                // Clearing runs first so the login screen opens with stored data
                                // already removed.
                                DataClear();
                                Intent intent = new Intent(context, MvpLoginActivity.class);
                                context.startActivity(intent);
                                Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable error, String content) {

                    }
                });

    }
    private void setRrefresh() {
        swipeLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(int direction) {
                // Pulling from the top never reloads; it always toasts and ends the refresh
                // indicator.
                Toast.makeText(context, "已是第一页", Toast.LENGTH_SHORT).show();
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onLoad(int direction) {
                // Example: curpage 2 and page_total 2 fail this test, so the no-more-data toast
                // shows; with page_total 4 curpage would become 3. Either way the spinner is
                // stopped.
                if (curpage < page_total) {
                    curpage = curpage + 1;
                    swipeLayout.setRefreshing(false);
                } else {
                    Toast.makeText(context, "没有数据了", Toast.LENGTH_SHORT).show();
                    swipeLayout.setRefreshing(false);
                }
            }
        });

    }
    public void DataClear() {
        // The null check keeps a call made before init from passing a null context.
        if (context != null) {
            DataClear.DataClear(context);
        }
    }
}
