/*
 * Splits the raw result on ';' and picks each part by its key prefix. valueOf then cuts out the
 * text between key={ and the part's last }. For example, "resultStatus={9000};memo={};result={ok}"
 * gives the status "9000", the memo "", and the result "ok". An empty or null raw string leaves
 * all three fields null.
 */
package com.baijiahulian.pay.sdk.third.alipay;

import android.text.TextUtils;

/**
 * The result string of PayTask.pay: key={value} pairs joined by ';' (resultStatus, result, memo).
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested before result, because "resultStatus" also starts with
            // "result".
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    private static String valueOf(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        // Returns null when the key={ prefix is missing or no } follows it. A value that itself
        // contains ';' has already been cut apart by the split.
        if (start < 0 || end < start + prefix.length()) {
            return null;
        }
        return content.substring(start + prefix.length(), end);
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

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
