package com.lannenex.shop.util;

import android.view.View;

/**
 * Callbacks for a paging view: first page ready, page left with its direction, and page shown.
 */
public interface OnViewPagerListener {
    /**
     * 初始化
     */
    void onInitComplete(View view);

    /**
     * 页面释放
     * @param isNext      是否下一页
     * @param position    位置
     * @param view        视图
     */
    void onPageRelease(boolean isNext, int position,View view);


    /**
     * 页面选中
     * @param position   位置
     * @param completely 是否完全显示了
     * @param view       视图
     */
    void onPageSelected(int position, boolean completely, View view);
}
