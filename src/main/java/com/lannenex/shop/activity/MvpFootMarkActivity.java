/*
 * Shows the user's browsing history as an expandable list of goods grouped together, loaded page
 * by page through FootMarkListPresenter. Pull-to-refresh and load-more gestures post messages to
 * mHandler, which does the paging. Results come back through the presenter callbacks, which append
 * each page to mList, pass it to MvpFootMarkAdapter and keep every group expanded. In edit mode
 * the adapter reports selection changes through SelectAllListener. A confirmed delete sends the
 * selected ids to MyFootDeletePresenter, and on success the selected goods are pruned from mList
 * locally. Per-item add-to-cart goes through FastEnjoyCartPresenter, and each token-error callback
 * sends the user to the login screen.
 */
package com.lannenex.shop.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.centerlist.MvpFootMarkAdapter;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_good_detail.ui.activity.MvpGoodDetialActivity;
import com.lannenex.shop.bean.mvpBean.MvpFootMarkBean;
import com.lannenex.shop.contract.FastEnjoyCartContract;
import com.lannenex.shop.contract.FootMarkListContract;
import com.lannenex.shop.contract.MyFootMarkContract;
import com.lannenex.shop.presenter.FastEnjoyCartPresenter;
import com.lannenex.shop.presenter.FootMarkListPresenter;
import com.lannenex.shop.presenter.MyFootDeletePresenter;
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
 * Acts as its own click listener, group-click listener and callback target, so the three
 * presenters created in initEvent report straight into this activity's methods.
 */
public class MvpFootMarkActivity extends MvpBaseActivity implements View.OnClickListener,
        FootMarkListContract.IFootMarkListCallBack,
        ExpandableListView.OnGroupClickListener,
        FastEnjoyCartContract.IFastEnjoyCartCallBack,
        MyFootMarkContract.IMyFootMarkCallBack {


    /**
     * Assigned in setLayoutId, so the dialog, Glide and intent code that uses it depends on that
     * method having run first.
     */
    private Context mContext;
    private static final String TAG = "MvpFootMarkActivity1";
    private RelativeLayout back_btn;
    private Button bt_editor,bt_balance;
    /**
     * Page whose data was last shown. It only takes the value of requestedPage when a list request
     * succeeds. With curpage 1, a load-more asks for page 2; if that fails, curpage stays 1 and
     * the next pull asks for page 2 again.
     */
    private int curpage = 1;
    /**
     * Page number sent with the latest list request, not yet confirmed by a reply.
     */
    private int requestedPage = 1;
    /**
     * Page count reported by the server. It is updated only when a non-empty page arrives and is
     * reset to 1 on every reload.
     */
    private int Total_page = 1;
    private boolean isEditor = false;
    private boolean isSelectAll = false;
    /**
     * Holds every loaded page in order. A reload clears it, and the whole list is handed to the
     * adapter after each page.
     */
    private List<MvpFootMarkBean.DataBean.ListBean> mList = new ArrayList<>();
    private MvpFootMarkAdapter mvpFootMarkAdapter;
    private SmartRefreshLayout refreshLayout;
    private FootMarkListPresenter footMarkListPresenter;
    private FastEnjoyCartPresenter fastEnjoyCartPresenter;
    private MyFootDeletePresenter myFootDeletePresenter;
    private LinearLayout ll_show, ll_image;
    private ImageView iv_iamge;
    private TextView tv_numbers;

    private ExpandableListView expandableListView;

    @Override
    protected int setLayoutId() {
        mContext = this;
        return R.layout.act_mvp_footmark;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        back_btn = findViewById(R.id.back_btn);
        bt_editor = findViewById(R.id.bt_editor);
    }

    @Override
    public void initData() {

        // Views found here and in initView must exist before initEvent runs, because initEvent
        // attaches listeners and the adapter to them.
        refreshLayout = findViewById(R.id.swipeLayout);
        ll_show = findViewById(R.id.ll_show);
        bt_balance = findViewById(R.id.bt_balance);
        ll_image = findViewById(R.id.ll_image);
        tv_numbers = findViewById(R.id.tv_numbers);
        iv_iamge = findViewById(R.id.iv_iamge);

        expandableListView = findViewById(R.id.lv_list);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Neither gesture requests data directly. Each posts a message to mHandler with a
        // one-second delay, and the handler updates the page fields.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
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

    @Override
    public void initEvent() {

        expandableListView.setOnGroupClickListener(this);

        bt_editor.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        ll_image.setOnClickListener(this);
        bt_balance.setOnClickListener(this);

        mvpFootMarkAdapter = new MvpFootMarkAdapter(this);
        expandableListView.setAdapter(mvpFootMarkAdapter);

        footMarkListPresenter = new FootMarkListPresenter(this);
        footMarkListPresenter.setFootMarkListCallBack(this);

        fastEnjoyCartPresenter = new FastEnjoyCartPresenter(this);
        fastEnjoyCartPresenter.setFastEnjoyCartCallBack(this);

        myFootDeletePresenter = new MyFootDeletePresenter(this);
        myFootDeletePresenter.setMyFootMarkCallBack(this);


        // The adapter reports selection state back here, so the select-all icon, counter and
        // delete button stay in step with taps inside the list.
        mvpFootMarkAdapter.setSelectAllListener(new MvpFootMarkAdapter.SelectAllListener() {
            @Override
            public void isSelect(boolean rightOrLeft) {
                isSelectAll = rightOrLeft;
                setAllImage(isSelectAll);
            }

            @Override
            public void getSelectNumber(int size) {
                // A count of zero also clears the select-all state and icon, so the next tap on
                // ll_image starts from unselected. Any other count only switches the delete button
                // to its other background.
                if (size == 0) {
                    bt_balance.setBackgroundResource(R.color.black_4c5861);
                    isSelectAll = false;
                    setAllImage(isSelectAll);
                } else {
                    bt_balance.setBackgroundResource(R.color.greesn_8ac24a);
                }
                tv_numbers.setText(String.valueOf(size));
            }

            @Override
            public void goToDetial(String id) {
                Intent intent = new Intent(mContext, MvpGoodDetialActivity.class);
                intent.putExtra("goods_id", id);
                intent.putExtra("address", MyApplication.getAddress());
                startActivity(intent);
            }

            @Override
            public void enjoyCart(String id) {
                if (fastEnjoyCartPresenter != null) {
                    // Adds the tapped item to the cart, passing the fixed second argument "1".
                    fastEnjoyCartPresenter.sendFastEnjoyCartRequest(id, "1");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.bt_editor:
                isEditor = !isEditor;
                setEditor(isEditor);
                break;
            case R.id.ll_image:
                // Select-all only toggles when something is loaded. The adapter's selection is
                // changed before the icon is redrawn.
                if (mList != null && mList.size() != 0) {
                    isSelectAll = !isSelectAll;
                    mvpFootMarkAdapter.setSelectAll(isSelectAll);
                    setAllImage(isSelectAll);
                } else {
                    // Tells the user that no goods have been browsed yet.
                    Toast.makeText(this, "您还没有浏览商品", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_balance:
                // bt_balance serves as the delete button here. It only opens the confirmation
                // dialog, and nothing is sent until the user confirms.
                if (mList != null && mList.size() != 0) {
                    ConfrimDialog();
                } else {
                    Toast.makeText(this, "您还没有浏览商品", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void ConfrimDialog() {
        View inflate = View.inflate(mContext, R.layout.dialog_shouhuo, null);
        //自定义dialog的主题自定义布局
        RoundCornerDialog roundCornerDialog = new RoundCornerDialog(mContext, 0, 0, inflate, R.style.TiShiRoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(false);
        Button bt_queding , bt_cancel;
        bt_queding = inflate.findViewById(R.id.bt_queding);
        bt_cancel = inflate.findViewById(R.id.bt_cancel);
        TextView tv_title = inflate.findViewById(R.id.tv_update);
        tv_title.setText("您是否确认删除?");
        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before the request is built, so it is gone whatever deleteCart
                // finds.
                roundCornerDialog.dismiss();
                deleteCart();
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
     * Joins the id of every good marked isSelect_today, across all groups, with commas. For
     * example, selected ids 5 and 9 give "5,9," and the trim below turns that into "5,9". Nothing
     * is sent when no good is selected. mList is left untouched here; goods are only removed once
     * getMyFootMarkSuccess arrives.
     */
    private void deleteCart() {
        String id_shopping = "";
        if (mList == null || mList.size() == 0) {
            return;
        }
        for (MvpFootMarkBean.DataBean.ListBean listBean : mList) {
            List<MvpFootMarkBean.DataBean.ListBean.GoodsListBean> goods_list = listBean.getGoods_list();
            for (MvpFootMarkBean.DataBean.ListBean.GoodsListBean goodsListBean : goods_list) {
                if (goodsListBean.isSelect_today()) {
                    id_shopping = id_shopping + goodsListBean.getId() + ",";
                }
            }
        }
        if (TextUtils.isEmpty(id_shopping)) {
            return;
        }
        // The empty case has already returned, so the string ends with a comma that can be cut.
        id_shopping = id_shopping.substring(0, id_shopping.length() - 1);
        Log.d(TAG, "delete= " + id_shopping);
        if (myFootDeletePresenter != null) {
            myFootDeletePresenter.sendMyFootMarkRequest(id_shopping);
        }
    }

    /**
     * Applies a successful delete locally instead of reloading. A group marked isSelect_data is
     * dropped whole; otherwise only its goods marked isSelect_today are removed. Groups left with
     * no goods stay in the list. Removing through the iterator avoids the
     * ConcurrentModificationException that a for-each removal would raise on mList.
     */
    private void checkSelectCart() {

        if (mList != null) {
            Iterator<MvpFootMarkBean.DataBean.ListBean> iterator = mList.iterator();
            while (iterator.hasNext()) {
                MvpFootMarkBean.DataBean.ListBean next = iterator.next();
                if (next.isSelect_data()) {
                    iterator.remove();
                } else {
                    Iterator<MvpFootMarkBean.DataBean.ListBean.GoodsListBean> iterator1 = next.getGoods_list().iterator();
                    while (iterator1.hasNext()) {
                        MvpFootMarkBean.DataBean.ListBean.GoodsListBean next1 = iterator1.next();
                        if (next1.isSelect_today()) {
                            iterator1.remove();
                        }
                    }
                }
            }
        }

        if(mvpFootMarkAdapter != null){
            // The selection is recounted before the list is redrawn, so the counter reflects the
            // pruned data.
            mvpFootMarkAdapter.checkSelectNumber();
            mvpFootMarkAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ends the load-more animation only once curpage has passed total_page. For example, total 3
     * and curpage 4 give 3 < 4; after a normal reply curpage equals the requested page, so nothing
     * happens.
     */
    private void setVisOrInVis(int total_page) {

        if (total_page < curpage) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Edit mode shows the bottom bar ll_show with select-all and delete, relabels bt_editor, and
     * switches the adapter to its selectable state.
     */
    private void setEditor(boolean isEditor) {
        if (isEditor) {
            bt_editor.setText("完成");
            ll_show.setVisibility(View.VISIBLE);
        } else {
            bt_editor.setText("编辑");
            ll_show.setVisibility(View.GONE);
        }
        if (mvpFootMarkAdapter != null) {
            mvpFootMarkAdapter.setEditor(isEditor);
        }
    }

    /**
     * Loads one of two mipmap images into iv_iamge to show the select-all state.
     */
    private void setAllImage(boolean isSelectAll) {
        if (isSelectAll) {
            Glide.with(mContext).load(R.mipmap.greenright).into(iv_iamge);
        } else {
            Glide.with(mContext).load(R.mipmap.table_gouwuche_onclick_no).into(iv_iamge);
        }
    }

    @Override
    public void getFootMarkListSuccess(int total_page, List<MvpFootMarkBean.DataBean.ListBean> list) {
        // The page is committed only on success, so the next load-more asks for the page after
        // this one.
        curpage = requestedPage;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // An empty page leaves Total_page and mList unchanged. After a reload with no history, the
        // list therefore stays empty.
        if (list != null && list.size() != 0) {
            Total_page = total_page;
            setVisOrInVis(Total_page);
            mList.addAll(list);
            mvpFootMarkAdapter.setData(mList);

            // Every group is expanded after each page, including earlier ones, and onGroupClick
            // keeps them from collapsing.
            for (int i = 0; i < mList.size(); i++) {
                expandableListView.expandGroup(i);
            }
        }
        // Recounts the selection after every reply, whether empty or not.
        mvpFootMarkAdapter.checkSelectNumber();
    }

    @Override
    public void ParamFootMarkListError(String error) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenFootMarkListError(String error) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        Toast.makeText(this, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
        goToLogin();
    }

    @Override
    public void getFastEnjoyCartSuccess(String message, int mount) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        MyApplication.setCartNumber(mount);

        Message message2 = Message.obtain();
        message2.what = 400;
        MvpMainActivity.cartHandler.sendMessage(message2);
    }

    @Override
    public void ParamsFastEnjoyCartCartError(String error) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenFastEnjoyCartCartError(String error) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        Toast.makeText(this, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
        goToLogin();
    }


    @Override
    public  void getMyFootMarkSuccess(String message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        checkSelectCart();

    }

    @Override
    public void ParamsMyFootMarkError(String error) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenMyFootMarkError(String error) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        Toast.makeText(this, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
        goToLogin();
    }

    @Override
    public void ServerErrors() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void NetWorkError() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }


    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Message message = Message.obtain();
        message.what = 1;
        mHandler.sendMessage(message);
    }

    /**
     * Built with the looper of the thread that constructs the activity, which is the main thread,
     * so handleMessage runs on the UI thread. Message 1 reloads from page 1 (from refresh and
     * onResume); message 2 loads the next page.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Resets all three page fields and clears mList before the request, so the
                    // reply appends page 1 to an empty list.
                    curpage = 1;
                    requestedPage = 1;
                    Total_page = 1;
                    if (mList != null) {
                        mList.clear();
                    }

                    if (footMarkListPresenter != null) {
                        footMarkListPresenter.sendFootMarkListRequest(String.valueOf(curpage));
                    }
                    break;
                // curpage is raised when past the last page or once the next page loads. With
                // Total_page 3, a pull while on page 3
                // moves curpage to 4, sends no request and only ends the load-more animation.
                case 2:
                    if (curpage + 1 > Total_page) {
                        curpage++;
                        setVisOrInVis(Total_page);
                    } else {
                        // Only requestedPage moves here; curpage waits for getFootMarkListSuccess.
                        requestedPage = curpage + 1;
                        if (footMarkListPresenter != null) {
                            footMarkListPresenter.sendFootMarkListRequest(String.valueOf(requestedPage));
                        }
                    }
                    break;
            }
        }
    };

    public void goToLogin() {
        // Calls DataClear on this activity before opening MvpLoginActivity.
        DataClear.DataClear(this);
        Intent intent = new Intent(this, MvpLoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages, including one posted with the one-second delay, so no request is
        // sent after destroy. The activity is then detached from all three presenters.
        mHandler.removeCallbacksAndMessages(null);
        if (footMarkListPresenter != null) {
            footMarkListPresenter.unFootMarkListCallBack();
        }

        if(myFootDeletePresenter != null){
            myFootDeletePresenter.unMyFootMarkCallBack();
        }

        if (fastEnjoyCartPresenter != null) {
            fastEnjoyCartPresenter.unFastEnjoyCartCallBack();
        }
    }
}
