/*
 * Shows a list screen inside a SwipyRefreshLayout, handles its refresh and load gestures, and can
 * post a page number to a server and act on the reply's code. init looks up the views in the
 * layout named by getLayoutRes and then registers the listener, which reads and advances the
 * shared curpage and page_total counters. A reply code of 202 clears stored data and opens
 * MvpLoginActivity, and other codes except 200 toast the server's msg.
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
import com.lannenex.shop.adapter.ExpiredAdapter;
import com.lannenex.shop.base.BaseFragment;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.refresh.SwipyRefreshLayout;
import com.lannenex.shop.util.DataClear;

import java.util.List;

import testbean.CouponBean;

public class ExpiredFragment extends BaseFragment {
    private int page_total;
    /**
     * Page numbers start at 1; onLoad raises this by one per load gesture while it stays below
     * page_total.
     */
    private int curpage=1;
    private Context context;
    private SwipyRefreshLayout swipeLayout;
    private List<CouponBean.second>mlist;
    private ExpiredAdapter expiredAdapter;
    private ListView lv_list;
    @Override
    protected void init(View view) {
        // The Activity context is kept for toasts, intents and DataClear; it stays null until init
        // runs.
        context = getActivity();
        swipeLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipeLayout);
         lv_list = (ListView) view.findViewById(R.id.lv_list);
        // Registration must follow the findViewById calls, since setRrefresh dereferences
        // swipeLayout.
        setRrefresh();
    }

    @Override
    protected void initData() {

    }

    /**
     * Posts the requested page as a string form field; the callback dispatches on the code in the
     * parsed JSON reply.
     */
    protected void getData(int page){
        RequestParams params=new RequestParams();
        params.put("page", String.valueOf(page));
        AsyncHttpManager.postString("https://api.shop.example/home/api/origin_list_video", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String response) {
                JSONObject object = JSON.parseObject(response);
                String string = object.getString("msg");
                try {
                    // A missing code makes getInteger return null, so unboxing for this comparison
                    // throws NullPointerException, which the catch below prints.
                    if (200 == object.getInteger("code")) {

                    }else if (202 == object.getInteger("code")){
                        // Stored data is cleared before the login screen is opened.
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
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_expireduse;
    }

    private void setRrefresh() {
        swipeLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(int direction) {
                // A top refresh always reports being on the first page and stops the spinner
                // without reloading anything.
                Toast.makeText(context, "已是第一页", Toast.LENGTH_SHORT).show();
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onLoad(int direction) {
                // Example: with curpage 1 and page_total 3, two load gestures move curpage to 2
                // and then 3, and the third shows the no-more-data toast; both branches stop the
                // spinner.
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
        // Skips clearing when init has not yet set the context.
        if (context != null) {
            DataClear.DataClear(context);
        }
    }
}
