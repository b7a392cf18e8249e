/*
 * Presents a list screen inside a SwipyRefreshLayout, reacts to its refresh and load gestures, and
 * can post a page number to a server and handle the reply's code. init reads the context and views
 * from the layout chosen by getLayoutRes and then registers the listener that updates the shared
 * curpage and page_total fields. A 202 reply clears stored data and launches MvpLoginActivity,
 * while other codes except 200 toast the returned msg.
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
import com.lannenex.shop.adapter.UseAdapter;
import com.lannenex.shop.base.BaseFragment;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.refresh.SwipyRefreshLayout;
import com.lannenex.shop.util.DataClear;

import java.util.List;

import testbean.CouponBean;

public class UseFragment extends BaseFragment {
    private int page_total;
    /**
     * Pages are counted from 1; onLoad increments this only while it is below page_total.
     */
    private int curpage=1;
    private Context context;
    private SwipyRefreshLayout swipeLayout;
    private List<CouponBean.second>mlist;
    private UseAdapter useAdapter;
    private ListView lv_list;
    @Override
    protected void init(View view) {
        // Used by toasts, the login intent and DataClear; remains null until init.
        context = getActivity();
        swipeLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipeLayout);
        lv_list = (ListView) view.findViewById(R.id.lv_list);
        // The listener setup dereferences swipeLayout, so the lookup above has to come first.
        setRrefresh();
    }

    @Override
    protected void initData() {

    }

    /**
     * Posts the page as a string form field and leaves all reply handling to the callback.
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
                    // An absent code yields null from getInteger, and the unboxing here throws
                    // NullPointerException, which the catch prints.
                    if (200 == object.getInteger("code")) {

                    }else if (202 == object.getInteger("code")){
                        // Stored data is removed before the login Activity starts.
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
        return R.layout.fragment_use;
    }

    private void setRrefresh() {
        swipeLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(int direction) {
                // Top refresh always toasts the first-page notice and stops the indicator without
                // fetching.
                Toast.makeText(context, "已是第一页", Toast.LENGTH_SHORT).show();
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onLoad(int direction) {
                // Example: page_total 3 lets curpage go from 1 to 2 to 3; the next gesture hits
                // the else branch and shows the no-more-data toast; each branch stops the spinner.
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
        // Avoids passing a null context when called before init.
        if (context != null) {
            DataClear.DataClear(context);
        }
    }
}
