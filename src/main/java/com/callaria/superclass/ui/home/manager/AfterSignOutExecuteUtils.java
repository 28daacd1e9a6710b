/*
 * Clears per-user client state after sign-out. It looks up module services through ARouter by path
 * and calls each one's clearing method in a fixed order: login page source, the course float
 * window, guide status, web cookies, hybrid cache, and finally the mini program. Cookie clearing
 * goes straight to the Tencent X5 CookieManager rather than through a service. All steps run on
 * the caller's thread in one call.
 */
package com.callaria.superclass.ui.home.manager;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.accountapi.IAccountService;
import com.callaria.superclass.courseapi.ICourseService;
import com.callaria.superclass.router.IHybridService;
import com.callaria.superclass.router.IMiniProgramService;
import com.callaria.superclass.router.service.IGuideService;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

public class AfterSignOutExecuteUtils {

    /**
     * createInstance comes first so that the CookieSyncManager.getInstance call below has an
     * instance. sync then pushes the cookie removal through.
     */
    private static void clearWebCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    public static void execute(Context context) {
        // 清除登录页面来源数据
        IAccountService accountService = (IAccountService) ARouter.getInstance().build("/account/service").navigation(context);
        accountService.clearLoginPageSource();

        // 关闭悬浮窗
        ICourseService courseService = (ICourseService) ARouter.getInstance().build("/courser/service").navigation(context);
        // The permission popup is disabled before the float window is removed, so the removal runs
        // with popups already off.
        courseService.setDisableShowPermissionPopup(true);
        courseService.floatWindowRemove(context);

        // 清除引导状态
        IGuideService guideService = (IGuideService) ARouter.getInstance().build("/guide/service").navigation(context);
        guideService.clearGuiStatus();

        // 清除 Web 依赖的 Cookies
        clearWebCookies(context);

        // 清除 Web 相关缓存
        IHybridService hybridService = (IHybridService) ARouter.getInstance().build("/hybrid/hybrid_service").navigation();
        hybridService.clearAllCache();

        // 关闭小程序
        IMiniProgramService miniProgramService = (IMiniProgramService) ARouter.getInstance().build("/miniprogram/service").navigation();
        miniProgramService.closeApplet("", true, true);
    }
}
