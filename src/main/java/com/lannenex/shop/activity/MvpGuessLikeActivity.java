/*
 * Shows a paged list of recommended goods with pull-to-refresh and load-more, and lets the user
 * open a product or add one unit of it to the cart. Every list load goes through mHandler: message
 * 1 resets paging and asks for page 1, and message 2 asks for the page after the last one that
 * returned items, unless that page is past the known total. GuessLikeListPresenter answers through
 * the callbacks below, which append to mList and hand the whole list to the adapter. Cart adds go
 * through FastEnjoyCartPresenter, and on success the new cart count is pushed to MvpMainActivity's
 * handler. Token errors from either presenter clear stored data and open the login screen.
 */
package com.lannenex.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.centerlist.MvpGuessYouLikeAdapter;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_good_detail.ui.activity.MvpGoodDetialActivity;
import com.lannenex.shop.bean.mvpBean.MvpGuessLikeBean;
import com.lannenex.shop.contract.FastEnjoyCartContract;
import com.lannenex.shop.contract.GuessLikeListContract;
import com.lannenex.shop.presenter.FastEnjoyCartPresenter;
import com.lannenex.shop.presenter.GuessLikeListPresenter;
import com.lannenex.shop.util.DataClear;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MvpGuessLikeActivity extends MvpBaseActivity implements GuessLikeListContract.IGuessLikeListCallBack, FastEnjoyCartContract.IFastEnjoyCartCallBack {

    /**
     * Assigned in setLayoutId and used later by initEvent to build the refresh header and footer.
     */
    private Context mContext;
    private RefreshLayout refreshLayout;//刷新布局

    private RelativeLayout back_btn;
    private ListView lv_list;
    private MvpGuessYouLikeAdapter mvpGuessYouLikeAdapter;

    /**
     * Page number of the request in flight; it only becomes loadedPage once that page returns
     * items.
     */
    private int curpage = 1;
    private int loadedPage = 1; // last page that came back with items
    /**
     * Page count reported by the server with the last non-empty page, and the upper bound for
     * load-more.
     */
    private int Total_page = 1;
    /**
     * Grows across pages and is emptied only by message 1, so each refresh starts from an empty
     * list.
     */
    private List<MvpGuessLikeBean.DataBean.GoodsListBean> mList = new ArrayList<>(); // 猜你喜欢的商品列表
    private GuessLikeListPresenter guessLikeListPresenter; // 猜你喜欢的商品列表
    private FastEnjoyCartPresenter fastEnjoyCartPresenter;

    @Override
    protected int setLayoutId() {
        mContext = this;
        return R.layout.act_mvp_guess;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white),0);
        StatusBarUtil.setLightMode(this);
        refreshLayout = (RefreshLayout) findViewById(R.id.swipeLayout);
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);
        lv_list = (ListView) findViewById(R.id.lv_list);
        // The adapter is created here so that initEvent can register its item listener on it.
        mvpGuessYouLikeAdapter = new MvpGuessYouLikeAdapter(this);
        lv_list.setAdapter(mvpGuessYouLikeAdapter);

        fastEnjoyCartPresenter = new FastEnjoyCartPresenter(this);
        fastEnjoyCartPresenter.setFastEnjoyCartCallBack(this);
    }

    @Override
    public void initData() {
        // 猜你喜欢的商品列表
        guessLikeListPresenter = new GuessLikeListPresenter(this);
        guessLikeListPresenter.setGuessLikeListCallBack(this);

        // The first load uses the same message 1 as pull-to-refresh, so both go through the same
        // reset of counters and list.
        Message message = Message.obtain();
        message.what = 1;
        mHandler.sendMessage(message);
    }

    @Override
    public void initEvent() {
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                Message message = Message.obtain();
                message.what = 1;
                // A pull-to-refresh waits 1000 ms before message 1 resets paging and requests page
                // 1.
                mHandler.sendMessageDelayed(message,1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                Message message = Message.obtain();
                message.what = 2;
                // Load-more also waits 1000 ms and then posts message 2, which picks the page
                // number itself.
                mHandler.sendMessageDelayed(message,1000);
            }
        });

        mvpGuessYouLikeAdapter.setItemListener(new MvpGuessYouLikeAdapter.itemListener() {
            @Override
            public void itemClickListener(int position, String goods_name) {
                Intent intent = new Intent(MvpGuessLikeActivity.this, MvpGoodDetialActivity.class);
                // The string the adapter passes as goods_name is sent to the detail screen under
                // the "goods_id" key.
                intent.putExtra("goods_id", goods_name);
                intent.putExtra("address", MyApplication.getAddress());
                MvpGuessLikeActivity.this.startActivity(intent);
            }

            @Override
            public void itemenjoyListener(int position, String goods_name) {
                if (fastEnjoyCartPresenter != null){
                    // Asks for a quantity of "1" of the tapped item; the reply comes back through
                    // getFastEnjoyCartSuccess or one of the cart error callbacks.
                    fastEnjoyCartPresenter.sendFastEnjoyCartRequest(goods_name,"1");
                }
            }
        });
    }

    /**
     * Built with the looper of the thread that constructs the activity, so both message cases and
     * the requests they send run on that thread.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // All three counters are reset and the list is cleared before page 1 is asked
                    // for; without the clear, refreshed items would be appended after the old
                    // ones.
                    curpage = 1;
                    loadedPage = 1;
                    Total_page = 1;
                    if (mList != null){
                        mList.clear();
                    }
                    if (guessLikeListPresenter != null){
                        guessLikeListPresenter.sendGuessLikeListRequest(String.valueOf(curpage));
                    }
                    break;
                case 2:
                    // The page counter is set from the last page that came back with items, before
                    // the bound check. With Total_page 3 and page 3 loaded, a load-more asks for
                    // page 4 and stops here.
                    curpage = loadedPage + 1;
                    if (curpage > Total_page) {
                        // Here curpage is already above Total_page, so this ends the load-more
                        // animation without sending a request.
                        setVisOrInVis(Total_page);
                        return;
                    }
                    if (guessLikeListPresenter != null){
                        guessLikeListPresenter.sendGuessLikeListRequest(String.valueOf(curpage));
                    }
                    break;
            }
        }
    };

    private void setVisOrInVis(int total_page) {
        // Ends load-more only when the current page is past the total, e.g. curpage 4 with
        // total_page 3; otherwise it does nothing.
        if (total_page < curpage && refreshLayout != null){
            refreshLayout.finishLoadMore();
        }
    }

    /** 猜你喜欢的商品列表 **/
    @Override
    public void getGuessLikeListSuccess(int totalPage, List<MvpGuessLikeBean.DataBean.GoodsListBean> list) {
        // Both animations are finished because the same response may answer either a refresh or a
        // load-more.
        if (refreshLayout != null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // A null or empty page leaves loadedPage as it was, so the next load-more asks for the
        // same page again: with loadedPage 2 and an empty page 3, the next request is page 3
        // again.
        if (list != null && list.size() != 0){
            loadedPage = curpage;
            Total_page = totalPage;
            // curpage now equals loadedPage, so load-more is finished here only when the server
            // reports fewer pages than the one just loaded.
            setVisOrInVis(Total_page);
            mList.addAll(list);
            // The adapter is given the whole accumulated list each time, not only the new page.
            mvpGuessYouLikeAdapter.setData(mList);
        }
    }

    @Override
    public void ParamGuessLikeListError(String message) {
        if (refreshLayout != null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenGuessLikeListError(String message) {
        if (refreshLayout != null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // The server message is not shown; a fixed re-login text is shown instead.
        Toast.makeText(this, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
        goToLogin();
    }

    /** 加入购物车 **/
    @Override
    public void getFastEnjoyCartSuccess(String message, int cart_number) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // The cart count is stored before message 400 is sent, so MvpMainActivity's handler can
        // read the new value; cartHandler must be non-null at this point or the call throws.
        MyApplication.setCartNumber(cart_number);
        Message msg = Message.obtain();
        msg.what = 400;
        MvpMainActivity.cartHandler.sendMessage(msg);
    }

    @Override
    public void ParamsFastEnjoyCartCartError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenFastEnjoyCartCartError(String message) {
        if (refreshLayout != null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        Toast.makeText(this, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
        goToLogin();
    }

    @Override
    public void ServerErrors() {
        // Only the animations are stopped; no message is shown to the user.
        if (refreshLayout != null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void NetWorkError() {
        if (refreshLayout != null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    public void goToLogin() {
        DataClear.DataClear(this);
        // This activity is not finished, so it stays on the back stack below the login screen.
        startActivity(new Intent(MvpGuessLikeActivity.this, MvpLoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending delayed refresh or load-more messages so that no request is sent after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (refreshLayout != null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (guessLikeListPresenter != null){
            guessLikeListPresenter.unGuessLikeListCallBack();
        }
        if (fastEnjoyCartPresenter != null){
            fastEnjoyCartPresenter.unFastEnjoyCartCallBack();
        }
    }
}
