package com.lannenex.shop.util;

import android.util.Base64;

import java.nio.charset.Charset;

public class Base64Utils {

    /**
     * Base64 of the UTF-8 bytes, on one line.
     */
    public static String encodeToString(String text) {
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
