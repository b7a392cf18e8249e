/*
 * Shows the user's collected goods as a paged pull-to-refresh list, where entries can be selected,
 * deleted, opened in a detail page or added to the cart. Paging runs through a handler: what 1
 * resets to page 1 and reloads, and what 2 asks for the next page. The list presenter's callbacks
 * then append the results, or step the page back on failure. The host activity switches edit mode
 * through the registered editor interface, and the adapter reports selection changes back so the
 * bottom bar can show the count. Deletion goes through a confirm dialog and the collection
 * presenter, then triggers a full reload; every login-expired callback clears stored data and
 * opens the login screen.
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

/**
 * Receives callbacks from three presenters and from the activity's edit switch; all of them are
 * registered in initView, and the three presenter callbacks are detached in onDestroy.
 */
public class CollectionAllFragment extends MvpBaseFragment implements CollectionAllListContract.ICollectionAllListCallBack, IEditorInterface.EditorCollectAll, View.OnClickListener, FastEnjoyCartContract.IFastEnjoyCartCallBack, CollectionContract.ICollectionCallBack {

    private static final String TAG = "CollectionAllFragment1";
    private Context mContext;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private CollectionAllListPresenter collectionAllListPresenter;
    private MvpCollectionAllAdapter mvpCollectionAllAdapter;
    /**
     * Holds every page loaded since the last reset; the adapter is handed this same list, and the
     * selection flags on its beans decide what a delete sends.
     */
    private List<MvpCollectionBean.DataBean.GoodsListBean> mList = new ArrayList<>();
    /**
     * Set by every list-request callback, success or failure; setUserVisibleHint reloads only once
     * it is true, so becoming visible before the first answer triggers nothing extra.
     */
    private boolean isFristLoad = false; //首次请求结束后为true
    /**
     * Number of the last requested page; after load-more reaches the end it stays one past
     * Total_page (for example 4 with Total_page 3) until a reload resets it to 1.
     */
    private int curpage = 1;
    /**
     * Replaced only when a response carries at least one good; an empty page leaves the previous
     * value in place.
     */
    private int Total_page = 1;
    /**
     * True only while a next-page request is in flight, so a failure callback can tell whether
     * curpage was advanced and must step back.
     */
    private boolean isLoadingMore = false;
    private MvpCollectionActivity mvpCollectionActivity;
    /**
     * Sent unchanged as the second argument of every list request.
     */
    private String type = "1";
    private LinearLayout ll_show;
    private Button bt_balance;
    private LinearLayout ll_image;
    /**
     * Toggled by the select-all row and overwritten by the adapter's selectAllListener, so it
     * follows whatever the adapter last reported.
     */
    private boolean isAllSelect = false;
    private TextView tv_numbers;
    private ImageView iv_iamge;
    private FastEnjoyCartPresenter fastEnjoyCartPresenter;
    private CollectionPresenter collectionPresenter;

    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {
        // Caches the context and the host; the cast requires the host to be MvpCollectionActivity,
        // and initView uses that reference to register this fragment for edit-mode switches.
        mContext = this.getActivity();
        mvpCollectionActivity = (MvpCollectionActivity) getActivity();
        return createSuccessView(inflater,container);
    }

    @SuppressLint({"HandlerLeak", "ResourceAsColor"})
    private Handler mHandler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // Resets paging and empties the shown list before requesting page 1, so a
                    // reload never mixes old rows with new ones; notifying the adapter here clears
                    // stale rows while the request is pending.
                    curpage = 1;
                    Total_page = 1;
                    isLoadingMore = false;
                    if (mList != null){
                        mList.clear();
                    }
                    if (mvpCollectionAllAdapter != null) {
                        mvpCollectionAllAdapter.notifyDataSetChanged();
                    }
                    if (collectionAllListPresenter != null) {
                        collectionAllListPresenter.sendCollectionAllListRequest(String.valueOf(curpage),type);
                    }
                    break;
                case 2:
                    // Advances first and checks afterwards: with Total_page 3 and curpage 3,
                    // curpage becomes 4, and since 4 > 3 only the footer is closed and no request
                    // goes out. Otherwise isLoadingMore marks the increment so that a failure
                    // callback can undo it.
                    curpage++;
                    if (curpage > Total_page) {
                        setVisOrInVis(Total_page);
                    } else {
                        if (collectionAllListPresenter != null) {
                            isLoadingMore = true;
                            collectionAllListPresenter.sendCollectionAllListRequest(String.valueOf(curpage),type);
                        }
                    }
                    break;
            }
        }
    };

    //加载布局
    private View createSuccessView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without attaching it to the container; the returned view becomes
        // the fragment's view through onSubViewLoaded.
        View view = inflater.inflate(R.layout.fragment_mvpcollectionall, container, false);
        return view;
    }

    @Override
    public void initView(View view) {
        mRecyclerView = view.findViewById(R.id.rv_list);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        ll_show = view.findViewById(R.id.ll_show);
        bt_balance = view.findViewById(R.id.bt_balance);
        ll_image = view.findViewById(R.id.ll_image);
        tv_numbers = view.findViewById(R.id.tv_numbers);
        iv_iamge = view.findViewById(R.id.iv_iamge);
        // Wires the list, then creates the three presenters and points each callback at this
        // fragment; setListener comes last because it uses the buttons, the adapter and
        // refreshLayout found above.
        LinearLayoutManager manager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(manager);
        mvpCollectionAllAdapter = new MvpCollectionAllAdapter(mContext);
        mRecyclerView.setAdapter(mvpCollectionAllAdapter);
        collectionAllListPresenter = new CollectionAllListPresenter(mContext);
        collectionAllListPresenter.setCollectionAllListCallBack(this);
        mvpCollectionActivity.setEditorCollectAll(this);
        fastEnjoyCartPresenter = new FastEnjoyCartPresenter(mContext);
        fastEnjoyCartPresenter.setFastEnjoyCartCallBack(this);
        collectionPresenter = new CollectionPresenter(mContext);
        collectionPresenter.setCollectionCallBack(this);
        setListener();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Starts the first load through the same what-1 path that pull-to-refresh uses, but
        // without the one-second delay.
        Message message = Message.obtain();
        message.what = 1;
        mHandler.sendMessage(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_balance:
                // With nothing loaded, only a hint is shown; otherwise confirmation is asked for,
                // whether or not any entry is selected.
                if (mList == null || mList.size() == 0){
                    Toast.makeText(mContext, "您还没有收藏的商品", Toast.LENGTH_SHORT).show();
                }else {
                    ConfrimDialog();
                }
                break;
            case R.id.ll_image:
                // Flips the select-all state and pushes it to the adapter; the icon and count
                // change only when the adapter answers through selectAllListener.
                if (isAllSelect){
                    isAllSelect = false;
                }else {
                    isAllSelect = true;
                }
                if (mvpCollectionAllAdapter != null) {
                    mvpCollectionAllAdapter.isSelect(isAllSelect);
                }
                break;
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        bt_balance.setOnClickListener(this);
        ll_image.setOnClickListener(this);
        mvpCollectionAllAdapter.setItemListener(new MvpCollectionAllAdapter.itemListener() {
            @Override
            public void itemClickListener(int position, String goodId) {
                // Opens the detail page for the tapped good, passing its id and the address held
                // by MyApplication.
                Intent intent = new Intent(mContext, MvpGoodDetialActivity.class);
                intent.putExtra("goods_id",goodId);
                intent.putExtra("address", MyApplication.getAddress());
                startActivity(intent);
            }

            @Override
            public void itemenjoyListener(int position, String goodId) {
                if (fastEnjoyCartPresenter!= null){
                    // The result arrives in getFastEnjoyCartSuccess or in one of the cart error
                    // callbacks.
                    fastEnjoyCartPresenter.sendFastEnjoyCartRequest(goodId,"1");
                }
            }

            @Override
            public void selectAllListener(boolean aBoolean, int goodCount) {
                // Mirrors the adapter's selection state: check icon, selected count, and a grey
                // delete button when the count is zero or green otherwise.
                isAllSelect = aBoolean;
                if (isAllSelect) {
                    iv_iamge.setBackgroundResource(R.mipmap.greenright);
                }else {
                    iv_iamge.setBackgroundResource(R.mipmap.table_gouwuche_onclick_no);
                }
                tv_numbers.setText(goodCount + "");
                if (goodCount == 0){
                    bt_balance.setBackgroundResource(R.color.black_153153);
                }else {
                    bt_balance.setBackgroundResource(R.color.greesn_8ac24a);
                }
            }
        });
        // Refresh and load-more both post handler messages after 1000 ms instead of requesting
        // directly, so paging state changes only inside handleMessage.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessageDelayed(message,1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Message message = Message.obtain();
                message.what = 2;
                mHandler.sendMessageDelayed(message,1000);
            }
        });
    }

    /**
     * 当前页超过总页数时结束加载更多
     * @param total_page
     */
    private void setVisOrInVis(int total_page) {
        // Closes the load-more footer only once curpage has gone past the given total; called with
        // 2 while curpage is 1 or 2, it does nothing.
        if (total_page < curpage){
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    private void rollBackPage() {
        // Undoes the increment that case 2 made when that page request fails: for example, curpage
        // 3 falls back to 2, so the next load-more asks for page 3 again. A failed page-1 reload
        // leaves curpage alone, because isLoadingMore is false then.
        if (isLoadingMore) {
            isLoadingMore = false;
            curpage--;
        }
    }

    /**
     * 点击 确认删除按钮中的 确认按钮
     */
    private void deleteList() {
        // Only the selected ids in buffer1 go to the collection presenter; the unselected string
        // is just logged. If nothing is selected, an empty string is still sent.
        if (mList != null && mList.size() != 0) {
            StringBuffer buffer1 = new StringBuffer();
            StringBuffer buffer2 = new StringBuffer();
            // Ids are split by isSelectgood into two comma-joined strings. Ids within each string
            // are separated by commas. For
            // example, ids 5, 6, 7 with 5 and 7 selected give "5,7" and "6".
            for (Iterator<MvpCollectionBean.DataBean.GoodsListBean> list2 = mList.iterator(); list2.hasNext(); ) {
                MvpCollectionBean.DataBean.GoodsListBean bean = list2.next();
                if (bean.isSelectgood()) {
                    if (buffer1.length() > 0) {
                        buffer1.append(",");
                    }
                    buffer1.append(String.valueOf(bean.getId()));
                } else {
                    if (buffer2.length() > 0) {
                        buffer2.append(",");
                    }
                    buffer2.append(String.valueOf(bean.getId()));
                }
            }
            Log.d(TAG, "删除的 = " + buffer1.toString());
            Log.d(TAG, "没删除的 = " + buffer2.toString());
            if (collectionPresenter != null){
                collectionPresenter.sendCollectionRequest(0,buffer1.toString());
            }
        }
    }

    @Override
    public void isEditorCollectAll(boolean isEditor) {
        // Called by the host activity; shows or hides the bottom bar holding select-all and
        // delete, and tells the adapter to show or hide its selection controls.
        if (isEditor) {
            ll_show.setVisibility(View.VISIBLE);
        }else {
            ll_show.setVisibility(View.GONE);
        }
        if (mvpCollectionAllAdapter != null) {
            Log.d(TAG, "isEditor = " + isEditor);
            mvpCollectionAllAdapter.isShow(isEditor);
        }
    }

    /**
     * 获取收藏列表成功
     * @param totalPage
     * @param goodsListBeans
     */
    @Override
    public void getCollectionAllListSuccess(int totalPage, List<MvpCollectionBean.DataBean.GoodsListBean> goodsListBeans) {
        // Clears the loading flag and closes both indicators before looking at the data, so an
        // empty response still stops the spinners. A non-empty page is appended to mList, and the
        // whole list is handed back to the adapter.
        isLoadingMore = false;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        isFristLoad = true; //表示 默认进来不是第一次请求了
        if (goodsListBeans != null && goodsListBeans.size() != 0){
            Total_page = totalPage;
            setVisOrInVis(Total_page);
            mList.addAll(goodsListBeans);
            mvpCollectionAllAdapter.setList(mList);
        }
    }

    /**
     * 解析数据错误
     * @param errorinfo
     */
    @Override
    public void ParamCollectionAllListError(String errorinfo) {
        // Steps the page back, marks the first load as done and closes both indicators, then shows
        // the message passed in.
        rollBackPage();
        isFristLoad = true; //表示 默认进来不是第一次请求了
        //结束上拉或者下拉
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        Toast.makeText(mContext, errorinfo, Toast.LENGTH_SHORT).show();
    }

    /**
     * 登陆失效
     * @param errorinfo
     */
    @Override
    public void TokenCollectionAllListError(String errorinfo) {
        // Same cleanup as the parse-error path, followed by goToLogin, which clears stored data.
        rollBackPage();
        isFristLoad = true; //表示 默认进来不是第一次请求了
        //结束上拉或者下拉
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        Toast.makeText(mContext, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
        goToLogin();
    }

    /**
     * 立即享用成功
     * @param success
     */
    @Override
    public void getFastEnjoyCartSuccess(String success,int cartNumber) {
        Toast.makeText(mContext, success, Toast.LENGTH_SHORT).show();
        // Stores the new cart count, then posts what 400 to the static
        // MvpMainActivity.cartHandler, so that field has to be set before a cart add succeeds.
        MyApplication.setCartNumber(cartNumber);
        Message message = Message.obtain();
        message.what = 400;
        MvpMainActivity.cartHandler.sendMessage(message);
    }

    /**
     * 解析错误
     * @param error
     */
    @Override
    public void ParamsFastEnjoyCartCartError(String error) {
        // Only a toast; no paging state is touched by cart failures.
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * 登陆过期
     * @param error
     */
    @Override
    public void TokenFastEnjoyCartCartError(String error) {
        // A cart request with an expired login ends the same way as an expired list request:
        // stored data is cleared and login opens.
        Toast.makeText(mContext, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
        goToLogin();
    }

    /**
     * 收藏删除成功
     *
     * @param success
     * @param collectNumber
     */
    @Override
    public void getCollectionSuccess(String success, int collectNumber) {
        Toast.makeText(mContext, success, Toast.LENGTH_SHORT).show();
        // Removes the selected beans from mList, lets the adapter re-check its all-selected state
        // and redraw, and then reloads from page 1 through what 1, which clears and refetches the
        // list.
        if (mList != null && mList.size() != 0){
            for (Iterator<MvpCollectionBean.DataBean.GoodsListBean> itList = mList.iterator();itList.hasNext();){
                MvpCollectionBean.DataBean.GoodsListBean bean = itList.next();
                if (bean.isSelectgood()){
                    itList.remove();
                }
            }
            mvpCollectionAllAdapter.checkAllList();
            mvpCollectionAllAdapter.notifyDataSetChanged();
        }
        Message message = Message.obtain();
        message.what = 1;
        mHandler.sendMessage(message);
    }

    /**
     * 收藏删除失败
     *
     * @param error
     */
    @Override
    public void ParamsCollectionError(String error) {
        // A failed delete leaves mList and the selection flags unchanged, so the user can confirm
        // again.
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * 登陆失效
     *
     * @param error
     */
    @Override
    public void TokenCollectionError(String error) {
        // As with the other expired-login callbacks, stored data is cleared and the login screen
        // opens.
        Toast.makeText(mContext, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
        goToLogin();
    }

    /**
     * 服务器报错
     */
    @Override
    public void ServerErrors() {
        // Same cleanup as the list error paths, but with no message shown.
        rollBackPage();
        isFristLoad = true; //表示 默认进来不是第一次请求了
        //结束上拉或者下拉
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 网络有问题
     */
    @Override
    public void NetWorkError() {
        // Identical to ServerErrors: the page is stepped back and both indicators are closed, with
        // no toast.
        rollBackPage();
        isFristLoad = true; //表示 默认进来不是第一次请求了
        //结束上拉或者下拉
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 确认删除弹出窗
     */
    @SuppressLint("SetTextI18n")
    private void ConfrimDialog() {
        final View dialog = View.inflate(mContext, R.layout.dialog_shouhuo, null);
        // Touching outside does not close the dialog, so it ends only through its two buttons;
        // confirm dismisses it before running deleteList.
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(mContext, 0, 0, dialog, R.style.TiShiRoundCornerDialog);
        roundCornerDialog.show();// 显示对话框
        // 点击对话框意外区域不消失
        roundCornerDialog.setCanceledOnTouchOutside(false);
        Button bt_queding = dialog.findViewById(R.id.bt_queding);
        Button bt_cancel = dialog.findViewById(R.id.bt_cancel);
        TextView tv_update = dialog.findViewById(R.id.tv_update);
        tv_update.setText("您是否确认删除?");
        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
                deleteList();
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
     * 当 页面显示隐藏时 回调
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads from page 1 each time the fragment becomes visible after the first list
        // response, so returning to this page shows fresh data.
        if (isVisibleToUser && isFristLoad){
            Message message = Message.obtain();
            message.what = 1;
            mHandler.sendMessage(message);
        }
    }

    /**
     * 返回登录页面
     */
    public void goToLogin() {
        // Clears stored data before opening login; the host activity is not finished here.
        DataClear.DataClear(mContext);
        Intent intent = new Intent(mContext, MvpLoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending delayed refresh and load-more messages, and detaches the callbacks so that
        // no late response reaches this destroyed fragment's views.
        mHandler.removeCallbacksAndMessages(null);
        if (collectionAllListPresenter != null){
            collectionAllListPresenter.unCollectionAllListCallBack();
        }
        if (fastEnjoyCartPresenter != null){
            fastEnjoyCartPresenter.unFastEnjoyCartCallBack();
        }
        if (collectionPresenter != null){
            collectionPresenter.unCollectionCallBack();
        }
    }
}
