/*
 * Keeps a response handler in a static field and sets up the API factory with Env's base URL and
 * the shared OkHttp client. getsResponseHandler returns null until init has run.
 */
package com.callaria.superclass.network;

import android.content.Context;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.okhttp.OkHttpClientFactory;

public class RequestManager {

    private static IResponseHandler sResponseHandler;

    public static IResponseHandler getsResponseHandler() {
        return sResponseHandler;
    }

    /**
     * The private constructor blocks instances, since all state and behavior is static.
     */
    private RequestManager() {
    }

    public static void init(Context context, IResponseHandler responseHandler) {
        sResponseHandler = responseHandler;
        APIFactory.Companion.init(Env.getBaseUrl(), OkHttpClientFactory.Companion.getInstance().getOkHttp());
    }
}
