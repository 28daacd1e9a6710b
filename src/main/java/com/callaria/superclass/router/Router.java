/*
 * Static front end for ARouter navigation. init configures ARouter and sets hasInit. initModules
 * instantiates the feature-module providers by path. The navigation methods resolve the
 * IntentService at "/scheme/intent_service" and hand it a scheme, a web URL or an Intent. init
 * must run first: the navigation and navigationToWeb overloads log and return while hasInit is
 * false. navigationToPath and navigationToLogin skip that check.
 */
package com.callaria.superclass.router;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.common.util.CommonHelperKt;
import com.callaria.superclass.router.service.IntentService;

public class Router {

    /**
     * volatile, so a true written by init on one thread is seen by navigation calls on other
     * threads.
     */
    public static volatile boolean hasInit = false;

    public static void init(Application application) {
        Log.e("Router", "Router init");

        // No condition wraps these two calls, so ARouter logging and debug mode are on in every
        // build, and they are set before ARouter.init.
        ARouter.openLog();     // 打印日志
        ARouter.openDebug();   // 开启调试模式
        ARouter.init(application);
        // Set only after ARouter.init returns, so guarded navigation never reaches ARouter before
        // it is ready.
        hasInit = true;
    }

    public static void initModules() {
        Log.e("Router", "initModules start ");
        // The results are discarded; each call just makes ARouter instantiate the provider at that
        // path, and ARouter calls a provider's init when it is first fetched.
        ARouter.getInstance().build("/order/provider").navigation();
        ARouter.getInstance().build("/message/provider").navigation();
        ARouter.getInstance().build("/courser/provider").navigation();
        ARouter.getInstance().build("/cart/provider").navigation();
        ARouter.getInstance().build("/offline/provider").navigation();
        ARouter.getInstance().build("/homework/provider").navigation();
        ARouter.getInstance().build("/gt_live/provider").navigation();
        IAppContext.Companion companion = IAppContext.Companion;
        // "/call/service" is loaded only for the "xinli" and "valdenix" app labels; every other
        // label skips it.
        if ("xinli".equals(companion.get().getAppLabel()) || "valdenix".equals(companion.get().getAppLabel())) {
            ARouter.getInstance().build("/call/service").navigation();
        }

        Log.e("Router", "initModules end");
    }

    public static void navigation(Context context, String url) {
        // Defaults withWebEnvParam to 5, the same value navigationToWeb always passes.
        Router.navigation(context, url, 5);
    }

    public static void navigationToWeb(@NonNull Context context, @NonNull String url) {
        // Defaults to not wrapping, so the URL reaches the IntentService as given unless
        // wrapWebUrlToSchemeIfNeeded changes it anyway.
        Router.navigationToWeb(context, url, false);
    }

    /**
     * 跳转到web页面
     *
     * @param context      上下文
     * @param url          web页面地址
     */
    public static void navigationToWeb(@NonNull Context context, @NonNull String url, boolean isWrapWebUrl) {
        if (!hasInit) {
            Log.e("Router", "Router not init");
            return;
        }

        if (TextUtils.isEmpty(url)) {
            Tracker.w("Router.navigation url is empty").track();
            return;
        }
        // The caller decides on wrapping here; the scheme overload of navigation always passes
        // false.
        String tempWrap = CommonHelperKt.wrapWebUrlToSchemeIfNeeded(url, isWrapWebUrl);
        IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(context);
        intentService.openActivityBySchema(context, tempWrap, 5);
    }

    /**
     * 路由统一跳转
     *
     * @param context         Activity context
     * @param scheme          Scheme
     */
    public static void navigation(Context context, String scheme, int withWebEnvParam) {
        if (!hasInit) {
            Log.e("Router", "Router not init");
            return;
        }

        // Of the guarded methods, only this overload checks context for null; it records a tracker
        // warning instead of throwing.
        if (context == null) {
            Tracker.w("Router.navigation context is null").track();
            return;
        }

        if (TextUtils.isEmpty(scheme)) {
            Tracker.w("Router.navigation url is empty").track();
            return;
        }

        String schemeUrl = CommonHelperKt.wrapWebUrlToSchemeIfNeeded(scheme, false);
        IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation();
        intentService.openActivityBySchema(context, schemeUrl, withWebEnvParam);
    }

    public static void navigation(@NonNull Context context, @NonNull Intent intent) {
        if (!hasInit) {
            Log.e("Router", "Router not init");
            return;
        }

        IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation();
        intentService.openScheme(intent, context);
    }

    /**
     * 常量路由path跳转
     */
    public static void navigationToPath(@NonNull Context context, @NonNull String path) {
        // Builds the ARouter path exactly as given, with no hasInit or empty-path check.
        ARouter.getInstance().build(path).navigation(context);
    }

    /**
     * 登录统一处理
     */
    public static void navigationToLogin(@NonNull Context context) {
        IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation();
        // Asks the IntentService to open login with the fixed argument 1.
        intentService.navigateToLogin(context, 1);
    }
}
