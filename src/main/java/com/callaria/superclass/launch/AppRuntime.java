/*
 * Wires the poster module and CommonParamsRuntime to app-level services, once per process. init
 * looks up the poster service through ARouter and hands it a linker that forwards launch
 * statistics and cold-start queries to LaunchPerf and opens the main activity route. It then gives
 * CommonParamsRuntime a linker that supplies the auto-track UUID and the user's subjects as one
 * encoded parameter. A static flag makes every later call return early.
 */
package com.callaria.superclass.launch;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdenix.subject.SubjectInterestedManager;
import com.callaria.superclass.autotrack.AutoTracker;
import com.callaria.superclass.perf.LaunchPerf;
import com.callaria.superclass.router.IPosterService;
import com.callaria.superclass.router.PosterLinker;
import com.callaria.superclass.util.CommonParamsRuntime;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class AppRuntime {

    private static volatile boolean hasInit = false;

    public static void init(final Application application) {
        if (hasInit) {
            return;
        }

        // The flag is set before any lookup or wiring, so if a later step throws, later calls
        // still return early and nothing is retried.
        hasInit = true;

        // The service is found by route path rather than by class, so the poster module only needs
        // to be registered under this path.
        IPosterService provider = (IPosterService) ARouter.getInstance().build("/poster/service").navigation();
        provider.posterInit(new PosterLinker() {
            @Override
            public void cancelLaunchStat() {
                LaunchPerf.cancel();
            }

            @Override
            public void markLaunchSplash() {
                LaunchPerf.setHasSplash(true);
            }

            @Override
            public boolean isColdStart() {
                return LaunchPerf.isCold;
            }

            @Override
            public void navigateToMain(Context context) {
                ARouter.getInstance().build("/accessory/MainActivity").navigation(context);
            }
        });

        // 初始化 CommonParamsRuntime
        CommonParamsRuntime.init(new CommonParamsRuntime.CommonParamsLinker() {
            @Override
            public String getAutoTrackUUID() {
                return AutoTracker.getAutoTrackUUID();
            }

            @Override
            public String getSubjectParams() {
                List<Integer> subjects = SubjectInterestedManager.getUserSubjects();
                StringBuilder builder = new StringBuilder();
                for (Integer subjectId : subjects) {
                    builder.append(subjectId).append(",");
                }
                // The loop leaves a trailing comma, which the substring drops: subjects [3, 12]
                // build "3,12,", trimmed to "3,12", which URL-encodes to "3%2C12". An empty list
                // skips encoding and returns the initial empty result.
                String paramValue = builder.toString();
                String result = "";
                try {
                    if (paramValue.length() > 0) {
                        result = URLEncoder.encode(paramValue.substring(0, paramValue.length() - 1), "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                return result;
            }
        });
    }
}
