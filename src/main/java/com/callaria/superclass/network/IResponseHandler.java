package com.callaria.superclass.network;

import android.content.Context;

/**
 * The app's handler of response statuses that concern the whole app (an expired or kicked-out
 * session and the like), given to RequestManager.init.
 */
public interface IResponseHandler {
    /**
     * @return whether the status was handled
     */
    boolean handlerResponse(Context context, int status, String message);

    /**
     * Drops the signed-in user's data (after the session ended).
     */
    void clearUserData();
}
