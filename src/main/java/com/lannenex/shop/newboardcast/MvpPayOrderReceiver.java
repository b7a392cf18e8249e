/*
 * Turns three order-payment result broadcasts into calls on one IWxPayOrderChange listener, each
 * carrying a fixed message string. Other actions, or an unset listener, produce no call.
 */
package com.lannenex.shop.newboardcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MvpPayOrderReceiver extends BroadcastReceiver {
    private static final String TAG ="MvpPayOrderReceiver1";
    private MyBoardCastListener.IWxPayOrderChange iWxPayOrderChange;

    public void setIWxPayOrderChange(MyBoardCastListener.IWxPayOrderChange iWxPayOrderChange){
        this.iWxPayOrderChange = iWxPayOrderChange;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Comparing from the constant side means a null action fails every test instead of
        // throwing. Whichever of success, cancel or failure matches, the listener is checked for
        // null first.
        if ("shop.ui.activity.wx_pay.success".equals(action)){
            if (iWxPayOrderChange!=null){
                iWxPayOrderChange.WxPayOrderSuccess("支付成功");
            }
        }else if ("shop.ui.activity.wx_pay.cancel".equals(action)){
            if (iWxPayOrderChange!=null){
                iWxPayOrderChange.WxPayOrderCancel("支付取消");
            }
        }else if ("shop.ui.activity.wx_pay.failure".equals(action)){
            if (iWxPayOrderChange!=null){
                iWxPayOrderChange.WxPayOrderFailure("支付失败");
            }
        }
    }
}
