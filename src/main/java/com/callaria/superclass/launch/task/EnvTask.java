/*
 * Sets up the runtime environment once per process, in a fixed order. It starts the crash
 * countdown, initializes routing and the runtime, and saves the channel. When allowed, it
 * refreshes the base host and the live and playback host. It then records whether this is the
 * first launch and calls Env.init with the servers, version, package, channel, device id,
 * first-open flag, foreground and background listeners, and an event listener. DID setup runs
 * last. Failures in the live-service step are logged, not thrown.
 */
package com.callaria.superclass.launch.task;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.runtime.listener.EventReportListener;
import com.callaria.superclass.base.statistical.Channel;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.base.storage.v2.Storage;
import com.callaria.superclass.base.utils.AppUtil;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.base.utils.PackageUtils;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.hostmanager.util.StorageHelper;
import com.callaria.superclass.launch.AppRuntime;
import com.callaria.superclass.launch.crash.CrashUtils;
import com.callaria.superclass.logic.DidCheckHelperKt;
import com.callaria.superclass.router.Router;
import com.callaria.superclass.router.service.IPlayLiveService;
import com.callaria.superclass.setting.AppConfig;
import com.callaria.superclass.util.AppForegroundManager;
import com.callaria.superclass.util.HostHelperKt;
import com.callaria.superclass.util.HubbleDidHelperKt;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EnvTask extends BaseTask {

    /**
     * This flag is static and is set before any work. A throw partway through is therefore not
     * retried by a later doJob on any instance.
     */
    private static boolean hasInited;

    /**
     * This field is per instance and starts false. It turns true only on the launch where the
     * stored first-open key is still unset.
     */
    private boolean isFirstOpen = false;

    public EnvTask(@NonNull String id, boolean runOnMainThread, int priority, Application app) {
        super(id, runOnMainThread, priority, app);
    }

    /**
     * Maps an environment type code to its name: 0 gives "debug", 1 gives "beta" and 2 gives
     * "release". Any other value, such as 5 or -1, also gives "release".
     */
    public static String getEnvStringByType(int type) {
        switch (type) {
            case 0:
                return "debug";
            case 1:
                return "beta";
            case 2:
                return "release";
            default:
                return "release";
        }
    }

    @Override
    public void doJob() {
        Log.d("EnvTask", "[诊断] ====== EnvTask.doJob() 开始 ======");

        if (hasInited) {
            Log.d("EnvTask", "[诊断] hasInited=true, 跳过");
            return;
        }

        hasInited = true;
        CrashUtils.runTimeCountDown(application);

        // Router 初始化
        Log.d("EnvTask", "[诊断] Router.init 开始");
        Router.init(application);
        Log.d("EnvTask", "[诊断] Router.init 完成");

        AppRuntime.init(application);

        // channel 的初始化
        String channel = Channel.getChannel();
        CommonPrefHelper.getInstance(application).saveChannel(channel);
        Log.e("application", "initChannel: " + channel);

        // 初始化版本号
        String version = AppUtil.getVersionNameDirectly(application);
        AppForegroundManager manager = AppForegroundManager.getInstance();

        // The host refresh and the live-service call run only when the host-manager switch is not
        // forbidden. Otherwise the code only logs that it skipped them.
        if (!CommonRockHelper.isForbidHostManagerAndroid()) {
            HostHelperKt.updateBaseHost(StorageHelper.getStorageDn(application));

            Log.d("EnvTask", "[诊断] 开始获取 IPlayLiveService, path=/gt_live/play_live/service");
            // Lookup and update failures are caught and logged so startup continues. The inner try
            // separates an update failure from a lookup failure. A null lookup result is logged,
            // and the service is not called.
            try {
                IPlayLiveService service = (IPlayLiveService) ARouter.getInstance().build("/gt_live/play_live/service").navigation();
                if (service == null) {
                    Log.e("EnvTask", "[诊断] IPlayLiveService 为 NULL! ARouter 未找到该 Service");
                    Log.e("EnvTask", "[诊断] 检查: 1.module_live是否被依赖 2.ARouter路由表是否生成 3.kapt是否正常运行");
                } else {
                    Log.d("EnvTask", "[诊断] IPlayLiveService 获取成功: " + service.getClass().getName());
                    try {
                        service.updateLiveAndPlaybackHost();
                        Log.d("EnvTask", "[诊断] updateLiveAndPlaybackHost() 调用成功");
                    } catch (Exception e) {
                        Log.e("EnvTask", "[诊断] updateLiveAndPlaybackHost() 调用失败: " + e.getMessage(), e);
                    }
                }
            } catch (Exception e) {
                Log.e("EnvTask", "[诊断] 获取 IPlayLiveService 过程中发生异常: " + e.getMessage(), e);
            }
        } else {
            Log.d("EnvTask", "[诊断] isForbidHostManagerAndroid=true, 跳过 IPlayLiveService 调用");
        }

        Storage storageIns = Storage.INSTANCE;
        // A missing key reads as false. On the first launch this sets isFirstOpen and writes true.
        // Every later launch reads true and leaves isFirstOpen false.
        if (!storageIns.getCommonPrefs().getBoolean("isFirstOpenKey", false)) {
            isFirstOpen = true;
            storageIns.getCommonPrefs().putBoolean("isFirstOpenKey", true);
        }

        Env.init(application,
                false,
                AppConfig.BASE_HTTPS_SERVER,
                AppConfig.BASE_SERVER_M,
                AppConfig.WEB_SOCKET_SECURE_SERVER,
                version,
                application.getPackageName(),
                PackageUtils.getChannel(application),
                DeviceUtils.getAndroidDeviceId(application),
                isFirstOpen,
                manager.getOnAppEnterBackgroundListener(),
                manager.getOnAppEnterForegroundListener(),
                new EventReportListener() {
                    @Override
                    public void onEvent(Context context, String id, HashMap<String, String> map) {
                        HubbleStatisticsUtils.onEventPerformanceSafe(Env.getApplicationContext(), "6182011583293440", map);
                    }

                    @Override
                    public void postError(Throwable throwable) {
                        BuglyUtil.postError(throwable);
                    }

                    @Override
                    public void postCatchedException(Exception e) {
                        BuglyUtil.postCatchedException(e);
                    }
                });
        DidCheckHelperKt.saveIllegalDidListToHolder();
        HubbleDidHelperKt.fetchSupportOAidState(IAppContext.Companion.get().getHubbleAppType());
        // The callback does nothing with the did it receives.
        HubbleDidHelperKt.getHubbleDid(did -> {
        });
    }

}
