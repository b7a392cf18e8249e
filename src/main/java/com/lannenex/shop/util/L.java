/*
 * Debug logging helpers that prefix each message with the calling class and method names, read
 * from the current thread's stack trace.
 */
package com.lannenex.shop.util;

import android.util.Log;

/**
 * 打印日志
 */
public class L {

    private static final String TAG = "NFC";//tag

    private static String getSubTag() {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        // Index 4 skips the frames of the stack-trace lookup, getSubTag and d, which leaves the
        // frame of whoever called d.
        return "[" + sts[4].getClassName() + "]" + "[" + sts[4].getMethodName() + "]";

    }

    public static void d(CharSequence msg) {
        Log.d(TAG, getSubTag() + msg);
    }

    private static final String TAG1 = "ELVATE";//tag

    private static String getSubTTAG() {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        String c = "1";
        String d = "2";
        // Walks every frame in stack order, appending class names after "1" and method names after
        // "2".
        for (int i = 0; i < sts.length; i++) {
            c += "[" + sts[i].getClassName() + "]";
            d += "[" + sts[i].getMethodName() + "]";
        }
        return "[" + c + "]" + "[" + d + "]";
    }

    public static void dd(CharSequence msg) {
        Log.d(TAG1, getSubTTAG() + msg);
    }
}
