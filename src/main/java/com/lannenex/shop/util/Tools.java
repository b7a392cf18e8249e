/*
 * Validates mobile numbers with a whole-string match. Surrounding spaces or a country prefix fail,
 * and null returns false.
 */
package com.lannenex.shop.util;

import java.util.regex.Pattern;

public class Tools {
    // 11 位手机号，1 开头，第二位 3-9
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
