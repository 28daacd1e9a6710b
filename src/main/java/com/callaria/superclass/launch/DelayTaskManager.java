/*
 * Runs deferred startup work once the app is up. activeDelayTask runs two groups. The per-start
 * group is guarded by sActiveForStart, which reset clears so the group runs again on the next
 * start. The cold-start group is guarded by sActiveForColdStart, which nothing here clears, so it
 * runs at most once per process. The per-start group posts two delayed jobs on the main looper and
 * then starts, right away, prefetching, patch install, open statistics, message counts, and hybrid
 * and mini-program setup through ARouter services. reset releases the hybrid idle cache and the
 * mini program's activity context.
 */
package com.callaria.superclass.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.api.UserMessageDataManager;
import com.callaria.superclass.api.UserOpenStatisticModel;
import com.callaria.superclass.autotrack.AutoTracker;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.AppUtil;
import com.callaria.superclass.common.account.UserProfileManager;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.hotfix.HotfixHelper;
import com.callaria.superclass.launch.fix.GlideFixHelper;
import com.callaria.superclass.router.IDiscoveryService;
import com.callaria.superclass.router.IHybridService;
import com.callaria.superclass.router.IMiniProgramService;
import com.callaria.superclass.router.service.CourserRouterService;
import com.callaria.superclass.router.service.IInteractiveService;
import com.callaria.superclass.router.service.OfflineService;
import com.callaria.superclass.shanyan.LoginSupportModel;

/**
 * <pre>
 * desc : 延时任务
 * </pre>
 */
public final class DelayTaskManager {

    public final static String TAG = "DelayTask";

    /**
     * Cleared by reset, so each start after a reset reruns the per-start group.
     */
    private static boolean sActiveForStart = false;

    /**
     * Never cleared in this class, so the cold-start group runs at most once while the process
     * lives.
     */
    private static boolean sActiveForColdStart = false;

    public static void activeDelayTask(Context context) {
        // The per-start group runs before the cold-start group on every call; each returns at once
        // if its flag is already set.
        executeForEachStart(context);
        executeForColdStart(context);
    }

    private static void executeForColdStart(Context context) {
        if (sActiveForColdStart) {
            return;
        }
        sActiveForColdStart = true;

        GlideFixHelper.fixGlide();

        // 清理课件交互资源
        IInteractiveService iInteractiveService = (IInteractiveService)ARouter.getInstance().build("/gt_live/interactive/service").navigation();
        iInteractiveService.checkAndCleanInteractiveRes();
        logAbiInfo();
    }

    private static void executeForEachStart(Context context) {
        if (sActiveForStart) {
            return;
        }

        sActiveForStart = true;

        // Bound to the main looper, so both delayed jobs run on the UI thread whatever thread
        // called activeDelayTask.
        Handler handler = new Handler(Looper.getMainLooper());

        // 离线数据初始化
        delayInitData(context, handler);

        // 用户信息更新
        delayUpdateUserData(context, handler);

        // 发现页预取
        IDiscoveryService provider = (IDiscoveryService) ARouter.getInstance().build("/discovery/service").navigation();
        // 发现页的预取数据
        provider.preLoadDiscoverySSR(context);
        // 通关测数据的预取
        provider.preLoadPassExamSSR(context);

        //初始化热修复
        HotfixHelper.initPatchManager();
        // Runs after initPatchManager, so the patch manager is set up before a patch is queried
        // and installed.
        HotfixHelper.queryAndInstallPatch();

        //用户打开数据上报
        UserOpenStatisticModel.uploadOpenStatistic(context);

        //获取闪验支持方式
        LoginSupportModel.getLoginSupportWay(context,null);

        // 请求消息数量
        UserMessageDataManager.requestMessageTotalCount(context);


        // 更新 hybrid 域名白名单
        IHybridService hybridProvider = (IHybridService) ARouter.getInstance().build("/hybrid/hybrid_service").navigation();
        hybridProvider.updateHybridDomainWhiteList();
        // 更新 hybrid 自动预取配置
        hybridProvider.refreshAutoPrefetch();
        // 注册 hybrid 中任务
        hybridProvider.preCacheByIdle(context);
        // 第三方 url静默加载
        hybridProvider.prefetchThirdUrls(IAppContext.Companion.get().prefetchSSRList());

        // 用户行为上报
        AutoTracker.requestConfig(false);

        // 小程序
        if (IAppContext.Companion.get().enableMiniProgramInApp()) {
            IMiniProgramService miniProgramService = (IMiniProgramService) ARouter.getInstance().build("/miniprogram/service").navigation();
            // The mini program runtime is given the application context; the activity is passed
            // separately through updateActContext, and reset releases it again.
            miniProgramService.initMiniProgram(context.getApplicationContext(), null);
            if (context instanceof Activity) {
                miniProgramService.updateActContext((Activity) context);
            }
        }

    }

    private static void delayInitData(final Context context, Handler handler) {
        // Runs 1000 ms after posting. If the context is an activity that is finishing by then, the
        // job is dropped; any other context always proceeds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing()) {
                        return;
                    }
                }

                OfflineService offlineService = (OfflineService) ARouter.getInstance().build("/offline/service").navigation(context);
                offlineService.dataSetInit();
                final Intent i = new Intent();
                i.putExtra("EXTRA_ACTION", 1003);
                offlineService.startDownloadService(context, i);
            }
        }, 1000);
        MyLogger.d(TAG, "post delayInitData");
    }

    private static void delayUpdateUserData(final Context context, Handler handler) {
        // Subjects are loaded right away, not delayed; a missing provider is skipped instead of
        // failing.
        CourserRouterService routerProvider = (CourserRouterService) ARouter.getInstance().build("/courser/provider").navigation(context);
        if (routerProvider != null) {
            routerProvider.loadSubjectsBean(context);
        }

        // Runs at 1300 ms, after the 1000 ms offline job, and fetches profiles only for a
        // signed-in user.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 更新学生信息
                if (context instanceof Activity && null != context && ((Activity)context).isFinishing()){
                    return;
                }
                if (SignInUser.getInstance().isSignIn()) {
                    UserProfileManager.getInstance().fetchUserProfile(context, 1, null);
                    UserProfileManager.getInstance().fetchExtraProfile(context);
                }
            }
        }, 1300);
        MyLogger.d(TAG, "post delayUpdateUserData");
    }

    private static void logAbiInfo() {
        boolean isOnlyMostPreferred = CommonRockHelper.isOnlyMostPreferred();
        StringBuilder sb = new StringBuilder();
        sb.append("CPU架构: ");
        sb.append("onlyMostPreferred=").append(isOnlyMostPreferred).append("; ");
        sb.append("phoneSupport64=").append(AppUtil.isPhoneSupport64(isOnlyMostPreferred)).append("; ");
        sb.append("isAppCpu64=").append(AppUtil.isAppCpu64());
        // Produces one line such as "CPU架构: onlyMostPreferred=true; phoneSupport64=true;
        // isAppCpu64=false" and sends it to the business tracking table.
        Tracker.d("abiInfo", sb.toString()).trackToBizTable();
    }

    /**
     * Only the per-start flag is cleared here, so a following activeDelayTask reruns the per-start
     * work but not the cold-start work.
     */
    public static void reset() {
        // 清理离线缓存
        IHybridService hybridProvider = (IHybridService) ARouter.getInstance().build("/hybrid/hybrid_service").navigation();
        hybridProvider.releaseCacheIdle();

        if (IAppContext.Companion.get().enableMiniProgramInApp()) {
            IMiniProgramService miniProgramService = (IMiniProgramService) ARouter.getInstance().build("/miniprogram/service").navigation();
            miniProgramService.releaseActContext();
        }

        sActiveForStart = false;
    }
}
