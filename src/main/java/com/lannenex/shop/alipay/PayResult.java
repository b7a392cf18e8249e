/*
 * Splits a semicolon-separated Alipay result string into its status and result values, taking each
 * from between key={ and the closing brace. Other parts such as memo are skipped, and an empty
 * input leaves both fields null.
 */
package com.lannenex.shop.alipay;

import android.text.TextUtils;

/**
 * 支付宝同步返回的结果，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // Checked before result because resultStatus also starts with result; reversing the
            // order would put the status into result.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    private String valueOf(String part, String key) {
        String prefix = key + "={";
        if (!part.startsWith(prefix) || !part.endsWith("}")) {
            // A part without the braces, such as resultStatus=9000, yields an empty string.
            return "";
        }
        return part.substring(prefix.length(), part.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
