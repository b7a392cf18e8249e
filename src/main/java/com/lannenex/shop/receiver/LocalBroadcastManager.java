/*
 * Wraps the support library's LocalBroadcastManager in a process-wide singleton. Only registering
 * and sending are exposed. The first call to getInstance creates the instance, and later calls
 * return it whatever context they pass.
 */
package com.lannenex.shop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Broadcasts inside this process only, on the support library's LocalBroadcastManager.
 */
public class LocalBroadcastManager {
    private static LocalBroadcastManager sInstance;
    private final android.support.v4.content.LocalBroadcastManager mManager;

    private LocalBroadcastManager(Context context) {
        // Passing the application context keeps the singleton from holding on to an Activity.
        mManager = android.support.v4.content.LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocalBroadcastManager(context);
        }
        return sInstance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mManager.registerReceiver(receiver, filter);
    }

    /**
     * Returns true when at least one registered receiver matched the intent.
     */
    public boolean sendBroadcast(Intent intent) {
        return mManager.sendBroadcast(intent);
    }
}
