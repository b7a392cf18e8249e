package com.lannenex.shop.util;

import android.os.SystemClock;

/**
 * 防止重复点击：a click on the same id that comes later than the last one by less than
 * MIN_INTERVAL is a repeat. A click at the very same uptime is not (no person clicks twice in
 * one millisecond; a clock that has not moved, as in a test, should not swallow clicks).
 */
public class RepeatClickResolveUtil {
    private static final long MIN_INTERVAL = 500;
    private static int sLastId;
    private static long sLastTime = -1;

    public static synchronized boolean isFastDoubleClick(int id) {
        long now = SystemClock.uptimeMillis();
        long passed = now - sLastTime;
        boolean repeat = sLastTime >= 0 && id == sLastId && passed > 0 && passed < MIN_INTERVAL;
        sLastId = id;
        sLastTime = now;
        return repeat;
    }
}
