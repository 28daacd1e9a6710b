/*
 * Hands an intent that carries a URI to DeepLinkDispatcher and reports it handled. An intent
 * without data returns false and is left unhandled.
 */
package com.callaria.superclass.schema.impl;

import android.content.Context;
import android.content.Intent;

import com.callaria.superclass.schema.SchemaInterceptor;
import com.callaria.superclass.schema.deeplink.DeepLinkDispatcher;

/**
 * The app's own deep-link scheme: handed to DeepLinkDispatcher.
 */
public class Schema4DeepLinkInterceptor implements SchemaInterceptor {

    @Override
    public boolean intercept(Intent intent, Context context) {
        if (intent == null || intent.getData() == null) {
            return false;
        }
        DeepLinkDispatcher.getInstance().navigation(context, intent);
        return true;
    }
}
