package com.lannenex.shop.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work such as the payment SDK calls.
 */
public class ThreadPoolUtil {
    private static ExecutorService sExecutor;

    public static synchronized ExecutorService getInstance() {
        if (sExecutor == null) {
            sExecutor = Executors.newCachedThreadPool();
        }
        return sExecutor;
    }
}
