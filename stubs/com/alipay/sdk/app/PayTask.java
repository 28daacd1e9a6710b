// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk), which no registry serves. There is no
// Alipay app to pay in: pay answers at once that the payment was cancelled (nothing paid).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** status of a payment the user did not complete */
    private static final String STATUS_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + STATUS_CANCELLED + "};memo={cancelled};result={}";
    }
}
