/*
 * Shows a paged list of notices for the article_id passed in the Intent, fetched through
 * GongGaoListPresenter, which reports back through the callback methods here. Every load goes
 * through mHandler: request() posts message 1 after 500 ms, and refreshRequest() then resets
 * paging, shows a loading dialog and asks for page 1. Load-more raises curpage and either requests
 * the next page or, past Total_page, shows the no-more-data footer without a request. isLoadOk
 * lets only one request run at a time. Each callback closes the dialog and refresh animations and
 * reopens isLoadOk, and the error callbacks also move curpage back.
 */
package com.lannenex.shop.base_gonggao.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_gonggao.contract.GongGaoListContract;
import com.lannenex.shop.base_gonggao.model.modelbean.GongGaoBean;
import com.lannenex.shop.base_gonggao.presenter.GongGaoListPresenter;
import com.lannenex.shop.base_gonggao.ui.adapter.GongGaoListAdapter;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.WeiboDialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表
 *
 */
public class GongGaoListActivity extends MvpBaseActivity implements GongGaoListContract.IGongGaoListCallBack, View.OnClickListener {

    private RecyclerView recycle_list;
    private GongGaoListAdapter gongGaoListAdapter;
    /**
     * Page most recently asked for. When a success arrives while this is 1, mList is replaced;
     * otherwise the new items are appended.
     */
    private int curpage = 1;
    /**
     * Page count from the last successful response. Load-more compares curpage against it, and
     * refreshRequest resets it to 1.
     */
    private int Total_page = 1;

    private Dialog mWeiboDialog;
    private GongGaoListPresenter gongGaoListPresenter;
    /**
     * Allows only one list request at a time. sendList drops calls while this is false; every
     * callback sets it back to true.
     */
    private boolean isLoadOk = true;
    private String article_id;
    private RelativeLayout back_btn;

    private SmartRefreshLayout refreshLayout;
    /**
     * All items loaded so far, across pages. It is rebuilt as a new list when page 1 succeeds and
     * then handed to the adapter whole.
     */
    List<GongGaoBean.DataBean.PartnerNoticeBean> mList = new ArrayList<>();

    private LinearLayout ll_noting;

    @Override
    protected int setLayoutId() {
        return R.layout.act_gonggao_list;
    }

    @Override
    public void initView() {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);
        Intent intent = this.getIntent();
        if(intent != null){
            // article_id stays null if the extra is absent, and it is passed to the presenter
            // unchanged.
            article_id = intent.getStringExtra("article_id");
        }

        recycle_list = (RecyclerView)findViewById(R.id.recycle_list);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        back_btn = (RelativeLayout)findViewById(R.id.back_btn);
        ll_noting = (LinearLayout)findViewById(R.id.ll_noting);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycle_list.setLayoutManager(layoutManager);
        gongGaoListAdapter = new GongGaoListAdapter(this);
        recycle_list.setAdapter(gongGaoListAdapter);

    }

    @Override
    public void initData() {
        gongGaoListPresenter = new GongGaoListPresenter(this);
        gongGaoListPresenter.setGongGaoListCallBack(this);

        request();
    }

    @Override
    public void initEvent() {

        //返回键的监听设置
        back_btn.setOnClickListener(this);


        //设置点击显示公告详情
        gongGaoListAdapter.setOnItemClickListener(new GongGaoListAdapter.OnItemClickListener() {
            @Override
            public void onItemToIntentClick(int position, int notice_id,String link) {
                Intent intent = new Intent(GongGaoListActivity.this, NoticeDetailActivity.class);
                // The id is sent as a String because NoticeDetailActivity reads it with
                // getStringExtra.
                intent.putExtra("notice_id", String.valueOf(notice_id));
                GongGaoListActivity.this.startActivity(intent);
            }
        });

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                request();
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // While a request is pending, the footer animation is ended at once and curpage is
                // left as it is.
                if (!isLoadOk) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // For example, with curpage 2 and Total_page 3, page "3" is requested. With
                // curpage 3 and Total_page 3, curpage becomes 4 > 3, so only setVisOrInVis runs
                // and the footer is marked as having no more data.
                curpage += 1;
                if (curpage > Total_page) {
                    setVisOrInVis(Total_page);
                } else {
                    sendList(String.valueOf(curpage), false);
                }
            }
        });

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                //点击返回
                onBackPressed();
                break;
        }

    }

    /**
     * Runs on the main looper, so refreshRequest can touch views. Message 1 is the only case
     * handled.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    refreshRequest();
                    break;
            }
        }
    };

    private void refreshRequest() {
        // Resetting both values makes the next load-more start again from page 2.
        curpage = 1;
        Total_page = 1;
        // The dialog is kept in mWeiboDialog so that closeDialog can dismiss it from any callback.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "正在提交...");
        // Passing true makes getGongGaoListSuccess smooth-scroll the list back to the top.
        sendList(String.valueOf(curpage), true);
        if (refreshLayout != null) {
            // Re-enables load-more after an earlier finishLoadMoreWithNoMoreData.
            refreshLayout.setNoMoreData(false);
        }
        if (recycle_list != null) {
            recycle_list.scrollToPosition(0);
        }

    }

    private void sendList(String curpage, boolean isScroll) {
        // A call made while a request is pending is dropped without notice. isLoadOk is cleared
        // before the request so that a second trigger cannot overlap it.
        if (gongGaoListPresenter != null && isLoadOk) {
            isLoadOk = false;
            gongGaoListPresenter.sendGongGaoListRequest(article_id,curpage, isScroll);

        }
    }

    /**
     * The parameter shadows the field. The empty view is shown when the total is 0 or nothing is
     * loaded. The no-more-data footer appears only once curpage has gone past the total. For
     * example, after page 3 of 3 it stays hidden until the next load-more raises curpage to 4.
     */
    private void setVisOrInVis(int Total_page) {

        if (Total_page == 0 || mList.size() == 0) {
            recycle_list.setVisibility(View.GONE);
            ll_noting.setVisibility(View.VISIBLE);
        } else {
            recycle_list.setVisibility(View.VISIBLE);
            ll_noting.setVisibility(View.GONE);
        }
        if (Total_page < curpage) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

    }

    private void request() {
        Message message = Message.obtain();
        message.what = 1;
        mHandler.sendMessageDelayed(message, 500);
    }

    @Override
    public void getGongGaoListSuccess(List<GongGaoBean.DataBean.PartnerNoticeBean> list, int totalPages, boolean scroll) {
        closeDialog();
        isLoadOk = true;
        // Page 1 starts a fresh list, so a refresh does not duplicate old items.
        if (curpage == 1) {
            mList = new ArrayList<>();
        }
        if (list != null && list.size() != 0 && mList != null) {
            mList.addAll(list);
        }
        if(gongGaoListAdapter != null){
            gongGaoListAdapter.setData(mList);
            gongGaoListAdapter.notifyDataSetChanged();
        }

        if (scroll) {
            if (null != recycle_list) {
                recycle_list.smoothScrollToPosition(0);
            }
        }

        // Stored before setVisOrInVis so that the footer check uses the new total.
        Total_page = totalPages;
        setVisOrInVis(Total_page);
    }

    @Override
    public void ParamsGongGaoListError(String msg,int curpage) {
        closeDialog();
        // Steps back to one below the page reported by the presenter, so the next load-more asks
        // for the same page again. For example, a failure on page 3 sets curpage to 2, and the
        // next load-more requests 3.
        this.curpage = curpage - 1;
        isLoadOk = true;
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void TokenGongGaoListError(String msg,int curpage) {
        closeDialog();
        this.curpage = curpage - 1;
        isLoadOk = true;
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // The activity stays open underneath the login screen.
        goToLogin();

    }

    @Override
    public void ServerErrors() {
        closeDialog();
        // These callbacks carry no page, so they step back from the field, but never below 1.
        if (curpage > 1) {
            curpage -= 1;
        }
        isLoadOk = true;

    }

    @Override
    public void NetWorkError() {
        closeDialog();
        if (curpage > 1) {
            curpage -= 1;
        }
        isLoadOk = true;

    }

    /**
     * 关闭dialog的公共部分
     */
    private void closeDialog() {
        // Both the header and the footer are finished, because any callback may end either a
        // refresh or a load-more.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
    }
    /**
     * 跳转到登录界面
     */
    public void goToLogin() {
        Toast.makeText(this, "您还没有登陆，请登录", Toast.LENGTH_SHORT).show();
        // Clears stored user data before opening the login screen.
        DataClear.DataClear(this);
        Intent intent = new Intent(this, MvpLoginActivity.class);
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending message 1, so refreshRequest cannot run after destruction.
        mHandler.removeCallbacksAndMessages(null);
        closeDialog();
        if (gongGaoListPresenter != null) {
            // Undoes the setGongGaoListCallBack made in initData.
            gongGaoListPresenter.unGongGaoListCallBack();
        }
    }
}
