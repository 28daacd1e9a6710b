/*
 * Turns launch task names into task objects for the app's startup sequence. The string constants
 * are the names. TaskCreator implements GTTaskCreator, and its createTask builds a new task for
 * one name, passing that name, a per-task boolean, a per-task number and the Application to the
 * task's constructor. Every call builds a fresh object, and the only thing shared between calls is
 * the Application reference. A name with no matching case yields null, so a constant added here
 * also needs a case in createTask before it can produce a task.
 */
package com.callaria.superclass.launch;

import android.app.Application;
import android.util.Log;

import com.callaria.superclass.launch.project.Task;
import com.callaria.superclass.launch.task.BaseTask;
import com.callaria.superclass.launch.task.ConfigTask;
import com.callaria.superclass.launch.task.CrashReportTask;
import com.callaria.superclass.launch.task.DownloadTask;
import com.callaria.superclass.launch.task.EnvTask;
import com.callaria.superclass.launch.task.EyeNurseTask;
import com.callaria.superclass.launch.task.GTLogTask;
import com.callaria.superclass.launch.task.GraySkinTask;
import com.callaria.superclass.launch.task.HttpDNSTask;
import com.callaria.superclass.launch.task.HubbleTask;
import com.callaria.superclass.launch.task.JacocoTask;
import com.callaria.superclass.launch.task.LaunchProtectTask;
import com.callaria.superclass.launch.task.MatchChannelTask;
import com.callaria.superclass.launch.task.MiniProgramTask;
import com.callaria.superclass.launch.task.NoahTask;
import com.callaria.superclass.launch.task.PackageManagerTask;
import com.callaria.superclass.launch.task.PushTask;
import com.callaria.superclass.launch.task.ReactNativeTask;
import com.callaria.superclass.launch.task.RequesterTask;
import com.callaria.superclass.launch.task.RockBizTask;
import com.callaria.superclass.launch.task.RockTask;
import com.callaria.superclass.launch.task.RouterTask;
import com.callaria.superclass.launch.task.ScreenshotTask;
import com.callaria.superclass.launch.task.SecurityTask;
import com.callaria.superclass.launch.task.ShanyanTask;
import com.callaria.superclass.launch.task.ShareTask;
import com.callaria.superclass.launch.task.SoLoadManagerTask;
import com.callaria.superclass.launch.task.SplashBannerTask;
import com.callaria.superclass.launch.task.StorageTask;
import com.callaria.superclass.launch.task.SubjectRockParamTask;
import com.callaria.superclass.launch.task.TTVideoInitTask;
import com.callaria.superclass.launch.task.TencentTask;
import com.callaria.superclass.launch.task.UsedTimeTask;
import com.callaria.superclass.launch.task.X5Task;
import com.callaria.superclass.launch.task.hook.HookTask;
import com.callaria.superclass.launch.task.host.HostManagerTask;
import com.callaria.superclass.launch.task.study.StudyGrayReleaseTask;
import com.callaria.superclass.launch.task.study.StudyMoveOfflineTask;
import com.callaria.superclass.launch.utils.GTTaskCreator;

/**
 * Only holds the constants and the nested creator; it declares no instance members of its own.
 */
public final class LaunchTaskFactory {

    //存储卡初始化
    public static final String TASK_STORAGE = "task_storage";
    //上报异常堆栈统计信息
    public static final String TASK_REPORT = "task_report";
    //初始化衡石sdk
    public static final String TASK_HUBBLE = "task_hubble";

    /**
     * Has no task class of its own: createTask answers this name with an inline task whose job
     * only writes a debug log.
     */
    public static final String TASK_JOIN = "task_join";
    /**
     * Built as an EnvTask with flag false and number 0, the same pair used for the storage and
     * join tasks.
     */
    public static final String TASK_ENV = "task_env";
    //推送
    public static final String TASK_PUSH = "task_push";
    //分享
    public static final String TASK_SHARE = "task_share";
    //下载
    public static final String TASK_DOWNLOAD = "task_download";
    //壳工程数据请求库
    public static final String TASK_REQUESTER = "task_requester";
    //网络通讯库
    public static final String TASK_NOAH = "task_noah";
    //配置项处理
    public static final String TASK_CONFIG = "task_config";
    //X5任务
    public static final String TASK_X5 = "task_x5";
    /**
     * Despite the name, createTask builds a TTVideoInitTask for this key, with flag true and
     * number 7.
     */
    public static final String TASK_VOD_CONFIG = "task_vod_config";
    /**
     * Built as a LaunchProtectTask with flag true and number 1.
     */
    public static final String TASK_LAUNCH_PROTECT = "task_launch_protect";
    //腾讯
    public static final String TASK_TENCENT = "task_tencent";
    //路由
    public static final String TASK_ROUTER = "task_router";
    //闪验
    public static final String TASK_SHANYAN = "task_shanyan";
    //eyeNurse
    public static final String TASK_EYENURSE = "task_eyenurse";
    /**
     * Spelled USERTIME, yet createTask maps it to UsedTimeTask with number 4.
     */
    public static final String TASK_USERTIME = "task_usertime";
    //日志任务
    public static final String TASK_GTLOG = "task_gtlog";
    /**
     * Maps to GraySkinTask with flag true and number 1.
     */
    public static final String TASK_GRAY_SKIN = "task_gray_skin";
    /**
     * Maps to JacocoTask with number 2, the same number as the router task.
     */
    public static final String TASK_JACOCO = "task_jacoco";
    //解析渠道匹配消息的任务
    public static final String TASK_MATCH_CHANNEL = "task_match_channel";
    /**
     * Builds RockBizTask with number 15, which is separate from TASK_ROCK_SDK, the key that builds
     * RockTask.
     */
    public static final String TASK_ROCK_BIZ = "task_rock_biz";

    //安全sdk
    public static final String TASK_SECURITY = "task_security";
    //host管理
    public static final String TASK_HOST_MANAGER = "task_host_manager";
    //React Native
    public static final String TASK_REACT_NATIVE = "task_react_native";
    //小程序
    public static final String TASK_MINI_PROGRAM = "task_mini_program";
    /**
     * Maps to HttpDNSTask, one of the few tasks created with flag false, here paired with number
     * 13.
     */
    public static final String TASK_HTTPDNS = "task_httpdns";
    /**
     * soLoad 优化任务
     */
    public static final String SO_LOAD_MANAGER = "so_load_manager";

    /**
     * rock
     */
    public static final String TASK_ROCK_SDK = "task_rock";

    /**
     * 截屏录屏监听
     */
    public static final String TASK_SCREENSHOT = "task_screenshot";

    /**
     * Builds SubjectRockParamTask with flag true and number 7.
     */
    public static final String TASK_SUBJECT_ROCK_PARAM = "task_subject_rock_param";

    /**
     * Builds HookTask from the hook subpackage with number 16.
     */
    public static final String TASK_HOOK = "task_hook";
    /**
     * createTask matches the string value, not the constant name, so changing
     * "task_package_manager" changes which name produces a PackageManagerTask.
     */
    public static final String TASK_PKG_MANAGER = "task_package_manager";

    /**
     * Builds SplashBannerTask with number 5.
     */
    public static final String TASK_SPLASH_BANNER = "task_splash_banner";

    /**
     * Builds StudyGrayReleaseTask from the study subpackage with number 17.
     */
    public static final String TASK_STUDY_GRAY_RELEASE = "task_study_gray_release";

    /**
     * Named for download, but it builds StudyMoveOfflineTask from the study subpackage with number
     * 18, the highest number used here.
     */
    public static final String TASK_MOVE_DOWNLOAD = "task_move_download";

    /**
     * Holds one Application and hands that same reference to every task it creates.
     */
    public static class TaskCreator implements GTTaskCreator {
        /**
         * Set once in the constructor and never reassigned; whatever was passed in, null included,
         * reaches each task unchanged.
         */
        private Application app;

        public TaskCreator(Application application) {
            app = application;
        }

        @Override
        public Task createTask(String taskName) {
            // Switching on a String throws NullPointerException for a null name before any case is
            // tested. Matching is exact and case-sensitive, so "TASK_PUSH" or "Task_push" falls
            // through to the default.
            switch (taskName) {
                case TASK_JOIN:
                    // An anonymous BaseTask with flag false and number 0 whose doJob only logs, so
                    // the join name gets a task object that does no work.
                    return new BaseTask(taskName, false, 0, app) {
                        @Override
                        public void doJob() {
                            Log.d("Launch", "join task");
                        }
                    };

                // The second argument is false only for the join, storage, env, report, requester,
                // httpdns, security, host manager and react native cases; every other case passes
                // true.
                case TASK_STORAGE:
                    return new StorageTask(taskName, false, 0, app);

                case TASK_PUSH:
                    return new PushTask(taskName, true, 6, app);
                case TASK_ENV:
                    return new EnvTask(taskName, false, 0, app);

                case TASK_REPORT:
                    return new CrashReportTask(taskName, false, 4, app);

                case TASK_SHARE:
                    return new ShareTask(taskName, true, 11, app);

                case TASK_DOWNLOAD:
                    return new DownloadTask(taskName, true, 7, app);

                case TASK_REQUESTER:
                    // Number 1 is shared by eight tasks (requester, noah, hubble, config, launch
                    // protect, gtlog, gray skin, security), so the numbers need not be unique;
                    // across all cases they run from 0 to 18.
                    return new RequesterTask(taskName, false, 1, app);

                case TASK_NOAH:
                    return new NoahTask(taskName, true, 1, app);

                case TASK_HUBBLE:
                    return new HubbleTask(taskName, true, 1, app);

                case TASK_CONFIG:
                    return new ConfigTask(taskName, true, 1, app);

                case TASK_X5:
                    return new X5Task(taskName, true, 7, app);

                case TASK_VOD_CONFIG:
                    return new TTVideoInitTask(taskName, true, 7, app);
                case TASK_LAUNCH_PROTECT:
                    return new LaunchProtectTask(taskName, true, 1, app);
                case TASK_TENCENT:
                    return new TencentTask(taskName, true, 11, app);
                case TASK_ROUTER:
                    return new RouterTask(taskName, true, 2, app);
                case TASK_SPLASH_BANNER:
                    return new SplashBannerTask(taskName, true, 5, app);
                case TASK_SHANYAN:
                    return new ShanyanTask(taskName, true, 3, app);
                // The braces around this case and several later ones only scope the return
                // statement; these cases behave like the unbraced ones.
                case TASK_EYENURSE: {
                    return new EyeNurseTask(taskName, true, 8, app);
                }
                case TASK_USERTIME: {
                    return new UsedTimeTask(taskName, true, 4, app);
                }
                case TASK_GTLOG: {
                    return new GTLogTask(taskName, true, 1, app);
                }
                case TASK_GRAY_SKIN: {
                    return new GraySkinTask(taskName, true, 1, app);
                }
                case TASK_JACOCO: {
                    return new JacocoTask(taskName, true, 2, app);
                }
                case TASK_MATCH_CHANNEL: {
                    return new MatchChannelTask(taskName, true, 13, app);
                }
                case TASK_ROCK_BIZ: {
                    return new RockBizTask(taskName, true, 15, app);
                }
                case TASK_HTTPDNS: {
                    return new HttpDNSTask(taskName, false, 13, app);
                }
                case TASK_SECURITY:
                    return new SecurityTask(taskName, false, 1, app);
                case TASK_HOST_MANAGER:
                    return new HostManagerTask(taskName, false, 14, app);
                case TASK_REACT_NATIVE:
                    return new ReactNativeTask(taskName, false, 7, app);
                case TASK_MINI_PROGRAM:
                    return new MiniProgramTask(taskName, true, 7, app);
                case SO_LOAD_MANAGER: {
                    return new SoLoadManagerTask(taskName, true, 13, app);
                }
                case TASK_ROCK_SDK: {
                    return new RockTask(taskName, true, 6, app);
                }
                case TASK_SCREENSHOT:
                    return new ScreenshotTask(taskName, true, 9, app);
                case TASK_SUBJECT_ROCK_PARAM:
                    return new SubjectRockParamTask(taskName, true, 7, app);
                case TASK_HOOK:
                    return new HookTask(taskName, true, 16, app);
                case TASK_PKG_MANAGER:
                    return new PackageManagerTask(taskName, true, 12, app);
                case TASK_STUDY_GRAY_RELEASE:
                    return new StudyGrayReleaseTask(taskName, true, 17, app);
                case TASK_MOVE_DOWNLOAD:
                    return new StudyMoveOfflineTask(taskName, true, 18, app);
                // An unknown name returns null instead of throwing, so the caller must check the
                // result before using it.
                default:
                    return null;
            }
        }
    }

}
