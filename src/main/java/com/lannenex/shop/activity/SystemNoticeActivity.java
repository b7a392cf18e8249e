/*
 * Shows a paged list fetched from the server inside a swipe layout. A refresh gesture reloads page
 * 1, and a load gesture requests the next page while the current page is below the last page the
 * server reported. Page state lives in the curpage and totalpage fields: getData's response sets
 * totalpage, and a failed request can roll curpage back. onCreate only wires views and listeners,
 * so requests start from the swipe callbacks. A 202 code clears stored data and opens the login
 * screen.
 */
package com.lannenex.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.BusinessNoticeAdapter;
import com.lannenex.shop.base.BaseActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.refresh.SwipyRefreshLayout;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class SystemNoticeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back_btn;


    /**
     * curpage is the last page requested, starting at 1. totalpage is 0 until a response sets it
     * from maxPage, so a load gesture before then is refused.
     */
    private int curpage = 1;
    private int totalpage;

    private ListView lv_list;
    private List<String> list = new ArrayList<>();
    private BusinessNoticeAdapter systemNoticeAdapter;
    private SwipyRefreshLayout swipeLayout;


    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_systemnotice);
        context = this;
        init();
        setLinter();

    }

    private void init() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        lv_list = (ListView) findViewById(R.id.lv_list);
        swipeLayout = (SwipyRefreshLayout) findViewById(R.id.swipeLayout);

        back_btn.setOnClickListener(this);
    }

    /**
     * The parameter shadows the curpage field: the callbacks compare against the page this call
     * asked for, and reach the field through SystemNoticeActivity.this.
     */
    public void getData(int curpage) {
        RequestParams params = new RequestParams();
        params.put("token", PrefUtils.getString(context, "token", "1"));
        params.put("page", String.valueOf(curpage));

        String url = "https://api.shop.example/home/apitest/member_integral";

        AsyncHttpManager.postString(url, params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int arg0, String response) {
                JSONObject jsonObject = JSON.parseObject(response);
                String msg = jsonObject.getString("msg");
                // getIntValue yields 0 when "code" is missing, so such a response falls to the
                // last branch and shows msg.
                if (200 == jsonObject.getIntValue("code")) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");

                    totalpage = dataObject.getInteger("maxPage");
                    // Asking past the last page, for example page 1 when maxPage is 0, shows the
                    // no-more-data toast instead of reading the list.
                    if (curpage > totalpage) {
                        swipeLayout.setRefreshing(false);
                        Toast.makeText(context, "没有数据了", Toast.LENGTH_SHORT).show();
                    } else {
                        JSONArray integral_list_info = dataObject.getJSONArray("integral_list_info");
                        // Entries are iterated but not yet added to the list
                        for (int i = 0; i < integral_list_info.size(); i++) {
                        }
                    }

                } else if (202 == jsonObject.getIntValue("code")) {
                    Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                    goToLogin();
                } else {

                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int arg0, Throwable arg1, String arg2) {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                // Example: a load moves curpage to 3 and that request fails, so the field goes
                // back to 2 and the next load asks for 3 again. If a refresh reset the field to 1
                // first, 1 differs from 3 and nothing changes. Page 1 is never rolled back.
                if (curpage > 1 && curpage == SystemNoticeActivity.this.curpage) {
                    SystemNoticeActivity.this.curpage--;
                }

            }

        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    private void setLinter() {
        swipeLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(int layoutId) {
                // This toast shows on every refresh, before the page resets to 1.
                Toast.makeText(context, "已是第一页", Toast.LENGTH_SHORT).show();
                curpage = 1;
                getData(curpage);
                // The indicator is turned off right after the request is issued, not when its
                // response arrives.
                swipeLayout.setRefreshing(false);

            }

            @Override
            public void onLoad(int layoutId) {
                // Integer.valueOf boxes totalpage only for it to be unboxed again, so this is a
                // plain int comparison. With totalpage 5, loads go up to page 5, and further loads
                // only show the toast.
                if (curpage < Integer.valueOf(totalpage)) {
                    // The page advances before the request; a failed request puts curpage back.
                    curpage = curpage + 1;
                    getData(curpage);
                    swipeLayout.setRefreshing(false);
                } else {
                    Toast.makeText(context, "没有数据了", Toast.LENGTH_SHORT).show();
                    swipeLayout.setRefreshing(false);
                }

            }
        });
    }

    public void goToLogin() {
        // This activity is not finished, so it stays on the back stack behind the login screen.
        DataClear.DataClear(this);
        Intent intent = new Intent(this, MvpLoginActivity.class);
        startActivity(intent);
    }


}
