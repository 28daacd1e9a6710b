/*
 * Shows an http(s) link that opened the app in the app's web page. intercept returns false when
 * the intent, its URI or the web provider from ARouter is missing, leaving the intent unhandled;
 * otherwise it opens the full URI and returns true.
 */
package com.callaria.superclass.schema.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.schema.SchemaInterceptor;

/**
 * An http(s) link that opened the app (app link): shown in the app's web page.
 */
public class Schema4AppLink implements SchemaInterceptor {

    @Override
    public boolean intercept(Intent intent, Context context) {
        if (intent == null) {
            return false;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(context);
        if (webService == null) {
            return false;
        }
        WebService.ControlParams controlParams = new WebService.ControlParams();
        // Needed to start an activity from a context that may not be an activity.
        controlParams.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        webService.openWeb(context, uri.toString(), controlParams, new WebService.InfoParams());
        return true;
    }
}
