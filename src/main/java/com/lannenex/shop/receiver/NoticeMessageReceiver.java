/*
 * Turns an incoming push broadcast into a local broadcast carrying MESSAGE_RECEIVED_ACTION. It
 * copies the message and extras strings under the same keys; a missing extra is passed on as null.
 * Only receivers registered through the local manager wrapper get the result.
 */
package com.lannenex.shop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lannenex.shop.activity.MvpMainActivity;

/**
 * 推送的自定义消息：转成本进程内的广播，交给主界面显示
 */
public class NoticeMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent message = new Intent(MvpMainActivity.MESSAGE_RECEIVED_ACTION);
        message.putExtra(MvpMainActivity.KEY_MESSAGE, intent.getStringExtra(MvpMainActivity.KEY_MESSAGE));
        message.putExtra(MvpMainActivity.KEY_EXTRAS, intent.getStringExtra(MvpMainActivity.KEY_EXTRAS));
        LocalBroadcastManager.getInstance(context).sendBroadcast(message);
    }
}
