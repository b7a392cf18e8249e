/*
 * Shows the user's already-used gift cards in a swipe-to-refresh list, and lets them bind a new
 * card through a number-entry dialog or browse cards to buy. Refreshes are requested in three
 * ways: lazyLoad, a successful bind, and the fragment becoming visible again. Each shows the
 * spinner and posts message 1 to mHandler with a 500 ms delay, and mHandler then calls onRefresh
 * to ask GiftCardListPresent for the list. The presenter's callbacks stop the spinner, switch
 * between the list and the empty placeholder, and tell an optional IGiftCardVisableListener
 * whether the reported total is nonzero. Token errors clear stored data and open the login screen,
 * and onDestroy detaches both presenters and drops pending messages.
 */
package com.lannenex.shop.base_card.ui.fragment.gift;

import android.app.Dialog;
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
import com.lannenex.shop.base_card.ui.adapter.gift.MvpGiftCardAdapter;
import com.lannenex.shop.base_card.ui.fragment.interfaces.IGiftCardVisableListener;
import com.lannenex.shop.base_order_create.ui.activity.EDNewOrdersGiftCardActivity;
import com.lannenex.shop.util.ApplicationUtils;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.view.RoundCornerDialog;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 礼品卡列表
 */

public class MvpGiftUseFragment extends MvpBaseFragment implements GiftCardListContract.IGiftCardListCallBack, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BindGiftCardContract.IBindGiftCardCallBack {
    private GiftCardListPresent giftCardListPresent;
    private RecyclerView mRecyclerView;
    private MvpGiftCardAdapter mvpGiftCardAdapter;
    private RelativeLayout mNoCard;
    private TextView mCardName;
    private Button mBindCard;
    private Button mBuyCard;
    /**
     * Set to true by every list callback, success or error. setUserVisibleHint reloads only once
     * it is true, so before the first response, loading relies on lazyLoad alone.
     */
    private boolean isFristLoad = false;
    private SwipeRefreshLayout mSwipeRefresh;
    private Context mContext;
    private Dialog mWeiboDialog;
    private BindGiftCardPresenter bindGiftCardPresenter;
    private IGiftCardVisableListener iGiftCardVisableListener;

    /**
     * Uses the main looper so onRefresh and the view work it triggers run on the UI thread. Only
     * what == 1 is handled and other codes are ignored. The 500 ms delay used by every sender lets
     * the spinner appear before the request starts.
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


    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {
        // mContext is also set in onAttach. initView needs it for the layout manager, both
        // presenters and the adapter, so it must be non-null by then.
        mContext = getActivity();
        View inflate = createSuccessView(inflater, container);
        return inflate;
    }


    private View createSuccessView(LayoutInflater inflater, ViewGroup container) {
        View inflate = inflater.inflate(R.layout.fragment_mvpgiftcarditem, container, false);
        return inflate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();

    }

    @Override
    public void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        mNoCard = view.findViewById(R.id.rel_no_card);
        mCardName = view.findViewById(R.id.tv_card_name);
        mBindCard = view.findViewById(R.id.bt_bindcard);
        mBuyCard = view.findViewById(R.id.bt_buycard);
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefresh.setColorSchemeResources(R.color.greesn_8ac24a);
        // The placeholder text reads that there are no used gift cards yet, which matches the
        // used-card list requested in onRefresh.
        mCardName.setText("暂无已使用礼品卡");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        giftCardListPresent = new GiftCardListPresent(mContext);
        giftCardListPresent.setGiftCardListCallBack(this);
        mvpGiftCardAdapter = new MvpGiftCardAdapter(mContext);
        mRecyclerView.setAdapter(mvpGiftCardAdapter);
        // Adds a 10 dp gap below every item, converted to pixels by UIUtil.dip2px for the item's
        // context.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = UIUtil.dip2px(view.getContext(), 10);
            }
        });
        mSwipeRefresh.setOnRefreshListener(this);
        bindGiftCardPresenter = new BindGiftCardPresenter(mContext);
        bindGiftCardPresenter.setBindGiftCardCallBack(this);
        // Must run last, because initEvent registers listeners on the buttons and the adapter
        // created above.
        initEvent();
    }

    private void initEvent() {
        mSwipeRefresh.setOnRefreshListener(this);
        mBuyCard.setOnClickListener(this);
        mBindCard.setOnClickListener(this);
        // The adapter's footer offers the same buy and bind actions as the two buttons, so both
        // paths share one target activity and showRechargeDialog.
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
            public void duihuan(String card_num) {
                // Passes the card number chosen in the adapter and the address held by
                // MyApplication to the order-creation screen.
                Intent intent = new Intent(mContext, EDNewOrdersGiftCardActivity.class);
                intent.putExtra("card_number", card_num);
                intent.putExtra("address", MyApplication.getAddress());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 绑定礼品卡
     */
    private void showRechargeDialog() {
        View dialog = View.inflate(mContext, R.layout.dialog_inputcardnumber, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(mContext, 0, 0, dialog, R.style.NewRoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(true);
        final EditText et_input = (EditText) dialog.findViewById(R.id.et_input);
        final Button mQueding = (Button) dialog.findViewById(R.id.bt_queding);
        Button mCancel = (Button) dialog.findViewById(R.id.bt_cancel);
        // The entry field is formatted by ApplicationUtils.bankCardNumAddSpace. The confirm
        // handler strips every space before submitting, for example "1234 5678" becomes
        // "12345678".
        ApplicationUtils.bankCardNumAddSpace(et_input);
        mQueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so an empty entry only shows a toast and
                // the user must open the dialog again.
                roundCornerDialog.dismiss();
                String s = et_input.getText().toString().replace(" ", "");
                commitCard(s);
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();

            }
        });


    }

    /**
     * 提交礼品卡号
     */
    private void commitCard(String s) {
        // Catches null or empty input. Input made only of spaces also ends up here, because the
        // spaces were stripped first.
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(mContext, "请输入礼品卡号", Toast.LENGTH_SHORT).show();
        } else {
            if (bindGiftCardPresenter != null) {
                // The result arrives later through getBindGiftCardSuccess or one of the bind error
                // callbacks, not as a return value.
                bindGiftCardPresenter.sendBindGiftCardRequest(s);
            }
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_bindcard:
                // Each button is guarded by its own id, so a fast second tap on the same button is
                // ignored, while a tap on the other button still goes through.
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_bindcard)) {
                    showRechargeDialog();
                }
                break;
            case R.id.bt_buycard:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_buycard)) {
                    Intent intent = new Intent(getActivity(), NewSearchGoodsActivity.class);
                    intent.putExtra("gc_id", "190");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Posting runs the code on the layout's message queue, after the current work on the UI
        // thread finishes, before the spinner is shown and the delayed refresh is queued.
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
                Message m = Message.obtain();
                m.what = 1;
                mHandler.sendMessageDelayed(m, 500);
            }
        });
    }

    public void setiGiftCardVisableListener(IGiftCardVisableListener iGiftCardVisableListener) {
        this.iGiftCardVisableListener = iGiftCardVisableListener;
    }

    /**
     * 绑定礼品卡成功
     */
    @Override
    public void getBindGiftCardSuccess(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        // The list is reloaded only when the list presenter and refresh layout exist, so a bind
        // finishing before initView shows just the toast.
        if (giftCardListPresent != null && mSwipeRefresh != null) {
            mSwipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefresh.setRefreshing(true);
                    Message m = Message.obtain();
                    m.what = 1;
                    mHandler.sendMessageDelayed(m, 500);
                }
            });
        }
    }

    @Override
    public void ParamBindGiftCardError(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenBindGiftCardError(String message) {
        // The server's message is replaced by a fixed re-login prompt before goToLogin runs.
        Toast.makeText(mContext, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
        goToLogin();
    }


    /**
     * 获取已使用礼品卡成功
     */
    @Override
    public void getGiftCardListSuccess(String message, List<GiftCardBean.DataBean.ListBean> list, int total) {
        isFristLoad = true;
        // Every list callback stops the spinner first, whatever the outcome, so the refresh
        // indicator never stays on after a response.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        // For a null or empty list, the adapter is not updated. Its previous items stay in it,
        // hidden behind the placeholder.
        if (list == null || list.size() == 0) {
            setVisableLinearLayout(false);
        } else {
            mvpGiftCardAdapter.setmList(list, 1);
            setVisableLinearLayout(true);
        }
        if (iGiftCardVisableListener != null) {
            // The listener is driven by the server's total, not the size of the returned list. A
            // total of 0 reports false even if the list had items, and any other total reports
            // true.
            if (total == 0) {
                iGiftCardVisableListener.setVisable(false);
            } else {
                iGiftCardVisableListener.setVisable(true);
            }
        }
    }

    @Override
    public void ParamGiftCardListError(String message) {
        // On a parameter error, the current list and placeholder are left as they were, and only
        // the message is shown.
        isFristLoad = true;
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenGiftCardListError(String message) {
        isFristLoad = true;
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        Toast.makeText(mContext, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
        goToLogin();
    }

    /**
     * Server and network failures stop the spinner silently, with no toast and no change to the
     * list.
     */
    @Override
    public void ServerErrors() {
        isFristLoad = true;
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void NetWorkError() {
        isFristLoad = true;
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The refresh layout may still be null if visibility changes before initView, so the
        // reload is skipped then. Each later return to visibility after the first response reloads
        // the list.
        if (isVisibleToUser && isFristLoad) {
            if (mSwipeRefresh != null) {
                mSwipeRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefresh.setRefreshing(true);
                        Message m = Message.obtain();
                        m.what = 1;
                        mHandler.sendMessageDelayed(m, 500);
                    }
                });
            }
        }
    }


    /**
     * @param visable 设置礼品卡列表显示
     */
    private void setVisableLinearLayout(boolean visable) {
        if (visable) {
            mRecyclerView.setVisibility(View.VISIBLE);
            // The list and the placeholder are always set to opposite visibility, so only one of
            // them is shown at a time.
            mNoCard.setVisibility(View.GONE);

        } else {
            mRecyclerView.setVisibility(View.GONE);
            mNoCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        if (giftCardListPresent != null) {
            // Called from the swipe gesture and from mHandler. The same fixed argument "2" is sent
            // every time, and there is no paging, so each call replaces the whole list.
            giftCardListPresent.sendGiftCardListRequest("2");
        }
    }

    public void goToLogin() {
        // Stored data is cleared before the login screen starts, and this fragment stays where it
        // is beneath it.
        DataClear.DataClear(mContext);
        Intent intent = new Intent(mContext, MvpLoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (giftCardListPresent != null) {
            // Detaching the callbacks keeps late network responses from touching views after
            // destruction.
            giftCardListPresent.unGiftCardListCallBack();
        }
        if (bindGiftCardPresenter != null) {
            bindGiftCardPresenter.unBindGiftCardCallBack();
        }

        if (iGiftCardVisableListener != null) {
            iGiftCardVisableListener = null;
        }
        if (mHandler != null) {
            // Passing null removes every pending message, so a queued delayed refresh cannot call
            // onRefresh after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
