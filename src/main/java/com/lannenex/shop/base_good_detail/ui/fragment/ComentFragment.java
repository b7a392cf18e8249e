/*
 * Shows a goods item's comment list one page at a time inside a UILoader frame. initView reads the
 * "good_id" argument, makes a CommentListPresenter with this fragment as its callback, and asks
 * for page 1. Replies come back through the ICommentListCallBack methods, which append rows to
 * mList and switch between the list and the empty view. The host drives paging by sending
 * what-codes to CommentHandler and hears back through onCommetMessageListener. page and Total_page
 * are shared by the handler and the callbacks, so a failed request steps page back to keep the two
 * in line.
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
import android.widget.Toast;

import com.lannenex.shop.R;
import com.lannenex.shop.UILoader;
import com.lannenex.shop.base.MvpBaseFragment;
import com.lannenex.shop.base_good_detail.contract.CommentListContract;
import com.lannenex.shop.base_good_detail.model.modelbean.MvpCommentBean;
import com.lannenex.shop.base_good_detail.presenter.CommentListPresenter;
import com.lannenex.shop.base_good_detail.ui.adapter.MvpFootCommentAdapter;

import java.util.ArrayList;
import java.util.List;

public class ComentFragment extends MvpBaseFragment implements UILoader.onRetryOnClickListener, CommentListContract.ICommentListCallBack {
    /**
     * The host activity, set in both onSubViewLoaded and onAttach; it builds the layout manager,
     * adapter and presenter and shows toasts.
     */
    private Context mContext;
    private UILoader uiLoader;
    private MvpFootCommentAdapter mvpFootCommentAdapter;
    private RecyclerView recycle_list;
    private String good_id;
    /**
     * The 1-based page last requested; the 406 message raises it and a failed reply lowers it
     * again.
     */
    private int page = 1;
    /**
     * The page count from the last reply with a non-zero total. 0 means no total is known yet, so
     * a 406 sent before any reply moves page to 2, shows the empty view and calls
     * canRefresh(true).
     */
    private int Total_page = 0;
    private CommentListPresenter commentListPresenter;
    /*当没有评论时*/
    private LinearLayout ll_noting;
    /**
     * Every page received so far, in order. The adapter holds this same list, so
     * notifyDataSetChanged picks up both appends and clears.
     */
    private List<MvpCommentBean.DataBean.ListBean> mList = new ArrayList<>();
    private onCommetMessageListener onCommetMessageListener;


    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {

        mContext = getActivity();
        // UILoader wraps the fragment_conment layout and builds it through getSuccessView;
        // initView and the callbacks set its LODING/SUCCESS state.
        uiLoader = new UILoader(getContext()) {
            @Override
            protected View getSuccessView(ViewGroup container) {
                return createSuccessView(inflater, container);
            }
        };
        // A View that already has a parent can't be added to another one, so any old parent is
        // detached first.
        if (uiLoader.getParent() instanceof ViewGroup) {
            ((ViewGroup) uiLoader.getParent()).removeView(uiLoader);
        }
        uiLoader.setOnRetryOnClickListener(this);
        return uiLoader;
    }

    private View createSuccessView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_conment, container, false);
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
            // The loader stays in the loading state until a callback sets SUCCESS. When good_id is
            // empty, no request is sent from here.
            uiLoader.updateStatus(UILoader.UIState.LODING);
        }
        recycle_list = view.findViewById(R.id.recycle_list);
        ll_noting = view.findViewById(R.id.ll_noting);
        recycle_list.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_list.setLayoutManager(linearLayoutManager);
        mvpFootCommentAdapter = new MvpFootCommentAdapter(mContext);
        recycle_list.setAdapter(mvpFootCommentAdapter);
        commentListPresenter = new CommentListPresenter(mContext);
        // The callback is registered before the first request so that its reply reaches
        // getCommentListSuccess or the error methods.
        commentListPresenter.setCommentListCallBack(this);
        initEvent();
        if (!TextUtils.isEmpty(good_id)) {
            commentListPresenter.sendCommentListRequest(String.valueOf(page), good_id);
        }
    }

    @Override
    public void onRetryClick() {

    }

    private void initEvent() {
        recycle_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts 30 raw pixels, not dp, below each row.
                outRect.bottom = 30;
            }
        });
    }

    @Override
    public void getCommentListSuccess(String message, int total_page, List<MvpCommentBean.DataBean.ListBean> list) {
        if (uiLoader != null) {
            uiLoader.updateStatus(UILoader.UIState.SUCCESS);
        }

        if (onCommetMessageListener != null) {
            onCommetMessageListener.finishRefresh();
        }

        // A zero total shows the empty view and keeps the previous Total_page; a non-zero total is
        // stored for the 406 bound check. Example: total_page 3 on page 1 shows the list, and 3 <
        // 1 is false, so canRefresh is not called.
        if (total_page == 0) {
            setVisOrInVis(0);
        } else {
            Total_page = total_page;
            setVisOrInVis(Total_page);
        }
        // Pages accumulate: each non-empty reply is appended to mList. An empty list shows the
        // empty view even when total_page is non-zero, which also hides rows from earlier pages.
        if (list != null && list.size() > 0) {

            mList.addAll(list);
            mvpFootCommentAdapter.setmList(mList);
            mvpFootCommentAdapter.notifyDataSetChanged();
        } else {
            setVisOrInVis(0);
        }
    }

    @Override
    public void ParamCommentListError(String error) {
        // Shows only a toast; page, the loader state and the listener are left as they are.
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void ServerErrors() {
        onCommentListFailed();
    }

    @Override
    public void NetWorkError() {
        onCommentListFailed();
    }

    private void onCommentListFailed() {
        // Undoes the increment from a failed 406 so the same page is requested next time; page
        // never drops below 1.
        if (page > 1) {
            page--;
        }
        if (uiLoader != null) {
            uiLoader.updateStatus(UILoader.UIState.SUCCESS);
        }
        if (onCommetMessageListener != null) {
            onCommetMessageListener.finishRefresh();
        }
    }


    /**
     * Example for the second check: after the last 406 with Total_page 3, page is 4, and 3 < 4
     * fires canRefresh(true).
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
            if (onCommetMessageListener != null) {
                onCommetMessageListener.canRefresh(true);
            }
        }
    }


    /**
     * Null is accepted, and every call site skips a null listener.
     */
    public void setOnEvaluateMessageListener(onCommetMessageListener onEvaluateMessageListener) {
        this.onCommetMessageListener = onEvaluateMessageListener;
    }


    /*401 重新加载第一页，406 加载下一页*/

    public Handler CommentHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Handler is bound to the main Looper, so views and counters are changed on the UI
            // thread whichever thread sends the message. Other what-codes are ignored.
            switch (msg.what) {
                case 401:
                    // Both counters are reset and the shown rows dropped before page 1 is
                    // requested, so the new reply isn't appended to the old list.
                    page = 1;
                    Total_page = 0;
                    if (mList != null) {
                        mList.clear();
                        mvpFootCommentAdapter.notifyDataSetChanged();
                    }
                    if (commentListPresenter != null && !TextUtils.isEmpty(good_id)) {
                        commentListPresenter.sendCommentListRequest(String.valueOf(page), String.valueOf(good_id));
                    }
                    break;
                case 406:
                    // page is advanced first and then compared. With Total_page 3, page 3 becomes
                    // 4, no request is sent, and setVisOrInVis(3) reports canRefresh(true); each
                    // further 406 raises page again.
                    page++;
                    if (page > Total_page) {
                        setVisOrInVis(Total_page);
                    } else {
                        if (commentListPresenter != null) {
                            commentListPresenter.sendCommentListRequest(String.valueOf(page), String.valueOf(good_id));
                        }
                    }

                    break;
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (commentListPresenter != null) {
            // Undoes the setCommentListCallBack made in initView.
            commentListPresenter.unCommentListCallBack();
        }
    }

    /**
     * finishRefresh is called after every successful response and after a network or server
     * error. canRefresh(true) is called when the total is below the current page.
     */
    public interface onCommetMessageListener {
        void finishRefresh();

        void canRefresh(boolean b);

    }
}
