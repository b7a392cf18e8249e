/*
 * Callback pair a caller implements to hear of network or server failures.
 */
package com.lannenex.shop.base;

public interface BaseCallBack {
    //网络错误
    void NetWorkError();

    //服务器错误
    void ServerErrors();
}
