/*
 * Holds the app's background and foreground callbacks in a lazily created singleton. The
 * background callback records when the app left, and the foreground callback refreshes remote
 * switches, reports daily activity and, after more than five minutes away, queries patches and
 * packages. Both callbacks share backgroundTimeMillis, so the foreground check reads the time the
 * same instance's background callback last wrote.
 */
package com.callaria.superclass.util;

import android.os.SystemClock;

import com.callaria.superclass.base.event.AppEnterBackgroundEvent;
import com.callaria.superclass.base.event.AppEnterForegroundEvent;
import com.callaria.superclass.base.runtime.listener.OnAppBackgroundListener;
import com.callaria.superclass.base.runtime.listener.OnAppForegroundListener;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.hostmanager.logic.manager.HostManager;
import com.callaria.superclass.hotfix.HotfixHelper;
import com.callaria.superclass.offline.logic.manager.DownloadStatisticsManager;
import com.callaria.superclass.pkgmanager.PackageManager;
import com.callaria.superclass.statistical.DailyActiveReporter;

import org.greenrobot.eventbus.EventBus;

public class AppForegroundManager {

    /**
     * 5 × 60 × 1000 = 300000 ms, used both for the patch and package check and for the host config
     * refetch.
     */
    private static final long FOREGROUND_INTERVAL_MS = 5 * 60 * 1000L;

    /**
     * Starts at 0, so a foreground callback before any background callback always passes the
     * five-minute check.
     */
    private long backgroundTimeMillis = 0L;

    private OnAppBackgroundListener onBackgroundListener = () -> {
        backgroundTimeMillis = System.currentTimeMillis();
        DownloadStatisticsManager.getInstance().onAppEnterBackground();
        EventBus.getDefault().post(new AppEnterBackgroundEvent());
    };

    private OnAppForegroundListener onForegroundListener = () -> {
        CommonRockHelper.setNetworkSwitch();
        CommonRockHelper.updateWeakNetCheck();
        CommonRockHelper.updateHttpDNSSwitch();
        CommonRockHelper.updateLiveHttpDNS();
        CommonRockHelper.updateReportFootprint();
        DownloadStatisticsManager.getInstance().onAppEnterForeground();
        DailyActiveReporter.INSTANCE.reportDailyActive(false, "3");

        // Wall-clock check: backgrounded at T and returning at T+300001 ms triggers the patch
        // query and package request; returning sooner skips them.
        if (System.currentTimeMillis() > backgroundTimeMillis + FOREGROUND_INTERVAL_MS) {
            HotfixHelper.queryAndInstallPatch();
            PackageManager.request();
        }
        // Refetches host config when it is not forbidden and more than five minutes of uptime have
        // passed since the last fetch, regardless of the time spent in background.
        if (!CommonRockHelper.isForbidHostManagerAndroid() && SystemClock.uptimeMillis() - HostManager.getInstance().getLastFetchTime() > FOREGROUND_INTERVAL_MS) {
            HostManager.getInstance().fetchConfig();
        }
        // The foreground event is posted last, after the refresh calls above have been issued.
        EventBus.getDefault().post(new AppEnterForegroundEvent());
    };

    private static volatile AppForegroundManager instance;

    /**
     * Public, so directly built instances keep their own background time apart from the
     * singleton's.
     */
    public AppForegroundManager() {
    }

    public static AppForegroundManager getInstance() {
        if (instance == null) {
            synchronized (AppForegroundManager.class) {
                if (instance == null) {
                    instance = new AppForegroundManager();
                }
            }
        }
        return instance;
    }

    public OnAppBackgroundListener getOnAppEnterBackgroundListener() {
        return onBackgroundListener;
    }

    public OnAppForegroundListener getOnAppEnterForegroundListener() {
        return onForegroundListener;
    }

}
