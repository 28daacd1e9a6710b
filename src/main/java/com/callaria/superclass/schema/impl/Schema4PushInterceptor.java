package com.callaria.superclass.schema.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.schema.SchemaInterceptor;
import com.callaria.superclass.schema.deeplink.DeepLinkDispatcher;

/**
 * A push message opened by the user: its push-scheme link carries the deep link to open in the
 * "forward" query parameter (as PushReceiver reads it); that link is dispatched like any deep link.
 */
public class Schema4PushInterceptor implements SchemaInterceptor {

    private static final String PARAM_FORWARD = "forward";

    @Override
    public boolean intercept(Intent intent, Context context) {
        if (intent == null) {
            return false;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        String forward;
        try {
            forward = uri.getQueryParameter(PARAM_FORWARD);
        } catch (Exception e) {
            forward = null;
        }
        if (TextUtils.isEmpty(forward)) {
            Tracker.d("PUSH", "push schema without forward: " + uri).trackToBizTable();
            return false;
        }
        Intent forwardIntent = new Intent(intent);
        forwardIntent.setData(Uri.parse(forward));
        DeepLinkDispatcher.getInstance().navigation(context, forwardIntent);
        return true;
    }
}
