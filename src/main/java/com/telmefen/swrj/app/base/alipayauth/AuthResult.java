/*
 * Keeps resultStatus, result and memo as given. It splits result on '&' and then at the first '='
 * of each pair, keeping only result_code, auth_code and alipay_open_id; all other keys are
 * dropped. A null map leaves every field null, and an empty result leaves the three parsed fields
 * null.
 */
package com.telmefen.swrj.app.base.alipayauth;

import android.text.TextUtils;

import java.util.Map;

/**
 * Reads Alipay's answer to an authorization: resultStatus ("9000" when done), memo, and the
 * result string ("k=v&k=v...") with result_code ("200" when granted), auth_code and
 * alipay_open_id. removeBrackets strips the quotes Alipay may put around the values.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // A pair without '=' is skipped. A value may itself contain '=', since only the first one
        // splits. For example, the pair auth_code="A1" gives A1 when removeBrackets is true and
        // keeps its quotes otherwise.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // The length test stops a value made of a single quote, which both starts and ends
            // with a quote, from reaching substring(1, 0), which would throw.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("alipay_open_id".equals(key)) {
                alipayOpenId = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    @Override
    public String toString() {
        return "authCode={" + authCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo
                + "}; result={" + result + "}; alipayOpenId={" + alipayOpenId + "}";
    }
}
