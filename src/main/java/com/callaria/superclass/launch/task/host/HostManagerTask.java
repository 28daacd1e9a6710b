/*
 * Runs once per process at launch and, unless a remote switch forbids it, sets up the global host
 * configuration and asks the host manager to fetch domain settings. The device id comes from an
 * asynchronous getDid callback; if that id is empty, or the call throws, Env.getDeviceId() is used
 * instead. HostConfig has to be built before HostManager.fetchConfig() is called. Fetched domains
 * come back through HostTaskFetchHost, and start and end reports go through HostTaskTracker, both
 * of which are registered in the builder.
 */
package com.callaria.superclass.launch.task.host;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.hostmanager.logic.HostConfig;
import com.callaria.superclass.hostmanager.logic.manager.HostManager;
import com.callaria.superclass.launch.task.BaseTask;
import com.callaria.superclass.network.DebugDiffNetInterface;
import com.callaria.superclass.network.utils.ParamsUtil;
import com.callaria.superclass.setting.AppConfig;
import com.callaria.superclass.statistic.AppStatisticKt;

import org.jetbrains.annotations.NotNull;

/**
 * HostManager需要开关控制
 */

public class HostManagerTask extends BaseTask {

    /**
     * Static, so it is shared by every instance of the task. It is set before the forbid switch is
     * read, which means a run that stops at the switch is also never repeated.
     */
    private static boolean hasInited = false;

    public HostManagerTask(@NonNull @NotNull String taskId, boolean isAsync, int priority, Application app) {
        super(taskId, isAsync, priority, app);

    }

    /**
     * The did passed in is already chosen by doJob. The empty-string guard below keeps a null out
     * of the builder.
     */
    private void initHostManager(String did) {
        HostTaskFetchHost fetchHost = new HostTaskFetchHost();
        // Must come before HostManager.getInstance() is used, because fetchConfig at the end of
        // this method relies on this configuration.
        HostConfig.initInstance(
                new HostConfig.Builder()
                        .setContext(application)
                        .setAllowHostManager(true)
                        .setTracker(new HostTaskTracker())
                        .setDefaultPClient(IAppContext.Companion.get().getPClient())
                        .setDid(TextUtils.isEmpty(did) ? "" : did)
                        .setVersion(Env.getVersion())
                        .setDebugTrafficEnv(DebugDiffNetInterface.Companion.get().getLane())
                        .setDebugEnv(AppConfig.isDebug)
                        .setCallback(fetchHost)
                        .build()
        );
        // Logs the client and base host that are current before the fetch, flagged true.
        // HostTaskTracker logs the same event flagged false when the fetch reports END.
        AppStatisticKt.eventHostManager(ParamsUtil.getPClient(), AppConfig.BASE_HOST, true);
        HostManager.getInstance().fetchConfig();
    }

    @Override
    public void doJob() {
        // A second call on any instance, for example when the task is scheduled again, returns
        // here without doing anything.
        if (hasInited) {
            return;
        }
        hasInited = true;

        boolean forbidHostManagerAndroid = CommonRockHelper.isForbidHostManagerAndroid();
        Tracker.d("forbidHostManager:" + forbidHostManagerAndroid).trackToBizTable();

        if (forbidHostManagerAndroid) {
            return;
        }

        try {
            // Initialisation happens inside the callback, so it may run after doJob has returned.
            // An empty did falls back to the device id from Env.
            HubbleStatisticsUtils.getDid(did -> initHostManager(TextUtils.isEmpty(did) ? Env.getDeviceId() : did));
        } catch (Exception e) {
            // If getDid throws, the exception is logged and the host manager is still started with
            // the device id from Env.
            Tracker.e(e).trackToBizTable();
            initHostManager(Env.getDeviceId());
        }

    }
}
