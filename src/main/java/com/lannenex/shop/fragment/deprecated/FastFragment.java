/*
 * Shows a two-pane category browser: a left list of first-level categories and, on the right, an
 * expandable list of second-level groups with their goods, fetched page by page from one endpoint.
 * onActivityCreated starts left_brand_type, whose success fills the left list, highlights row 0
 * and calls Get_fast_all for the first category. Left-row clicks, pull-to-refresh, load-more and
 * message 0x152 on the static handler all change curpage and isRefresh, then call Get_fast_all
 * again. requestSeq and isLoading are shared by every caller, so a response is applied only if no
 * newer request was sent, and load-more waits for the latest request to finish.
 */
package com.lannenex.shop.fragment.deprecated;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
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
import com.lannenex.shop.adapter.FastDetailClassifyAdapter;
import com.lannenex.shop.adapter.FastLeftNewAdapter;
import com.lannenex.shop.base.BaseFragment;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.L;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import testbean.FastBean;

public class FastFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Activity captured in init; used for toasts, the left adapter and the refresh header and
     * footer.
     */
    private Context context;
    private ListView list_left_name;
    private FastLeftNewAdapter goodsLeftNewAdapter;
    //头部父布局
    private View BrandView3;
    // 二级分类列表
    private ExpandableListView expandableList;
    private FastDetailClassifyAdapter fastDetailClassifyAdapter;

    //无网络加载
    private RelativeLayout mLingetHttpUrl;
    private TextView mGoodsSearch;
    // 记录左侧栏position
    public int mPosionOne = -1;
    /**
     * Static, so it is shared by every instance of this class; it holds the selected first-level
     * category id as a string and stays null until the left list loads, which makes message 0x152
     * do nothing until then.
     */
    private static String goodId = null;
    /**
     * Public and static, so code outside this fragment can send message 0x152 to reload page 1 of
     * the category in goodId; it is created in init and cleared in onDestroy.
     */
    public static Handler mHandler;

    private int curpage = 1;//当前页
    /**
     * Kept as the server's text and parsed with Integer.valueOf wherever it is compared with
     * curpage.
     */
    private String totalpage = "1";//总页数，用作加载更多时比较总页数

    /**
     * Index into left_list of the selected category; refresh and load-more read it, and its
     * starting value 0 matches the row highlighted after the first load.
     */
    private int leftID = 0;
    private RefreshLayout refreshLayout;
    private List<FastBean.FirstBean> left_list = new ArrayList<>();
    /**
     * Groups build up across pages; the list is emptied only by the first accepted response after
     * isRefresh is set.
     */
    private List<FastBean.SecondBean> right_sec_list = new ArrayList<>();
    private boolean isRefresh = false;//刷新请求
    /**
     * Each Get_fast_all increments this, and its callback keeps its own copy. Example: tap
     * category A (seq 1), then B (seq 2) before A answers; A's response carries 1, not 2, so it is
     * dropped and A's groups never mix into B.
     */
    private int requestSeq = 0;//最近一次请求的序号
    /**
     * True from sending until onFinish of the latest request; load-more does nothing while it is
     * set, so curpage cannot skip ahead of a pending page.
     */
    private boolean isLoading = false;//是否有请求未完成

    @Override
    protected void init(View view) {
        context = getActivity();
        list_left_name = (ListView) view.findViewById(R.id.list_left_name);
        mGoodsSearch = (TextView) view.findViewById(R.id.main_one_text_search);
        mGoodsSearch.setOnClickListener(this);
        BrandView3 = getActivity().getLayoutInflater().inflate(R.layout.classify_expandlist, null);
        //加载二级分类的listview
        expandableList = (ExpandableListView) view.findViewById(R.id.category_items);
        mLingetHttpUrl = (RelativeLayout) view.findViewById(R.id.gethttp_url_double);
        mLingetHttpUrl.setOnClickListener(this);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.swipeLayout);
        // The adapter is given the same list object that responses append to, so later setData
        // calls pass it that same instance again.
        fastDetailClassifyAdapter = new FastDetailClassifyAdapter(getActivity(), right_sec_list);
        expandableList.setAdapter(fastDetailClassifyAdapter);
        setLinter();
        //收到刷新消息时重新请求当前子类目数据
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {

                    case 0x152:// 刷新请求
                        // Clears the footer's no-more flag so load-more can page again after the
                        // reset.
                        refreshLayout.setNoMoreData(false);
                        curpage = 1;
                        isRefresh = true;
                        if (!TextUtils.isEmpty(FastFragment.goodId)) {
                            Get_fast_all(FastFragment.goodId, curpage);//子类目数据
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the load chain: first-level categories first, then page 1 of the first category
        // from their success callback.
        left_brand_type();
    }

    /**
     * @Description 子类目界面信息请求
     */
    protected void Get_fast_all(final String id, final int curpage) {

        // Sends the page number, the first-level category id as list_id, type 4 and the address
        // from MyApplication.getAddress().
        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(curpage));
        params.put("list_id", id);
        params.put("type", 4);
        params.put("mergename", MyApplication.getAddress());
        L.d("发送数据请求！");
        final int seq = ++requestSeq;
        isLoading = true;
        AsyncHttpManager.postString("https://api.shop.example/home/api/origin_list", params, new StringHttpCallBack(getActivity(), true) {

            @Override
            public void onSuccess(int statusCode, String str) {
                L.d("请求成功");
                // Stale response: a newer request has been sent since this one.
                if (seq != requestSeq) {
                    return;
                }
                JSONObject jsonResult = JSON.parseObject(str);
                try {
                    // Any exception thrown while reading the response lands in the outer catch and
                    // is only printed.
                    int code = jsonResult.getInteger("code");
                    if (200 == code) {
                        JSONObject data = jsonResult.getJSONObject("data");
                        totalpage = data.getString("total_page");
                        // Clears only after a reset, so load-more pages are appended to the groups
                        // already shown.
                        if (isRefresh) {
                            right_sec_list.clear();
                            isRefresh = false;
                        }
                        // Compares the page this request asked for, not the field. Example:
                        // total_page "3" and page 4 requested: the footer is marked as having no
                        // more data, a toast is shown and nothing is appended.
                        if (curpage > Integer.valueOf(totalpage)) {
                            refreshLayout.setNoMoreData(true);
                            Toast.makeText(context, "没有数据了", Toast.LENGTH_SHORT).show();
                        } else {
                            // Each "second" entry becomes a SecondBean whose goods are copied
                            // field by field from its goods_list array.
                            JSONArray good_list = data.getJSONArray("second");
                            // If one entry fails, the groups parsed before it stay in the list and
                            // the adapter is still refreshed below.
                            try {
                                for (int j = 0; j < good_list.size(); j++) {
                                    JSONObject secondobject = good_list.getJSONObject(j);
                                    //使用get数组解析数据
                                    JSONArray gooods_list = secondobject.getJSONArray("goods_list");
                                    FastBean.SecondBean secondBean = new FastBean.SecondBean();
                                    List<FastBean.SecondBean.GoodsListBean> goods = new ArrayList<>();
                                    for (int i = 0; i < gooods_list.size(); i++) {
                                        JSONObject goods_object = gooods_list.getJSONObject(i);
                                        FastBean.SecondBean.GoodsListBean goodsListBean = new FastBean.SecondBean.GoodsListBean();
                                        goodsListBean.setGoods_name(goods_object.getString("goods_name"));
                                        goodsListBean.setGoods_image(goods_object.getString("goods_image"));
                                        goodsListBean.setId(goods_object.getInteger("id"));
                                        goodsListBean.setGoods_price(goods_object.getString("goods_price"));
                                        goodsListBean.setBargain_num(goods_object.getInteger("bargain_num"));
                                        goodsListBean.setGoods_unit(goods_object.getString("goods_unit"));
                                        goodsListBean.setOriginal_price(goods_object.getString("original_price"));
                                        goodsListBean.setExclusive_price(goods_object.getString("exclusive_price"));
                                        goods.add(goodsListBean);
                                    }
                                    secondBean.setGoods_list(goods);
                                    secondBean.setName(secondobject.getString("name"));
                                    secondBean.setId(secondobject.getInteger("id"));
                                    right_sec_list.add(secondBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (fastDetailClassifyAdapter != null) {
                                L.d("请求中");
                                fastDetailClassifyAdapter.setData(right_sec_list);
                                fastDetailClassifyAdapter.notifyDataSetChanged();
                            }

                            // 遍历所有group,将所有项设置成默认展开
                            if (fastDetailClassifyAdapter != null) {
                                for (int i1 = 0; i1 < fastDetailClassifyAdapter.getGroupCount(); i1++) {
                                    expandableList.expandGroup(i1);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String str) {
                L.d("请求失败");
                // Undoes the page advance so the next load-more asks for the same page again, but
                // only for pages above 1 and only if no reset has changed curpage since. Example:
                // curpage 3 fails, curpage becomes 2, and the next pull requests 3 again.
                if (curpage > 1 && FastFragment.this.curpage == curpage) FastFragment.this.curpage = curpage - 1;
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                L.d("请求结束");
                super.onFinish();
                // Only the latest request clears the flag, so an older request finishing late
                // cannot clear it while a newer one is still pending.
                if (seq == requestSeq) {
                    isLoading = false;
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_fast;
    }

    /**
     * @Description 左侧栏一级分类listview加载请求
     */
    private void left_brand_type() {
        //清空左侧栏列表数据
        if (left_list.size() > 0) {
            // The adapter exists whenever left_list has items, because both are set together in
            // the success callback below; this path runs on a retry from the no-network view.
            left_list.clear();
            goodsLeftNewAdapter.notifyDataSetChanged();
        }
        RequestParams params = new RequestParams();
        // Sent with type only, no page or list_id; the response's "first" array supplies the
        // categories.
        params.put("type", "4");
        AsyncHttpManager.postString("https://api.shop.example/home/api/origin_list", params, new StringHttpCallBack(context, true) {

            @Override
            public void onSuccess(int statusCode, String str) {
                JSONObject jresult = JSON.parseObject(str);//json转对象
                String msg = jresult.getString("msg");//详情
                int code = jresult.getIntValue("code");//结果状态
                if (200 == code) {
                    JSONObject data = jresult.getJSONObject("data");
                    JSONArray good_lists = data.getJSONArray("first");
                    //直接转化为list
                    left_list = JSON.parseArray(good_lists.toJSONString(), FastBean.FirstBean.class);
                    goodsLeftNewAdapter = new FastLeftNewAdapter(context);
                    goodsLeftNewAdapter.setData(left_list);
                    list_left_name.setAdapter(goodsLeftNewAdapter);
                    // 子类目名称点击事件
                    list_left_name.setOnItemClickListener(LeftListItemClickListener);
                    // Highlights row 0 to match the request below. An empty "first" array skips
                    // the request.
                    goodsLeftNewAdapter.setChoose(0);
                    goodsLeftNewAdapter.notifyDataSetChanged();
                    //加载子类目信息列表

                    if (left_list.size() > 0) {
                        // goodId is set after the request is sent, so message 0x152 can reload
                        // this category once the callback has run.
                        Get_fast_all(String.valueOf(left_list.get(0).getId()), 1);
                        goodId = String.valueOf(left_list.get(0).getId());
                    }
                } else {
                    // A non-200 code shows the server's msg text.
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String str) {
                // Shows the retry layout; tapping it hides the layout and calls this method again
                // through onClick.
                mLingetHttpUrl.setVisibility(View.VISIBLE);
                Toast.makeText(context, "网络连接失败.....", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gethttp_url_double:
                mLingetHttpUrl.setVisibility(View.GONE);
                left_brand_type();
                break;
        }
    }


    /**
     * 左侧栏的子类目切换,右侧显示不同的数据
     */
    AdapterView.OnItemClickListener LeftListItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Resets paging to page 1 of the tapped category and marks the next response as a
            // replacement, so that category's groups replace the old ones rather than being
            // appended.
            goodsLeftNewAdapter.setChoose(position);
            goodsLeftNewAdapter.notifyDataSetChanged();
            mPosionOne = position;
            if (fastDetailClassifyAdapter != null) {
                fastDetailClassifyAdapter.notifyDataSetChanged();
            }
            //刷新标志，是否下一页继续
            refreshLayout.setNoMoreData(false);
            curpage = 1;
            isRefresh = true;
            Get_fast_all(String.valueOf(left_list.get(position).getId()), curpage);
            goodId = String.valueOf(left_list.get(position).getId());
            // Stored so that later refresh and load-more gestures request this category.
            leftID = position;
        }
    };

    private void setLinter() {
        final ClassicsHeader header = new ClassicsHeader(context);
        refreshLayout.setRefreshHeader(header);
        final ClassicsFooter footer = new ClassicsFooter(context);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Skipped while no categories are loaded, since left_list.get(leftID) would have
                // no row to read.
                curpage = 1;
                isRefresh = true;
                if (left_list != null && left_list.size() != 0) {
                    Get_fast_all(String.valueOf(left_list.get(leftID).getId()), curpage);
                }
                // Closes the header 300 ms later whether or not the response has arrived.
                refreshLayout.finishRefresh(300, true);
                L.d("请求刷新");
            }

        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the field curpage. Example: curpage 5 and totalpage "5" marks the footer as
                // having no more data; curpage 2 of 5 requests page 3 unless a request is still
                // pending, in which case curpage stays at 2.
                if (curpage < Integer.valueOf(totalpage)) {
                    if (!isLoading) {
                        curpage = curpage + 1;
                        Get_fast_all(String.valueOf(left_list.get(leftID).getId()), curpage);
                    }
                } else {
                    refreshLayout.setNoMoreData(true);
                }
                // Closes the footer after 300 ms in every branch.
                refreshLayout.finishLoadMore(300);
                L.d("请求加载");
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages so none runs after destruction, and clears the static reference;
        // the anonymous handler class holds this fragment.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

}
