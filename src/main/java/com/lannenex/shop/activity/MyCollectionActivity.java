/*
 * Lists the member's saved goods from the server in pages of 10. Two filters are offered: bt_all
 * sends type "1" and bt_stock sends type "2". The screen also has pull-to-refresh, load-more, and
 * an edit mode for selecting and deleting items. Fetched pages are appended to the list field,
 * which the adapter shows; the filter buttons, refresh and a successful delete each clear that
 * list and go back to page 1 before fetching. Deletion asks for confirmation, takes the selected
 * ids from the adapter, posts them joined by commas and then reloads page 1. A 202 code from
 * either request clears stored data and opens login.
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
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.MyCollectionAdapter;
import com.lannenex.shop.base.NewBaseActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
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

import testbean.MyCollectionBean;

public class MyCollectionActivity extends NewBaseActivity implements View.OnClickListener {
    private Context context;
    private RelativeLayout back_btn;
    private LinearLayout ll_image;
    private LinearLayout ll_delete;
    private LinearLayout ll_show;
    private ListView lv_list;
    private MyCollectionAdapter myCollectionAdapter;
    private ImageView iv_iamge;
    private Button bt_all;
    private Button bt_stock;
    private RefreshLayout refreshLayout;
    /**
     * Page last requested; load-more advances it and a failed load-more rolls it back by one.
     */
    private int curpage = 1;
    /**
     * Page count from the latest 200 response; load-more stops once curpage reaches it.
     */
    private int totalpage;
    private TextView tv_numbers;
    private boolean isAll = true;
    /**
     * Filter sent as the type parameter: "1" after bt_all, "2" after bt_stock.
     */
    private String type = "1";
    /**
     * Holds items from every page fetched so far and is passed to the adapter's setData after each
     * page.
     */
    private List<MyCollectionBean.GoodsListBean> list = new ArrayList<>();
    private TextView tv_editor;
    /**
     * Edit mode flag; display() turns it into the editor label, the ll_show bar and the adapter's
     * isShow state.
     */
    private boolean isEditor = false;
    private List<String> goodsList;
    /**
     * Select-all toggle state for ll_image; reset to false after a successful delete.
     */
    private boolean isSelectAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mycollection);
        context = this;
        init();
        getData(curpage, type);
        setLinter();
    }


    public void init() {

        refreshLayout = findViewById(R.id.swipeLayout);
        back_btn = findViewById(R.id.back_btn);
        lv_list = findViewById(R.id.lv_list);
        ll_image = findViewById(R.id.ll_image);
        ll_delete = findViewById(R.id.ll_delete);
        iv_iamge = findViewById(R.id.iv_iamge);
        bt_all = findViewById(R.id.bt_all);
        tv_numbers = findViewById(R.id.tv_numbers);
        tv_editor = findViewById(R.id.tv_editor);
        bt_stock = findViewById(R.id.bt_stock);
        ll_show = findViewById(R.id.ll_show);


        back_btn.setOnClickListener(this);
        ll_image.setOnClickListener(this);
        bt_all.setOnClickListener(this);
        bt_stock.setOnClickListener(this);
        tv_editor.setOnClickListener(this);
        ll_delete.setOnClickListener(this);
        tv_numbers.setOnClickListener(this);
        ll_show.setOnClickListener(this);

        // The adapter also receives the select-all, count and delete views.
        myCollectionAdapter = new MyCollectionAdapter(context, ll_image, iv_iamge, tv_numbers, ll_delete);
        goodsList = new ArrayList<>();
        myCollectionAdapter.setOnDeleteCallBack(new MyCollectionAdapter.onDeleteCountCallBack() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDeleteCount(int sum) {
                // Shows the selected count reported by the adapter; at zero the delete bar
                // background goes back to the black_153153 color.
                tv_numbers.setText(sum + "");
                if (sum == 0) {
                    ll_delete.setBackgroundResource(R.color.black_153153);
                }
            }
        });

        lv_list.setAdapter(myCollectionAdapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row taps are passed to the adapter by position, and the adapter decides what
                // selection change that makes.
                myCollectionAdapter.setChoose(position);
            }
        });

        // This replaces the activity as ll_image's click listener set above, so taps on ll_image
        // reach this toggle and not onClick.
        ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                isSelectAll = !isSelectAll;
                myCollectionAdapter.setSelectAll(isSelectAll);
                if (isSelectAll) {
                    iv_iamge.setBackgroundResource(R.mipmap.greenright);
                    // With all selected, the count equals the adapter's row count, e.g. 23 loaded
                    // items show 23; deselecting shows 0.
                    tv_numbers.setText(String.valueOf(myCollectionAdapter.getCount()));
                } else {
                    iv_iamge.setBackgroundResource(R.mipmap.table_gouwuche_onclick_no);
                    tv_numbers.setText(String.valueOf(0));
                }
                myCollectionAdapter.notifyDataSetChanged();

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_editor:
                // With nothing loaded, the tap only shows a hint and edit mode stays as it is.
                if (list == null || list.size() == 0) {
                    Toast.makeText(context, "您还没有收藏商品哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                String trim = tv_editor.getText().toString().trim();
                // The button's own label holds the state: "编辑" means edit mode is off, so the tap
                // turns it on, and any other label turns it off.
                if (trim.equals("编辑")) {
                    isEditor = true;
                } else {
                    isEditor = false;
                }
                display();
                break;
            case R.id.ll_delete:
                ConfrimDialog();
                break;

            case R.id.bt_all:
                isAll = true;
                //修改type的值
                type = "1";
                curpage = 1;
                // Clears the footer's no-more-data state left by the other filter so load-more can
                // run again.
                refreshLayout.setNoMoreData(false);
                // 文本和背景颜色的变化
                bt_all.setTextColor(getResources().getColor(R.color.greesn_8ac24a));
                bt_all.setBackground(null);
                bt_stock.setBackgroundResource(R.drawable.rect_youhuo);
                bt_stock.setTextColor(getResources().getColor(R.color.black_153153));

                // Items from the previous filter are dropped before page 1 of the new filter is
                // appended.
                if (list.size() != 0) {
                    list.clear();
                }
                isEditor = false;
                display();
                getData(curpage, type);
                break;
            case R.id.bt_stock:
                isAll = false;
                // Mirrors bt_all with type "2" and the highlight styles swapped between the two
                // buttons.
                type = "2";
                bt_stock.setTextColor(getResources().getColor(R.color.greesn_8ac24a));
                bt_stock.setBackground(null);
                curpage = 1;
                refreshLayout.setNoMoreData(false);
                bt_all.setBackgroundResource(R.drawable.rect_youhuo);
                bt_all.setTextColor(getResources().getColor(R.color.black_153153));

                if (list.size() != 0) {
                    list.clear();
                }

                isEditor = false;
                display();
                getData(curpage, type);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void ConfrimDialog() {
        View view = View.inflate(context, R.layout.dialog_shouhuo, null);
        // dialog 圆角效果
        RoundCornerDialog dialog_shanchu = new RoundCornerDialog(context,
                0, 0, view, R.style.TiShiRoundCornerDialog);
        dialog_shanchu.show();
        dialog_shanchu.setCanceledOnTouchOutside(false);

        Button bt_queding = view.findViewById(R.id.bt_queding);
        Button bt_cancel = view.findViewById(R.id.bt_cancel);
        TextView tv_update = view.findViewById(R.id.tv_update);
        tv_update.setText("您是否确认删除?");

        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_shanchu.dismiss();
                if (myCollectionAdapter != null) {
                    // The adapter hands over the selected ids and empties its own selection;
                    // nothing is sent when none are selected.
                    List<String> deleteContentAdList = myCollectionAdapter.getAllDeleteListAndClearIt();
                    if (deleteContentAdList != null && deleteContentAdList.size() > 0) {
                        getDelete(deleteContentAdList);
                    }
                }
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_shanchu.dismiss();
            }
        });

    }

    /**
     * Applies isEditor to the label, the bottom bar and the adapter; a change to isEditor shows on
     * screen only after this runs.
     */
    public void display() {
        //编辑
        if (isEditor) {
            tv_editor.setText("完成");
            ll_show.setVisibility(View.VISIBLE);
            myCollectionAdapter.isShow(true);
        } else {
            tv_editor.setText("编辑");
            ll_show.setVisibility(View.GONE);
            myCollectionAdapter.isShow(false);
        }
    }

    public void getData(int curpage, String type) {
        Log.d("tag", "calling method getData");
        RequestParams params = new RequestParams();
        // A missing saved token is sent as "1"; the address comes from MyApplication.
        params.put("member_token", PrefUtils.getString(context, "token", "1"));
        params.put("page", String.valueOf(curpage));
        params.put("num", "10");
        params.put("type", type);
        params.put("address", MyApplication.getAddress());
        AsyncHttpManager.postString("https://api.shop.example/home/api/like_goods_list", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String json) {
                Log.d("tag", "calling method getData onSuccess");
                JSONObject obj = JSON.parseObject(json);
                String msg = obj.getString("msg");
                if (200 == obj.getIntValue("code")) {
                    Log.d("tag", "calling method getData onSuccess & code = 200");
                    JSONObject data = obj.getJSONObject("data");
                    //获取总页数
                    totalpage = data.getIntValue("total_page");
                    Log.d("tag", "calling method getData onSuccess & curpage = " + curpage + " , totalpage = " + totalpage);
                    // Here curpage is the parameter, the page this request asked for. If the
                    // server reports 0 pages and page 1 was requested, 1 > 0 marks the footer as
                    // having no more data and shows a toast.
                    if (curpage > totalpage) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        Toast.makeText(context, "没有数据了", Toast.LENGTH_SHORT).show();
                    }
                    JSONArray goods_list = data.getJSONArray("goods_list");
                    Log.d("tag", "calling method getData onSuccess & " + (goods_list == null ? "空的" : goods_list.toJSONString()));
                    // A missing goods_list is handled as an empty page.
                    if (goods_list == null) {
                        goods_list = new JSONArray();
                    }
                    // An empty page leaves edit mode and redraws at once; a non-empty page only
                    // sets the flag, and the visible mode follows on the next display() call.
                    if (goods_list.size() == 0) {
                        isEditor = false;
                        display();
                    } else {
                        isEditor = true;
                    }

                    for (int i = 0; i < goods_list.size(); i++) {
                        JSONObject object = goods_list.getJSONObject(i);
                        // Each item is written back to JSON and parsed into a bean, then appended
                        // after the items of earlier pages.
                        MyCollectionBean.GoodsListBean fullbean = JSONObject.parseObject(JSON.toJSONString(object), MyCollectionBean.GoodsListBean.class);
                        list.add(fullbean);
                    }
                    //绑定数据
                    myCollectionAdapter.setData(list);

                    Log.d("tag", "calling method getData onSuccess & myCollectionAdapter ==  null?" + (myCollectionAdapter == null ? true : false) + "pre notify");
                    if (myCollectionAdapter != null) {
                        Log.d("tag", "calling method getData onSuccess & notifyDataSetChanged !!!!");
                        myCollectionAdapter.notifyDataSetChanged();
                    }

                } else if (202 == obj.getIntValue("code")) {
                    Toast.makeText(context, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
                    goToLogin();
                } else {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                // Rolls curpage back only when the failed request was a load-more page that is
                // still current. For example, a failed page 3 sets curpage to 2, so the next
                // load-more asks for page 3 again. A page-1 failure, or a page already replaced by
                // a refresh, is left alone.
                if (curpage > 1 && curpage == MyCollectionActivity.this.curpage) {
                    MyCollectionActivity.this.curpage--;
                }
            }
        });
    }

    public void getDelete(List<String> list) {
        RequestParams params = new RequestParams();
        Log.d("tag", "param goods_ids = " + list);
        // Joins the ids with commas and no trailing separator, e.g. ["12","15"] becomes "12,15".
        Iterator<String> sListIterator = list.iterator();
        StringBuffer sb = new StringBuffer();
        while (sListIterator.hasNext()) {
            String e = sListIterator.next();
            sb.append(e);
            if (sListIterator.hasNext()) {
                sb.append(",");
            }
        }
        Log.d("tag", "param sb = [" + sb.toString() + "]");
        // Here list is the parameter holding the adapter's ids, emptied once the string is built;
        // the activity's item list is cleared only on success below.
        list.clear();
        params.put("member_token", PrefUtils.getString(context, "token", "1"));
        params.put("goods_ids", sb.toString());
        AsyncHttpManager.postString("https://api.shop.example/home/api/del_like_goods", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String json) {
                JSONObject obj = JSON.parseObject(json);
                String msg = obj.getString("msg");
                if (200 == obj.getIntValue("code")) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    // After a successful delete the items are cleared and page 1 is loaded again;
                    // the select-all icon, the count and the delete bar are then reset.
                    MyCollectionActivity.this.list.clear();
                    curpage = 1;
                    refreshLayout.setNoMoreData(false);
                    getData(1, type);
                    isSelectAll = false;
                    iv_iamge.setBackgroundResource(R.mipmap.table_gouwuche_onclick_no);
                    tv_numbers.setText("0");
                    ll_delete.setBackgroundResource(R.color.black_153153);

                } else if (202 == obj.getIntValue("code")) {
                    Toast.makeText(context, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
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


    private void setLinter() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //加载数据
                curpage = 1;
                // A refresh starts over from page 1 with an empty list.
                list.clear();
                // getData returns before the response arrives, so the header is closed after 300
                // ms without waiting for it.
                getData(curpage, type);
                //完成加载动作
                refreshLayout.finishRefresh(300, true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Fetches the next page only while curpage is below the last reported total_page;
                // e.g. on page 2 of 3 it asks for page 3, and at 3 of 3 the footer is marked as
                // having no more data.
                if (curpage < Integer.valueOf(totalpage)) {
                    curpage++;
                    getData(curpage, type);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // The footer animation ends after 300 ms in both cases, while any request carries
                // on by itself.
                refreshLayout.finishLoadMore(300);


            }
        });
    }

    public void goToLogin() {
        // Stored user data is cleared before the login screen opens; this activity is not
        // finished.
        com.lannenex.shop.util.DataClear.DataClear(this);
        startActivity(new Intent(this, MvpLoginActivity.class));
    }
}
