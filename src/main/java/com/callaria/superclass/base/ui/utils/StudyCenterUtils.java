/*
 * Opens study-center web pages through a web service looked up on the "/web/provider" router path.
 * Each public method builds its own control parameters, and optionally info parameters, before
 * handing the URL to openWeb.
 */
package com.callaria.superclass.base.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.router.service.WebService;

public class StudyCenterUtils {


    /**
     * Returns without logging or navigating when url is null or empty; otherwise it logs the URL
     * through Tracker before opening the page.
     */
    public static void gotoCodingPractice(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Tracker.d("进入编程课后练习 url = " + url).track();
        // The cast assumes the "/web/provider" route resolves to a WebService implementation.
        WebService web = (WebService) ARouter.getInstance().build("/web/provider")
                .navigation(context);
        WebService.ControlParams params = new WebService.ControlParams("课后练习", false);
        // Back handling, orientation 0 and screenshots are set explicitly here rather than left to
        // the ControlParams defaults.
        params.disableHardBack = false;
        params.orientation = 0;
        params.disableScreenshot = false;
        WebService.InfoParams infoParams = new WebService.InfoParams();
        infoParams.pageType = 3;
        web.openWeb(context, url, params, infoParams);
    }

    /**
     * Unlike gotoCodingPractice, it does not check url for emptiness and passes null info
     * parameters; only disableHardBack is changed from the defaults.
     */
    public static void gotoCosplay(Context context, String url) {
        WebService web = (WebService) ARouter.getInstance().build("/web/provider")
                .navigation(context);
        final WebService.ControlParams params = new WebService.ControlParams();
        params.disableHardBack = true;
        web.openWeb(context, url, params, null);
    }

    /**
     * Picks the separator by whether the URL already has a query, e.g. ("a?x=1", "y", "2") gives
     * "&y=2" and ("a", "y", "2") gives "?y=2"; the value is appended without encoding.
     */
    private static String getSegment(String url, String paramName, String paramValue) {
        if (url.contains("?")) {
            return "&" + paramName + "=" + paramValue;
        } else {
            return "?" + paramName + "=" + paramValue;
        }

    }
}
