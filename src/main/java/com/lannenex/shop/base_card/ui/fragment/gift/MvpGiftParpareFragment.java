/*
 * Lists the user's gift cards that are waiting to be used, and lets the user bind a new card by
 * number, open the goods search to buy cards, or start an order for a listed card. Refreshing
 * follows one path: a caller posts to the swipe layout to show the spinner, then queues message 1
 * on a main-looper handler for 500 ms later. Handling that message calls onRefresh, which asks the
 * list presenter for page "1". The presenter's callbacks stop the spinner, set isFristLoad and
 * switch between the list and the empty panel. The parent fragment or host activity can also call
 * refreshList, and onDestroy detaches both presenters and drops queued messages.
 */
package com.lannenex.shop.base_card.ui.fragment.gift;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.NewSearchGoodsActivity;
import com.lannenex.shop.base.MvpBaseFragment;
import com.lannenex.shop.base_card.contract.BindGiftCardContract;
import com.lannenex.shop.base_card.contract.GiftCardListContract;
import com.lannenex.shop.base_card.model.modelbean.GiftCardBean;
import com.lannenex.shop.base_card.presenter.BindGiftCardPresenter;
import com.lannenex.shop.base_card.presenter.GiftCardListPresent;
import com.lannenex.shop.base_card.ui.activity.GiftCardActivity;
import com.lannenex.shop.base_card.ui.adapter.gift.MvpGiftCardAdapter;
import com.lannenex.shop.base_card.ui.fragment.MvpGiftCardFragment;
import com.lannenex.shop.base_card.ui.fragment.interfaces.IGiftCardVisableListener;
import com.lannenex.shop.base_card.ui.fragment.interfaces.ISendFreshFragment;
import com.lannenex.shop.base_order_create.ui.activity.CommitGiftOrderActivity;
import com.lannenex.shop.util.ApplicationUtils;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.view.RoundCornerDialog;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

//待使用礼品卡
public class MvpGiftParpareFragment extends MvpBaseFragment implements GiftCardListContract.IGiftCardListCallBack, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BindGiftCardContract.IBindGiftCardCallBack, ISendFreshFragment {
    private RecyclerView mRecyclerView;
    private RelativeLayout mNoCard;
    private TextView mCardName;
    private Button mBindCard;
    private Button mBuyCard;
    private MvpGiftCardAdapter mvpGiftCardAdapter;
    private SwipeRefreshLayout mSwipeRefresh;
    private GiftCardListPresent giftCardListPresent;
    private static final String TAG = "MvpGiftParpareFragment1";
    private Context mContext;
    /**
     * Stays false until the first list response of any kind arrives, so setUserVisibleHint does
     * not start a refresh before the first load has finished.
     */
    private boolean isFristLoad = false;
    private BindGiftCardPresenter bindGiftCardPresenter;
    /**
     * Supplied from outside through the setter and may stay null. After each successful list load
     * it is told whether isHas was nonzero, and onDestroy clears it.
     */
    private IGiftCardVisableListener iGiftCardVisableListener;
    private MvpGiftCardFragment mvpGiftCardFragment;
    private GiftCardActivity giftCardActivity;

    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {
        mContext = getActivity();
        // Both this method and onAttach capture the host activity. It is cast only when it is a
        // GiftCardActivity, so in any other host the field stays null and initEvent skips
        // registering with it.
        if (getActivity() instanceof GiftCardActivity) {
            giftCardActivity = (GiftCardActivity) getActivity();
        }
        return createSuccessView(inflater, container);
    }

    //真正创建成功视图
    private View createSuccessView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_mvpgiftcarditem, container, false);
    }

    //加载界面
    @Override
    public void initView(View view) {
        // Assumes any parent fragment is a MvpGiftCardFragment; with no parent the field is null
        // and initEvent skips registering this fragment for refresh calls.
        mvpGiftCardFragment=(MvpGiftCardFragment)getParentFragment();
        mRecyclerView = view.findViewById(R.id.rv_list);
        mNoCard = view.findViewById(R.id.rel_no_card);
        mCardName = view.findViewById(R.id.tv_card_name);
        mBindCard = view.findViewById(R.id.bt_bindcard);
        mBuyCard = view.findViewById(R.id.bt_buycard);
        mSwipeRefresh = view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefresh.setColorSchemeResources(R.color.greesn_8ac24a);
        mCardName.setText("暂无待使用礼品卡");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // onRefresh, refreshList and getBindGiftCardSuccess check this presenter for null, so a
        // refresh that arrives before initView sends no request.
        giftCardListPresent = new GiftCardListPresent(mContext);
        giftCardListPresent.setGiftCardListCallBack(this);
        mvpGiftCardAdapter = new MvpGiftCardAdapter(mContext);
        mRecyclerView.setAdapter(mvpGiftCardAdapter);
        //recyclerview分割线
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 10 dp, converted to pixels with the item's own context, below every item to
                // separate the cards.
                outRect.bottom = UIUtil.dip2px(view.getContext(), 10);
            }
        });
        //绑定卡片
        bindGiftCardPresenter = new BindGiftCardPresenter(mContext);
        bindGiftCardPresenter.setBindGiftCardCallBack(this);
        initEvent();
    }

    //初始化事件
    private void initEvent() {
        mSwipeRefresh.setOnRefreshListener(this);
        mBuyCard.setOnClickListener(this);
        mBindCard.setOnClickListener(this);
        if(mvpGiftCardFragment!=null){
            mvpGiftCardFragment.setISendFreshFragmentListener(this);
        }
        if(giftCardActivity!=null){
            giftCardActivity.setISendFreshFragmentListener(this);
        }
        // The adapter's footer repeats the buy and bind actions of the empty-state buttons and
        // adds duihuan, which opens CommitGiftOrderActivity for one card number.
        mvpGiftCardAdapter.setOnFootItemListener(new MvpGiftCardAdapter.onFootItemListener() {
            @Override
            public void buyCards() {
                Intent intent = new Intent(getActivity(), NewSearchGoodsActivity.class);
                intent.putExtra("gc_id", "190");
                startActivity(intent);
            }

            @Override
            public void bindCards() {
                showRechargeDialog();
            }

            @Override
            public void duihuan(String cardnumber) {
                if (!RepeatClickResolveUtil.isFastDoubleClick(1)) {
                    Intent intent = new Intent(mContext, CommitGiftOrderActivity.class);
                    intent.putExtra("card_number", cardnumber);
                    // The order screen receives the address held by MyApplication together with
                    // the chosen card number.
                    intent.putExtra("address", MyApplication.getAddress());

                    mContext.startActivity(intent);
                }
            }
        });
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_bindcard:
                // Each button passes its own view id to the repeat-click check, and the tap is
                // ignored when the check reports a fast double click.
                if (!RepeatClickResolveUtil.isFastDoubleClick((R.id.bt_bindcard))) {
                    showRechargeDialog();
                }
                break;
            case R.id.bt_buycard:
                if (!RepeatClickResolveUtil.isFastDoubleClick((R.id.bt_buycard))) {
                    Intent intent = new Intent(getActivity(), NewSearchGoodsActivity.class);
                    intent.putExtra("gc_id", "190");
                    startActivity(intent);
                }
                break;
        }
    }

    //懒加载数据
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Posting to the view queues the work on the UI thread, so the spinner is switched on once
        // the layout can show it. The request itself follows through the handler.
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
                Message message = Message.obtain();
                message.what = 1;
                // About 500 ms later the handler's case 1 calls onRefresh. Whichever list callback
                // then returns turns the spinner off.
                mHandler.sendMessageDelayed(message, 500L);
            }
        });
    }

    //输入礼品卡号码充值弹窗
    private void showRechargeDialog() {
        View view = View.inflate(mContext, R.layout.dialog_inputcardnumber, null);
        final RoundCornerDialog myDialog = new RoundCornerDialog(mContext, 0, 0, view, R.style.NewRoundCornerDialog);
        myDialog.show();
        // A tap outside the dialog closes it without binding, like the cancel button.
        myDialog.setCanceledOnTouchOutside(true);
        final EditText etInput = view.findViewById(R.id.et_input);
        Button queding = view.findViewById(R.id.bt_queding);
        Button cancel = view.findViewById(R.id.bt_cancel);
        //设置卡号每四位一个空格
        ApplicationUtils.bankCardNumAddSpace(etInput);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the input is checked, so an empty entry only shows a
                // toast and the user must open the dialog again.
                myDialog.dismiss();
                // Removes the spaces that bankCardNumAddSpace inserts while typing, e.g. "1234
                // 5678 9012" is sent as "123456789012".
                String cardnumber = etInput.getText().toString().replace(" ", "");
                commitCard(cardnumber);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();

            }
        });
    }

    //绑定礼品卡号
    private void commitCard(String cardNumber) {
        // An input that is empty after the spaces are removed gives a toast and sends no request.
        if (TextUtils.isEmpty(cardNumber)) {
            Toast.makeText(mContext, "请输入礼品卡号", Toast.LENGTH_SHORT).show();
        } else {
            if (bindGiftCardPresenter != null) {
                bindGiftCardPresenter.sendBindGiftCardRequest(cardNumber);
            }
        }

    }

    public void setiGiftCardVisableListener(IGiftCardVisableListener iGiftCardVisableListener) {
        this.iGiftCardVisableListener = iGiftCardVisableListener;
    }

    //绑定礼品卡回调成功
    @Override
    public void getBindGiftCardSuccess(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        // Reuses the spinner and delayed-message path used by lazyLoad, so the newly bound card
        // appears after the list is fetched again. It is skipped if the views or presenter were
        // never set up.
        if (giftCardListPresent != null && mSwipeRefresh != null) {
            mSwipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefresh.setRefreshing(true);
                    Message msg = Message.obtain();
                    msg.what = 1;
                    mHandler.sendMessageDelayed(msg, 500L);
                }
            });
        }
    }

    //绑定礼品卡回调参数错误
    @Override
    public void ParamBindGiftCardError(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    //绑定礼品卡回调token错误
    @Override
    public void TokenBindGiftCardError(String message) {
        // Ignores the server's message, shows a fixed re-login text and then goes to the login
        // screen.
        Toast.makeText(mContext, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
        goToLogin();
    }

    //礼品卡列表获取礼品卡成功
    @Override
    public void getGiftCardListSuccess(String message, List<GiftCardBean.DataBean.ListBean> list, int isHas) {
        // Every list callback, success or error, sets this flag, so later returns to the page
        // trigger a refresh.
        isFristLoad = true;
        Log.d("MvpGiftParpareFragment1", "刷新页面");
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        // For a null or empty list the adapter is not updated: its earlier items are just hidden
        // behind the empty panel.
        if (list == null || list.size() == 0) {
            setVisableLinearLayout(false);
        } else {
            mvpGiftCardAdapter.setmList(list, 0);
            setVisableLinearLayout(true);
        }
        if (iGiftCardVisableListener != null) {
            // Maps isHas 0 to false and any other value to true, independently of whether this
            // page's list was empty.
            iGiftCardVisableListener.setVisable(isHas == 0 ? false : true);
        }


    }

    //参数错误
    @Override
    public void ParamGiftCardListError(String message) {
        // A parameter error stops the spinner and shows the server's message as it is.
        isFristLoad = true;
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    //token错误
    @Override
    public void TokenGiftCardListError(String message) {
        isFristLoad = true;
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        Toast.makeText(mContext, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
        goToLogin();
    }

    //服务器错误
    @Override
    public void ServerErrors() {
        // Server and network errors only stop the spinner, with no message to the user, and the
        // current list stays as it is.
        isFristLoad = true;
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    //网络错误
    @Override
    public void NetWorkError() {
        isFristLoad = true;
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    //是否显示该界面，如果显示则获取数据
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes only once some list response has come back. The first load comes from
        // lazyLoad, so this covers later returns to the page.
        if (isVisibleToUser && isFristLoad) {
            // setUserVisibleHint can run before the view exists, when mSwipeRefresh is still null,
            // so the refresh is skipped in that case.
            if (mSwipeRefresh != null) {
                mSwipeRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefresh.setRefreshing(true);
                        Message message = Message.obtain();
                        message.what = 1;
                        mHandler.sendMessageDelayed(message, 500L);
                    }
                });
            }
        }
    }

    //控制视图显隐
    private void setVisableLinearLayout(boolean isHas) {
        // Exactly one of the list and the empty panel is visible after each call.
        if (isHas) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoCard.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mNoCard.setVisibility(View.VISIBLE);
        }
    }

    //去刷新数据
    @Override
    public void onRefresh() {
        if (giftCardListPresent != null) {
            // Always asks for page "1"; the fragment does no paging of its own.
            giftCardListPresent.sendGiftCardListRequest("1");
        }
    }

    //回去登陆页面
    public void goToLogin() {
        // Used by both token-error callbacks. It starts the login screen without finishing the
        // current activity.
        DataClear.DataClear(mContext);
        Intent intent = new Intent(mContext, MvpLoginActivity.class);
        startActivity(intent);
    }

    /**
     * Bound to the main looper so onRefresh and the view updates that follow run on the UI thread.
     * Only message code 1 is handled, and other codes are ignored.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    onRefresh();
                    break;
            }
        }
    };
    //销毁界面解除绑定
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment from both presenters and clears the visibility listener when the
        // fragment is destroyed.
        if (giftCardListPresent != null) {
            giftCardListPresent.unGiftCardListCallBack();
        }

        if (bindGiftCardPresenter != null) {
            bindGiftCardPresenter.unBindGiftCardCallBack();
        }
        if (iGiftCardVisableListener != null) {
            iGiftCardVisableListener = null;
        }
        if (mHandler != null) {
            // Passing null removes every pending message, so a refresh queued with its 500 ms
            // delay cannot call onRefresh after the fragment is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void refreshList() {
        if (giftCardListPresent != null) {
            giftCardListPresent.sendGiftCardListRequest("1");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Sets the context and host activity already at attach time, before onSubViewLoaded sets
        // them again.
        mContext = getActivity();
        if (getActivity() instanceof GiftCardActivity) {
            giftCardActivity = (GiftCardActivity) getActivity();
        }
    }
}
