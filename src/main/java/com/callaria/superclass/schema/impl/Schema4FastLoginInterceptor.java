package com.callaria.superclass.schema.impl;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.schema.SchemaInterceptor;

/**
 * The fast-login scheme: a signed-out user is taken to the login page (login type 1, as
 * SchemaFilter does); a signed-in user stays where the app opened.
 */
public class Schema4FastLoginInterceptor implements SchemaInterceptor {

    @Override
    public boolean intercept(Intent intent, Context context) {
        if (SignInUser.getInstance().isSignIn()) {
            return false;
        }
        IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation();
        if (intentService == null) {
            return false;
        }
        intentService.navigateToLogin(context, 1);
        return true;
    }
}
