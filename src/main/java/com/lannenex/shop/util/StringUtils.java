/*
 * Checks phone numbers by calling Tools.isMobile, so both accept exactly the same strings.
 */
package com.lannenex.shop.util;

public class StringUtils {

    public static boolean isPhone(String phone) {
        return Tools.isMobile(phone);
    }
}
