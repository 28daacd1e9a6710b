/*
 * Drives app startup in two phases around the privacy prompt. initCoreIgnorePrivacy runs setup
 * that needs no consent and registers a PrivacyLinker whose notifyInitAfterPrivacy calls
 * initAfterPrivacy. initAfterPrivacy runs once until stop is called, picks a project by process
 * name and starts it through GTLaunchManager. Each project is a set of task ids built by
 * LaunchTaskFactory.TaskCreator, with dependencies declared by id, plus a listener that logs
 * elapsed time. initAfterFirstScreen starts a separate project after the first screen.
 */
package com.callaria.superclass.launch;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.ixtavan.gtdownloader.GTDownloads;
import com.valravia.xg.push.utils.BJPushUtils;
import com.callaria.superclass.PrivacyRuntime;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.utils.AppUtil;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.bugly.BuglyDifferImpl;
import com.callaria.superclass.hotfix.HotfixHelper;
import com.callaria.superclass.launch.listener.OnProjectListener;
import com.callaria.superclass.launch.project.Project;
import com.callaria.superclass.network.retrofit.okhttp.NetworkConfig;
import com.callaria.superclass.perf.LaunchPerf;
import com.callaria.superclass.setting.AppConfig;
import com.huawei.hms.aaid.init.AutoInitHelper;
import com.tencent.tpns.baseapi.base.logger.TBaseLogger;

public final class LaunchManager {

    /**
     * Cleared on the first initAfterPrivacy call and set again by stop, so post-privacy setup runs
     * once per stop cycle.
     */
    private static boolean sShouldInit = true;

    public static final String PROJECT_FIRST_SCREEN = "project_first_screen";
    public static final String PROJECT_MAIN_PRIVACY = "project_main_privacy";
    public static final String PROJECT_HUBBLE_PROCESS = "project_hubble_process";
    public static final String PROJECT_FINCLIP_PROCESS = "project_finclip_process";

    /**
     * Everything here runs before consent; push and the Huawei SDK have automatic initialization
     * turned off, so they do not start on their own before the user agrees.
     */
    public static void initCoreIgnorePrivacy(final Application application) {
        // 核心配置初始化，无需隐私同意
        // 推送关闭自动初始化
        BJPushUtils.setAutoInit(false);
        // 推送日志级别
        TBaseLogger.setDebugLevel(6);
        // 华为关闭自动初始化
        AutoInitHelper.setAutoInitEnabled(application,false);
        // 异常捕获初始化
        BuglyUtil.initRuntime(new BuglyDifferImpl());
        // 配置域名/参数
        initAppConfig();
        // 离线下载
        GTDownloads.correctAuthority(application);
        // 热修复配置
        HotfixHelper.initHotfix(application);

        // 隐私弹框初始化
        PrivacyRuntime.init(new PrivacyRuntime.PrivacyLinker() {
            @Override
            public void markLaunchPerfWithPrivacy() {
                LaunchPerf.setHasPrivacy(true);
            }

            @Override
            public void markLaunchPerfWithTeenager() {
                LaunchPerf.setHasTeenager(true);
            }

            @Override
            public void notifyInitAfterPrivacy() {
                // Uses the application from IAppContext, not the one passed to
                // initCoreIgnorePrivacy.
                LaunchManager.initAfterPrivacy(IAppContext.Companion.getApplication());
            }
        });
    }

    public static void initAfterPrivacy(final Application application) {
        if (!sShouldInit) {
            Log.e("GTLaunch", "Launch After Privacy: has inited, return");
            return;
        }

        // Cleared before the process check, so any process, including one that matches no branch
        // below, counts as initialized.
        sShouldInit = false;

        String processName = AppUtil.getCurrentProcessName();
        // The main process is the one whose name equals the package name; any other process is
        // matched by substring: "hubble" as written, "finapp" in any letter case. A process that
        // matches neither starts no project.
        if (!TextUtils.equals(processName, application.getPackageName())) {
            // 其他后台服务进程
            if (processName.contains("hubble")) {
                Project project = generateProjectForHubbleProcess(application);
                GTLaunchManager.getInstance().debug(false);
                GTLaunchManager.getInstance().addProject(project);
                GTLaunchManager.getInstance().start(PROJECT_HUBBLE_PROCESS);
            } else if (processName.toLowerCase().contains("finapp")) {
                IAppContext.Companion.get().enableMiniProgramInApp();
                Project project = generateProjectForMiniProgramProcess(application);
                GTLaunchManager.getInstance().debug(false);
                GTLaunchManager.getInstance().addProject(project);
                GTLaunchManager.getInstance().start(PROJECT_FINCLIP_PROCESS);
            }
            return;
        }

        // 主进程
        Project project = generateProjectAfterPrivacy(application);
        GTLaunchManager.getInstance().debug(false);
        GTLaunchManager.getInstance().addProject(project);
        GTLaunchManager.getInstance().start(PROJECT_MAIN_PRIVACY);
    }

    private static Project generateProjectAfterPrivacy(Application application) {
        // Each addTask names a task and depend lists the ids it is declared on. For example,
        // task_react_native is declared on task_rock_biz, which is on task_hubble, which lists
        // task_rock and task_requester, both on task_env, so that chain is four steps deep from
        // task_env.
        Project.Builder builder = new Project.Builder(PROJECT_MAIN_PRIVACY,
                new LaunchTaskFactory.TaskCreator(application));

        // 基础准备 env
        builder.addTask("task_env");

        // 存储初始化
        builder.addTask("task_storage")
                .depend("task_env");

        // 请求初始化
        builder.addTask("task_requester")
                .depend("task_env");

        // rock 初始化
        builder.addTask("task_rock")
                .depend("task_env");

        // hubble 初始化
        builder.addTask("task_hubble")
                .depend("task_rock", "task_requester");

        // join 初始化
        builder.addTask("task_join")
                .depend("task_rock");

        // 灰色皮肤初始化
        builder.addTask("task_gray_skin")
                .depend("task_requester");

        // 日志初始化
        builder.addTask("task_gtlog")
                .depend("task_join");

        // 配置初始化
        builder.addTask("task_config")
                .depend("task_join");

        // 路由初始化
        builder.addTask("task_router")
                .depend("task_join");

        // 闪验依赖路由初始化
        builder.addTask("task_shanyan")
                .depend("task_router");

        // 用户时长初始化
        builder.addTask("task_usertime")
                .depend("task_join");

        // 推送（依赖router）
        builder.addTask("task_push")
                .depend("task_router");

        // 护眼初始化
        builder.addTask("task_eyenurse")
                .depend("task_usertime");

        // 闪屏 banner 初始化
        builder.addTask("task_splash_banner")
                .depend("task_usertime");

        // 截屏监听初始化（依赖护眼）
        builder.addTask("task_screenshot")
                .depend("task_eyenurse");

        // 分享初始化
        builder.addTask("task_share")
                .depend("task_join");

        // 包管理初始化
        builder.addTask("task_package_manager")
                .depend("task_join");

        // 安全初始化
        builder.addTask("task_security")
                .depend("task_join");

        // 启动保护
        builder.addTask("task_launch_protect")
                .depend("task_join");

        // httpdns 初始化
        builder.addTask("task_httpdns")
                .depend("task_join");

        // 初始化上报
        builder.addTask("task_report")
                .depend("task_join");

        // so 加载管理
        builder.addTask("so_load_manager")
                .depend("task_package_manager");

        // 初始化下载
        builder.addTask("task_download")
                .depend("task_join");

        // noah 初始化
        builder.addTask("task_noah")
                .depend("task_package_manager");

        // 业务 rock 初始化
        builder.addTask("task_rock_biz")
                .depend("task_hubble");

        // hook 初始化
        builder.addTask("task_hook")
                .depend("task_hubble");

        // 学习灰度发布
        builder.addTask("task_study_gray_release")
                .depend("task_join");

        // host 管理
        builder.addTask("task_host_manager")
                .depend("task_join");

        // 匹配归属渠道
        builder.addTask("task_match_channel")
                .depend("task_hubble");

        // 下载迁移
        builder.addTask("task_move_download")
                .depend("task_join");

        // react-native
        builder.addTask("task_react_native")
                .depend("task_rock_biz");

        // 初始化科目参数
        builder.addTask("task_subject_rock_param")
                .depend("task_rock_biz");

        // 初始化腾讯
        builder.addTask("task_tencent")
                .depend("task_join");

        // jacoco
        if (Env.isDebug) {
            // Added only in debug builds, so release builds never create this task.
            builder.addTask("task_jacoco")
                    .depend("task_env");
        }

        // 点播配置
        builder.addTask("task_vod_config")
                .depend("task_join");

        builder.addProjectListener(new OnProjectListener() {

            // Each listener keeps its own start time; cost is end minus start, so a start of 1000
            // and an end of 1850 log cost=850ms.
            private long start;

            @Override
            public void onProjectStart(String projectId) {
                start = System.currentTimeMillis();
                Log.i("LAUNCH_PERF", "[GT Project > PROJECT_MAIN_PRIVACY START]");
            }

            @Override
            public void onProjectFinished(String projectId) {
                long end = System.currentTimeMillis();
                Log.i("LAUNCH_PERF", "[GT Project > PROJECT_MAIN_PRIVACY DONE] cost=" + (end - start) + "ms");
            }
        });

        return builder.build();
    }

    private static Project generateProjectForHubbleProcess(Application application) {
        Project.Builder builder = new Project.Builder(PROJECT_HUBBLE_PROCESS,
                new LaunchTaskFactory.TaskCreator(application));
        // Only the report task, with no dependencies, runs in the hubble process.
        builder.addTask("task_report");
        builder.addProjectListener(new OnProjectListener() {
            private long start;

            @Override
            public void onProjectStart(String projectId) {
                start = System.currentTimeMillis();
            }

            @Override
            public void onProjectFinished(String projectId) {
                long end = System.currentTimeMillis();
                MyLogger.e("Launch", "Hubble进程初始化：done, cost=" + (end - start));
            }
        });
        return builder.build();
    }

    private static Project generateProjectForMiniProgramProcess(Application application) {
        Project.Builder builder = new Project.Builder(PROJECT_FINCLIP_PROCESS,
                new LaunchTaskFactory.TaskCreator(application));
        // A linear chain env, storage, requester, report; unlike the main project, requester here
        // is declared on storage rather than directly on env.
        builder.addTask("task_env");
        builder.addTask("task_storage").depend("task_env");
        builder.addTask("task_requester").depend("task_storage");
        builder.addTask("task_report").depend("task_requester");
        builder.addProjectListener(new OnProjectListener() {
            private long start;

            @Override
            public void onProjectStart(String projectId) {
                start = System.currentTimeMillis();
            }

            @Override
            public void onProjectFinished(String projectId) {
                long end = System.currentTimeMillis();
                MyLogger.e("Launch", "小程序进程初始化：done, cost=" + (end - start));
            }
        });
        return builder.build();
    }

    private static void initAppConfig() {
        IAppContext appContext = IAppContext.Companion.get();
        int env = appContext.apiEnv();
        // ssl pinning所用域名
        NetworkConfig.SSLPINNING_DOMAIN = "api." + appContext.baseHost();
        AppConfig.setBaseHost(appContext.baseHost());
        AppConfig.setBaseApiPrefix(appContext.baseApiPrefix());
        AppConfig.setBaseMPrefix(appContext.baseMPrefix());
        AppConfig.setBaseLiveWebPrefix(appContext.baseLiveWebPrefix());
        AppConfig.setEnv(env);
    }

    /**
     * Holds only the x5 task and logs the elapsed time of the after-first-screen phase.
     */
    private static Project generateProjectAftFirstScreen(Application application) {
        Project.Builder builder = new Project.Builder(PROJECT_FIRST_SCREEN,
                new LaunchTaskFactory.TaskCreator(application));
        builder.addTask("task_x5");
        builder.addProjectListener(new OnProjectListener() {
            private long start;

            @Override
            public void onProjectStart(String projectId) {
                start = System.currentTimeMillis();
            }

            @Override
            public void onProjectFinished(String projectId) {
                long end = System.currentTimeMillis();
                MyLogger.e("Launch", "启动(首屏后阶段)：" + (end - start));
            }
        });
        return builder.build();
    }

    /**
     * Builds a new project on each call, registers it under PROJECT_FIRST_SCREEN, replacing any
     * entry with that id, then starts it; there is no once-only flag as in initAfterPrivacy.
     */
    public static void initAfterFirstScreen(Application application) {
        Project project = generateProjectAftFirstScreen(application);
        GTLaunchManager.getInstance().addProject(project);
        GTLaunchManager.getInstance().start(PROJECT_FIRST_SCREEN);
    }

    /**
     * Re-arms initAfterPrivacy so its next call runs the setup again, and passes the stop status
     * to GTLaunchManager.
     */
    public static void stop() {
        sShouldInit = true;
        GTLaunchManager.getInstance().stop();
    }
}
