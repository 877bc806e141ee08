// Stand-in for the Alipay SDK (com.alipay.sdk, a payment service, not served): payments and
// authorizations are never done here; each answers failure (resultStatus 4000) and no result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "Alipay is not available");
        result.put("result", "");
        return result;
    }
}
