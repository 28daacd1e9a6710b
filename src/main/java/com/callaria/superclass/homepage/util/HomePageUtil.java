/*
 * Starts login navigation: it looks up the IntentService registered at /scheme/intent_service
 * through ARouter and calls its navigateToLogin with the code 1.
 */
package com.callaria.superclass.homepage.util;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.router.service.IntentService;

public class HomePageUtil {
    public static void navigateToLogin(Context context) {
        ((IntentService)ARouter.getInstance().build("/scheme/intent_service").navigation()).navigateToLogin(context, 1);
    }
}
