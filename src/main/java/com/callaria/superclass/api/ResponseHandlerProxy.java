/*
 * Adapter that plugs CommonResponseHandler and the profile manager into the network layer's
 * IResponseHandler interface.
 */
package com.callaria.superclass.api;

import android.content.Context;

import com.callaria.superclass.common.account.UserProfileManager;
import com.callaria.superclass.network.IResponseHandler;

public class ResponseHandlerProxy implements IResponseHandler {
    @Override
    public boolean handlerResponse(Context context, int status, String message) {
        // Calls the three-argument overload, so the 16 and 29 dialogs use their default click
        // handling.
        return CommonResponseHandler.handlerResponse(context, status, message);
    }

    @Override
    public void clearUserData() {
        UserProfileManager.getInstance().clearUserProfile();
    }
}
