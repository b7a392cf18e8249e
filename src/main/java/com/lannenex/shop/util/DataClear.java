package com.lannenex.shop.util;

import android.content.Context;

import com.lannenex.shop.Application.MyApplication;

/**
 * Ends the saved session: the token and the member's data go, so isLogin() turns false.
 */
public class DataClear {

    /**
     * 登录失效或退出：清空本地保存的会员信息和购物车数量
     */
    public static void DataClear(Context context) {
        DataLoginClear(context);
        MyApplication.setCartNumber(0);
    }

    /**
     * Clears the previous member's data before a new login is saved.
     */
    public static void DataLoginClear(Context context) {
        PrefUtils.getPrefs(context).edit().clear().commit();
    }
}
