/*
 * Inflates the coupon item layout, gives its list a vertical layout manager, and on lazy load
 * posts a delayed message to a handler on the main thread. mContext is taken from the host
 * activity in onSubViewLoaded and is later used by initView for the layout manager and by
 * goToLogin to clear stored data and open the login screen.
 */
package com.lannenex.shop.base_order_create.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.base.MvpBaseFragment;
import com.lannenex.shop.util.DataClear;

public class UseAbleCouponFragment extends MvpBaseFragment {

    private Context mContext;
    private RecyclerView rv_list;
    private boolean isFristLoad = false;
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread no matter which thread
     * posted the message; it reads msg.what and goes no further.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {
        mContext = getActivity();
        View successView = createSuccessView(inflater, container);
        return successView;
    }

    private View createSuccessView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the view is returned to the caller instead of being added to
        // container here.
        View view = inflater.inflate(R.layout.fragment_couponitem, container, false);
        return view;
    }


    @Override
    public void initView(View statusView) {
        // If the layout has no rv_list view, findViewById returns null and the next call throws.
        rv_list = (RecyclerView) statusView.findViewById(R.id.rv_list);
        //初始化RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
        rv_list.setLayoutManager(layoutManager);
        initEvent();
    }

    private void initEvent() {

    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Message.obtain takes a message from the shared pool; with what set to 1 it reaches
        // mHandler after 500 ms.
        Message message = Message.obtain();
        message.what = 1;
        mHandler.sendMessageDelayed(message,500);
    }

    public void goToLogin() {
        // Stored data is cleared before the login screen is started.
        DataClear.DataClear(mContext);
        startActivity(new Intent(mContext, MvpLoginActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
