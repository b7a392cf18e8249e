/*
 * Shows a paged list of suggested goods, fetched ten at a time for the stored member token, with
 * pull-to-refresh and load-more from SmartRefreshLayout. getData appends each page's parsed goods
 * to one shared list and hands that list to GuessYouLikeAdapter. Refresh clears the list and
 * restarts at page 1, while load-more advances curpage until it reaches the totalpage from the
 * last response. A failed request steps curpage back so the same page is asked for again. The edit
 * label toggles its own text and passes the new state to the adapter through isShow.
 */
package com.lannenex.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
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
import com.lannenex.shop.adapter.GuessYouLikeAdapter;
import com.lannenex.shop.base.NewBaseActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import testbean.GuessLikeBean;

/**
 * 猜你喜欢页面
 */
public class GuessYouLikeActivity extends NewBaseActivity implements View.OnClickListener {
    private Context context;
    private RelativeLayout back_btn;
    private ListView lv_list;
    private RefreshLayout refreshLayout;
    private TextView tv_editor, tv_numbers;
    /**
     * Shared by every page load; entries are appended in arrival order and removed only on
     * refresh.
     */
    private List<GuessLikeBean.GoodsListBean> list = new ArrayList<>();
    private GuessYouLikeAdapter guessYouLikeAdapter;
    /**
     * Page last requested; load-more raises it and a failed load can lower it again.
     */
    private int curpage = 1;     // 当前页
    /**
     * Zero until the first successful response, so a load-more before that marks the list as
     * having no more data.
     */
    private int totalpage;       // 总页数
    private LinearLayout ll_image, ll_delete, ll_show;
    private ImageView iv_iamge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guessyoulike);
        context = this;
        init();// 初始化
        getData(curpage);  // 拿数据
        setLinter(); // 加载更多和刷新监听
    }

    // 初始化
    public void init() {
        refreshLayout = (RefreshLayout) findViewById(R.id.swipeLayout);
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);  // 返回键
        lv_list = (ListView) findViewById(R.id.lv_list);            // ListView
        ll_image = (LinearLayout) findViewById(R.id.ll_image);
        ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
        iv_iamge = (ImageView) findViewById(R.id.iv_iamge);
        tv_numbers = (TextView) findViewById(R.id.tv_numbers);
        tv_editor = (TextView) findViewById(R.id.tv_editor);
        ll_show = (LinearLayout) findViewById(R.id.ll_show);

        back_btn.setOnClickListener(this);
        ll_image.setOnClickListener(this);
        ll_delete.setOnClickListener(this);
        tv_numbers.setOnClickListener(this);
        tv_editor.setOnClickListener(this);

        // 适配器的加载
        guessYouLikeAdapter = new GuessYouLikeAdapter(context, ll_image, iv_iamge, tv_numbers);
        lv_list.setAdapter(guessYouLikeAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

            // 编辑
            case R.id.tv_editor:
                // The label text is the state: "编辑" means not editing, so each tap flips between
                // the two labels and calls isShow with the new state; ll_show is hidden in both
                // branches.
                if (tv_editor.getText().toString().trim().equals("编辑")) {
                    tv_editor.setText("完成");
                    ll_show.setVisibility(View.GONE);
                    guessYouLikeAdapter.isShow(true);
                } else {
                    tv_editor.setText("编辑");
                    ll_show.setVisibility(View.GONE);
                    guessYouLikeAdapter.isShow(false);
                }
                // Clicks on ll_image, ll_delete and tv_numbers also arrive here but match no case,
                // so this switch does nothing for them.
                break;
        }
    }

    // 获取数据
    public void getData(final int currPage) {
        RequestParams params = new RequestParams();
        String str = PrefUtils.getString(context, "token", "1");
        params.put("member_token", str);
        // The page number and a fixed page size of 10 are sent as strings.
        params.put("page", String.valueOf(currPage));                       // 页码
        params.put("num", "10");                                             // 条数
        AsyncHttpManager.postString("https://api.shop.example/home/api/guess_like", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject obj = JSON.parseObject(content);
                String msg = obj.getString("msg");
                // getIntValue yields 0 when code is missing, which falls to the last branch and
                // toasts msg.
                if (200 == obj.getIntValue("code")) {
                    JSONObject object = obj.getJSONObject("data");            // data
                    totalpage = object.getIntValue("total_page");
                    // Past the last page the footer is set to no-more-data, yet goods_list is
                    // still parsed and appended below, e.g. page 4 with total_page 3.
                    if (currPage > totalpage) {
                        // 设置没有更多数据
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        Toast.makeText(context, "没有数据了", Toast.LENGTH_SHORT).show();
                    }
                    JSONArray array = object.getJSONArray("goods_list");
                    // A malformed entry stops the loop at that item; goods parsed before it stay
                    // in the list.
                    try {
                        GuessLikeBean.GoodsListBean bean;
                        JSONObject object_b;
                        for (int i = 0; i < array.size(); i++) {
                            object_b = array.getJSONObject(i);
                            bean = new GuessLikeBean.GoodsListBean();
                            bean.setId(object_b.getInteger("id"));                                  // ID
                            bean.setGoods_name(object_b.getString("goods_name"));                   // 商品名字
                            bean.setGoods_image(object_b.getString("goods_image"));                 // 商品图片
                            bean.setGoods_price(object_b.getString("goods_price"));                 //商品价格
                            bean.setExclusive_price(object_b.getString("exclusive_price"));         //专属店价
                            bean.setOriginal_price(object_b.getString("original_price"));           //原价
                            list.add(bean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The same list instance is handed over after every page before the view is
                    // redrawn.
                    guessYouLikeAdapter.setData(list);
                    guessYouLikeAdapter.notifyDataSetChanged();
                } else if (202 == obj.getIntValue("code")) {                       // 登录失效
                    Toast.makeText(context, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
                    goToLogin();
                } else {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                // Rolls back only when the failed page is above 1 and still current, e.g. page 3
                // fails with curpage 3, so curpage becomes 2 and the next load-more asks for page
                // 3 again; a stale failure after a refresh leaves curpage alone.
                if (currPage > 1 && GuessYouLikeActivity.this.curpage == currPage) {
                    GuessYouLikeActivity.this.curpage = currPage - 1;
                }
            }
        });
    }

    // Scwang.SmartRefreshLayout框架
    private void setLinter() {

        //设置 Header 为 经典 样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //设置 Footer 为 经典 样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        // 刷新数据
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // 刷新数据后,从第一页开始刷新
                curpage = 1;
                // Clearing before the request drops the old items even if page 1 then fails.
                list.clear();  // 清空数据
                getData(curpage);
                // The header closes after 300 ms without waiting for the request, which has not
                // answered yet.
                refreshlayout.finishRefresh(300, true);/*传入false表示刷新失败*/
            }
        });

        // 加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                Integer page = Integer.valueOf(totalpage);
                // E.g. with curpage 2 and totalpage 3, page 3 is requested; at curpage 3 the
                // footer switches to no more data instead.
                if (curpage < page) {
                    curpage++;
                    getData(curpage);
                } else {
                    // 设置没有更多数据
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
                // The footer is closed after 300 ms whether or not a request was sent, without
                // waiting for its answer.
                refreshlayout.finishLoadMore(300);
            }
        });
    }


    // 其他页面登陆失效 回到登陆页面
    public void goToLogin() {
        // 清空本地数据
        DataClear.DataClear(this);
        // Local data is cleared first; this activity is not finished, so it stays below the login
        // screen.
        Intent intent = new Intent(this, MvpLoginActivity.class);
        startActivity(intent);
    }

}
