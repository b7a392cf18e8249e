/*
 * Shows the user's points total and a paged list of point records with pull-to-refresh and
 * load-more. The presenter is asked for page curpage, and getScoreListSuccess appends each
 * returned page to mList, hands the whole list to the adapter and records the page count in
 * Total_page. Refresh resets to page 1 and clears mList; load-more advances curpage and switches
 * to a no-more-data footer once curpage passes Total_page. Every error callback steps curpage back
 * and ends the refresh and load animations, so the same page is asked for again next time.
 */
package com.lannenex.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.mvpadapter.MvpScoreAdapter;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.bean.mvpBean.MvpScoreBean;
import com.lannenex.shop.contract.ScoreListContract;
import com.lannenex.shop.presenter.ScoreListPresenter;
import com.lannenex.shop.util.DataClear;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MvpMyScoreActivity extends MvpBaseActivity implements View.OnClickListener, ScoreListContract.IScoreListCallBack {
    private Context mContext;

    private ImageView mBack;
    private RecyclerView mRecycleView;

    private MvpScoreAdapter mvpScoreAdapter;
    private ScoreListPresenter scoreListPresenter;
    /**
     * curpage is the last page requested, counting from 1, and Total_page is the page count from
     * the latest non-empty response; both start at 1 so the first load asks for page 1.
     */
    private int curpage = 1;
    private int Total_page = 1;
    /**
     * Holds every page loaded since the last refresh; the adapter is always given this whole list.
     */
    private List<MvpScoreBean.DataBean.IntegralListInfoBean> mList = new ArrayList<MvpScoreBean.DataBean.IntegralListInfoBean>();
    private TextView mScores;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int setLayoutId() {
        mContext = this;
        return R.layout.act_mvp_myscore;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);
        mBack = (ImageView) findViewById(R.id.back_btn);
        refreshLayout = findViewById(R.id.swipeLayout);
        mScores = (TextView) findViewById(R.id.tv_scores);
        mRecycleView = (RecyclerView) findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(layoutManager);
        mvpScoreAdapter = new MvpScoreAdapter(this);
        mRecycleView.setAdapter(mvpScoreAdapter);
        // Listeners are attached here, after refreshLayout has been found.
        setListener();
    }

    @Override
    public void initData() {
        scoreListPresenter = new ScoreListPresenter(this);
        scoreListPresenter.setScoreListCallBack(this);
        // The first page is requested once here; later loads come from the refresh and load-more
        // listeners.
        scoreListPresenter.sendScoreListRequest(String.valueOf(curpage));

    }

    @Override
    public void initEvent() {
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }


    @Override
    public void getScoreListSuccess(int totalpage, List<MvpScoreBean.DataBean.IntegralListInfoBean> List, int Score) {
        // Both animations are ended whichever gesture started the request.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // The total is shown even when the list is null or empty.
        mScores.setText(Score + "");
        if (List == null) {
            return;
        }
        if (List != null && List.size() == 0) {
            return;
        }
        // A null or empty page returns before this line, so Total_page and mList keep their
        // previous values.
        Total_page = totalpage;
        // Example: Total_page 3 with curpage 2 changes nothing; the footer switches to
        // no-more-data only when curpage exceeds the page count.
        setVisOrInVis(Total_page);
        mList.addAll(List);
        mvpScoreAdapter.setmList(mList);

    }

    @Override
    public void ParamScoreListError(String msg) {
        // The requested page failed, so curpage goes back to the last loaded page and the next
        // load-more asks for the same page again; page 1 is never stepped below.
        if (curpage > 1) { curpage = curpage - 1; }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenScoreListError(String msg) {
        if (curpage > 1) { curpage = curpage - 1; }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        goToLogin();
    }

    @Override
    public void ServerErrors() {
        if (curpage > 1) { curpage = curpage - 1; }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void NetWorkError() {
        if (curpage > 1) { curpage = curpage - 1; }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    private void setListener() {
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        //监听下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Paging is reset and loaded rows dropped before page 1 is requested, so the
                // success handler appends to an empty list.
                curpage = 1;
                Total_page = 1;
                if (mList != null) {
                    mList.clear();
                }
                if (scoreListPresenter != null) {
                    scoreListPresenter.sendScoreListRequest(String.valueOf(curpage));
                }
            }
        });
        //监听上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // curpage is advanced before the request; the error callbacks undo this step.
                curpage = curpage + 1;
                // Example: with Total_page 2, curpage becomes 3, no request goes out and the
                // footer shows no more data.
                if (curpage > Total_page) {
                    setVisOrInVis(Total_page);
                    return;
                }
                if (scoreListPresenter != null) {
                    scoreListPresenter.sendScoreListRequest(String.valueOf(curpage));
                }
            }
        });
    }

    private void setVisOrInVis(int total_page) {
        // Does nothing while pages remain; once curpage passes the page count the footer is put
        // into its no-more-data state.
        if (total_page < curpage) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    public void goToLogin() {
        Toast.makeText(this, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
        // Stored user data is cleared before the login screen starts.
        DataClear.DataClear(this);
        Intent intent1 = new Intent(this, MvpLoginActivity.class);
        startActivity(intent1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Running animations are stopped and the presenter callback is released as the screen goes
        // away.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (scoreListPresenter != null) {
            scoreListPresenter.unScoreListCallBack();
        }
    }
}
