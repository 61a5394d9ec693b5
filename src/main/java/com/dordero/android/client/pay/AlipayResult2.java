/*
 * Splits Alipay's answer on semicolons and takes the text between key={ and the last closing brace
 * of each part as that field's value. Call parse once before the getters, which return null until
 * then or for a key that is absent.
 */
package com.dordero.android.client.pay;

import android.text.TextUtils;

/**
 * Alipay's answer text, resultStatus={..};result={..};memo={..}, read into its parts.
 * resultStatus 9000 means paid, 8000 means still being confirmed.
 */
public class AlipayResult2 {

    private final String rawResult;
    private String resultStatus;
    private String result;
    private String memo;

    public AlipayResult2(String rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // A value that itself contains a semicolon is cut at it by this split.
        for (String part : rawResult.split(";")) {
            // resultStatus also starts with result, so it must be tested before result or it would
            // be stored as result.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    static String valueOf(String part, String key) {
        String prefix = key + "={";
        // Example: resultStatus={9000} gives a prefix of length 14 and a last brace at 18, so the
        // value is 9000. A part with no closing brace, or one where the prefix doesn't match,
        // yields an empty string.
        int end = part.lastIndexOf("}");
        return part.startsWith(prefix) && end >= prefix.length() ? part.substring(prefix.length(), end) : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
