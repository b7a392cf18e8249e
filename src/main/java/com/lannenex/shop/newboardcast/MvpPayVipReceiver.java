/*
 * Routes membership-purchase result broadcasts to an IWxPayVipChange listener, with one method per
 * outcome, each given a fixed message string.
 */
package com.lannenex.shop.newboardcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MvpPayVipReceiver extends BroadcastReceiver {
    private static final String TAG ="MvpPayVipReceiver1";
    private MyBoardCastListener.IWxPayVipChange iWxPayVipChange;

    /**
     * Only one listener is held; a second call overwrites the first.
     */
    public void setIWxPayVipChange(MyBoardCastListener.IWxPayVipChange iWxPayVipChange){
        this.iWxPayVipChange =iWxPayVipChange;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null or unmatched action reaches no branch, and a matched action with no listener set
        // is dropped, not queued for a later listener.
        if ("shop.ui.activity.wx_vip.success".equals(action)){
            if (iWxPayVipChange !=null){
                iWxPayVipChange.WxPayVipSuccess("开通成功");
            }
        }else if ("shop.ui.activity.wx_vip.cancel".equals(action)){
            if (iWxPayVipChange !=null){
                iWxPayVipChange.WxPayVipCancel("开通取消");
            }
        }else if ("shop.ui.activity.wx_vip.failure".equals(action)){
            if (iWxPayVipChange !=null){
                iWxPayVipChange.WxPayVipFailure("开通失败");
            }
        }
    }
}
