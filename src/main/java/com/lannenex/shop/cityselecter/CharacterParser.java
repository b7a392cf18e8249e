package com.lannenex.shop.cityselecter;

import android.os.Build;

import java.io.UnsupportedEncodingException;

/**
 * Turns Chinese text into lower-case pinyin without tones or spaces ("重庆" gives "zhongqing").
 * Uses the platform's Han-Latin transliterator (API 29+); older systems get only the first
 * letter of each character, read from its GB2312 position.
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();
    // GB2312 area/position codes where each initial letter starts (a b c d e f g h j k l m n o p q r s t w x y z).
    private static final int[] LETTER_START = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    private Object mTransliterator;

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    private CharacterParser() {
        if (Build.VERSION.SDK_INT >= 29) {
            mTransliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Lower");
        }
    }

    public String getSelling(String chs) {
        if (mTransliterator != null) {
            String latin = ((android.icu.text.Transliterator) mTransliterator).transliterate(chs);
            return latin.replace(" ", "");
        }
        StringBuilder sb = new StringBuilder();
        for (char c : chs.toCharArray()) {
            sb.append(initial(c));
        }
        return sb.toString();
    }

    private static String initial(char c) {
        try {
            byte[] b = String.valueOf(c).getBytes("GB2312");
            if (b.length == 2) {
                int code = ((b[0] & 0xff) - 160) * 100 + ((b[1] & 0xff) - 160);
                for (int i = 0; i < LETTERS.length(); i++) {
                    if (code >= LETTER_START[i] && code < LETTER_START[i + 1]) {
                        return String.valueOf(LETTERS.charAt(i));
                    }
                }
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        return String.valueOf(c).toLowerCase();
    }
}
