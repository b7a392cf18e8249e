package com.lannenex.shop.util;

import android.os.SystemClock;

/**
 * 防止重复点击：a click on the same id that comes less than MIN_INTERVAL after the last one
 * is a repeat.
 */
public class RepeatClickResolveUtil {
    private static final long MIN_INTERVAL = 500;
    private static int sLastId;
    private static long sLastTime = -1;

    public static synchronized boolean isFastDoubleClick(int id) {
        long now = SystemClock.uptimeMillis();
        long passed = now - sLastTime;
        boolean repeat = sLastTime >= 0 && id == sLastId && passed < MIN_INTERVAL;
        sLastId = id;
        sLastTime = now;
        return repeat;
    }
}
