/*
 * Lists the goods the member has marked as disliked, fetched ten per page from the server, with
 * pull-to-refresh, load-more, an edit mode and multi-select deletion. onCreate wires the views and
 * adapter, requests page 1, then installs the refresh listeners. Every loaded page is appended to
 * the shared list, which the adapter is handed again on each response. Deleting asks for
 * confirmation, takes the selected ids from the adapter, posts them as one comma-separated string,
 * and on success clears everything and reloads from page 1. curpage and totalpage are shared by
 * the load-more listener and the network callbacks.
 */
package com.lannenex.shop.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.DisLikeAdapter;
import com.lannenex.shop.base.NewBaseActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.view.RoundCornerDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import testbean.DisLikeBean;

public class MyDisLikeActivity extends NewBaseActivity {
    private RelativeLayout back_btn;
    private ListView lv_list;
    private RefreshLayout refreshLayout;
    private Context context;
    private DisLikeAdapter disLikeAdapter;
    /**
     * Page count from the latest successful response; it stays 0 until one arrives, so an early
     * load-more finds no further page.
     */
    private int totalpage;
    /**
     * 1-based number of the most recently requested page.
     */
    private int curpage=1;
    private LinearLayout ll_image, ll_delete,ll_show;
    private ImageView iv_iamge;
    private TextView tv_numbers,tv_editor;
    /**
     * Accumulates the rows of every page loaded since the last refresh or delete.
     */
    private List<DisLikeBean.GoodsListBean> list = new ArrayList<>();
    /**
     * Select-all state toggled by ll_image.
     */
    private boolean isSelectAll = false;
    private List<String> goodsList;
    private boolean isEditor = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dislike);
        context = this;
        init();
        getData(curpage);
        setLinter();
    }


    public void init() {
        refreshLayout = (RefreshLayout) findViewById(R.id.swipeLayout);
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);
        lv_list = (ListView) findViewById(R.id.lv_list);
        ll_image = (LinearLayout) findViewById(R.id.ll_image);
        ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
        iv_iamge = (ImageView) findViewById(R.id.iv_iamge);
        tv_numbers = (TextView) findViewById(R.id.tv_numbers);
        tv_editor=findViewById(R.id.tv_editor);
        ll_show=findViewById(R.id.ll_show);

        back_btn.setOnClickListener(this);
        // This listener is replaced by the select-all handler set further down, so clicks on
        // ll_image never reach onClick.
        ll_image.setOnClickListener(this);
        tv_editor.setOnClickListener(this);
        ll_delete.setOnClickListener(this);
        tv_numbers.setOnClickListener(this);
        ll_show.setOnClickListener(this);
        // The adapter receives the footer views so it can update the select-all icon, count and
        // delete button itself.
        disLikeAdapter = new DisLikeAdapter(context, ll_image, iv_iamge, tv_numbers, ll_delete);
        goodsList = new ArrayList<>();
        disLikeAdapter.setOnDeleteCallBack(new DisLikeAdapter.onDeleteCountCallBack() {
            @Override
            public void onDeleteCount(int count) {
                tv_numbers.setText(count + "");
                // A zero count greys out the delete button.
                if (count ==0){
                    ll_delete.setBackgroundResource(R.color.black_153153);
                }
            }
        });
        lv_list.setAdapter(disLikeAdapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                disLikeAdapter.setChoose(position);
            }
        });
        lv_list.setAdapter(disLikeAdapter);
        ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the state: the first marks every row and shows the row count (for
                // example 12 rows gives "12"), the next clears them and shows 0.
                isSelectAll = !isSelectAll;
                disLikeAdapter.setSelectAll(isSelectAll);
                if (isSelectAll) {
                    iv_iamge.setBackgroundResource(R.mipmap.greenright);
                    tv_numbers.setText(String.valueOf(disLikeAdapter.getCount()));
                } else {
                    iv_iamge.setBackgroundResource(R.mipmap.table_gouwuche_onclick_no);
                    tv_numbers.setText(String.valueOf(0));
                }
                disLikeAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the back button, edit label and delete button are handled; clicks on tv_numbers and
        // ll_show match no case and do nothing.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_editor:
                if (list == null || list.size()==0) {
                    Toast.makeText(context, "您还没有不喜欢的商品哦", Toast.LENGTH_SHORT).show();
                } else {
                    // The mode is read from the label: if it currently says "编辑" edit mode is
                    // turned on, any other text turns it off, and display then changes the label
                    // to match.
                    if (tv_editor.getText().toString().trim().equals("编辑")) {
                        isEditor = true;
                    } else {
                        isEditor = false;
                    }
                    display();
                }
                break;
            case R.id.ll_delete:
                ConfrimDialog();
                break;
        }
    }

    public void display() {
        if (isEditor) {
            tv_editor.setText("完成");
            ll_show.setVisibility(View.VISIBLE);
            disLikeAdapter.isShow(true);
        } else {
            tv_editor.setText("编辑");
            ll_show.setVisibility(View.GONE);
            disLikeAdapter.isShow(false);
        }

    }

    /**
     * Builds a confirmation dialog that can only be closed by its buttons; cancelling leaves the
     * adapter's selection as it was.
     */
    @SuppressLint("SetTextI18n")
    private void ConfrimDialog() {
        View view = View.inflate(context, R.layout.dialog_shouhuo, null);
        RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.TiShiRoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(false);
        Button bt_queding = (Button) view.findViewById(R.id.bt_queding);
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        TextView textView = (TextView) view.findViewById(R.id.tv_update);
        textView.setText("您是否确认删除?");

        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
                if(disLikeAdapter!=null){
                    List<String> allDeleteList = disLikeAdapter.getAllDeleteListAndClearIt();
                    // With nothing selected, confirming sends no request.
                    if(allDeleteList!=null && allDeleteList.size()>0){
                        getDelete(allDeleteList);
                    }
                }
            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });
    }

    /**
     * The parameter shadows the field; the field changes here only when a failed page is rolled
     * back. A missing stored token is sent as "1".
     */
    public void getData(final int curpage) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("member_token", PrefUtils.getString(context, "token", "1"));
        requestParams.put("page", String.valueOf(curpage));
        requestParams.put("num", "10");
        AsyncHttpManager.postString("https://api.store.example/home/api/dislike_goods_list", requestParams, new StringHttpCallBack(context,true) {
            @Override
            public void onSuccess(int statusCode, String response) {

                JSONObject jsonObject = JSON.parseObject(response);
                String msg = jsonObject.getString("msg");
                // Response codes: 200 is success, 202 means the login has expired, and anything
                // else shows the server's msg.
                if (200== jsonObject.getIntValue("code")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    totalpage = data.getIntValue("total_page");
                    // When the requested page is past the last one, for example page 4 of 3,
                    // load-more is closed, but goods_list is still read and appended below.
                    if (curpage > totalpage) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        Toast.makeText(context, "没有数据了", Toast.LENGTH_SHORT).show();
                    }
                    JSONArray dataList = data.getJSONArray("goods_list");

                    // An empty page turns edit mode off and refreshes the header; a non-empty page
                    // only sets the flag, leaving the label and bottom bar as they were.
                    if(dataList.size()==0)
                    {
                        isEditor=false;
                        display();
                    }else {
                        isEditor=true;
                    }
                    for (int i = 0; i < dataList.size(); i++) {
                        // Each item is serialised back to JSON text and then parsed into the bean
                        // type.
                        DisLikeBean.GoodsListBean goodsListBean = JSONObject.parseObject(JSON.toJSONString(dataList.getJSONObject(i)), DisLikeBean.GoodsListBean.class);
                        list.add(goodsListBean);
                    }

                    // The same list instance is passed each time, so the adapter always sees all
                    // pages loaded so far.
                    disLikeAdapter.setData(list);
                    if (disLikeAdapter != null) {
                        Log.d("tag","calling method getData onSuccess & notifyDataSetChanged !!!!");
                        disLikeAdapter.notifyDataSetChanged();
                    }
                }  else if(202== jsonObject.getIntValue("code")){
                    Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                    goToLogin();
                }else {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                // Undoes the load-more increment only if this request's page is still the current
                // one; for example, if load-more moved curpage from 2 to 3 and page 3 fails,
                // curpage returns to 2 so the next load-more asks for page 3 again.
                if (curpage > 1 && curpage == MyDisLikeActivity.this.curpage) {
                    MyDisLikeActivity.this.curpage--;
                }
            }
        });
    }


    /**
     * Joins the ids with commas, so ["12","40","7"] becomes "12,40,7", then empties the list it
     * was given before the request is sent.
     */
    public void getDelete(List<String> goodsList) {
        RequestParams requestParams = new RequestParams();
        Log.d("tag","param goods_ids = " + goodsList);

        Iterator<String> iterator1 = goodsList.iterator();
        StringBuffer goods_ids = new StringBuffer();
        while (iterator1.hasNext()){
            goods_ids.append(iterator1.next());
            if(iterator1.hasNext()){
                goods_ids.append(",");
            }
        }
        goodsList.clear();
        requestParams.put("member_token", PrefUtils.getString(context, "token", "1"));
        requestParams.put("goods_ids", goods_ids.toString());
        AsyncHttpManager.postString("https://api.store.example/home/api/del_dislike_goods", requestParams, new StringHttpCallBack(context,true) {
            @Override
            public void onSuccess(int statusCode, String response) {
                JSONObject jsonObject = JSON.parseObject(response);
                String msg = jsonObject.getString("msg");
                // On success the screen starts over: rows cleared, page 1, load-more re-enabled,
                // select-all and counter reset, and page 1 fetched again.
                if (200== jsonObject.getIntValue("code")) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    list.clear();
                    curpage = 1;
                    refreshLayout.setNoMoreData(false);
                    isSelectAll = false;
                    getData(1);
                    iv_iamge.setBackgroundResource(R.mipmap.table_gouwuche_onclick_no);
                    tv_numbers.setText("0");
                    ll_delete.setBackgroundResource(R.color.black_153153);
                }  else if(202== jsonObject.getIntValue("code")){
                    Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                    goToLogin();
                } else {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Refresh and load-more call finishRefresh and finishLoadMore right after sending the request,
     * so their indicators close after 300 ms whatever the response.
     */
    private void setLinter() {
        //刷新头
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //刷新脚
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh drops all loaded rows and starts again from page 1.
                curpage=1;
                list.clear();
                getData(1);
                refreshLayout.finishRefresh(300,true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With totalpage 3, successive load-mores request pages 2 and 3; the next one
                // finds curpage equal to totalpage and only marks that there is no more data.
                if (curpage < Integer.valueOf(totalpage)) {
                    curpage++;
                    getData(curpage);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                refreshLayout.finishLoadMore(300);
            }
        });
    }

    /**
     * Clears the locally stored data and opens the login screen; this activity stays on the back
     * stack.
     */
    public void goToLogin() {
        DataClear.DataClear(this);
        startActivity(new Intent(this, MvpLoginActivity.class));
    }
}
