package com.lannenex.shop.network;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The server setting: the Java system property "shop.server" (e.g. http://127.0.0.1:8899).
 * When it is set, a request to one of the app's API hosts goes to that base instead, with its
 * path and query kept. Unset, every URL stands as written.
 */
public class ServerSetting {
    public static final String PROPERTY = "shop.server";

    // The API hosts named in the code.
    private static final List<String> HOSTS = Arrays.asList(
            "api.shop.example", "api.mall.example", "api.greenstore.example", "api.payshop.example",
            "api.shop-service.example", "api.store.example", "api.shop-demo.example", "api.mall-backend.example");

    /**
     * The base, without a trailing slash, or null when unset. The one place the property is read.
     */
    public static String base() {
        String base = System.getProperty(PROPERTY);
        if (TextUtils.isEmpty(base)) {
            return null;
        }
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /**
     * Returns the url moved to the base when the setting is on and the url's host is one of
     * HOSTS, else the url unchanged.
     */
    public static String apply(String url) {
        String base = base();
        if (base == null || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        start += 3;
        int end = start;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        String host = url.substring(start, end);
        int colon = host.indexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        if (!HOSTS.contains(host.toLowerCase())) {
            return url;
        }
        return base + url.substring(end);
    }
}
