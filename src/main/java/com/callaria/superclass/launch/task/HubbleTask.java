/*
 * Once per process, initializes Hubble statistics with the app type, business name, channel,
 * version, device id and signed-in user. It then allows the policy for the device id and runs the
 * first-open account upload. Next it passes the app type and name to the hybrid service and sends
 * the hotfix, privacy, teenager and DID reports. Last, it starts auto-tracking and requests its
 * config.
 */
package com.callaria.superclass.launch.task;

import android.app.Application;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.PrivacyStats;
import com.callaria.superclass.account.statistical.AccountReportHelper;
import com.callaria.superclass.autotrack.AutoTracker;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.rock.statistical.DidStatistics;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.hotfix.HotfixStats;
import com.callaria.superclass.router.IHybridService;
import com.callaria.superclass.teenager.TeenagerStats;

public class HubbleTask extends BaseTask {
    private static boolean hasInited;

    public HubbleTask(@NonNull String id, boolean runOnMainThread, int priority, Application app) {
        super(id, runOnMainThread, priority, app);
    }

    @Override
    public void doJob() {
        if (hasInited) {
            return;
        }
        hasInited = true;

        // userId stays null when no user is signed in, so the statistics init receives a null user
        // id.
        String userId = null;
        if (SignInUser.getInstance().isSignIn()) {
            userId = SignInUser.getInstance().getUserId();
        }
        HubbleStatisticsUtils.initHubbleStatistic(application,
                0,
                IAppContext.Companion.get().getHubbleAppType(),
                IAppContext.Companion.get().getHubbleBizName(),
                Env.getChannel(),
                Env.getVersion(),
                Env.getDeviceId(), userId);

        // A failure here is posted as an error and does not stop the steps after it.
        try {
            HubbleStatisticsUtils.allowPolicy(Env.getDeviceId());
        } catch (Exception e) {
            BuglyUtil.postError(e);
        }

        AccountReportHelper.INSTANCE.uploadHubbleWhenOpenAppForFirstTime();

        // The hybrid service is looked up through ARouter by path and cast straight to
        // IHybridService.
        IHybridService hybridService = (IHybridService) ARouter.getInstance().build("/hybrid/hybrid_service").navigation();
        hybridService.setBizTypeAndName(IAppContext.Companion.get().getHubbleAppType(), IAppContext.Companion.get().getHubbleBizName());

        HotfixStats.onLoad("application");

        PrivacyStats.reportPrivacyGranted();

        TeenagerStats.reportTeenagerGranted();

        DidStatistics.INSTANCE.reportDidStatistics();

        AutoTracker.initAutoTrack(application);
        AutoTracker.requestConfig(true);

    }
}
