/*
 * Callback that reports a notice count together with a boolean flag.
 */
package com.lannenex.shop.base_notice.interfaces;

public interface onGetNoticeNumber {

    /**
     * 获取通知消息数量
     */
    void noticeNumber(int size,boolean flag);

}
