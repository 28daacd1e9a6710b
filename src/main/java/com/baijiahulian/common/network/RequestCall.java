package com.baijiahulian.common.network;

import com.baijiahulian.common.networkv2.BJNetCall;

/**
 * Handle of a request made through BJNetworkUtil, to cancel it.
 */
public class RequestCall {

    private final BJNetCall call;

    public RequestCall(BJNetCall call) {
        this.call = call;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public boolean isCanceled() {
        return call != null && call.isCanceled();
    }
}
