/*
 * Shows the user's saved goods as a paged pull-to-refresh list, with an edit mode for deleting
 * several goods at once and a quick add-to-cart action on each row. Lazy loading, pull-down
 * refresh, becoming visible and a finished deletion all post message 1 to mHandler, which resets
 * the paging and clears the list before it requests page 1. Pull-up posts message 2, which
 * advances curpage only while it stays within Total_page. Three presenters answer through the
 * callback methods here: the list presenter appends pages, the collection presenter confirms
 * deletions, and the cart presenter reports the new cart count. Each presenter callback is
 * detached in onDestroy.
 */
package com.lannenex.shop.fragment.collection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpCollectionActivity;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpMainActivity;
import com.lannenex.shop.adapter.centerlist.MvpCollectionAllAdapter;
import com.lannenex.shop.base.MvpBaseFragment;
import com.lannenex.shop.base_good_detail.contract.CollectionContract;
import com.lannenex.shop.base_good_detail.presenter.CollectionPresenter;
import com.lannenex.shop.base_good_detail.ui.activity.MvpGoodDetialActivity;
import com.lannenex.shop.bean.mvpBean.MvpCollectionBean;
import com.lannenex.shop.contract.CollectionAllListContract;
import com.lannenex.shop.contract.FastEnjoyCartContract;
import com.lannenex.shop.fragment.collection.interfaces.IEditorInterface;
import com.lannenex.shop.presenter.CollectionAllListPresenter;
import com.lannenex.shop.presenter.FastEnjoyCartPresenter;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.view.RoundCornerDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/* 我的收藏页 */

public class CollectionHaveFragment extends MvpBaseFragment implements CollectionAllListContract.ICollectionAllListCallBack, IEditorInterface.EditorCollectHave, View.OnClickListener, FastEnjoyCartContract.IFastEnjoyCartCallBack, CollectionContract.ICollectionCallBack {
    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * Rows from every loaded page, in order. A reload clears it, each successful page is appended
     * to it, and a confirmed deletion removes the selected rows from it.
     */
    private List<MvpCollectionBean.DataBean.GoodsListBean> mList = new ArrayList<>();
    /**
     * Set after the first response of any kind, success or error; setUserVisibleHint reloads on
     * becoming visible only once this is true.
     */
    private boolean isFristLoad = false;
    /**
     * The 1-based page last requested; load-more increments it before sending, and rollBackPage
     * undoes that if the request fails.
     */
    private int curpage = 1;
    private int Total_page = 1;
    /**
     * True only while a load-more request is in flight, so that rollBackPage never lowers curpage
     * after a failed full reload.
     */
    private boolean isLoadingMore = false;
    private String type = "2";
    private SmartRefreshLayout refreshLayout;
    private CollectionAllListPresenter collectionAllListPresenter;
    private MvpCollectionActivity mvpCollectionActivity;
    private LinearLayout ll_show;
    private Button bt_balance;
    private LinearLayout ll_image;
    /**
     * Mirrors the adapter's select-all state; the ll_image click flips it and the adapter's
     * selectAllListener overwrites it.
     */
    private boolean isAllSelect = false;
    private TextView tv_numbers;
    private ImageView iv_iamge;
    private MvpCollectionAllAdapter mvpCollectionAllAdapter;
    private CollectionPresenter collectionPresenter;
    private FastEnjoyCartPresenter fastEnjoyCartPresenter;

    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {
        mContext = getActivity();
        // The host must be MvpCollectionActivity, or this cast throws ClassCastException; the
        // reference is used later to register the edit-mode receiver.
        mvpCollectionActivity = (MvpCollectionActivity) getActivity();
        return creatSuccessView(inflater, container);
    }

    private View creatSuccessView(LayoutInflater inflater, ViewGroup container) {
        View mView = inflater.inflate(R.layout.fragment_mvpcollectionall, container, false);
        return mView;
    }

    @Override
    public void initView(View mView) {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_list);
        refreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        ll_show = (LinearLayout) mView.findViewById(R.id.ll_show);
        bt_balance = (Button) mView.findViewById(R.id.bt_balance);
        ll_image = (LinearLayout) mView.findViewById(R.id.ll_image);
        tv_numbers = (TextView) mView.findViewById(R.id.tv_numbers);
        iv_iamge = (ImageView) mView.findViewById(R.id.iv_iamge);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mvpCollectionAllAdapter = new MvpCollectionAllAdapter(mContext);
        mRecyclerView.setAdapter(mvpCollectionAllAdapter);
        collectionAllListPresenter = new CollectionAllListPresenter(mContext);
        collectionAllListPresenter.setCollectionAllListCallBack(this);
        // Registers this fragment so that the activity's edit toggle reaches isEditorCollectHave.
        mvpCollectionActivity.setEditorCollectHave(this);
        fastEnjoyCartPresenter = new FastEnjoyCartPresenter(mContext);
        fastEnjoyCartPresenter.setFastEnjoyCartCallBack(this);
        collectionPresenter = new CollectionPresenter(mContext);
        collectionPresenter.setCollectionCallBack(this);
        // Runs last because the listeners use the views and the adapter assigned above.
        setListener();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Posts the reload instead of running it directly, so the first load takes the same
        // handler path as a pull-down refresh.
        Message message = Message.obtain();
        message.what = 1;
        mHandler.sendMessage(message);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_image:
                // Only the adapter is told here; the footer icon and count change when the adapter
                // reports back through selectAllListener.
                isAllSelect = isAllSelect ? false : true;
                if (mvpCollectionAllAdapter != null) {
                    mvpCollectionAllAdapter.isSelect(isAllSelect);
                }
                break;
            case R.id.bt_balance:
                // The check is on loaded rows, not on selected ones, so the confirm dialog opens
                // whenever the list has any rows.
                if (mList != null && mList.size() != 0) {
                    ConfrimDialog();
                } else {
                    Toast.makeText(mContext, "您还没有收藏的商品", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //设置监听
    private void setListener() {
        bt_balance.setOnClickListener(this);
        ll_image.setOnClickListener(this);
        mvpCollectionAllAdapter.setItemListener(new MvpCollectionAllAdapter.itemListener() {
            @Override
            public void itemClickListener(int position, String goodId) {
                Intent intent = new Intent(mContext, MvpGoodDetialActivity.class);
                intent.putExtra("goods_id", goodId);
                intent.putExtra("address", MyApplication.getAddress());
                startActivity(intent);
            }

            @Override
            public void itemenjoyListener(int position, String goodId) {
                if (fastEnjoyCartPresenter != null) {
                    fastEnjoyCartPresenter.sendFastEnjoyCartRequest(goodId, "1");
                }
            }

            @Override
            public void selectAllListener(boolean select, int selectNumber) {
                // Keeps the footer in step with the adapter's selection: for example, selectNumber
                // 3 shows "3" with the green button, and 0 shows "0" with the black_153153
                // background.
                isAllSelect = select;
                if (isAllSelect) {
                    iv_iamge.setBackgroundResource(R.mipmap.greenright);
                } else {
                    iv_iamge.setBackgroundResource(R.mipmap.table_gouwuche_onclick_no);
                }
                tv_numbers.setText(selectNumber + "");

                if (selectNumber == 0) {
                    bt_balance.setBackgroundResource(R.color.black_153153);
                } else {
                    bt_balance.setBackgroundResource(R.color.greesn_8ac24a);
                }
            }
        });

        refreshLayout.setEnableAutoLoadMore(true);
        ClassicsHeader classicsHeader = new ClassicsHeader(mContext);
        ClassicsFooter classicsFooter = new ClassicsFooter(mContext);
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setRefreshFooter(classicsFooter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Waits 1000 ms before reloading; the refresh header stays visible until a result
                // or error callback calls finishRefresh.
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessageDelayed(message, 1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Message message = Message.obtain();
                message.what = 2;
                mHandler.sendMessageDelayed(message, 1000);
            }
        });
    }

    /**
     * Bound to the looper of the thread that creates the fragment. Message 1 means a full reload
     * from page 1, and message 2 means the next page.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Resets the paging and empties the shown list before the request, so page 1's
                    // result replaces the old contents instead of adding to them.
                    curpage = 1;
                    Total_page = 1;
                    isLoadingMore = false;
                    if (mList != null) {
                        mList.clear();
                    }
                    if (mvpCollectionAllAdapter != null) {
                        mvpCollectionAllAdapter.notifyDataSetChanged();
                    }
                    if (collectionAllListPresenter != null) {
                        collectionAllListPresenter.sendCollectionAllListRequest(String.valueOf(curpage), type);
                    }
                    break;
                case 2:
                    // Example: with Total_page 3 and curpage 3, curpage becomes 4, which is more
                    // than 3, so no request is sent and the footer is finished; curpage stays past
                    // the end until the next reload resets it.
                    curpage++;
                    if (curpage <= Total_page) {
                        if (collectionAllListPresenter != null) {
                            // The flag is set only when a request is actually sent, so
                            // rollBackPage has something to undo only in that case.
                            isLoadingMore = true;
                            collectionAllListPresenter.sendCollectionAllListRequest(String.valueOf(curpage), type);
                        }
                    } else {
                        setVisOrInVis(Total_page);
                    }
                    break;
            }
        }
    };

    //已超过最后一页时结束上拉加载
    private void setVisOrInVis(int Totals) {
        // Acts only once curpage has passed the last page: after page 2 of 2 loads, 2 < 2 is false
        // and nothing happens, while a later pull that makes curpage 3 finishes the footer.
        if (Totals < curpage) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    //上拉加载失败时退回页码
    private void rollBackPage() {
        // A failed reload leaves curpage at 1; only a failed load-more steps it back, for example
        // from 3 to 2, so the next pull asks for page 3 again.
        if (isLoadingMore) {
            isLoadingMore = false;
            curpage--;
        }
    }

    //删除收藏商品
    private void deleteList() {
        // Joins the ids of the selected rows with commas, for example ids 5 and 9 give "5,9".
        // Unselected ids are gathered only for the log. Rows stay in mList until
        // getCollectionSuccess.
        if (mList != null && mList.size() != 0) {
            StringBuffer ruSb = new StringBuffer();
            StringBuffer noSb = new StringBuffer();

            Iterator<MvpCollectionBean.DataBean.GoodsListBean> iterator = mList.iterator();
            while (iterator.hasNext()) {
                MvpCollectionBean.DataBean.GoodsListBean goodsListBean = iterator.next();
                if (goodsListBean.isSelectgood()) {
                    if (ruSb.length() > 0) {
                        ruSb.append(",");
                    }
                    ruSb.append(String.valueOf(goodsListBean.getId()));
                } else {
                    if (noSb.length() > 0) {
                        noSb.append(",");
                    }
                    noSb.append(String.valueOf(goodsListBean.getId()));
                }
            }
            Log.d("CrashHandler", "删除的 = " + ruSb.toString());
            Log.d("CrashHandler", "没删除的 = " + noSb.toString());

            if (collectionPresenter != null) {
                // Sends the joined ids with 0 as the first argument; the result arrives in
                // getCollectionSuccess or in one of the error callbacks.
                collectionPresenter.sendCollectionRequest(0, ruSb.toString());
            }
        }
    }

    @Override
    public void isEditorCollectHave(boolean isChange) {
        // true shows the bottom bar with select-all and delete, and passes the same flag to the
        // adapter; false hides both.
        if (isChange) {
            ll_show.setVisibility(View.VISIBLE);
        } else {
            ll_show.setVisibility(View.GONE);
        }
        if (mvpCollectionAllAdapter != null) {
            mvpCollectionAllAdapter.isShow(isChange);
        }
    }

    @Override
    public void getCollectionAllListSuccess(int Total_page, List<MvpCollectionBean.DataBean.GoodsListBean> goods_list) {
        // Both spinners are finished, because the result may come from either a refresh or a
        // load-more.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        isFristLoad = true;
        isLoadingMore = false;
        // An empty or null page changes neither Total_page nor the list, so the last known page
        // count stays in force.
        if (goods_list != null && goods_list.size() != 0) {
            // The parameter shadows the field, so this. is needed to store the server's page
            // count.
            this.Total_page = Total_page;
            setVisOrInVis(this.Total_page);
            // Appends to the accumulated list and hands the whole list to the adapter again.
            mList.addAll(goods_list);
            mvpCollectionAllAdapter.setList(mList);
        }
    }

    @Override
    public void ParamCollectionAllListError(String msg) {
        isFristLoad = true;
        // Undoes a load-more page advance before the error is shown.
        rollBackPage();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenCollectionAllListError(String msg) {
        // A token failure stops the spinners the same way as other failures, then sends the user
        // to log in again.
        isFristLoad = true;
        rollBackPage();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        Toast.makeText(mContext, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
        goToLogin();
    }

    @Override
    public void getFastEnjoyCartSuccess(String msg, int count) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        // Stores the new cart count in the application, then posts message 400 to
        // MvpMainActivity's static cartHandler.
        MyApplication.setCartNumber(count);
        Message message = Message.obtain();
        message.what = 400;
        MvpMainActivity.cartHandler.sendMessage(message);
    }

    @Override
    public void ParamsFastEnjoyCartCartError(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenFastEnjoyCartCartError(String msg) {
        Toast.makeText(mContext, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
        goToLogin();
    }

    @Override
    public void getCollectionSuccess(String msg, int isFavorite) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        // Drops the selected rows locally and lets the adapter recheck its selection summary
        // before the full reload below replaces the list anyway.
        if (mList != null && mList.size() != 0) {
            Iterator<MvpCollectionBean.DataBean.GoodsListBean> iterator = mList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().isSelectgood()) {
                    iterator.remove();
                }
            }
            mvpCollectionAllAdapter.checkAllList();
            mvpCollectionAllAdapter.notifyDataSetChanged();
        }

        // Reloads from page 1 after every successful deletion, even when mList was already empty.
        Message message = Message.obtain();
        message.what = 1;
        mHandler.sendMessage(message);
    }

    @Override
    public void ParamsCollectionError(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenCollectionError(String msg) {
        Toast.makeText(mContext, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
        goToLogin();
    }

    @Override
    public void ServerErrors() {
        // Server failures show no toast; they only stop the spinners and undo any load-more page
        // advance.
        isFristLoad = true;
        rollBackPage();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void NetWorkError() {
        // Same handling as ServerErrors: no message, spinners stopped, page rolled back.
        isFristLoad = true;
        rollBackPage();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    //确定 dialog
    @SuppressLint("SetTextI18n")
    private void ConfrimDialog() {
        View layout = View.inflate(mContext, R.layout.dialog_shouhuo, null);
        // The dialog cannot be closed by touching outside it; only the two buttons dismiss it.
        final RoundCornerDialog tipDialog = new RoundCornerDialog(mContext, 0, 0, layout, R.style.TiShiRoundCornerDialog);
        tipDialog.show();
        tipDialog.setCanceledOnTouchOutside(false);
        Button queding = (Button) layout.findViewById(R.id.bt_queding);
        Button cancel = (Button) layout.findViewById(R.id.bt_cancel);
        TextView tv_update = (TextView) layout.findViewById(R.id.tv_update);

        tv_update.setText("您是否确认删除?");

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipDialog.dismiss();
                // Dismisses first, then builds and sends the deletion request.
                deleteList();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipDialog.dismiss();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible after the first response, the list is reloaded from
        // page 1.
        if (isVisibleToUser && isFristLoad) {
            Message message = Message.obtain();
            message.what = 1;
            mHandler.sendMessage(message);
        }
    }

    //去登录页面
    public void goToLogin() {
        // Runs DataClear with the current context before starting the login screen; this fragment
        // itself is not finished here.
        DataClear.DataClear(mContext);
        Intent intent = new Intent(mContext, MvpLoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages, including delayed refresh or load-more posts, so none of them
        // runs after destruction; each presenter's callback is then detached.
        mHandler.removeCallbacksAndMessages(null);
        if (collectionAllListPresenter != null) {
            collectionAllListPresenter.unCollectionAllListCallBack();
        }
        if (fastEnjoyCartPresenter != null) {
            fastEnjoyCartPresenter.unFastEnjoyCartCallBack();
        }
        if (collectionPresenter != null) {
            collectionPresenter.unCollectionCallBack();
        }
    }
}
