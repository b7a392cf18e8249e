/*
 * Shows a paged list of items from one endpoint (type 2) in a ListView with pull-to-refresh,
 * load-more and a back-to-top button. onCreateView inflates the layout and calls init, which wires
 * the views and listeners and requests page 1. Refresh resets curpage and sets isRefresh so the
 * next accepted response replaces the list; load-more advances curpage. requestSeq drops responses
 * that a newer request has superseded, and isLoading blocks load-more until the latest request
 * finishes.
 */
package com.lannenex.shop.fragment.deprecated;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.OriginContentAdapter;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import testbean.OriginBean;

/**
 * @Description 源头内容列表
 */
public class OriginFragment extends Fragment implements View.OnClickListener {

    private Context context;
    private View mView;
    private View vHead;
    private ListView lv_right_list;
    private ImageView iv_backtotop;
    private OriginContentAdapter originContentAdapter;
    private RefreshLayout refreshLayout;

    public static Handler mHandler;
    /**
     * Page most recently requested; load-more advances it and failures may roll it back.
     */
    private int curpage = 1;//当前页
    private String totalpage = "1";//总页数，用作加载更多时比较总页数

    /**
     * Items build up across pages; cleared only by the first accepted response after a refresh.
     */
    private List<OriginBean.ArticleListBean> right_list = new ArrayList<>();
    private int leftID = 0;
    private static String goodId = null;
    private boolean isRefresh = false;//刷新请求
    /**
     * Incremented per request; each callback compares its captured copy so only the newest
     * response is applied.
     */
    private int requestSeq = 0;//最近一次请求的序号
    /**
     * Set while the latest request is open; load-more checks it so pages are not skipped.
     */
    private boolean isLoading = false;//是否有请求未完成

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init runs before the view is returned, so the views exist and page 1 is already
        // requested when the fragment shows.
        mView = inflater.inflate(R.layout.fragment_origin, null);
        init();
        return mView;
    }

    protected void init() {
        this.context = getActivity();
        lv_right_list = (ListView) mView.findViewById(R.id.lv_right_list);
        refreshLayout = (RefreshLayout) mView.findViewById(R.id.swipeLayout_origin);
        iv_backtotop = (ImageView) mView.findViewById(R.id.iv_backtotop);
        iv_backtotop.setOnClickListener(this);
        // The adapter starts empty and is filled through setDatas when a page arrives.
        originContentAdapter = new OriginContentAdapter(context);
        lv_right_list.setAdapter(originContentAdapter);
        setLinter();
        //加载第一页
        Get_child_all(curpage);
    }

    /**
     * @Description 列表信息请求
     */
    protected void Get_child_all(final int curpage) {

        // Sends only the page number and type 2; there is no category filter.
        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(curpage));
        params.put("type", 2);
        final int seq = ++requestSeq;
        isLoading = true;
        AsyncHttpManager.postString("https://api.shop.example/home/api/origin_list_video", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String str) {
                // A newer request was sent after this one, so this response is ignored.
                if (seq != requestSeq) {
                    return;
                }
                JSONObject jresult = JSON.parseObject(str);
                String msg = jresult.getString("msg");
                try {
                    int code = jresult.getInteger("code");
                    if (200 == code) {
                        JSONObject data = jresult.getJSONObject("data");
                        //更新标志，是不是继续下一页
                        totalpage = data.getString("total_page");
                        // Clears only after a refresh, so load-more pages are appended.
                        if (isRefresh) {
                            right_list.clear();
                            isRefresh = false;
                        }
                        // The adapter is notified even here, so a list cleared by a refresh is
                        // redrawn empty. Example: a refresh gets total_page "0": page 1 > 0, the
                        // list is cleared and shown empty, and the footer is marked as having no
                        // more data.
                        if (curpage > Integer.valueOf(totalpage)) {
                            originContentAdapter.notifyDataSetChanged();
                            refreshLayout.setNoMoreData(true);
                            //没有数据
                            Toast.makeText(context, "没有数据了", Toast.LENGTH_SHORT).show();
                        } else {
                            JSONArray article_list = data.getJSONArray("article_list");
                            for (int i = 0; i < article_list.size(); i++) {
                                JSONObject jsonObject = article_list.getJSONObject(i);
                                // Each entry is written back to JSON text and parsed into the item
                                // class; an exception partway through skips the setDatas and
                                // notify calls below.
                                OriginBean.ArticleListBean articleListBean = JSONObject.parseObject(JSON.toJSONString(jsonObject), OriginBean.ArticleListBean.class);
                                right_list.add(articleListBean);
                            }
                            originContentAdapter.setDatas(right_list);
                            originContentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-200 code shows the server's msg text.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String str) {
                // Rolls curpage back to retry the failed page on the next load-more, only for
                // pages above 1 and only if curpage has not been reset since.
                if (curpage > 1 && OriginFragment.this.curpage == curpage) OriginFragment.this.curpage = curpage - 1;
                // getActivity is checked because the fragment may be detached when the failure
                // arrives.
                if (getActivity() != null) Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Only the latest request clears isLoading, so an older one finishing late cannot
                // unblock load-more early.
                if (seq == requestSeq) {
                    isLoading = false;
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_backtotop:
                // Scrolls back to the first row with animation.
                lv_right_list.smoothScrollToPosition(0);
                break;
        }
    }

    /**
     * 监听事件
     */
    private void setLinter() {
        final ClassicsHeader header = new ClassicsHeader(context);
        refreshLayout.setRefreshHeader(header);
        final ClassicsFooter footer = new ClassicsFooter(context);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // No category is needed here, so a refresh always requests page 1.
                curpage = 1;
                isRefresh = true;
                Get_child_all(curpage);
                // Closes the header after 300 ms without waiting for the response.
                refreshLayout.finishRefresh(300, true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page only while pages remain and none is pending; otherwise
                // the footer is marked as having no more data.
                if (curpage < Integer.valueOf(totalpage)) {
                    if (!isLoading) {
                        curpage = curpage + 1;
                        Get_child_all(curpage);
                    }
                } else {
                    refreshLayout.setNoMoreData(true);
                }
                refreshLayout.finishLoadMore(300);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
