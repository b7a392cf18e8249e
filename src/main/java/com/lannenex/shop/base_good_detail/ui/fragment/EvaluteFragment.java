/*
 * Shows a goods item's reviews one page at a time inside a UILoader frame. initView reads the
 * "good_id" argument, makes an EvaluateListPresenter with this fragment as its callback, and asks
 * for page 1. Replies arrive through the IEvaluteListCallBack methods, which append to mList and
 * switch between the list and the empty view. The host sends 401 or 402 to evaluateHandler to
 * reload or page on, and hears back through onEvaluateMessageListener. Every error path goes
 * through onEvaluteListFailed, which keeps page matched to the pages actually loaded.
 */
package com.lannenex.shop.base_good_detail.ui.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lannenex.shop.R;
import com.lannenex.shop.UILoader;
import com.lannenex.shop.base.MvpBaseFragment;
import com.lannenex.shop.base_good_detail.contract.EvaluteListContract;
import com.lannenex.shop.base_good_detail.model.modelbean.MvpEvaluateBean;
import com.lannenex.shop.base_good_detail.presenter.EvaluateListPresenter;
import com.lannenex.shop.base_good_detail.ui.adapter.MvpEvaluateAdapter;

import java.util.ArrayList;
import java.util.List;

public class EvaluteFragment extends MvpBaseFragment implements UILoader.onRetryOnClickListener, EvaluteListContract.IEvaluteListCallBack {
    private Context mContext;
    private UILoader uiLoader;
    private MvpEvaluateAdapter evaluateAdapter;
    /**
     * All review pages received, in order. evaluateAdapter holds this same list, so
     * notifyDataSetChanged reflects both appends and clears.
     */
    List<MvpEvaluateBean.DataBean.GoodsCommentBean> mList = new ArrayList<>();
    private RecyclerView recycle_list;
    private String good_id;
    /**
     * The 1-based page last requested; a 402 raises it and a failed request lowers it.
     */
    private int page = 1;
    /**
     * The page count from the last reply with a non-zero total; 0 until such a reply arrives.
     */
    private int Total_page = 0;
    private EvaluateListPresenter evaluateListPresenter;
    private LinearLayout ll_noting;
    private onEvaluateMessageListener onEvaluateMessageListener;

    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {
        mContext = getActivity();
        // UILoader wraps the fragment_evaluate layout, which it gets through getSuccessView.
        uiLoader = new UILoader(getContext()) {
            @Override
            protected View getSuccessView(ViewGroup container) {
                return createSuccessView(inflater, container);
            }
        };
        // A View can have only one parent, so any earlier one is detached before the loader is
        // returned.
        if (uiLoader.getParent() instanceof ViewGroup) {
            ((ViewGroup) uiLoader.getParent()).removeView(uiLoader);
        }
        uiLoader.setOnRetryOnClickListener(this);
        return uiLoader;
    }

    private View createSuccessView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_evaluate, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public void initView(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            good_id = arguments.getString("good_id");
        }
        if (uiLoader != null) {
            // The loading state ends only when a success or failure callback sets SUCCESS. With no
            // good_id, no request goes out here.
            uiLoader.updateStatus(UILoader.UIState.LODING);
        }
        recycle_list = view.findViewById(R.id.recycle_list);
        ll_noting = view.findViewById(R.id.ll_noting);
        recycle_list.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_list.setLayoutManager(linearLayoutManager);
        evaluateAdapter = new MvpEvaluateAdapter(mContext);
        recycle_list.setAdapter(evaluateAdapter);
        evaluateListPresenter = new EvaluateListPresenter(mContext);
        // The callback is set before the request so that the reply can reach this fragment.
        evaluateListPresenter.setEvaluteListCallBack(this);
        initEvent();
        if (!TextUtils.isEmpty(good_id)) {
            evaluateListPresenter.sendEvaluteListRequest(String.valueOf(page), good_id);
        }
    }

    private void initEvent() {
        recycle_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts 30 raw pixels below each review row.
                outRect.bottom = 30;
            }
        });
    }


    @Override
    public void getEvaluteListSuccess(String message, int total_page, List<MvpEvaluateBean.DataBean.GoodsCommentBean> list) {
        if (uiLoader != null) {
            uiLoader.updateStatus(UILoader.UIState.SUCCESS);
        }

        if (onEvaluateMessageListener != null) {
            onEvaluateMessageListener.finishRefresh();
        }

        // A zero total shows the empty view and keeps the old Total_page; otherwise the total is
        // stored for the 402 bound check.
        if (total_page == 0) {
            setVisOrInVis(0);
        } else {
            Total_page = total_page;
            setVisOrInVis(Total_page);
        }
        // A non-empty page is appended. An empty list hides the list, including rows from earlier
        // pages, even when total_page is non-zero.
        if (list != null && list.size() > 0) {

            mList.addAll(list);
            evaluateAdapter.setmList(mList);
            evaluateAdapter.notifyDataSetChanged();
        } else {
            setVisOrInVis(0);
        }
    }


    /**
     * total_page 0 shows ll_noting in place of the list. Example for the second check: Total_page
     * 2 with page 3 gives 2 < 3, so canRefresh(true) is called.
     */
    private void setVisOrInVis(int total_page) {
        if (total_page == 0) {
            recycle_list.setVisibility(View.GONE);
            ll_noting.setVisibility(View.VISIBLE);
        } else {
            recycle_list.setVisibility(View.VISIBLE);
            ll_noting.setVisibility(View.GONE);
        }
        if (total_page < page) {
            if (onEvaluateMessageListener != null) {
                onEvaluateMessageListener.canRefresh(true);
            }
        }
    }

    @Override
    public void ParamEvaluteListError(String error) {
        // Parameter errors take the same path as server and network errors.
        onEvaluteListFailed();
    }

    @Override
    public void ServerErrors() {
        onEvaluteListFailed();
    }

    @Override
    public void NetWorkError() {
        onEvaluteListFailed();
    }

    /**
     * Ends the loading and refresh states after a failed request, and steps page back when a
     * next-page request failed so that it can be asked for again.
     */
    private void onEvaluteListFailed() {
        if (uiLoader != null) {
            uiLoader.updateStatus(UILoader.UIState.SUCCESS);
        }
        if (onEvaluateMessageListener != null) {
            onEvaluateMessageListener.finishRefresh();
        }
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onRetryClick() {

    }


    /*401 重新加载第一页，402 加载下一页*/

    public Handler evaluateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Handler runs on the main Looper, so the counters and views change only on the UI
            // thread. Unknown codes are ignored.
            switch (msg.what) {
                case 401:
                    // Both counters are reset and old rows cleared before page 1 is requested, so
                    // the new reply starts a fresh list.
                    page = 1;
                    Total_page = 0;
                    if (mList != null) {
                        mList.clear();
                        evaluateAdapter.notifyDataSetChanged();
                    }
                    if (evaluateListPresenter != null && !TextUtils.isEmpty(good_id)) {
                        evaluateListPresenter.sendEvaluteListRequest(String.valueOf(page), String.valueOf(good_id));
                    }
                    break;
                case 402:
                    // page is advanced before the check. With Total_page 2, page 2 becomes 3, no
                    // request is sent, and setVisOrInVis(2) fires canRefresh(true); a failed
                    // request later lowers page by one.
                    page++;
                    if (page > Total_page) {
                        setVisOrInVis(Total_page);
                    } else {
                        if (evaluateListPresenter != null) {
                            evaluateListPresenter.sendEvaluteListRequest(String.valueOf(page), String.valueOf(good_id));
                        }
                    }

                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (evaluateListPresenter != null) {
            // Undoes the setEvaluteListCallBack made in initView.
            evaluateListPresenter.unBaseLandListCallBack();
        }
    }

    /**
     * Null is accepted; every call site checks for it.
     */
    public void setOnEvaluateMessageListener(onEvaluateMessageListener onEvaluateMessageListener) {
        this.onEvaluateMessageListener = onEvaluateMessageListener;
    }


    /**
     * finishRefresh is called after each response, failed ones included. canRefresh(true) is
     * called once the current page is past the known total.
     */
    public interface onEvaluateMessageListener {
        void finishRefresh();

        void canRefresh(boolean b);
    }

}
