/*
 * Shows the user's disliked goods in a paged, pull-to-refresh list and lets them delete a
 * selection or add an item to the cart. Refresh and load-more go through mHandler: message 1
 * resets paging and clears the list before asking DisLikeListPresenter for page 1, and message 2
 * advances curpage and asks for the next page until Total_page is passed. Results return through
 * the contract callbacks, which append pages, stop the refresh animations, roll back a failed
 * load-more page or send the user to login. Deletion joins the selected ids, sends them through
 * DisLikePresenter and, on success, prunes the list and reloads from page 1.
 */
package com.lannenex.shop.activity;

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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.centerlist.MvpCollectionAllAdapter;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_good_detail.contract.DisLikeContract;
import com.lannenex.shop.base_good_detail.presenter.DisLikePresenter;
import com.lannenex.shop.base_good_detail.ui.activity.MvpGoodDetialActivity;
import com.lannenex.shop.bean.mvpBean.MvpCollectionBean;
import com.lannenex.shop.contract.DisLikeListContract;
import com.lannenex.shop.contract.FastEnjoyCartContract;
import com.lannenex.shop.presenter.DisLikeListPresenter;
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
 * 不喜欢
 */
public class MvpDisLikeActivity extends MvpBaseActivity implements FastEnjoyCartContract.IFastEnjoyCartCallBack, View.OnClickListener, DisLikeListContract.IDisLikeListCallBack, DisLikeContract.IDisLikeCallBack {

    private static final String TAG ="MvpDisLikeActivity1" ;
    private RecyclerView mRecyclerView;
    private Context mContext;
    private Button bt_editor;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout back_btn;
    private LinearLayout ll_show,ll_image;
    private Button bt_balance;
    private TextView tv_numbers;
    private ImageView iv_iamge;
    /**
     * Holds the rows of every page loaded since the last refresh; the same list object goes to the
     * adapter, and deletion reads each item's isSelectgood flag from it.
     */
    private List<MvpCollectionBean.DataBean.GoodsListBean> mList = new ArrayList<>();
    private DisLikeListPresenter disLikeListPresenter;
    private FastEnjoyCartPresenter fastEnjoyCartPresenter;
    private MvpCollectionAllAdapter mvpCollectionAllAdapter;
    /**
     * curpage is the page last requested and Total_page the last total the server reported;
     * message 1 resets both to 1.
     */
    private int curpage = 1;
    private int Total_page = 1;
    //是否编辑
    private boolean isEditor = false;
    //是否全选
    private boolean isAllSelect =false;
    private DisLikePresenter disLikePresenter;
    //是否正在加载更多
    private boolean isLoadMore = false;

    @Override
    protected int setLayoutId() {
        // mContext is assigned here and used by initView and initEvent, so this must run before
        // them.
        mContext = this;
        return R.layout.mvp_disike;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white),0);
        StatusBarUtil.setLightMode(this);
        back_btn = findViewById(R.id.back_btn);
        bt_editor = findViewById(R.id.bt_editor);
        mRecyclerView = findViewById(R.id.rv_list);
        refreshLayout = findViewById(R.id.refreshLayout);
        ll_show = findViewById(R.id.ll_show);
        bt_balance = findViewById(R.id.bt_balance);
        ll_image = findViewById(R.id.ll_image);
        tv_numbers = findViewById(R.id.tv_numbers);
        iv_iamge = findViewById(R.id.iv_iamge);
        LinearLayoutManager layoutManager =new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {
        mvpCollectionAllAdapter =new MvpCollectionAllAdapter(this);
        mRecyclerView.setAdapter(mvpCollectionAllAdapter);

        // Each presenter gets this activity as its callback; onDestroy unregisters all three.
        disLikeListPresenter =new DisLikeListPresenter(this);
        disLikeListPresenter.setDisLikeListCallBack(this);

        fastEnjoyCartPresenter =new FastEnjoyCartPresenter(this);
        fastEnjoyCartPresenter.setFastEnjoyCartCallBack(this);

        disLikePresenter =new DisLikePresenter(this);
        disLikePresenter.setDisLikeCallBack(this);
    }

    @Override
    public void initEvent() {
        bt_editor.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        bt_balance.setOnClickListener(this);
        ll_image.setOnClickListener(this);
        mvpCollectionAllAdapter.setItemListener(new MvpCollectionAllAdapter.itemListener() {
            @Override
            public void itemClickListener(int position,String goods_id) {
                Intent intent =new Intent(mContext, MvpGoodDetialActivity.class);
                intent.putExtra("goods_id", goods_id);
                intent.putExtra("address", MyApplication.getAddress());
                startActivity(intent);
            }

            @Override
            public void itemenjoyListener(int position,String goods_id) {
                if(fastEnjoyCartPresenter !=null){
                    fastEnjoyCartPresenter.sendFastEnjoyCartRequest(goods_id,"1");
                }
            }

            @Override
            public void selectAllListener(boolean isSelectAll,int selectNumber) {
                // The adapter reports selection changes here, so isAllSelect also follows taps on
                // single rows, not just on ll_image.
                isAllSelect =isSelectAll;
                if(isAllSelect){
                    iv_iamge.setBackgroundResource(R.mipmap.greenright);
                }else{
                    iv_iamge.setBackgroundResource(R.mipmap.table_gouwuche_onclick_no);
                }
                //选择的个数
                tv_numbers.setText(""+selectNumber);
                // With zero rows selected bt_balance gets one background resource; any selection
                // switches it to the other.
                if(selectNumber == 0){
                    bt_balance.setBackgroundResource(R.color.black_153153);
                }else{
                    bt_balance.setBackgroundResource(R.color.greesn_8ac24a);
                }
            }
        });

        refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Message message =Message.obtain();
                message.what = 1;
                // The reload is delayed one second through mHandler, so onDestroy can still cancel
                // it.
                mHandler.sendMessageDelayed(message,1000);
            }
        });

        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Message message =Message.obtain();
                message.what =2;
                mHandler.sendMessageDelayed(message,1000);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.ll_image:
                // With an empty list the toast shows and isAllSelect is left unchanged.
                if(mList == null || mList.size() == 0){
                    Toast.makeText(this,"您还没有不喜欢的商品",Toast.LENGTH_SHORT).show();
                    return;
                }
                isAllSelect =!isAllSelect;
                if(mvpCollectionAllAdapter !=null){
                    mvpCollectionAllAdapter.isSelect(isAllSelect);
                }
                break;
            case R.id.bt_editor:
                isEditor = !isEditor;
                setEditor(isEditor);
                break;
            case R.id.bt_balance:
                if(mList == null || mList.size() == 0){
                    Toast.makeText(this,"您还没有不喜欢的商品",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Nothing is deleted until the user confirms in the dialog.
                ConfrimDialog();
                break;
        }
    }

    /**
     * Looper.myLooper() is read while the activity is constructed, so messages are handled on that
     * thread, the same one that touches the views.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //刷新
                case 1:
                    curpage =1;
                    Total_page =1;
                    isLoadMore = false;
                    if(mList!=null){
                        // Clearing before the request matters because getDisLikeListSuccess
                        // appends; without it page 1 would be added on top of the old rows.
                        mList.clear();
                    }
                    if(mvpCollectionAllAdapter !=null){
                        mvpCollectionAllAdapter.notifyDataSetChanged();
                    }
                    if(disLikeListPresenter !=null){
                        disLikeListPresenter.sendDisLikeListRequest(String.valueOf(curpage));
                    }
                    break;
                //加载
                case 2:
                    // curpage is raised before the check: with Total_page 3 and curpage 3 it
                    // becomes 4, no request goes out and the footer is closed; a refresh sets it
                    // back to 1.
                    curpage+=1;
                    if(curpage>Total_page){
                        setVisOrInVis(Total_page);
                        break;
                    }
                    if(disLikeListPresenter !=null){
                        // The flag is set only when a request is actually sent, so
                        // restoreLoadMorePage can undo exactly this increment.
                        isLoadMore = true;
                        disLikeListPresenter.sendDisLikeListRequest(String.valueOf(curpage));
                    }
                    break;
            }
        }
    };

    @SuppressLint("SetTextI18n")
    private void ConfrimDialog() {
        View view = View.inflate(this,R.layout.dialog_shouhuo,null);
        final RoundCornerDialog roundCornerDialog =new RoundCornerDialog(this,0,0,view,R.style.TiShiRoundCornerDialog);
        roundCornerDialog.show();
        // Touches outside do not close the dialog; only the two buttons dismiss it.
        roundCornerDialog.setCanceledOnTouchOutside(false);
        Button bt_queding = view.findViewById(R.id.bt_queding);
        Button bt_cancel = view.findViewById(R.id.bt_cancel);
        TextView tv_update = view.findViewById(R.id.tv_update);
        tv_update.setText("您是否确认删除?");
        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roundCornerDialog.dismiss();
                deleteList();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roundCornerDialog.dismiss();
            }
        });
    }

    /**
     * 是否编辑
     * @param isEditor
     */
    private void setEditor(boolean isEditor) {
        if(isEditor){
            bt_editor.setText("完成");
            ll_show.setVisibility(View.VISIBLE);
        }else{
            bt_editor.setText("编辑");
            ll_show.setVisibility(View.GONE);
        }
        if(mvpCollectionAllAdapter !=null){
            mvpCollectionAllAdapter.isShow(isEditor);
        }
    }

    //控制上滑加载更多
    private void setVisOrInVis(int Total_page) {
        // Load-more is finished only once curpage has passed Total_page; otherwise the footer is
        // left for the list callbacks to close.
        if(Total_page<curpage){
            if(refreshLayout !=null){
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * 删除
     */
    private void deleteList() {
            if (mList != null &&mList.size() != 0) {
                StringBuffer sb =new StringBuffer();
                StringBuffer sb_no =new StringBuffer();
                for(Iterator<MvpCollectionBean.DataBean.GoodsListBean> iterator =mList.iterator();iterator.hasNext();){
                    MvpCollectionBean.DataBean.GoodsListBean exist = iterator.next();
                    if(exist.isSelectgood()){
                        // A comma goes before every selected id except the first, so selected ids
                        // 12 and 30 give "12,30".
                        if(sb.length() > 0){
                            sb.append(",");
                        }
                        sb.append(exist.getId());
                    }else{
                        sb_no.append(exist.getId());
                        if(iterator.hasNext()){
                            sb_no.append(",");
                        }
                    }
                }
                Log.d(TAG, "删除的 = " + sb.toString());
                Log.d(TAG, "没删除的 = " + sb_no.toString());
                if(disLikePresenter !=null){
                    // Only the selected-id string is sent; the unselected string is built just for
                    // the log.
                    disLikePresenter.sendDisLikeRequest(0,sb.toString());
                }
            }
    }

    @Override
    public void getDisLikeListSuccess(int Total_page, List<MvpCollectionBean.DataBean.GoodsListBean> mList) {
        isLoadMore = false;
        if(refreshLayout !=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // An empty page returns before Total_page is updated, so the previous total stays in
        // force.
        if(mList == null || mList.size() == 0){
            return;
        }
        this.Total_page =Total_page;
        setVisOrInVis(this.Total_page);
        this.mList.addAll(mList);
        // The adapter receives the whole accumulated list, not only the new page.
        mvpCollectionAllAdapter.setList(this.mList);
    }


    @Override
    public void ParamDisLikeListError(String message) {
        // A failed load-more steps curpage back so the next pull asks for the same page again.
        restoreLoadMorePage();
        if(refreshLayout !=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenDisLikeListError(String message) {
        // Stored login data is cleared and the login screen is opened, while this activity stays
        // on the back stack.
        if(refreshLayout !=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        Toast.makeText(this,"登陆失效，请重新登陆",Toast.LENGTH_SHORT).show();
        goToLogin();
    }

    @Override
    public void getFastEnjoyCartSuccess(String message, int data) {
        if(refreshLayout !=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
        //购物车的数量
        MyApplication.setCartNumber(data);
        Message msg =Message.obtain();
        msg.what = 400;
        MvpMainActivity.cartHandler.sendMessage(msg);
    }

    @Override
    public void ParamsFastEnjoyCartCartError(String message) {
        if(refreshLayout !=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenFastEnjoyCartCartError(String message) {
        if(refreshLayout !=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        Toast.makeText(this,"登陆失效，请重新登陆",Toast.LENGTH_SHORT).show();
        goToLogin();
    }

    @Override
    public void getDisLikeSuccess(String message, int code) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
        if(mList !=null && mList.size() !=0){
            // Removal goes through the iterator so the list can shrink during the loop without
            // ConcurrentModificationException.
            for(Iterator<MvpCollectionBean.DataBean.GoodsListBean> iterator =mList.iterator();iterator.hasNext();){
                MvpCollectionBean.DataBean.GoodsListBean goodsListBean =iterator.next();
                if(goodsListBean.isSelectgood()){
                    iterator.remove();
                }
            }
            mvpCollectionAllAdapter.checkAllList();
            mvpCollectionAllAdapter.notifyDataSetChanged();
        }
        Message message1 =Message.obtain();
        message1.what = 1;
        // Sent without delay; message 1 clears mList and requests page 1, so the screen shows the
        // server's list after the local pruning.
        mHandler.sendMessage(message1);
    }

    @Override
    public void ParamsDisLikeError(String message) {
        if(refreshLayout !=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenDisLikeError(String message) {
        if(refreshLayout !=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        Toast.makeText(this,"登陆失效，请重新登陆",Toast.LENGTH_SHORT).show();
        goToLogin();
    }

    @Override
    public void ServerErrors() {
        restoreLoadMorePage();
        if(refreshLayout !=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void NetWorkError() {
        restoreLoadMorePage();
        if(refreshLayout !=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Rolls back only a pending load-more: if page 2 fails, curpage returns to 1 and the next pull
     * requests 2 again; refresh failures leave curpage at 1.
     */
    private void restoreLoadMorePage() {
        if(isLoadMore){
            isLoadMore = false;
            curpage -= 1;
        }
    }

    public void goToLogin() {
        DataClear.DataClear(mContext);
        startActivity(new Intent(mContext, MvpLoginActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes to the front, including the first time, page 1 is loaded
        // without the one-second delay.
        Message message =Message.obtain();
        message.what = 1;
        if(mHandler !=null){
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending refresh or load-more messages are dropped so they cannot reach the presenters
        // after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if(disLikeListPresenter !=null){
            disLikeListPresenter.unDisLikeListCallBack();
        }
        if(fastEnjoyCartPresenter !=null){
            fastEnjoyCartPresenter.unFastEnjoyCartCallBack();
        }
        if(disLikePresenter !=null){
            disLikePresenter.unDisLikeCallBack();
        }
    }
}
