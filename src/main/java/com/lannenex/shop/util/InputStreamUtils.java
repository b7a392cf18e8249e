/*
 * Turns byte arrays into a stream or into UTF-8 text. For null input, the stream method returns
 * null and the text method returns "".
 */
package com.lannenex.shop.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

public class InputStreamUtils {

    public static InputStream byteTOInputStream(byte[] bytes) {
        return bytes == null ? null : new ByteArrayInputStream(bytes);
    }

    public static String byteTOString(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, Charset.forName("UTF-8"));
    }
}
