/*
 * Handles balance-recharge results the same way as the order receiver handles payments. Success,
 * cancel and failure broadcasts each go to the matching IWxPayRechargeChange method with a fixed
 * message.
 */
package com.lannenex.shop.newboardcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MvpPayRechargeReceiver extends BroadcastReceiver {
    private static final String TAG ="MvpPayReceiver1";
    private MyBoardCastListener.IWxPayRechargeChange iWxPayRechargeChange;

    /**
     * Replaces any earlier listener; passing null stops all callbacks, since every branch in
     * onReceive checks for null.
     */
    public void setIWxPayChange(MyBoardCastListener.IWxPayRechargeChange iWxPayRechargeChange){
        this.iWxPayRechargeChange = iWxPayRechargeChange;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The branches are exclusive, so one broadcast yields at most one callback, and unknown
        // actions fall through with no effect.
        if ("shop.ui.activity.payment_balance.success".equals(action)){
            if (iWxPayRechargeChange!=null){
                iWxPayRechargeChange.WxPayRechargeSuccess("充值成功");
            }
        }else if ("shop.ui.activity.payment_balance.cancel".equals(action)){
            if (iWxPayRechargeChange!=null){
                iWxPayRechargeChange.WxPayRechargeCancel("充值取消");
            }
        }else if ("shop.ui.activity.payment_balance.failure".equals(action)){
            if (iWxPayRechargeChange!=null){
                iWxPayRechargeChange.WxPayRechargeFailure("充值失败");
            }
        }
    }
}
