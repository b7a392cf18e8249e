// Stand-in for the SmartRefreshLayout library in this project: a footer shown below the content.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {
    @NonNull
    View getView();

    void onStateChanged(RefreshState state);

    /** Shows the "no more data" text while true. */
    void setNoMoreData(boolean noMoreData);
}
