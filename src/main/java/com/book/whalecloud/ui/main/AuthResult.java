/*
 * Turns the raw result map into fields by scanning its keys, then digs result_code out of the
 * result string. Keys other than the three named are ignored, and a null map leaves every field
 * null.
 */
package com.book.whalecloud.ui.main;

import android.text.TextUtils;

import java.util.Map;

/**
 * Alipay auth result read from the map AuthTask returns: resultStatus, result and memo, plus
 * result_code taken from the "&"-separated result string ("200" means the auth succeeded).
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }

        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }

        if (!TextUtils.isEmpty(result)) {
            // Example: result "success=true&result_code="200"" splits into two pairs; the second
            // starts with result_code, so getValue gives 200 with removeBrackets, or the quoted
            // text without it.
            for (String value : result.split("&")) {
                if (value.startsWith("result_code")) {
                    resultCode = getValue("result_code=", value, removeBrackets);
                    // Only the first matching pair is used.
                    break;
                }
            }
        }
    }

    /**
     * Drops the key prefix; with removeBrackets a surrounding pair of double quotes goes too.
     */
    private String getValue(String header, String data, boolean removeBrackets) {
        // header must be the actual prefix of data; only its length is used, not its content.
        String value = data.substring(header.length());
        // The length check keeps a lone quote from being stripped into an invalid substring range.
        if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    @Override
    public String toString() {
        return "authCode={" + resultCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo
                + "}; result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }
}
